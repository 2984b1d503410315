package candle.kjr.model;

import java.io.Serializable;

/**
 * The AttributePeer interface provides access to methods
 * for handling Attributes.
 * Use this interface to get methods for accessing any kind of Attribute.
 */
public interface AttributePeer extends Serializable
{
	/** A marker to indicate an unknown attribute.
	 * The value is 0 (Integer). */
	public static final int UNKNOWN	= 0x00000000;
	/** A marker for delta type attributes.
 * The value is 1 (Integer).
 */
	public static final int DELTA	= 0x00000001;
	/** A marker for integer type attributes.
 * The value is 2 (Integer). */
	public static final int INTEGER	= 0x00000002;
	/** A marker for string type attributes.
 * The value is 4 (Integer). */
	public static final int STRING	= 0x00000004;
	/** A marker for time type attributes.
 * The value is 8 (Integer). */
	public static final int TIME		= 0x00000008;
	/** A marker for the default type attributes.
 * The value is 16 (Integer). */
	public static final int DEFAULT  = 0x00000010;
	/** A marker to tell methods to return all attribute types.
 * The value is 2147483646 (Integer). */
	public static final int ALL			= 0x7FFFFFFE;

	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/**A getter method to get the name of this attribute peer.
 *@return The name of this attribute peer.
 */
	public String getName();
	/** Get the type of this attribute peer.
 *@return the type of this attribute peer.
 */
	public int getType();

}
