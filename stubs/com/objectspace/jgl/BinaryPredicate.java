/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

/** A test on two objects ("first before second" for ordering, "equal" for lookup). */
public interface BinaryPredicate
{
    boolean execute(Object first, Object second);
}
