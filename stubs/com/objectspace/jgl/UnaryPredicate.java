/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

/** A test on one object. */
public interface UnaryPredicate
{
    boolean execute(Object object);
}
