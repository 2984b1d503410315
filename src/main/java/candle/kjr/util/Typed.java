package candle.kjr.util;

import candle.kjr.JR_Globals;

/**
 * Interface which describes an object that reports the type it is of.
 */
public interface Typed
{
   /**
    * Interface fields are implicitly public, static and final, so every implementer inherits this
    * constant.
    */
   final static String IBMCopyright = JR_Globals.IBMCopyright;

   /**
    * Returns the type of this object
    * 
    * @return the type
    */
   public String getType();
}
