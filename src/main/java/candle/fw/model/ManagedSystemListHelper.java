/*
 * Wraps the MANAGEDSYSTEMS requests made through RequestFactory: reading the hub info, fetching
 * managed system lists and systems, reading a thrunode, and reading, saving or removing a named
 * list. GetManagedSystemLists checks the cache fields under _msLock, then either reuses
 * _lastResult or runs a request, and copies or affinity-filters the NODELIST and -1043 arrays into
 * a fresh PropertySet. filterList records each parsed node affinity in msTOaff, which NodeAffinity
 * reads and fills on first use through a full -16600 query. All shared static state is guarded by
 * the single _msLock monitor, and every public method enters and exits through the trace unit.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.AffinityHelper;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;

import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.HashMap;

/** ManagedSystemList helper class */
public class ManagedSystemListHelper
{
    /**
     *    IBM Copyright string.
     */
    public static final String IBMCopyright = FW_Globals.IBMCopyright; 

    /** Maintain a map of Managed System names to affinities. */
    private static HashMap msTOaff = null;

    /** AFFINITY_MASK_CMS affinity, for quick tests */
    private static final Affinity    CMS_AFFINITY_MASK = AffinityHelper.getCMSAffinity();

    /** AFFINITY_MASK_REFLEX affinity, for quick tests */
    private static final Affinity    AFF_REFLEX_MASK = AffinityHelper.getFeatureMask(0);

    /**
     * The last result returned is cached, together with its type and affinity,
     * and reused when a request with the same type and affinity is made while
     * caching is allowed.
     **/
     private static PBased _lastResult = null;
     /**
      * Holds only the systems() part of the affinity, because the lookup compares it with the
      * systems() of the requested affinity; a request type and a systems affinity together
      * identify a reusable result.
      */
     private static Affinity _lastAffinity = null;
     private static String _lastType = "";
     /**
      * Both the cache lookup and the cache store in GetManagedSystemLists test this flag, so while
      * it is false every call issues a fresh request.
      */
     private static boolean _allowCache = false;

     /** private object to use as lock for cached objects. */
     private static Object _msLock = new Object();
    
    /** Unit: ManagedSystemListHelper */
    private static Unit unit = null;
    static
    {
        // Must exist before any static method runs, since each one calls unit.entry first; the
        // static initializer guarantees that order.
        unit = new Unit( "ManagedSystemListHelper", "candle.fw.model", "1.31.1.1");
    }

    /** ClearMSLcache ********************************************************/
    /**
     *    Clear the cached result of previous requests for the list (or subsets
     *  of the list) of Managed Systems, and disable caching.
     */
    public static void ClearMSLcache()
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "ClearMSLcache" );

        // Resets all four fields in one locked step so a concurrent lookup cannot see a new result
        // paired with a stale type or affinity.
        synchronized( _msLock )
        {
            _lastResult = null;
            _lastAffinity = null;
            _lastType = "";
            _allowCache = false;
        }

        if ( function.isTracing(classOf.Detail) )
        {
            function.print( "ManagedSystemList Result Cache Cleared." );
        }

        function.exit();
    }

    /** AllowMSLcaching ******************************************************/
    /**
    * Traces a request to activate ManagedSystemList caching; the cache state
    * itself is left unchanged.
     */
    public static void AllowMSLcaching(boolean allow)
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "ClearMSLcache" );
        // Only the trace line depends on allow, and only when detail tracing is on; no cache field
        // is touched here.
        if ( function.isTracing(classOf.Detail) && allow )
        {
            function.print( "ManagedSystemList caching activated." );
        }

        function.exit();
    }

    /**
    * GetHubName
     */
    public static String GetHubName()
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "GetHubName" );

        String tip = "";
        PBased manifest = GetHubInfo();
        if ( manifest != null )
        {
            // Yields null rather than an empty string when the hub info has no HUB_ID property;
            // the empty string is returned only when no hub info came back at all.
            tip = (String)manifest.getProperty("HUB_ID");
        }
        
        return (String)function.exitFunction(tip);
    }
    
    /**
    * GetHubInfo
     */
    public static PBased GetHubInfo()
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "GetHubInfo" );

        PBased result = null;

        try
        {
            // Uses type -16603 with an empty name; any failure in building or running the request
            // is swallowed below.
            PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS",
                                                               0,
                                                               "-16603",
                                                               "" );
            request.execute();
            result = (PBased)request.getResult();
        }
        catch ( Exception exception )
        {
            if ( function.isTracing(classOf.Error) )
            {
                function.print( "Request for HUB_INFO failed, exception: " + exception );
            }
        }

        // Null when the request threw or produced no result, which GetHubName maps to an empty
        // string.
        return (PBased)function.exitFunction(result);
    }
    
    /**
     * GetManagedSystemLists
     *
     * This request will return ALL ManagedSystems (that can be found) that
     * are compatible with the affinity given.
     *
     * @param ManagedSystemListType list type: "-16600", "-16601" or "-16602"
     *
     * @param affinity the affinity the returned entries must be compatible with
     *
     * @return PBased that contains
     *              ["NODELIST"]    Array of PBased each containing a ManagedSystemList (NODE)
     *              ["-1043"]    Array of PBased each containing a ManagedSystem (NODE)
     */
    public static PBased GetManagedSystemLists( String ManagedSystemListType,
                                                String affinity )
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "GetManagedSystemLists(String,String)" );

        // Always filters on the client side, so entries incompatible with affinity are dropped
        // from the returned lists.
        return (PBased)function.exitFunction( GetManagedSystemLists( ManagedSystemListType, 
                                                                     affinity, 
                                                                     true ) );
    }

    /**
     * GetManagedSystemLists
     *
     * @param ManagedSystemListType list type: "-16600", "-16601" or "-16602"
     *
     * @param affinity the affinity the returned entries must be compatible with
     *
     * @param filter when true, entries that don't match the affinity are
     *                removed from the result on this side of the connection.
     *
     * @return PBased that contains
     *              ["NODELIST"]    Array of PBased each containing a ManagedSystemList (NODE)
     *              ["-1043"]    Array of PBased each containing a ManagedSystem (NODE)
     */
    public static PBased GetManagedSystemLists( String ManagedSystemListType,
                                                String affinity,
                                                boolean filter )
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "GetManagedSystemLists(String,String,boolean)" );

        PBased  result = null;
           PropertySet resultSet = new PropertySet();
        boolean cleanupSystems = false;
        boolean cleanupNodes   = false;

        // A null or empty type is rejected before any request or cache access; a non-empty type
        // other than the three accepted ones is rejected by the else branch at the end.
        if (( ManagedSystemListType == null )||
            ( ManagedSystemListType.length() == 0 ))
        {
            throw new IllegalArgumentException( "type argument not found, it is requirred." );
        }

        if ( ManagedSystemListType.equals( "-16601" )      ||
             ManagedSystemListType.equals( "-16602" ) ||
             ManagedSystemListType.equals( "-16600" ) )
        {
            Array  nodesList = null;
            Array  systemsList = null;

            // Chooses which lists the filter step rebuilds: -16600 filters both NODELIST and
            // -1043, -16601 only -1043, -16602 only NODELIST; a list whose flag stays false is
            // left out of resultSet when filtering applies.
            if ( ManagedSystemListType.equals( "-16600" ) )
            {
                cleanupNodes   = true;
                cleanupSystems = true;
            }
            else
            {
                if ( ManagedSystemListType.equals( "-16601" ) )
                {
                    cleanupSystems = true;
                }
                else if ( ManagedSystemListType.equals( "-16602" ) )
                {
                    cleanupNodes = true;
                }
            }

            /*******************************************************************/
            /** BEGIN CACHE CHECK                                             **/
            /*******************************************************************/
            boolean resultIsCached = false;
            // A hit needs caching enabled, a stored result, the same type and an equal systems
            // affinity; an affinity that fails to parse counts as a miss and falls through to a
            // full request.
            synchronized ( _msLock )
            {
                if ( _allowCache && 
                     (_lastResult != null) &&  
                     _lastType.equals(ManagedSystemListType) )
                {
                    Affinity workingAff = null;
                    try
                    {
                        // Only the systems() part of the affinity is compared, so two affinities
                        // that differ outside that part share one cached result.
                        workingAff = new Affinity( affinity ).systems();
                        if ( _lastAffinity.equals(workingAff) )
                        {
                            resultIsCached = true;
                            result = (PBased)_lastResult;
                        }
                    }
                    catch( Exception systemsExecption )
                    {
                        // ignore and do full request
                    }
                }
            }
            if ( function.isTracing(classOf.Detail) && resultIsCached )
            {
                function.print( "Matching request, use cached result for type: " + 
                                ManagedSystemListType + ", affinity: " + affinity );
            }

            // Any exception from the request, the affinity parsing or the filtering ends up in the
            // catch below, and resultSet is returned with whatever was put into it before the
            // failure.
            try
            {
                if ( !resultIsCached )
                {
                    PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS",
                                                                       0,
                                                                       ManagedSystemListType,
                                                                       "" );
                    // The -1032 constraint is sent only for a non-empty affinity and carries just
                    // its systems() part; the remaining parts are tested locally by filterList.
                    if ( (affinity != null) &&
                         (affinity.length() > 0) )
                    {
                        request.putConstraint( "-1032",
                                               (new Affinity(affinity).systems().toString()) );
                    }

                    request.execute();
                
                    result = (PBased)request.getResult();
                    if ( result != null )
                    {
                        nodesList   = (Array)result.getProperty( "NODELIST" );
                    systemsList = (Array)result.getProperty( "-1043" );
    
                        // Without filtering, or with a null affinity, the raw lists are placed
                        // into resultSet unchanged under the same keys; with filter true and a
                        // non-null affinity nothing is placed here and the filter block builds the
                        // lists instead.
                        if ( (affinity == null) ||
                             (filter == false) )
                        {
                            if ( nodesList != null )
                            {
                                resultSet.putProperty( "NODELIST",
                                                       new Array(nodesList) );
                            }
                            if ( systemsList != null )
                            {
                                resultSet.putProperty( "-1043",
                                                       new Array(systemsList) );
                            }
                        }
                    }

                    // store the result for the next matching request.
                    if ( ( result != null ) &&
                         _allowCache )
                    {
                        // Stores the raw, unfiltered result, so a later hit can be filtered again
                        // for a different filter flag.
                        synchronized ( _msLock )
                        {
                            _lastResult = result;
                            try
                            {
                                // Stores the same systems() form that the lookup compares against;
                                // if the affinity cannot be parsed, a default Affinity is stored
                                // instead.
                                _lastAffinity = new Affinity( affinity ).systems();
                            }
                            catch( Exception nameParseException )
                            {
                                _lastAffinity = new Affinity();
                            }
                            _lastType = ManagedSystemListType;
                        }
                        // The dump lists the name (-1020) and affinity (-1032) of each entry so
                        // the stored lists can be checked against the stored affinity.
                        if ( function.isTracing(classOf.Detail) )
                        {
                            function.print( "------------ Result cached ----------------------" );
                            function.print( "_lastAffinity: " + _lastAffinity );
                            function.print( "_lastType: " + _lastType );
                            if ( nodesList != null )
                            {
                                function.print( "ManagedSystemLists..." );
                                Enumeration nodes = ( Enumeration )nodesList.elements();
                                while( nodes.hasMoreElements() )
                                {
                                    PropertySet next = (PropertySet)nodes.nextElement();
                                    function.print( "..." + next.getProperty( "-1020" ) +
                                                    ", aff: " + next.getProperty( "-1032" ) );
                                }
                            }
                            if ( systemsList != null )
                            {
                                function.print( "ManagedSystems..." );
                                Enumeration nodes = ( Enumeration )systemsList.elements();
                                while( nodes.hasMoreElements() )
                                {
                                    PropertySet next = (PropertySet)nodes.nextElement();
                                    function.print( "..." + next.getProperty( "-1020" ) +
                                                    ", aff: " + next.getProperty( "-1032" ) );
                                }
                            }
                        }
                    }
                }

                /**********************************************************/
                /** END CACHE CHECK                                      **/
                /**********************************************************/

                 /** APPLY FILTER to results upon request                **/
                /**********************************************************/
                if ( ( result != null ) &&
                     filter &&
                     (affinity != null) )
                {
                    // Filtering runs on both fresh and cached results, but only with filter true
                    // and a non-null affinity; each list is pushed into resultSet either empty or
                    // filtered.
                    Array  filteredList = new Array();
                    Affinity aff = null;
                    
                    try
                    {
                        // If parsing fails aff stays null, and the next filterList call throws
                        // NullPointerException, which the outer catch logs.
                        aff = new Affinity(affinity);
                    }
                    catch( Exception de )
                    {
                        // ignore
                    }

                    // A missing NODELIST becomes an empty Array, so callers that asked for nodes
                    // always find the key present.
                    if ( cleanupNodes )
                    {
                        if ( nodesList == null )
                        {
                            nodesList = new Array();
                            ((MutablePBased)resultSet).putProperty( "NODELIST", nodesList );
                        }
                        else
                        {
                            filteredList = new Array();
                            // Passing -16602 makes filterList treat each NODELIST entry as an MSL,
                            // which skips the feature and version tests and keeps any entry that
                            // passes the systems test.
                            filterList( aff, 
                                        (Enumeration)nodesList.elements(), 
                                        filteredList, 
                                        "-16602" );
                            ((MutablePBased)resultSet).putProperty( "NODELIST", filteredList );
                        }
                    }

                    if ( cleanupSystems )
                    {
                        if ( systemsList == null )
                        {
                            systemsList = new Array();
                            ((MutablePBased)resultSet).putProperty( "-1043", systemsList );
                        }
                        else
                        {
                            // -16601 makes filterList apply all three tests (systems, features and
                            // version) to each -1043 entry.
                            Enumeration elements = systemsList.elements();
                            filteredList = new Array();
                            filterList( aff, 
                                        elements, 
                                        filteredList, 
                                        "-16601" );
                            ((MutablePBased)resultSet).putProperty( "-1043", filteredList );
                        }
                    }
                    /*******************************************************/
                    /** END APPLY FILTER to results upon request          **/
                    /*******************************************************/
                }
            }
            catch ( Exception exception )
            {
                // The failure is only traced; no exception reaches the caller.
                if ( function.isTracing(classOf.Error) )
                {
                    function.print( "EXCEPTION: Retrieving Managed System Lists: type<" + ManagedSystemListType + ">, affinity<" + affinity + ">" );
                    function.print( "EXCEPTION: " + exception.toString() );
                }
            }

			/** release the references held by nodesList and systemsList. **/
			if ( nodesList != null )
			{
				// Runs after resultSet has been filled, on the lists taken from a fresh result; on
				// a cache hit both locals are still null and nothing is cleared.
				nodesList.clear();
			}
			if ( systemsList != null )
			{
				systemsList.clear();
			}
        }
        else
        {
            throw new IllegalArgumentException( "type argument invalid." );
        }

        // The caller always receives resultSet, never the request result object itself.
        return (PBased)function.exitFunction(resultSet);
    }

    /**
     * True when the name starts with '*'; a null name throws NullPointerException and an empty one
     * StringIndexOutOfBoundsException.
     */
    public final static boolean IsSystemMSL(String name)
    {
        return (name.charAt(0) == '*');
    }
    
    // Adds to members every node of the enumeration whose affinity passes the
    // system, feature and version tests against rootAffinity; the affinity of
    // each examined node is recorded in msTOaff.
    private static void filterList( Affinity rootAffinity,
                                    Enumeration nodes,
                                    Array  members,
                                    String ManagedSystemListType )
    {
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "_runNodes(Affinity,Enumeration,Array,String" );

        // Callers reach this with a null root when the affinity string failed to parse.
        if ( rootAffinity == null )
        {
            throw new NullPointerException( "MSL Affinity must be provided." );
        }
        // A non-dynamic root with nothing set in group 1 gets all versions set, so versionNumber
        // below is taken from that adjusted mask; rootAffinity is changed in place, which is why
        // the caller passes a freshly parsed Affinity.
        if ( !rootAffinity.isDynamic() &&
             rootAffinity.allClear(1) )
        {
            rootAffinity.setAllVersions();
        }
        // When the root systems equal the CMS mask, the feature-0 mask is ORed in before any node
        // is tested.
        if ( rootAffinity.systems().equals(CMS_AFFINITY_MASK) )
        {
            rootAffinity.or( AFF_REFLEX_MASK );
        }
        // Read after both adjustments above, so every node in this call is compared against the
        // same adjusted version.
        int versionNumber = rootAffinity.getVersionNumber();

        if ( function.isTracing(classOf.Detail) )
        {
            function.print( "Filter affinities based on current mask: " + rootAffinity + 
                            ", numerical version: " + versionNumber );
        }
        
        // A null enumeration is treated as an empty one and adds nothing.
        while ( nodes != null &&
                nodes.hasMoreElements() )
        {
            PropertySet nextNode = (PropertySet)nodes.nextElement();
            String aName = (String)nextNode.getProperty("-1020");
            String  aTree = (String)nextNode.getProperty("-1032");
                // A node without -16605 gets -1, which only matters for list type -16604, where
                // any node type other than 3 is skipped.
                int nodeType = ((Integer)nextNode.getProperty("-16605",
                                                              new Integer(-1))).intValue();

            // for list type -16604 only nodes of type 3 are kept
            if ( ManagedSystemListType.equals("-16604") &&
                 (nodeType != 3 ) )
            {
                continue;
            }

            // For MSL entries the feature and version tests are bypassed below, so only the
            // systems test decides.
            boolean     	isMSList = ManagedSystemListType.equals("-16602");
            Affinity  pairTree = null;

            try
            {
                    // An affinity string that cannot be parsed leaves pairTree null, and that node
                    // is neither cached nor added.
                    pairTree = new Affinity( aTree );
            }
            catch( Exception de )
            {
                // ignore
            }
            // a node affinity without versions counts as version 1, unless it is an MSL
            if ( pairTree != null &&
                 pairTree.allClear( 1 ) &&
                 !isMSList )
            {
                pairTree.setVersion( 1 );
            }

            // Both flags depend only on the root and hold the same values for every node in this
            // call.
            boolean rootHasNoSystems    = rootAffinity.allSet(0);
            boolean rootHasNoFeatures = rootAffinity.allSet(2);

            if ( pairTree != null )
            {
                int     nodeVersionNumber = pairTree.getVersionNumber();
                Affinity nodeSystemsTree = pairTree.systems();
                // Every parsed node is recorded, including nodes that then fail the tests, and a
                // later call replaces the entry for the same name.
                addToCache( aName, pairTree );

                if ( function.isTracing(classOf.Detail) )
                {
                    function.print( "Node: " + aName + ", is " + (isMSList ? "an" : "not an") + " MSL, affinity: " + pairTree +
                                    ", numerical version: " + nodeVersionNumber );
                }
                	// Passes when the root has all of group 0 set, or when the node systems are a
                	// proper set of the root systems.
                	if ( rootHasNoSystems ||
                        nodeSystemsTree.properSetOf(rootAffinity.systems()) )
                   {
                    if ( function.isTracing(classOf.Detail) )
                    {
                        function.print( "...passes system test, checking Features." );
                    }

                    // Passes for MSLs, when the root has all of group 2 set, or when the root is a
                    // proper set of the node in group 2.
                    if ( isMSList          ||
                             rootHasNoFeatures ||
                             (rootAffinity.properSetOf( pairTree, 
                                                        2 ) ) )
                    {
                        if ( function.isTracing( classOf.Detail ) )
                        {
                            function.print( "...passes Features test, checking Versions (or " +
                                            "isMSL: " + isMSList + ").");
                        }

                        // Keeps a node whose version number is at least the root version: for a
                        // root version of 3, a node of 2 is dropped and a node of 3 or 4 is kept,
                        // unless the node is an MSL.
                        if ( (nodeVersionNumber >= versionNumber) ||
                              isMSList )
                        {
                            if ( function.isTracing(classOf.Detail) )
                            {
                                 function.print( "...passes Versions test (or isMSL: " + isMSList + ")," +
                                                " added to result set." );
                            }

                            // The original PropertySet is appended, not a copy of its properties.
                            members.pushBack( nextNode );
                        }
                    }
                }

            }
        }
        function.exit();
    }


    /**
     * Creates the map lazily on first use under _msLock, the same lock NodeAffinity reads it
     * under.
     */
    private static void addToCache( String nodeName, Affinity affinity )
    {
        synchronized ( _msLock )
        {
            if ( msTOaff == null )
            {
                msTOaff = new HashMap();
            }
            msTOaff.put( nodeName, affinity );
        }
    }
    /**
     * Returns the last affinity recorded for the node name, or null if the name was never seen by
     * filterList or the map could not be built.
     */
    public static Affinity NodeAffinity( String node )
    {
        // The lock is held while createInitialCache runs, and addToCache takes it again on the
        // same thread; Java monitors are reentrant, so this does not block.
        synchronized ( _msLock )
        {
            if ( msTOaff == null )
            {
                createInitialCache();
            }
            // The map can still be null after the initial load if that request failed or filtering
            // never ran.
            return ( msTOaff == null ) ? null : (Affinity)msTOaff.get( node );
        }
    }

    /**
     * Uses the two-argument overload, so filtering is on, and type -16600 filters both lists;
     * filterList therefore records every parsed node in msTOaff.
     */
    private static void createInitialCache()
    {
        //Ensure that the cache gets created / populated
        GetManagedSystemLists("-16600",
                              Affinity.globalAffinity().toString());
    }

    /** GetThruNode **************************************************************/
    /**
	* Get the Thrunode from the ManagedSystem name.
	* <br>Usage:
	* <pre>
	*       String thrunode = ManagedSystemListHelper.getThruNode(name);
	* </pre>
	* <p>
	*/
    public static String getThruNode( String MSName )
    {
        Function function = unit.entry( entryOf.Public,
                                        "GetThruNode(String)" );
        PropertySet retVal = null;
		String thru = "";

        try
        {
            // The -17005 constraint takes an Array of names, here holding just the one requested
            // name.
            Array names = new Array();
            names.add( MSName );
            PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS",
                                                               0,
                                                               "-16601",
                                                               "" );

            request.putConstraint( "-17005",
                                   names );

            request.execute();
            PBased result = (PBased)request.getResult();
            
            // A null result or a missing -1043 list throws NullPointerException, which the catch
            // below turns into an empty return.
            Array elements = (Array)result.getProperty( "-1043" );

            Enumeration entries = elements.elements();
            // The first entry whose -1020 name equals MSName wins; an entry with no name throws
            // and ends the search with thru unchanged.
            while( entries.hasMoreElements() )
            {            
                retVal = (PropertySet)entries.nextElement();
                if ( ((String)retVal.getProperty("-1020")).equals(MSName) )
                {
                    thru = (String)retVal.getProperty("THRUNODE");
                    break;
                }
            }
        }
        catch ( Exception e )
        {
            if ( function.isTracing(classOf.Error) )
            {
                function.print( "EXCEPTION: Acquiring THRUNODE for ManagedSystem<" + MSName + ">" );
                function.print( "EXCEPTION: " + e.toString() );
            }
        }

        // An empty string when nothing matched or the request failed; it is null when the match
        // has no THRUNODE property.
        return (String)function.exitFunction(thru);
    }


    /** GetManagedSystemList **************************************************************/
	/**
	 * Return the ManagedSystemList identified by its name.
	 * <br>Usage:
	 * <pre>
         *       PBased msl = ManagedSystemListHelper.GetManagedSystemList(MSLName);
         * </pre>
	 * <p>
	 * @return the ManagedSystemList, might return null if it fails.
	 */
    public static PBased GetManagedSystemList( String ManagedSystemListName )
    {
        Function function = unit.entry( entryOf.Public,
                                        "GetManagedSystemList(String)" );

        PBased ret = null;
		
        if ( function.isTracing(classOf.Detail) )
        {
            function.print( "Request ManagedSystemList for MSL: " + ManagedSystemListName );
        }

        // A null name skips the request, and null is returned.
        if ( ManagedSystemListName != null )
        {
            try
            {
                PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS",
                                                                   0,
                                                                   "-16604",
                                                                   ManagedSystemListName );
                request.execute();
				// ret is assigned before the trace block, so an exception while tracing leaves the
				// fetched result in place.
				ret = (PBased)request.getResult();
				
				if ( function.isTracing(classOf.Detail) )
				{
					// Trace only; with a null result this throws, and the catch below logs it only
					// when detail tracing is on.
					Array nodeSet = (Array)ret.getProperty( "-1043" );
					function.print( "...NodeSet: " + nodeSet );
				}
            }
            catch ( Exception exception )
            {
                if ( function.isTracing(classOf.Detail) )
                {
                    function.print( "EXCEPTION: Restoring Managed System List: name<" + ManagedSystemListName + ">" );
                    function.print( "EXCEPTION: " + exception.toString() );
                }
            }
        }

        return (PBased)function.exitFunction(ret);
    }

    /** PutManagedSystemList **************************************************************/
	/**
	 * Save the ManagedSystemList
	 * <br>Usage:
	 * <pre>
         *       PBased msl = ...
         *       ManagedSystemListHelper.PutManagedSystemList(name, msl);
         * </pre>
	 * <p>
	 * @return true if successful.
	 */
	public static boolean PutManagedSystemList(String name, PBased set)
    {
        Function function = unit.entry( entryOf.Public,
                                        "PutManagedSystemList(String,PropertySet)" );
        // Starts true and becomes false only when building or running the request throws; no
        // result is read.
        boolean ret = true;
        
        try
        {
            PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS",
                                                               1,
                                                               "-16604",
                                                               name );
            // The set goes to the request as the object to save under the given name with type
            // -16604.
            request.setObject( (PBased)set );
            request.execute();
        }
        catch ( Exception exception )
        {
            ret = false;
            if ( function.isTracing(classOf.Error) )
            {
                function.print( "EXCEPTION: Saving Managed System List: name<" + name + ">" );
                function.print( "EXCEPTION: " + exception.toString() );
            }
        }

        return function.exitFunction(ret);
    }

    /** RemoveManagedSystemList **************************************************************/
	/**
	 * Removes the ManagedSystemList
	 * <br>Usage:
	 * <pre>
         *       to remove a ManagedSystemList
         *       ManagedSystemListHelper.RemoveManagedSystemList(name);
         * </pre>
	 * <p>
	 * @return true if successful.
	 */
    public static boolean RemoveManagedSystemList(String name)
    {
        Function function = unit.entry( entryOf.Public,
                                        "RemoveManagedSystemList(String)" );
        // Reports true whenever no exception is thrown; nothing is checked to confirm that a list
        // with that name existed.
        boolean ret = true;

        try
        {
            PBasedRequest request = RequestFactory.makeRequest("MANAGEDSYSTEMS",
                                                               2,
                                                               "-16604",
                                                               name );
            request.execute();
        }
        catch ( Exception exception )
        {
            ret = false;
            if ( function.isTracing(classOf.Error) )
            {
                function.print( "EXCEPTION: Removing Managed System List: name<" + name + ">" );
                function.print( "EXCEPTION: " + exception.toString() );
            }
        }

		return function.exitFunction(ret);
	}

}
