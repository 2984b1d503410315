/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.Container;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;

import java.util.Enumeration;

/** Text form of containers. */
public final class Printing
{
    private Printing()
    {
    }

    /** "name( e1, e2 )": the elements, or for a HashMap its Pair( key, value ) entries. */
    public static String toString(Container container, String name)
    {
        StringBuffer buffer = new StringBuffer(name).append('(');
        boolean map = container instanceof HashMap;
        Enumeration e = map ? ((HashMap) container).keys() : container.elements();
        for (String separator = " "; e.hasMoreElements(); separator = ", ")
        {
            Object element = e.nextElement();
            buffer.append(separator).append(map ? new Pair(element, ((HashMap) container).get(element)) : element);
        }
        return buffer.append(container.isEmpty() ? ")" : " )").toString();
    }
}
