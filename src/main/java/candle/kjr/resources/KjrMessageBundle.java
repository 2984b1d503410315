package candle.kjr.resources;

import candle.kjr.JR_Globals;

import java.util.ListResourceBundle;

/**
 * The prompt and error messages of candle.kjr.util.Utility (Utility.msgBundle).
 * No message of it is asked for by key yet.
 */
public class KjrMessageBundle extends ListResourceBundle
{
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   private final static Object[][] contents = {
   };

   public Object[][] getContents()
   {
      return contents;
   }
}
