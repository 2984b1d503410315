/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;

/** A list read front to back; equal to another SList with equal elements in the same order. */
public class SList implements java.io.Serializable
{
    /**
     * Backed by an array, so front pushes and pops shift every element, unlike JGL's linked SList.
     */
    ArrayList<Object> items = new ArrayList<Object>();

    public int size() { return items.size(); }

    public void clear() { items.clear(); }

    public Object at(int index) { return items.get(index); }

    public Object add(Object object)
    {
        items.add(object);
        return null;
    }

    public void pushBack(Object object) { items.add(object); }

    public void pushFront(Object object) { items.add(0, object); }

    public Object popFront() { return items.remove(0); }

    public Object popBack() { return items.remove(items.size() - 1); }

    public SListIterator begin() { return new SListIterator(this); }

    public SListIterator elements() { return begin(); }

    /** Removes and returns the element at the iterator's position. */
    public Object remove(Enumeration position)
    {
        return items.remove(((SListIterator) position).index());
    }

    public boolean equals(Object object)
    {
        return object instanceof SList && items.equals(((SList) object).items);
    }

    public int hashCode() { return items.hashCode(); }
}
