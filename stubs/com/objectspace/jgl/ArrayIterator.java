/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.NoSuchElementException;

/** A position (index) in an Array; equal when on the same array at the same index. */
public class ArrayIterator implements RandomAccessIterator
{
    private final Container owner;
    private final Array array;
    int index;

    ArrayIterator(Container owner, Array array, int index)
    {
        this.owner = owner;
        this.array = array;
        this.index = index;
    }

    public boolean atBegin() { return index == 0; }

    public boolean atEnd() { return index >= array.size(); }

    public boolean hasMoreElements() { return index < array.size(); }

    public Object nextElement()
    {
        if (!hasMoreElements())
            throw new NoSuchElementException();
        return array.at(index++);
    }

    public void advance() { index++; }

    public void advance(int n) { index += n; }

    public Object get() { return array.at(index); }

    public Object get(int offset) { return array.at(index + offset); }

    public void put(Object object) { array.put(index, object); }

    public void put(int offset, Object object) { array.put(index + offset, object); }

    public int distance(ForwardIterator iterator) { return ((ArrayIterator) iterator).index - index; }

    public int index() { return index; }

    public Container getContainer() { return owner; }

    public boolean isCompatibleWith(InputIterator iterator)
    {
        return iterator instanceof ArrayIterator && ((ArrayIterator) iterator).array == array;
    }

    public Object clone() { return new ArrayIterator(owner, array, index); }

    public boolean equals(Object object)
    {
        return object instanceof ArrayIterator && ((ArrayIterator) object).array == array
            && ((ArrayIterator) object).index == index;
    }

    public int hashCode() { return System.identityHashCode(array) + index; }
}
