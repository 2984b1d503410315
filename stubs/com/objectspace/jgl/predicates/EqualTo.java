/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

/** True when first.equals(second). */
public class EqualTo implements BinaryPredicate, java.io.Serializable
{
    public boolean execute(Object first, Object second)
    {
        return java.util.Objects.equals(first, second);
    }
}
