package candle.kjr.model;

import java.io.Serializable;

/**
 *  The Named interface specifies a method for identification by name.
 */
public interface Named extends Serializable
{
	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/**Get the name of the object.
 *@return the name of the object.
 */
	public String getName();
}
