package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.AbstractFormula;
import candle.fw.util.AffinityHelper;
import candle.fw.util.SituationFormula;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;
import candle.kjr.util.AffinityException;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.io.InvalidObjectException;
import java.security.InvalidParameterException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Supplies utility functions for handling of Situations.
 */
public class SituationHelper
{
  private final static String IBMCopyright = FW_Globals.IBMCopyright;

  /**
   * The Situation Information cache. A hash table keyed by Situation Name whose Element is the situation as returned by the situation request.
   */
  private static Hashtable     sitInfo           = null;

  /**
   * Array of situation names used to determine if a situation reference is circular.
   */
  private static Array         references        = null;

  /**
   * Recursion depth of the circular reference check, zero when no check is in progress.
   */
  private static int           referenceDepth    = 0;

  /**
   * Maintains a table of situation objects. By having this around, you are avoiding the overhead of fetching it repeatedly.
   */
  private static Hashtable     sitCache          = new Hashtable();
  /**
   * The number of times this cache has been searched for a Situation Definition. This is used only to keep application metrics.
   */
  private static int           cacheRequests     = 0;
  /**
   * The number of times the cache was search and found what was looked for. This is used only to keep application metrics.
   */
  private static int           foundInCache      = 0;
  
  /**
   * Feature mask added to the situation affinity when the situation has a reflex automation.
   */
  private static final Affinity AFF_REFLEX_MASK = AffinityHelper.getFeatureMask( 0 );
  
  /**
   * The Kjr Unit to get events into the trace file.
   */
  static Unit   unit      = null;
  
  static
  {
    unit      = new Unit( "SituationHelper", "candle.fw.model", "1.26" );
  }

  /**
   * Returns the list of group names referenced by the named Situation. This method is equivalent to calling GetSituationGroupNames(<me>, true).
   * 
   * @param situationName The name of the situation.
   * @return The list of group names
   * @exception InvalidParameterException If the situationName is null
   * @exception InvalidObjectException If the named Situation cannot be located.
   * @see #GetSituationGroupNames(String, boolean)
   */
  public static Array GetSituationGroupNames( String situationName ) throws InvalidParameterException, InvalidObjectException
  {
    return GetSituationGroupNames( situationName, true );
  }
  
  /**
   * Returns the list of group names referenced by the named Situation.
   * 
   * @param situationName The name of the situation.
   * @param recursive Boolean flag, passed on to the compiled formula when collecting the group names.
   * @return The list of group names
   * @exception InvalidParameterException If the situationName is null
   * @exception InvalidObjectException If the named Situation cannot be located.
   */
  public static Array GetSituationGroupNames( String situationName, boolean recursive ) throws InvalidParameterException, InvalidObjectException
  {
    Function f        = unit.entry( entryOf.Public, "GetSituationGroupNames(String)" );
    Array    groups   = new Array();
    
    // Check incoming parameters, if no name was passed then throw
    if ( situationName == null )
      throw new InvalidParameterException( "Situation Name is required" );

    // Look up the situation definition, compile its formula if that has not been done yet
    // and ask the compiled formula for the group names it references.
    PBasedModel sit = GetSituationDefinition( situationName );

    if ( sit != null )
    {
      final String ATTR_FORMULA         = "-17007a";
      final String ATTR_COMPILED        = "-17007b";
      
      String formula = (String) sit.getProperty( ATTR_FORMULA, "" );
      SituationFormula sitFormula = (SituationFormula) sit.getProperty( ATTR_COMPILED );
      
      if ( sitFormula == null )
      {
        sitFormula = new SituationFormula( situationName, formula );
        if ( sitFormula.compileFormula() )
          sit.putProperty( ATTR_COMPILED, sitFormula );
        else
          sitFormula = null;
      }
      
      if ( sitFormula != null )
        groups = sitFormula.getPredicateGroupNames( recursive );
      
      groups = (Array) f.exitFunction( groups );
    }
    else
      throw new InvalidObjectException( "Situation: " + situationName + ", not found." );

    return( groups );
  }
  
  /**
   * Checks the Situation formula referenced in the sitName to determine if this sitName has a self reference in it.
   * @param situationName The name of the situation to start checking
   * @param referencedName The name of the situation who's formula is currently being checked
   * @param nodeName The node name used when the situation cache has to be built
   * @return True if the formula of the referenced situation eventually has a reference to the situation.
   */
  public static boolean IsSituationReferenceCircular( String situationName, String referencedName, String nodeName )
  {
    Function f = unit.entry( entryOf.Public, "createPath(PBasedGraph,Array)" );
    boolean circular = false;
    
    if ( sitInfo == null )
      buildSituationCache( nodeName, false );
    
    if ( references == null || referenceDepth == 0 )
      references = new Array();
    
    PropertySet sit = (PropertySet) sitInfo.get( referencedName );
    if ( sit != null )
    {
      String sitFormula = (String) sit.getProperty( "-17007a" );
      if ( sitFormula != null )
      {
        SituationFormula formula = (SituationFormula) sit.getProperty( "-17007b" );
        if ( formula == null )
        {
          formula = new SituationFormula( referencedName, sitFormula );
          formula.compileFormula();
          sit.putProperty( "-17007b", formula );
        }
        
        
        if ( formula != null )
        {
          Array childNames = formula.getEmbeddedSitNames();
          
          if ( childNames.size() == 0 )
            circular = situationName.equals( referencedName );
          else
          {
            String name;
            Enumeration children = childNames.elements();
            while( !circular && children.hasMoreElements() )
            {
              name = (String) children.nextElement();
              
              if ( situationName.equals( name ) )
                circular = true;
              else if ( !references.contains( name ) )
              {
                references.add( name );
                ++referenceDepth;
                try
                {
                  circular = IsSituationReferenceCircular( situationName, name, nodeName );
                }
                finally
                {
                  --referenceDepth;
                }
              }
            }
            
          }
        }
      }
    }
    return( f.exitFunction( circular ) );
  }
  
  /**
   * Create the affinity for the situation object
   * @param sitName The name of the situation
   * @param useSitInfo If true the situation is taken from the situation information cache, otherwise its definition is retrieved
   * @return The affinity for the situation object
   */
  public static Affinity CalculateSituationAffinity( String sitName, boolean useSitInfo)
  {
    Function f = unit.entry( entryOf.Public, "CalculateSituationAffinity(PBased)" );
    Affinity result = new Affinity(); 

    PBasedModel sit = null;
      
    if ( useSitInfo )
    {
      buildSituationCache( null );
      sit = (PBasedModel) sitInfo.get( sitName );
    }
    else
      sit = GetSituationDefinition( sitName );

    if ( sit != null )
      result = CalculateSituationAffinity( sit );

    return( (Affinity) f.exitFunction( result ) );    
  }
  
  /**
   * Create the affinity for the situation object
   * @param situation The situation
   * @return The affinity for the situation object
   */
  public static Affinity CalculateSituationAffinity( PBased situation )
  {
    Function f = unit.entry( entryOf.Public, "CalculateSituationAffinity(PBased)" );
    Affinity result = new Affinity(); 

    final String ATTR_SITEFFECT  = "-1032";
    final String ATTR_REFLEXTYPE = "-17009";
    final String ATTR_COMPILED   = "-17007b";

    String agent = null;
    String reflexType = null;
    AbstractFormula sitFormula = null;

    // retrieved all of the values.
    String affinity  = (String) situation.getProperty( ATTR_SITEFFECT );
    reflexType = (String) situation.getProperty( ATTR_REFLEXTYPE, "" );
    reflexType = reflexType.trim();
    
    sitFormula = (AbstractFormula) situation.getProperty( ATTR_COMPILED );
    
    // If we didnt get a compiled formula, then we need to compile it now.
    if ( sitFormula == null )
    {
      final String ATTR_FORMULA = "-17007a";
      String compiledFormula  = (String) situation.getProperty( ATTR_FORMULA );
      
      if ( compiledFormula != null )
      {
        final String ATTR_NAME    = "-1020";
        
        agent = (String) situation.getProperty( ATTR_NAME );
        sitFormula = new SituationFormula( agent, compiledFormula );
        sitFormula.compileFormula();
        ((MutablePBased) situation).putProperty( ATTR_COMPILED, sitFormula );
      }
      else
        throw new InvalidParameterException( "situation formula not found in sit data" );
    }
    
    try
    {
      // Start with the system affinity of the situation and add the
      // feature/sub-system affinities of its formula.
      result = new Affinity( affinity ).systems();
      result.or( sitFormula.getAffinity() );
      
      // if we do not have a feature set, set it to all features.
      if ( result.allClear( 2 ) )
        result.setAllFeatures();
  
      // Now add the reflex type
      if( reflexType.length() > 0 )
        result.or( AFF_REFLEX_MASK );
    }
    catch ( Exception e )
    {
      throw new InvalidParameterException( "situation affinity not valid in sit data: " + e );
    }
    return( (Affinity) f.exitFunction( result ) );
  }
  
  public static void FlushSituationCache()
  {
    Function f = unit.entry( entryOf.Public, "FlushSituationCache" );
    
    if ( sitInfo != null )
    {
      sitInfo.clear();
      sitInfo = null;
    }
    
    if ( references != null )
    {
      references.clear();
      references = null;
    }
    f.exit();
  }

  /**
   * Flushes the cache used by this class.
   */
  public static void FlushCache()
  {
    Function f = unit.entry( entryOf.Public, "FlushCache" );
    sitCache.clear();
    
    if ( f.isTracing( classOf.Metrics ) )
    {
      f.print( "Flushing SituationHelper SituationDefinition cache, there were: " );
      f.print( "... " + cacheRequests + " Situation Definitions requested." );
      f.print( "... " + foundInCache  + " Situation Definitions were found in the Situation Definition Cache." );
    }

    // reset metrics
    foundInCache  = 0;
    cacheRequests = 0;
    
    f.exit();
  }
  
  /**
   * Retrieves a situation from the cache maintained by this class.
   * @param situationName The name of the Situation to retrieve.
   * @return The situation definition.
   */
  public static PBasedModel GetSituationDefinition( String situationName )
  {
    Function f = unit.entry( entryOf.Public, "getSituation(sitName)" );
    return( (PBasedModel) f.exitFunction( GetSituationDefinition( situationName, null ) ) );
  }
  
  /**
   * Retrieves a situation from the cache maintained by this class.
   * @param situationName The name of the Situation to retrieve.
   * @param filter Optional object whose name is passed as a constraint of the request.
   * @return The situation definition.
   */
  public static PBasedModel GetSituationDefinition( String situationName, PBased filter )
  {
    Function f = unit.entry( entryOf.Public, "getSituation(String,PBased)" );
    PBasedModel sit = null;
    ++cacheRequests;

    // look in the cache first
    sit = (PBasedModel) sitCache.get( situationName );

    if ( sit != null )
    {
      // increase counter
      ++foundInCache;  
      if ( f.isTracing( classOf.Detail ) )
        f.print( "Situation: " + situationName +  " has been found in the SituationDefinition cache." );
    }
    else
    {
      try
      {
        // no, so create the request
        PBasedRequest request = RequestFactory.makeRequest( "SITUATION", 0, "", situationName );
        if ( filter != null )
        {
          Object agentCode = filter.getProperty( "-1020" );
          if ( agentCode != null )
        	  request.putConstraint("-17014", agentCode);
        }
        request.execute();
  
        sit = (PBasedModel) request.getResult();

        // add it to the cache
        sitCache.put( situationName, sit );

        if ( f.isTracing( classOf.Detail ) )
          f.print( "Situation: " + situationName +  " has been added to the SituationDefinition cache." );
      }
      catch ( Exception e )
      {
        if ( e instanceof RequestException )
        {
          RequestException se = (RequestException) e;
          MutablePBased reqs = se.getProperties();
          
          if ( reqs != null )
          {
            Array predicates = (Array) reqs.getProperty( "-17040" );
            if ( predicates != null )
            {
              // if we have predicates, put them into a bogus situation model
              if ( predicates.size() > 0 )
              {
                // create the ersatz situation
                sit = new PBasedModel( "kfw.PropGrp" );
                sit.putProperty( "-17040", new Array( predicates ) );
              }
            }
          }
        }
      }      
    }
    
    return( (PBasedModel) f.exitFunction( sit ) );
  }

  
  /**
   * Removes the named situation from the cache maintained by this class.
   * @param sitName The name of the situation to remove.
   */
  public static void RemoveFromCache( String sitName )
  {
    Function f = unit.entry( entryOf.Public, "RemoveFromCache(String)" );

    if ( ( sitName != null ) && ( sitName.length() > 0 ) )
      sitCache.remove( sitName );

    if ( f.isTracing( classOf.Detail ) )
      f.print( "Situation: " + sitName +  " has been removed from the SituationDefinition cache." );

    f.exit();
  }

  /**
   * Calculates the affinity of the distribution list passed into the function
   * when merged/added to the affinity in the model.
   */
  public static Affinity CalculateDistributionAffinity( String modelAffinity, Array nodeList )
				throws AffinityException
  {
    Function f = unit.entry( entryOf.Public, "CalculateDistributionAffinityAffinity(String, Array)" );

    return( (Affinity) f.exitFunction( CalculateDistributionAffinity( modelAffinity, nodeList, true, true ) ) );
  }

  /**
   * Calculates the affinity of the distribution list passed into the function
   * when merged/added to the affinity in the model.
   */
  public static Affinity CalculateDistributionAffinity( String modelAffinity, Array nodeList, boolean doVersions, boolean doFeatures )
          throws AffinityException
  {
    Function f = unit.entry( entryOf.Public, "CalculateDistributionAffinity(String, Array)" );
    
    if ( f.isTracing( classOf.Detail ) )
    {
      f.print( "doVersions: " + doVersions + 
              ",  doFeatures: " + doFeatures +
              ", Current Affinity: " + modelAffinity );
    }

    Affinity  modelAffinityObject           = null;
    Affinity  nodeAffinity                  = null;
    Affinity  distributionListAffinity      = null;
    Affinity  distributionListVersionsOnly  = null;

    try
    {
      modelAffinityObject = new Affinity( modelAffinity );

      // a missing node list is treated as an empty one.
      if ( nodeList == null )
        nodeList = new Array();

      // if the node list is empty, only make sure some features are set.
      if ( nodeList.size() == 0 )
      {
      	if ( doFeatures )
      	{
          // if the model affinity contains no features/subsystems ...
          if ( modelAffinityObject.allClear( 2 ) )
            modelAffinityObject.setAllFeatures();
      	}
      }
      else
      {
        if ( doVersions )
        {
	        // clear the versions if all of them are set
	        if ( modelAffinityObject.allSet( 1 ) )
	          modelAffinityObject.clearAllVersions();
        }

      	if ( doFeatures )
      	{
          // clear the features/subsystems if all of them are set
          if ( modelAffinityObject.allSet( 2 ) )
            modelAffinityObject.clearAllFeatures();
      	}
    
        // the first node's feature is grabbed outright, then intersected
        // for any remaining nodes.
        distributionListAffinity = new Affinity();
        distributionListVersionsOnly = new Affinity();
        // the affinity of each element of the distribution list is obtained
        Enumeration elements = nodeList.elements();

        while( elements.hasMoreElements() )
        {
          String nodeName = null;
          Object o = elements.nextElement();
          if ( o instanceof Pair )
            nodeName = (String) ((Pair) o).first;
          else
            nodeName = o.toString();

          if ( ManagedSystemListHelper.IsSystemMSL( nodeName ) )
          { // We will not inclue the System MSL in the calculation of our affinity
            if ( f.isTracing( classOf.Detail ) )
              f.print( "...node: " + nodeName + ", is a System MSL, ignored..." );
          }
          else
          {
            nodeAffinity = ManagedSystemListHelper.NodeAffinity( nodeName.toString() );

	          if ( f.isTracing( classOf.Detail ) )
	            f.print( "...node: " + nodeName + ", affinity: " + nodeAffinity );

	          if ( nodeAffinity != null )
	          {
              if ( doVersions )
	              // collect the versions of all nodes
	              distributionListVersionsOnly.or( nodeAffinity.versions() );

	            if ( doFeatures )
	            {
	              // if no affinity, initialize it.
	              if ( distributionListAffinity.allClear( 2 ) )
	                // get default subsystems/features
	                distributionListAffinity.or( nodeAffinity.features() );
	              else  // get the affinitys for our assigned MSL
	                distributionListAffinity.and( nodeAffinity.features() );
	            }
	          }
          }
        }

        modelAffinityObject.or( distributionListVersionsOnly );
        modelAffinityObject.or( distributionListAffinity );
      }
    }
    catch ( AffinityException ae )
    {
      throw ae;
    }

    if ( f.isTracing( classOf.Detail ) )
		f.print( "Affinity calculated on the basis of assigned nodes: " + 
		         modelAffinityObject.toString() );

    return( (Affinity) f.exitFunction( modelAffinityObject ) );    
  }
  
  /**
   * Builds the situation cache if it does not exist yet.
   * @param nodeName The node name passed on to the situation request.
   */
  private static void buildSituationCache( String nodeName )
  {
    Function f = unit.entry( entryOf.Public, "buildSituationCache" );
    buildSituationCache( nodeName, true );
    f.exit();
  }

  private static void buildSituationCache( String nodeName, boolean useNodeNameToFilterSitNames )
  {
    Function f = unit.entry( entryOf.Public, "buildSituationCache" );

    if ( sitInfo == null )
    {
      sitInfo = new Hashtable();
      
      Array allSits = GetSituationNames( nodeName, useNodeNameToFilterSitNames );
      
      Enumeration sits = allSits.elements();
      
      PBased sit = null;
      String sitName;
      while( sits.hasMoreElements() )
      {
        sit = (PBased) sits.nextElement();
        sitName = (String) sit.getProperty( "-1020" );
        sitInfo.put( sitName, sit );
      }
    }
    
    f.exit();
  }
  
  /**
	 * Return a list of all situations. Used in the <code>buildSituationCache</code> method.
	 * @return The list of situation nodes with the required information.
	 * @see #buildSituationCache(String)
	 */
  public static Array GetSituationNames( Object nodeName )
  {
    Function f = unit.entry( entryOf.Public, "GetSituationNames(String)" );
    return( (Array) f.exitFunction( GetSituationNames( nodeName, true ) ) );
  }

  /**
	 * Return a list of all situations. Used in the <code>buildSituationCache</code> method.
	 * @return The list of situation nodes with the required information.
	 * @see #buildSituationCache(String)
	 */
  public static Array GetSituationNames( Object nodeName, boolean useNodeName )
  {
    Function f = unit.entry( entryOf.Public, "GetSituationNames(String)" );
    return( (Array) f.exitFunction( GetSituationNames( nodeName, true, null ) ) );
  }

  /**
	 * Return a list of all situations. Used in the <code>buildSituationCache</code> method.
	 * The optional list of additional keys is added to the attributes requested.
	 * @return The list of situation nodes with the required information.
	 * @see #buildSituationCache(String)
	 */
  public static Array GetSituationNames( Object nodeName, boolean useMSL, Array sitInfKeysArr )
  {
    Function f = unit.entry( entryOf.Public, "GetSituationNames(String,boolean)" );

    Array retVal = new Array();

    try
    {
	      PBasedRequest request = RequestFactory.makeRequest( "SITUATION", 0, "", "" );

      	Array attrs = new Array();
      	
      	attrs.add( "-1020" );
      	attrs.add( "-17007a" );
      	if ( useMSL )
      		attrs.add( "-17005" );

      	attrs.add( "-1032" );
      	attrs.add( "-17009" );
          attrs.add( "-17020" );

      	if (sitInfKeysArr != null) 
      	{
      		Enumeration keyenum = sitInfKeysArr.elements();
      		while (keyenum.hasMoreElements()) 
      		  attrs.add(keyenum.nextElement());
      	}


        request.putConstraint( "-2007", attrs );

        if ( nodeName != null )
          request.putConstraint( "-1032", nodeName );
      
        request.execute();
    
        retVal = (Array) request.getResult();

        if ( f.isTracing( classOf.Detail) )
        {
          f.print( "Situation Name Request: " );
          f.print( request.toString() );
  
          f.print( "Result:" );
          Enumeration i = retVal.elements();
          while ( i.hasMoreElements() )
            f.print( i.nextElement().toString() );
        }
    }
    catch ( Exception e )
    {
      if ( f.isTracing( classOf.Error) )
      {
        f.print( "*** Error trying to load Situaiton Name Array" );
        f.print( "*** Exception caught: " + e );
      }
    }

    return( (Array) f.exitFunction( retVal ) );
  }
}
