/*
 * Interface for looking up a Functor by its string identifier.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

public interface FunctorAccessor
{
   static public final String copyright = FW_Globals.IBMCopyright;

   Functor getFunctor(String id);
}
