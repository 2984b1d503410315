package candle.fw.model;

import candle.fw.FW_Globals;

/**
 * PBased encapsulates a NON-PRIMITIVE [object which contains one or more properties (as Object = never one of the primitive types).
 * MutablePBased furher encapsulates that NON-PRIMITIVE [object can be updated.
   *
   * This interface defines the core information about how to supply the data within
   * a PBased object.
   *
 */

public interface MutablePBased
	extends PBased 
{
	/** IBM Copyright required. */
	public static final String	copyright = FW_Globals.IBMCopyright;
		
	/** version UID
	 * @serial */
	static final long serialVersionUID = 262144L;
	
	public void setProperties(PBased collection);

	/** putProperty put a property into this PBased object
	 * @param name	property name.
	 * @param value	property value. */
	public Object putProperty(String name, Object value);
	/**
	 * The overloads below take primitive values directly. Those with overWriteOnDup add a flag for
	 * a name that is already present.
	 */
	public Object putProperty(String name, Object value, boolean overWriteOnDup);
	public Object putProperty(String name, boolean value);
	public Object putProperty(String name, boolean value, boolean overWriteOnDup);
	public Object putProperty(String name, char value);
	public Object putProperty(String name, char value, boolean overWriteOnDup);
	public Object putProperty(String name, byte value);
	public Object putProperty(String name, byte value, boolean overWriteOnDup);
	public Object putProperty(String name, short value);
	public Object putProperty(String name, short value, boolean overWriteOnDup);
	public Object putProperty(String name, int value);
	public Object putProperty(String name, int value, boolean overWriteOnDup);
	public Object putProperty(String name, long value);
	public Object putProperty(String name, long value, boolean overWriteOnDup);
	public Object putProperty(String name, float value);
	public Object putProperty(String name, float value, boolean overWriteOnDup);
	public Object putProperty(String name, double value);
	public Object putProperty(String name, double value, boolean overWriteOnDup);
	public PropertyElement putPropertyElement(PropertyElement pe);
	
	public void removeProperty(String propname);

	public void setOverridingProperties(PBased collection);


	
} // end of interface MutablePBased
