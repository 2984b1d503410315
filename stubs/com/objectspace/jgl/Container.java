/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.Enumeration;

/** A collection of objects; elements() gives a ForwardIterator at the first element for sequences. */
public interface Container extends java.io.Serializable
{
    int size();
    int maxSize();
    boolean isEmpty();
    void clear();
    Enumeration elements();
    Object add(Object object);
}
