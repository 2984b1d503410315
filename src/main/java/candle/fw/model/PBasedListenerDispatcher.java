package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ListenerDispatcher;
import candle.fw.util.ListenerEvent;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.EventListener;

/**
 * Class <tt>PBasedListenerDispatcher</tt> is the specialized listener
 * manager for <tt>PBasedModel</tt> listeners.
 * @version 1.5
 */
public class PBasedListenerDispatcher extends ListenerDispatcher
		   implements PBasedModel.Listener
{
	public static final String IBMCopyright = 
		FW_Globals.IBMCopyright;


	static Unit	unit = null;

	static
	{
		unit = new Unit(
			"PBasedListenerDispatcher",
			"candle.fw.model",
			"1.5"
		);
	}


	/**
	 * These codes are independent of PBasedModel.Operation, where 0 means add. Each listener
	 * method maps its event to its own code here.
	 */
	private final static int PROPERTY_CHANGED = 0;
	private final static int PROPERTY_ADDED = 1; 
	private final static int PROPERTY_REMOVED = 2;


/**
 * Implementation of the <tt>propertyChanged()</tt> method of the
 * <tt>PBasedModel.Listener</tt> class.
 * @param event Event of a changed property installed in an
 *		  <tt>PBasedModel</tt> object.
 */
public void propertyChanged(PBasedEvent event)
{
	dispatch(PROPERTY_CHANGED, event);
}


/**
 * Implementation of the <tt>propertyAdded()</tt> method of the
 * <tt>PBasedModel.Listener</tt> class.
 * @param event Event of an newly added property installed in an
 *		  <tt>PBasedModel</tt> object.
 */
public void propertyAdded(PBasedEvent event)
{
	dispatch(PROPERTY_ADDED, event);
}


/**
 * Implementation of the <tt>propertyRemoved()</tt> method of the
 * <tt>PBasedModel.Listener</tt> class.
 * @param event Event of a removed property from an
 *		  <tt>PBasedModel</tt> object.
 */

public void propertyRemoved(PBasedEvent event)
{
	dispatch(PROPERTY_REMOVED, event);
}


/**
 * Redeclaration of the inherited dispatch method.
 * @param key		Key used by this method to perform the
 *			  dispatching.
 * @param eventObject		 An implementation of the
 *			  <tt>ListenerEvent</tt> interface in general, and the
 *			  <tt>PBasedEvent</tt> specifically.
 * @param el		The listener to notify.
 */
protected void dispatch(Object key, ListenerEvent eventObject,
							EventListener el)
{
	Function f = unit.entry(entryOf.Public,
							"dispatch(Object,ListenerEvent,EventListener)");


	try
	{
	   // The key arrives as an Integer holding one of the codes above. Any other value notifies
	   // nobody.
	   switch (((Integer)key).intValue())
	   {
		  case PROPERTY_CHANGED:
			 ((PBasedModel.Listener)el).propertyChanged(
					 (PBasedEvent)eventObject);
			 break;


		  case PROPERTY_ADDED:
			 ((PBasedModel.Listener)el).propertyAdded(
					(PBasedEvent)eventObject);
			 break;


		  case PROPERTY_REMOVED:
			 ((PBasedModel.Listener)el).propertyRemoved(
					(PBasedEvent)eventObject);
			 break;
	  }
	}
	catch( Exception ex )
	{
		// Any exception from a listener, including a failed cast, stops here and never reaches the
		// model that fired the event. It is reported only when error tracing is on.
		if( f.isTracing( classOf.Error )) 
		{
			f.print( "Listener: " + el.getClass().getName() +
				", Exception caught: " );
			f.print( ex,/*printAllExceptions*/true);
		}
	}


	// Reached whether or not a listener threw an exception, so the trace entry opened above is
	// closed on both paths.
	f.exit();
}


}
