package candle.kjr.model;

import com.objectspace.jgl.Array;

import java.io.Serializable;

/**
 * The ParameterizedMessage interface gives access to a message
 * template made of a name, a pattern, an affinity and parameters.
 */
public interface ParameterizedMessage extends Named, Serializable
{
	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/** Get the message's key.
	 * @return the message's key.
	 */
	public String getName();

	/** Get the message's pattern.
	 * @return the message's pattern.
	 */
	public String getPattern();

	/** Get the message's affinity.
	 * @return the message's affinity.
	 */
	public String getAffinity();

	/** Get the message's parameters.
	 * @return the message's parameters.
	 */
	public Array getParameters();
}
