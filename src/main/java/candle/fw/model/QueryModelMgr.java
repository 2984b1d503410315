package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.corba.CTDataBus.DataBus;
import candle.fw.corba.ORBHolder;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;

import com.objectspace.jgl.SList;
import com.objectspace.jgl.SListIterator;

import java.util.Enumeration;

/**
 * Singleton that runs PBasedRequests over the shared data bus, tracks server state from failures,
 * and keeps a per-request-type cache of WORKSPACE results.
 */
public class QueryModelMgr implements RequestExemplar
{
	static Unit unit = null;
	static
	{
		unit = new Unit("QueryModelMgr","candle.fw.model","1.8");
	}
	private static final String IBMCopyright = FW_Globals.IBMCopyright;

	/**
	 * Maximum number of requests kept per request type; addRequest trims each list down to this
	 * after every insert.
	 */
	final static int CACHE_DEPTH = 0;
	private SList	requestCache				= null;
	private boolean	trapserverstatechange	= false;
	/**
	 *  Create a QueryModelMgr singleton
	 *
	 *@return    the QueryModelMgr singleton
	 *@exception  InstantiationException if the QueryModelMgr cannot be created
	 */
	public static QueryModelMgr make() throws InstantiationException
	{
		Function function = null;
		function = unit.entry( entryOf.Public, "make()" );
		// This check makes make() return the existing manager, while a second direct constructor
		// call throws instead.
		if (singleton == null)
		{
			try
			{
				// The new object is not kept here, because the constructor itself stores it in
				// singleton, which is returned below.
				new QueryModelMgr();
			}
			catch (InstantiationException e)
			{
				if (function.isTracing( classOf.Error ))
				{
					function.print( "EXCEPTION: InstantiationException --> Unable to instantiate QueryModelMgr object" );
				}
				throw e;
			}
		}
		return (QueryModelMgr)function.exitFunction( singleton );
	}
	/**
	 *  Get the QueryModelMgr singleton
	 *
	 *@return    a QueryModelMgr ; null if no QueryModelMgr has been created
	 */
	public static QueryModelMgr getManager()
	{
		return singleton;
	}

	/**
	 *  Cleanup the QueryModelMgr singleton
	 */
	public static void shutDownQueryModelMgr()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public, "shutDownQueryModelMgr()" );
		if (singleton != null)
		{
			QueryModelMgr manager = singleton;
			// cleanup runs before the manager leaves SingletonManager and singleton is cleared, so
			// a later make() builds a fresh manager and a fresh DataBus.
			manager.cleanup();
			SingletonManager.remove(manager);
			singleton = null;
		}
		function.exit();
	}

	/**
	 * Releases what the constructor set up, including the DataBus reference shared through
	 * ORBHolder; shutDownQueryModelMgr calls it before clearing the singleton.
	 */
	public void cleanup()
	{
		Function function = null;

		function = unit.entry( entryOf.Public, "cleanup()" );

		ORBHolder.databus = null;
		requestCache = null;

		function.exit();
	}

	/**
	 *  Creates a new PBasedRequest object that this QueryModelMgr singleton
	 *  will interpret when the PBasedRequest is queued or executed.
	 *
	 *@param  requestType         a String that the QueryModelMgr singleton
	 *      uses to determine how to interpret the query or update request,
	 *      e.g., "WORKSPACE".
	 *@param  operation           an int reserved for future use, currently
	 *      0 == get properties,
	 *      1 == clear cache,
	 *      2 == cancel request
	 *@param  objectID            a String identifying a specific resource
	 *      managed for the requestor, e.g. "HOST-myhost.example"
	 *@param  properties          the PropertySet used to identity and
	 *      constrain the requested properties
	 *@param  operationObserverID a user defined String passed on to the observer upon notification.
	 *@param  constraints         the constraints added to the new request
	 */
	public PBasedRequest makeRequest( String requestType
	                                , int operation
	                                , String objectID
	                                , Object properties
	                                , String operationObserverID
	                                , PBased constraints
	                                )
	{
		Function function = null;

		function = unit.entry( entryOf.Public, "makeRequest(String,int,String,Object,String,PBased)" );
		PBasedRequest request;
		request = new PBasedRequest( requestType
		                           , operation
		                           , objectID
		                           , properties
		                           , this
		                           , operationObserverID
		                           );
		// This differs from the overload below only in that constraints are added after
		// construction.
		request.addConstraints( constraints );

		return( (PBasedRequest)function.exitFunction( request ) );
	}

	/**
	 *  Creates a new PBasedRequest object that this QueryModelMgr singleton
	 *  will interpret when the PBasedRequest is queued or executed.
	 *
	 *@param  requestType         a String that the QueryModelMgr singleton
	 *      uses to determine how to interpret the query or update request,
	 *      e.g., "WORKSPACE".
	 *@param  operation           an int reserved for future use, currently
	 *      0 == get properties,
	 *      1 == clear cache,
	 *      2 == cancel request
	 *@param  objectID            a String identifying a specific resource
	 *      managed for the requestor, e.g. "HOST-myhost.example"
	 *@param  properties          the PropertySet used to supply or specify
	 *      requested properties, e.g. on a getProperties() call, a PropertySet
	 *      whose key is the objectID may be needed to identify the resource
	 *      within a resource set.
	 *@param  operationObserverID a user defined String passed on to the observer upon notification.
	 */
	public PBasedRequest makeRequest( String requestType
	                                , int operation
	                                , String objectID
	                                , Object properties
	                                , String operationObserverID
	                                )
	{
		Function function = null;

		function = unit.entry( entryOf.Public, "makeRequest(String,int,String,Object,String)" );
		PBasedRequest request;
		request = new PBasedRequest( requestType
		                           , operation
		                           , objectID
		                           , properties
		                           , this
		                           , operationObserverID
		                           );

		return( (PBasedRequest)function.exitFunction( request ) );
	}

	/**
	 *  Execute a PBasedRequest using this QueryModelMgr singleton.
	 *
	 * @param  request          the PBasedRequest describing the query/update to be performed.
	 */
	public void executeRequest(PBasedRequest request, PBased context) throws RequestException
	{
		Function function = null;
	
		function = unit.entry( entryOf.Public, "executeRequest(PBasedRequest)" );
	
		// Null is rejected up front because every later branch dereferences the request.
		if (request == null)
		{
			throw new NullPointerException();
		}
		// Caching applies only to WORKSPACE requests. Operation 0 may be answered from the cache,
		// and any other operation empties the whole cache, for all request types, before going to
		// the server.
		if (  request.getRequestType().equals("WORKSPACE") )
		{
			if (request.getOperation() == 0)
			{
				CachedRequestType cachedRequestType = getCachedRequestType(request.getRequestType());
				if (cachedRequestType != null)
				{
					PBasedRequest cachedRequest = getCachedRequest(request);
					if (cachedRequest != null)
					{
						try
						{
							// The result is deep-cloned so the caller cannot change the cached
							// PropertySet. A result that is not a PropertySet, or any other
							// exception in this block, falls through to a normal data bus call.
							request.setResult(((PropertySet)(cachedRequest.getResult())).cloneDeep());
							OperationObserver observer = request.getOperationObserver();
							if (observer != null)
							{
								observer.operationCompleted(request);
							}
							// Moves the hit to the front of its type's list so that trimming
							// reaches it last.
							cachedRequestType.markRequest(cachedRequest);
							function.exit();
							return ;
						}
						catch (Exception e)
						{
							if (function.isTracing(classOf.Error))
							{
								function.print("EXCEPTION: Attempt to return cached request has failed; will use non-cached result");
								function.print("EXCEPTION: " + e.toString());
							}
						}
					}
				}
			}
			else
			{
				requestCache.clear();
			}
		}
		try
		{
			ORBHolder.databus.executeRequest(request, null);
			if (request.getRequestType().equals("WORKSPACE"))
			{
				if (request.getOperation() == 0)
				{
				}
			}
			// After a failure has set the server state, the first following success only clears
			// the flag. Server state goes back to 0 only from the second consecutive success on.
			if (trapserverstatechange)
			{
				trapserverstatechange = false;
			}
			else
			{
				SystemStateMgr.setServerState(0);
			}
			OperationObserver observer = request.getOperationObserver();
			if (observer != null)
			{
				if (function.isTracing(classOf.Detail))
				{
					function.print("notifying observer that operation completed");
				}
				observer.operationCompleted(request);
			}
			else
			{
				if (function.isTracing(classOf.Detail))
				{
					function.print("no observer to notify that operation completed");
				}
			}
		}
		catch (RequestException e)
		{
			// Failures of the HEARTBEATSECONDS request are left out of the trace.
			if (function.isTracing(classOf.Detail))
			{
				if (!request.getObjectID().equals("HEARTBEATSECONDS"))
				{
					function.print("EXCEPTION: RequestException --> request execution failed");
					function.print("EXCEPTION: " + e.toString());
				}
			}
	
			// REQUEST_IMPLEMENTATION_UNAVAILABLE always sets server state 1 with the exception's
			// properties.
			if (e.getErrorCode() == 
								RequestException.ErrorCodes.REQUEST_IMPLEMENTATION_UNAVAILABLE)
			{
				if (function.isTracing(classOf.Detail))
				{
					function.print("Server Implementation Unavailable");
				}
				trapserverstatechange = true;
				SystemStateMgr.setServerState(
					1,
					e.getProperties());
			}
			else if (e.getErrorCode() == 
						RequestException.ErrorCodes.REQUEST_SERVER_UNAVAILABLE)
			{
				// The error ID is read as a Number from property "-2101a" and compared in its
				// decimal string form, so an Integer -12000 becomes "-12000".
				MutablePBased errorProps = e.getProperties();
				String errorID = null;
				Number errorNumber = (Number) errorProps.getProperty(
					"-2101a");

				if (errorNumber != null)
				{
					errorID = errorNumber.toString();
				}
				if (function.isTracing(classOf.Detail))
				{
					// The text from property "-2102" is traced only when there is no error ID or
					// the ID is "-21001".
					if (errorID != null 
					&& errorID.equals("-21001") == false)
					{
						function.print("Request Server Unavailable");
					}
					else
					{
						function.print(
							(String) errorProps.getProperty(
								"-2102"));
					}
				}
				trapserverstatechange = true;
	
				// "-12000" sets state 3, and the check below excludes it, so it never also sets
				// state 1.
				if (errorID != null && errorID.equals("-12000"))
				{ // server busy
					SystemStateMgr.setServerState(
						3,
						errorProps);
				}
				// State 1 is set when the error ID is missing or is none of "-21000", "-21001",
				// "-21002" and "-12000". The first three leave the server state unchanged.
				boolean isUnavailable = false;
				if (errorID != null)
				{
					isUnavailable = !(
						errorID.equals("-21001") 
					    || errorID.equals("-21000") 
					    || errorID.equals("-21002")
					    || errorID.equals("-12000"));
				}
				if (
					errorID == null
					|| isUnavailable)
				{
					SystemStateMgr.setServerState(
						1,
						errorProps);
				}
			}
			// With an observer, the failure is reported only through operationFailed and is not
			// rethrown. Without one, the caller gets the exception.
			request.setRequestException(e);
			OperationObserver observer = request.getOperationObserver();
			if (observer != null)
			{
				observer.operationFailed(request);
			}
			else
			{
				throw e;
			}
		}
		function.exit();
	}
	/**
	 * Let the CORBA server know that the client no longer refers to the Java object.
	 * @param request the request that was destroyed
	 */
	public void requestDestroyed(PBasedRequest request) throws RequestException
	{
		Function function = null;

		function = unit.entry( entryOf.Public, "requestDestroyed(PBasedRequest)" );

		ORBHolder.databus.requestDestroyed(request);

		function.exit();
	}
	public void requestCopied(PBasedRequest request)
	{
		Function function = null;

		function = unit.entry( entryOf.Public, "requestCopied(PBasedRequest)" );

		ORBHolder.databus.requestCopied(request);
		
		function.exit();
	}

	public QueryModelMgr() throws InstantiationException
	{
		Function function = null;

		function = unit.entry( entryOf.Public, "QueryModelMgr()" );

		if (singleton != null)
		{
			throw new InstantiationException( "QueryModelMgr already instantiated" );
		}

		try
		{
			// The DataBus is created before singleton is assigned, so if creation fails singleton
			// stays null and make() can try again.
			ORBHolder.databus = DataBus.make();
		}
		catch (InstantiationException e)
		{
			if (function.isTracing( classOf.Error ))
			{
				function.print( "EXCEPTION: InstantiationException --> Unable to instantiate DataBus object" );
			}
			throw e;
		}		
		trapserverstatechange = false;
		singleton = this;
		SingletonManager.add(singleton);

		// register this QueryModel manager to create default requests
		RequestFactory.registerDefaultExemplar(singleton);

		requestCache = new SList();
		function.exit();
	}

	/**
	 *  Clone the QueryModelMgr
	 *
	 *@return    a QueryModelMgr
	 *@exception  CloneNotSupportedException.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Cloning would break the one-instance rule, so this always throws.
		throw new CloneNotSupportedException();
	}

	@SuppressWarnings("unchecked")
	private final CachedRequestType getCachedRequestType(String requestType)
	{
		Function function = null;
		CachedRequestType cachedRequestType = null;

		function = unit.entry( entryOf.Private, "getCachedRequestType(String)" );
		cachedRequestType = null;
		// Linear search by request type; returns null when the type has no entry yet.
		for (Enumeration e = requestCache.elements(); e.hasMoreElements();)
		{
			CachedRequestType std = (CachedRequestType)e.nextElement();
			if (std.requestType.equals(requestType))
			{
				cachedRequestType = std;
				break;
			}
		}
		return( (CachedRequestType)function.exitFunction( cachedRequestType ) );
	}
	private final PBasedRequest getCachedRequest(PBasedRequest request)
	{
		Function function = null;
		PBasedRequest cachedRequest = null;

		function = unit.entry( entryOf.Private, "getCachedRequest" );
		cachedRequest = null;
		CachedRequestType cachedRequestType
			= getCachedRequestType(request.getRequestType());
		if (cachedRequestType != null)
		{
			// PBasedRequest.equals decides which cached request matches.
			cachedRequest = cachedRequestType.getRequest(request);
		}
		return( (PBasedRequest)function.exitFunction( cachedRequest ) );
	}
	private final void cacheRequest(PBasedRequest request)
	{
		Function function = null;
		CachedRequestType cachedRequestType = null;

		function = unit.entry( entryOf.Private, "cacheRequest" );
		cachedRequestType = getCachedRequestType(request.getRequestType());
		if (cachedRequestType == null)
		{
			cachedRequestType
				= new CachedRequestType(request.getRequestType());
			// New request types go to the front of requestCache.
			requestCache.pushFront(cachedRequestType);
		}
		cachedRequestType.addRequest(request);
		function.exit();
	}

	/**
	 * Per-request-type list of cached requests, newest first. Two entries are equal when their
	 * requestType strings are equal.
	 */
	private final class CachedRequestType
	{
		String requestType = null;
		SList	cachedRequests = null;

		CachedRequestType(String requestType)
		{
			this.requestType = requestType;
			cachedRequests = new SList();
		}
		@SuppressWarnings("unchecked")
		PBasedRequest getRequest(PBasedRequest toFind)
		{
			PBasedRequest cachedRequest = null;

			for (Enumeration e = cachedRequests.elements(); e.hasMoreElements();)
			{
				PBasedRequest cr = (PBasedRequest)e.nextElement();
				if (cr.equals(toFind))
				{
					cachedRequest = cr;
					break;
				}
			}
			return cachedRequest;
		}
		@SuppressWarnings("unchecked")
		void addRequest(PBasedRequest request)
		{
			// The newest request goes to the front. Once the list grows past CACHE_DEPTH, the
			// entry at the back, which is the oldest, is dropped.
			cachedRequests.pushFront(request);
			if (cachedRequests.size() > CACHE_DEPTH)
			{
				cachedRequests.popBack();
			}
		}
		/**
		 * Moves the given request to the front of the list so trimming in addRequest reaches it
		 * last.
		 */
		@SuppressWarnings("unchecked")
		void markRequest(PBasedRequest request)
		{
			Function function = null;

			function = unit.entry( entryOf.Public, "markRequest(PBasedRequest)" );

			for (Enumeration e = cachedRequests.elements(); e.hasMoreElements();)
			{
				PBasedRequest req = (PBasedRequest)e.nextElement();
				if (req.equals(request))
				{
					if ( ((SListIterator)e).index() < (cachedRequests.size()-1) )
					{
						cachedRequests.remove(e);
					}
					cachedRequests.pushFront(req);
					break;
				}
			}
			function.exit();
		}
		public boolean equals(Object o)
		{
			if (o == null) return false;
			if (this == o) return true;
			if (getClass() == o.getClass())
			{
				return requestType.equals( ( (CachedRequestType) o).requestType );
			}
			return false;
		}
		public String toString()
		{
			StringBuffer buf = new StringBuffer();
			buf.append(super.toString());
			return buf.toString();
		}
	}
	
	public static QueryModelMgr singleton = null;
}
