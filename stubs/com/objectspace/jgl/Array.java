/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import com.objectspace.jgl.algorithms.Printing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;

/**
 * A growable sequence with indexed access. Elements match a key when
 * element.equals(key); index ranges are inclusive.
 */
public class Array implements Sequence, Cloneable
{
    private ArrayList<Object> items;

    public Array()
    {
        items = new ArrayList<Object>();
    }

    /** n null elements. */
    public Array(int n)
    {
        this(n, null);
    }

    /** n copies of value. */
    public Array(int n, Object value)
    {
        items = new ArrayList<Object>(Collections.nCopies(n, value));
    }

    public Array(Object[] array)
    {
        items = new ArrayList<Object>(java.util.Arrays.asList(array));
    }

    /** Shallow copy. */
    public Array(Array array)
    {
        items = new ArrayList<Object>(array.items);
    }

    public int size() { return items.size(); }

    public int maxSize() { return Integer.MAX_VALUE; }

    public boolean isEmpty() { return items.isEmpty(); }

    public void clear() { items.clear(); }

    public void ensureCapacity(int n) { items.ensureCapacity(n); }

    public ArrayIterator begin() { return new ArrayIterator(this, this, 0); }

    public ArrayIterator elements() { return begin(); }

    public Object at(int index) { return items.get(index); }

    public Object front() { return items.get(0); }

    public Object back() { return items.get(items.size() - 1); }

    public void put(int index, Object object) { items.set(index, object); }

    public Object add(Object object)
    {
        items.add(object);
        return null;
    }

    public void pushBack(Object object) { items.add(object); }

    public void pushFront(Object object) { items.add(0, object); }

    public void insert(int index, Object object) { items.add(index, object); }

    public Object popFront() { return items.remove(0); }

    public Object popBack() { return items.remove(items.size() - 1); }

    /** Removes and returns the element at index. */
    public Object remove(int index) { return items.remove(index); }

    /** Removes and returns the element at the iterator's position. */
    public Object remove(Enumeration position)
    {
        return items.remove(((ArrayIterator) position).index);
    }

    /** Removes the elements from first up to (not including) last; returns how many. */
    public int remove(Enumeration first, Enumeration last)
    {
        int from = ((ArrayIterator) first).index, to = ((ArrayIterator) last).index;
        items.subList(from, to).clear();
        return to - from;
    }

    public int remove(Object object) { return remove(0, items.size() - 1, object, Integer.MAX_VALUE); }

    public int remove(Object object, int count) { return remove(0, items.size() - 1, object, count); }

    public int remove(int first, int last, Object object) { return remove(first, last, object, Integer.MAX_VALUE); }

    private int remove(int first, int last, Object object, int count)
    {
        int removed = 0;
        for (int i = first; i <= last - removed && removed < count; )
        {
            if (Objects.equals(items.get(i), object))
            {
                items.remove(i);
                removed++;
            }
            else
                i++;
        }
        return removed;
    }

    public int replace(Object oldValue, Object newValue) { return replace(0, items.size() - 1, oldValue, newValue); }

    public int replace(int first, int last, Object oldValue, Object newValue)
    {
        int replaced = 0;
        for (int i = first; i <= last; i++)
            if (Objects.equals(items.get(i), oldValue))
            {
                items.set(i, newValue);
                replaced++;
            }
        return replaced;
    }

    public int count(Object object) { return count(0, items.size() - 1, object); }

    public int count(int first, int last, Object object)
    {
        int n = 0;
        for (int i = first; i <= last; i++)
            if (Objects.equals(items.get(i), object))
                n++;
        return n;
    }

    public boolean contains(Object object) { return indexOf(object) != -1; }

    /** Index of the first matching element, or -1. */
    public int indexOf(Object object) { return indexOf(0, items.size() - 1, object); }

    public int indexOf(int first, int last, Object object)
    {
        for (int i = first; i <= last; i++)
            if (Objects.equals(items.get(i), object))
                return i;
        return -1;
    }

    /** Copies the elements into the start of array. */
    public void copyTo(Object[] array)
    {
        for (int i = 0; i < items.size(); i++)
            array[i] = items.get(i);
    }

    public boolean equals(Object object)
    {
        return object instanceof Array && items.equals(((Array) object).items);
    }

    public int hashCode() { return items.hashCode(); }

    public String toString() { return Printing.toString(this, "Array"); }

    public Object clone()
    {
        try
        {
            Array copy = (Array) super.clone();
            copy.items = new ArrayList<Object>(items);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e);
        }
    }
}
