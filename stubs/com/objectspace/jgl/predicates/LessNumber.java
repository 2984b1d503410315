/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

/** True when the Number first is less than the Number second. */
public class LessNumber implements BinaryPredicate, java.io.Serializable
{
    public boolean execute(Object first, Object second)
    {
        return ((Number) first).doubleValue() < ((Number) second).doubleValue();
    }
}
