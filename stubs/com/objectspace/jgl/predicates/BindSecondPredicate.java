/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.UnaryPredicate;

/** execute(x) is predicate.execute(x, object). */
public class BindSecondPredicate implements UnaryPredicate, java.io.Serializable
{
    private BinaryPredicate predicate;
    private Object object;

    public BindSecondPredicate(BinaryPredicate predicate, Object object)
    {
        this.predicate = predicate;
        this.object = object;
    }

    public boolean execute(Object first)
    {
        return predicate.execute(first, object);
    }
}
