/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.Enumeration;

/** A position in a container that reads elements and moves forward. */
public interface InputIterator extends Enumeration, Cloneable
{
    boolean atBegin();
    boolean atEnd();
    Object get();
    Object get(int offset);
    void advance();
    void advance(int n);
    Container getContainer();
    boolean isCompatibleWith(InputIterator iterator);
    Object clone();
}
