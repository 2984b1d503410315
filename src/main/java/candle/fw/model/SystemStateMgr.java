package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;

import com.objectspace.jgl.InvalidOperationException;
import com.objectspace.jgl.UnaryPredicate;

/**
 * The system state manager is a singleton that keeps track of system state flags such as the busy counts,
 * the startup, shutdown and workspace switch states and the server state.
 */
public class SystemStateMgr extends PBasedModel
{
	//--------------------------------------------------------------------
	// Class constants
	//--------------------------------------------------------------------
	public static final String copyright = FW_Globals.IBMCopyright;
	static Unit unit = new Unit("SystemStateMgr", "candle.fw.model", "1.7");

	/** Valid system states */
	public static final int SERVER_AVAILABLE	= 0;
	public static final int SERVER_DEGRADED	= 1;
	public static final int SERVER_UNAVAILABLE	= 2;
	public static final int INVALID_LOGIN 		= 3;
	/**
	 * The entries are indexed by the state values above, so their order must stay
	 * SERVER_AVAILABLE, SERVER_DEGRADED, SERVER_UNAVAILABLE, INVALID_LOGIN. A state outside 0 to 3
	 * has no text.
	 */
	static final String[] SERVER_STATE_STRINGS = new String[]{"Server Available", "Server Degraded", "Server Unavailable", "Login Failed"};


	//--------------------------------------------------------------------
	// Class variables
	//--------------------------------------------------------------------
	private static SystemStateMgr manager = null;

	//====================================================================
	// Construction and termination
	//====================================================================

	// ---- Static-based "constructor" ----//
	// The singleton is created when the class is loaded; a failure is ignored here.
	//
	static
	{
		// This block must stay below the declarations of unit and manager. Static initializers run
		// in text order, so if it moved above them, the explicit null initializer of manager would
		// overwrite the instance that make() stored.
		try
		{
			// Any failure leaves manager null. Every method that checks it then throws
			// InvalidOperationException, while the class itself still loads.
			make();
		}
		catch (Exception e){}
	}

	/**
	 * Static factory method to ensure there is only one manager; Creates singleton and assigns it to a member. 
	 * Repeated calls to this will yield the same manager object every time.
	 *
	 * @return The SystemStateMgr.
	 * 
	 * @throws InstantiationException If the singleton could not be instantiated.
	 */
	public static SystemStateMgr make() throws InstantiationException
	{
		Function f = unit.entry(entryOf.Public, "make()");
		// The constructor stores itself in manager, so nothing is assigned here. Once it is set,
		// later calls return the same instance.
		if (manager == null)
		{
			try
			{
				new SystemStateMgr(); // manager will be set
			}
			catch (InstantiationException e)
			{
				if (f.isTracing(classOf.Error)) f.print("EXCEPTION: InstantiationException --> Unable to instantiate SystemStateMgr object");
				// The failure is traced and rethrown, and manager is left unchanged.
				throw e;
			}
		}
		return (SystemStateMgr) f.exitFunction(manager);
	}


	//====================================================================
	// Public methods
	//====================================================================

	// ---- Manager access ----//

	/**
	 * Return the sole instance of the system state manager
	 *
	 * @return The master system state manager if it exists, or else {@code null}
	 */
	public static SystemStateMgr getManager()
	{
		Function f = unit.entry(entryOf.NoTrace, "getManager");
		// There is no null check here, so this returns null if the static block's make() failed,
		// where the other accessors throw.
		return (SystemStateMgr) f.exitFunction(manager);
	}

	//--------------------------------------------------------------------
	// Interactive foreground operation
	//--------------------------------------------------------------------
	/**
	 * Return whether an interactive Panes foreground operation is currently in progress
	 *
	 * @return {@code true} of an interactive UI panel operation is busy --- has not finished
	 */	
	public static synchronized boolean isForegroundBusy()
	{
		Function f = unit.entry(entryOf.Restricted, "isForegroundBusy()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	// The foreground and background counts live in separate properties, so each can be busy
    	// independently of the other.
    	boolean busy =  ((SystemStateMgr) manager).isBusy("-900");
    	return (boolean) f.exitFunction(busy);
	}

	/**
	 * Set the busy state for the current interactive Panes operation<br>
	 * This can be used to implement either an ON/OFF state, or a counted state.<br>
	 * Use the {@link #resetBusyState()} method to reset (reduce to zero) the in progress change count.
	 * 
	 * @param busy If {@code true}, then the busy count is incremented.  If {@code false}, the count is decremented.
	 * 
	 * @return Whether the state is still busy after the change
	 * 
	 * @see #resetBusyState() 
	 */
	public static synchronized boolean setForegroundBusy(boolean busy)
	{
		Function f = unit.entry(entryOf.Restricted, "setForegroundBusy(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	// The result reflects the count after this change. For example, two increments followed by
    	// one decrement still return true.
    	return (boolean) f.exitFunction(((SystemStateMgr) manager).setBusy(busy, "-900"));
	}
	

	//--------------------------------------------------------------------
	// Non-interactive Panes background operations
	//--------------------------------------------------------------------
	
	/**
	 * Return whether a non-interactive background operation is currently in progress
	 * 
	 * @return Whether a background operation is in progress
	 */
	public static synchronized boolean isBackgroundBusy()
	{
		Function f = unit.entry(entryOf.Restricted, "isBackgroundBusy()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	boolean busy =  ((SystemStateMgr) manager).isBusy("-901");
    	return (boolean) f.exitFunction(busy);
	}

	/**
	 * Set the busy state for the current background operation<br>
	 * This can be used to implement either an ON/OFF state, or a counted state.
	 * 
	 * @param busy If {@code true}, then the in progress count is incremented.  If {@code false}, the count is decremented.
	 * 
	 * @return Whether the state is still busy after the change
	 * 
	 * @see #resetBusyState()
	 */
	public static synchronized boolean setBackgroundBusy(boolean busy)
	{
		Function f = unit.entry(entryOf.Restricted, "setBackgroundBusy(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	return (boolean) f.exitFunction(((SystemStateMgr) manager).setBusy(busy, "-901"));
	}
	

	//--------------------------------------------------------------------
	// "BUSY" state errata
	//--------------------------------------------------------------------
	
	/**
	 * Reset the foreground and background "busy" state so the the system believes that it is not busy.
	 */
	public static synchronized void resetBusyState()
	{
		Function f = unit.entry(entryOf.Restricted, "resetBusyState()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	// Each property is drained to zero in turn. The nested calls re-enter the class monitor
    	// that this synchronized static method already holds.
    	resetBusyState("-900");
    	resetBusyState("-901");
    	f.exit();
	}

	/**
	 * Reset the specified "busy" state so the the system believes that it is not busy.<br>
	 * 
	 * @param propName The name of the system state property to be reset
	 * 
	 * @throws IllegalArgumentException If {@code propName} is not a valid system state property name
	 * 
	 * @see {@link #resetBusyState()}
	 */
	public static synchronized void resetBusyState(String propName)
	{
		Function f = unit.entry(entryOf.Restricted, "resetBusyState(String)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");

		
		// Each call lowers the count by one and returns false once it reaches zero. The loop
		// therefore runs once per outstanding increment, or once when the count is already zero or
		// absent.
		if ("-900".equals(propName)) {
	    	while (setForegroundBusy(false));
		} else if ("-901".equals(propName)) {
			while (setBackgroundBusy(false));
		} else {
			// Only the foreground and background properties can be reset this way. The remote
			// operation count is not accepted here.
			throw new IllegalArgumentException();
		}
    	f.exit();
	}
	
	
	//--------------------------------------------------------------------
	// Remote background operations
	//--------------------------------------------------------------------
	
	/**
	 * Return whether a remote operation is currently in progress.
	 * 
	 * @return Whether a remote operation is in progress
	 */
	public static synchronized boolean isRemoteOperationInProgress()
	{
		Function f = unit.entry(entryOf.Restricted, "isRemoteOperationInProgress()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	// The remote count is independent of the foreground and background counts, and
    	// resetBusyState() never clears it.
    	boolean busy =  ((SystemStateMgr) manager).isBusy("-910");
    	return (boolean) f.exitFunction(busy);
	}

	/**
	 * Set the busy state for the current remote operation.<br>
	 * This can be used to implement either an ON/OFF state, or a counted state.
	 * 
	 * @param busy If {@code true}, then the in progress count is incremented.  If {@code false}, the count is decremented.
	 * 
	 * @return Whether the state is still busy after the change
	 * @see #resetBusyState()
	 */
	public static synchronized boolean setRemoteOperationInProgress(boolean busy)
	{
		Function f = unit.entry(entryOf.Restricted, "setRemoteOperationInProgress(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	return (boolean) f.exitFunction(((SystemStateMgr) manager).setBusy(busy, "-910"));
	}


	// ---- Panes startup processing ----//

	/**
	 * This method is used to determine if the Panes framework is in the process of initialization.
	 * 
	 * @return Whether the framework is in its startup state.
	 * 
	 * @see #setStartupInProgress(boolean)
	 */
	public static synchronized boolean isStartupInProgress()
	{
		Function f = unit.entry(entryOf.Restricted, "isStartupInProgress()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");

		// An absent property reads as false.
		boolean startupInProgress = false;
		Object value = manager.getProperty("-915");
		if (value != null) startupInProgress = ((Boolean) value).booleanValue();
    	return (boolean) f.exitFunction(startupInProgress);
	}

	/**
	 * Set the startup state.  Starting up clears the shutdown state.
	 * 
	 * @param startupInProgress Whether the framework is initializing or not.
	 * 
	 * @see #isStartupInProgress()
	 */
	public static synchronized void setStartupInProgress(boolean startupInProgress)
	{
		Function f = unit.entry(entryOf.Public, "setStartupInProgress(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    
		// Only a true value clears the shutdown flag. Setting startup to false leaves shutdown as
		// it was.
		if (startupInProgress) manager.putProperty("-916", false);
    	manager.putProperty("-915", startupInProgress);
    	f.exit();
	}


	// ---- Panes shutdown processing ----//

	/**
	 * Return whether the system is shutting down.
	 *
	 * @return Whether the manager is in shutdown mode
	 * 
	 * @see #setShutdownInProgress(boolean)
	 */
	public static synchronized boolean isShutdownInProgress()
	{
		Function f = unit.entry(entryOf.Restricted, "isShutdownInProgress()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    
		boolean shutdownInProgress = false;
		Object value = manager.getProperty("-916");
		if (value != null) shutdownInProgress = ((Boolean) value).booleanValue();
    	return (boolean) f.exitFunction(shutdownInProgress);
	}

	/**
	 * Set the shutdown state.  Shutting down clears the startup state.
	 *  
	 * @param shutdownInProgress Whether the system shuts down or not
	 * 
	 * @see #isShutdownInProgress()
	 */
	public static synchronized void setShutdownInProgress(boolean shutdownInProgress)
	{
		Function f = unit.entry(entryOf.Public, "setShutdownInProgress(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    
		// Only a true value clears the startup flag. Setting shutdown to false leaves startup as
		// it was.
		if (shutdownInProgress) manager.putProperty("-915", false);
    	manager.putProperty("-916", shutdownInProgress);
    	f.exit();
	}

	
	// ---- Current user current state ----//
	
	/**
	 * Toggle the current-user-changed state property so that a property change takes place even when
	 * nothing else in the {@code SystemStateMgr} has changed.
	 */
	public static synchronized void fireCurrentUserChanged()
	{
		Function f = unit.entry(entryOf.Public, "setShutdownInProgress(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    
		// Inverting the stored value makes the property differ from its last value on every call.
		// With no value yet, the FALSE default makes the first call store true.
		boolean currState = !((Boolean) manager.getProperty("-918", Boolean.FALSE)).booleanValue();
		manager.putProperty("-918", currState);
    	f.exit();
	}

	
	// --- Workspace switch state ---//
	
	/**
	 * Return whether the system is in the midst of switching workspaces.
	 * 
	 * @return Whether a workspace switch is currently in progress
	 */
	public static synchronized boolean isWorkspaceSwitchInProgress()
	{
		Function f = unit.entry(entryOf.Restricted, "isWorkspaceSwitchInProgress()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    
		boolean switchInProgress = false;
		Object value = manager.getProperty("-917");
		if (value != null) switchInProgress = ((Boolean) value).booleanValue();
    	return (boolean) f.exitFunction(switchInProgress);
	}
	
	/**
	 * Set the workspace switch state.
	 * 
	 * @param switchInProgress Whether a workspace switch is in progress or not.
	 */
	public static synchronized void setWorkspaceSwitchInProgress(boolean switchInProgress)
	{
		Function f = unit.entry(entryOf.Public, "setWorkspaceSwitchInProgress(boolean)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    
    	// Unlike startup and shutdown, this flag does not touch any other state.
    	manager.putProperty("-917", switchInProgress);
    	f.exit();
	}


	//====================================================================
	// Server state methods
	//====================================================================
	
	/**
	 * Return the system state info for the current server
	 *
	 * @return The current system state
	 */
	public static synchronized int getServerState()
	{
		Function f = unit.entry(entryOf.Restricted, "getServerState()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");

    	Object stateValue = manager.getProperty("-902");
    	// The first read stores SERVER_AVAILABLE, so the property exists from then on.
    	if (stateValue == null)
    	{
    		stateValue = new Integer(SERVER_AVAILABLE);
    		manager.putProperty("-902", stateValue);
    	}
		return (int) f.exitFunction(((Integer) stateValue).intValue());
	}

	/**
	 * Return the previous system state
	 *
	 * @return Return the value of the previous server state
	 *
	 * @see #getServerState()
	 */
	public static synchronized int getPreviousServerState()
	{
		Function f = unit.entry(entryOf.Restricted, "getPreviousServerState()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");

    	Object priorValue = manager.getProperty("-902a");
    	// With no recorded change yet, the previous state defaults to the current one, for example
    	// SERVER_AVAILABLE right after startup, and that value is stored.
    	if (priorValue == null)
    	{
    		priorValue = new Integer(getServerState());
    		manager.putProperty("-902a", priorValue);
    	}
		return (int) f.exitFunction(((Integer) priorValue).intValue());
	}

	/**
	 * Return the server state properties.
	 *
	 * @return The server state object.  If there is no properties document, then {@code null} is returned.
	 */
	public static synchronized PBased getServerStateProperties()
	{
		Function f = unit.entry(entryOf.Restricted, "getServerStateProperties()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
    	return (PBased) f.exitFunction((PBased) manager.getProperty("-2101b"));
	}

	/**
	 * Set the server system state.
	 *
	 * @param newServerState The new server state.
	 *
	 * @throws InvalidOperationException If the system state manager has not been initialized
	 */
	public static synchronized void setServerState(int newServerState)
	{
		Function f = unit.entry(entryOf.Restricted, "setServerState(int newServerState)");
		setServerState(newServerState, null);
		f.exit();
	}
	
	/**
	 * Set the server system state with additional properties.  The properties are intended to
	 * provide additional descriptive data.
	 * 
	 * @param newServerState The new system state
	 * @param stateInfo The server properties object, or {@code null} to keep the current one.
	 *
	 * @throws InvalidOperationException if the system state manager has not been initialized.
	 */
	public static synchronized void setServerState(int newServerState, PBased stateInfo)
	{
		Function f = unit.entry(entryOf.Restricted, "setServerState(int newServerState,PBased)");
		
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		
		// This is read before anything is written, so it holds the state being replaced.
		int currentServerState = getServerState();
		if (f.isTracing(classOf.Detail))
		{
			StringBuffer buffer = new StringBuffer("Requesting server State change. from (");
			buffer.append(SERVER_STATE_STRINGS[currentServerState]).append("), to (").append(SERVER_STATE_STRINGS[newServerState]).append(")");
			f.print(buffer.toString());
		}
		
		// The properties are stored even when the state itself ends up unchanged, or when the new
		// value is not one of the four states.
		if (stateInfo != null) manager.putProperty("-2101b", stateInfo);
		int newState = -1;
	
		// INVALID_LOGIN is accepted even when it is already the current state.
		if (currentServerState != newServerState || newServerState == INVALID_LOGIN)
		{
			// Only the four defined states set newState. Any other value leaves it at -1, and both
			// the current and previous state are left alone.
			switch (newServerState)
			{
				case SERVER_AVAILABLE:  	newState = newServerState; break;
				case SERVER_DEGRADED:
				case SERVER_UNAVAILABLE: 	newState = newServerState; break;
				case INVALID_LOGIN: 		newState = newServerState; break;
			}

			if (newState != -1)
			{
				// record the previous state
				PropertyElement pe = new PropertyElement("-902a", new Integer(currentServerState));
				// The attribute is set on the element before it is stored, which is why the
				// previous state goes in through putPropertyElement rather than putProperty.
				pe.setAttribute(4);
				// The previous state is written before the current one. For example, moving from
				// SERVER_AVAILABLE to SERVER_DEGRADED records 0 as previous, then 1 as current. A
				// repeated INVALID_LOGIN records INVALID_LOGIN as its own previous state.
				manager.putPropertyElement(pe);
				manager.putProperty("-902", new Integer(newState));
				StringBuffer buffer = new StringBuffer("*** Server State has been changed. Was (");
				buffer.append(SERVER_STATE_STRINGS[currentServerState]).append("), now is (").append(SERVER_STATE_STRINGS[newState]).append(")");
				f.print(buffer.toString());
			}
		}
    	f.exit();
	}


	//--------------------------------------------------------------------
	// Client Server status queries
	//--------------------------------------------------------------------

	/**
	 * Return if the server is available.
	 *
	 * @return of the server is available.
	 */
	public static synchronized boolean isServerAvailable()
	{
		Function f = unit.entry(entryOf.Restricted, "isServerAvailable()");
		// Only SERVER_AVAILABLE counts here; SERVER_DEGRADED is connected but not available.
		return (boolean) f.exitFunction(getServerState() == SERVER_AVAILABLE);
	}

	/**
	 * Return if the server is connected, that is, not in the {@code SERVER_UNAVAILABLE} state.
	 *
	 * @return Whether the server is connected
	 *
	 * @see #setServerState(int)
	 */
	public static synchronized boolean isServerConnected()
	{
		Function f = unit.entry(entryOf.Restricted, "isServerConnected()");
		// INVALID_LOGIN also counts as connected, since only SERVER_UNAVAILABLE is excluded.
		return (boolean) f.exitFunction(getServerState() != SERVER_UNAVAILABLE);
	}

	/**
	 * Set a flag to indicate on a per-object basis that the object is currently available. The object
	 * and availability properties are set and then immediately removed again.
	 *
	 * @param objectId object ID
	 * @param available Whether or not the object is available
	 *
	 * @throws IllegalArgumentException If the object ID argument is {@code null}.
	 */
	public static synchronized void setObjectIsAvailable(Object objectId, boolean available)
	{
		Function f = unit.entry(entryOf.Public, "setObjectIsAvailable(Object,boolean)");	
		if (objectId == null) throw new IllegalArgumentException("object argument is null");
		// The object ID is put first and removed last, so it is present whenever the availability
		// value is. After return, both properties are absent again.
		manager.putProperty("-2004", objectId);
    	manager.putProperty("-1034", available);
    	manager.removeProperty("-1034");
    	manager.removeProperty("-2004");
    	f.exit();
	}


	//====================================================================
	// Property state listener management
	//====================================================================	
	
	/**
	 * Add the specified listener to the collection of system state listeners
	 *
	 * @param listener The listener who wants notification about system state changes
	 */
	public static void addStateListener(PBasedModel.Listener listener)
	{
		Function f = unit.entry(entryOf.Public, "addStateListener(PBasedModel.Listener)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		manager.addPBasedListener(listener);
		f.exit();
	}

	/**
	 * Add the specified listener to the collection of system state listeners for the states given in
	 * {@code states}
	 *
	 * @param listener The listener who wants notification about system state changes
	 * @param states The states to which this client wants changes
	 */
	public static void addStateListener(PBasedModel.Listener listener, Object states)
	{
		Function f = unit.entry(entryOf.Public, "addStateListener(PBasedModel.Listener,Object)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		manager.addPBasedListener(listener, states);
		f.exit();
	}

	/**
	 * Add the specified listener to the collection of system state listeners for the system state as interpreted
	 * by the {@code predicate} argument
	 *
	 * @param listener The listener who wants notification about system state changes
	 * @param predicate The predicate which determines if notifications are delivered to the specified listener
	 */
	public static void addStateListener(PBasedModel.Listener listener, UnaryPredicate predicate)
	{
		Function f = unit.entry(entryOf.Public, "addStateListener(PBasedModel.Listener,UnaryPredicate)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		manager.addPBasedListener(listener, predicate);
		f.exit();
	}

	/**
	 * Add the specified listener to the collection of system state listeners for a specified set of system states
	 * by the {@code states} argument and the {@code predicate} argument
	 *
	 * @param listener The listener who wants notification about system state changes
	 * @param states The system states for which this listener should be notified
	 * @param predicate The predicate which determines if notifications are delivered to the specified listener
	 */
	public static void addStateListener(PBasedModel.Listener listener, Object states, UnaryPredicate predicate)
	{
		Function f = unit.entry(entryOf.Public, "addStateListener(PBasedModel.Listener,Object,UnaryPredicate)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		manager.addPBasedListener(listener, states, predicate);
		f.exit();
	}

	/**
	 * Remove the specified listener from the listener collection
	 *
	 * @param listener The listener to be removed
	 */
	public static void removeStateListener(PBasedModel.Listener listener)
	{
		Function f = unit.entry(entryOf.Public, "removeStateListener(PBasedModel.Listener)");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		manager.removePBasedListener(listener);
		f.exit();
	}	
	

	// --- Clean up ---//
	
	/**
	 * Terminate the manager. Causes the manager's listeners to be removed.
	 */
	public static void terminate()
	{
		Function f = unit.entry(entryOf.Public, "terminate()");
		if (manager == null) throw new InvalidOperationException("System State manager not yet constructed");
		((SystemStateMgr) manager).listeners.removeAllListeners();
		f.exit();
	}
	

	//====================================================================
	// Overiden methods
	//====================================================================
	
	/**
	 * This class does not allow cloning.
	 *
	 * @return This does not return anything. It always throws an exception.
	 *
	 * @throws  CloneNotSupportedException when this method is invoked
	 */
	public Object cloneShallow() throws CloneNotSupportedException
	{
    	// Refusing copies keeps the singleton the only instance.
    	throw new CloneNotSupportedException();
	}

	/**
	 * This class does not allow cloning.
	 *
	 * @return This does not return anything. It always throws an exception.
	 *
	 * @throws  CloneNotSupportedException  when this method is invoked
	 */
	public Object cloneDeep() throws CloneNotSupportedException
	{
    	throw new CloneNotSupportedException();
	}
	
		
	//====================================================================
	// Private methods
	//====================================================================
		
	/**
	 * Increment or decrement the busy count held in the given state property.
	 *
	 * @param value If true then the count is to be incremented, if false then the count is to be decremented.
	 *
	 * @return Whether the count is at least one after the change
	 */
	private boolean setBusy(boolean value, String statePropName)
	{
		Function f = unit.entry(entryOf.Restricted, "setBusy(boolean,String)");		

    	int busyCount = 0;
    	// With no element yet, an increment starts the count at 1 and a decrement stores 0.
    	PropertyElement pe = getPropertyElement(statePropName);
    	
    	if (pe != null)
    	{
    		// update the property's busy count
    		busyCount = ((Integer) pe.getValue()).intValue();
    		
    		if (value)
    		{
    			busyCount++;
    			// A count of 1 clears attribute 4 and anything higher sets it, so 0 to 1 clears it
    			// and 1 to 2 sets it. A stored value below zero is raised to 1.
    			if (busyCount <= 1)
    			{
    				pe.removeAttribute(4);
    				busyCount = 1;
    			}
    			else
    			{
    				pe.setAttribute(4);
    			}
    			putProperty(statePropName, busyCount);
    		}
    		else
    		{
    			// A decrement at zero changes and stores nothing, so extra decrements never push
    			// the count negative. Going from 2 to 1 keeps attribute 4 set, and 1 to 0 clears
    			// it.
    			if (busyCount > 0)
    			{
	        		busyCount--;
	    			if (busyCount <= 0)
	    			{
	    				pe.removeAttribute(4);
	    				busyCount = 0;
	    			}
	    			else
	    			{
	    				pe.setAttribute(4);
	    			}
	    			putProperty(statePropName, busyCount);
    			}
    		}
    	}
    	else
    	{
    		if (value) busyCount++;
    		else busyCount = 0;
    		putProperty(statePropName, busyCount);
    	}
    	// This is true while at least one increment is outstanding.
    	return (boolean) f.exitFunction(busyCount >= 1);
	}
	
	private boolean isBusy(String statePropName)
	{
		Function f = unit.entry(entryOf.Restricted, "isBusy(String)");
    	boolean busy = false;
    	Object countValue = getProperty(statePropName);

    	if (countValue != null)
    	{
    		// An absent property means not busy; a stored value must be an Integer.
    		busy = ((Integer) countValue).intValue() > 0;
    	}    			
		return (boolean) f.exitFunction(busy);
	}

	private SystemStateMgr() throws InstantiationException
	{
		Function f = unit.entry(entryOf.Public, "SystemStateMgr()");

		// Only the first construction succeeds, which is what makes repeated make() calls return
		// one object.
		if (manager != null) throw new InstantiationException("SystemStateMgr is a singleton and it has already been instantiated once before");
		manager = this;
		SingletonManager.add(this);

		f.exit();
	}
	
}
