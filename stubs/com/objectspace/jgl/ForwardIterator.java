/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

/** An input iterator that can also write at its position. */
public interface ForwardIterator extends InputIterator
{
    void put(Object object);
    void put(int offset, Object object);
    /** Number of steps from this position to the given one. */
    int distance(ForwardIterator iterator);
}
