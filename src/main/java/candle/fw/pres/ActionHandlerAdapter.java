package candle.fw.pres;

import candle.fw.FW_Globals;

import java.util.Hashtable;

/**
 * The base class of the portal client's action handlers. The client calls
 * {@link #execute} when the user takes the action; subclasses override it.
 */
public class ActionHandlerAdapter
{
   public static final String IBMCopyright = FW_Globals.IBMCopyright;

   /**
    * Takes the action. This adapter does nothing.
    *
    * @param context the action's context: presentation adapters by their ids
    * @param target  the object the action is taken on
    * @param parms   the action's parameters
    */
   public void execute(Hashtable context, Object target, Object[] parms)
   {
   }
}
