package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.DList;

/**
 * A specialized <tt>PBased</tt> object which implements a list semantic.
 * <p>
 *
 * @see 		candle.fw.model.PBasedSequence
 * @version 1.2
 */
public class PBasedList extends PBasedSequence
{
    public static final String copyright =
        FW_Globals.IBMCopyright;


    static Unit unit = null;
    private static final long serialVersionUID = 262144;


/**
 * Tracing (kjr) setup.
 */
static
{
	unit = new Unit(
		"PBasedList",
		"candle.fw.model",
		"1.2"		
	);
 
}

/**
 * Creates a new <code>PBasedList</code> object.
 * <br>The constructed <code>PBasedList</code> object will only contain the
 * prescribed set of system domain properties.  All default domain properties
 * (e.g., constraints, etc.) are NOT installed automatically.
 * @param identifier Object to associate with the entity this object represents.
 * @param name Fully qualified type name of the entity this object represents.
 * @param version Version of the type this object represents.
 * @exception IllegalArgumentException if input violates type constraints.
 * @exception NullPointerException if required input is missing.
 */
public PBasedList(Object identifier, String name, String version)
{
    super(identifier, name, version);
    // init() runs after the superclass constructor and installs a fresh DList as the container.
    // Every constructor that does not copy ends with it.
    init();
}


/**
 * Creates a new <code>PBasedList</code> object.
 * <br>The constructed <code>PBasedList</code> object will only contain the
 * prescribed set of system domain properties.  All default domain properties
 * (e.g., constraints, etc.) are NOT installed automatically.
 * @param identifier Object to associate with the entity this object represents.
 * @param name Fully qualified type name of the entity this object represents.
 * @exception IllegalArgumentException if input violates type constraints.
 * @exception NullPointerException if required input is missing.
 */
public PBasedList(Object identifier, String name)
{
    super(identifier, name);
    init();
}


/**
 * Creates a new <code>PBasedList</code> object.
 * <br>A unique identifier will be created for the <code>PBasedList</code>
 * object. The constructed <code>PBasedList</code> object will only contain the
 * prescribed set of system domain properties.  All default domain properties
 * (e.g., constraints, etc.) are NOT installed automatically.
 * @param name Fully qualified type name of the entity this object represents.
 * @exception IllegalArgumentException if input violates type constraints.
 * @exception NullPointerException if required input is missing.
 */
public PBasedList(String name)
{
    super(name);
    init();
}


/**
 * Creates a new <code>PBasedList</code> object.
 * <br>A unique identifier will be created for the <code>PBasedList</code>
 * object. The constructed <code>PBasedList</code> object will only contain the
 * prescribed set of system domain properties.  All default domain properties
 * (e.g., constraints, etc.) are NOT installed automatically.
 * <br>The name for the entity this object represents will be the fully
 * qualified name of the class of this object.
 */
public PBasedList()
{
    super();
    init();
}


/**
 * Creates a <code>PBasedList</code> object that is a deep copy of
 * the input <code>PBasedList</code> object.
 * @param pbasedList Input <code>PBasedList</code>.
 * @exception NullPointerException if <code>pbasedList</code> is null.
 */
public PBasedList(PBasedList pbasedList)
{
    // init() is not called here, so the container is whatever copy() leaves in place rather than a
    // fresh empty DList.
    super();
    copy(pbasedList, true);
}


/**
 * Creates a <code>PBasedList</code> object that is a copy of
 * the input <code>PBasedList</code>.
 * @param pbasedList Input <code>PBasedList</code>.
 * @param deep If true, the input object is cloned deeply.
 * @exception NullPointerException if <code>pbasedList</code> is null.
 */
public PBasedList(PBasedList pbasedList, boolean deep)
{
    super();
    copy(pbasedList, deep);
}


/**
 * Inserts the specified element at the specified position in this List.
 * Shift the element currently at that postion (if any) and any subsequent
 * elements to the right (adds one to their indices).
 * @param index Position at which the specified element is to be inserted.
 * @param element Element to be inserted.
 * @exception NullPointerException if <tt>element</tt> is <tt>null</tt>.
 */
public void insert(int index, Object element)
{
    // Null elements are rejected before the container is touched, so a failed insert leaves the
    // list unchanged. The index is handed to the DList unchecked.
    if (element != null)
    {
        ((DList) getContainer()).insert(index, element);
    }
    else
    {
        throw new NullPointerException();
    }
}


/**
 * Creates a shallow copy of this object.
 * @return Object of the type <code>PBasedList</code>, or null if copying fails.
 * @see #clone()
 */
public Object cloneShallow() throws CloneNotSupportedException
{
    // Returns null instead of throwing when the copy constructor fails. CloneNotSupportedException
    // is never thrown from this body because every Exception is caught.
    PBasedList list = null;
    try {
        list = new PBasedList(this, false);
    } catch (Exception e) {
    }
    return list;
}


/**
 * Creates a deep copy of this object.
 * @return Object of the type <code>PBasedList</code>, or null if copying fails.
 * @see #clone()
 */
public Object cloneDeep() throws CloneNotSupportedException
{
    // Same contract as cloneShallow(), but the copy is deep.
    PBasedList list = null;
    try {
        list = new PBasedList(this, true);
    } catch (Exception e) {
    }
    return list;
}


/**
 * Installs an empty DList as the container. insert() casts the container to DList and relies on
 * this.
 */
private void init()
{
    setContainer(new DList());
}



}
