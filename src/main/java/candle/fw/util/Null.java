package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.resources.KfwBundle;

import java.io.Serializable;

/**
 * This class represents the Null Object used to represent a null value when
 * providing information to NamedValueContainer services.  The method putValue is able
 * to accept a null value and to internally use a Null Object to which it can map
 * the null value.  The DataModel maintains this Null Object and returns it when
 * the null value is passed in to getValue.
 *
 */
public class Null
implements Serializable
{
    public static final String IBMCopyright = FW_Globals.IBMCopyright;

	/**
	 * Read once when the class is initialized, so every Null instance prints the same bundle text
	 * for NULL_OBJECT. A missing bundle entry fails class initialization.
	 */
	private static final String nullText = KfwBundle.getBundle().getString("NULL_OBJECT");
	
	/**
	 * Matches the 262144L used by NamedValue and NamedValueContainer.
	 */
	private static final long serialVersionUID = 262144L;
	
	/**
	 * @return <string>
     */
    public String toString(){
        return nullText;
    }
}
