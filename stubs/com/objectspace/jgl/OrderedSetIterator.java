/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.NoSuchElementException;

/** A position in an OrderedSet, in the set's order. */
public class OrderedSetIterator implements java.util.Enumeration
{
    private final OrderedSet set;
    private int index;

    OrderedSetIterator(OrderedSet set, int index)
    {
        this.set = set;
        this.index = index;
    }

    /** The element here, or null past the end. */
    public Object get() { return index < set.items.size() ? set.items.get(index) : null; }

    /** The element offset places on from here. */
    public Object get(int offset) { return set.items.get(index + offset); }

    public boolean hasMoreElements() { return index < set.items.size(); }

    public Object nextElement()
    {
        if (!hasMoreElements())
            throw new NoSuchElementException();
        return set.items.get(index++);
    }
}
