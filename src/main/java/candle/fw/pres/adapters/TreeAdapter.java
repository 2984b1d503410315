package candle.fw.pres.adapters;

import candle.fw.FW_Globals;
import candle.fw.util.AppContextBindable;
import candle.fw.util.CNPAppContext;

/**
 * The presentation adapter of the navigator tree, bound to the application
 * context of the applet (or desktop client) that shows it.
 */
public class TreeAdapter implements AppContextBindable
{
   public static final String IBMCopyright = FW_Globals.IBMCopyright;

   private CNPAppContext appContext = null;

   public boolean bindAppContext(CNPAppContext appContext)
   {
      this.appContext = appContext;
      return true;
   }

   public boolean detachAppContext(CNPAppContext appContext)
   {
      if (this.appContext != appContext)
         return false;
      this.appContext = null;
      return true;
   }

   public boolean updateAppContext(CNPAppContext appContext)
   {
      return bindAppContext(appContext);
   }

   public CNPAppContext getAppContext()
   {
      return appContext;
   }
}
