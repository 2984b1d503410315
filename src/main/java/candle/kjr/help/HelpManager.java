package candle.kjr.help;

import candle.kjr.JR_AppContext;
import candle.kjr.JR_Globals;
import candle.kjr.JR_Utility;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;
import candle.kjr.util.AffinityException;
import candle.kjr.util.PropertiesLoader;
import candle.kjr.util.Utility;

import java.applet.Applet;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * Static help facility. It maps topic ids to URLs through each application's help.properties and
 * opens them with the registered loader or the browser loader. It also resolves attribute help
 * URLs and texts. All state is static and shared.
 */
public class HelpManager
{
	static Unit unit = new Unit("HelpManager", "candle.kjr.help", "1.26");

    	public static final String
	copyright 	= JR_Globals.IBMCopyright;
	/**
	 * When this is null, both loadTopic methods do nothing.
	 */
	private static HelpLoader _loader 	= null;
	private static HelpLoader _browser 	= null;
	/**
	 * Merged entries of every loaded application's help.properties. A later application overwrites
	 * entries with the same key.
	 */
	private static Properties htmlPages = null;
	/**
	 * Used as a set of application ids whose properties were already attempted (key equals value).
	 */
	private static Hashtable packages   = null;
	private static final String helpPropertiesFile = "help.properties";
	private static final String helpAttributePropertiesFile = "help_attribute.properties";
	/**
	 * paths to get to the properties and html pages
	 */
	private static final String helpPropertiesPath 	= "/properties";
	private static final String helpResourcesPath 	= "/resources/help";
	private static final String packagesBase		= "candle/";
	private static String       currentDirName      = null;
	/**
	 * prefixes for urls
	 */
	private static final String FILE_PROTOCOL 	= "file:";
	private static final String HTTP_PROTOCOL 	= "http:";
	/**
	 * suffixes for Properties entries
	 */
	private static final String PAGE_SUFFIX     = ".page";
	private static final String LOADER_SUFFIX   = ".loader";
	private static final String ANCHOR_SUFFIX   = ".anchor";
	private static final String APPLICATION_MODE =".application";
	private static final String BROWSER_MODE =".browser";
        /**
         * Use the default browser loader if the "loader" attribute is
         * set to this.
         */
        private static final String DEFAULT_BROWSER = "default";

        /**
	 * Hash table for attribute help table contents. Keys since these are maps to other maps
	 * are the application codes.
	 */
	private static Hashtable attrTable = null;
	/**
	 * Maps an application id to a Hashtable of table name to Properties. attrTable instead maps an
	 * application id to its attribute file map.
	 */
	private static Hashtable attrTextTable = null;
	/**
	 * the applet we run in, or null when running as an application
	 */
	private static Applet applet = null;
	/**
	 * which properties do we want to use?
	 */
	private static String loaderMode = null;
	/**
	 * This method initializes the HelpManager to know what class it should
	 * be using when a "loadTopic" call is performed.
	 * @param loader HelpLoader object to be used  must implement 
	 *		 the HelpLoader interface.
	 */
	public static void initialize(HelpLoader loader)
	{
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
						"initialize(HelpLoader, URL)");

		/**
		 * set local vars
		 */
		_loader = loader;
		applet  = JR_AppContext.getApplet();
		// initialize() uses the applet captured just above to pick the browser loader and the
		// mode, so this order is required.
		initialize();
		f.exit();
	}
	
	/**
	 * This method initializes the HelpManager.  The default case is if the
	 * calling application wishes to perform no fancy HTML page
	 * customization or anything else.
	 */
	private static void	initialize()
	{
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
						"init()");
		// The parent of the absolute path of the relative file "X" is the working directory. The
		// file does not need to exist.
		if ( applet == null ) {
			/**
		 	* If we don't have a base dir, set the current directory
		 	*/
			File x       = new File("X");
			File y		 = new File(x.getAbsolutePath());
			currentDirName  = new File(y.getParent()).getPath();
			_browser = new DefaultBrowserLoader();
			// loaderMode is placed inside property keys, for example "{id}.application.loader" or
			// "{id}.browser.loader".
			loaderMode = APPLICATION_MODE;
		} else {
			_browser = new AppletDocumentLoader();
			loaderMode = BROWSER_MODE;
		}
		f.exit();
	}
	
	/**
	 * This is an instance method, but it sets the static loader used by every caller.
	 */
	public void setLoader(HelpLoader loader){
		_loader = loader;	
	}
    
	public HelpLoader getLoader()
	{
		return _loader;
	}

		
/**
 * Load a topic served by the Eclipse help server in the default browser.
 *
 * @param topicName  the topic to load
 * @param host       host where the server is running
 * @param port       port where the server is running
 */
   public static void loadEclipseTopic(String topicName, String host, String port)
    {
	Object pa = null;
	final Function f = unit.entry(entryOf.Public,
					"loadEclipseTopic(String,String,String)");

   	// compose the fulllocation
	String fullLocation = "http://" + host + ":" + port + "/" + topicName;

	if (f.isTracing(classOf.Detail)) {
		f.print("fullLocation = '" + fullLocation + "'");
	}

	// The registered loader is bypassed. DefaultBrowserLoader itself chooses between an external
	// browser and the page script.
	HelpLoader dfB =  new DefaultBrowserLoader();
	dfB.loadTopic(fullLocation, null);

 	f.exit();
    }


    
	
/**
 * Load a topic with the registered HelpLoader.
 *
 * @param topicId 	 the id of the help topic to load.
 */
	public static void loadTopic(String topicId)
	{
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
						"loadTopic(String)");
		/*
		 *	See if we have a HelpLoader object defined to use.
		 */
		if(_loader != null)
		{
			/**
			 * The setup for the help manager class is not always
 			 * the simplest :)  First check to see if the topic
			 * can be translated into a true url.
			 */
			String topicURL  = null;
			// Topics that do not resolve to a URL are silently ignored.
			if( (topicURL = idToURL(topicId, false)) != null )
				_loader.loadTopic(topicURL, null);
		}
		f.exit();
	}

	/**
 * Load a topic either with the default browser or with the registered
 * HelpLoader, depending on the topic's "loader" property.  The loader
 * is told what target the topic is going to be loaded into (i.e. HTML Frame).
 *
 * @param topicId 	 the id of the help topic to load.
 * @param target	 the target to load the topic into.
 */
	public static void loadTopic(String topicId, String target)
	{
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
						"loadTopic(String,String)");
		String topicURL = null;
		if (f.isTracing(classOf.Detail)) {
			f.print("topicId = " + topicId);
		}
		/*
 		 * See if we have a HelpLoader object defined to use.
		 */
		if(_loader != null)
		{
			/**
			 * The setup for the help manager class is not always
 			 * the simplest :)  First check to see if the topic
			 * can be translated into a true url.
			 */
			if( (topicURL = idToURL(topicId, false)) != null )
			{
				String topicName = null;
				String pagePropertyName = null;
				/**
				 * See if we should load this topic via the
				 * default browser.
				 */
				topicName = topicId + loaderMode + LOADER_SUFFIX;	
				// For example, topic "abc123" in application mode reads
				// "abc123.application.loader". htmlPages is non-null here, because idToURL only
				// returns a URL when it is loaded.
				pagePropertyName = htmlPages.getProperty(topicName,null);

				if (f.isTracing(classOf.Detail)) {
					f.print("topicURL = " + topicURL);
					f.print("topicName = " + topicName);
					f.print("pagePropertyName = " + pagePropertyName);
				}
				// regionMatches means any value that starts with "default" selects the browser
				// loader.
				if ( ( pagePropertyName != null )
	                         && (pagePropertyName.regionMatches(0, 
                                                       DEFAULT_BROWSER, 0,
					      	       DEFAULT_BROWSER.length())) )
				{
					if (f.isTracing(classOf.Detail)) {
						f.print("using browser to load topic");
					}
					_browser.loadTopic( topicURL, null, target);
				} else { 
					if (f.isTracing(classOf.Detail)) {
						f.print("using loader to load topic");
					}
					_loader.loadTopic( topicURL, null, target);
				}
			}
		}
		f.exit();
	}

	/**
	 * Return a String that contains an URL for the specified attribute
	 * @param affinityString is an Affinity String, must be valid
	 * @param attrName is the name of the attribute that we want help for.
	 * @return URL as a String or null if could not extract an appl ID from
	 *         the affinity string.
	 */
	public static String attributeURL(String affinityString, String attrName)
	{
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
							"attribteURL(String,String)");

		if (f.isTracing(classOf.Detail)) {
			f.print("Request for Attribute URL, affinity: " + affinityString +
			        ", name: " + attrName);
		}
		/**
		* Create affinity object to work with.
		 */
		Affinity aff  = null;
		try {
	    	// An invalid affinity string yields null.
	    	aff = new Affinity(affinityString);
		} catch( AffinityException ae ) {
		    return null;
		}
		/**
		 * Get rid of feature and versions numbers before we start
		 * getting the application id.
		 */
		aff.clearAllFeatures();
		aff.clearAllVersions();

		/**
		 * Now, pull the application ID string out.  Given the application
		 * ID - get the file names from the properties file.  If we don't
		 * find one, then treat it as an attribute and format everything
		 * up.  The format has to be a file name of attr_{tablename}.htm#attributeName.
		 * The caller must specify this name in a "dot" notation.
		 */

		String	application_id 	= Affinity.getApplicationId(aff);

		/*	Need to handle the case where we can't find our application ID
			because we are in an odd product code case.  In this case, we
			should get the Agent IDs as a combined product code string.  We
			can check through that string looking for the first token and
			get that as the application ID. */
		if (application_id.equals(Affinity.UnknownApp))
		{
			if (f.isTracing(classOf.Detail)) {
				f.print("Matching application not found, attempting to locate combined product codes.");
			}

			//	let's check to see	if we have a valid list of product codes.
			String productList[] = aff.getProductIDs();

			if(productList != null && productList.length > 0)
			{
				if (f.isTracing(classOf.Detail)) {
					f.print("List of matching product codes: ");
					for(int x = 0; x < productList.length; ++x) {
						String temp = "...";
						temp = temp + productList[x];
						if(x == 0)
							temp = temp + " < will be used for attribute help search >";
						else
							temp = temp + " ";
						f.print(temp);
					}
				}

				//	take the first one off the list and use it
				application_id = productList[0];
				if(application_id.equals(Affinity.UnknownApp))
					application_id = "fw";
			}
			else
				application_id = "fw";
		} else if (application_id.equals(Affinity.GlobalApp)) {
			application_id = "kib";
		}

		/**
		* Create a hash table to hold the various tables for the
		* attributes if it doesn't already exist.  Once this is
		* alloc, attempt to read in the table mappings.  For this
		* we need to figure out the path and load from there.
		*/
		java.util.Properties attrFileMaps = null;
		String attrTableName              = null;

		// "kfw" shares the "fw" help resources, as it does in idToURL and helpString.
		if( application_id.equals("kfw") )
		    application_id = "fw";

		if ( attrTable == null )
			attrTable = new Hashtable();
		/**
		 * We now know that we have a hash table allocated to
		 * hold our properties.  We need to first see if the
		 * particular application ID passed up is already in
		 * the table.  If it is, then we just extract the
		 * properties for it.  If not, we need to do the
		 * lookup for the table names and create table to hold
		 * those names.  
		 */
		if( ( attrFileMaps = (Properties)attrTable.get(application_id )) == null)
		{
			PropertiesLoader pl = new PropertiesLoader();
			String path = packagesBase + 
			  	      				application_id + helpPropertiesPath;
			attrFileMaps = pl.getProperties(path, helpAttributePropertiesFile );
			/**
			 * Create a new properties table if we are going to add one
			 * to the hash table.
			 */
			if (attrFileMaps == null) 
				attrFileMaps = new Properties();
			/* put the new properties object into the hash table */
			attrTable.put(application_id, attrFileMaps);
		}
		/* Get our attribute table name for the specified attribute */
		if( (attrTableName = attrFileMaps.getProperty(attrName, null)) != null )
		{
			/**
			 * The caller wants us to use the full name that should alr have
			 * the html name suffix on it.  In this case, just connect
			 * it to the base and return that as the URL.
			 */
			String localizedBaseURL = getLocalizedBaseURL(baseURL(application_id), attrTableName);
			// An explicit mapping is taken as a file name relative to the localized base.
			attrTableName = localizedBaseURL + attrTableName;
		}
		else {
			/**
			 * We need to break the attribute name into table name
			 * and column name.  This should be in the standard KAI
			 * naming convention.  Do this manually...
			 */
			int 	dotLoc = attrName.indexOf(".");
			int		attrNameLen = attrName.length();
			char 	temp[] = new char[dotLoc];
			String 			tableName;
			String 			columnName;
			/**
			 * Get the table name from the attribute name
			 */
			attrName.getChars(0, dotLoc, temp, 0);
			tableName = new String(temp);
			/**
			 * Since we can have weirdo names, only copy it
			 * upto the end of the original key.
			 */
			char temp2[] = new char[attrNameLen - (dotLoc +1)];
			// The column is everything after the first dot, so "Disk.Free.Space" gives table
			// "Disk" and column "Free.Space".
			attrName.getChars(dotLoc + 1, attrNameLen, temp2, 0);
			columnName = new String(temp2);

			/**
			 * Now that we have the table and column names, we need to
			 * form up the URL given the application ID and the table name
			 * embedded in the attribute name
			 */
			String base = baseURL(application_id);
			// For example, "Disk.Free_Space" gives "attr_disk.htm#FREE_SPACE".
			String newURL = "attr_" + tableName.toLowerCase() + ".htm#" +
				      columnName.toUpperCase(Locale.ENGLISH);

			// baseURL ends with "/", so the file name is appended directly.
			String localizedBaseURL = getLocalizedBaseURL(base, newURL);
			newURL = localizedBaseURL + newURL;

			attrTableName = newURL;
		}
		
		if (f.isTracing(classOf.Detail)) {
			f.print("URL formed is: " + attrTableName);
		}
		return (String)f.exitFunction(attrTableName);
	}

	public static String attributeHelpString(String affinityString, String attrName) {
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
							"attributeHelpString(String,String)");
		/**
		 * We need to break the attribute name into table name
		 * and column name.  This should be in the standard KAI
		 * naming convention.  Do this manually...
		 */
		int 	dotLoc = attrName.indexOf(".");
		int		attrNameLen = attrName.length();
		char 	temp[] = new char[dotLoc];
		String 			tableName;
		String 			columnName;
		/**
		 * Get the table name from the attribute name
		 */
		attrName.getChars(0, dotLoc, temp, 0);
		// The table name is lowered with the English locale, so the cache key and file name do not
		// depend on the default locale.
		tableName = new String(temp).toLowerCase(Locale.ENGLISH);
		/**
		 * Since we can have weirdo names, only copy it
		 * upto the end of the original key.
		 */
		char temp2[] = new char[attrNameLen - (dotLoc +1)];
		attrName.getChars(dotLoc + 1, attrNameLen, temp2, 0);
		columnName = new String(temp2);

		String help = helpString(affinityString, tableName, columnName);
		f.exitFunction(help);
		return help;
	}

	/**
	 * The part before the first dot serves as both the table and the column key. A name without a
	 * '.' throws NegativeArraySizeException.
	 */
	public static String groupHelpString(String affinityString, String tableName) {
		int 	dotLoc = tableName.indexOf(".");
		char 	temp[] = new char[dotLoc];
		String 			shortTableName;

		tableName.getChars(0, dotLoc, temp, 0);
		shortTableName = new String(temp);

		return helpString(affinityString, shortTableName, shortTableName);
	}

	private static String helpString(String affinityString, String tableName, String columnName) {
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
							"helpString(String,String,String)");

		if (f.isTracing(classOf.Detail)) {
			f.print("Request for help string, affinity: " + affinityString +
			        ", table name: " + tableName +", column name: " + columnName);
		}

		Affinity aff  = null;
		try {
	    	aff = new Affinity(affinityString);
		} catch( AffinityException ae ) {
			if (f.isTracing(classOf.Detail)) {
				f.print(ae.toString());
				f.exitFunction(null);
			}
		    return null;
		}
		/**
		 * Get rid of feature and versions numbers before we start
		 * getting the application id.
		 */
		aff.clearAllFeatures();
		aff.clearAllVersions();

		/**
		 * Now, pull the application ID string out.  The help text is then
		 * read from the attr_{tablename}.properties file of that application.
		 */

		String	application_id 	= Affinity.getApplicationId(aff);

		/*	Need to handle the case where we can't find our application ID
			because we are in an odd product code case.  In this case, we
			should get the Agent IDs as a combined product code string.  We
			can check through that string looking for the first token and
			get that as the application ID. */
		if (application_id.equals(Affinity.UnknownApp)) {
			if (f.isTracing(classOf.Detail)) {
				f.print("Matching application not found, attempting to locate combined product codes.");
			}

			//	let's check to see	if we have a valid list of product codes.
			String productList[] = aff.getProductIDs();

			if(productList != null && productList.length > 0) {
				if (f.isTracing(classOf.Detail)) {
					f.print("List of matching product codes: ");
					for(int x = 0; x < productList.length; ++x) {
						String temp = "...";
						temp = temp + productList[x];
						if(x == 0)
							temp = temp + " < will be used for attribute help search >";
						else
							temp = temp + " ";
						f.print(temp);
					}
				}

				//	take the first one off the list and use it
				application_id = productList[0];
				if(application_id.equals(Affinity.UnknownApp))
					application_id = "fw";
			} else
				application_id = "fw";
		} else if (application_id.equals(Affinity.GlobalApp)) {
			application_id = "kib";
		}
		// Same "kfw" to "fw" mapping as attributeURL; a null id also falls back to "fw".
		if(application_id == null || application_id.equals("kfw"))
			application_id = "fw";

		if (f.isTracing(classOf.Detail)) {
			f.print("appl_id = '" + application_id + "'");
		}

		// At this point we are finished evaluating the key -- now
		// get the attribute text from the correct attr_*.properties
		// file.

		Properties appProps = null;
		Hashtable  fileProps = null;

		if (attrTextTable == null) {
			attrTextTable = new Hashtable();
		}

		// Two-level cache: application id to table name to Properties. Entries are created before
		// loading, so they remain even when loading fails.
		if ((fileProps = (Hashtable)attrTextTable.get(application_id)) == null) {
			fileProps = new Hashtable();
			attrTextTable.put(application_id, fileProps);
		}

		if ((appProps = (Properties)fileProps.get(tableName)) == null) {

			PropertiesLoader pl = new PropertiesLoader();

			String lowerTableName = tableName.toLowerCase(Locale.ENGLISH);

			String basePath = packagesBase +
			      		  	  application_id + helpResourcesPath;
			String fileName = "attr_" + lowerTableName +
					          ".properties";
			Locale locale = BundleManager.getCurrentLocale();
			Object pc = null;
			String loc = locale.toString();
			String completePath;
			// The locale directory is tried first, for example
			// "candle/fw/resources/help/en_US/attr_disk.properties".
			if (loc != null && loc.length() > 0) {
				completePath = basePath + "/" + loc + "/" + fileName;
			} else
				completePath = basePath + "/" + fileName;

			if (f.isTracing(classOf.Detail)) {
				f.print(completePath);
			}

			appProps = pl.getProperties(completePath);

			String baseURL = JR_Utility.getResourceBaseURL().toString();
			// Fewer than two entries counts as not found and triggers the localized base lookup.
			// The URL constructions only test whether the string is well formed. If the plain path
			// is not a URL, the resource base URL is prefixed, and that form is kept even if it is
			// also malformed.
			if( (appProps == null) || (appProps.size() < 2) ) {
				String localizedBaseURL = getLocalizedBaseURL(basePath, fileName);
				try {
					URL tryme = new URL(localizedBaseURL);
				} catch (MalformedURLException umue) {
					try {
						localizedBaseURL = getLocalizedBaseURL(baseURL + basePath, fileName);
						URL tryme = new URL(localizedBaseURL);
					} catch (MalformedURLException umue2) {
						/*
						 *  Nothing else to do, the file just wasn't found
						 */
					}
				}
				if (f.isTracing(classOf.Detail)) {
					f.print(basePath + " / " + fileName + " --> " + localizedBaseURL);
				}
				appProps = pl.getProperties(localizedBaseURL, "attr_" + lowerTableName +
										  ".properties");
			}

			if (appProps == null)
				appProps = new Properties();

			// The result is cached even when it is empty, so a missing file is not read again.
			fileProps.put(tableName, appProps);
		}

		String classText = appProps.getProperty(columnName, null);
		if (f.isTracing(classOf.Detail)) {
			f.print("attribute help string returned: " + classText);
		}

		return (String)f.exitFunction(classText);
	}

	/**
	 * This method builds the base URL of the help resources of an
	 * application.
	 *
	 * @return String	returns a String version of the url built
	 *					to the resources on the help page.
	 */
	private static String baseURL(String application_id) {
		// The result ends with "/", so callers append the file name directly.
		String path = JR_Utility.getResourceBaseURL() +
			      			"/" + packagesBase + application_id + "/" +
					  		helpResourcesPath + "/";
	    return path;
	}

	public static String idToURL(String topicId) {
		return idToURL(topicId, true);
	}
	
	/**
	 * We need to get the mapping from the id to the file name
	 * from the property set with the application id prepended
	 * to it.  The application id is taken from the first three
	 * characters of the id.
	 */
	public static String idToURL(String topicId, boolean isDefault) {
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
									  "idToURL(String, boolean)");
		String url = null;
		/*
		 * Need to make sure that we have a valid set of properties
		 * to work off of.
		 */
		initialize();

		// The application id is the first three characters. topicId must be non-null and at least
		// three characters long, or substring throws.
		String app_id = topicId.substring(0,3);
	    if( app_id.equals("kfw") )
		app_id = "fw";
		loadProperties(app_id);

		if ((htmlPages != null) && (topicId != null)) {
			// Keys used: "{id}.page" for the file name or full URL, and "{id}.anchor" for an
			// optional anchor.
			topicId += PAGE_SUFFIX;
			String topicName = htmlPages.getProperty(topicId,url);
			if ( topicName != null )
			{
				String anchor = null;
				String anchorID = topicId.substring(0, (topicId.length() - PAGE_SUFFIX.length()));

				anchorID += ANCHOR_SUFFIX;
				anchor = htmlPages.getProperty(anchorID,anchor);
				/**
				 * Check to see is we got back a full url.
				 */
				if ( ( topicName.regionMatches(0, HTTP_PROTOCOL, 0, HTTP_PROTOCOL.length()) ) 
				  || ( topicName.regionMatches(0, FILE_PROTOCOL, 0, FILE_PROTOCOL.length()) ) )
				{
					/**
				 	 * We were handed the full url.  Build up the
					 * string and return it.
					 */
					if(anchor != null)
					{
						topicName += "#";
						topicName += anchor;
						url = topicName;
					}
					else
						url = topicName;
				} else {
					/*	Look for the "loader" property of the current mode. */
					String loaderValue = null;
					String loaderID = topicId.substring(0, (topicId.length() - PAGE_SUFFIX.length()));

					loaderID += loaderMode + LOADER_SUFFIX;
					loaderValue = htmlPages.getProperty(loaderID,loaderValue);
					// Both branches build the same URL. Which loader opens it is decided in
					// loadTopic(String,String).
					if(					
					         ( loaderValue != null )
	                         && (loaderValue.regionMatches(0, 
                                                           DEFAULT_BROWSER, 0,
							   DEFAULT_BROWSER.length()))
					  )
					{
						String baseURL = JR_Utility.getResourceBaseURL().toString();
						if (anchor != null)
							url = getLocalizedBaseURL(baseURL + "candle/" + app_id + "/resources/help",
								topicName + "#" + anchor) + "/" + topicName + "#" + anchor;
						else
							url = getLocalizedBaseURL(baseURL + "candle/" + app_id + "/resources/help",
								topicName) + "/" + topicName;
					} else {
						/*	The loader property is not set to the default
							browser, build the URL the same way. */
						String baseURL = JR_Utility.getResourceBaseURL().toString();
						if (anchor != null)
							url = getLocalizedBaseURL(baseURL + "candle/" + app_id + "/resources/help",
								topicName + "#" + anchor) + "/" + topicName + "#" + anchor;
						else
							url = getLocalizedBaseURL(baseURL + "candle/" + app_id + "/resources/help",
								topicName) + "/" + topicName;
					}
				}
			}
		}
		return (String)f.exitFunction(url);
	}
	/**
	 * Load the help properties for the specified application, once.
	 *
	 * @param appId 	the application id.  The properties are read from
	 *					the candle/{appId}/properties directory.
	 */
	private static void loadProperties(String appId) {
		if (appId == null)
			return;

		if (( packages != null ) && (packages.get(appId)) != null) {
			return;
		}

		if (packages == null)
			packages = new Hashtable();

		// The id is marked before loading, so a missing or failed properties file is never
		// retried.
		packages.put(appId, appId);
		/*
		 * Form up the full path name for the properties
		 */
		String path = packagesBase + appId + helpPropertiesPath;
		/**
		 * read in the properties
		 */
		PropertiesLoader pl = new PropertiesLoader();

		// The first table that loads becomes htmlPages itself. If it is null, htmlPages stays null
		// and the next application's table becomes the base.
		if (htmlPages == null) {
			htmlPages = pl.getProperties(path, helpPropertiesFile);
		} else {
			Properties p = pl.getProperties(path, helpPropertiesFile);
			if (p == null)
				return;

			Enumeration e = p.propertyNames();

			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				String val = p.getProperty(key);

				// A later application overwrites earlier entries that have the same key.
				htmlPages.put(key, val);
			}
		}
	}
	/**
	 * Massages the base URL for a specified file to account for localization
	 * if it's available.
	 * @param baseUrl URL to localize under
	 * @param fileName the file name (must not begin with a path separator)
	 * @return the localized base URL for fileName, or baseUrl if none is found.
	 *         Callers concatenate it with fileName.
	 */
	private static String getLocalizedBaseURL(String baseUrl, String fileName) {
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
									  "getLocalizedBaseURL(String, String)");
		if (f.isTracing(classOf.Detail)) {
			f.print(baseUrl + " : " + fileName);
		}

		Locale locale = BundleManager.getCurrentLocale();
		if (f.isTracing(classOf.Detail)) {
			f.print("locale:  " + locale.toString());
		}
		// Falls back to the unlocalized base when no localized location is found.
		String localizedBaseURL = Utility.getLocalizedBaseURL(baseUrl, fileName, locale);
		if(localizedBaseURL == null)
			localizedBaseURL = baseUrl;

		if (f.isTracing(classOf.Detail)) {
			f.print("Found localized URL: " + localizedBaseURL);
			f.print("base = " + baseUrl);
			f.print("filename = " + fileName);
		}
		return (String)f.exitFunction(localizedBaseURL);
	}
}
