/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

/** A function of one object (nothing here calls or implements its execute). */
public interface UnaryFunction
{
}
