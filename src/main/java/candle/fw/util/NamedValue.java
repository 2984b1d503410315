package candle.fw.util;

import candle.fw.FW_Globals;

import java.io.Serializable;

/**
 * Interface for objects containing key/value pairs
 *
 */
public interface NamedValue extends Serializable {

    /**
     * Each implementor defines the valid names and the type getType reports for each. The resolve
     * flag of getValue asks for the externalized form of the value. putValue returns an Object
     * whose meaning is left to the implementor.
     */
    public static final String copyright = FW_Globals.IBMCopyright;
    
    /**
     * The same value, 262144L, is declared by NamedValueContainer and Null.
     */
    public static final long serialVersionUID = 262144L;    
        
    /**
     * Get a value by name.
     *
     * @param name
     * name of data field to retrieve Valid data field names are defined by the implementor of NamedValue.
     *
     * @return Object
     * object as defined by the implementor of NamedValue.
     */
    public Object getValue(String name);
    
    /**
     * Get a (possibly externalized) value by name.
     *
     * @param name
     * name of data field to retrieve
     * Valid data field names are defined by the implementor of NamedValue.
     *
     * @param resolve
     * true if value is to be externalized
     *
     * @return Object
     * object as defined by the implementor of NamedValue.
     */
    public Object getValue(String name, boolean resolve);
    
    /**
     * Set a value by name.
     *
     * @param name
     * Valid names for data fields are defined by the implementor of NamedValue.
     */
    public Object putValue(String name, Object value);
    
    /**
     *  Get the data value type for a NamedValue given the name of the data field.
     *
     *  @param name
     *  name of data field. Valid data field names are defined by the NamedValue implementor.
     *
     *  @return Class
     *  class object as defined by the NamedValue implementor.
     */
    public Class getType(String name);
    
}
