package candle.kjr.panel;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The CPanel class is a JPanel that collects named components and
 * field number references and delegates its data handling to a class handler.
 */
public class CPanel extends JPanel implements Serializable
{
	public static final String	IBMCopyright = JR_Globals.IBMCopyright;

	static Unit unit = null;

	static
	{
		unit     = new Unit("CPanel", "candle.kjr.panel", "1.3");
	}

	private Hashtable components = new Hashtable(50);

	private Hashtable fieldNumberReference = new Hashtable(50);

	private CPanelHandler classHandler = null;

	private String shortName = null;
	private String longName = null;
	private String iconName = null;
	private boolean cleanUpPerformed = false;

	/** The serial version id
	 */
	static final long serialVersionUID = 0x00040000L;

	/** Cleans up this panel. */
	public void cleanup()
	{
		Function aFunction = unit.entry(entryOf.Public, "cleanup()");

		// Cleanup runs at most once. The flag is set before any other work, so a second call,
		// including one made during handler cleanup, returns at once.
		if (cleanUpPerformed) return;
		cleanUpPerformed = true;

		// Child components are detached before the handler is cleaned up and the tables are
		// released.
		removeAll();
		if (classHandler != null)
		    classHandler.cleanup();
		if (components != null)
		{
			components.clear();
			// After this, getComponent, addComponent and the component enumerations throw
			// NullPointerException, so the panel must not be used once cleaned up.
			components = null;
		}
		if (fieldNumberReference != null)
		{
			fieldNumberReference.clear();
			// The field number methods likewise throw NullPointerException after cleanup, except
			// the int overload of getFieldNumberReference, which returns null.
			fieldNumberReference = null;
		}
		shortName  = null;
		longName   = null;
		iconName   = null;
		classHandler = null;
		aFunction.exit();
	}

	/** Cleans up the panel if that has not been done yet.
 */
	public void finalize()
	{
		// The flag check means that a panel already cleaned up is not touched again here.
		if (!cleanUpPerformed) cleanup();
	}

	/**
	 * Check if a panel is valid.
	 * @return true if the panel is valid and the validity check
	 * on the class handler of this panel, if any, succeeds.
	 */
	public boolean isValid() // check validity
	{
		boolean returnVal = super.isValid();

		// The handler is consulted only when the panel itself is valid. Without a handler, the
		// panel's own result stands.
		if (returnVal && classHandler != null) returnVal = classHandler.isValid();
		return returnVal;
	}

	/**
	 * Set the panel data and update the panel fields.
	 * @param data An arbitrary data object understood by the actual panel.
	 */
	public void setData(Object data)
	{
		// Without a class handler, this and the other data methods do nothing.
		if (classHandler != null) classHandler.setData(data); // Could be a data object or something
	} // similar holding the required data-

	/** Resets all elements via the class handler.
	 */
	public void resetData()
	{
		if (classHandler != null) classHandler.resetData();
	}

	/** Sets all elements to their default values via the class handler.
	 */
	public void defaultData()
	{
		if (classHandler != null) classHandler.defaultData();
	}

	/** Save the data from each item in the data panel
 */
	public void getData()
	{
		if (classHandler != null) classHandler.getData();
	}

	/**  Requests afterDataLoaded to be sent to the handler.
 */
	public void afterDataLoaded()
	{
		if (classHandler != null) classHandler.afterDataLoaded();
	}

	/**  Set the short name of the panel.
	 * @param name The short name of this panel.
	 *@see #setLongName(String)
	 *@see #getName()
	 */
	public void setName(String name)
	{
		// This overrides the Component name accessors. The name is kept only in shortName, which
		// starts as null and is cleared by cleanup.
		shortName = name;
	}

	/**  Get the short name of the panel.
	 * @return The short name of this panel.
	 *@see #getLongName()
	 *@see #setName(String)
	 */
	public String getName()
	{
		return shortName;
	}

	/**  Set the long name of the panel.
	 * @param name The long name of this panel.
	 *@see #setName(String)
	 *@see #getLongName()
	 */
	public void setLongName(String name)
	{
		longName = name;
	}

	/**  Get the long name of the panel.
	 * @return The long name of this panel.
	 *@see #getName()
	 *@see #setLongName(String)
	 */
	public String getLongName()
	{
		return longName;
	}

	/**  Set the name of the icon of the panel.
	 * @param name The name of the icon of this panel.
	 *@see #getIconId()
	 */
	public void setIconName(String name)
	{
		iconName = name;
	}

	/**  Get the Id of the icon of the panel.
	 * @return The Id of the icon of this panel.
	 */
	public String getIconId()
	{
		return iconName;
	}

	/** Connect a handler as class handler.
 */
	public void setClassHandler(CPanelHandler aHandler)
	{
		classHandler = aHandler;
	}

	/** Get the class handler of this panel.
 *@return the panel's class handler.
 *@see #setClassHandler(CPanelHandler)
 *@see #getData()
 *@see #setData(Object)
 *@see #isValid()
 *@see #defaultData()
 *@see #afterDataLoaded()
 */
	public CPanelHandler getClassHandler() // get class handler
	{
		return classHandler;
	}

	/** Get an arbitrary panel component.
	 * @param pathName The name the JComponent is indexed by in the components Hashtable
	 * @return The indexed JComponent
	 * @see #addComponent(String, JComponent)
	 */
	public JComponent getComponent(String pathName)
	{
		JComponent returnVal = null;

		// Returns null for an absent key. Hashtable throws NullPointerException for a null key.
		if (components.containsKey(pathName)) returnVal = (JComponent)components.get(pathName);
		return returnVal;
	}

	/** Add an arbitrary panel component.
	 * @param pathName The name the JComponent is indexed by in the components Hashtable
	 * @param aValue The JComponent to add to the child components.
	 * @return true if the action took place. false if a component with the specified pathName exists already.
	 * @see #getComponent(String)
	 */
	public boolean addComponent(String pathName, JComponent aValue)
	{
		// An existing entry is never replaced. Hashtable.put rejects a null key or component with
		// NullPointerException.
		if ( components.containsKey(pathName) ) return false;
		components.put(pathName, aValue);
		return true;
	}

	/** Get all child components.
 *@return the enumeration of the child components.
 */
	public Enumeration getAllComponents()
	{
		return components.elements();
	}

	/** Get the indices of the child components.
 * @return the enumeration of the keys of the components field.
 */
	public Enumeration getComponentKeys()
	{
		return components.keys();
	}

	/** Add a field number reference.
	 **/
	public void addFieldNumberReference(String pathName, String anEntry) // Add the field number reference
	{
		// Unlike addComponent, this overwrites any earlier reference stored under the same key.
		fieldNumberReference.put(pathName, anEntry);
	}

	/** Get a specific field number reference.
	 * @return the reference, or null if there is none.
	 */
	public String getFieldNumberReference(String pathName) // Get the field number reference
	{
		String   returnVal = null;

		if ( fieldNumberReference.containsKey(pathName) ) returnVal = (String)fieldNumberReference.get(pathName);
		return returnVal;
	}

	/** Get a specific field number reference, with the key given as an integer.
	 * @return the reference, or null if there is none.
	 */
	public String getFieldNumberReference(int pathName) // Get the field number reference
	{
		String returnVal = null;

		try
		{
			// The key is turned into its decimal string, so 7 finds the entry added under "7". Any
			// exception is swallowed and null is returned.
			returnVal = getFieldNumberReference(Integer.toString(pathName));
		} catch(Exception e) { }
		return returnVal;
	}

	/** Get the entries in the field number reference.
 * @return the enumeration of the fieldNumberReference field.
 */
	public Enumeration getAllFieldNumbers() // Get all field number references
	{
		return fieldNumberReference.elements();
	}

	/** Get the indices of the entries in the field number reference.
	 * @return the enumeration of the keys of the fieldNumberReference field.
	 */
	public Enumeration getFieldNumberKeys() // Get all field number keys
	{
		return fieldNumberReference.keys();
	}

	/** Get the number of the entries in the field number reference.
 * @return the number of entries in the fieldNumberReference field.
 */
	public int getNumberOfFieldNumberKeys() // Get the number of field number references
	{
		return fieldNumberReference.size();
	}

	/** Returns the short name of the panel.
	 * @return the short name of this panel.
	 */
	public String toString()
	{
		// May return null, before setName is called or after cleanup.
		return getName();
	}
}
