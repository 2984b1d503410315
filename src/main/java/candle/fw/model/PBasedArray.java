/*
 * Array-backed PBased sequence. Each constructor either installs a jgl Array as the container (a
 * new empty one unless one is supplied) or copies another PBasedArray, shallowly or deeply,
 * through the inherited copy. It adds index-based insert and remove, capacity reservation and a
 * traced dump on top of the container behaviour inherited from PBasedContainer.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Container;

import java.util.Enumeration;

public class PBasedArray extends PBasedSequence
{
 public static final String copyright = FW_Globals.IBMCopyright;
 static Unit unit = new Unit("PBasedArray", "candle.fw.model", "1.2");
 private static final long serialVersionUID = PBased.serialVersionUID;

    public PBasedArray(Object parent, String name, String type)
    {
        super(parent, name, type);
        init(null);
    }
    
    public PBasedArray(Object parent, String name)
    {
        super(parent, name);
        init(null);
    }
    
    public PBasedArray(String name)
    {
        super(name);
        init(null);
    }
    
    /**
     * Adopts the given Array as the container rather than copying it, so changes made through
     * either reference are seen by both.
     */
    public PBasedArray(Array array)
    {
        init(array);
    }
    
    public PBasedArray(Object parent, String name, Array array)
    {
        super(parent, name);
        init(array);
    }
   
    public PBasedArray()
    {
        init(null);
    }

    /**
     * Deep copy by default; use the two-argument form for a shallow one.
     */
    public PBasedArray(PBasedArray a)
    {
        copy(a, true);
    }

    public PBasedArray(PBasedArray a, boolean cloneDeep)
    {
        copy(a, cloneDeep);
    }
    
    /**
     * Null elements are rejected with NullPointerException. The index and any range checking are
     * left to the jgl Array.
     */
    public void insert(int index, Object element)
        throws ClassCastException, IllegalArgumentException
    {
        if (element != null)
            ((Array) getContainer()).insert(index, element);
        else
            throw new NullPointerException();
    }

    public Object remove(int index)
        throws IllegalArgumentException
    {
        return ((Array) getContainer()).remove(index);
    }
    
    public Object cloneShallow()
        throws CloneNotSupportedException
    {
        PBasedArray obj = null;

        try
        {
            obj = new PBasedArray(this, false);
        }
        catch (Exception e)
        {
        }
            
        return obj;
    }

    public Object cloneDeep()
        throws CloneNotSupportedException
    {
        PBasedArray obj = null;

        try
        {
            obj = new PBasedArray(this, true);
        }
        catch (Exception e)
        {
        }
            
        return obj;
    }
    
    /**
     * Reserves room for newCapacity more elements beyond the current size. Example: with 5
     * elements, ensureCapacity(10) asks the Array for 15. Zero does nothing, and a negative value
     * throws IllegalArgumentException.
     */
    public void ensureCapacity(int newCapacity)
        throws IllegalArgumentException
    {
        if (newCapacity < 0)
            throw new IllegalArgumentException();

        if (newCapacity > 0)
        {
            Container container = getContainer();
            
            if (container != null)
                ((Array) container).ensureCapacity(newCapacity + container.size());
        }
    }
 
    private void init(Array container)
    {
        if (container == null)
            setContainer(new Array());
        else
            setContainer(container);
    }

    /**
     * Prints the element count and each element's toString through the trace unit, labelled with
     * msg, or with "PBasedArray" when msg is null or empty. Every element must be PBased or the
     * cast fails.
     */
    public void dump(String msg, boolean withChildren)
    {
        Function function = unit.entry(entryOf.Public, "dump()");

        String id = "PBasedArray";
        if (msg != null && msg.length() > 0)
            id = msg;


        Enumeration children = elements();
        if (children == null)
            function.print(id + " is empty");
        else
        {
            function.print(id + " element count: " + size());

            int i = 0;
            PBased child = null;
            while (children.hasMoreElements())
            {
                child = (PBased) children.nextElement();

                function.print("*** " + id + "[" + i++ + "] *** ");
                function.print(child.toString());
            }
        }

        function.exit();
    }
}
