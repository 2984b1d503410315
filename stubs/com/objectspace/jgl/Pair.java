/*
 * Replacement for ObjectSpace JGL (not on Maven Central), holding only what this
 * project calls. Written from this project's calls, not from JGL's sources.
 */
package com.objectspace.jgl;

/** Two objects; toString() starts with first, so sorting by string sorts by first. */
public class Pair implements java.io.Serializable
{
    public Object first;
    public Object second;

    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object object)
    {
        return object instanceof Pair
            && java.util.Objects.equals(first, ((Pair) object).first)
            && java.util.Objects.equals(second, ((Pair) object).second);
    }

    public int hashCode()
    {
        return java.util.Objects.hashCode(first) ^ java.util.Objects.hashCode(second);
    }

    public String toString()
    {
        return "Pair( " + first + ", " + second + " )";
    }
}
