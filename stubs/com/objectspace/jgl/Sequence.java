/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.Enumeration;

/** A container whose elements have an index. Index ranges are inclusive. */
public interface Sequence extends Container
{
    Object at(int index);
    Object front();
    Object back();
    void pushFront(Object object);
    void pushBack(Object object);
    void put(int index, Object object);
    Object popFront();
    Object popBack();
    Object remove(Enumeration position);
    int remove(Enumeration first, Enumeration last);
    int remove(Object object);
    int remove(Object object, int count);
    int remove(int first, int last, Object object);
    int replace(Object oldValue, Object newValue);
    int replace(int first, int last, Object oldValue, Object newValue);
    int count(Object object);
    int count(int first, int last, Object object);
    boolean contains(Object object);
    int indexOf(Object object);
    int indexOf(int first, int last, Object object);
}
