/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Elements kept in the order of a "less" predicate. Two elements match when
 * neither is less than the other.
 */
public class OrderedSet implements java.io.Serializable
{
    private BinaryPredicate less;
    private boolean allowDuplicates;
    /**
     * This is a sorted array rather than JGL's tree, so add and remove shift later elements and
     * take time linear in the size.
     */
    ArrayList<Object> items = new ArrayList<Object>();

    public OrderedSet(BinaryPredicate less)
    {
        this(less, false);
    }

    public OrderedSet(BinaryPredicate less, boolean allowDuplicates)
    {
        this.less = less;
        this.allowDuplicates = allowDuplicates;
    }

    /** Index of the first element not less than key. */
    private int lowerBound(Object key)
    {
        int low = 0, high = items.size();
        while (low < high)
        {
            int mid = (low + high) >>> 1;
            if (less.execute(items.get(mid), key))
                low = mid + 1;
            else
                high = mid;
        }
        return low;
    }

    private boolean matches(int i, Object key)
    {
        return i < items.size() && !less.execute(key, items.get(i));
    }

    /** Adds object in order (after equal ones): null when added, else the matching element kept. */
    public Object add(Object object)
    {
        int i = lowerBound(object);
        if (matches(i, object) && !allowDuplicates)
            return items.get(i);
        while (matches(i, object))
            i++;
        items.add(i, object);
        return null;
    }

    /** Removes every matching element; returns how many. */
    public int remove(Object key)
    {
        int i = lowerBound(key), n = 0;
        while (matches(i, key))
        {
            items.remove(i);
            n++;
        }
        return n;
    }

    /** An iterator at the first matching element, or past the end (where get() is null). */
    public OrderedSetIterator find(Object key)
    {
        int i = lowerBound(key);
        return new OrderedSetIterator(this, matches(i, key) ? i : items.size());
    }

    /** The first matching element, or null. */
    public Object get(Object key) { return find(key).get(); }

    public OrderedSetIterator begin() { return new OrderedSetIterator(this, 0); }

    public Enumeration elements() { return begin(); }

    public int size() { return items.size(); }

    public void clear() { items.clear(); }
}
