/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.Enumeration;

/** A sequence with insertion at any index; same rules as Array, whose storage it uses. */
public class DList implements Sequence, Cloneable
{
    /**
     * Elements sit in an Array rather than in linked nodes as in JGL's DList, so pushFront,
     * popFront and insert shift the later elements instead of taking constant time.
     */
    private Array items = new Array();

    public int size() { return items.size(); }

    public int maxSize() { return items.maxSize(); }

    public boolean isEmpty() { return items.isEmpty(); }

    public void clear() { items.clear(); }

    /** A ForwardIterator at the first element. */
    public Enumeration elements() { return new ArrayIterator(this, items, 0); }

    public Object add(Object object) { return items.add(object); }

    public Object at(int index) { return items.at(index); }

    public Object front() { return items.front(); }

    public Object back() { return items.back(); }

    public void pushFront(Object object) { items.pushFront(object); }

    public void pushBack(Object object) { items.pushBack(object); }

    public void put(int index, Object object) { items.put(index, object); }

    public void insert(int index, Object object) { items.insert(index, object); }

    public Object popFront() { return items.popFront(); }

    public Object popBack() { return items.popBack(); }

    public Object remove(Enumeration position) { return items.remove(position); }

    public int remove(Enumeration first, Enumeration last) { return items.remove(first, last); }

    public int remove(Object object) { return items.remove(object); }

    public int remove(Object object, int count) { return items.remove(object, count); }

    public int remove(int first, int last, Object object) { return items.remove(first, last, object); }

    public int replace(Object oldValue, Object newValue) { return items.replace(oldValue, newValue); }

    public int replace(int first, int last, Object oldValue, Object newValue)
    {
        return items.replace(first, last, oldValue, newValue);
    }

    public int count(Object object) { return items.count(object); }

    public int count(int first, int last, Object object) { return items.count(first, last, object); }

    public boolean contains(Object object) { return items.contains(object); }

    public int indexOf(Object object) { return items.indexOf(object); }

    public int indexOf(int first, int last, Object object) { return items.indexOf(first, last, object); }

    public Object clone()
    {
        DList copy = new DList();
        copy.items = new Array(items);
        return copy;
    }
}
