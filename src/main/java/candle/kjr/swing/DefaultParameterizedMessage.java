/*
 * Holds a named message for the ParameterizedMessage interface: a name, a pattern, a parameter
 * array and an affinity, each returned by a plain getter.
 */
package candle.kjr.swing;

import candle.kjr.model.ParameterizedMessage;

import com.objectspace.jgl.Array;

//_____________________________________________________________________________
public class DefaultParameterizedMessage implements ParameterizedMessage {

	String name;
	String pattern;
	Array  parms;
	String affinity;
	
	//__________________________________________________________________________
	public DefaultParameterizedMessage(String name) 
	{
		// Only the name is set here; pattern, parms and affinity are package-private and stay null
		// until code in this package assigns them.
		this.name = name;
	}

	//__________________________________________________________________________
	public String getName() {
		return name;
	}

	//__________________________________________________________________________
	public String getPattern() {
		return pattern;
	}

	public String getAffinity() {
		return affinity;
	}

	//__________________________________________________________________________
	public Array getParameters() 
	{
		return parms;
	}
}
