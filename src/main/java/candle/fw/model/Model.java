package candle.fw.model;

import candle.fw.FW_Globals;

import java.io.Serializable;

/**
 * Model interface.
 */
public interface Model
	extends Cloneable, Serializable
{
	/** IBM Copyright required. */
	public static final String	copyright = FW_Globals.IBMCopyright;
		
	/** version UID
	 * @serial */
	static final long serialVersionUID = 262144L;
	
	/**
	 * Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object.
	 * @throws CloneNotSupportedException	if the object's class does not support the Cloneable interface. 
	 */
	public Object clone()
		throws CloneNotSupportedException;

	/** This method is used to generate a new, shallow copy (i.e., only the fields of this 
	 * object are copied) of this instance of the Model.
	 * @return	Object	a reference to the new, shallow copy.
	 * @exception CloneNotSupportedException Class does not implement Cloneable interface.
	 * */ 
	public Object cloneShallow()
		throws CloneNotSupportedException;
		
	/** This method is used to generate a new, deep copy (i.e., each object in a 
	 * hierarchy of nested objects is copied) of this instance of the Model.
	 * @return	Object	a reference to the new, deep-copy.
	 * @exception CloneNotSupportedException Class does not implement Cloneable interface.
	 */ 
	public Object cloneDeep()
		throws CloneNotSupportedException;

	/** comparator */
	public boolean equals(Object obj);

	/** hash code method*/
	public int hashCode();

	/** string representation of object */
	public String toString();
	
} // end of interface Model
