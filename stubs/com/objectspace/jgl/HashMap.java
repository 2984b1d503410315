/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
 * Keys mapped to values, one value per key. Keys match by equals(), which is what
 * the only comparator this project passes (EqualTo) does.
 */
public class HashMap implements Container
{
    private LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();

    public HashMap()
    {
    }

    /** comparator must be an equals test; capacity and loadFactor are tuning hints only. */
    public HashMap(BinaryPredicate comparator, boolean allowDuplicates, int capacity, float loadFactor)
    {
    }

    public Object get(Object key) { return map.get(key); }

    /** 1 if key is there, else 0. */
    public int count(Object key) { return map.containsKey(key) ? 1 : 0; }

    /** Sets the value of key, replacing any; returns the old value or null. */
    public Object put(Object key, Object value) { return map.put(key, value); }

    /** Adds key with value unless key is there: null when added, else the present value. */
    public Object add(Object key, Object value)
    {
        if (map.containsKey(key))
            return map.get(key);
        map.put(key, value);
        return null;
    }

    /** Adds a Pair (key, value). */
    public Object add(Object pair)
    {
        return add(((Pair) pair).first, ((Pair) pair).second);
    }

    /** Removes key; returns its value or null. */
    public Object remove(Object key) { return map.remove(key); }

    public Enumeration keys() { return Collections.enumeration(new java.util.ArrayList<Object>(map.keySet())); }

    /** The values. */
    public Enumeration elements() { return Collections.enumeration(new java.util.ArrayList<Object>(map.values())); }

    public int size() { return map.size(); }

    public int maxSize() { return Integer.MAX_VALUE; }

    public boolean isEmpty() { return map.isEmpty(); }

    public void clear() { map.clear(); }

    public boolean equals(Object object)
    {
        return object instanceof HashMap && map.equals(((HashMap) object).map);
    }

    public int hashCode() { return map.hashCode(); }
}
