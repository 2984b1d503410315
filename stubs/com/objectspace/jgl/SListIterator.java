/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.NoSuchElementException;

/** A position in an SList; nextElement() returns the element there and moves on. */
public class SListIterator implements java.util.Enumeration
{
    private final SList list;
    private int index;

    SListIterator(SList list)
    {
        this.list = list;
    }

    public boolean hasMoreElements() { return index < list.size(); }

    public Object nextElement()
    {
        if (!hasMoreElements())
            throw new NoSuchElementException();
        return list.at(index++);
    }

    /** True when past the last element. */
    public boolean atEnd() { return index >= list.size(); }

    public int index() { return index; }
}
