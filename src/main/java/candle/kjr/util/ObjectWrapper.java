package candle.kjr.util;

import candle.kjr.JR_Globals;

import java.io.Serializable;

/**
 * Through this interface, every implementation is Serializable.
 */
public interface ObjectWrapper extends Serializable
{
   public final static String IBMCopyright = JR_Globals.IBMCopyright;
   static final long serialVersionUID = 262144L;

	/**
	 * Fetches this wrapper's enclosed Object
	 * @return the current Object
	 */
    public Object getObject();
}
