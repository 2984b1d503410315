package candle.kjr.model;

import candle.kjr.JR_Globals;

import java.io.Serializable;

/**
 * The Identifiable interface defines methods for
 * handling the identifiable data of an object:
 * its Id, name and description.
 * These can be retrieved using the getter methods of this interface.
 */
public interface Identifiable extends Serializable
{
	/**
	 * Fields of an interface are implicitly public, static and final, so every implementing class
	 * inherits this constant. Its value is taken from JR_Globals when this interface is
	 * initialized.
	 */
	public final static String IBMCopyright = JR_Globals.IBMCopyright;

	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/** Get the ID of this object.
	 * @return the ID of this object.
	 */
	public Object getId();

	/** Set the ID of this object.
	 * @param id the new ID.
	 */
	public void setId(int id);

	/** Get the name of the identifiable object.
 * @return the name of the identifiable object.
 */
	public String getName();

	/** Set the name of the identifiable object.
	 * @param name the new name.
	 */
	public void setName(String name);

	/** Get the description of this object.
	 * @return the description of this object.
	 */
	public String getDescription();

	/** Set the description of this object.
	 * @param description the new description.
	 */
	public void setDescription(String description);
}
