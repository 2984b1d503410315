/*
 * Models one attribute definition as a property set, with cached lookup of definitions and
 * conversion between raw values and display text. Static lookups check Hashtable caches under the
 * class lock and otherwise issue a PBasedRequest through RequestFactory; make initializes a
 * definition, localizes its name and enumerations and caches it under two keys. shutdown,
 * clearAttributeCache and a SystemStateMgr listener that fires when the server is reported
 * unavailable empty the caches. Each instance reads its own property set first, then one of two
 * static default sets chosen by the '-16005' type code. format, unFormat, mapEnum, toNumber and
 * validate combine the enumerations, the Format built by _initFormatString and, when loadable, an
 * ObjectTypeMgr reached by reflection.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.FW_Utility;
import candle.fw.resources.KfwBundle;
import candle.fw.util.AffinityHelper;
import candle.fw.util.FailedOperationException;
import candle.fw.util.NamedAttributeHelper;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;
import candle.kjr.util.SegmentedString;
import candle.kjr.util.SingletonManager;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Sequence;
import com.objectspace.jgl.Set;
import com.objectspace.jgl.UnaryPredicate;

import java.awt.Font;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represent an attribute as found in the DEF table of
 * the Candle Model.
 */
public class Attribute implements PBased, Model, FactoryBased 
	{

	public static final String IBMCopyright = FW_Globals.IBMCopyright; 

	/**
	 * Trace unit shared by most methods here; each opens a Function on entry and hands its return
	 * value through exitFunction, so tracing adds no separate exit paths.
	 */
	static Unit unit = new Unit ("Attribute", "candle.fw.model", "1.66.1.1");
	/**
	 * The one state listener registered with SystemStateMgr; null means none is registered, which
	 * is what init checks and what shutdown restores.
	 */
	private static PBasedModel.Listener systemListener = null;

	/**
	 * Attribute cache keyed by qualified name strings. make stores each new object under
	 * '-16002'.'-16003' and again under '-16000'.'-1022'; getAttributesInGroup stores under
	 * '-1020', which _initDefaults builds from the same pair as make's first key.
	 */
	private static Hashtable            attributes               = new Hashtable();
    /**
     * Group caches map a group id ('application.group', or just the group) to an Array of
     * attribute key strings, not to Attribute objects, so a hit must be resolved again through the
     * attributes table.
     */
    private static Hashtable            situationAttributeGroups = new Hashtable();
    /**
     * Kept apart from the situation cache because report requests carry the '-16028' constraint
     * instead of '-16027'.
     */
    private static Hashtable            reportAttributeGroups    = new Hashtable();
    /**
     * Names whose request returned null or threw. getAttribute and make skip the server for these
     * and return null until clearAttributeCache empties the set.
     */
    private static HashSet              notFound                 = new HashSet();
    /**
     * Names with this prefix are not looked up; getAttribute wraps the remainder in a new
     * SituationAttribute. The field is public and not final.
     */
    public  static String               SIT_ATTRIBUTE_PREFIX     = "*SIT*";

    /**
     * Calendar shared by all instances; format locks on getClass() while it sets the time and
     * reads the year.
     */
    private static Calendar calendar = Calendar.getInstance();
    final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    /**
     * Decimal separator of the default locale, used by toNumber to cut the fraction from unscaled
     * integer input.
     */
    final static char decimalSep = DECIMAL_FORMAT.getDecimalFormatSymbols().getDecimalSeparator();
    /**
     * Holds ObjectTypeMgr when the static block can load it, else null; format and unFormat skip
     * the semantic-type hook when it is null.
     */
    public  static Class                classObjectTypeMgr       = null;
    /**
     * Looked up on first use by format and then reused by every instance; stays null until then.
     */
    public  static Method               methodGetFormattedProperty = null;
    /**
     * Same lazy caching as methodGetFormattedProperty, filled by unFormat.
     */
    public  static Method               methodGetUnFormattedProperty = null;

	/**
	 * Runs once at class load: registers the server-state listener, hands the four caches to
	 * SingletonManager, then tries to load ObjectTypeMgr. A failed load is only traced, leaving
	 * classObjectTypeMgr null.
	 */
	static 
		{
		addSystemListener();
		SingletonManager.add (attributes);
		SingletonManager.add (situationAttributeGroups);
		SingletonManager.add (reportAttributeGroups);
		SingletonManager.add (notFound);
        try {
        	//
        	// ObjectTypeMgr is only available when the presentation classes are present.
        	// 
            classObjectTypeMgr = Class.forName ("candle.fw.pres.ObjectTypeMgr");
            }
        catch (Exception cr) {
        	Function func = unit.entry (entryOf.Public, "Attribute - STATIC construct");
        	func.print(cr, true);
        	func.exit();
        	}
        }

    /**
     * Message bundle for the aggregation suffixes, font style names and the empty-enum replacement
     * text. It is initialized after the static block above, which does not use it.
     */
    private static final Bundle bundle = KfwBundle.getBundle();
	
	/**
	 * Re-registers the state listener after shutdown; calling it while the listener is registered
	 * does nothing beyond tracing.
	 */
	static public void init ()
		{
		Function func = unit.entry (entryOf.Public, "init()");
        if (systemListener == null)
			{addSystemListener();}
		func.exit();
		}
	
	/**
	 * Empties all caches, then unregisters and drops the listener, so caches filled afterwards are
	 * no longer cleared on server loss until init is called again.
	 */
	static public void shutdown ()
		{
		Function func = unit.entry (entryOf.Public, "shutdown()");

		clearAttributeCache ();
		
		if (systemListener != null)
			{
			SystemStateMgr.removeStateListener (systemListener);
			systemListener = null;
			}

        func.exit();
		}

	/**
	 * Clears all the cached Attribute information.  The AttributeGroup
	 * cache is also cleared since it is dependent on the Attribute cache.
	 */
	public static void clearAttributeCache ()
		{
		Function func = unit.entry (entryOf.Public, "clearAttributeCache()");

        // All four tables are emptied inside one block on the class lock, the lock the cache
        // writers also take. Emptying notFound lets previously failed names be requested again.
        synchronized (Attribute.class)
			{
			attributes.clear ();
            situationAttributeGroups.clear ();
            reportAttributeGroups.clear ();
            notFound.clear ();
			}

		func.print("*** Attribute cache has been cleared ***");

		func.exit();
		}

	/**
	 * @return null if not found
	 * @exception FailedOperationException
	 */
	static public Attribute getAttribute (String affinity, String group, String attr) 
			throws FailedOperationException
		{
		// Joins the non-empty parts as 'affinity.group.attr' and delegates to
		// getAttribute(String); for example (null, "G", "X") becomes "G.X" and ("A", "", "X")
		// becomes "A.X". Exceptions from the lookup are traced and rethrown as
		// FailedOperationException, while a null result is returned as is.
		Function func = unit.entry (entryOf.Public, "getAttribute(String,String,String)");

        // Checked before the try, so an empty name reaches the caller as IllegalArgumentException
        // rather than being wrapped.
        if (attr == null || attr.length() == 0)
			{throw new IllegalArgumentException();}

		try {
            StringBuffer buf = new StringBuffer ();

            if ((affinity != null && affinity.length() > 0)) 
                {buf.append (affinity + ".");}

            if ((group != null && group.length() > 0))
                {buf.append (group + ".");}

			buf.append (attr);

			return (Attribute)func.exitFunction (getAttribute (buf.toString()));
			}
		catch (Exception exc)
			{
			if (func.isTracing (classOf.Detail)) {
				func.print ("EXCEPTION: Retrieving attribute: (" + 
					(affinity == null ? "" : affinity) + "," + 
					(group == null ? "" : group) + "," + 
					attr + ")");
				func.print ("EXCEPTION: " + exc.toString());
                }

			throw new FailedOperationException();
			}
		}

	/**
	 * @return null if not found
	 * @exception FailedOperationException
	 * @exception IllegalArgumentException
	 */
	static public Attribute getAttribute (String attr) throws FailedOperationException
		{
		// Resolves a name in a fixed order: situation prefix, '*' names, the attribute cache, the
		// notFound set, and finally a server request. Only the last step adds entries to notFound.
		Function func = unit.entry (entryOf.Public, "getAttribute(String)");
		
		if (attr == null || attr.length() == 0)
			{throw new IllegalArgumentException();}

		// Situation names produce a fresh SituationAttribute on every call; nothing is cached for
		// them.
		if (attr.startsWith (SIT_ATTRIBUTE_PREFIX)) 
			{
			String sitName = attr.substring(SIT_ATTRIBUTE_PREFIX.length());
			return (Attribute)func.exitFunction (new SituationAttribute(sitName));
			}

        // A name starting with '*' gets a synthetic attribute that is not cached. The part up to
        // the first '.' is removed, so "*X.Y" becomes "Y", while "*X" with no dot is kept whole.
        // Its properties give type code 4, which isSupportedType maps to java.lang.String, and
        // '-16006' length 1.
        if (attr.startsWith("*") && attr.length() > 1)
            {
            // Strip the qualifier up to the first '.'
            int  nbr  = attr.indexOf('.');
            if (nbr > 0)
                attr = attr.substring(nbr+1);
            
            // May be bogus name typed/ selected by user. Must create a fake
            // Attribute object to be used in SituationObj.
            Attribute retAttr = new Attribute();
            retAttr.putProperty( "-1022",  attr);
            retAttr.putProperty( "-1020",  attr + "." + attr);
            retAttr.putProperty( "-16002", attr);
            retAttr.putProperty( "-16000", attr);
            retAttr.putProperty( "-16003", attr);
            retAttr.putProperty( "-16005", new Long (4));
            retAttr.putProperty( "-16006", new Long (1));
            return (Attribute)func.exitFunction (retAttr);
            }
        
        Attribute ret = null;
		
        // Read under the class lock, the same lock make and clearAttributeCache take when they
        // change the table.
        synchronized (Attribute.class) {
			ret = (Attribute)(attributes.get(attr));
			}
		
        // A server request is made only for a name that is neither cached nor in notFound. A null
        // result is remembered in notFound and returned; an exception is remembered too and
        // rethrown as FailedOperationException, so the next call for the same name returns null
        // without asking the server.
        if (ret == null && notFound.get(attr) == null) {
			try	{
				// Asks for one attribute by name; the result is cast to Attribute, so the request
				// must yield an Attribute or null.
				PBasedRequest request = RequestFactory.makeRequest(
					"ATTRIBUTE_TYPE",
									0,
					"ATTRIBUTE_TYPE",
					attr);
				request.execute();
				ret = (Attribute)request.getResult();
				if (ret == null) {
                    notFound.put(attr);
					if (func.isTracing (classOf.Detail)) {
						func.print ("ERROR: Retrieving attribute: (" + 
							attr + ")");
                        func.print ("ERROR: Attribute has been added to the Not Found cache");
                        }
                    }
                }
			catch (Exception exc) {
                notFound.put(attr);
				if (func.isTracing (classOf.Detail)) {
					func.print ("EXCEPTION: Retrieving attribute: (" + 
						attr + ")");
					func.print ("EXCEPTION: Attribute has been added to the Not Found cache");
                    func.print ("EXCEPTION: " + exc.toString());
                    }
                throw new FailedOperationException();
                }
            }
        else {
            // Reached for cache hits and for names already in notFound; in the second case ret is
            // still null.
            if (func.isTracing (classOf.Detail)) {
                func.print("Attribute: " + attr + ", found in attribute cache");
                } 
            }
		
        return (Attribute)func.exitFunction(ret);
		}
	
	/**
	 * @return empty Array if not found
	 */
	static public Array getAttributesInGroup (String affinity, String group) {
		Function func = unit.entry(entryOf.Public, "getAttributesInGroup(String,String)");
        return (Array)func.exitFunction(getAttributesInGroup (affinity, group, false));
        }

    /**
     * Same lookup without an application qualifier; forReport picks the report cache and the
     * report constraint.
     */
    static public Array getAttributesInGroup (String affinity, String group, boolean forReport) {
        Function func = unit.entry(entryOf.Public, "getAttributesInGroup(String,String,boolean)");
        return (Array)func.exitFunction(getAttributesInGroup (null, affinity, group, forReport));
        }
            
    /**
     * Returns the attributes of a group filtered by affinity. A cache hit rebuilds Attribute
     * objects from the cached names; a miss requests the group from the server and caches both the
     * attributes and the name list. The affinity filter then runs on either result, and failures
     * outside the filter become FailedOperationException.
     */
    static public Array getAttributesInGroup (String application, String affinity, String group, boolean forReport) {
        Function func = unit.entry(entryOf.Public, "getAttributesInGroup(String,String,String,boolean)");
        
		if (group == null || group.length() == 0)
			{
			throw new IllegalArgumentException();
			}
	
		try	{
            StringBuffer buf = new StringBuffer ();
            if ((application != null && application.length() > 0 ) )
                {buf.append (application + ".");}
            buf.append (group);
            String id = buf.toString();

            Array array = null;
			
            // The attribute and attribute group caches are filled when needed
            // and cleared when the server becomes unavailable.  The group cache
            // holds the attribute names of each group, indexed by the group id.
            // Attribute groups for reports are cached separate from attribute groups
			//      used for situations
            synchronized (Attribute.class) {
                
                if (forReport) {
                    array = (Array)(reportAttributeGroups.get (id));
                    }
                else {
                    array = (Array)(situationAttributeGroups.get (id));
                    }
                }
			
			// Cache hit: each cached name is resolved through the attributes table, and names no
			// longer present there are left out of the result.
			if (array != null) {
				Array     grpAtts         = (Array)array;
				Enumeration attElmtEnumer = grpAtts.elements();
				array = new Array();

				while (attElmtEnumer.hasMoreElements()) {
					Object attr = attributes.get ((String)(attElmtEnumer.nextElement()));
					if (attr != null)
						array.add (attr);
					}
				}
		    else { 
				// Cache miss: query on '-16002' equal to the group id, flagged with '-16028' for
				// reports or '-16027' for situations, matching the two caches below.
				PBasedRequest request = RequestFactory.makeRequest(
					"ATTRIBUTE_TYPE",
									0,
					"-16002",
					id);
				if (forReport)
					request.putConstraint("-16028", true);
				else
					request.putConstraint("-16027", true);
				request.execute();
				array = (Array)request.getResult();
				if (array == null)
					array = new Array();
				// Both the attribute table and the name list are filled in one locked block; an
				// empty result caches an empty name list, so that group is not requested again
				// until the caches are cleared.
				synchronized (Attribute.class) {
					Array attNames = new Array();
					for (Enumeration e = array.elements(); e.hasMoreElements();) {
						Attribute att = (Attribute)e.nextElement();
						String  attKey = (String)att.getProperty("-1020");
						attNames.add(attKey);
						attributes.put (attKey, att);
						}
                    if (forReport) {
                        reportAttributeGroups.put (id, attNames);
                        }
					else {
                        situationAttributeGroups.put (id, attNames);
                        }
					}
				}

			// Use an empty Array for a null result
			if (array == null)
				array = new Array();
				
			// Filter the attributes by affinity
			boolean useGlobalAffinity;
			Affinity myAffinity     = AffinityHelper.getCMSAffinity();
			Affinity attrAffinity   = null;
			int        itemAffinity = 0;
			int        appAffinity  = 0;
			// Any exception in this block is swallowed by the empty catch below, so the array
			// returned is then the unfiltered list.
			try 
			{
			Array  newArray = new Array();
				// appAffinity starts as the caller's version number. It becomes 0xfff when the
				// affinity passes allSet(1) or allClear(1), or when its systems() equal the global
				// or CMS affinity; in that last case every item version is also forced to 1 in the
				// loop.
				Affinity applicationAffinity = new Affinity(affinity);
				appAffinity = applicationAffinity.getVersion();
				if ( applicationAffinity.allSet(1) || applicationAffinity.allClear (1))
					{appAffinity = 0xfff;}
                useGlobalAffinity = applicationAffinity.systems().equals(Affinity.globalAffinity())
                    || applicationAffinity.systems().equals(myAffinity);
				if (useGlobalAffinity)
					appAffinity = 0xfff;
				if (func.isTracing (classOf.Detail)) {
					func.print("Start attribute Filter pass, App Affinity: " + applicationAffinity +
						", version= " + appAffinity);
					}
				for (Enumeration e = array.elements(); e.hasMoreElements();) {
					Attribute att = (Attribute)(e.nextElement());
                    String attrAffin = (String)att.getProperty("-16004");
                    attrAffinity   = new Affinity(attrAffin);
					itemAffinity   = attrAffinity.getVersion();
					if (func.isTracing (classOf.Detail)) {
						func.print("Attribute: " + att.getProperty ("-1020") +
							", Affinity: " + attrAffin + ", version = " + itemAffinity);
						}
					if (useGlobalAffinity)
						itemAffinity = 1;
					// An attribute is kept when its own affinity or the caller's passes allSet(0),
					// or when the caller's version is at least the attribute's. For example with
					// appAffinity 3, attributes of version 2 and 3 pass and one of version 5 is
					// dropped unless an allSet(0) test holds.
					if (attrAffinity.allSet(0) || applicationAffinity.allSet(0) || (appAffinity >= itemAffinity)) {
						if (func.isTracing (classOf.Detail)) 
							{func.print("Passes filter, added to available attributes");}
						newArray.add(att);
						}
					}
				array = new Array(newArray);
				newArray.clear();
			}
			catch (Exception ex) { }
                        
			return (Array)func.exitFunction (array);
			}
		catch (Exception exc) {
            if (func.isTracing (classOf.Error) && group.indexOf ("(") < 0) {
				func.print ("EXCEPTION: Retrieving attributes in group: (" + 
					(affinity == null ? "" : affinity) + "," + 
					group + ")");
				func.print ("EXCEPTION: " + exc.toString());
                }

			throw new FailedOperationException();
            }
		}
	
	/**
	 * @return empty Array if not found
	 */
	static public Array getAttributeNames (String affinity, String group) {
		// Returns only the names of a group's attributes, straight from the server without
		// touching any cache. The '-2007' constraint lists '-1022', the name property that
		// localizeValue also falls back to. The group may be qualified as 'affinity.group'.
		Function func = unit.entry(entryOf.Public, "getAttributeNames(String,String)");
		
		if (group == null || group.length() == 0)
			throw new IllegalArgumentException();

		try {
            StringBuffer buf = new StringBuffer ();
            if ((affinity != null && affinity.length() > 0 ) )
                {buf.append (affinity + ".");}
            buf.append (group);
			
            PBasedRequest   request = RequestFactory.makeRequest(
				"ATTRIBUTE_TYPE",
								0,
				"-16002",
				buf.toString());
			request.putConstraint("-2007", new Array (1, "-1022"));
			request.execute();
			Array array = (Array)request.getResult();
			return (Array)func.exitFunction (array);
			}
		catch (Exception exc) {
			if (func.isTracing (classOf.Error)) {
				func.print ("EXCEPTION: Retrieving attribute names in group: (" + 
					(affinity == null ? "" : affinity) + "," + 
					group + ")");
				func.print ("EXCEPTION: " + exc.toString());
                }

			throw new FailedOperationException();
            }
		}

    /**
     * @return empty Array if not found
     */
    static public Array getAttributeGroupNamesWithConstraints (String application, PropertySet constraints, boolean forReport) {
        // Asks the server for the group names ('-16002') of one application, matched on '-16004'.
        // Caller constraints are added first, then the report or situation flag that
        // getAttributesInGroup also uses. Nothing is cached.
        Function func = unit.entry(entryOf.Public, "getAttributeGroupNamesWithConstraints(String, PropertySet, boolean)");
        
        if (application == null || application.length() == 0)
            throw new IllegalArgumentException();

        try {
            PBasedRequest   request = RequestFactory.makeRequest(
                "ATTRIBUTE_TYPE",
                              0,
                "-16004",
                application);
            if (constraints != null) {
                request.putConstraints(constraints);
                }
            request.putConstraint("-2007", new Array (1, "-16002"));
            if (forReport)
                request.putConstraint("-16028", true);
            else
                request.putConstraint("-16027", true);
            request.execute();
            Array array = (Array)request.getResult ();
            return (Array)func.exitFunction (array);
            }
        catch (Exception exc) {
            if (func.isTracing (classOf.Error)) {
                func.print ("EXCEPTION: Retrieving attribute group names in application: (" + application + ")");
                func.print ("EXCEPTION: " + exc.toString());
                }

            throw new FailedOperationException();
            }
        }

    /**
     * Copies the elements of a non-empty Array into a new HashSet; null or empty input is rejected
     * with IllegalArgumentException.
     */
    public static Set createAttributeSet(Array initList) {
		Function func = unit.entry (entryOf.Public, "createAttributeSet(Array)");
	
		if (initList == null || initList.size() == 0)
			{
			throw new IllegalArgumentException();
			}
	
		Set set = new HashSet();
		Enumeration enumer = initList.elements();
		while (enumer.hasMoreElements()) set.add (enumer.nextElement());
	
		return (Set)func.exitFunction (set);
		}

	/**
	 * @exception InvalidObjException
	 */
	public Attribute (MutablePBased def) throws InvalidObjException
		{initialize (def);}

	/**
	 * @exception InvalidObjException
	 */
	public static Object make (Object obj) throws InvalidObjException {
		// Factory hook that returns the cached Attribute for a definition or creates, localizes
		// and caches one. The key is '-16002'.'-16003', so a second definition with the same pair
		// returns the first object and its own properties are ignored. A key in notFound, or an
		// argument that is not a MutablePBased, yields null.
		Function func = unit.entry(entryOf.Public, "make(Object)");
        // already exists check here
        
        Attribute ret = null;
        
        if (obj instanceof MutablePBased) {
            StringBuffer buf = new StringBuffer((String)((MutablePBased)obj).getProperty( "-16002" ) );
            buf.append( "." ).append( ((String)((MutablePBased)obj).getProperty( "-16003" )) );
			String attrId = buf.toString();
			if (func.isTracing( classOf.Detail) )
				func.print("Attribute id used for cache look-up: " + attrId);

            // Lookup, creation and both inserts happen under one class lock, so two threads cannot
            // each create an object for the same key.
            synchronized (Attribute.class) {
                ret = (Attribute)attributes.get(attrId);
                if (ret == null && notFound.get(attrId) == null) {
					if (func.isTracing( classOf.Detail) )
						func.print("Attribute cache look-up failed for attribute: " + attrId);

                    ret = new Attribute();

                    // initialize adopts obj's properties and copies '-16003' into an empty
                    // '-1022', which the second cache key below relies on.
                    ret.initialize((MutablePBased)obj);
                    
                    // Localization runs before the object is put in the cache, so cached
                    // attributes already carry '-16009' and EnumPair enumeration values.
                    Attribute.localizeOdiValue(ret);

                    attributes.put(attrId, ret);
                    
                    buf.setLength( 0 );
                    buf.append(ret.getProperty( "-16000" ) ).append( "." ).
                        append(ret.getProperty( "-1022" ) );

                    // The second key uses '-16000' and the display name; e.g. '-16000' "T" with
                    // name "A" also caches the object as "T.A".
                    attributes.put(buf.toString(), ret);
					}
                }
			}

        return (Object)func.exitFunction(ret);
		}

    /**
     * Builds an uncached Attribute with '-16009' localized but enumeration values left as plain
     * strings, so mapEnum on it returns the stored text rather than choosing an EnumPair side.
     */
    public static Object makeWithoutTranslate (Object obj) throws InvalidObjException {
        Function func = unit.entry(entryOf.Public, "make(Object)");
        
        Attribute attr = null;
        if (obj instanceof MutablePBased) {
            attr = new Attribute();
            attr.initialize((MutablePBased)obj);       
            attr.putProperty("-16009", 
                    localizeValue(attr, null));
            }

        return (Object)func.exitFunction(attr);
        }

    /**
     * Empty property set and no Format; used for the synthetic '*' attributes, whose properties
     * are filled in afterwards through putProperty.
     */
    public Attribute () {_set = new PropertySet();}
	/* Initialize from the attribute definition and return this object */
    /**
     * @param obj PBased object containing attribute definition
     */
	public Object initialize( MutablePBased obj ) throws InvalidObjException {
		Function func = unit.entry(entryOf.Public, "initialize(MutablePBased)");
	
		_set = (MutablePBased)obj.getProperties();

		if (!( obj.containsProperty("-16005") &&
              obj.containsProperty("-16002") &&
			  obj.containsProperty("-16003") )) {
			if (func.isTracing( classOf.Error) )
				func.print("def doesn't contain the needed properties!");

			throw new InvalidObjException(obj);
			}

		try {	
			_initFormatString();
			_initDefaults();
			}
		catch (Exception exc) {
			if (func.isTracing( classOf.Error) )
				func.print("EXCEPTION: " + exc.toString());

			throw new InvalidObjException(this);
			}
		return (Object)func.exitFunction(this);
		}

	/**
	 * Name of the table a summarized attribute came from; its presence is also what isSummarized
	 * tests.
	 */
	public String getOriginalTableName () {
	    Function func = unit.entry(entryOf.Public, "getOriginalTableName");
	    return (String)func.exitFunction((String)this.getProperty("-16057"));
	    }

    public boolean isSummarized () {
        Function func = unit.entry(entryOf.Public, "isSummarized()");

        return func.exitFunction(this.containsProperty("-16057"));
        }

    /**
     * Column counterpart of getOriginalTableName, joined with it in localizeValue to form the
     * summarized lookup key.
     */
    public String getOriginalColumnName () {
        Function func = unit.entry(entryOf.Public, "getOriginalColumnName()");

        return (String)func.exitFunction((String)this.getProperty("-16058"));
        }

    /**
     * Stores the localized display name in '-16009', then, if an enumeration set exists, replaces
     * each enumeration value with an EnumPair.
     */
    private static void localizeOdiValue (Attribute attr) {
		Function func = unit.entry(entryOf.Public, "LocalizeOdiValue(Attribute)");
		
		attr.putProperty("-16009", attr.localizeValue(attr, null));

		if( attr.getProperty("-16015") != null )
			{localizeEnums(attr, (PropertySet)attr.getProperty( "-16015" ) );}
	
		func.exit();
		}

	/**
	 * Rewrites each enumeration element in place: the stored text becomes EnumPair(original text,
	 * localized text), and the element name stays the raw key. From then on mapEnum, unFormat and
	 * getEnumPairForString find EnumPair values.
	 */
	private static void localizeEnums (Attribute attr, PropertySet prop) {
		Function func = unit.entry(entryOf.Public, "localizeEnums(Attribute, PropertySet)");

        if (func.isTracing( classOf.Detail)) {
            func.print ("localized enums for Attribute: " + attr.getProperty( "-1020" ) );
            }

        if( prop != null )
            {
            for( Enumeration enumPropertyElm = prop.propertyElements(); enumPropertyElm.hasMoreElements(); )
                {
                PropertyElement      ele = (PropertyElement)enumPropertyElm.nextElement();
                EnumPair  enumPair = new EnumPair( (String)ele.getValue(), 
                                                   (String)attr.localizeValue(attr, ele ) );
                ele.setValue(enumPair);

                if (func.isTracing( classOf.Detail)) {
                    func.print ("...element pair added: " + enumPair);
                    }
                }
            }

        func.exit();
		}

	/**
	 * Looks up localized text in the bundle of the attribute's product, falling back to the
	 * original text. The original is the enumeration element's value, or else '-16009', or else
	 * '-1022'. Summarized non-enum attributes use their original table and column as the key and
	 * may gain a localized aggregation suffix.
	 */
	public static String localizeValue(Attribute att, PropertyElement ele) {
		Function func = unit.entry(entryOf.Public, "localizeValue(Attribute,PropertyElement)");
	
		boolean isEnum = ele != null;

		//
		// use the original value if there isn't a language override
		//
	
		String value = (String)att.getProperty( "-16009" );
		if (value == null)
			value = (String)att.getProperty( "-1022" );
	
		String origValue = (String)(isEnum ? ele.getValue() : value);

		//
		// The KfwDoc properties files name the key as follows:
		//
		//   <attrId>.<attrName>.ENUM.<enumId>
		//
		// or;
		//
		//   <attrId>.<attrName>
		//
		//   Summarized Attributes use a keyFormat so we can get the localized ordinals and aggregation types:
		//
		//   <origTableName>.<origColumnName>
		//
		String         value2 = att.getProperty( "-16002" ) + "." + att.getProperty( "-16003" );
		StringBuffer   buf2   = new StringBuffer( value2 );

		if (func.isTracing( classOf.Detail)) { func.print("keyBuffer prefix: '" + buf2.toString() + "'"); }

		// For an element named "1" on attribute "G.A" the key part becomes "G.A.ENUM.1".
		if( isEnum )
			{
			buf2.append( ".ENUM." ).append( ele.getName() );
			if (func.isTracing( classOf.Detail)) { func.print("keyBuffer with ENUM added: '" + buf2.toString() + "'"); }
			}

		//
		// Summarized attributes, except enums, are localized by their
		// original table and column
		//
		String stripped = origValue;

		// Summarized branch: the result stays the original text unless the column key resolves to
		// non-blank text.
		if( (att.isSummarized()) && (isEnum == false) )
			{
			StringBuffer         detailedAttribute;
			String        value3  = null;
			String        aggTmp  = null;
	
			if (att.containsProperty("-16054"))
				{
				Sequence properties = (Sequence)att.getProperty( "-16054" );
	
				// Only the first code in '-16054' is used; a code outside the nine listed leaves
				// aggTmp null and adds no suffix.
				if( properties.size() > 0 )
					{
					//
					// Localize the aggregation type
					//
					value3 = (String)properties.front();

					if (func.isTracing( classOf.Detail)) { func.print("Aggregation Type Key Value for lookup: '" + value3 + "'");}

					if( value3.equals( "MIN" ) )
						aggTmp = bundle.getString("KFWab0001");
					else if( value3.equals( "MAX" ) )
						aggTmp = bundle.getString("KFWab0002");
					else if( value3.equals( "AVG" ) )
						aggTmp = bundle.getString("KFWab0003");
					else if( value3.equals( "SUM" ) )
						aggTmp = bundle.getString("KFWab0004");
					else if( value3.equals( "TOT" ) )
						aggTmp = bundle.getString("KFWab0005");
					else if( value3.equals( "LAT" ) )
						aggTmp = bundle.getString("KFWab0006");
					else if( value3.equals( "HI" ) )
						aggTmp = bundle.getString("KFWab0007");
					else if( value3.equals( "LOW" ) )
						aggTmp = bundle.getString("KFWab0008");
					else if( value3.equals( "EAR" ) )
						aggTmp = bundle.getString("KFWab0009");
                        
					if (func.isTracing( classOf.Detail)) { func.print("localized aggregation modifier: '" + aggTmp + "'"); }
					}
				else
					{
					if (func.isTracing( classOf.Error)) { func.print("No AGTYP property was found in the ATT_AG_TYPES sequence"); }
					}
				}
    		
            //
            // Build the keyBuffer with the format <orig table name>.<original column name>
            //
            detailedAttribute = new StringBuffer( att.getOriginalTableName() );
            detailedAttribute.append( "." ).append( att.getOriginalColumnName() );

            if (func.isTracing( classOf.Detail)) { func.print("detailedAttribute Value for lookup: '" + detailedAttribute + "'");}

            //
            // determine which product this attribute comes from and use the appropriate bundle
            //
            String myaffinity = (String)att.getProperty("-16030");
            // Product prefix: blank or missing '-16030' uses "kcj", "O4SRV" uses "kib", anything
            // else its lower case. For '-16030' "KXY" with original table "T" and column "C" the
            // key is "dockxy:T.C".
            String product = "kcj"; // if null or blank, get from this bundle
            if (myaffinity != null && myaffinity.trim().length() != 0) {
                if (myaffinity.equals("O4SRV"))
					product = "kib";
				else
					product = myaffinity.toLowerCase();
                }

            StringBuffer detailedAttributeBuf = new StringBuffer();
            detailedAttributeBuf.append("doc").append(product).append(":").append(detailedAttribute);
            if (func.isTracing( classOf.Detail)) { func.print("detailedAttribute keybuf: '" + detailedAttributeBuf.toString() + "'");}

            //
            // Find the localized string for the column and suppress exception if not found
            //
            String      keyValue = BundleManager.getString(detailedAttributeBuf.toString());
            
            if (func.isTracing( classOf.Detail)) 
                {func.print("localized Detailed Attribute: '" + keyValue + "'");}

            // The suffix joins with a space, e.g. column text "Size" and suffix "Avg" give "Size
            // Avg"; with no column text even an available suffix is dropped.
            if( (keyValue != null) && (keyValue.trim().length() > 0) )
				{
				if( (aggTmp != null) && (aggTmp.trim().length() > 0) )
					{
					stripped =keyValue + " " + aggTmp;
					}
				else
					{
					stripped = keyValue;
					}
				}

            if (func.isTracing( classOf.Detail)) 
                {func.print("Final localized Aggregated Attribute result: '" + stripped + "'");}

			}
        else
    		{ 
            //
            // Find the localized string, or keep the original value if not found
            //
            value2 = buf2.toString();
            
            // determine which product this attribute comes from and use the appropriate bundle
            String myaffinity = (String)att.getProperty("-16030");
            // Same product mapping as the summarized branch; e.g. '-16030' "KXY" and key part
            // "G.A.ENUM.1" give "dockxy:G.A.ENUM.1".
            String product = "kcj"; // if null or blank, get from this bundle
            if (myaffinity != null && myaffinity.trim().length() != 0) {
                if (myaffinity.equals("O4SRV"))
                	product = "kib";
                else
                    product = myaffinity.toLowerCase();
                }
            
            StringBuffer keybuf = new StringBuffer();
            keybuf.append("doc").append(product).append(":").append(value2);
            if (func.isTracing( classOf.Detail)) { func.print("final keybuf: '" + keybuf.toString() + "'");}
            String localized = BundleManager.getString(keybuf.toString());

            // Blank text counts as not found, so the original text is kept.
            if( localized != null && localized.trim().length() > 0 )
                {stripped = localized;}
            else
                {stripped = origValue;}

            if (func.isTracing( classOf.Detail)) {
            	func.print("localized key: " + keybuf + ", localized value: " + localized + ", returned value: " + stripped);
            	} 
            }

        return (String)func.exitFunction(stripped);
    	}


//--------------------------------------------------------------------
// Object implementation
//--------------------------------------------------------------------

	/* Perform a shallow copy */
	public Attribute(Attribute other) {copy(other, false);}
	public Attribute(Attribute other, boolean deep) {copy(other, deep);}
	/* Shallow copy; null if the copy fails */
	public Object clone() {Object copy = null;
		try {copy = cloneShallow();} catch (Exception exc) {}
		return copy;}
	public Object cloneShallow() throws CloneNotSupportedException {return new Attribute(this);}
	public Object cloneDeep() throws CloneNotSupportedException {return new Attribute(this, true);}
	/** Copies the other attribute; both modes share its property set */
	public void copy(Attribute other, boolean deep) 
		{if (other != this && other != null) 
			{
			// Because _set becomes the very same object, putProperty on the copy changes the
			// original as well, and the shared _format means applyFormat's setting changes affect
			// both.
			if (deep == true) 
				{_set = other._set;}
			else	
				{_set = other._set;}
			_format = other._format;
			}
		}

	/**
	 * Class name and identity hash, then the own property set (shared defaults excluded) and the
	 * Format if any.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(getClass().getName() + "@" + Long.toHexString(hashCode()) + "\r\n");
		buf.append(_set.toString());
		if (_format != null)
			{buf.append(_format.toString());}
		return buf.toString();
		}

	/**
	 * Equal when the classes match exactly and the '-1020' qualified names are equal; no other
	 * property is compared.
	 */
	public boolean equals (Object other) {
		boolean ret;
		
		if (this == other)
			{ret = true;}
		else if (other == null || (getClass() != other.getClass()))
			{ret = false;}
		else if (((Attribute)other).getProperty( "-1020" ).equals(
						getProperty( "-1020" )) )
			{ret = true;}
		else
			{ret = false;}
		
		return ret;
		}
        
	/**
	 * Hashes '-16002' followed by '-16003' in a String-style loop with multiplier 37. For "G" and
	 * "A": 71, then 71*37+65 = 2692. With neither value present the result is 0.
	 */
	public int hashCode () {
        int     hashCode = 0;
        Object  tempObj = null;
        String  hashIt = null;
        
        if ((tempObj = getProperty( "-16002" )) != null)
            hashIt = tempObj.toString();
        if ((tempObj = getProperty( "-16003" )) != null)
            hashIt += tempObj.toString();
        if (hashIt != null && hashIt.length() > 0) {
            int           nbrOfChar = 0;
            char          charArray[] = hashIt.toCharArray();

            for (int x = hashIt.length(); x > 0; x--) {
                // use hash method from java.lang.String
                hashCode = 37*hashCode + charArray[nbrOfChar++];
                }
            }

        return hashCode;
		}

	/**
	 * Own set first; on a miss, the shared defaults for integers (type 2) or those for every other
	 * type. Nothing falls back when the type code is missing or before the first initialize
	 * created both default sets. E.g. an integer attribute without its own '-16010' reads 10 from
	 * _intDefSet.
	 */
	public Object getProperty( String key ) {
		Object prop = _set.getProperty(key);
		if (prop == null) {
            Number typeValue = (Number)_set.getProperty( "-16005" );

			//
			// fall back to the shared defaults for integer or other attributes
			//
            if ((typeValue != null) && (_intDefSet != null) && (_strDefSet != null)) {
                if (typeValue.longValue() == 2)
					{prop = _intDefSet.getProperty(key);}
				else
					{prop = _strDefSet.getProperty(key);}
                }
			}
		return prop;
		}
	public Object getProperty( String key, boolean deep ) {return getProperty( key );}
	/**
	 * Returns sub when the key is absent from both the own set and the defaults; the deep variants
	 * ignore their flag.
	 */
	public Object getProperty( String key, Object sub ) {
		Object find = getProperty(key);
		if (find == null)
			{find = sub;}
		return find;
		}
	public Object getProperty( String key, Object sub, boolean deep ) {
		return getProperty( key, sub );
		}
	/**
	 * Writes only the own set; the shared defaults are not changed through this method.
	 */
	public void putProperty( String key, Object sub ) {_set.putProperty(key, sub);}
	/**
	 * Mirrors getProperty's fallback, except that a missing type code counts as non-integer and
	 * uses _strDefSet.
	 */
	public boolean containsProperty( String key ) {
		boolean bool = _set.containsProperty(key);
		if (bool == false) {
            Number typeValue = (Number)_set.getProperty( "-16005" );
			
			//
			// fall back to the shared defaults for integer or other attributes
			//
            if (typeValue != null && typeValue.longValue() == 2) {	
				bool = _intDefSet.containsProperty(key);
				} 
			else {
				bool = _strDefSet.containsProperty(key);
				}
			}
		return bool;
		}

	/**
	 * Reads the options set '-16016A' from the own set only, then its "DISTR" entry; defaults are
	 * not consulted.
	 */
	public String getDistributeOnly () {
		String ret              = null;
        PropertySet options           = (PropertySet)_set.getProperty( "-16016A" );
        if( options != null )
            ret = (String)options.getProperty( "DISTR" );
		return ret;
		}

	/**
	 * True only for a non-empty '-16015' enumeration set in the own properties.
	 */
	public boolean isEnumerated () {
		boolean ret  = false;
		PropertySet prop = (PropertySet)_set.getProperty( "-16015" );

		if( prop != null && prop.propertyCount() > 0 ) { ret = true; }

		return ret;
		}

	/**
	 * @return enum text associated with value, null if not found
	 */
	public String getEnumText (Object value) {
		// Keyed by value.toString(). For attributes built by make the stored values are EnumPair,
		// so the text returned is EnumPair.toString(), e.g. "EnumeratedPair: External(Y),
		// Translated(Z)".
		Function func = unit.entry(entryOf.Public, "getEnumText");

		String ret = null;

		PropertySet   enumProps = (PropertySet)getProperty( "-16015" );
		Object        prop;
		if (enumProps != null) {
			if( (prop = enumProps.getProperty(value.toString())) != null )
				{ ret = prop.toString(); }
			}
		
		return (String)func.exitFunction(ret);
		}

	/**
	 * Pseudo-enumerations are a Pair of parallel Vectors under '-16016E': keys in first, values in
	 * second, as setPseuodoEnums stores them. Only a non-empty key Vector counts.
	 */
	public boolean isPseuodoEnumerated ()
		{
		Pair pair = (Pair)_set.getProperty( "-16016E" );
		return (pair != null && ((Vector)pair.first).size() > 0);
		}

	public Vector getPseuodoEnumKeys ()
		{
		Vector vec = null;
		Pair   pair = (Pair)_set.getProperty( "-16016E" );
		if (pair != null)
			{vec = (Vector)pair.first;}
		return vec;
		}

	public Vector getPseuodoEnumValues ()
		{
		Vector vec = null;
		Pair   pair = (Pair)_set.getProperty( "-16016E" );
		if (pair != null)
			{vec = (Vector)pair.second;}
		return vec;
		}

	public void setPseuodoEnums (Vector keys, Vector values)
		{_set.putProperty( "-16016E", new Pair(keys, values) );}

	public boolean hasOptions () {
		//
		// indicate whether or not we have an OPTIONS_SEQ associated with us
		//
		boolean ret  = false;
		PropertySet opt = (PropertySet)_set.getProperty( "-16016A" );

		if( opt != null && opt.propertyCount() > 0 )
			{ret = true;}
	
		return ret;
		}
	/**
	 * True for any non-empty '-16033' string in the own set.
	 */
	public boolean hasAtomize () {

		boolean ret  = false;
		String atomize = (String)_set.getProperty( "-16033" );
	
		if( atomize != null && atomize.equals("") == false )
			ret = true;
	
		return ret;
		}

	public int propertyCount() {return _set.propertyCount(); }
	/**
	 * A missing '-16050' means disabled.
	 */
	public boolean isG11NEnabled() {
		boolean ret = false;
		Boolean g11n  = (Boolean)getProperty( "-16050" );
		if (g11n != null)
			ret = g11n.booleanValue();
		return ret;
		}
	/**
	 * A missing '-16034' means single row; otherwise only the trimmed value "S" does.
	 */
	public boolean isSingleRowTable () {
		boolean ret = true;
		String  tableType = (String)getProperty( "-16034" );
		if (tableType != null)
			{ret = tableType.trim().equals("S");} 	// single row
		return ret;
		}
	public boolean isMultiRowTable ()
		{return !isSingleRowTable ();}
	/**
	 * The three event tests compare '-16029' exactly with the one-letter constants declared below;
	 * a missing value makes each of them false.
	 */
	public boolean isPureEvent ()
		{
		Function func = unit.entry(entryOf.Public, "isPureEvent()");
		boolean ret = false;
		String  tmp = (String)getProperty( "-16029" );

		if (tmp != null)
			{ret = tmp.equals(PURE_EVENT);}
		return func.exitFunction (ret);
		}

	public boolean isDeltaOREvent ()
		{
		Function func = unit.entry(entryOf.Public, "isDeltaOREvent()");
		boolean ret = false;
		String  tmp = (String)getProperty( "-16029" );

		if (tmp != null)
			{ret = tmp.equals(DELTAOR_EVENT);}
		return func.exitFunction (ret);
		}

	public boolean isPolledEvent ()
		{
		Function func = unit.entry(entryOf.Public, "isPolledEvent()");
		boolean ret = false;
		String  tmp = (String)getProperty( "-16029" );

		if (tmp != null)
			{ret = tmp.equals(POLLED_EVENT);}
		
		return func.exitFunction (ret);
		}

    /**
     * The result is the inverse of the Boolean '-16026'; with no value the attribute counts as
     * visible.
     */
    public boolean isVisible () {

		Function func = unit.entry(entryOf.Public, "isVisible()");
        boolean ret = true;
        Boolean tmp = (Boolean)getProperty( "-16026" );

        if (tmp != null) {
            ret = !(tmp.booleanValue());
            }
        return func.exitFunction (ret);
        }

    /**
     * Maps the type code to a class name and tests it against the list. A null or empty list
     * accepts any type; a type code outside 4, 2, 16, -1 and 8 matches nothing. E.g. type 16 with
     * {"java.lang.Number"} gives true, with {"java.util.Date"} false.
     */
    public boolean isSupportedType (String[] supportedTypes) {
        Function func = unit.entry(entryOf.Public, "isSupportedType()");
        // assume we support the type if a empty array or nothing is passed in.
        boolean ret = true;
        if ( supportedTypes != null && supportedTypes.length > 0)
            {
            String attrTypeStr = null;
            int    attrType = ((Number)getProperty( "-16005" )).intValue();
            switch (attrType) {
                case 4:
                    attrTypeStr = "java.lang.String";
                    break;
                case 2:
                case 16:
                    attrTypeStr = "java.lang.Number" ;
                    break;
                case -1:
                    attrTypeStr = "java.lang.Object";
                    break;
                case 8:
                    attrTypeStr = "java.util.Date";
                    break;
                }
            
            if ( attrTypeStr != null) {
                for (int x=0; x < supportedTypes.length; x++) {
                    if (attrTypeStr.equals(supportedTypes[x])) {
                        ret = true;
                        break;
                        }
                    else {
                    	ret = false;
                        }
                    }
                }
            else {
                ret = false;
                }
            }
        return func.exitFunction(ret);
		}

	/**
	 * Values of '-16029' tested by isPureEvent, isPolledEvent and isDeltaOREvent.
	 */
	static final String PURE_EVENT     = "E";
	static final String POLLED_EVENT   = "P";
	static final String DELTAOR_EVENT  = "O";

	// Conversion methods:
	public Enumeration propertyNames()
		{return _set.propertyNames();}
	/* Adjust raw value from MRTE to make it meaningful */
	public String mapEnum( Object value, boolean translated )
		{return mapEnum( value, translated, true );}

	/**
	 * The two- and three-argument forms pass a null riMask and default convertValue to true, so
	 * EnumPair values yield their translated text.
	 */
	public String mapEnum( Object value, boolean translated, boolean convertValue)
		{
		Function func       = unit.entry(entryOf.Public, "mapEnum(Object,boolean,boolean)" );

		return (String)func.exitFunction(mapEnum( value, translated, null, convertValue ));
		}

	/* Adjust raw value from MRTE to make it meaningful */
	public String mapEnum( Object value, boolean translated, MutablePBased riMask )
		{return mapEnum( value, translated, riMask, true );}

	/**
	 * Turns a raw value into enumeration text, or returns null when no enumeration entry matches.
	 * Two-byte integers are first normalized through Short, a riMask domain list can force the raw
	 * text, and the enumeration lookup then picks the EnumPair side by convertValue.
	 */
	public String mapEnum( Object value, boolean translated, MutablePBased riMask, boolean convertValue)
		{
		Function func       = unit.entry(entryOf.Public, "mapEnum(Object,boolean,MutablePBased,boolean" );
		String   retStr = null;
		try {
            if (value != null)
				{
                Number typeValue = (Number)getProperty( "-16005" );
                // For type 2 with length 2 the value becomes a Short, so the lookup below uses its
                // plain decimal text; e.g. the String "05" turns into 5 and looks up "5".
                // Conversion errors leave the value unchanged.
                if (typeValue != null && typeValue.longValue() == 2)
				{
                    Number lenValue  = (Number)getProperty( "-16006" );
					if (lenValue != null && lenValue.intValue() == 2) {
						//
						// Two byte integer attributes are mapped as Short values
						//
						if ( value instanceof Number) {
							value = new Short(((Number)value).shortValue());
							}
						else if ( value instanceof String) {
							value = new Short((String)value);
							}
						}
					}
				}
			}
		catch ( Exception e) { /* ignore conversion errors */ }

		// The '-1655' list holds comma-separated value,label pairs. If any value equals this
		// attribute's '-16002'.'-16003', the raw text is returned without enumeration mapping.
		// E.g. "G.A,L1,G.B,L2" has 4 tokens and 2 pairs, so attribute G.B returns
		// value.toString(); an odd token count skips the check.
		if (riMask != null) {
			String domainList = (String)riMask.getProperty ("-1655");
			if (domainList != null) {
                StringBuffer buf = new StringBuffer((String)getProperty( "-16002") ); 
                buf.append(".").append((String)getProperty( "-16003") );
                String tableAtt = buf.toString();

				StringTokenizer tok = new StringTokenizer(domainList, ",", false);
				int cnt = tok.countTokens();
				int tst = cnt/2;
				int ndx = 0;
				String values[] = null;
				String lables[] = null;
				if ((tst * 2) == cnt) {
					values = new String[tst];
					lables = new String[tst];
					while (tok.hasMoreTokens()) {
						values[ndx] = tok.nextToken();
						lables[ndx++] = tok.nextToken();
						}
				
					if (values != null) {
						for (int x = 0; x < tst; x++) {
							if (values[x].equals(tableAtt) ) {
								return (String)func.exitFunction(value.toString ());
    							}
    						}
    					}
					}
				}
			}

		PropertySet prop = (PropertySet)getProperty( "-16015" );

		if( prop != null )
			{
			//
			// look up the trimmed value in the enumerations
			//
			Object         buff_prop;

			// The lookup key is the trimmed text, so " 1 " finds the entry named "1".
			if( (buff_prop = prop.getProperty( value.toString().trim() )) != null )
				{
				if( buff_prop instanceof EnumPair )
					{
					// convertValue false returns the stored original text, true the localized
					// text; when translated is set, an empty result is replaced with the KFWz001
					// bundle text.
					if (!convertValue)
						retStr = ((EnumPair)buff_prop).getExternal();
					else
						retStr = ((EnumPair)buff_prop).getTranslated();
					}
				else
					{
					retStr = buff_prop.toString();
					}
	
				if( retStr != null && retStr.length() == 0 && translated )
					{retStr = bundle.getString("KFWz001");}
				}
			}

		if (func.isTracing (classOf.Detail) ) {
			if (retStr == null)
				{func.print ("Result string is null");}
			else
				{func.print ("Result string: " + retStr);}
			}
	
		return (String)func.exitFunction(retStr);
		}

	public String getTranslatedEnum(String value) {
		return getEnumPairForString(value, false);
		}
	public String getExternalEnum(String value) {
		return getEnumPairForString(value, true);
		}
	/**
	 * Reverse search over the EnumPair elements: external mode maps translated text back to the
	 * original, otherwise original to translated, comparing trimmed text. The first match wins;
	 * with no match, or no enumerations, the trimmed input is returned. E.g. with EnumPair("Y",
	 * "Z"), getExternalEnum("Z") gives "Y" and getTranslatedEnum("Q") gives "Q".
	 */
	private String getEnumPairForString(String value, boolean getExternal) {
		Function func = unit.entry(entryOf.Public, "getEnumPairForString(String,boolean)");
		String ret = value.trim();
		PropertySet prop = (PropertySet)getProperty( "-16015" );

		if (prop != null) {
			PropertyElement ele = null;
			EnumPair       enumPair = null;
			Enumeration en = prop.propertyElements();
			while (en.hasMoreElements()) {
				ele = (PropertyElement)en.nextElement();
				Object eleValue = ele.getValue();
				if (eleValue instanceof EnumPair) {
					enumPair = (EnumPair)eleValue;
					if (getExternal) {
						if (ret.equals(enumPair.getTranslated().trim())) {
	                        ret = enumPair.getExternal();
							break;
							}
						}
					else {
						if (ret.equals(enumPair.getExternal().trim())) {
	                        ret = enumPair.getTranslated();
							break;
							}
						}
					}
				}
			}

		return (String)func.exitFunction(ret);
		}

	/**
	 * The shorter overloads pass a null riMask and false for checkEnum, enumOnly and useExternal.
	 */
	public String format(Object value, boolean noDate)
		{return format(value, noDate, null, false);}
	public String format(Object value, boolean noDate, MutablePBased riMask)
		{return format(value, noDate, riMask, false);}
	public String format(Object value, boolean noDate, MutablePBased riMask, boolean checkEnum)
		{return format(value, noDate, riMask, checkEnum, false);}
	public String format(Object value, boolean noDate, MutablePBased riMask, boolean checkEnum, boolean enumOnly)
		{return format(value,noDate,riMask, checkEnum, enumOnly, false);}

	/**
	 * Produces display text in stages: an empty string comes back unchanged, enumeration mapping
	 * is tried first, then unless enumOnly a date, number or text conversion by type code, then
	 * the semantic-type hook, then value.toString(). Numeric results containing an inner blank are
	 * quoted last. A null value gives null.
	 */
	public String format(Object value, 
						 boolean    noDate,
						 MutablePBased riMask,
						 boolean    checkEnum,
						 boolean    enumOnly,
						 boolean    useExternal)  {
		Function func = unit.entry(entryOf.Public, "format(Object,boolean,MutablePBased,boolean,boolean,boolean)");
		
		String           ret         = null;
        Number typeValue = (Number)getProperty( "-16005" );
		long             typeLong    = typeValue.longValue();
        typeValue = (typeValue != null ? typeValue : new Long(0));

		if (func.isTracing( classOf.Detail)) {
			String attName = (String)getProperty( "-1022" );
			func.print("----------------------------------");
			func.print("Attribute Name = " + attName);
			func.print("EnumerationOnly conversion = " + enumOnly); 
			}

		if(value instanceof String && ((String)value).length() == 0) {
			ret = (String)value;
			}
		else if (value != null) {
			if (func.isTracing( classOf.Detail) )
				{func.print("Attribute Type = " + typeValue.toString());}
		
			// useExternal asks mapEnum for the original enumeration text instead of the localized
			// one; checkEnum only controls the empty-text replacement.
			ret = mapEnum( value, checkEnum, riMask, !useExternal );

			if (!enumOnly && ret == null) {
				// Date branch: a non-Date value is parsed by FW_Utility.toDate. A parse failure is
				// caught below and leaves ret null for the final toString fallback.
				if (typeLong == 8) {
						try	{
							Date date = null;
							if (value instanceof Date)
								{date = (Date)value;}
							else
								{date = FW_Utility.toDate(value.toString ());}

							int timeYearCheck;
                            
                            // since we share a Calendar instance we need to synchronize access to get the correct result
                            synchronized (getClass()) {
    		                    calendar.setTime (date);
    		                    timeYearCheck = calendar.get (Calendar.YEAR);
                            }
							// Years of 9999 or later are shown as an empty string.
							if (timeYearCheck >= 9999) {
								ret = "";
								}
							else {
								// noDate, or a Format that is not a DateFormat, selects
								// FW_Utility.dFormatShort; otherwise the attribute's _format is
								// used. Formatting errors in either path fall back to
								// Date.toString().
								if (noDate || !(_format instanceof DateFormat))
									{
									try {
										ret = FW_Utility.dFormatShort.format(date);
										if (func.isTracing( classOf.Detail) ) {
											func.print ("Formatted using format object = " + ret);
											}
										}
									catch (Exception exc2) {
										ret = date.toString();
										if (func.isTracing( classOf.Detail) ) {
											func.print ("EXCEPTION (SimpleDateFormat): " + exc2.toString());
											func.print ("Value = " + date.toString() + ", Format = " + FW_Utility.dFormatShort.toString());
											func.print ("Formatted using toString = " + ret);
											}
										}
									}
								else	{
									DateFormat tmpFormat = (DateFormat)_format;
									try {
										ret = tmpFormat.format(date);
										
										if (func.isTracing( classOf.Detail) ) {
											func.print ("Formatted using format object = " + ret);
											}
										}
									catch(Exception exc) {
										// no biggy.  We'll toString
										ret = date.toString();
										if (func.isTracing( classOf.Detail) ) {
											func.print ("EXCEPTION (DataFormat): " + exc.toString());
											func.print ("Value = " + date + ", Format = " + tmpFormat);
											func.print ("Formatted using toString = " + ret);
											}
										}
								  }
								}
							}
						catch(Exception exc) {
							if (func.isTracing( classOf.Detail) )
								{func.print ("EXCEPTION: " + exc.toString());}
							}
					}
				else if (typeLong == 2 || typeLong == 16) {
						try	{
							// Goes through the three-argument formatNumber, which keeps the
							// attribute's Format; an exception returns the raw text.
							ret = formatNumber(value, noDate, true);
							}
						catch (Exception exc) {
							if (func.isTracing( classOf.Detail) ) {
								String attName = (String)getProperty( "-1022" );
								func.print ("Attribute Name = " + attName);
								func.print ("Attribute Type = " + typeValue.toString());
								func.print ("EXCEPTION: " + exc.toString());
								}
							ret = value.toString();
							}
					}
				else {
						// Strip the quotes off this bad boy
						ret = NamedAttributeHelper.resolveText (value.toString ());
						if (func.isTracing( classOf.Detail) )
							func.print ("Value after being trimmed = " + ret);
					}
				// Semantic-type hook: when the options carry a TYPE, riMask receives this
				// attribute and Pair(raw value, current text) under '-15040', and
				// ObjectTypeMgr.getFormattedProperty(type, "-15040", riMask) is called by
				// reflection. A non-null answer replaces the text; any exception is traced and the
				// earlier text kept.
				PropertySet options = (PropertySet)getProperty( "-16016A" );
				if (options != null) {
					String semantic = (String)options.getProperty( "TYPE" );
					if (semantic != null) {
						if (riMask != null) {
							riMask.putProperty("ATTRIBUTE_TYPE", this);
							riMask.putProperty("-15040", new Pair(value, ret));
                        }
						try {
		                    if (classObjectTypeMgr != null) {
		                        //
		                        // String getFormattedProperty (String type, String name, Object object);
		                        // 
                                Class[] argumentClasses = new Class[3];
                                argumentClasses[0] = String.class;
                                argumentClasses[1] = String.class;
                                argumentClasses[2] = Object.class;
                                // The Method is kept in a static field after the first successful
                                // lookup, so later calls skip getMethod.
                                if (methodGetFormattedProperty == null) {
                                    methodGetFormattedProperty = classObjectTypeMgr.getMethod ("getFormattedProperty", argumentClasses);
                                    }
                                
                                if (methodGetFormattedProperty != null) {	
                                    Object[] arguments = new Object[3];
                                    arguments[0] = semantic;
                                    arguments[1] = "-15040";
                                    arguments[2] = riMask;
                                    String text = (String)methodGetFormattedProperty.invoke(null, arguments);
                                    
                                    if (text != null)	{
                                        ret = text;
				                        if (func.isTracing( classOf.Detail) ) {
				                        	func.print ("Formatted using semantic type: " + semantic +
				                        				", result= " + ret);
				                        	}
                                        }
                                    }
								} }
						catch (Exception ex) {
							if (func.isTracing( classOf.Detail) ) {
								func.print (ex, true);
								}
							}
						} // if semantic != null
					} // if options != null
				} // if ret == null

			if (ret == null) {
				ret = value.toString ();
				if (func.isTracing( classOf.Detail) ) {
					func.print ("Last gasp toString Value = " + ret);
					}
				}
			}		

        // Quote numeric values that contain a blank
        if ((typeLong == 2 || typeLong == 16) 
				&& (PropertySet)getProperty( "-16016A" ) == null) {
			// Numeric text with a blank after the first character is wrapped in single quotes when
			// no options set exists and it is not already quoted at either end; e.g. "1 234"
			// becomes "'1 234'" while " 12" is left as is.
			if (ret != null && ret.indexOf(' ') > 0) {	
                if (!ret.startsWith("'") && !ret.endsWith("'")) {
                    StringBuffer retStr = new StringBuffer("'");
                    retStr.append(ret);
                    retStr.append("'");
                    ret = retStr.toString();
                    }
                }
            }
		return (String)func.exitFunction(ret);
		}

	/**
	 * The overloads default riMask to null and useExternal to false.
	 */
	public Object unFormat(String value)
		{return unFormat(value, null);}
	public Object unFormat(String value, MutablePBased riMask)
		{return unFormat(value, riMask, false);}

	/**
	 * Converts display text back to a raw value: an enumeration match returns the element name,
	 * then the semantic-type hook may answer, then integers (type 2) are parsed and any other type
	 * returns the text unchanged. A null value gives null.
	 */
	public Object unFormat(String value, MutablePBased riMask, boolean useExternal)
		{
		Function func       = unit.entry(entryOf.Public, "unFormat(String,MutablePBased,boolean)");
		
		Object           ret       = null;

		if (func.isTracing( classOf.Detail) ) {
			String attName = (String)getProperty( "-1022" );
			func.print ("----------------------------------");
			func.print ("Attribute Name = " + attName);
			}

		if( value != null )
			{
			Number typeValue  = (Number)getProperty( "-16005" );
            typeValue = (typeValue != null ? typeValue : new Long(0));

			if (func.isTracing( classOf.Detail) ) {
				func.print ("Attribute Type = " + typeValue.toString());
				}
			//
			// search the enumerations for the value
			//
			PropertySet prop = (PropertySet)getProperty( "-16015" );

			if( prop != null )
				{
				PropertyElement ele      = null;
				Object          enumPair;
				Enumeration en = prop.propertyElements();
				while (en.hasMoreElements()) {
					ele = (PropertyElement)en.nextElement(); 
					enumPair = ele.getValue();
					// Compares against the translated text by default or the original text with
					// useExternal; plain string elements are compared as stored. E.g. with element
					// "1" holding EnumPair("Y", "Z"), unFormat(" Z ") returns "1".
					if( enumPair instanceof EnumPair ) {
						if (useExternal)
							{enumPair = ((EnumPair)enumPair).getExternal();}
						else
							{enumPair = ((EnumPair)enumPair).getTranslated();}
						}
	
					if( value.trim().equals(enumPair) )
						{
						ret = ele.getName();
						break;
						}
					}
				}
			if (ret == null) {
				PropertySet options = (PropertySet)getProperty( "-16016A" );
				if (options != null) {
					String semantic = (String)options.getProperty( "TYPE" );
					if (semantic != null) {
						if (riMask != null && value != null && ret != null) {
							riMask.putProperty("ATTRIBUTE_TYPE", this);
							riMask.putProperty("-15040", new Pair(ret, value));
                        }
						// riMask is handed to ObjectTypeMgr.toUnformattedProperty together with
						// the text; a non-null result becomes the return value and exceptions are
						// only traced.
						try {
		                    if (classObjectTypeMgr != null) {
		                        //
		                        // toUnformattedProperty (String type, String name, Object object, String text);
		                        // 
		                        Class[] argumentClasses = new Class[4];
                                argumentClasses[0] = String.class;
                                argumentClasses[1] = String.class;
                                argumentClasses[2] = Object.class;
                                argumentClasses[3] = String.class;
                                if (methodGetUnFormattedProperty == null) {
                                    methodGetUnFormattedProperty = classObjectTypeMgr.getMethod ("toUnformattedProperty", argumentClasses);
                                    }
                                
                                if (methodGetUnFormattedProperty != null) {	
                                    Object[] arguments = new Object[4];
                                    arguments[0] = semantic;
                                    arguments[1] = "-15040";
                                    arguments[2] = riMask;
                                    arguments[3] = value;
                                    Object result = methodGetUnFormattedProperty.invoke(null, arguments);
                                    
                                    if (result != null)	{
                                        ret = result;
				                        if (func.isTracing( classOf.Detail) ) {
				                        	func.print ("Unformatted using semantic type: " + semantic +
				                        				", result= " + ret);
				                        	}
			                            }
			                        }
			                    } }
						catch (Exception ex) {
							if (func.isTracing( classOf.Detail) ) {
								func.print (ex, true);
								}
							}
						} // end of if semantic != null
					} // end of if options != null
				} // end of if ret == null

			if (ret == null) {
				// Integer text: enclosing single quotes are removed, then text wrapped in '$',
				// starting with '#' or containing a blank is returned as a String; the rest goes
				// through toNumber without rounding, and a parse failure gives null. E.g. "'42'"
				// becomes 42 with the default radix 10, while "'1 2'" stays "1 2". Empty text
				// gives null.
				if (typeValue.longValue() == 2) {
					// assume this is an integer type. It could either be a time in string format,
					// an integer, or maybe a hexadecimal
					if (value.length() > 0) {
						if( (value.startsWith("'") && value.endsWith("'")) ) {
							value = value.substring(1, value.length() -1);
							}
						if( (value.startsWith("$") && value.endsWith("$")) 
								|| (value.charAt(0) == '#') || (value.indexOf(" ") >=0) ) {
							ret = value;
							}
						else
							{
							try	{ret = (Object)toNumber(value, false);}
							catch (Exception exc) {ret = null;}
							}
						}
					}
				else {
					ret = value;
					}
				}
			}
		
		return (Object)func.exitFunction(ret);
		}

    /**
     * Returns -1 for no override, else 1 for ALIGNRIGHT, 0 for ALIGNLEFT or 2 for ALIGNCENTER,
     * checked in that order so right wins when several are present.
     */
    public Integer getAlignmentOverride() {
        Function func = unit.entry (entryOf.Public, "getAlignmentOverride()");
        Integer align = new Integer(-1);
        
        PropertySet options = (PropertySet)getProperty( "-16016A" );

        if( options != null )
            {
            if( options.getProperty( "ALIGNRIGHT") != null )
                align = new Integer(1);
            else if( options.getProperty( "ALIGNLEFT") != null )
                align = new Integer(0);
            else if( options.getProperty( "ALIGNCENTER") != null )
                align = new Integer(2);

            }
        return (Integer)func.exitFunction(align);
        }

	/**
	 * Only date attributes (type 8) whose options contain HISTORICALTIMESTAMP qualify.
	 */
	public boolean isHistoricalTimestamp()
		{
		Function func = unit.entry (entryOf.Public, "isHistoricalTimestamp()");
		boolean ret = false;
        Number tmp = (Number)getProperty( "-16005" );
        if (tmp != null && tmp.longValue() == 8) {
			PropertySet options = (PropertySet)getProperty( "-16016A" );
			if (options != null && options.getProperty( "HISTORICALTIMESTAMP" ) != null)
				{ret = true;}
			}
		return (boolean)func.exitFunction(ret);
		}

	/**
	 * Only integer attributes (type 2) whose options contain EVENTSEVERITY qualify.
	 */
	public boolean isEventSeverity () {
		Function func = unit.entry(entryOf.Public, "isEventSeverity()");
		boolean ret = false;
		Number tmp = (Number)getProperty( "-16005" );
        if (tmp != null && tmp.longValue() == 2) {
			// is there an EVS as part of the OPTS?
			PropertySet options = (PropertySet)getProperty( "-16016A" );
			if (options != null && options.getProperty( "EVENTSEVERITY" ) != null) 
				{ret = true;}
			}
		
		return (boolean)func.exitFunction(ret);
		}

	public boolean isTimeColumn()
		{
		Function func = unit.entry(entryOf.Public, "isTimeColumn()");
		boolean ret = false;
        Number tmp = (Number)getProperty( "-16005" );
        if (tmp != null && tmp.longValue() == 8)
			{ret = true;}
		return (boolean)func.exitFunction(ret);
		}

	/**
	 * Parses the FONT option as "name,style+style,size". Style words are matched
	 * case-insensitively against the bundle's FONT_BOLD, FONT_ITALIC and FONT_PLAIN texts and
	 * summed as 1, 2 and 0, matching java.awt.Font's BOLD, ITALIC and PLAIN; unmatched words add
	 * nothing. If the bundle texts are "Bold" and "Italic", "Dialog,Bold+Italic,12" gives
	 * Font("Dialog", 3, 12). Without FONT the result is null.
	 */
	public Font getFont () {
		Function func = unit.entry(entryOf.Public, "getFont()");
		Font ret = null;

		PropertySet opt = (PropertySet)getProperty( "-16016A" );
		if( opt != null ) {
			String font = (String)opt.getProperty( "FONT" );
			if( font != null ) {
				// the font name, style, and size are comma separated
				SegmentedString tok = new SegmentedString( font, ',');
				String    name     = tok.popFront().trim();
				// tokenize the style names on '+' signs
				SegmentedString tok2 = new SegmentedString( tok.popFront(), '+');
				int             nbr  = 0;
				for (Enumeration enum1 = tok2.elements();enum1.hasMoreElements();) {
					String attName = ((String)enum1.nextElement()).trim();
					if (attName.equalsIgnoreCase(bundle.getString("FONT_BOLD")))
						nbr += 1;
					else if (attName.equalsIgnoreCase(bundle.getString("FONT_ITALIC")))
						nbr += 2;
					else if (attName.equalsIgnoreCase(bundle.getString("FONT_PLAIN")))
						nbr += 0;
					}

				Integer size = Integer.valueOf(tok.popFront().trim());
				ret          = new Font(name, nbr, size.intValue());
				}
			}
		return (Font)func.exitFunction(ret);
		}

	/**
	 * Falls back to 0 when '-16016' is absent; integer attributes get that 0 from _intDefSet
	 * anyway.
	 */
	public int getScale () {
		// RETURNS '0' IF THE SCALE CANNOT BE RETRIEVED
		Function func = unit.entry(entryOf.Public, "getScale()");
		int ret            = 0;
		
        Number scale = (Number)getProperty( "-16016" );
        if (scale == null) {
			scale = new Long(0);
			}
		ret = scale.intValue();

		if (func.isTracing( classOf.Detail) ) {
			func.print ("scale = " + scale);
			}
		
		return (int)func.exitFunction(ret);
		}

	/**
	 * Same fallback for '-16012'; integer attributes inherit 0 from _intDefSet.
	 */
	public int getPrecision () {
		// RETURNS '0' IF A PRECISION CANNOT BE RETRIEVED FROM THIS ATTRIBUTE
		Function func = unit.entry(entryOf.Public, "getPrecision()");
		int ret            = 0;
		
		Number precision = (Number)getProperty( "-16012" );
		if (precision == null) {
			precision = new Long(0);
			}
		ret = precision.intValue();
		
		if (func.isTracing( classOf.Detail) ) {
			func.print ("precision = " + precision);
			}
		
		return (int)func.exitFunction(ret);
		}

    /**
     * Builds a resource key '<product>:<resid>' from the CELLFLYOVERRESID option and resolves it
     * with NamedAttributeHelper.resolveText. The product is "kfw" for a blank or "KCJ" '-16030',
     * "kib" for "O4SRV", else the lower-cased value. A resid of "TRUE" or empty leaves only the
     * prefix; an enumerated attribute appends '.' and the cell value, e.g. resid "FLY" and cell 3
     * give "kfw:FLY.3". Empty text becomes null.
     */
    public String getCellFlyover(Object cellValue) {
        Function func = unit.entry(entryOf.Public, "getCellFlyover()");

        String cellFlyoverResid = null;
        PropertySet options = (PropertySet)getProperty("-16016A");
        if( options != null ) {
            cellFlyoverResid = (String)options.getProperty("CELLFLYOVERRESID");
            if (cellFlyoverResid != null) {
                // determine which product this attribute comes from and use the appropriate bundle
                StringBuffer flyoverBuffer = new StringBuffer();
                String myaffinity = (String)getProperty("-16030");
                String product = "KFW"; // if null or blank, get from this bundle
                if (myaffinity != null && myaffinity.trim().length() != 0) {
                    if (myaffinity.equals("KCJ"))
                        product = "KFW";
                    else if (myaffinity.equals("O4SRV"))
                        product = "KIB";
                    else
                        product = myaffinity;
                }
                            
                flyoverBuffer.append(product.toLowerCase()).append(":");
                if(cellFlyoverResid.length() > 0 && !cellFlyoverResid.equals("TRUE")) {
                    if(getProperty("-16015") != null)
                        flyoverBuffer.append(cellFlyoverResid).append(".").append((cellValue != null ? cellValue.toString() : ""));
                    else
                        flyoverBuffer.append(cellFlyoverResid);
                }
                cellFlyoverResid = flyoverBuffer.toString();
            }
        }
        String text = null;
        if (cellFlyoverResid != null) {
            text = NamedAttributeHelper.resolveText(cellFlyoverResid);    
            if (text != null && text.length() ==0) text = null;   
        }
                            
        if (func.isTracing(classOf.Detail) ) { func.print ("Cell flyover resid = '" + cellFlyoverResid + "'; text = '" + text + "'."); }
        return (String)func.exitFunction(text);
    }

    // Formatting methods
    public String formatNumber(Object obj, boolean noDate, boolean forDisplay, boolean keepFormat) {
		Function func    = unit.entry(entryOf.Public, "formatNumber(Object,boolean, boolean, boolean)");
	
		//
		// we can get null values, so protect against this
		//
        if (obj == null) {
            return (String)func.exitFunction(null);
		}
	
        Number typeValue   = (Number)getProperty( "-16005" );
		Number val         = null;
		Object refVal      = null;
		String retStr      = obj.toString();
        Format previousFormat = _format;

		if ((typeValue != null) && (func.isTracing( classOf.Detail) )) {
			func.print( "Attribute Type = " + typeValue.toString() );
			func.print( "value: " + obj.toString() );
			}
	
        // Strings containing a blank after trimming are treated as already formatted and returned;
        // text with '#' or '$' is kept as retStr; other strings go through toNumber with rounding.
        if ((typeValue != null) && (typeValue.longValue() == 16) 
					&& (_set.containsProperty( "-16008" ) == false)) {
			if (obj instanceof String) {
				obj = ((String)obj).trim();
				if (((String)obj).indexOf(" ") >= 0) {
					// pre-formatted string
					return (String)func.exitFunction((String)obj);
					}
				}
	
			int scale = getScale();
			if( obj instanceof Number ) { val = (Number)obj; }
			else {
				try	{
					if (obj.toString().indexOf("#") >=0 || obj.toString().indexOf("$") >=0) {
						retStr = obj.toString();
						}
					else {
						val = (Number)toNumber(obj.toString (), true);
						}
					}
				catch (Exception exc) {
					if( func.isTracing( classOf.Detail) )
						{func.print("EXCEPTION: Failed to convert to number for type " + typeValue.toString() + " value " + obj );}
					}
				}
            	// GRB attributes return the plain number text without any Format.
            	if (isMCSAttribute()) {
					return (String)func.exitFunction(val.toString());
					}

				// With scale 0 the value is formatted as an integer, otherwise with exactly scale
				// fraction digits, both without grouping.
				try	{
					if (_set.containsProperty( "-16008" )) {
						retStr = applyPrintf(val, noDate, forDisplay);
						}
					else   if (scale == 0) {
						retStr = applyFormat( val, true, false, 0);
						}
					else {
						retStr = applyFormat( val, false, false, scale);
						}
					}
				catch (Exception exc) {
					if( func.isTracing( classOf.Detail) )
						{func.print("EXCEPTION: Failed to apply format: " + exc.toString () );}
					}

			if( func.isTracing( classOf.Detail) ) {
				func.print ("before formatting float (Object): " + val.toString());
				}			
			}
		else if (typeValue != null && ((typeValue.longValue() == 2) || 
				(typeValue.longValue() == 16))) {
			if (obj instanceof String) {
				obj = ((String)obj).trim();
				if (((String)obj).indexOf(" ") >= 0) {
					// pre-formatted string
					return (String)func.exitFunction((String)obj);
					}
				}
	
			int scale = getScale();
			// Two-byte attributes ('-16006' of 2) narrow Number input to Short, so 70000 becomes
			// 4464.
			if( obj instanceof Number )
                                {
                                Number len = (Number)getProperty( "-16006" );
                                if (len != null && len.intValue() == 2) {
                                	val = new Short(((Number)obj).shortValue ());
                        		}
                                else {
                                	val = (Number)obj;
                        		}
                                }
			else {
				try	{
					if (obj.toString().indexOf("#") >=0 || obj.toString().indexOf("$") >=0) {
						retStr = obj.toString();
						}
					else {
						val = (Number)toNumber(obj.toString (), true);
						}
					}
				catch (Exception exc) {
					if( func.isTracing( classOf.Detail) )
						{func.print("EXCEPTION: Failed to convert to number for type " + typeValue.toString() + " value " + obj );}
					}
				}
			

			if( val != null) {
				// With scale 0 the radix decides: '-16010' if set, else 16 for a "0x" or "0X"
				// prefix and 10 otherwise. Integer attributes inherit 10 from _intDefSet unless
				// their own set says otherwise, e.g. after toNumber saw a hex prefix. A radix
				// other than 10 goes through applyRadix and the String applyPrintf, so 255 in
				// radix 16 becomes "0xff".
				if (scale == 0) {
					Number radix = (Number)getProperty( "-16010" );

					if (radix == null) {
						if (obj.toString().startsWith("0x") || obj.toString().startsWith("0X")) {
							radix = new Long(16);
							}
						else
							{radix = new Long(10);}
						}

					if (radix.intValue() == 10) {
						refVal = val;
						}
					else {
						retStr = applyPrintf(applyRadix (val, false));
						refVal = null;
						}
					}
				else	{
					try	{
						// A positive scale divides by ten to the scale, e.g. 12345 with scale 2
						// becomes 123.45, which without a printf set is formatted with two
						// fraction digits and no grouping as "123.45".
						refVal = applyScale (val,false);
						}
					catch (Exception exc) {
						if( func.isTracing( classOf.Detail) ) {
							func.print("EXCEPTION: Failed to apply scale: " + exc.toString ());
							}
						}
					}
	
				if (refVal != null) {
					try	{
						if (func.isTracing( classOf.Detail) )
							func.print ("Before formatting int (Object): " + refVal.toString());

                        // keepFormat false formats with an English NumberFormat so digits and
                        // separators do not follow the default locale; the finally block puts the
                        // earlier Format back even when formatting throws.
                        if (keepFormat == false)
                            {
                            // set to a local var in this object
                            _format = NumberFormat.getNumberInstance(Locale.ENGLISH); //Set locale for attribute values to english
                            }
						
                        if (_set.containsProperty( "-16008" )) {
							retStr = applyPrintf((Number)refVal, noDate, forDisplay);
							}
						else   if (scale == 0) {
							retStr = applyFormat( (Number)refVal, true, false, 0);
							}
						else {
							retStr = applyFormat( (Number)refVal, false, false, scale);
							}
						} 
					catch (Exception exc) {
						if( func.isTracing( classOf.Detail) )
							{func.print("EXCEPTION: Failed to apply format: " + exc.toString () );}
						} 
                    finally {
                        if (keepFormat == false)
                            {
                            // set format back to the initial value
                            _format = previousFormat;
                            }
                        }
					} 
	
				if( func.isTracing( classOf.Detail) )
					{func.print("After formatting: " + retStr);}
				}
			}
	
		return (String)func.exitFunction(retStr);
		}

    /**
     * Keeps the attribute's own Format; format calls this variant.
     */
    public String formatNumber(Object obj, boolean noDate, boolean forDisplay) {
        Function func = unit.entry(entryOf.Public, "formatNumber(Object,boolean, boolean)");
        return (String)func.exitFunction(formatNumber(obj, noDate, forDisplay, true));
        }

	/**
	 * Converts the number to a string in the attribute's radix (8, 10 or 16).
	 * Hex values get a "0x" prefix and are upper cased when the printf
	 * format contains an 'X'.
	 *
	 * @param inputValue the value to convert
	 * @param raw if true, the value's toString() is returned unchanged
	 *
	 * @return the converted string, null if the value couldn't be converted
	 */
	public String applyRadix (Object inputValue, boolean raw)
		{
		Function func = unit.entry(entryOf.Public, "applyRadix(Object, boolean)");
		String ret = null;
		
        Number radix = (Number)getProperty( "-16010" );

        if (radix == null) {
			radix = new Long (10);
			}

		if (func.isTracing( classOf.Detail) ) {
			func.print ("radix= " + radix + ", raw= " + raw);
			}
		
		if( raw ) {
			ret = inputValue.toString();
			} 
		else {
			// Non-Number input with raw false, or a radix other than 8, 10 or 16, leaves the
			// result null.
			if( inputValue instanceof java.lang.Number )
				{
                if (radix.intValue() == 10) {
					ret = Long.toString (((Number)inputValue).longValue());
					}
                else if (radix.intValue() == 8) {
					ret = Long.toOctalString (((Number)inputValue).longValue());
					}
                else if (radix.intValue() == 16) {
                    StringBuffer tempValue = new StringBuffer ("0x");
					tempValue.append(Long.toHexString (((Number)inputValue).longValue()));
					ret = tempValue.toString ();

                    if( func.isTracing( classOf.Detail) )
                        {func.print( "After being converted to hex string: " + ret );}

                    int XIndex;
                    // The 'X' test reads '-16018' through getProperty, so integer attributes
                    // without their own printf set see the empty default text and stay lower case.
                    PropertySet prop = (PropertySet)getProperty( "-16008" );
                    if( prop != null ) {
                        String printF = (String)prop.getProperty( "-16018" );
                        if( printF != null ) {
                            XIndex = printF.indexOf("X");
                            if( func.isTracing( classOf.Detail) )
                                {func.print( "XIndex: " + XIndex );}
                            if( XIndex != -1) {
                                ret = ret.toUpperCase ();
                                if( func.isTracing( classOf.Detail) )
                                    {func.print( "After being converted to upper case: " + ret );}
                                }
                            }
                        }
					}
				}
			}
	
		if( func.isTracing( classOf.Detail) )
			{func.print( "result=  " + ret );}
	
		return (String)func.exitFunction(ret);
		}

	/**
	 * Applies the attribute's NumberFormat after changing its integer-only, grouping and, when
	 * parseInteger is false, fraction-digit settings on the shared _format; those settings remain
	 * for later calls. Without a NumberFormat, or on an exception, the value's text is returned.
	 * E.g. 1234.5 with grouping and 2 digits in an English-style locale gives "1,234.50".
	 */
	public String applyFormat (Number inputValue, boolean parseInteger, boolean includeGrouping, int fractionDigit)
		{
		Function func = unit.entry(entryOf.Public, "applyFormat");	

		String ret = inputValue.toString();
	
		if( _format instanceof java.text.NumberFormat ) {
			java.text.NumberFormat tempFormat = (java.text.NumberFormat)_format;
			try	{
				tempFormat.setParseIntegerOnly   (parseInteger);
				tempFormat.setGroupingUsed( includeGrouping );
				if( parseInteger == false ) {
					tempFormat.setMaximumFractionDigits( fractionDigit );
					tempFormat.setMinimumFractionDigits( fractionDigit );
					}
				ret = tempFormat.format(inputValue); 
			
				if (func.isTracing( classOf.Detail) )
					{func.print( "Value formatted using format function = " + ret );}
				}
			catch (Exception exc) {
				// we don't want to break on an exception here; we will just
				// return the "normal" toString()
				ret = String.valueOf (inputValue);
	
				if( func.isTracing( classOf.Detail) ) {
					func.print
						( "EXCEPTION: " + exc.toString() );
					func.print
						( "Value = " + inputValue + ", Format = " + tempFormat );
					func.print
						( "Formatted using String.valueOf = " + ret );
					}
				}
			}

		return (String)func.exitFunction(ret);
		}

	/**
	 * For types other than 16, multiplies (bigInt) or divides by ten to the '-16016' scale. E.g.
	 * scale 2: 123.45 with bigInt gives Long 12345 after truncation, 12345 without it gives Double
	 * 123.45. With scale 0 the factor is 1 but the result still becomes a Long or Double. Type 16
	 * returns the input unchanged.
	 */
	public Number applyScale (Number inputValue, boolean bigInt) {
		Function func = unit.entry(entryOf.Public, "applyScale");

		Number ret = inputValue;
	
		Number len = (Number)getProperty( "-16005" );
		if( len.longValue() != 16 )
			{
			double detail = Math.pow(10.0, ((Number)getProperty( "-16016" )).intValue() );
			double tempNum = 0.0;
	
			if( bigInt ) {
				tempNum = inputValue.doubleValue() * detail;
				ret     = new Long((long)tempNum);
				}
			else {
				tempNum = inputValue.doubleValue() / detail;
				ret     = new Double(tempNum);
				}
			}
	
		if( func.isTracing( classOf.Detail) ) {
			func.print("Scale applied: input: " + inputValue + ", scaleFactor: " + getScale() + ", rawProcessing: " + bigInt + 
				", result: " + ret );
			}
	
		return (Number)func.exitFunction(ret);
		}

	/**
	 * Applies the scale of the given attribute definition to the value,
	 * unless the attribute is of type real.
	 */
	public static Number applyScale (Object source,
										Number inputValue,
										boolean  bigInt)
		{
		// Unlike the instance method, this one also leaves the value unchanged when the scale is
		// missing or not positive, and it reads the type and scale from any PBased source.
		Number ret = inputValue;

		if( source != null && source instanceof PBased
                && ((Number)((PBased)source).getProperty( "-16005" )).longValue() != 16 ) {

            Number scale = (Number)((PBased)source).getProperty( "-16016" );
			if( scale != null && scale.intValue() > 0 )
				{
				double detail = java.lang.Math.pow( 10.0, scale.intValue() );
				double tempNum = 0.0;
	
				if( bigInt )   // return as an integer, i.e. multiplied by the detail
					{
					ret = new Long((long)(inputValue.doubleValue() * detail));
					}
				else // return a number real number
					{
					tempNum = inputValue.doubleValue() / detail;
					ret = new Double(tempNum);
					}
				}
			}
	
		return ret;
		}

	/**
	 * Formats through applyFormat using only a printf set in the own properties; the _intDefSet
	 * default is skipped because the check is on _set. The '-16020' fraction count is parsed from
	 * a String, negative counts become 0, and 0 selects integer-only formatting; forDisplay turns
	 * grouping on. E.g. fraction "2" turns 3.14159 into "3.14".
	 */
	public String applyPrintf (Number inputValue, boolean noDate, boolean forDisplay) {
		Function func = unit.entry(entryOf.Public, "applyPrintf(Number, boolean, boolean)");
		String retStr = inputValue.toString();
	
		if (_set.containsProperty( "-16008" )) {
			String        printfInfo = null;
			String        printfInteger = null;
			String        printfFraction = null;
	
			PropertySet prop = (PropertySet)getProperty( "-16008" );
			if( prop.isEmpty() == false) {
				printfInfo = (String)prop.getProperty( "-16018" );
				printfInteger = (String)prop.getProperty( "-16019" );
				printfFraction = (String)prop.getProperty( "-16020" );

				if (func.isTracing( classOf.Detail) ) {
					func.print
						( "Value = " + inputValue
							+ ", Printf = " + printfInfo
							+ ", Integer = " + printfInteger
							+ ", Fraction = " + printfFraction);
					} 
				}

			if (printfInfo.length() > 0 && printfInteger.length() >= 0 &&
				printfFraction.length() >= 0 && inputValue != null) {
	
				int localPrintfFraction = Long.valueOf(printfFraction).intValue();

				if (localPrintfFraction < 0) {
					localPrintfFraction = 0;
					}

				boolean parseIntegerOnly = false;
				if( localPrintfFraction == 0 ) {
					parseIntegerOnly = true;
					}
				retStr = applyFormat
					   (inputValue,
						parseIntegerOnly,
						forDisplay,
						localPrintfFraction);
				} 
			} 

		return (String)func.exitFunction(retStr);
		} 

	/**
	 * Places a decimal point into a digit string using the printf integer and fraction counts,
	 * padding with zeros or dropping leading digits to fit. With integer 3 and fraction 2: "12345"
	 * gives "123.45", "1234567" gives "345.67", "1234" gives "012.34", "45" gives "0.45" and "7"
	 * gives "0.07". Both counts are parsed from Strings.
	 */
	public String applyPrintf (String inputValue) {
		Function func = unit.entry(entryOf.Public, "applyPrintf(String)");
		String retStr = inputValue;
	
		if (_set.containsProperty( "-16008" )) {
			String        printfInfo = null;
			String        printfInteger = null;
			String        printfFraction = null;
	
			PropertySet prop = (PropertySet)getProperty( "-16008" );
			if (prop.isEmpty() == false) {
				printfInfo = (String)prop.getProperty( "-16018" );
				printfInteger = (String)prop.getProperty( "-16019" );
				printfFraction = (String)prop.getProperty( "-16020" );
				
				if (func.isTracing( classOf.Detail) ) {
					func.print
						( "Value String = " + inputValue
							+ ", Printf = " + printfInfo
							+ ", Integer = " + printfInteger
							+ ", Fraction = " + printfFraction);
					} 
				}
	
			if (printfInfo != null && printfInfo.length() > 0 && printfInteger != null && printfInteger.length() >= 0 &&
				printfFraction != null && printfFraction.length() >= 0 ) {
	
				if( inputValue != null ) {
					int localPrintfFraction = Long.valueOf(printfFraction).intValue();
					int localPrintfInteger = Long.valueOf(printfInteger).intValue();

					if (localPrintfFraction < 0) {
						localPrintfFraction = 0;
						}
					int  length = 0;
					String sign   = null;
					String buf2   = null;
					String buf3   = null;
        			inputValue = inputValue.trim();
        			length = inputValue.length();
                    Number radixObj = (Number)getProperty( "-16010" );

        			// For radix 16, a format without 'x' or 'X' first converts hex text to decimal
        			// with Long.decode, e.g. "0x1F" to "31"; a format with it strips the "0x"
        			// prefix here and puts it back in front of the result.
        			if (radixObj != null && radixObj.intValue() == 16) {
						if (printfInfo.indexOf("x") < 0 && printfInfo.indexOf("X") < 0) {
                            try {
                                inputValue = Long.decode (inputValue).toString();
                                length = inputValue.length();
            					}
							catch (Exception exc) {}
            				}
						else {
           	    			// get the prefix
            				if (inputValue.startsWith ("0x") || inputValue.startsWith ("0X")) {
            	      		    sign = inputValue.substring(0,2);
            	        		inputValue = inputValue.substring(2);
            	        		length = length - 2;
            	        		}
            				}
        				}
        			try {
            			// process the string
            			if ((localPrintfInteger + localPrintfFraction) <= length) { 
                			if (localPrintfFraction > 0) {
				                buf2 = (String)inputValue.substring(length - localPrintfFraction, length);
				                buf3 = (String)inputValue.substring((length - localPrintfFraction) - localPrintfInteger, length - localPrintfFraction);
				                }
				            else {
				                buf3 = inputValue;
				                buf2 = null;
					            }
        				    }
        				else {
                            if (localPrintfFraction > 0) {
                                if (localPrintfFraction < length) {
                                    buf2 = (String)inputValue.substring(length - localPrintfFraction, length);
                                    if (localPrintfInteger > 0) {
                                        buf3 = inputValue.substring(0, length-localPrintfFraction);
                                        for (int x1 = 0; x1 < localPrintfInteger - (length - localPrintfFraction); x1++) {
                                            buf3 = "0"+buf3;
                                            }
                                        }
                                    }
                                else {
                                    buf2 = inputValue;
                                    for (int x1 = 0; x1 < localPrintfFraction - length; x1++) {
                                        buf2 = "0"+buf2;
                                        }
                                    }
                                }
                            else {
                                if (localPrintfInteger <= length)
                                    buf3 = inputValue.substring(length - localPrintfInteger, length);
                                else {
                                    buf3 = inputValue;
                                    for (int x1 = 0; x1 < localPrintfInteger - length; x1++) {
                                        buf3 = "0"+buf3;
                                        }
                                    }
                                }
                            }
						if ( buf2 != null && buf3 != null ) {
							retStr = buf3+"."+buf2;
							}
						else if (buf2 == null) {                                       
				                retStr = buf3;
				                }
						else if (buf3 == null) {             
					            retStr = "0."+buf2;
					            }
						if ( sign != null)
                            retStr = sign+retStr;
        				} 
					catch( Exception exc) {
						if (func.isTracing( classOf.Detail) ) {
							func.print("EXCEPTION: " + exc.toString ());
							}
						}
					if (func.isTracing( classOf.Detail) ) {
						func.print ("Integer part: " + buf3 + ", fraction part: " + buf2);
						func.print ("result: " + retStr);
						}
					}
				}
			} 
		
        return (String)func.exitFunction(retStr);
		} 

	/**
	 * Truncates toward zero, then adds one only when the dropped fraction exceeds 0.5: "2.5" gives
	 * 2, "2.6" gives 3, "-2.7" gives -2. Null input gives -1.
	 */
	public int applyRounding (String inputValue) {
		Function func = unit.entry(entryOf.Public, "applyRounding");
		int ret = -1;
	
		if( inputValue != null ) {
			Double tmpD = Double.valueOf (inputValue);
			int rawVal1 = tmpD.intValue();
	
			// round up only when the fraction is above 0.5
			if( tmpD - (double)rawVal1 > 0.5 ) { rawVal1++; }
			ret = rawVal1;
			}
	
		if( func.isTracing( classOf.Detail) ) {
			func.print
				( "input value: " + inputValue
					+ ", output value: " + ret);
			} 
	
		return (int)func.exitFunction(ret);
		} 

	public PropertyElement getPropertyElement (String key) { return _set.getPropertyElement(key); }
	public Enumeration propertyElements () {return _set.propertyElements();}

    /** @return true if this Attribute is a MCS Attribute Group-Attribute */
    public boolean isMCSAttribute () {
        // True when '-16002' equals "GRB"; a missing value counts as empty and gives false.
        return ((String)getProperty( "-16002", "" )).equals("GRB");
        }

    /**
     * Checks a user-entered value against the type code. Any semantic TYPE option accepts
     * everything. Numbers pass when they are enumeration keys, contain '#' on non-GRB attributes,
     * or parse and lie within the min/max range; dates pass with a "#'" sequence, a digits-only
     * part before a comma, or a parsable date. Enumerated GRB attributes of other types must equal
     * an original enumeration text; remaining types pass.
     */
    public boolean validate (String value) throws InvalidObjException {
    	
        Function func = unit.entry(entryOf.Public, "validate(String)");
        boolean         ret = false;
        
    	// Before doing any validation checks, check for semantic type and allow
    	// all values if it exists
        PropertySet options = (PropertySet)getProperty( "-16016A" );
        if( options != null ) {
            String semantic = (String)options.getProperty( "TYPE" );
            if( semantic != null && semantic.trim().length() > 0 ) {
                return (boolean)func.exitFunction(true);
            	}
        	}
        
        Number          typeValue = (Number)getProperty( "-16005" );

        if (typeValue == null)
			{typeValue = new Long(0);}

        try {
			if (typeValue.longValue () == 2 || typeValue.longValue () ==  16) {
				// do range check etc
				if (isEnumerated() && getEnumText (value) != null) {
					ret = true;
					}
				//
				// don't throw an exception here if the MCS attribute passed in a '#'
				// or non-number.  Let it fail when the attribute is used.
				//
				else if (isMCSAttribute() == false && value.indexOf('#') >= 0) {
					ret = true;
					}
				else { 
					// Uses toNumber without rounding, then rangeCheck; for an integer attribute
					// relying on the defaults, "40000" or "-1" falls outside 0.0 to 32767.0 and
					// throws, which the catch turns into InvalidObjException.
					ret = rangeCheck ((Number)toNumber (value, false));
					}
				}
            else if (typeValue.longValue() == 8) {
                
                // for time, don't do a validation check if the string contains a #' sequence.
                if (value instanceof String && ((String)value).indexOf("#'") >= 0 && !isMCSAttribute()) {
                    ret = true;
                    }
                else {
                    // look for a ',' delimiter in the String. If it exists, check for a number in
                    //  the first portion
                    int timeString = value.indexOf(',');
                    // E.g. "123,abc" passes because "123" is all digits.
                    if (timeString > 0) {
                        if ( (value.substring(0, timeString)).matches("[0-9]+"))
                            ret = true;
                        }
                    else if (FW_Utility.toDate (value) instanceof Date) {
                        ret = true;
                        }
                    }
                }
			//
			// MCS attributes with enums require the value to be one of the enums
			//
			else if (isMCSAttribute() && isEnumerated()) {
				PropertySet        enums = (PropertySet)getProperty( "-16015", new PropertySet() );
				PropertyElement    pele  = null;
				Enumeration        enumr = null;

				for (int x=0; x < enums.size() && !ret; x++) {
					for (enumr=enums.propertyElements(); enumr.hasMoreElements() && !ret; ) {
						pele = (PropertyElement)enumr.nextElement();
						// Compares with EnumPair.first, the original text that localizeEnums
						// stored; a mismatch on every element throws InvalidObjException.
						ret  = ((EnumPair)pele.getValue()).first.equals (value);
						}
					}

				if (!ret)
					throw new InvalidObjException (value);
				}
			else
				ret = true;
            }
        catch (Exception exc) {
            if( func.isTracing( classOf.Detail) ) {
				func.print( "ERROR: Validation failed for " + value.toString () );
				func.print( "EXCEPTION: " + exc.toString () );
				}
            throw new InvalidObjException (value);
            }

		return (boolean)func.exitFunction(ret);
        }

	/**
	 * Returns the backing set itself, which objects made by the copy constructors share.
	 */
	public PBased getProperties() {return _set;}
	public PBased getOverridingProperties() {
		PBased ret = getProperties ();
		return ret == null ? null : ret.getOverridingProperties();
		}
    
	/**
	 * Looks the text up as an enumeration key and returns its translated text, or the plain
	 * value's text. If the key is absent, the scan takes the first element in enumeration order
	 * whose text is non-null. With getExternalResponse it returns the key used instead: the input
	 * when it matched, otherwise the scanned name. Without enumerations it returns null.
	 */
	String convertEnum(String convStr, boolean getExternalResponse) {   
        PropertySet enumeration = (PropertySet)getProperty( "-16015" );
		String retStr = null;
		
		if( enumeration != null ) {
			String ele        = convStr;
			Object           bufProperty    = null;
			Enumeration enums             = null;
		
			bufProperty = enumeration.getProperty(ele);
			
			if( bufProperty instanceof EnumPair )
				{retStr = ((EnumPair)bufProperty).getTranslated();}
			else if (bufProperty != null)
				{retStr = bufProperty.toString();}
		
			if( retStr == null ) {
				enums = enumeration.propertyNames();
				while( enums.hasMoreElements() ) {
					ele = (String)enums.nextElement();
					bufProperty = enumeration.getProperty(ele);
		
					if( bufProperty instanceof EnumPair )
						{retStr = ((EnumPair)bufProperty).getTranslated();}
					else
						{retStr = bufProperty.toString();}
		
					if( retStr != null ) { break; }
					}
				}
		
			if( getExternalResponse )
				{retStr = ele;}
			}
		return retStr;
		}
		
	// Number parsing methods
    
	/**
	 * Converts attribute values into number object.
	 */
	public Object toNumber (String value, boolean roundUp) throws NumberFormatException, ParseException {
		// Parses text by type code, scale ('-16016', 0 when missing) and radix. Integer attributes
		// with scale 0 drop everything from the last decimal separator, so "12.9" becomes "12".
		// Scale 0 parses a Long, a Short for two-byte attributes, or uses Long.decode for radix
		// 16; a positive scale parses a Double. Any exception there falls back to the attribute's
		// NumberFormat, else a default-locale DecimalFormat, then Float, and finally
		// NumberFormatException.
		Function func = unit.entry (entryOf.Public, "toNumber(String,boolean)");
		
		Object               number = null;
		
		if( func.isTracing( classOf.Input) )
			func.print("converting ... " + value );
		
		Number        nbrLen    = (Number)_set.getProperty("-16005");
		Number        len       = (Number)getProperty("-16016");
		if( len == null ) { len = new Long(0); }
        
        // a hex prefix sets the radix of the attribute to 16
        if (value.startsWith("0x") || value.startsWith("0X")) {
            // A hex prefix stores radix 16 in the own set, so later formatNumber and toNumber
            // calls on this attribute treat it as hexadecimal.
            putProperty( "-16010", new Long(16) );
            }
        
        // integers without a scale drop everything from the last decimal separator on
        if( nbrLen.longValue() == 2 && len.longValue() == 0 ) {
        	int dot = value.lastIndexOf (decimalSep);
        	if( dot < 0) { dot = value.lastIndexOf( "." ); }
        	if (dot >= 0)
        		{value = value.substring(0, dot);}
        	}
	
		try	{
			if( len.longValue () == 0 ) {
				Number bigBuffer = (Number)getProperty( "-16010" );
				if( bigBuffer.longValue() == 16 ) {
					number = Long.decode (value);
					}
				else {
					Number myBuffer = (Number)getProperty( "-16006" );
					if( myBuffer != null && myBuffer.intValue() == 2) 
						number = Short.valueOf (value, bigBuffer.intValue());
					else
						number = Long.valueOf (value, bigBuffer.intValue());
					}
				}
			else {
				number = Double.valueOf (value);
				}
			} 
		catch (Exception exc) {
			if( _format instanceof java.text.NumberFormat )
				{number = ((NumberFormat)_format).parse(value);}
			else {
				// we use the default Locale to get the default decimal point and
				// grouping point
				java.text.NumberFormat numberFormat = new DecimalFormat ();
				// helps to distinguish between an integer and a double
				try	{number = numberFormat.parse (value);}
				catch (ParseException exc2) {
					try	{
						// if we have a number, use its appropriate value
						// otherwise it must be due to malformed data
						number = new Float(value);
						}
					catch (Exception exc3) { throw new NumberFormatException();}
					}
				}
			}
	
		// Doubles get half a unit of the last scale digit added, or subtracted when longValue() is
		// negative, then truncated at the scale. With scale 2, "1.005" becomes 1.010, moved right
		// to 101.0, giving Long 101 when roundUp is set and Double 1.01 otherwise.
		if (number != null && number instanceof Double)	{
			BigDecimal convertValue   = new BigDecimal(number.toString());
			BigDecimal addOn          = new BigDecimal("0.5").movePointLeft(len.intValue());
			BigDecimal addTotal       = null;
			BigDecimal finalTotal     = null;
			Long      number2          = null;
	
			if (convertValue.longValue() < 0)
				addTotal = convertValue.subtract(addOn);
			else
				addTotal = convertValue.add(addOn);
	
			finalTotal = addTotal.movePointRight(len.intValue());
			number2 = new Long(finalTotal.longValue());
			//
			// return the rounded Long, or scale it back to a Double
			//
			if( roundUp ){ number = number2; }
			else {
				addTotal = new BigDecimal(number2.toString());
				finalTotal = addTotal.movePointLeft(len.intValue());
				number = new Double(finalTotal.doubleValue());
				}
			}

		// reality check for MCS Attribute
		if( isMCSAttribute() && nbrLen.longValue() == 16 )	{
		    // GRB reals are rebuilt from the raw text through the "#0.0##############" pattern,
		    // which keeps at least one fraction digit.
		    Double unconvertedNumber = Double.valueOf(value);
		    java.text.NumberFormat decimalFormat = new java.text.DecimalFormat("#0.0##############"); 
		    number = Double.valueOf (decimalFormat.format(unconvertedNumber));
		}

        return (Object)func.exitFunction(number);
		}

	/**
	 * Adds the computed properties '-1020' (e.g. "G" and "A" give "G.A"), '-1021' and '-1021A',
	 * and copies '-16003' into an empty '-1022'. The first attribute ever initialized also creates
	 * the two shared default sets and registers them with SingletonManager; later calls leave them
	 * as they are.
	 */
	private void _initDefaults() {
		Function func = unit.entry(entryOf.Public, "_initDefaults()");
		
		//
		// computed properties: the qualified attribute name, the result
		// class names and the display name
		//
		_set.putProperty( "-1020",
						   (String)_set.getProperty( "-16002" ) + "." +
							(String)_set.getProperty( "-16003" ) );
	
		_set.putProperty( "-1021", getClass().getName() );
		_set.putProperty( "-1021A", "kfw.Attribute" );
		
        String attName = (String)_set.getProperty( "-1022" );

		if( attName == null || attName.length() == 0 )
			_set.putProperty( "-1022", (Object)_set.getProperty("-16003") );
	
		//
		// create two shared default property sets, one for integer attributes
		// and one for all others, so these values aren't stored in every
		// attribute's own PropertySet.
		// 
		if( _intDefSet == null ) {
			// Integer defaults: radix 10, scale and precision 0, range 0.0 to 32767.0, and a
			// printf set with empty text and zero counts. That printf set only reaches getProperty
			// readers such as applyRadix, since the printf methods check the own set.
			_intDefSet = new PropertySet ( 10, (float).75 );
			SingletonManager.add (_intDefSet);

			_intDefSet.putProperty( "-1021", getProperty("-1021") );
			_intDefSet.putProperty( "-1021A", getProperty("-1021A") );
	
			_intDefSet.putProperty( "-1022", "*" );
			_intDefSet.putProperty( "-16011", new Long(1) );	
			_intDefSet.putProperty( "-16012", new Long(0) );	
			_intDefSet.putProperty( "-16016", new Long(0) );	
			_intDefSet.putProperty( "-16010", new Long(10) );	
			_intDefSet.putProperty( "-16013", new Double(0.0) );
			_intDefSet.putProperty( "-16014", new Double(32767.0) );	

			PropertySet defPrintf = new PropertySet();
			defPrintf.putProperty( "-16018", "" );
			defPrintf.putProperty( "-16019", new Long(0) );
			defPrintf.putProperty( "-16020", new Long(0) );
			_intDefSet.putProperty( "-16008", defPrintf );	
	
			_intDefSet.putProperty( "-16018", "" );	
			_intDefSet.putProperty( "-16019", new Long(0) );	
			_intDefSet.putProperty( "-16020", new Long(0) );	
			}

		//
		// shared defaults for all non-integer attributes
		//
		if( _strDefSet == null ) {
			// Defaults for every other type hold only the class names, the "*" name and '-16011'
			// of 0.
			_strDefSet = new PropertySet ( 5, (float).75 );

			SingletonManager.add (_strDefSet);
	
			_strDefSet.putProperty( "-1021", getProperty("-1021") );
			_strDefSet.putProperty( "-1021A", getProperty("-1021A") );

			_strDefSet.putProperty( "-1022", "*");

			_strDefSet.putProperty( "-16011", new Long(0) );
			
			}
	
		func.exit();
		}

	/**
	 * Chooses the Format from the type code and records '-16040' and '-16011'. Numbers get a
	 * default-locale NumberFormat, tuned by the own printf set or by precision and scale, and kept
	 * as is when neither exists; dates use FW_Utility.dFormatShort; other types get no Format.
	 */
	private void _initFormatString() {
		Function func = unit.entry(entryOf.Public, "_initFormatString()");
		Number type = (Number)getProperty( "-16005" );
		
		if (type == null)
		    type = new Long(0);
			    
		if( type.longValue() == 2 || type.longValue() == 16 ) {	
			_format = NumberFormat.getNumberInstance();
            java.text.NumberFormat _tmpFormat = (java.text.NumberFormat)_format;
	
			_set.putProperty ("-16040", longType);
            _set.putProperty ("-16011", new Long(1));
			
			// Printf settings apply only when the format text is non-empty and both digit counts
			// are positive; the counts must be Strings. With separator '-16017' of "0", integer 5
			// and fraction 2 give at least 3 integer digits, so 1.5 prints as "001.50".
			if (_set.containsProperty( "-16008" )) {
				PropertySet prop = (PropertySet)getProperty( "-16008" );
				String printfInfo = (String)prop.getProperty( "-16018" );
				Long printfInteger = Long.valueOf( (String)prop.getProperty( "-16019" ));
				Long printfFraction = Long.valueOf( (String)prop.getProperty( "-16020" ));
	
				String printfSeparator = (String)_set.getProperty( "-16017", " " );
	
				//
				// print something iff the printfInfo field contains something
				//
				if( printfInfo.length() > 0 && printfInteger > 0 && printfFraction > 0 ) {	
					if (func.isTracing( classOf.Detail) ) {
						func.print ("printfInteger: integer value = " + printfInteger.intValue());
						func.print ("printfFraction: integer value = " + printfFraction.intValue());
						func.print ("printfFraction: long value = " + printfFraction.longValue());
						} 
	
					_tmpFormat.setParseIntegerOnly   (printfFraction.longValue() == 0);
					_tmpFormat.setMinimumFractionDigits( printfFraction.intValue());
					_tmpFormat.setMaximumFractionDigits( printfFraction.intValue());
					_tmpFormat.setMinimumIntegerDigits( 1 );
	
					//
					// default is the setting above, so the only printF modifier we have
					// to worry about here is '0'
					//
					if (printfSeparator.equals ("0")) {
                        _tmpFormat.setMinimumIntegerDigits( printfInteger.intValue() - printfFraction.intValue() );
                        }
                    } 
                }
            else if( _set.containsProperty( "-16012" ) || _set.containsProperty( "-16016" ) ) {
                // Precision and scale both above 0 fix the fraction digits at scale and cap
                // integer digits at precision minus scale, e.g. precision 7 and scale 2 allow five
                // integer digits. Otherwise the Format is dropped, so applyFormat returns the
                // value's plain text.
                Number precision = (Number)getProperty( "-16012" );
                Number scale = (Number)getProperty( "-16016" );
				if( precision.longValue() > 0 && scale.longValue() > 0 ) {
					_tmpFormat.setParseIntegerOnly   (scale.longValue() == 0);
					_tmpFormat.setMinimumFractionDigits( scale.intValue() );
					_tmpFormat.setMaximumFractionDigits( scale.intValue() );
					_tmpFormat.setMinimumIntegerDigits( 1 );

					if( precision.longValue() > 0 )
						_tmpFormat.setMaximumIntegerDigits( precision.intValue() - scale.intValue());

					if (func.isTracing( classOf.Detail) ) {
						func.print ("Scale = " + scale.longValue() + " precision = " + precision.longValue());
						} 
					} 
				else {
					_format = null;
					} 
                }
            }
        else if( type.longValue() == 8 ) {
            _format = FW_Utility.dFormatShort;
		    _set.putProperty( "-16040", "" );
            _set.putProperty( "-16011", new Long(2));
		    }
		else {
            _format = null;
            _set.putProperty( "-16040", "" );
            }
	
		func.exit();
		} 

	/**
	 *  Checks that an int/real value lies within the attribute's min / max bounds.
	 *  Other attribute types always pass.
	 *
	 *  @exception Exception  - thrown if a range check fails
	 */
	private boolean rangeCheck (Number toCheck) throws Exception {
		// Only integer and real attributes are range-checked; a failure throws a plain Exception
		// that validate converts to InvalidObjException.
		Function func = unit.entry(entryOf.Public, "rangeCheck(Number)");
		Number   type = (Number)getProperty( "-16005" );
		boolean  ret  = false;

        if (type.longValue() == 2 || type.longValue() == 16) {
            
            double checkElem = toCheck.doubleValue();
            Double min = (Double)getProperty( "-16013" );
            Double max = (Double)getProperty( "-16014" );

            // Bounds are inclusive, and a missing min or max lets the value pass. Integer
            // attributes get 0.0 and 32767.0 from the defaults, while other types have no default
            // bounds.
            if (min != null && max != null)	{
                if( (min.doubleValue() <= checkElem && max.doubleValue() >= checkElem) )
                    {ret = true;} 
                }
            else {
                ret = true;
                if (func.isTracing( classOf.Detail) ) 
                	{func.print ("ERROR: Min and/or Max properties not found: " + checkElem);}
                }

            if (ret == false) {
    			if (func.isTracing( classOf.Detail) ) {
		            func.print ("ERROR: range check failed for " + checkElem + "  min = " + min.toString() 
    		            + "  max = " + max.toString());
		            } 
                throw new Exception ("ERROR: range check failed for " + checkElem + "  min = " + min.toString() 
                    + "  max = " + max.toString());
                }
            }
        else {
            //
            // only do a min/max check on numbers
            //
            ret = true;
            }
	
		return (boolean)func.exitFunction(ret);
		} 

	/**
	 * Registers a listener that clears the attribute cache when the
	 * server becomes unavailable.
	 */
	private static void addSystemListener ()
		{
		// Any exception during registration is ignored.
		try {
			if (systemListener == null) {
				// The listener clears the caches on a property change while SystemStateMgr reports
				// the server unavailable; the predicate below passes only events whose '-15030'
				// state equals "-902".
				systemListener = new PBasedModel.Listener() {
					public void propertyAdded (PBasedEvent event) {}

					public void propertyRemoved (PBasedEvent event) {}

					public void propertyChanged (PBasedEvent event) {
						if (event != null && !SystemStateMgr.isServerAvailable())
							{Attribute.clearAttributeCache();}
						}
					};
				SystemStateMgr.getManager();
				SystemStateMgr.addStateListener (systemListener, new UnaryPredicate() {
					public boolean execute (Object obj) {
						String state = (String)((PBasedEvent)obj).getProperty("-15030");
						if (state != null && state.equals("-902"))
							{return true;}
						return false;
						}
					});
				}
			}
		catch (Exception exc) {}
		}

	//--------------------------------------------------------------------
	// Class section
	//--------------------------------------------------------------------
	public static class EnumPair extends Pair
		{
		/**
		 * first holds the original enumeration text and second the localized text, as
		 * localizeEnums creates them; the parameter named key carries the localized text.
		 */
		public EnumPair( String value, String key ) { super(value, key); }
	
		public String getExternal() { return (String)first; }
		public String getTranslated() { return (String)second; }
		public String toString() {
			StringBuffer buf = new StringBuffer("EnumeratedPair: ");
			buf.append("External(" + getExternal() + "), ");
			buf.append("Translated(" + getTranslated() + ")");
			return buf.toString();
			} 
		}
	
	//--------------------------------------------------------------------
	// Field section
	//--------------------------------------------------------------------
    public static final String AttributeClass              = "candle.fw.model.Attribute";
    public static final String AsteriskAttribute           = "*";
    public static final String HiddenAttribute             = "H";
    public static final String InfoAttribute               = "I";
    public static final String ReservedAttribute           = "R";

    public static final String strType                     = "";
    /**
     * Stored in '-16040' for number attributes by _initFormatString.
     */
    public static final Long   longType                    = new Long(0);    
    /**
     * Backing property set, whatever initialize received from getProperties; copies made by the
     * copy constructors share it.
     */
    private MutablePBased _set;
    /**
     * Created once by the first initialize and shared by all instances; getProperty and
     * containsProperty read it for integer attributes.
     */
    private static PropertySet _intDefSet = null;
    /**
     * Created alongside _intDefSet; the fallback for every attribute whose type code is not 2.
     */
    private static PropertySet _strDefSet = null;
    /**
     * Per-instance Format from _initFormatString; applyFormat changes its settings and
     * formatNumber may swap it temporarily.
     */
    private Format _format;
    static final long          serialVersionUID = 1975310446712233765L;
	}
