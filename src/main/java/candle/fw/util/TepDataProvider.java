package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.FW_Utility;
import candle.fw.model.Attribute;
import candle.fw.model.MappedEvent;
import candle.fw.model.OperationException;
import candle.fw.model.OperationObserver;
import candle.fw.model.PBased;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedSequence;
import candle.fw.model.PBasedTable;
import candle.fw.model.PBasedTree;
import candle.fw.model.PropertySet;
import candle.fw.model.QueryModelMgr;
import candle.fw.model.RequestContext;
import candle.fw.model.RequestException;
import candle.fw.model.RequestFactory;
import candle.fw.model.RequestGroup;
import candle.fw.model.RequestNotSupportedException;
import candle.fw.model.SituationAttribute;
import candle.fw.model.User;
import candle.fw.model.UserManager;
import candle.kjr.model.ParameterizedMessage;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;
import candle.kjr.util.AffinityException;
import candle.kjr.util.FixMessageFormat;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Provides utility methods that use classes that comprise the Candle Open 
 * Platform foundation.
 */
public class TepDataProvider implements Serializable
{
	//--------------------------- Object Diagnostic ---------------------------
   
	// Unit descriptor
   	
	static Unit unit = new Unit("TepDataProvider", "candle.fw.util", "1.7");

	// Globalization
	
	public static final String COPYRIGHT = FW_Globals.IBMCopyright;
	
	/**
	* Initialization state
	*/
	private static boolean isInit = false;

	//-------------------------------------------------------------------------

	/**
	* Request context
	*/
	private RequestContext requestContext = null;
	
	/**
	* Unique navigator topology identifier.
	*/
	private String topologyId = "MOPHYSICAL";

	/**
	* Navigator topology type.
	*/
	private String topologyType = "STATEFUL";

	/**
	* Navigator topology root.
	*/
	private String topologyRoot = "PHYSICAL_ENTERPRISE";

	/**
	* Constructs default instance of class.
	*/
	public TepDataProvider()
	{
		// Each provider built this way gets its own fresh context, with no user, so the first
		// request authorizes.
		this(new RequestContext());
	}

	/**
	* Constructs default instance of class that 
	* uses the specified context.
	*/
	public TepDataProvider(RequestContext context)
	{
		Function function = unit.entry(entryOf.Public, "TepDataProvider(RequestContext)");
		
		try
		{
			// A failed init is traced and swallowed. The instance is still built with its context,
			// and later requests run against whatever state init reached.
			init();
		}
		catch (Exception e)
		{
			if (function.isTracing(classOf.Error))
				function.print("EXCEPTION: TepDataProvider initialization failed: " + e.toString());
		}
		
		// Set even when init failed.
		setRequestContext(context);
		
		function.exit();
	}
	
	/**
	* Provides access to the request context.
	*/
	public RequestContext getRequestContext()
	{
      Function function = unit.entry(entryOf.Public, "getRequestContext()");
   	return (RequestContext)function.exitFunction(requestContext);
	}

	/**
	* Sets the request context.
	*/
	protected void setRequestContext(RequestContext requestContext)
	{
       	Function function = unit.entry(entryOf.Restricted, "setRequestContext(RequestContext)");
		this.requestContext = requestContext;
		function.exit();
	}

	/**
	* Evaluates status of the current system and returns one of the following values:
	*
	* 0 - the system is operating normally
	* 1 - the system does not respond but is running
	* 2 - the system is not running
	*/
	public int getSystemStatus() throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getSystemStatus()");
		
		// The status starts as "not running". It becomes 0 only when the report returns at least
		// one row.
		int status = 2;		
		PBasedRequest request = null;
		
		try
		{
			request = RequestFactory.makeRequest("REPORT", 0, "REPORT", "HEARTBEATSECONDS", getRequestContext());
			request.execute();
			PBasedSequence results = (PBasedSequence)request.getResult();
			if (results != null && results.size() > 0)
			{
				// Any non-empty result counts as normal. The table branch below does not change
				// the status.
				status = 0;
				
				// Evaluate current and reported system time
				
				if (results instanceof PBasedTable)
				{
					PBasedTable table = (PBasedTable)results;
					if (((PBased)table.getColumn(0)).getProperty("-1020").equals("LOCALTIME.SYSTIME"))
					{
						Calendar.getInstance().getTime().getTime();
						FW_Utility.calendarFromCTTimeStamp((String)table.getCell(0, 0), true).getTime().getTime();
					}
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			// Rethrown so that an unsupported request reaches the caller instead of being reported
			// as a status value.
			throw e; //re-throw exception
		}
		catch (RequestException e)
		{
			// Only error code -107 maps to status 1. Every other request error leaves the initial
			// status of 2 and is not rethrown.
			switch (e.getErrorCode())
			{
				case -107:
					status = 1; // the system does not respond but is running
					break;
			}
		}
		catch (OperationException e)
		{
			// RequestException is caught by the clause above, so only other operation failures
			// reach here. They are converted and thrown, which means the method does not return a
			// status for them.
			throwRequestException(request, e);
		}
		finally
		{
			cleanupRequest(request);
		}
		
		return function.exitFunction(status);
	}

	/**
	* Attemts to authorize specified user and password against the query engine. 
	*/
	public User authorizeUser(String userId, String password) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "authorizeUser(String,String)");
      	
		return (User)function.exitFunction(authorizeUser(userId, password, false));
	}

	/**
	* Attemts to authorize specified user and password against the query engine. 
	* If the third parameter is set to true and the context holds a user, 
	* that corresponds to provided credentials, then that 
	* user is returned without authorization round trip.
	*/
	public User authorizeUser(String userId, String password, boolean reuseSession) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "authorizeUser(String,String,boolean)");
    		
    		User user = null;
    		RequestContext context = getRequestContext();
    		
    		// This path returns before any request is made, and it returns the user instance held
    		// by the context.
    		if (reuseSession)
    		{
    			user = context.getUser();
    			if (user != null)
    			{
    				String _userId = context.getUserId();
        			if (userId != null && _userId != null && userId.equalsIgnoreCase(_userId))
    	    		{
    					String _password = context.getPassword();
					// A null password and an empty password count as equal for reuse. A non-empty
					// password must match exactly, including case, while the user id is compared
					// ignoring case.
					if (
						((password == null || password.equals("")) && (_password == null || _password.equals(""))) || 
						(password != null && _password != null && password.equals(_password))
						)
					{
						// No need to authorize again - user can be reused
						return user;
					}
    	    		}
    			}
    		}
    		
		PBasedRequest request = null;
		
		try
		{
            // Resolve credentials via security key
            
			SecurityKey key =  new SecurityKey("logon", null, "CNPC");
			key.setUserId(userId, context);
            // A null password is sent as an empty string, so the credential check below sees a
            // non-null value from the caller side.
            if (password != null)
                key.setPassword(password, context);
			else
                key.setPassword("", context);
 			String keyUserId = key.getUserId();
			String keyPassword = key.getPassword(1, context);
			
            // Validate credentials
            
			if (keyPassword == null || keyUserId == null)
                throw new RequestException(null, -108); // Invalid user credentials
			
            // Form request properties
			
            PropertySet props = null;
			
			props = new PropertySet();
			props.putProperty("-12100", keyPassword);
			
			// Check for security tokens
			
            if (userId == null || userId.trim().length() == 0)
            {
            		// Tokens are offered only when no user id is given. Blank tokens are skipped,
            		// and an error while protecting them leaves the request with the password
            		// property alone.
            		String ltpaToken = context.getLtpaToken();
            		String ltpaToken2 = context.getLtpaToken2();
            		if (ltpaToken != null || ltpaToken2 != null)
            		{
            			try
				{
            				PropertySet cred = new PropertySet();
            				if (ltpaToken != null && ltpaToken.trim().length() > 0)
            					cred.putProperty("LtpaToken", SecurityKey.protectString(ltpaToken));
            				if (ltpaToken2 != null && ltpaToken2.trim().length() > 0)
            					cred.putProperty("LtpaToken2", SecurityKey.protectString(ltpaToken2));
					
            				props.putProperty("-12111", cred);
            				
            				if (function.isTracing(classOf.Detail))
                			function.print("User credentials are spesified via LTPA tokens.");
            				}
				catch (Exception e) 
				{ 
					}
            		}
            }
            
            // Execute request
            
			request = RequestFactory.makeRequest("USER", 0, "USER", keyUserId, props, context);
			
			User requestUser = new User(keyUserId, null);
			requestUser.putProperty("-12002", userId);
			requestUser.putProperty("candle.fw.model.RequestContext", context);
			request.setUser(requestUser);
			
			request.execute();
			Object result = request.getResult();
			// Cleaned up only on this path, after the result has been read into a local variable.
			cleanupRequest(request);

			// A result that is not a User makes the method return null rather than throw.
			if (result instanceof User)
			{
				user = (User)result;
				
				user.putProperty("candle.fw.model.RequestContext", context);

                // Using security key verify the user is the same as the logon.
                // If so substitute the -12002 property for user id with an encrypted security key.

				String result_userId = (String)user.getProperty("-12000");
				String requested_userId = null;
				// If the returned id cannot be unprotected, requested_userId stays null. The user
				// is then still returned, but it is not stored in the context or made current.
				try { requested_userId = SecurityKey.unprotectString(result_userId, context); } catch (Exception e) { }

				String _userId = context.getUserId();
                // The authorized user is cached only when it matches the id already held by the
                // context. Otherwise later calls with reuseSession find no cached user and
                // authorize again.
                if (requested_userId != null && _userId != null && requested_userId.equalsIgnoreCase(_userId))
				{
					// Store authorized user into the context so that it is available for reuse

					context.setUser(user);
					UserManager.setCurrentUser(user);
					
					// This replaces the plain id set on the request user with the protected form.
					// A failure here is ignored and leaves the property as the server returned it.
					try { user.putProperty("-12002", SecurityKey.protectString(_userId, context)); } catch (Exception e) { }
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}
		catch (OperationException e)
		{
			throwRequestException(request, e);
		}		
		
		return (User)function.exitFunction(user);
	}
	
	/**
	* Returns single attribute object representing the specified attribute name.
	* In order to specify situation attribute the name should start with 
	* the situation attribute prefix followed by the situation.
	* In order to specify "*" attribute the name should be similar to "*.TABLENAME" 
	* where TABLENAME is optional and represents attribute collection for which
	* "*" attribute is required.
	*/
	public Attribute getAttribute(String attrName) throws RequestException
	{
     	Function function = unit.entry(entryOf.Public, "getAttribute(String)");
     	
		// Parameter checking
		
		if (attrName == null || attrName.length() == 0)
			throw new IllegalArgumentException();
			
		Attribute result = null;
		
		// Situation attributes
		
		if (attrName.startsWith(Attribute.SIT_ATTRIBUTE_PREFIX))
		{
			// The remainder is used as given, so a name equal to the prefix yields a situation
			// attribute with an empty name.
			String sitName = attrName.substring(Attribute.SIT_ATTRIBUTE_PREFIX.length());
			result = new SituationAttribute(sitName);
		}
		
		// "*" attribute
		
		else if (attrName.startsWith("*") && attrName.length() > 1)
		{
			// Extract attribute collection name if provided
			
			int pos = attrName.indexOf(46); //"."
			// Only the part after the first "." is kept. "*.NODE" sets every name property to
			// "NODE" and -1020 to "NODE.NODE". Without a ".", for example "*ABC", the whole name
			// "*ABC" is used.
			if (pos > 0)
				attrName = attrName.substring(pos + 1);

			// Construct attribute type
			
			Attribute attr = new Attribute();
			attr.putProperty("-1022", attrName);
			attr.putProperty("-1020", attrName + "." + attrName);
			attr.putProperty("-16002", attrName);
			attr.putProperty("-16000", attrName);
			attr.putProperty("-16003", attrName);
			attr.putProperty("-16005", new Long(4)); // Char data
			attr.putProperty("-16006", new Long(1)); // size
	
			result = attr;
		}
		else
		{
			// Extract proper attribute name if full name was given
			
			if (attrName.charAt(0) == '#' && attrName.indexOf(".") > 0)
			{
				// Unwraps a name like "#'ABC.DEF'" to "ABC.DEF". At most one quote is removed from
				// each end, and only when a "." follows the "#".
				attrName = attrName.substring(1).trim();
				if (attrName.startsWith("'")) // Extract attribute name only
					attrName = attrName.substring(1);
				if (attrName.endsWith("'"))
					attrName = attrName.substring(0, attrName.length() - 1);
			}
			
			// Execute request

			PBasedRequest request = null;
			try
			{
				request = RequestFactory.makeRequest("ATTRIBUTE_TYPE", 0, "ATTRIBUTE_TYPE", attrName, getRequestContext());
				Object obj = executeRequest(request);
				if (obj instanceof Attribute)
					result = (Attribute)obj;
			}
			catch (RequestNotSupportedException e)
			{
				throw e; //re-throw exception
			}
		}
		
		return (Attribute)function.exitFunction(result);
	}
	
	/**
	* Returns PBasedTable object representing managed systems at the top level.
	*/
	public PBasedTable getManagedSystemsStatus() throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getManagedSystemsStatus()");
		
		PBasedTable systems = null;
		try
		{
			Object result = executeRequest(RequestFactory.makeRequest("REPORT", 0, "REPORT", "INODESTS", getRequestContext()));
			if (result instanceof PBasedTable)
				systems = (PBasedTable)result;
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBasedTable)function.exitFunction(systems);
	}

	/**
	* Returns array of PropertySets representing managed systems that match the specified affinity.
	*/
	public PBased[] getManagedSystems(String affinity) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getManagedSystems(String)");
		
		// Check constraints

		if (affinity == null)
			throw new NullPointerException();

		// Resolve objects

		PropertySet[] systems = null;
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS", 0, "-16601"/*_NODE_ONLY*/, "", getRequestContext());
			request.putConstraint("-1032", affinity);
			Object obj = executeRequest(request);
			if (obj instanceof PBasedModel)
			{
				Array array = (Array)((PBasedModel)obj).getProperty("-1043");
				if (array != null)
				{
					// A node list that is present but empty gives a zero-length array, while a
					// missing list gives null. Each element must be a PropertySet.
					int size = array.size();
					systems = new PropertySet[size];
					for (int i = 0; i < size; i++)
						systems[i] = (PropertySet)array.at(i);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(systems);
	}

	/**
	* Resolves user defined managed system lists that match the specified affinity.
	*/
	public PBased[] getManagedSystemsLists(String affinity) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getManagedSystemsLists(String)");
		
		// Check constraints

		if (affinity == null)
			throw new NullPointerException();

		// Resolve objects

		PropertySet[] systems = null;
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS", 0, "-16602"/*_USER_MSGROUPS_ONLY*/, "", getRequestContext());
			request.putConstraint("-1032", affinity);
			Object obj = executeRequest(request);
			if (obj instanceof PBasedModel)
			{
				// This method reads the lists from "NODELIST", where the other managed system
				// queries read "-1043".
				Array array = (Array)((PBasedModel)obj).getProperty("NODELIST");
				if (array != null)
				{
					int size = array.size();
					systems = new PropertySet[size];
					for (int i = 0; i < size; i++)
						systems[i] = (PropertySet)array.at(i);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(systems);
	}

	/**
	* Resolves user defined managed system list into a collection of managed systems.
	*/
	public PBased[] resolveManagedSystemsList(String listName) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "resolveManagedSystemsList(String)");
		
		// Check constraints

		if (listName == null)
			throw new NullPointerException();

		// Resolve objects

		PropertySet[] systems = null;
		try
		{
			Object obj = executeRequest(RequestFactory.makeRequest("MANAGEDSYSTEMS", 0, "-16604"/*_NODE_LIST*/, listName, getRequestContext()));
			if (obj instanceof PBasedModel)
			{
				Array array = (Array)((PBasedModel)obj).getProperty("-1043");
				if (array != null)
				{
					int size = array.size();
					systems = new PropertySet[size];
					for (int i = 0; i < size; i++)
						systems[i] = (PropertySet)array.at(i);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(systems);
	}

	/**
	* Returns navigator tree from the specified view.
	* If the depth is 1 returns ONLY the root.
	* If the depth is N returns N levels.
	*/
	protected PBasedTree getNavigatorTree(String root, String view, String topology, int depth, boolean preserveRoot) throws RequestException
	{
		Function function = unit.entry(entryOf.Restricted, "getNavigatorTree(String,String,String,int,boolean)");
		
		RequestContext context = null;
		PBasedTree tree = null;
		
		try
		{
			context = getRequestContext();

			// Verify parameters and set defaults
					
			if (view == null)
				view = topologyId;

			// ensureAuthorized runs first because it may be what puts the user into the context.
			// If no assigned view matches, root stays null and is sent as a null NODE constraint.
			if (root == null)
			{
				// Resolve default group node from the user's assigned views

				ensureAuthorized(context);
				User user = context.getUser();
				if (user != null)
				{
					Array views = user.getAssignedViews();
					if (views != null)
					{
						for (int i = 0; i < views.size(); i++)
						{
							PBased item = (PBased)views.at(i);
							// A view is matched by its -5001 property, falling back to -1020. The
							// first match wins.
							if (view.equals((String)item.getProperty("-5001", item.getProperty("-1020"))))
							{
								root = (String)item.getProperty("-5004");
								break;
							}
						}
					}
				}
			}
					
			if (topology == null)
				topology = topologyType;
					
			// Execute request
			
			PBasedRequest request = RequestFactory.makeRequest("TOPOLOGY", 0, topology, view, context);
			
			// The depth is sent unchecked. 1 returns the root only, 2 returns the root and its
			// children, and so on.
			request.putConstraint("NODE", root); //_ITM_NODE
			request.putConstraint("-1049", new Integer(depth)); //_DEPTH
			request.putConstraint("-1055", preserveRoot ? Boolean.TRUE : Boolean.FALSE); //_PRESERVE_ROOT
			request.putConstraint("-2009", new Integer(1)); // mtreeStructureOnly
			
			Object obj = executeRequest(request);
			if (obj instanceof PBasedTree)
				tree = (PBasedTree)obj;
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}
		
		return (PBasedTree)function.exitFunction(tree);
	}

	/**
	* Returns navigator tree from the specified view.
	* If the depth is 1 returns ONLY the root.
	* If the depth is N returns N levels.
	*/
	public PBasedTree getNavigatorTree(String view, int depth) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getNavigatorTree(int)");
		
		return (PBasedTree)function.exitFunction(getNavigatorTree(null, view, null, depth, true));
	}

	/**
	* Returns navigator topology root.
	*/
	public PBasedModel getNavigatorRoot(String view) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getNavigatorRoot()");
		
		PBasedModel result = null;
		
		PBasedTree tree = getNavigatorTree(view, 1); // Root only
		if (tree != null)
			result = (PBasedModel)tree.getRootNode();
			
		return (PBasedModel)function.exitFunction(result);
	}

	/**
	* Returns navigator node for the specified ITM navigation 
	* path and view name.
	*/
	public PBased getNavigatorNode(String node, String view) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "getNavigatorRoot(String)");
    	
		// Check constraints

		if (node == null)
			throw new NullPointerException();

		PBased result = null;
		
		PBasedTree tree = getNavigatorTree(node, view, null, 1, true); // Get only one node with no parent info
		if (tree != null)
			result = (PBased)tree.getRootNode();
			
		return (PBased)function.exitFunction(result);
	}

	/**
	* Returns the specified node's parent node.
	*/
	public PBased getNavigatorParent(String node, String view) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "getNavigatorParent(PBasedModel)");
    	
		// Check constraints

		if (node == null)
			throw new NullPointerException();

		PBased result = null;
		
		// With preserveRoot false and depth 1, the root of the returned tree is taken to be the
		// node's parent. When it carries the node's own name, the node has no parent and the
		// result stays null.
		PBasedTree tree = getNavigatorTree(node, view, null, 1, false); // Get treenode with parent info
		if (tree != null)
		{
			PBasedModel fd = (PBasedModel)tree.getRootNode();
			// A second round trip fetches the parent as a full node, the same way getNavigatorNode
			// does.
			if (!((String)fd.getProperty("-1020")).equals(node))
				result = getNavigatorNode((String)fd.getProperty("-1020"), view);
		}
			
		return (PBased)function.exitFunction(result);
	}

	/**
	* Returns array of navigator nodes that represent children of the 
	* provided node (i.e. _ITM_NODE navigation path).
	* If the node has no children the method returns null.
	*/
	public PBased[] getNavigatorChildren(String node, String view) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "getNavigatorChildren(String,String)");
    		
		// Check constraints

		if (node == null)
			throw new NullPointerException();

		PBased[] result = null;
		
		PBasedTree tree = getNavigatorTree(node, view, null, 2, true); // Get the node and its children
		if (tree != null)
		{
			// Get root node and using it collect child nodes
		
			PBasedModel root = (PBasedModel)tree.getRootNode();
			
			// The array is sized from childNodeCount. This assumes childNodes enumerates exactly
			// that many elements, otherwise the index runs past the end.
			int childCount = tree.childNodeCount(root);
			if (childCount > 0)
			{
				result = new PBased[childCount];
				Enumeration en = tree.childNodes(root);
				int i = 0;
				while (en.hasMoreElements())
				{
					result[i] = (PBased)en.nextElement();
					i++;
				}
			}
		}
		
		return (PBased[])function.exitFunction(result);
	}

	/**
	* Returns the specified navigator node's stateful status.
	* If node has more than one status the method returns the most severe.
	*/
	public MappedEvent getNavigatorNodeStatus(String path, String view) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "getNavigatorNodeStatus(String,String)");
    		
		// Check constraints

		if (path == null)
			throw new NullPointerException();

		return (MappedEvent)function.exitFunction(getNavigatorNodeStatus(getNavigatorNodeStatusEvents(path, view)));
	}

	/**
	* Returns the most severe among specified status events.
	*/
	public MappedEvent getNavigatorNodeStatus(MappedEvent[] events)
	{
	    	Function function = unit.entry(entryOf.Public, "getNavigatorNodeStatus(MappedEvent[])");

	    	MappedEvent result = null;

		if (events != null)
		{
			// Strict comparison, so among equal severities the earliest event is kept. An empty or
			// null array gives null, and a null element throws NullPointerException.
			for (MappedEvent event : events)
				if (result == null || event.severity > result.severity)
					result = event;
		}
			
		return (MappedEvent)function.exitFunction(result);
	}

	/**
	* Returns array of MappedEvent objects which represent stateful situations associated 
	* with the specified navigator node.
	*/
	public MappedEvent[] getNavigatorNodeStatusEvents(String path, String view) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "getNavigatorNodeStatusEvents(String,String)");

		// Check constraints

		if (path == null)
			throw new NullPointerException();

		// Resolve objects

		MappedEvent[] result = null;
		
		try
		{
			if (view == null)
				view = topologyId;
					
			PBasedRequest request = RequestFactory.makeRequest("TOPOLOGY", 0, topologyType, view, getRequestContext());
			
			request.putConstraint("-2009", new Integer(2));
			request.putConstraint("NODE", path); //_ITM_NODE
			request.putConstraint("-2017", new Integer(1)); // _SUPPRESS_DUMMY_SITUATIONS
			
			Object obj = executeRequest(request);
			if (obj instanceof PBased)
			{
				PBased topnode = (PBased)obj;
				Array array = (Array)topnode.getProperty("STATEEVENT");
				if (array != null)
				{
					int size = array.size();
					result = new MappedEvent[size];
					for (int i = 0; i < size; i++)
						result[i] = (MappedEvent)array.at(i);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}
			
		return (MappedEvent[])function.exitFunction(result);
	}

	/**
	* Returns default workspace for the specified node 
	* or null if no default workspaces are found.
	*/
	protected PBased getDefaultWorkspace(PBased node) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getDefaultWorkspace(PBased)");

		PBased defaultWorkspace = null;
		
		// Retrieve workspaces
		
		PBased[] workspaces = getWorkspaces(node);
		
		// Collect default workspace
		
		if (workspaces != null)
		{
			// Returns the first workspace whose -10101 equals TRUE. Every workspace must carry
			// that property, or the check throws.
			for (PBased workspace : workspaces)
			{
				// _DEFAULT_DESTINATION Workspace
				
				if (workspace.getProperty("-10101").equals(Boolean.TRUE)) 
				{
					defaultWorkspace = workspace;
					break;
				}
			}
		}
		
		return (PBased)function.exitFunction(defaultWorkspace);
	}

	/**
	* Returns array of workspace groups and (or) workspaces for the specified node type.
	*/
	protected PBased[] getWorkspaces(PBased node) throws RequestException
	{
		Function function = unit.entry(entryOf.Restricted, "getWorkspaces(PBased)");
		
       	// Resolve objects

    	PBased[] array = null;
		try
		{
			// Get workspaces for this situation node type
			
			PBasedRequest request = RequestFactory.makeRequest("WSGROUP", 0, 
											(String)node.getProperty("-2002", node.getProperty("-1021")), 
											node.getProperty("-2003", node.getProperty("-1020")), 
											getRequestContext());
			// Add affinity
			
			String affinity = (String)node.getProperty("-1032");
			if (affinity != null)
			{
				try
				{
				    Affinity aff = new Affinity(affinity);
					String appl = aff.getApplicationId();
					aff.getApplicationName();
					// Affinity is added only when it parses to an application id other than "???"
					// and the node's -1021A is not "ROOT". This line throws NullPointerException
					// if the node lacks -1021A.
					if (appl != null && !appl.equals("???") && !node.getProperty("-1021A").equals("ROOT"))
						request.putConstraint("-1032", affinity);
				}
				catch (AffinityException e)
				{
					// A malformed affinity is printed and skipped, and the request still runs
					// without the affinity constraint.
					e.printStackTrace();
				}
			}
			
			Object obj = executeRequest(request);
			if (obj instanceof PBasedModel)
			{
				Array list = (Array)((PBasedModel)obj).getProperty("WSGROUP");
				int count = list != null ? list.size() : 0;
				if (count > 0)
				{
					// Remove "AutoGenerated" objects from the list
					
					ArrayList filteredList = new ArrayList(count);
					for (int i = 0; i < count; i++)
					{
						PBased item = (PBased)list.at(i);
						// Only items whose -10107 equals FALSE are kept. Every item must carry
						// that property, or equals throws.
						if (item.getProperty("-10107").equals(Boolean.FALSE)) //_AUTO_GENERATED
							filteredList.add(item);
					}
					
					// Copy list to the result array
					
					count = filteredList.size();
					// An empty filtered list gives null, not a zero-length array.
					if (count > 0)
					{
						array = new PBased[count];
						for (int i = 0; i < count; i++)
							array[i] = (PBased)filteredList.get(i);
					}
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(array);
	}

	/**
	* Returns the URL command for launching a workspace on a specified or current view using a navigator node.
	*/
	public String getLaunchWorkspaceURL(String path, String view) throws RequestException
	{
    		Function function = unit.entry(entryOf.Public, "getLaunchWorkspaceURL(String,String)");
    		
		// Check constraints

		if (path == null)
			throw new NullPointerException();
			
		// Find navigator node which is being launched

		PBased targetNode = getNavigatorNode(path, view); 
		if (targetNode == null)
			return null;

		StringBuffer url = null;
		
		PBased parentNode = getNavigatorParent(path, view); 
		PBased defaultWorkspace = getDefaultWorkspace(targetNode);
		
		RequestContext context = getRequestContext();
		
		String databusUrl = context.getDataBusURL(); // we must parse this URL to get all the components
		if (databusUrl != null && defaultWorkspace != null)
		{
			// Resolve the base URL
			
			int pos = databusUrl.indexOf('?');
			if (pos >= 0)
				databusUrl = databusUrl.substring(0, pos); // strip URL parameters
			pos = databusUrl.lastIndexOf('/');
			if (pos >= 0)
			{
				String baseUrl = databusUrl.substring(0, pos + 1);
				
				// Replace IOR servlet's path with the library path
				
				pos = baseUrl.lastIndexOf("/cnp/client/ior/");
				if (pos >= 0)
					baseUrl = baseUrl.substring(0, pos) + "/cnp/kdh/lib/"; 

				// Resolve URL parameters
				
				String userId = context.getUserId();
				String nodeType = (String)targetNode.getProperty("-1021");
				// A node of type -16002 is identified for workspace selection by its -2002
				// property instead.
				if (nodeType.equals("-16002")) // _GROUP type for workspace selection
					nodeType = (String)targetNode.getProperty("-2002"); // Use the node's class instead of _GROUP
					
				String targetNodeName = (String)targetNode.getProperty("-1020");
				// "<>" stands in the URL for a node with no parent.
				String parentNodeName = parentNode != null ? (String)parentNode.getProperty("-1020") : "<>";
					
				String workspaceNameEncoded = defaultWorkspace != null ? 
					(String)defaultWorkspace.getProperty("-1020") : 
					(String)parentNode.getProperty("-2003"); // If there is no default workspace use default workspace group

				StringBuffer params = new StringBuffer();
				params.append('?');
				params.append("-12000"); //_USER_ID
				params.append('=');
				params.append(userId);
				params.append('&');
				params.append("-5001"); //_VIEW_NAME
				params.append('=');
				params.append((view != null ? view : topologyId));
				params.append('&');
				params.append("-1021A"); //_MOGROUPCLASS
				params.append('=');
				params.append(nodeType);
				params.append('&');
				params.append("-1020"); //_ITM_NODE
				params.append('=');
				params.append(targetNodeName);
				params.append('&');
				params.append("-2400"); //_PARENTNODE
				params.append('=');
				params.append(parentNodeName);
				params.append('&');
				params.append("-10105"); //_WSGROUP
				params.append('=');
				params.append(workspaceNameEncoded);
				
				// Compose final URL
				
				url = new StringBuffer();
				url.append(baseUrl);
				url.append("cnp.html"); //_PAGE
				url.append(params);
			}
		}
			
		return (String)function.exitFunction(url != null ? url.toString() : null);
	}

	/**
	* Returns array of query model descriptions (presentation categories) that match the 
	* specified affinity and pattern.
	*/
	public PBased[] getQueryDescriptions(String affinity, String pattern) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getQueryDescriptions(String,String)");
		
		// Check constraints

		if (affinity == null)
			throw new NullPointerException();

		// Resolve objects

		PBased[]  result = null;
		
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("REPORT", 0, "-1023"/*_PRESENTATION_TYPES*/, "", getRequestContext());
			request.putConstraint("-1032", affinity);
			// A null pattern is sent as an empty string, so the constraint is always present.
			if (pattern == null)
				pattern = "";
			request.putConstraint("-16002", pattern);
			Array qdArray = (Array)executeRequest(request);
			if (qdArray != null && qdArray.size() > 0)
			{
				// An empty result gives null, not a zero-length array.
				result = new PBased[qdArray.size()];
				qdArray.copyTo(result);
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(result);
	}

	/**
	* Returns query model description (presentation category) that matches the specified name.
	*/
	public PBased getQueryDescription(String categoryName) throws RequestException
	{
		Function function = unit.entry(entryOf.Restricted, "getQueryDescription(String)");
		
		PBased result = null;
		
		try
		{
			result = (PBased)executeRequest(RequestFactory.makeRequest("REPORT", 0, "-1023"/*_PRESENTATION_TYPES*/, categoryName, getRequestContext()));
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased)function.exitFunction(result);
	}

	/**
	* Returns PBasedTable object that represents report from the query engine.
	*/
	public PBasedTable getQueryReport(String reportName, String attributeName) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getQueryReport(String,String)");
		
		// A single name is always wrapped in an array, even a null one. The attribute constraint
		// is therefore always set from this overload.
		return (PBasedTable)function.exitFunction(getQueryReport(reportName, new String[] { attributeName }));
	}

	/**
	* Returns PBasedTable object that represents report from the query engine.
	*/
	public PBasedTable getQueryReport(String reportName, String[] attributeNames) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getQueryReport(String,String[])");
		
		PBasedTable system = null;
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("REPORT", 0, "REPORT", reportName, getRequestContext());
			// The presentation class is fixed to "STATEFUL" whatever topologyType holds. The group
			// follows topologyId.
			request.putConstraint("-2002", "STATEFUL"); // _PRESENTATION_CLASS
			request.putConstraint("-2003", topologyId); // _PRESENTATION_GROUP
			
			// Request attributes if needed
			
			if (attributeNames != null)
				request.putConstraint("-1043", attributeNames);
			
			Object obj = executeRequest(request);
			if (obj instanceof PBasedTable)
				system = (PBasedTable)obj;
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBasedTable)function.exitFunction(system);
	}

	/**
	* Returns array of action messages that represent the TEP action table. Each such message
	* represents single action and its parameters.
	*/
	public ParameterizedMessage[] getCommands(String affinity) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getCommands(String)");

		// Resolve commands

		List result = null;

		try
		{
			PBasedRequest request = RequestFactory.makeRequest("COMMAND", 0, "COMMAND", "CCT-COMMAND_TABLE", getRequestContext());
			try
			{
	            // The affinity is normalized to its systems form before it is sent.
	            request.putConstraint("-1032"/*_AFFINITY*/, new Affinity(affinity).systems().toString());
	        }
	        catch (AffinityException e)
	        {
	        		// A bad affinity surfaces as an unchecked IllegalArgumentException, not as a
	        		// RequestException.
	        		throw new IllegalArgumentException(e.getLocalizedMessage());
	        }
            
            Object obj = executeRequest(request);
            if (obj instanceof PBasedTable)
            {
                PBasedTable table = (PBasedTable)obj;
                if (table != null)
                {
                    // Create list that holds the resulting commands
                    
                    result = new ArrayList();

                    int columnCount = table.getColumnCount();
                    int rowCount = table.getRowCount();
                    
                    // The column names that are requested by this method
                    
                    final String attrCommand = "CMD";
                    final String attrName = "NAME";
                    final String attrAffinities = "AFFINITIES";
                    
                    for (int i = 0; i < rowCount; i++)
                    {
                        // A row whose CMD value stays empty is skipped and produces no message.
                        String cmdCommand = new String("");
                        String cmdName = new String("");
                        String cmdAffinities = new String("");
                    
                        // Columns are matched by their -16003 name. If names repeat, the last
                        // matching column wins. A null cell value throws in the String copy.
                        for (int j = 0; j < columnCount; j++)
                        {
                            String colName = (String)((Attribute)table.getColumn(j)).getProperty("-16003");
                            String colValue = (String)table.getCell(i, j);
                            if (colName.equals(attrCommand))
                                cmdCommand = new String(colValue);
                            else 
                            if (colName.equals(attrName))
                                cmdName = new String(colValue);
                            else
                            if (colName.equals(attrAffinities))
                            	cmdAffinities = new String(colValue);
                        }
                        
                        // Add command
                        
                        if (!cmdCommand.equals(""))
                        		result.add(makeActionMessage(cmdName, cmdCommand, cmdAffinities));
                    }
                }
            }
        }
        catch (RequestNotSupportedException e)
        {
            throw e; //re-throw exception
        }
        
        // Transform list into array
        
		ParameterizedMessage[] commands = null;
		if (result != null && result.size() > 0)
			commands = (ParameterizedMessage[])result.toArray(new ParameterizedMessage[result.size()]);
                    
		return (ParameterizedMessage[])function.exitFunction(commands);
	}

	/**
	 * Creates instance of the ActionMessage using supplied string as a frame.
	 * Substitutes all substrings that start with '&' with corresponding parameter
	 * reference in ActionMessage.
	 */
	protected ParameterizedMessage makeActionMessage(String name, String cmd, String affinity)
	{
		Function function = unit.entry(entryOf.Restricted, "makeActionMessage(String,String,String)");

		if (name == null || cmd == null)
			throw new NullPointerException("Required argument is null");
	
		StringBuffer action = new StringBuffer();
		Array params = new Array();
		
		// The delimiter set changes per call. "&" is used for literal text and a wider set ends a
		// parameter name. Because delimiters are returned as tokens, an "&" arrives as its own
		// token and marks the start of a parameter. Example: "ping &host -c &count; echo &host"
		// becomes "ping {0} -c {1}; echo {0}" with parameters [host, count].
		StringTokenizer tokenizer = new StringTokenizer(cmd, "&", true);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken("&");
			if (token.equals("&"))
			{
				// Reads the parameter name up to the next blank, punctuation or quote. A command
				// ending in a bare "&" has no further token, and StringTokenizer then throws
				// NoSuchElementException.
				String param = tokenizer.nextToken(" &,:;(){}[]*+<>\"'\\\t\n");
				
				// Linear search, so a parameter that repeats reuses its first index instead of
				// adding a second entry. Indices therefore follow the order of first appearance.
				int idx = 0;
				while (idx < params.size() && !params.at(idx).equals(param))
					idx++;
				if (idx == params.size())
					params.add(param);
					
				// The placeholders are numbered positions into the parameter list. formatCommand
				// and runCommand callers must supply arguments in the order of getParameters.
				action.append("{"); //NOTE: the string is now in MessageFormat class compatible form
				action.append(new Integer(idx).toString());
				action.append("}");
			}
			else
				action.append(token);
		}
		
		ParameterizedMessage message = new ActionMessage(name, action.toString(), params, affinity);
		
		return (ParameterizedMessage)function.exitFunction(message);
	}
	
	/**
	 * A non-static inner class, so every message keeps a reference to the provider that made it.
	 */
	private class ActionMessage implements ParameterizedMessage
	{
		private String name;
		private String pattern;
		private Array parms;
		private String affinity;
		
		public ActionMessage(String name, String pattern, Array parms, String affinity)
		{
			this.name = name;
			this.pattern = pattern;
			this.parms = parms;
			this.affinity = affinity;
		}
		
		public String getName()
		{
			return name;
		}
				
        	public String getPattern()
        	{
        		return pattern;
        	}
        	
        	public String getAffinity()
        	{
        		return affinity;
        	}
	        
	    /**
	     * Returns the same Array built by makeActionMessage, so changes through it are seen by
	     * every holder.
	     */
	    public Array getParameters()
	    {
	    	return parms;
	    }
	        
	    public String toString()
	    {
	    	return getName();
	    }
	}

	/**
	* Formats command using provided arguments and returns resolved command. 
	*/
	public String formatCommand(String pattern, String[] arguments)
	{
		Function function = unit.entry(entryOf.Public, "formatCommand(String,String[])");

		return (String)function.exitFunction(FixMessageFormat.format(pattern, arguments));
	}

	/**
	* Runs the specified command using provided arguments and returns the request object.
	* If the request fails throws exception.
	*/
	public PBasedRequest runCommand(String name, String[] arguments, OperationObserver obo, int flags) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "runCommand(String,String[],OperationObserver,int)");

		PBasedRequest request = null;
		try
		{
			RequestContext context = getRequestContext();
			ensureAuthorized(context);
			
			// Authorization happens before the request is built. Operation code 3 is the one used
			// for running a named command.
			request = RequestFactory.makeRequest("COMMAND", 3, "", name, context);
			if (arguments != null)
				request.putConstraint("-17005", arguments);

			if (request != null)
			{
				if (obo != null)
					request.execute(obo, flags);
				else
					request.execute(flags);
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}
		catch (OperationException e)
		{
			throwRequestException(request, e);
		}

		// The request is returned without cleanup so its result stays readable. This method never
		// calls cleanupRequest on it.
		return (PBasedRequest)function.exitFunction(request);
	}

	/**
	* Runs the specified command using provided arguments and returns resolved 
	* attributes from the result table. If the request fails throws an exception.
	*/
	public String runCommand(String name, String[] arguments) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "runCommand(String,String[])");

		String results = null;

		// Run command

		PBasedRequest request = runCommand(name, arguments, null, 0);
		
		// Resolve resulting attributes
		
		Object result = request.getResult();
		// A result that is not a table gives null, not an empty string.
		if (result instanceof PBasedTable)
			results = resolveCommandResults((PBasedTable)result);
			
		return (String)function.exitFunction(results);
	}

	/**
	* Returns string that represents result of the command.
	*/
	public String resolveCommandResults(PBasedTable result)
	{
		Function function = unit.entry(entryOf.Public, "resolveCommandResults(PBasedTable)");

		StringBuffer buffer = new StringBuffer();
		
		// One destination, return code and message line is appended per row. A null table or zero
		// rows give an empty string, never null.
		if (result != null)
		{
			final String colDestination = "ORIGINNODE"; //_ORIGINNODE;
			final String colReturnCode = "RESULT"; //_RESULT;
			final String colMessage = "MESSAGE"; //_MESSAGE;
			
			// Check all rows
			
			final int columnCount = result.getColumnCount();
			final int rowCount = result.getRowCount();
			for (int i = 0; i < rowCount; i++)
			{
				String destination = new String("");
				String returnCode = new String("");
				String message = new String("");
				
				for (int j = 0; j < columnCount; j++)
				{
					final String colName = (String)((Attribute)result.getColumn(j)).getProperty("-16003");

					final String colValue = (String)result.getCell(i, j);
					
					if (colName.equals(colDestination))
						destination = new String(colValue);
					else if (colName.equals(colReturnCode))
						returnCode = new String(colValue);
					else if (colName.equals(colMessage))
						message = new String(colValue);
				}

				String pattern = null;
				
				// Destination
				
				pattern = resolveText("TAKE_ACTION_MSG_DESTINATION");
				buffer.append(FixMessageFormat.format(pattern, new String[] { destination }));
				
				// Return code
				
				pattern = resolveText("TAKE_ACTION_MSG_RETURN_CODE");
				buffer.append(FixMessageFormat.format(pattern, new String[] { returnCode }));

				// Agent message
				
				pattern = resolveText("TAKE_ACTION_MSG_AGT_MESSAGE");
				buffer.append(FixMessageFormat.format(pattern, new String[] { message }));
			}		
		}
		
		return (String)function.exitFunction(buffer != null ? buffer.toString() : null);
	}

	/**
	* Returns array of PropertySets that represent situations.
	* The situations are resolved from the designated affinity.
	*/
	public PBased[] getSituations(String affinity, boolean showAdvanced) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getSituations(String,boolean)");
		
		// Resolve situations for specified affinity
		
		PropertySet[] situations = null;
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("SITUATION", 0, "", "", getRequestContext());

			// Request the attributes of interest
			
			Array attrNames = new Array();
			attrNames.add("-1020"); // _SITNAME
			attrNames.add("-1023"); // _DESCRIPTION
			attrNames.add("-17007a"); // _MGROUP
			attrNames.add("-1032"); // _AFFINITY
			attrNames.add("-17009"); 
			attrNames.add("-17020");
			
			if (showAdvanced)
				attrNames.add("-17005"); //_DISTRIBUTION
			
			request.putConstraint("-2007", attrNames);

			// Use the specified affinity if any
			
			if (affinity != null)
				request.putConstraint("-1032", affinity);
			
			Object obj = executeRequest(request);
			if (obj instanceof Array)
			{
				Array list = (Array)obj;
				int count = list != null ? list.size() : 0;
				if (count > 0)
				{		
					// Copy objects to the result array

					situations = new PropertySet[count];
					for (int i = 0; i < count; i++)
						situations[i] = (PropertySet)list.at(i);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(situations);
	}
	
	/**
	* Returns array of PropertySets that represent situations.
	* The situations are resolved from the designated navigator node.
	*/
	public PBased[] getSituations(PBased node, boolean showAdvanced) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getSituations(PBased,boolean)");
		
		// Resolve situations for specified node
		
		PropertySet[] situations = null;
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("SITUATION", 0, "", "", getRequestContext());

			// Request the attributes of interest
			
			Array attrNames = new Array();
			attrNames.add("-1020"); // _SITNAME
			attrNames.add("-1023"); // _DESCRIPTION
			attrNames.add("-17007a"); // _MGROUP
			attrNames.add("-1032"); // _AFFINITY
			attrNames.add("-17009"); 
			attrNames.add("-17020");
			
			if (showAdvanced)
				attrNames.add("-17005"); //_DISTRIBUTION
			
			request.putConstraint("-2007", attrNames);

			// Resolve for the group node
			
			String managedObjectName = (String)node.getProperty("-1020"); // _NODE;
			// The node name is sent under both keys.
			request.putConstraint("-2050", managedObjectName); // _MANAGED_OBJECT_NAME
			request.putConstraint("-17014", managedObjectName); // _MANAGED_OBJECT_NAME
			
			Object obj = executeRequest(request);
			if (obj instanceof Array)
			{
				Array list = (Array)obj;
				
				int count = list != null ? list.size() : 0;
				if (count > 0)
				{
					// Copy objects to the result array

					situations = new PropertySet[count];
					for (int i = 0; i < count; i++)
						situations[i] = (PropertySet)list.at(i);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased[])function.exitFunction(situations);
	}

	/**
	* Returns single instance of objects that represent a situation. 
	* This is an auxiliary method which allows to resolve all necessary 
	* properties of the specified situation.
	*/
	public PBased getSituationDefinition(String name) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getSituationDefinition(String)");
		
		PBased system = null;
		try
		{
			// Execute request
			
			PBasedRequest request = RequestFactory.makeRequest("SITUATION", 0, "", name, getRequestContext());
			
			Object obj = executeRequest(request);
			if (obj instanceof PBased)
				system = (PBased)obj;
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (PBased)function.exitFunction(system);
	}

	/**
	* Starts the situation using distribution of the situation to resolve systems that 
	* are affected by this action. 
	*/
	public void startSituation(PBased situation) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "startSituation(PBased)");
		startStopSituation(situation, 7, null); //_SITUATION_START
		// Codes 7 and 8 select start and stop in startStopSituation.
		function.exit();
	}

	/**
	* Starts the situation on designated system.
	*/
	public void startSituation(PBased situation, String systemName) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "startSituation(PBased)");
		startStopSituation(situation, 7, systemName); //_SITUATION_START
		function.exit();
	}

	/**
	* Stops the situation using distribution of the situation to resolve systems that 
	* are affected by this action. 
	*/
	public void stopSituation(PBased situation) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "stopSituation(PBased)");
		startStopSituation(situation, 8, null); //_SITUATION_STOP
		function.exit();
	}

	/**
	* Stops the situation on designated system.
	*/
	public void stopSituation(PBased situation, String systemName) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "stopSituation(PBased)");
		startStopSituation(situation, 8, systemName); //_SITUATION_STOP
		function.exit();
	}

	/**
	* Auxiliary method for starting or stopping a situation
	*/
	protected void startStopSituation(PBased situation, int command, String systemName) throws RequestException
	{
		Function function = unit.entry(entryOf.Restricted, "startStopSituation(PBased,int)");
		
		// Start or stop a situation with a selected managed list
		
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("SITUATION", command, "", "", getRequestContext());
			
			// Resolve system list to start or stop
			
			Array systems = null;
			
			// A given system overrides the situation's own distribution. Otherwise every managed
			// system list named in the distribution is resolved first.
			if (systemName != null)
			{
				systems = new Array();
				systems.add(systemName);
			}
			else
			{
				String[] systemNames = resolveSituationDistribution(situation);
				systems = new Array(systemNames);
			}
			
			request.putConstraint("-17005", systems); //_DISTRIBUTION
			
			// Setup situation name
			
			Array situations = new Array();
			// The situation must carry -1020, and it is sent as a one-element list.
			situations.add((String)situation.getProperty("-1020"));
			request.putConstraint("-1053", situations); //_SITUATION
			request.putConstraint("-1021A", "SITUATION"); //_MOGROUPCLASS

			// Execute request
			
  			executeRequest(request);
  			
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}
  		
		function.exit();
	}

	/**
	* Gets status of all situations at the specified system.
	*/
	public Map getSituationStatusMap(String system) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getSituationStatusMap(PBasedModel)");

		Map result = null;

		// Retrieve details

		PropertySet constraints = new PropertySet();
		
		// Resolved before the try block, as a separate request. An empty THRUNODE is still sent as
		// a constraint.
		String thrunodeValue = getThruNode(system);
		constraints.putProperty("THRUNODE", thrunodeValue);
		
		try
		{
			RequestContext context = getRequestContext();
			
			PBasedRequest request = RequestFactory.makeRequest("REPORT", 0, "REPORT", "GetSitStatusAtNode", context);
			request.addConstraints(constraints);

			// Asks for the largest practical pull size so that all rows for the node come back in
			// one result.
			request.setPullSize(Integer.MAX_VALUE - 1);
			
			// Any result other than a table fails at this cast.
			PBasedTable descriptions = (PBasedTable)executeRequest(request);

			final String statusColumn = "TSITSTSC.DELTASTAT";
			final String nameColumn = "TSITSTSC.SITNAME";
			
			if (descriptions != null)
			{
				int rowCount = descriptions.getRowCount();
				int columnCount = descriptions.getColumnCount();
				
				String statusNameEncoded = statusColumn;
				// If a named column is absent, its index stays 0 and the first column is read in
				// its place.
				int statusColumnIndex = 0;
				String situationNameEncoded = nameColumn;
				int situationNameColumnIndex = 0;
				
				for (int j = 0; j < columnCount; j++)
				{
					final String colName = (String)((PBased)descriptions.getColumn(j)).getProperty("-1020");

					if (colName.equals(statusNameEncoded))
						statusColumnIndex = j;
					if (colName.equals(situationNameEncoded))
						situationNameColumnIndex = j;
				}

				// Map situation names to their status if any

				if (rowCount > 0)
					result = new HashMap(); //<String, String>
				
				for (int i = 0; i < rowCount; i++)
				{
					final String statusName = (String)descriptions.getCell(i, statusColumnIndex);
					
					final String situationName = (String)descriptions.getCell(i, situationNameColumnIndex);
					
					// A situation name that appears in more than one row keeps the status of the
					// last such row. With zero rows the map stays null.
					result.put(situationName, statusName);
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}
		
		return (Map)function.exitFunction(result);
	}


	/**
	* Resolves situation distribution (managed systems) list from object.
	*/
	protected String[] resolveSituationDistribution(PBased object) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "resolveSituationDistribution(PBased)");

		HashSet distributionList = null;
		
		Array distribution = (Array)object.getProperty("-17005");
		if (distribution != null)
		{
			// Each distribution entry is a list name, resolved with its own request. The HashSet
			// removes systems that appear in several lists.
			for (int i = 0, size = distribution.size(); i < size; i++)
			{
				String name = (String)distribution.at(i);
				PBased[] systems = resolveManagedSystemsList(name);
				if (systems != null)
				{
					if (distributionList == null)
						distributionList = new HashSet();
					for (int j = 0; j < systems.length; j++)
						distributionList.add(systems[j].getProperty("-1020"));
				}
			}
		}
		
		// Null when no list resolves at all. Lists that resolve to empty arrays give a zero-length
		// array instead. Element order is not preserved.
		String[] result = null;
		if (distributionList != null)
		{
			result = new String[distributionList.size()];
			distributionList.toArray(result);
		}
		
		return (String[])function.exitFunction(result);
	}

	/**
	* Returns the THRUNODE of the specified managed system or an empty string if it is not found.
	*/
	public String getThruNode(String system) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getThruNode(String)");
		
		// Stays empty when the system is not found or the request returns no node list.
		String thrunodeValue = "";
		
		try
		{
			Array systems = new Array();
			systems.add(system);
			
			PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS", 0, "-16601" /*_NODE_ONLY*/, "", getRequestContext());
			request.putConstraint("-17005", systems);
			
			PBased mSysStatus =  (PBased)executeRequest(request);
			Array systems_array = mSysStatus != null ? (Array)mSysStatus.getProperty("-1043") : null; //_USER_MSGROUP_NODES
			
			if (systems_array != null)
			for (Enumeration e = systems_array.elements() ; e.hasMoreElements() ;) 
			{
				PropertySet ps = (PropertySet)e.nextElement();
				// Names are compared exactly, including case. A matching entry without THRUNODE
				// makes the method return null instead of "".
				if (((String)ps.getProperty("-1020")).equals(system))
				{
					thrunodeValue = (String)ps.getProperty("THRUNODE");
					break;
				}
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (String)function.exitFunction(thrunodeValue);
	}

	/**
	* Returns the identifier of the first managed object whose attribute matches the specified value.
	*/
	public String getManagedObjectID(String attrName, String attrValue) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "getManagedObjectID(String, String)");
		
		String managedObjectId = null;
		try
		{
			PBasedRequest request = RequestFactory.makeRequest("TOPOLOGY", 0, topologyType, topologyId, getRequestContext());
			
			// Affinity is sent as a request constraint instead of a filter property. The filter is
			// then empty.
			boolean affinityAttr = attrName.equals("-1032"); // _AFFINITY
	        
			// Configure filter
	        
			PropertySet filterProperties = new PropertySet();
			if (!affinityAttr)
	         	filterProperties.putProperty(attrName, attrValue);
			
			// Configure topology request
			
			PropertySet constraints = new PropertySet();
			constraints.putProperty("FILTER_PROPERTIES", filterProperties); //_FILTER_PROPERTIES
			constraints.putProperty("-2106", new Integer(0)); //_ALL_OBJECTS
			constraints.putProperty("-2009", new Integer(1)); //_STRUCTURE_ONLY
			
			constraints.putProperty("-1055", Boolean.TRUE); // Preserve root node
			constraints.putProperty("NODE", topologyRoot); //_ITM_NODE
			if (affinityAttr)
				constraints.putProperty("-1032", attrValue); // _AFFINITY
			request.putConstraints(constraints);
			
			// Execute request

			Object obj = executeRequest(request);
			PBasedTree tree = (PBasedTree)obj;
			// Only the first leaf is used. A result that is not a tree fails at the cast above.
			if (tree.leafNodeCount() > 0)
			{
				Enumeration en = tree.leafNodes();
				if (en.hasMoreElements())
					managedObjectId = (String)((PBased)en.nextElement()).getProperty("-1020");
			}
		}
		catch (RequestNotSupportedException e)
		{
			throw e; //re-throw exception
		}

		return (String)function.exitFunction(managedObjectId);
	}

	/**
	* Resolves text for the provided message Id using current 
	* locale in the users context.
	*/
	public String resolveText(String id)
	{
		// Uses the locale of the current context, so the context must not be null here.
		return resolveText(id, getRequestContext().getLocale());
	}
	
	/**
	* Resolves text for the provided message Id using specified locale.
	*/
	public String resolveText(String id, Locale locale)
	{
		String result = id;
		
		Pair pair = splitId(id, false, locale);
		if (pair != null)
		{
			result = ((Bundle)pair.first).getString((String)pair.second);
			// An empty or missing string falls back to the id, so the caller never gets an empty
			// text from this method.
			if (result == null || result.length() == 0)
				result = id;
		}
		
		return result;
	}
	
	/**
	* Splits specified Id into resource bundle and message Id.
	*/
	protected Pair splitId(String id, boolean image, Locale locale)
	{
		// Declare the result code string and component
		Pair result = null;

		// Declare the component, bundle, and package
		String component = null;
		String bundle = null;
		String pkg = null;
		String code = null;

		// Check for bundle and code
		int index = id.indexOf(':');
		// An id of the form "PREFIX:CODE" selects a bundle. Without a colon, the kfw text or image
		// bundle is used.
		if ( index != -1 )
		{
			// Get the component and code
			component = id.substring(0, index).toLowerCase();
			bundle    = id.substring(0, index);

			
			// A two-letter prefix gains a leading k/K. For example "fw:ABC" gives component "kfw",
			// bundle "Kfw" and code "ABC".
			if (index == 2)
			{
				component = "k" + component; // old form support
				bundle = "K" + bundle; // old form support
			}
			code = id.substring(index+1);
		}
		else
		{
			if (image)
			{
				component = "kfwi";
				bundle = "KfwImage";
			}
			else
			{
				component = "kfw";
				bundle = "Kfw";
			}
			code = id;
		}

		// Declare the message bundle
		Bundle resourceBundle = null;

		// Get the package
		Bundle emb = BundleManager.getBundle(component);
		
		
		if (emb != null)
		{
			pkg = emb.getResourceBase();

			// Replace slashes with periods
			if (pkg != null)
			{
				// A resource base "x/y" with bundle "Kfw" yields the class name "x.y.KfwBundle".
				pkg = pkg.replace('/', '.');

				// Set the package containing our properties file
				pkg = pkg + "." + bundle + "Bundle";

					// Wrap the bundle in a new one
					resourceBundle = new Bundle(component, pkg, locale);
			}
		}

		// Assign the result
		if (resourceBundle != null) result = new Pair(resourceBundle, code);

		// Null when the component is unknown or has no resource base. resolveText then returns the
		// id unchanged.
		return result;
	}

	// Support methods

	protected void ensureAuthorized(RequestContext context) throws RequestException
	{
		Function function = unit.entry(entryOf.Restricted, "ensureAuthorized(RequestContext)");
		
		// Authenticate user if necessary
		
		if (context != null)
		{
			// Authorizes only when the context holds no user. A null context is a no-op, so the
			// request then runs without this check.
			User user = context.getUser();
			if (user == null)
				authorizeUser(context.getUserId(), context.getPassword());
		}
		
		function.exit();
	}
	
	/**
	* Encapsulates/allows execution of a request object.
	*/
	public Object executeRequest(PBasedRequest request) throws RequestException
	{
		Function function = unit.entry(entryOf.Public, "executeRequest(PBasedRequest)");
		
		Object result = null;
		
		try
		{
			// A null request yields a null result, and no error is raised.
			if (request != null)
			{
				// The context is read from the request itself, not from this provider, so requests
				// built on other contexts authorize against their own.
				RequestContext context = (RequestContext)request.getProperty("candle.fw.model.RequestContext");
				
				ensureAuthorized(context);
				
				request.execute();
				result = request.getResult();
			}
		}
		catch (OperationException e)
		{
			throwRequestException(request, e);
		}
		finally
		{
			// Runs on success and on failure alike. The result must already be taken from the
			// request before this point, because the request is cleaned up before the method
			// returns.
			cleanupRequest(request);
		}
		
		return function.exitFunction(result);
	}

	/**
	 * Always ends by throwing. A RequestException passes through unchanged, so its error code and
	 * request survive. Any other OperationException is rewrapped with only its message, and the
	 * original cause is not attached.
	 */
	private void throwRequestException(PBasedRequest request, OperationException e) throws RequestException
	{
        RequestException ex = null;
        if (e instanceof RequestException)
        		ex = (RequestException)e;
        else
        		ex = new RequestException(request, e.getMessage());
	        
		throw ex;
	}

    /**
     * Cleans up the request under its group's lock. A request without a group or group name falls
     * back to "DEFAULT".
     */
    protected void cleanupRequest(PBasedRequest request)
    {
    		Function function = unit.entry(entryOf.Restricted, "cleanupRequest(PBasedRequest)");
    		
    		if (request != null)
		{
			String groupName = null;
			RequestGroup group = request.getRequestGroup();
			if (group != null)
				groupName = group.getName();
			if (groupName == null)
				groupName = "DEFAULT";
     		
			// The lock is the group name String itself, so only callers holding the same String
			// instance exclude each other. The "DEFAULT" literal is interned, so all cleanups of
			// requests without a named group share one lock. Named groups share a lock only if
			// getName returns the same instance each time.
			synchronized (groupName)
			{
				request.cleanup();
			}
		}
    	
    		function.exit();
	}
	
	/**
	* Initializes provider.
	*/
	static public synchronized void init() throws Exception
	{
	    Function function = unit.entry(entryOf.Public, "init()");
	    
		// Static and synchronized, so concurrent constructors run the setup at most once per class
		// loader.
		if (!isInit)
		{
			// Initialize default request group
			
			RequestGroup.getDefaultRequestGroup();
			
			// Initialize query models
			
			QueryModelMgr.make();
			
			// Set only after both steps succeed. An init that throws leaves the flag false, so the
			// next constructor tries again.
			isInit = true;
		}
		
		function.exit();
	}
}
