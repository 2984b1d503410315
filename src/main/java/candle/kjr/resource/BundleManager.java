/*
 * Keeps a static registry of Bundle objects keyed by short ids, and resolves qualified resource
 * ids such as "kjr:KJR020" against it. Callers register bundles with addBundle or the
 * loadApplication methods, which derive a bundle class name from an application id. getString and
 * getImage pass each id through splitId, which picks the bundle from the prefix before the first
 * colon or falls back to a default id. They then hand the lookup to that Bundle. The registry, the
 * current locale, the missing-bundle memo and the resource provider are static state shared by
 * every caller, and one private instance is created at class load and registered with
 * SingletonManager.
 */
package candle.kjr.resource;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;

import com.objectspace.jgl.Pair;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Locale;

@SuppressWarnings("serial")

public class BundleManager {

	public static final String IBMCopyright = JR_Globals.IBMCopyright;
	static Unit unit = null;

	// Static initialization logic.
	//
	static {
		// unit must be assigned here before the self field further down is initialized, because
		// static initializers run in textual order and the constructor calls unit.entry.
		unit = new Unit("BundleManager", "candle.kjr.resource", "1.13");
	}

	/**
	 * Bundle id that every getString overload uses when an id has no colon prefix.
	 */
	static final String defaultBundleId = "kfw";
	/**
	 * Bundle id that getImage uses for unqualified ids, so images and text come from separate
	 * bundles by default.
	 */
	static final String imageBundleId = "kfwi";
	
//------------------------------------------------------ 
	
	private static ResourceProvider provider = null;
	
	public static ResourceProvider getResourceProvider() {
		return provider;
	}

	/**
	 * Swaps in a new provider and returns the previous one, so a caller can put it back
	 * afterwards; passing null clears it.
	 */
	public static ResourceProvider setResourceProvider(ResourceProvider rp) {
		final ResourceProvider oldRP = provider;
		provider = rp;
		return oldRP;
	}

//------------------------------------------------------ 

	private static Locale currentLocale;

	/**
	 * Maps bundle id to Bundle; the first bundle registered under an id is kept and later ones for
	 * that id are ignored.
	 */
	private static Hashtable bundles = new Hashtable();

	// Keep track of which bundles could not be loaded
	private static Hashtable missingBundles = new Hashtable();

	//------------------------------------------------------
	//  singleton support ...
	private static BundleManager self = new BundleManager();

	static final long serialVersionUID = 262144L;

	/**
	 * Runs once, from the self field initializer during class loading; the detail trace prints the
	 * JVM default locale, not currentLocale.
	 */
	private BundleManager() {
	
	    Function function = unit.entry(entryOf.Public, "BundleManager()");
		// -----------------------------------------------
		// add self to the SingletonManager ...
		SingletonManager.add(this);

		if(function.isTracing(classOf.Detail)) {
			Locale locale = Locale.getDefault();
			function.print("country = " + locale.getCountry());
			function.print("language = " + locale.getLanguage());
		}
		function.exit();
	}

	//------------------------------------------------------
	//
	public static void loadApplicationIDBundle(String id) {
	    // Registers two bundles for one application id: the doc bundle through
	    // loadApplicationBundle, then a plain bundle under the id itself. id must be non-null and
	    // non-empty, since its first character is upper-cased.
	    Function function = unit.entry(entryOf.Public, "loadApplicationIDBundle(String)");
		loadApplicationBundle(id);
		String bname = id;
		if (id.equals("kcj") || id.equals("kib")) {
			// Example: "kcj" becomes candle.fw.resources.KcjBundle, while "kjr" on the other
			// branch becomes candle.kjr.resources.KjrBundle, the same name KjrBundle.getBundle
			// uses.
			bname = "candle.fw.resources." + id.substring(0, 1).toUpperCase() + id.substring(1) + "Bundle";
		} else {
			bname = "candle." + id + ".resources." + id.substring(0, 1).toUpperCase() + id.substring(1) + "Bundle";
		}
		// Checked first so no Bundle is constructed when the id is already registered; addBundle
		// would drop the duplicate anyway.
		if (getBundle(id) == null) {
			BundleManager.addBundle(new Bundle(id, bname, BundleManager.getCurrentLocale()));
			if (function.isTracing(classOf.Detail)) {
				function.print("Created app bundle for bundle ID " + id + " and bundle name " + bname);
			}
		}
		function.exit();
	}

	/**
	 * If it doesn't exist, create a new Bundle for the give application id
	 * and return it or return the Bundle that already exists for the application.
	 */
	public static Bundle loadApplicationBundle(String id) {
	    Function function = unit.entry(entryOf.Public, "loadApplicationBundle(String)");
		String bname = id;
		// Doc bundles use their own key, so id "kfw" is stored as "dockfw" with class name
		// candle.kfw.resources.DocKfwBundle and never collides with the plain bundle for the same
		// id.
		String qualifiedID = "doc" + id;
		if (id.equals("kcj") || id.equals("kib")) {
			bname = "candle.fw.resources.Doc" + id.substring(0, 1).toUpperCase() + id.substring(1) + "Bundle";
		} else {
			bname = "candle." + id + ".resources.Doc" + id.substring(0, 1).toUpperCase() + id.substring(1) + "Bundle";
		}
		// Returns the bundle already registered if there is one, otherwise a new one built with
		// the locale current at this moment.
		Bundle bundle = getBundle(qualifiedID);
		if (bundle == null) {
			bundle = new Bundle(qualifiedID, bname, BundleManager.getCurrentLocale());
			BundleManager.addBundle(bundle);
			if (function.isTracing(classOf.Detail)) {
				function.print("Created app bundle for bundle ID " + qualifiedID + " and bundle name " + bname);
			}
		}
		return (Bundle)function.exitFunction(bundle);
	}

	public static void addBundle(Bundle bundle) {
	    Function function = unit.entry(entryOf.Public, "addBundle(Bundle)");
		if (bundle != null) {
			// Keys the bundle by the id it reports itself.
			addBundle(bundle, bundle.getId());
		} else {
			throw new NullPointerException("Required parameter 'bundle' is null");
		}
		function.exit();
	}

	public static void addBundle(Bundle bundle, String id) {
	    Function function = unit.entry(entryOf.Public, "addBundle(Bundle,String)");

		if (bundle != null) {
			// First registration wins: a second bundle for the same id is dropped and only noted
			// in the trace, so replacing a bundle needs a different id. Hashtable rejects a null
			// id with a NullPointerException.
			if (bundles.get(id) == null) {
				bundles.put(id, bundle);
				if (function.isTracing(classOf.Detail)) {
					function.print("Added bundle '" + id + "'");
				}
			} else {
				if (function.isTracing(classOf.Detail)) {
					function.print("Error: Bundle id: " + id + " already defined; not added");
				}
			}
		} else {
			throw new NullPointerException("Required parameter 'bundle' is null");
		}
		function.exit();
	}

	public static Bundle getBundle(String id) {
	    Function function = unit.entry(entryOf.Public, "getBundle(String)");
        if(function.isTracing(classOf.Detail))
            function.print("id = '" + id + "'");
		// Returns null for an unregistered id; splitId treats that as a missing bundle.
		final Bundle bundle = (Bundle)bundles.get(id);
		function.exitFunction(bundle);
		// The looked-up bundle is returned directly, not exitFunction's result.
		return bundle;
	}

	public static Locale getCurrentLocale() {
		// Falls back to the JVM default locale and caches it; after setCurrentLocale(null) the
		// next call picks up the default again.
		if (currentLocale == null) {
			currentLocale = Locale.getDefault();
		}
		return currentLocale;
	}

	public static void setCurrentLocale(Locale locale) {
	    Function function = unit.entry(entryOf.Public, "setCurrentLocale(Locale)");
		// Only bundles constructed after this call get the new locale from getCurrentLocale;
		// Bundle objects already registered were built with the earlier value.
		currentLocale = locale;
	    if(function.isTracing(classOf.Detail)) {
	        if(locale != null) function.print("locale = " + locale.toString());
	        else               function.print("locale was null");
	    }
	    function.exit();
	}

	public static String getString(String id) {
	    Function function = unit.entry(entryOf.Public, "getString(String)");
		String result = null;
		// A null pair means the bundle is not registered, and the result is then null rather than
		// an exception.
		final Pair pair = splitId(id,defaultBundleId);
		if (pair != null) {
            if(function.isTracing(classOf.Detail))
                function.print(pair.first.getClass().getName());

		    result = (String)((Bundle)pair.first).getString((String) pair.second);
		}
		return (String)function.exitFunction(result);
	}

	public static String getString(String id,Object obj) {
	    Function function = unit.entry(entryOf.Public, "getString(String,Object)");
		String result = null;
		final Pair pair = splitId(id,defaultBundleId);
		if (pair != null) {
			// Same resolution as getString(String); the extra arguments go to the matching
			// Bundle.getString overload.
			result = ((Bundle) pair.first).getString((String) pair.second,obj);
		}
		return (String)function.exitFunction(result);
	}

	public static String getString(String id, Object object1, Object object2) {
	    Function function = unit.entry(entryOf.Public, "getString(String,Object,Object)");
		String result = null;
		final Pair pair = splitId(id, defaultBundleId);
		if (pair != null) {
			result = ((Bundle) pair.first).getString((String) pair.second,object1,object2);
		}
		return (String)function.exitFunction(result);
	}

	public static String getString(String id, Object object1, Object object2, Object object3) {
	    Function function = unit.entry(entryOf.Public, "getString(String,Object,Object,Object)");
		String result = null;
		final Pair pair = splitId(id, defaultBundleId);
		if (pair != null) {
			result = ((Bundle) pair.first).getString((String) pair.second,object1,object2,object3);
		}
		return (String)function.exitFunction(result);
	}

	public static String getString(String id, Object object1, Object object2, Object object3, Object object4) {
	    Function function = unit.entry(entryOf.Public, "getString(String,Object,Object,Object,Object)");
		String result = null;
		final Pair pair = splitId(id, defaultBundleId);
		if (pair != null) {
			result = ((Bundle) pair.first).getString((String) pair.second,object1,object2,object3,object4);
		}
		return (String)function.exitFunction(result);
	}

	public static String getString(String id,Object[] obj) {
	    Function function = unit.entry(entryOf.Public, "getString(String,Object[])");
		String result = null;
		final Pair pair = splitId(id, defaultBundleId);
		if (pair != null) {
			result = ((Bundle) pair.first).getString((String) pair.second,obj);
		}
		return (String)function.exitFunction(result);
	}

	public static Image getImage(String id) {
	    Function function = unit.entry(entryOf.Public, "getImage(String)");
		Image result = null;
		// Same resolution as getString, but unqualified ids fall back to "kfwi".
		final Pair pair = splitId(id,imageBundleId);
		if (pair != null) {
			result = (Image)((Bundle)pair.first).getImage((String)pair.second);
		}
		return (Image)function.exitFunction(result);
	}
	
	//------------------------------------------------------
	// Split a '<bundleid>:<resourceid>' id into its bundle and
	// resource id; the 'defaultId' bundle is used if the
	// 'id' is not qualified.
	//
	public static Pair splitId(String id, String defaultId) {
	    Function function = unit.entry(entryOf.Public, "splitId(String, String)");
        if(function.isTracing(classOf.Detail))
            function.print("id = '" + id + "'");

        Pair pair = null;
		String bid = null;
		String rid = null;

		// Only the first colon splits, so "kjr:a:b" gives bundle "kjr" and resource "a:b"; a null
		// id throws here.
		int pos = id.indexOf(':');
		if(pos != -1) {
		    // The prefix is lowercased but the resource id keeps its case. For example,
		    // "JR:KJR020" has its colon at position 2, lowercases to "jr" and becomes "kjr".
		    bid = id.substring(0,pos).toLowerCase();
		    // two-letter prefixes get a leading 'k'
		    if(pos == 2) bid = "k" + bid;
		    rid = id.substring(pos + 1);
            if(function.isTracing(classOf.Detail)) {
                function.print("bundleId = '" + bid + "'");
                function.print("resourceId = '" + rid + "'");
            }
        }
		else {
            if(function.isTracing(classOf.Detail)) {
                function.print("ERROR: Resource id does not contain a resource bundle id prefix, assuming " + defaultId);
            }
		    bid = defaultId;
		    rid = id;
		}
		// A registered bundle yields the pair (bundle, resource id); otherwise the pair stays
		// null.
		Bundle bundle = getBundle(bid);
		if(bundle != null) {
			pair = new Pair(bundle, rid);
		}
		else {
			// missingBundles only limits the error trace to once per bundle id; it is never
			// checked before getBundle, so a bundle registered later still resolves.
			if(missingBundles.get(bid) == null) {
				missingBundles.put(bid, Boolean.FALSE);
                if(function.isTracing(classOf.Detail)) {
                    function.print("***** ***** ***** *****");
                    function.print("ERROR: Resource bundle '" + bid + "' could not be loaded");
                    function.print("resource id '" + rid + "' can not be resolved");
                    function.print("***** ***** ***** *****");
                }
			}
		}
		return (Pair)function.exitFunction(pair);
	}

	/**
	 * Reports only whether id contains a colon, not whether the prefix names a registered bundle;
	 * a null id throws.
	 */
	public final static boolean containsID(String id) {
		boolean containsID = false;
		if (id.indexOf(":") != -1) {
			containsID = true;
		}
		return containsID;
	}
}
