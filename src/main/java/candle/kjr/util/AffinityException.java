package candle.kjr.util;

import candle.kjr.JR_Globals;

/**
 * Thrown when a String or an Array does not hold a well formed affinity.
 */
public class AffinityException extends Exception
{
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   /**
    * @param message  describes the malformed affinity
    */
   public AffinityException(String message)
   {
      super(message);
   }
}
