/*
 * Keeps a map from names to values as a JGL HashSet of PropertyElements, which match on name
 * alone. Reads and writes go through getPropertyElement, which finds an entry by renaming one
 * shared probe element. Writes check the IMMUTABLE and NOT_REMOVEABLE attribute bits before
 * changing or removing an entry. A second PropertySet, overridingProperties, forms an optional
 * upper layer: the overloads that take an equivalence flag read from it first and write only to
 * it, and it is created on the first such write. The path helpers split names on "/" and walk
 * nested PBased values, but they run only when isPropertyPath accepts a name.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.properties.FW_Properties;
import candle.fw.resources.KfwBundle;
import candle.fw.util.ConditionalEnumerationFix;
import candle.fw.util.FailedOperationException;
import candle.fw.util.NamedValue;
import candle.kjr.JR_Utility;
import candle.kjr.util.Typed;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.UnaryPredicate;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class PropertySet implements MutablePBased, Model, NamedValue, Typed
{

    public static final String copyright = FW_Globals.IBMCopyright;
    public static final int DEFAULT_CAPACITY = 23;
    public static final float DEFAULT_LOAD_FACTOR = 0.75F;
    public static final String PATH_DELIM = "/";

    /**
     * Both arguments must be positive. The comparator JR_Utility.EqualTo and the false flag are
     * passed to the JGL HashSet, which keys entries by PropertyElement equality, that is, by name.
     */
    public PropertySet(int capacity, float loadFactor)
    {
        if (capacity <= 0 || loadFactor <= 0.0D)
        {
            throw new IllegalArgumentException();
        } else
        {
            set = new HashSet(JR_Utility.EqualTo, false, capacity, loadFactor);
            return;
        }
    }

    public PropertySet(int capacity)
    {
        this(capacity, 0.75F);
    }

    /**
     * Like the element copy constructor, this defaults to a deep copy.
     */
    public PropertySet(PropertySet propertySet)
    {
        copy(propertySet, true);
    }

    public PropertySet(PropertySet propertySet, boolean deep)
    {
        copy(propertySet, deep);
    }

    public PropertySet()
    {
        this(23, 0.75F);
    }

    /**
     * Stored values are never null, because PropertyElement rejects null, so a null result always
     * means the name is absent.
     */
    public Object getProperty(String name)
    {
        PropertyElement pe = getPropertyElement(name);
        if (pe != null)
            return pe.getValue();
        else
            return null;
    }

    public Object getProperty(String name, Object defval)
    {
        PropertyElement pe = getPropertyElement(name);
        if (pe != null)
            return pe.getValue();
        else
            return defval;
    }

    /**
     * The upper layer is asked with a null default so that a miss there falls through to this set.
     * The caller's defval is applied only after both layers miss. For example, if "x" is in
     * neither layer, defval is returned.
     */
    public Object getProperty(String name, Object defval, boolean equivalence)
    {
        Object result = null;
        if (equivalence && overridingProperties != null)
            result = overridingProperties.getProperty(name, null, equivalence);
        if (result == null)
            result = getProperty(name, defval);
        return result;
    }

    /**
     * isPropertyPath returns false for every name, so lookups always take the direct branch below,
     * and a name containing "/" is looked up as one plain key.
     */
    public PropertyElement getPropertyElement(String name)
    {
        if (name == null)
            throw new NullPointerException();
        PropertyElement result = null;
        if (isPropertyPath(name))
        {
            Vector path = parsePathForElements(name);
            if (path != null && path.size() > 0)
                result = (PropertyElement)path.elementAt(path.size() - 1);
        } else
        {
            // searchElement is shared by all instances, so lookups are serialized on a global lock
            synchronized (void.class)
            {
                // Because equals and hashCode use the name only, the probe matches the stored
                // element that has the same name, whatever its value.
                searchElement.setName(name);
                result = (PropertyElement)set.get(searchElement);
            }
        }
        return result;
    }

    /**
     * An existing element is updated in place, so its attributes stay and the old value is
     * returned. A new name gets a fresh element with no attributes and the method returns null.
     */
    public Object putProperty(String name, Object value)
    {
        if (name == null || value == null)
            throw new NullPointerException();
        Object ret = null;
        if (isPropertyPath(name))
        {
            ret = putPropertyWithPath(name, value);
        } else
        {
            PropertyElement pe = getPropertyElement(name);
            if (pe != null)
            {
                // Bit 2 is IMMUTABLE; an element with this bit set cannot be given a new value
                // through this method.
                if (pe.hasAttribute(2))
                    throw new IllegalAccessError((new StringBuffer()).append("Property ").append(name).append(" cannot be modified").toString());
                ret = pe.getValue();
                pe.setValue(value);
            } else
            {
                pe = new PropertyElement(name, value);
                set.put(pe);
            }
        }
        return ret;
    }

    /**
     * The primitive overloads below each box the value and pass it to the Object version, with or
     * without the equivalence flag.
     */
    public Object putProperty(String name, boolean value)
    {
        return putProperty(name, ((Object) (Boolean.valueOf(value))));
    }

    public Object putProperty(String name, boolean value, boolean equivalence)
    {
        return putProperty(name, ((Object) (Boolean.valueOf(value))), equivalence);
    }

    public Object putProperty(String name, char value)
    {
        return putProperty(name, ((Object) (new Character(value))));
    }

    public Object putProperty(String name, char value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Character(value))), equivalence);
    }

    public Object putProperty(String name, byte value)
    {
        return putProperty(name, ((Object) (new Byte(value))));
    }

    public Object putProperty(String name, byte value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Byte(value))), equivalence);
    }

    public Object putProperty(String name, short value)
    {
        return putProperty(name, ((Object) (new Short(value))));
    }

    public Object putProperty(String name, short value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Short(value))), equivalence);
    }

    public Object putProperty(String name, int value)
    {
        return putProperty(name, ((Object) (new Integer(value))));
    }

    public Object putProperty(String name, int value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Integer(value))), equivalence);
    }

    public Object putProperty(String name, long value)
    {
        return putProperty(name, ((Object) (new Long(value))));
    }

    public Object putProperty(String name, long value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Long(value))), equivalence);
    }

    public Object putProperty(String name, float value)
    {
        return putProperty(name, ((Object) (new Float(value))));
    }

    public Object putProperty(String name, float value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Float(value))), equivalence);
    }

    public Object putProperty(String name, double value)
    {
        return putProperty(name, ((Object) (new Double(value))));
    }

    public Object putProperty(String name, double value, boolean equivalence)
    {
        return putProperty(name, ((Object) (new Double(value))), equivalence);
    }

    /**
     * Unlike putProperty, this replaces the whole element, attributes included, and returns the
     * element that was held under that name before, or null if there was none. The IMMUTABLE check
     * is applied to the stored element, not to the new one.
     */
    public PropertyElement putPropertyElement(PropertyElement propertyElement)
    {
        if (propertyElement == null)
            throw new NullPointerException();
        PropertyElement pe = (PropertyElement)set.get(propertyElement);
        if (pe != null)
        {
            if (pe.hasAttribute(2))
                throw new IllegalAccessError((new StringBuffer()).append("Property ").append(propertyElement.getName()).append(" cannot be modified").toString());
            else
            {
                set.put(propertyElement);
                return pe;
            }
        } else
        {
            set.put(propertyElement);
            return null;
        }
    }

    public PropertySet addProperties(PBased pb)
    {
        return setUnion(pb);
    }

    /**
     * The argument's getProperties must yield a PropertySet. The union is built from the two base
     * HashSets only; neither overriding layer is included, and the result starts with no
     * overriding layer.
     */
    public PropertySet getUnion(PBased pb)
    {
        if (pb == null)
        {
            throw new NullPointerException();
        } else
        {
            PropertySet result = null;
            PBased props = pb.getProperties();
            if (props instanceof PropertySet)
            {
                result = new PropertySet();
                result.set = set.union(((PropertySet)props).set);
                return result;
            } else
            {
                throw new IllegalArgumentException("Specified argument does not contain PropertySet");
            }
        }
    }

    /**
     * getUnion either returns a set or throws, so after a normal return this set's entries are
     * replaced by the union and the method returns this set.
     */
    public PropertySet setUnion(PBased pb)
    {
        PropertySet result = getUnion(pb);
        if (result != null)
            set = result.set;
        return this;
    }

    /**
     * Unlike getProperty, an unknown name raises NoSuchElementException here, and so do the other
     * attribute methods below.
     */
    public boolean propertyHasAttribute(String name, int attr)
    {
        if (name == null)
            throw new NullPointerException();
        PropertyElement pe = getPropertyElement(name);
        if (pe != null)
            return pe.hasAttribute(attr);
        else
            throw new NoSuchElementException((new StringBuffer()).append("Specified property: ").append(name).append(" not found.").toString());
    }

    public void setPropertyAttributes(String name, BitSet attributes)
    {
        if (name == null)
        {
            throw new NullPointerException();
        } else
        {
            PropertyElement pe = getPropertyElement(name);
            if (pe != null)
            {
                pe.setAttributes(attributes);
                return;
            } else
            {
                throw new NoSuchElementException((new StringBuffer()).append("Specified property: ").append(name).append(" not found.").toString());
            }
        }
    }

    public void setPropertyAttribute(String name, int attr)
    {
        if (name == null)
        {
            throw new NullPointerException();
        } else
        {
            PropertyElement pe = getPropertyElement(name);
            if (pe != null)
            {
                pe.setAttribute(attr);
                return;
            } else
            {
                throw new NoSuchElementException((new StringBuffer()).append("Specified property: ").append(name).append(" not found.").toString());
            }
        }
    }

    public void removePropertyAttribute(String name, int attr)
    {
        if (name == null)
        {
            throw new NullPointerException();
        } else
        {
            PropertyElement pe = getPropertyElement(name);
            if (pe != null)
            {
                pe.removeAttribute(attr);
                return;
            } else
            {
                throw new NoSuchElementException((new StringBuffer()).append("Specified property: ").append(name).append(" not found.").toString());
            }
        }
    }

    /**
     * Drops the BitSet entirely, so every later hasAttribute on this property returns false.
     */
    public void resetPropertyAttributes(String name)
    {
        if (name == null)
        {
            throw new NullPointerException();
        } else
        {
            PropertyElement pe = getPropertyElement(name);
            if (pe != null)
            {
                pe.setAttributes(null);
                return;
            } else
            {
                throw new NoSuchElementException((new StringBuffer()).append("Specified property: ").append(name).append(" not found.").toString());
            }
        }
    }

    /**
     * An unknown name is ignored without error. Bit 3 is NOT_REMOVEABLE.
     */
    public void removeProperty(String name)
    {
        if (name == null)
            throw new NullPointerException();
        if (isPropertyPath(name))
        {
            removePropertyWithPath(name);
        } else
        {
            PropertyElement pe = getPropertyElement(name);
            if (pe != null)
            {
                if (pe.hasAttribute(3))
                    throw new IllegalAccessError((new StringBuffer()).append("Property ").append(name).append(" cannot be removed").toString());
                else
                    set.remove(new PropertyElement(name, void.class), 1);
            }
        }
    }

    /**
     * Reads through the overriding layer by default, whereas putValue writes to the base layer
     * only.
     */
    public Object getValue(String name)
    {
        return getValue(name, true);
    }

    public Object getValue(String name, boolean overriding)
    {
        return getProperty(name, overriding);
    }

    public Object putValue(String name, Object propertyValue)
    {
        return putProperty(name, propertyValue);
    }

    public Class getType(String name)
    {
        Object property = getProperty(name);
        if (property != null)
            return property.getClass();
        else
            return null;
    }

    /**
     * The key "-1021A" is tried first and "-1021" only if that is absent. A non-String value under
     * either key causes a ClassCastException.
     */
    public String getType()
    {
        String type = null;
        type = (String)getProperty("-1021A");
        if (type == null)
            type = (String)getProperty("-1021");
        return type;
    }

    public int size()
    {
        return set.size();
    }

    public boolean isEmpty()
    {
        return set.isEmpty();
    }

    /**
     * Looks only at the base layer and ignores path syntax; a null name throws from the
     * PropertyElement constructor.
     */
    public boolean containsProperty(String name)
    {
        return set.get(new PropertyElement(name, void.class)) != null;
    }

    public int propertyCount()
    {
        return size();
    }

    /**
     * Each entry is a Pair holding the name twice. Elements that isPrivate rejects are left out.
     */
    public Enumeration propertyDisplayNames()
    {
        Vector ve = new Vector(set.size());
        if (set.size() > 0)
        {
            Enumeration e = set.elements();
            while (e.hasMoreElements()) 
            {
                PropertyElement pe = (PropertyElement)e.nextElement();
                if (!isPrivate(pe))
                    ve.addElement(new Pair(pe.getName(), pe.getName()));
            }
        }
        return ve.elements();
    }

    /**
     * An element counts as private when it has attribute bit 1 (PRIVATE), or when its name matches
     * an entry of FW_Properties.EXCLUDE_FROM_CONTEXT or the bundle string KFWf001.
     */
    private boolean isPrivate(PropertyElement pe)
    {
        boolean result = false;
        if (pe.hasAttribute(1))
            result=true;
      	else
	      {
	      	String EXCLUDE_FROM_CONTEXT[] = FW_Properties.EXCLUDE_FROM_CONTEXT;

	      	for (int i = 0; i < EXCLUDE_FROM_CONTEXT.length; i++)
	      	{
	      		String name=pe.getName();
	      		if (name == null)
	      			return true;
	      		else if (name.equals(EXCLUDE_FROM_CONTEXT[i]) || name.equals(KfwBundle.getBundle().getString("KFWf001")))
	      			return true;
	      	}
      	}
        return result;
    }

    /**
     * Leaves out only elements with the PRIVATE bit, so names on the exclusion list used by
     * isPrivate are still returned.
     */
    public Enumeration propertyNames()
    {
        Vector ve = new Vector(set.size());
        if (set.size() > 0)
        {
            Enumeration e = set.elements();
            while (e.hasMoreElements()) 
            {
                PropertyElement pe = (PropertyElement)e.nextElement();
                if (!pe.hasAttribute(1))
                    ve.addElement(pe.getName());
            }
        }
        return ve.elements();
    }

    /**
     * Filters while the enumeration is read, not into a snapshot, so elements with the PRIVATE bit
     * are skipped as it is walked.
     */
    public Enumeration propertyElements()
    {
        Enumeration e = set.elements();
        Enumeration e1 = new ConditionalEnumerationFix(e, new UnaryPredicate() {
        
            public boolean execute(Object object)
            {
                if (((PropertyElement)object).hasAttribute(1))
                    return false;
                else
                    return true;
            }

        }
);
        return e1;
    }

    /**
     * Two sets are equal only when they hold the same HashSet object, for example after
     * setProperties; sets with equal contents but separate storage are not equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        if (set == ((PropertySet)obj).set)
            return true;
        	  return false;
    }

    /**
     * Any failure while copying is caught and null is returned in place of a clone.
     */
    public Object clone() throws CloneNotSupportedException
    {
        Object result = null;
        try
        {
            result = cloneShallow();
        }
        catch (Exception exception) { }
        return result;
    }

    public Object cloneShallow() throws CloneNotSupportedException
    {
        PropertySet result = null;
        try
        {
            result = new PropertySet(this, false);
        }
        catch (Exception exception) { }
        return result;
    }

    public Object cloneDeep() throws CloneNotSupportedException
    {
        PropertySet result = null;
        try
        {
            result = new PropertySet(this, true);
        }
        catch (Exception exception) { }
        return result;
    }

    /**
     * Copies only the base HashSet, deeply or shallowly through ObjectCloneHelper; the overriding
     * layer is not copied. If the source's set is null, this set's field is left as it was.
     */
    public void copy(PropertySet propertySet, boolean deep)
    {
        if (propertySet == null)
            throw new NullPointerException();
        if (propertySet.set != null)
        {
            if (deep)
                set = (HashSet)ObjectCloneHelper.cloneDeep(propertySet.set);
            else
                set = (HashSet)ObjectCloneHelper.cloneShallow(propertySet.set);
            if (set == null)
                throw new FailedOperationException();
        }
    }

    public int hashCode()
    {
        return set.hashCode();
    }

    /**
     * Lists the visible elements as columns. A name is padded to 21 characters when it is 19 or
     * shorter, otherwise 4 spaces follow it; for example "port" (4) gets 17 spaces. The value's
     * class name is padded the same way to 28 characters, with 26 as the cut-off, so
     * "java.lang.Integer" (17) gets 11 spaces. Each line ends with CRLF.
     */
    public String toString()
    {
        StringBuffer psb = new StringBuffer();
        psb.append((new StringBuffer("\r\n")).append(getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append("\r\n").toString());
        Enumeration enumer = propertyElements();
        String strNameTab = "                                         ";
        String strValueTab = "                                         ";
        while (enumer.hasMoreElements())
        {
            PropertyElement pe = (PropertyElement)enumer.nextElement();
            String ptyname = pe.getName();
            Object ptyvalue = pe.getValue();
            int length = ptyname.length();
            psb.append(ptyname.toString());
            if (length > 19)
                psb.append("    ");
            else
                psb.append(strNameTab.substring(0, 21 - length));
            int length1 = ptyvalue.getClass().getName().toString().length();
            psb.append(ptyvalue.getClass().getName().toString());
            if (length1 > 26)
                psb.append("    ");
            else
                psb.append(strValueTab.substring(0, 28 - length1));
            psb.append(ptyvalue.toString());
            psb.append("\r\n");
        }

        return psb.toString();
    }

    public PBased getProperties()
    {
        return this;
    }

    public PBased getOverridingProperties()
    {
        return overridingProperties;
    }

    /**
     * The HashSet is shared, not copied, so later changes through either object are seen by both,
     * and equals then reports them equal.
     */
    public void setProperties(PBased properties)
    {
        if (properties == null)
            throw new NullPointerException();
        if (properties instanceof PropertySet)
            set = ((PropertySet)properties).set;
        else
            throw new IllegalArgumentException();
    }

    /**
     * Passing null removes the overriding layer.
     */
    public void setOverridingProperties(PBased overridingProperties)
    {
        if (overridingProperties != null && !(overridingProperties instanceof PropertySet))
            throw new IllegalArgumentException();
        else
            this.overridingProperties = (PropertySet)overridingProperties;
    }

    /**
     * Returns false for every name, so the path branches in getPropertyElement, putProperty and
     * removeProperty are bypassed.
     */
    static boolean isPropertyPath(String name)
    {
        return false;
    }

    /**
     * Splits on "/" with StringTokenizer, which drops empty tokens, so "a//b/" gives [a, b].
     */
    private static Vector parsePathForNames(String path)
    {
        if (path == null)
            throw new NullPointerException();
        Vector stack = new Vector(3);
        StringTokenizer st = new StringTokenizer(path, "/");
        while (st.hasMoreTokens()) 
            stack.addElement(st.nextToken());
        return stack;
    }

    /**
     * Walks the names from this set downward, using each value as the container for the next name.
     * It stops at the first missing name and returns the elements found so far. An interior value
     * that is not PBased throws. The elements returned are new objects holding the names and
     * values, not the stored elements.
     */
    private Vector parsePathForElements(String path)
    {
        if (path == null)
            throw new NullPointerException();
        Vector elements = null;
        int size = 0;
        Vector names = parsePathForNames(path);
        if ((size = names.size()) == 0)
            return elements;
        elements = new Vector(size);
        PBased pb = this;
        Object value = null;
        for (int i = 0; i < size; i++)
            if ((value = pb.getProperty((String)names.elementAt(i))) == null)
                break;
            else
            {
                elements.addElement(new PropertyElement((String)names.elementAt(i), value));
                if (value instanceof PBased)
                    pb = (PBased)value;
                else
                if (i < size - 1)
                    throw new IllegalArgumentException("Interior property value not PBased");
            }

        return elements;
    }

    /**
     * The value of the second-to-last resolved element, or of the only one when just one was
     * resolved, is treated as the container, and the last name of the path is stored in it.
     */
    private Object putPropertyWithPath(String path, Object value)
    {
        Object result = null;
        Vector names = parsePathForNames(path);
        Vector elements = parsePathForElements(path);
        int size = 0;
        if (elements == null || (size = elements.size()) <= 0)
        {
            throw new IllegalArgumentException("Invalid property path specification");
        } else
        {
            Object PBased = null;
            if (size == 1)
                PBased = (PBased)((PropertyElement)elements.elementAt(0)).getValue();
            else
                PBased = (PBased)((PropertyElement)elements.elementAt(size - 2)).getValue();
            if (PBased instanceof MutablePBased)
            {
                result = ((MutablePBased)PBased).putProperty((String)names.elementAt(names.size() - 1), value);
                return result;
            } else
            {
                throw new IllegalArgumentException("Interior property value not MutablePBased");
            }
        }
    }

    /**
     * A single resolved element is removed from this set by name. Otherwise the property is
     * removed from the MutablePBased container held by the second-to-last element.
     */
    private void removePropertyWithPath(String path)
    {
        Vector propertyElements = parsePathForElements(path);
        int size = 0;
        if (propertyElements == null || (size = propertyElements.size()) <= 0)
            throw new IllegalArgumentException("Invalid property path specification");
        if (size == 1)
        {
            removeProperty(((PropertyElement)propertyElements.elementAt(0)).getName());
            return;
        }
        Object PBased = (PBased)((PropertyElement)propertyElements.elementAt(size - 2)).getValue();
        if (PBased instanceof MutablePBased)
        {
            MutablePBased MutablePBased = (MutablePBased)PBased;
            String propertyName = ((PropertyElement)propertyElements.elementAt(size - 1)).getName();
            Object propertyValue = ((PropertyElement)propertyElements.elementAt(size - 1)).getValue();
            MutablePBased.removeProperty(propertyName);
            return;
        } else
        {
            throw new IllegalArgumentException("Interior property value not MutablePBased");
        }
    }

    /**
     * Unlike the three-argument form, this has no default. A miss in the upper layer falls back to
     * this set's own value, or to null.
     */
    public Object getProperty(String name, boolean equivalence)
    {
        Object result = null;
        if (equivalence && overridingProperties != null)
            result = overridingProperties.getProperty(name);
        if (result == null)
            result = getProperty(name);
        return result;
    }

    /**
     * The upper layer is created on first use. A write with equivalence set never touches the base
     * layer, so the base value stays hidden only from reads that consult the overriding layer.
     */
    public Object putProperty(String name, Object value, boolean equivalence)
    {
        Object result = null;
        if (equivalence)
        {
            if (overridingProperties == null)
                overridingProperties = new PropertySet();
            result = overridingProperties.putProperty(name, value);
        } else
        {
            result = putProperty(name, value);
        }
        return result;
    }

    private HashSet set;
    /**
     * One static probe element is shared by all instances for name lookups and is renamed before
     * each use. Its void.class value only fills the non-null rule.
     */
    private static transient PropertyElement searchElement = new PropertyElement("", void.class);
    /**
     * The overriding layer is transient, so it is not written out when the set is serialized.
     */
    private transient PropertySet overridingProperties;
    private static final long serialVersionUID = 0x40000L;

}
