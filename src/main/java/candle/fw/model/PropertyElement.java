/*
 * Holds one named property: a name and a value, neither of which may be null, plus an optional
 * BitSet of attribute flags whose bit numbers are listed in the nested Attributes interface.
 * Equality and hashing use only the name. A set of elements therefore treats two elements with the
 * same name as one entry, whatever their values, and PropertySet looks elements up with a probe
 * element that carries only a name. Copies go through copy, which either shares the source's value
 * and BitSet or reads from a deep clone of the whole source.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.FailedOperationException;

import java.util.BitSet;

public class PropertyElement implements Model
{
    public static final String copyright = FW_Globals.IBMCopyright;

    public PropertyElement(String name, Object value)
    {
        if (name == null || value == null)
            throw new NullPointerException();
        this.name = name;
        this.value = value;
    }

    /**
     * The BitSet is kept by reference, not copied, and may be null; hasAttribute reads null as no
     * flags set.
     */
    public PropertyElement(String name, Object value, BitSet attributes)
    {
        if (name == null || value == null)
            throw new NullPointerException();
        this.name = name;
        this.value = value;
        this.attributes = attributes;
    }

    /**
     * Makes a deep copy of the given element by default.
     */
    public PropertyElement(PropertyElement propertyElement)
    {
        if (propertyElement == null)
        {
            throw new NullPointerException();
        } else
        {
            copy(propertyElement, true);
            return;
        }
    }

    public PropertyElement(PropertyElement propertyElement, boolean deep)
    {
        if (propertyElement == null)
        {
            throw new NullPointerException();
        } else
        {
            copy(propertyElement, deep);
            return;
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * Only code in this package can rename an element. hashValue is reset to 0 so that hashCode
     * works from the new name; the shared search element in PropertySet needs this each time it is
     * renamed.
     */
    void setName(String name)
    {
        if (name == null)
        {
            throw new NullPointerException();
        } else
        {
            this.name = name;
            hashValue = 0;
            return;
        }
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        if (value == null)
        {
            throw new NullPointerException();
        } else
        {
            this.value = value;
            return;
        }
    }

    public BitSet getAttributes()
    {
        return attributes;
    }

    /**
     * Returns false when no BitSet exists and also when attr is negative, because BitSet.get
     * throws IndexOutOfBoundsException for a negative index and that exception is caught here.
     */
    public boolean hasAttribute(int attr)
    {
        boolean result = false;
        if (attributes != null)
            try
            {
                result = attributes.get(attr);
            }
            catch (IndexOutOfBoundsException indexoutofboundsexception) { }
        return result;
    }

    public void setAttributes(BitSet attributes)
    {
        this.attributes = attributes;
    }

    /**
     * Creates the BitSet on first use; a negative attr still throws from BitSet.set.
     */
    public void setAttribute(int attr)
    {
        if (attributes == null)
            attributes = new BitSet();
        attributes.set(attr);
    }

    /**
     * Does nothing when no attribute has ever been set.
     */
    public void removeAttribute(int attr)
    {
        if (attributes != null)
            attributes.clear(attr);
    }

    /**
     * Compares names only, so elements named "port" with values 80 and 8080 are equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        if (name.equals(((PropertyElement)obj).name))
            return true;
        else
            return false;
    }

    /**
     * Any failure while copying is caught and null is returned in place of a clone.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        Object result = null;
        try
        {
            result = cloneShallow();
        }
        catch (Exception exception) { }
        return result;
    }

    public Object cloneShallow()
        throws CloneNotSupportedException
    {
        PropertyElement result = null;
        try
        {
            result = new PropertyElement(this, false);
        }
        catch (Exception exception) { }
        return result;
    }

    public Object cloneDeep()
        throws CloneNotSupportedException
    {
        PropertyElement result = null;
        try
        {
            result = new PropertyElement(this, true);
        }
        catch (Exception exception) { }
        return result;
    }

    /**
     * In deep mode the source is first swapped for a deep clone, so the fields below come from the
     * clone and nothing is shared with the original. In shallow mode the value and the BitSet
     * object are shared, so setAttribute on either element changes both.
     */
    public void copy(PropertyElement propertyElement, boolean deep)
    {
        if (propertyElement == null)
            throw new NullPointerException();
        if (deep)
        {
            PropertyElement temp = (PropertyElement)ObjectCloneHelper.cloneDeep(propertyElement);
            if (temp == null)
                throw new FailedOperationException();
            propertyElement = temp;
        }
        name = propertyElement.name;
        value = propertyElement.value;
        attributes = propertyElement.attributes;
    }

    /**
     * A cached value of 0 means not yet computed, so a name whose hash is 0 is hashed again on
     * each call. The field is transient, so a deserialized element computes it again when first
     * asked.
     */
    public int hashCode()
    {
        if (hashValue == 0)
            hashValue = name.hashCode();
        return hashValue;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Leaves every field null and can only be called from inside this class.
     */
    private PropertyElement()
    {
    }

    private String name;
    private Object value;
    private BitSet attributes;
    private transient int hashValue;
    private static final long serialVersionUID = 0x40000L;

    /**
     * Bit numbers for the attribute BitSet. PropertySet tests PRIVATE (1) to hide elements,
     * IMMUTABLE (2) to refuse value changes and NOT_REMOVEABLE (3) to refuse removal, each by its
     * literal number.
     */
    public static interface Attributes
    {

        public static final int TRANSIENT = 0;
        public static final int PRIVATE = 1;
        public static final int IMMUTABLE = 2;
        public static final int NOT_REMOVEABLE = 3;
        public static final int NOT_OBSERVABLE = 4;
        public static final int DEFAULT_VALUE = 5;
        public static final int PERSISTENT = 6;
        public static final int UNCOMMITTED = 7;
        public static final int UNRESOLVED = 8;
        public static final int RESERVED9 = 9;
        public static final int RESERVED10 = 10;
        public static final int RESERVED11 = 11;
        public static final int RESERVED12 = 12;
        public static final int RESERVED13 = 13;
        public static final int RESERVED14 = 14;
        public static final int RESERVED15 = 15;
        public static final int USER16 = 16;
        public static final int USER17 = 17;
        public static final int USER18 = 18;
        public static final int USER19 = 19;
        public static final int USER20 = 20;
        public static final int USER21 = 21;
        public static final int USER22 = 22;
        public static final int USER23 = 23;
        public static final int USER24 = 24;
        public static final int USER25 = 25;
        public static final int USER26 = 26;
        public static final int USER27 = 27;
        public static final int USER28 = 28;
        public static final int USER29 = 29;
        public static final int USER30 = 30;
        public static final int USER31 = 31;
    }
}
