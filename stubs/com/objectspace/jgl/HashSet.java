/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import com.objectspace.jgl.predicates.EqualTo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A set hashed by hashCode(). A stored element matches a key when
 * comparator.execute(stored, key) is true (default: stored.equals(key)).
 */
public class HashSet implements Set, Cloneable
{
    private BinaryPredicate comparator;
    private boolean allowDuplicates;
    private LinkedHashMap<Integer, ArrayList<Object>> buckets = new LinkedHashMap<Integer, ArrayList<Object>>();
    private int size;

    public HashSet()
    {
        this(new EqualTo(), false, 0, 0);
    }

    /** capacity and loadFactor are tuning hints only. */
    public HashSet(BinaryPredicate comparator, boolean allowDuplicates, int capacity, float loadFactor)
    {
        this.comparator = comparator;
        this.allowDuplicates = allowDuplicates;
    }

    private ArrayList<Object> bucket(Object key, boolean create)
    {
        Integer hash = Integer.valueOf(key.hashCode());
        ArrayList<Object> bucket = buckets.get(hash);
        if (bucket == null && create)
            buckets.put(hash, bucket = new ArrayList<Object>());
        return bucket;
    }

    private int find(ArrayList<Object> bucket, Object key)
    {
        if (bucket != null)
            for (int i = 0; i < bucket.size(); i++)
                if (comparator.execute(bucket.get(i), key))
                    return i;
        return -1;
    }

    /** The stored element matching key, or null. */
    public Object get(Object key)
    {
        ArrayList<Object> bucket = bucket(key, false);
        int i = find(bucket, key);
        return i < 0 ? null : bucket.get(i);
    }

    /** Adds object unless a matching element is there (duplicates off): null when added, else that element. */
    public Object add(Object object)
    {
        ArrayList<Object> bucket = bucket(object, true);
        int i = find(bucket, object);
        if (i >= 0 && !allowDuplicates)
            return bucket.get(i);
        bucket.add(object);
        size++;
        return null;
    }

    /** Replaces the matching element with object, or adds it; returns the replaced element or null. */
    public Object put(Object object)
    {
        ArrayList<Object> bucket = bucket(object, true);
        int i = find(bucket, object);
        if (i >= 0)
            return bucket.set(i, object);
        bucket.add(object);
        size++;
        return null;
    }

    public int remove(Object key)
    {
        return remove(key, Integer.MAX_VALUE);
    }

    /** Removes up to count matching elements; returns how many. */
    public int remove(Object key, int count)
    {
        ArrayList<Object> bucket = bucket(key, false);
        int removed = 0, i;
        while (removed < count && (i = find(bucket, key)) >= 0)
        {
            bucket.remove(i);
            removed++;
        }
        if (bucket != null && bucket.isEmpty())
            buckets.remove(Integer.valueOf(key.hashCode()));
        size -= removed;
        return removed;
    }

    /** A new set holding the elements of this set and of set. */
    public HashSet union(HashSet set)
    {
        HashSet result = (HashSet) clone();
        for (Enumeration e = set.elements(); e.hasMoreElements(); )
            result.add(e.nextElement());
        return result;
    }

    /** The elements as they are now. */
    public Enumeration elements()
    {
        Vector<Object> all = new Vector<Object>(size);
        for (ArrayList<Object> bucket : buckets.values())
            all.addAll(bucket);
        return all.elements();
    }

    public int size() { return size; }

    public int maxSize() { return Integer.MAX_VALUE; }

    public boolean isEmpty() { return size == 0; }

    public void clear()
    {
        buckets.clear();
        size = 0;
    }

    public int hashCode()
    {
        int hash = 0;
        for (Enumeration e = elements(); e.hasMoreElements(); )
            hash += e.nextElement().hashCode();
        return hash;
    }

    public Object clone()
    {
        HashSet copy = new HashSet(comparator, allowDuplicates, 0, 0);
        for (Enumeration e = elements(); e.hasMoreElements(); )
            copy.put(e.nextElement());
        return copy;
    }
}
