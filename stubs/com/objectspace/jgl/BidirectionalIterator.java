/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

/** A forward iterator that can also move back (advance with a negative count). */
public interface BidirectionalIterator extends ForwardIterator
{
}
