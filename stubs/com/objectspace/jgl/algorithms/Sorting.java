/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Sequence;

/** Sorting of sequences in place. */
public final class Sorting
{
    private Sorting()
    {
    }

    /** Sorts sequence in place so that no element is less than the one before it; stable. */
    public static void sort(Sequence sequence, BinaryPredicate less)
    {
        int n = sequence.size();
        Object[] items = new Object[n];
        for (int i = 0; i < n; i++)
            items[i] = sequence.at(i);
        for (int i = 1; i < n; i++)
        {
            Object item = items[i];
            int j = i;
            for (; j > 0 && less.execute(item, items[j - 1]); j--)
                items[j] = items[j - 1];
            items[j] = item;
        }
        for (int i = 0; i < n; i++)
            sequence.put(i, items[i]);
    }
}
