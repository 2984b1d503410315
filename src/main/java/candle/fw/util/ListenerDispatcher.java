package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.JR_Utility;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.algorithms.Printing;

import java.util.Enumeration;
import java.util.EventListener;

/**
 *
 * Abstract class the provides a HashMap and method definitions for managing
 * a Registry which contains EventListener objects and a ListenerEvent dispatch
 *
 */

public abstract class ListenerDispatcher
{
	public static final String IBMCopyright = FW_Globals.IBMCopyright;

	static Unit unit = new Unit("ListenerDispatcher", "candle.fw.util", "1.4");

	/**
	 * Initial registry size is 5 entries, grown when the load factor of 0.75 is exceeded, so a
	 * sixth listener can trigger the first growth.
	 */
	private static final int    DEFAULT_CAPACITY    = 5;
	private static final float  DEFAULT_LOAD_FACTOR = 0.75f;

    /**
     * Keys are listeners. The value is void.class when a listener has neither context nor
     * predicate, and a ListenerInfo otherwise. Every reader tests for void.class before casting.
     */
    private HashMap registry;
    /**
     * Only dispatch reads this flag; registration and removal work the same while suspended.
     */
    private boolean dispatchIsEnabled = true;

	/**
	 * Registers listener object as a listener, no context.
	 * The dispatch method will pass the ListenerEvent, no context.
	 *
	 * @param listener     object to receive events
	 */
    public void addListener(EventListener listener){
        addListener(listener, null, null);
    }


	/**
	 * Registers listener object supplying a context.
	 * The dispatch method will set the context as the ListenerEvent's context
	 *
	 * @param listener     object to receive events
	 * @param context      object to register with the listener
	 */
    public void addListener(EventListener listener, Object context){
        addListener(listener, context, null);
    }


	/**
	 * Registers listener object supplying a predicate.
	 * The dispatch method will send the event if the predicate is true
	 *
	 * @param listener     object to receive events
	 * @param predicate    to determine if this listener should receive the event
	 */
    public void addListener(EventListener listener, UnaryPredicate predicate){
        addListener(listener, null, predicate);
    }


	/**
	 * Registers listener object supplying a context and predicate.
	 * The dispatch method will set the context as the ListenerEvent's context
	 * and send the event only if the predicate is true
	 *
	 * @param listener     object to receive events
	 * @param context      object to register with the listener
	 * @param predicate    to determine if this listener should receive the event
	 */
    public void addListener(EventListener listener, Object context, UnaryPredicate predicate){
		// Adding a listener that is already registered does nothing. Its existing context and
		// predicate are kept, and setContext or setPredicate must be used to change them.
		Function function = unit.entry(entryOf.Public, "addListener()");

        ListenerInfo info = null;

        if (listener != null){

            try{
                if (registry.count(listener) == 0){

                    //  No context or predicate specified, no need to allocate a ListenerInfo object
                    if (context == null && predicate == null){
                        // void.class is a shared marker value, so plain listeners need no
                        // ListenerInfo allocation.
                        registry.put(listener, void.class);
                    }
                    else{
                        info = new ListenerInfo(context, predicate);

                        registry.put(listener, info);
                    }
                }
            }
            catch (Exception e){
                // Failures here are only traced; the caller gets no exception and the listener may
                // not be registered.
                if (function.isTracing(classOf.Error)){
                    function.print("Exception caught trying to add listener: " + listener.getClass().getName());
                    if (registry == null)
                        function.print("Registry is null");
                }
            }
        }
        else
            throw new NullPointerException();

        function.exit();
    }

    /**
     * Remove a listener object from the listener registry
     *
	 * @param  listener EventListener to be removed
     */
    public void removeListener(EventListener listener)
    {
        if (listener != null){
            try{
                // Removing a listener that was never registered is silent.
                registry.remove(listener);
            }
            catch (Exception e){}
        }
        else
            throw new NullPointerException();
    }


    /**
     * Removes all objects from the listener registry.
     *
     */
    public void removeAllListeners(){
        try{
            registry.clear();
        }
        catch (Exception e){}
    }


	/**
     * Get the number of listeners in the registry
     *
	 * @return      the number of items in the registry
	 */
    public int listenerCount(){
        // Stays 0 if the registry cannot be read, which makes dispatch skip all listeners.
        int count = 0;

        try{
            count = registry.size();
        }
        catch (Exception e){}

        return count;
    }


	/**
	 * Get the context object registered with the given listener.  If the listener
	 * given is not registered nor currently in the registry, a NullPointerException
	 * is thrown.
	 *
	 * @param  listener     an object in the listener registry
	 * @return     the context object registered with the listener, or null
	 */
    public Object getContext(EventListener listener){
        Object context = null;
        Object obj = null;

        // A null or unregistered listener throws NullPointerException. A registered listener with
        // a marker entry returns null.
        if (listener != null && registry.count(listener) != 0){

            obj = registry.get(listener);

            if (obj != void.class)
                context = ((ListenerInfo) obj).context;
        }
        else
            throw new NullPointerException();

        return context;
    }


	/**
	 * Set the context object to the given listener, creating a new registry
	 * entry as nescessary.
	 *
	 * @param  listener     an object in the listener registry
	 * @param  context      a new context object to be registered
	 * @return     the previously registered context object, or null
	 */
    public Object setContext(EventListener listener, Object context){

        Object prev = null;
        Object obj = null;

        if ((listener != null) && (registry.count(listener) != 0)){

            obj = registry.get(listener);

            // The ListenerInfo is changed in place, so the registry entry needs no new put.
            if (obj != void.class){   // Registry entry is a ListenerInfo object

                prev = ((ListenerInfo) obj).context;
                ((ListenerInfo) obj).context = context;
            }
            else
                registry.put(listener, new ListenerInfo(context, null));
        }
        else
            throw new NullPointerException();

        return prev;
    }


	/**
	 * Get the predicate object registered with the given listener.  If the
	 * listener is not currently in the registry, a NullPointerException is thrown.
	 *
	 * @param  listener     an object listener in the registry
	 * @return     the UnaryPredicate object registered, or null
	 */
    public UnaryPredicate getPredicate(EventListener listener){

        Object obj = null;
        UnaryPredicate predicate = null;

        if (listener != null && registry.count(listener) != 0){

            obj = registry.get(listener);

            if (obj != void.class)
                predicate = ( ((ListenerInfo) obj).predicate );
        }
        else
            throw new NullPointerException();

        return predicate;
    }


	/**
	 * Set the predicate object to the given listener, creating a new registry
	 * entry as nescessary.
	 *
	 * @param  listener     an object in the registry
	 * @param  predicate    a new UnaryPredicate object to be registered
	 * @return     the previously registered UnaryPredicate object, or null
	 */
    public UnaryPredicate setPredicate(EventListener listener, UnaryPredicate predicate){

        UnaryPredicate prev = null;
        Object obj = null;

        if ((listener != null) && (registry.count(listener) != 0)){
            obj = registry.get(listener);

            if (obj != void.class){   // Registry entry is a ListenerInfo object
                // Same in-place update as setContext; a marker entry is replaced by a ListenerInfo
                // with no context and returns null.
                prev = ((ListenerInfo) obj).predicate;
                ((ListenerInfo) obj).predicate = predicate;
            }
            else
                registry.put(listener, new ListenerInfo(null, predicate));
        }
        else
            throw new NullPointerException();

        return prev;
    }


	/**
	 * Returns an enumeration of the listeners in this objects's registry.
	 *
	 * @return     an enumeration of this object's listeners of type EventListener
	 */
    public Enumeration listeners(){
        return registry.keys();
    }


	/**
	 * Disabled the dispatching of events to listeners registered with this object
	 *
	 */
    public void suspend(){
        // Events dispatched while suspended are dropped, not queued, so resume does not replay
        // them.
        dispatchIsEnabled = false;
    }


	/**
	 * Enables the dispatching of events to listeners registered with this object
	 *
	 */
    public void resume(){
        dispatchIsEnabled = true;
    }


	/**
	 * Indicates if the dispatching of events to listeners registered
	 * with this object is enabled or disabled.
	 *
	 * @return     true if dispatching is enabled, false if disabled
	 */
    public boolean isEnabled(){
        return dispatchIsEnabled;
    }


	/**
     *
	 * @param  obj  to be compared to this ListenerDispatcher object
	 * @return      true if obj is equal to this
	 */
	public boolean equals(Object obj){
        boolean flag = false;

        try{
            // Equality compares registries only, not the enabled flag or the subclass type. Two
            // different subclasses with equal registries compare equal.
            flag = (obj instanceof ListenerDispatcher) && registry.equals(((ListenerDispatcher) obj).registry);
        }
        catch (Exception e){};

		return flag;
	}


	/**
     *
	 * @return     the registry's string representation
	 */
	public String toString(){
        return Printing.toString(registry, "candle.fw.util.ListenerDispatcher");
	}



    /**
	 * Dispatches a ListenerEvent to each EventListener object in the listener registry,
     * the event ID is an integer
     * Calls a service implemented by ListenerDispatcher subclasses by passing the
     * ListenerEvent and the EventListener
     *
	 * @param  event     ListenerEvent
     * @param  functionID    int ID used by the subclass to determine which function to call
	 */
    protected void dispatch(int functionID, ListenerEvent event){
        // The int overload boxes the ID, so subclasses always receive an Integer from it. The
        // Object overload repeats this check, so both entry points honour suspend.
        if (dispatchIsEnabled)  // check suspend and resume state
            dispatch( new Integer(functionID), event );
    }

	/**
	 * Dispatches a ListenerEvent to each EventListener object in the listener registry,
     * the event ID is an object
     * Calls a service implemented by ListenerDispatcher subclasses by passing to it the
     * ListenerEvent and the EventListener
	 *
     * @param  functionID    object ID used to specialize an event
	 * @param  event   ListenerEvent
	 */
    protected void dispatch(Object functionID, ListenerEvent event){
		Function function = unit.entry(entryOf.Public, "dispatch(Object,ListenerEvent)");
        Enumeration enumeration;
        EventListener listener = null;
        Object listenerInfoObj = null;

        try{

            // Returns early when suspended or when the registry is empty or unreadable.
            if (dispatchIsEnabled && listenerCount() > 0){  // chech suspend state, registry not empty

                enumeration = listeners();

                while (enumeration.hasMoreElements()){

                    listener = (EventListener) enumeration.nextElement();

                    try{
                    // Set the context object, if specified, and check the predicate object, if specified
                    listenerInfoObj = registry.get(listener);

                    // A listener gets the event if its entry is a marker, if its ListenerInfo has
                    // no predicate, or if its predicate returns true for this event.
                    if (listenerInfoObj == void.class ||
                            (((ListenerInfo)listenerInfoObj).predicate == null ||
                            ((ListenerInfo)listenerInfoObj).predicate.execute(event))){

                        // The same event object goes to every listener. Only ListenerInfo entries
                        // overwrite its context, so a marker entry receives whatever context the
                        // event already held.
                        if (listenerInfoObj != void.class)
                            event.setContext(((ListenerInfo) listenerInfoObj).context);

                        dispatch(functionID, event, listener);
                    }
                    }
                    catch (Exception e){
                        if (function.isTracing(classOf.Error)){
                            function.print("Excpetion dispatching functionID: " + functionID +
                                ", Listener: " + listener.getClass().getName() +
                                ", value: " + listenerInfoObj);
                        }
                    }
                }
            }
        }
        catch (Exception e){
            if (function.isTracing(classOf.Error)){
                function.print("Excpetion dispatching functionID: " + functionID +
                    ", Listener: " + listener.getClass().getName() +
                    ", value: " + listenerInfoObj);
            }
        }

        function.exit();
    }

	/**
	 * Implemented by subclass to receive the ID, ListenerEvent and EventListener
	 * from calls to the dispatch() method
	 *
     * @param  functionID    ID used by the subclass to determine which function to call
	 * @param  event   ListenerEvent object to be passed to the service
	 * @param  listener  EventListener object to be passed to the service
	 */
	protected abstract void dispatch(Object functionID, ListenerEvent event,
                                                        EventListener listener);


	/**
	 * Constructs a ListenerDispatcher object with a default listener registry.
	 */
    protected ListenerDispatcher(){
        // JR_Utility.EqualTo is the key comparator. Together with the count check in addListener,
        // each listener has at most one entry.
        registry = new HashMap(JR_Utility.EqualTo, false, DEFAULT_CAPACITY, DEFAULT_LOAD_FACTOR);
    }

	/**
	 * Inner class with mutable fields, so setContext and setPredicate can change an entry without
	 * replacing it.
	 */
	private class ListenerInfo{

		Object context;
		UnaryPredicate predicate;

		ListenerInfo(Object context, UnaryPredicate predicate){
			this.context = context;
			this.predicate = predicate;
		}
	}
}
