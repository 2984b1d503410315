/*
 * Declares a keyed symbol store for reading, writing and querying the types of values by string
 * key.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

public interface EvaluatorSymbolAdapter {

  public static final String copyright = FW_Globals.IBMCopyright;

  public Object getValue(String key);

  public void setValue(String key, Object value);

  public Class getType(String key);

}
