/*
 * Declares a contract for objects that bind, update and detach a CNPAppContext, each reporting a
 * boolean, and return one through getAppContext.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

public interface AppContextBindable {
      public static final String copyright = FW_Globals.IBMCopyright;
      public boolean detachAppContext(CNPAppContext appContext);
      public boolean bindAppContext(CNPAppContext appContext);
      public boolean updateAppContext(CNPAppContext appContext);
      public CNPAppContext getAppContext();  
}
