/*
 * Gives model nodes a JGL Container of elements plus lookup, attribute access and iteration over
 * it. Searches wrap elements() in a ConditionalEnumerationFix that yields only the elements a
 * predicate accepts. elements(), start(), begin(), finish() and end() all return the nested
 * Iterator, which wraps a JGL iterator taken from the container and positioned by advancing.
 * Subclasses supply the container through setContainer or copy and implement removal, replacement,
 * counting and plain containment. Size, emptiness and clearing tolerate a missing container, while
 * add, the comparator-based contains and iterator creation need it set.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ConditionalEnumerationFix;
import candle.fw.util.FailedOperationException;
import candle.fw.util.MethodNotSupportedException;
import candle.fw.util.NamedValueContainer;
import candle.kjr.JR_Utility;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Container;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.InputIterator;
import com.objectspace.jgl.RandomAccessIterator;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.predicates.BindSecondPredicate;

import java.util.Enumeration;

 
public abstract class PBasedContainer
    extends    PBasedModel
    implements NamedValueContainer
{
    public static final String copyright = FW_Globals.IBMCopyright;
    static Unit unit = new Unit("PBasedContainer", "candle.fw.model", "1.6");
    /**
     * Shared by every instance of every subclass, so ids from different containers do not repeat
     * within one run; it is incremented before use, so the first id is 1.
     */
    private static transient long idCounter = 0;
    private static final long serialVersionUID = PBased.serialVersionUID;
    
   
    /**
     * Null until setContainer or copy assigns it.
     */
    protected Container container;
    

    protected PBasedContainer(Object parent, String type, String name)
    {
        super (parent, type, name);
    }

    protected PBasedContainer(Object parent, String type)
    {
        super (parent, type);
    }

    protected PBasedContainer(String name)
    {
        super(name);
    }

    protected PBasedContainer()
    {
        super();
    }

    protected PBasedContainer(PBasedContainer p)
    {
        // Both copy constructors run the no-argument superclass constructor and then copy p; this
        // one copies deeply.
        copy(p, true);
    }

    protected PBasedContainer(PBasedContainer p, boolean cloneDeep)
    {
        copy(p, cloneDeep);
    }
    
	public Object cloneDeep(boolean deep)
    {
        // Always throws, so a copy has to come from the copy constructors or copy instead.
        throw new MethodNotSupportedException(
            "cloneDeep not supported by PBasedContainer");
    }
    

    public Enumeration find(Object element)
    {
        // The element is bound as the second argument of JR_Utility.EqualTo, so each contained
        // item is tested as EqualTo(item, element), lazily from a fresh begin iterator.
        if (element != null)
            return new ConditionalEnumerationFix(elements(), new BindSecondPredicate(JR_Utility.EqualTo, element));
        else
            throw new NullPointerException();
    }

    public Enumeration find(UnaryPredicate p)
    {
        if (p != null)
            return new ConditionalEnumerationFix(elements(), p);
        else
            throw new NullPointerException();
    }

    public Enumeration find(PBased base)
    {
        return find(new PBasedMatchPredicate(base));
    }

    public PBased findFirst(PBased base)
    {
        // Returns the first element accepted by the match predicate built from base, cast to
        // PBased, or null when none matches.
        Enumeration e = find(base);

        if  (e != null && e.hasMoreElements())
            return (PBased) e.nextElement(); 
		else
		    return null;
    }
    
    public String generateUniqueElementId(String root)
    {
        // For example, root "node" yields "node_1" and then "node_2" on the next call, while a
        // null root yields just the number, such as "3".
        if (root != null)
            return (root + "_" + String.valueOf(++idCounter));
        else
            return String.valueOf(++idCounter);
    }   
    
    public Object add(Object element)
    {
        // Needs the container to be set; returns this so adds can be chained.
        container.add(element);
        return this;
    }
    
    public Object getValue(String attributeName, ForwardIterator iterator)
    {
        return getValue(attributeName, iterator, true);
    }

    public Object getValue(String attributeName, ForwardIterator iterator, 
        boolean checkForTemporaryOverrideAttribute)
    {
        if (attributeName != null && iterator != null)
        {
            // Reads the element at the iterator's current position without moving it; elements
            // that are not PBased give null rather than an error.
            Object value = iterator.get();
            if (value instanceof PBased)
            {
                PBased model = (PBased) value;
                return model.getProperty(attributeName, checkForTemporaryOverrideAttribute);
            }
            else
                return null;
        }
        else
            throw new NullPointerException();
    }

    public Object putValue(String attributeName, Object value, ForwardIterator iterator)
    {
        // A null value is rejected along with a null name or iterator; only MutablePBased elements
        // are written, and others give null and stay unchanged.
        if (attributeName != null && value != null && iterator != null)
        {
            Object containedValue = iterator.get();
            if (containedValue instanceof MutablePBased)
            {
                MutablePBased target = (MutablePBased) containedValue;
                return target.putProperty(attributeName, value);
            }
            else
                return null;
        }
        else
            throw new NullPointerException();
    }


    /**
     * Removal, replacement, counting and exact membership are defined by each subclass for its own
     * container.
     */
    public abstract int remove(Object value);

    public abstract int remove(Object value, int count);

    public abstract Object remove(Enumeration position);

    public abstract int remove(Enumeration enum0, Enumeration enum1);

    public abstract int replace(Object oldObject, Object newObject);

    public abstract int count(Object object);

    public abstract boolean contains(Object object);
            
      
    public boolean contains(Object object, BinaryPredicate comparator)
    {
        if (object != null && comparator != null)
        {
            // The size check avoids building the filtering enumeration for an empty container;
            // otherwise the result is true as soon as one element satisfies comparator(element,
            // object).
            return ((getContainer().size() > 0) && (new ConditionalEnumerationFix(getContainer().elements(), new BindSecondPredicate(comparator, object))).hasMoreElements());
        }
        else
            throw new NullPointerException();
    }
    public int size()
    {
        // A missing container reads as empty with unlimited capacity, and clear on it does
        // nothing.
        return container != null ? container.size() : 0;
    }
    
    public int maxSize()
    {
        return container != null ? container.maxSize() : Integer.MAX_VALUE;
    }
    
    public boolean isEmpty()
    {
        return container != null ? container.isEmpty() : true;
    }
    
    public void clear()
    {
        if (container != null)
            container.clear();
    }

    public Enumeration elements()
    {
        return begin();
    }
    
    public ForwardIterator start()
    {
        return begin();
    }

    public Iterator begin()
    {
        return new Iterator(this);
    }

    public ForwardIterator finish()
    {
        return end();
    }

    public Iterator end()
    {
        // Positioned one past the last element, e.g. at 3 for a three-element container.
        return new Iterator(this, size());
    }

    public static class Iterator implements RandomAccessIterator
    {
	/**
	 * Set by every public constructor; the protected no-argument constructor leaves it null for
	 * subclasses to fill.
	 */
	protected ForwardIterator iter;
		
		
	public Iterator(PBasedContainer collection)
	{
	    this(collection, 0);
	}
		
	public Iterator(PBasedContainer collection, int pos)
	{
	    super();
				
	    if (collection != null)
	    {		
		// Valid positions run from 0 to size inclusive, so a container of size 3 accepts 0 to 3,
		// with 3 as the end position, while -1 or 4 throw. The container must be set, because its
		// elements() supplies the wrapped iterator.
		if (pos > -1 && pos <= collection.size())
		{
		    iter = (ForwardIterator) collection.container.elements();
		    iter.advance(pos);		
		}
		else
		    throw new IndexOutOfBoundsException("Specified index invalid");
	    }
	    else
		throw new NullPointerException();
	}

	public Iterator(Enumeration enum0)
	{
	    super();
				
	    if (enum0 != null)
	    {		
		if (enum0 instanceof Iterator)
		{
		    Iterator iter2 = (Iterator) enum0;
					
		    // The wrapped iterator is cloned, so the new Iterator moves independently of the one
		    // it was copied from; any other kind of enumeration is rejected.
		    iter = (ForwardIterator) iter2.iter.clone();
		}
		else
		    throw new IllegalArgumentException("Object argument not a PBasedContainer.Iterator");
	    }
	    else
		throw new NullPointerException();
	}

	protected Iterator()
	{
	    super();
	}

	public Iterator(Iterator iter)
	{
	    super();
	    this.iter = (ForwardIterator) iter.iter.clone();
	}
		
	public Object clone()
	{
	    return new Iterator(this);
	}
		
	public boolean equals(Object obj)
	{
	    if (obj instanceof Iterator)
	    {
		Iterator iter2 = (Iterator) obj;
				
		// Equality is decided entirely by the wrapped iterators' own equals.
		return iter.equals(iter2.iter);
	    }
	    else
		return false;
	}
		
		
	public boolean atBegin()
	{
	    return iter.atBegin();
	}
		
	public boolean atEnd()
	{
	    return iter.atEnd();
	}

	public boolean hasMoreElements()
	{
	    return iter.hasMoreElements();
	}
		
	public void advance()
	{
	    iter.advance();
	}
		
	public void advance(int offset)
	{
	    iter.advance(offset);
	}
		
	public void retreat()
	{
	    try
	    {
		// Stepping back is a negative advance, and retreat(int) does the same with the negated
		// offset, so retreat(2) calls advance(-2); if the wrapped iterator throws, the failure is
		// reported as MethodNotSupportedException.
		iter.advance(-1);
	    }
	    catch (Exception e)
	    {
		throw new MethodNotSupportedException(
		    "Method not supported by this type of Iterator");
	    }
	}
		
	public void retreat(int offset)
	{
	    try
	    {
		iter.advance(-offset);
	    }
	    catch (Exception e)
	    {
		throw new MethodNotSupportedException(
		    "Method not supported by this type of Iterator");
	    }
	}

	public Object nextElement()
	{
	    return iter.nextElement();
	}
		

	public Object get()
	{
	    return iter.get();
	}

	public Object get(int offset)
	{
	    return iter.get(offset);
	}
		
	public void put(Object obj)
	{
	    // Null elements are never stored through this iterator, here or in the offset form.
	    if (obj != null)
	    {
		iter.put(obj);
	    }
	    else
		throw new NullPointerException();
	}
		
	public void put(int offset, Object obj)
	{
	    if (obj != null)
	    {
		iter.put(offset, obj);
	    }
	    else
		throw new NullPointerException();
	}
		

	public int distance(ForwardIterator i2)
	{
	    return iter.distance(i2);
	}
		
	public int index()
	{
	    if (iter instanceof RandomAccessIterator)
	    {
		return ((RandomAccessIterator) iter).index();
	    }
				
	    // Without random access, the index is the distance from a fresh start iterator over the
	    // same container to the current position.
	    return ((ForwardIterator) iter.getContainer().elements())
		.distance(iter);
	}
		
	public boolean less(RandomAccessIterator iter2)
	{
	    return index() < iter2.index();
	}
		

	public Container getContainer()
	{
	    return iter.getContainer();
	}
		
	public boolean isCompatibleWith(InputIterator i2)
	{
	    // The argument must be a PBasedContainer.Iterator, or the cast fails with
	    // ClassCastException; compatibility is then decided by the two wrapped iterators.
	    return iter.isCompatibleWith(((Iterator) i2).iter);
	}
    }
	

    public void copy(PBasedContainer p, boolean cloneDeep)
    {
        Function function = unit.entry(entryOf.Restricted, "copy(PBasedContainer, boolean)");
        
        if (p == null)
        {
            throw new NullPointerException();
        }

        // Superclass state is copied first; the container is then cloned deep or shallow through
        // ObjectCloneHelper.
        super.copy(p, cloneDeep);
        
        // When the source has no container, this object's container is left as it was rather than
        // cleared.
        if (p.container != null)
        {
            if (cloneDeep)
                container = (Container) ObjectCloneHelper.cloneDeep(p.container);
            else
                container = (Container) ObjectCloneHelper.cloneShallow(p.container);

            // A null clone result counts as failure and raises FailedOperationException after
            // tracing the source.
            if (container == null)
            {
                if (function.isTracing(classOf.Error))
                {
                    function.print("ERROR: Copy unsuccessful, clone" + (cloneDeep ? "Deep()" : "Shallow()") + " failed");
                    function.print("ERROR: PBasedContainer being cloned: "+p.toString());
                }

    	        throw new FailedOperationException();
            }
        }

        function.exit();
    }

    public String toString()
    {
        return super.toString();
    }
    
    public boolean equals(Object that)
    {
        return super.equals(that);
    }
    

    protected Container getContainer()
    {
        return container;
    }
  
    protected PBasedContainer setContainer(Container container)
    {
        // Replaces the container reference without copying it and returns this for chaining.
        this.container = container;
        return this;
    }
   
    protected void finalize()
    {
        // Drops the container reference when the object is finalized.
        container = null;
    }
}
