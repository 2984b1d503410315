package candle.fw.util;

import candle.fw.FW_Globals;

import com.objectspace.jgl.Container;
import com.objectspace.jgl.ForwardIterator;

/**
 * This interface is to be implemented by objects as getValue and putValue type
 * of interface for objects with a JGL Container value.  This allows storage
 * of objects in AWT Choices and Lists, etc.
 *
 */
public interface NamedValueContainer extends Container
{
    /**
     * Each call takes a stopIteratorAtElement position, and access stops one element before it.
     * generateUniqueElementId should return the hint unchanged unless it conflicts, and a name
     * derived from it otherwise.
     */
    public static final String copyright = FW_Globals.IBMCopyright;

	/**
	 * Same serial value as NamedValue and Null.
	 */
	public static final long serialVersionUID = 262144L;	
    
    /**
     * Get a supplier object from the model
     *
	 * @param name variable for getValue
	 * @param stopIteratorAtElement stop one element before this ForwardIterator location
	 *
     * @return Object value as defined by the implementor of NamedValueContainer.
     */
    Object getValue(String name, ForwardIterator stopIteratorAtElement);
    
    /**
     * Get a (possibly externalized) value by name.
     *
	 * @param name variable for getValue
	 * @param stopIteratorAtElement stop one element before this ForwardIterator location
	 * @param resolve translate this value, if possible (ie using a resource bundle)
	 *
     * @return Object value as defined by the implementor of NamedValueContainer.
     */
    Object getValue(String name, ForwardIterator stopIteratorAtElement, boolean resolve);
    
    /**
     * Set a value by name.
	 * @param name variable for getValue
	 * @param value of Object
	 * @param stopIteratorAtElement stop one element before this ForwardIterator location
	 */
    Object putValue(String name, Object value, ForwardIterator stopIteratorAtElement);
    
    /**
	 *  Gets the data value type for a NamedValueContainer given the name of the data field.
	 *  Valid data field names are defined by the NamedValueContainer implementor.
	 *
     *  @param name variable for getValue
     *  @return Class class object as defined by the implementor of NamedValueContainer.
     */
    Class getType(String name);
    
    /**
     * Generate a unique identifier for this element.
     * If there is a conflict of element ID names, then this method should generate a new name
     * based on the hint given in <u>elementId</u>.
     * @param elementId
     * @return String
     */
    String generateUniqueElementId(String elementId);
}
