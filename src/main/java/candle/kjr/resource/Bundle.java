package candle.kjr.resource;

import candle.kjr.JR_Globals;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelGroup;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.FixMessageFormat;
import candle.kjr.util.MnemonicString;
import candle.kjr.util.Versioned;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class <i>wraps</i> a <code>ResourceBundle</code> object to provide
 * class specific methods.
 */
public class Bundle implements Versioned {

  public static final String IBMCopyright = JR_Globals.IBMCopyright;

  /**
   * Key for the provider's class loader and prefix for makeResID; defaults to the base name.
   */
  private String id;
  /**
   * The id with its first character upper-cased and the rest lower-cased, used in placeholder text
   * when resolution is off.
   */
  private String normalizedId;
  private String resourceBase;
  /**
   * Stays null when loading fails, after which getObject returns null for every key.
   */
  private ResourceBundle bundle;
  /**
   * ResourceLoaderPeer objects, tried in the order they were added.
   */
  private Vector loaders;

  static Unit unit = null;

  /**
   * Taken only from the default locale at class load, so a Bundle built for another locale still
   * follows it.
   */
  static boolean isCJKLocale = false;
  private static boolean resolveText;

  private static Image UNKNOWN_IMAGE = null;

  static final long serialVersionUID = 262144;

  static
  {
    unit = new Unit("Bundle", "candle.kjr.resource", "1.21");
    Locale locale = Locale.getDefault();
    if ( (locale.getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())) || 
         (locale.getLanguage().equalsIgnoreCase(Locale.JAPANESE.getLanguage())) ||
         (locale.getLanguage().equalsIgnoreCase(Locale.KOREAN.getLanguage())))
       isCJKLocale = true;

    // Resolve lookups against bundle, or use key?
    resolveText = true;
    // A value starting with 'n' or 'N', such as "no", turns resolution off; a missing, empty or
    // other value leaves it on.
    String val = System.getProperty("kjr.bundle.resolve");
    if (val != null &&
        val.length() > 0 &&
        (val.charAt(0) == 'n' || val.charAt(0) == 'N'))
      resolveText = false;
  }
  /**
   * Placeholder image created on the first call and then cached for all bundles.
   */
  public static final Image getUnknownImage()
  {
    if (UNKNOWN_IMAGE == null)
      UNKNOWN_IMAGE = Toolkit.getDefaultToolkit().getImage("");
    return UNKNOWN_IMAGE;
  }

  public Bundle(String baseName) {
    this(null, baseName, null, null);
  }

  public Bundle(String baseName, String resourceBase) {
    this(null, baseName, null, resourceBase);
  }

  public Bundle(String baseName, Locale locale) {
    this(null, baseName, locale, null);
  }

  public Bundle(String id, String baseName, Locale locale) {
    this(id, baseName, locale, null);
  }

  public Bundle(String id, String baseName, Locale locale, String resourceBase) {
    Function entry = unit.entry(entryOf.Public, "Bundle(String,String,Locale,String)");

    // Either id or baseName must be non-null and at least one character long, or the normalization
    // below throws.
    if (id == null)
      id = baseName;
    this.id = id;
    // For example, an id of "myBundle" gives "Mybundle".
    this.normalizedId = new StringBuffer(
        id.toUpperCase().substring(0,1)).append(
        id.toLowerCase().substring(1)).toString();

    if (resourceBase == null) {
      if (baseName != null) {
        // Drops the last dotted segment and turns dots into slashes: "candle.kjr.res.Msgs" gives
        // "candle/kjr/res", and a name without a dot gives an empty base.
        resourceBase = baseName.substring(0, Math.max(0, baseName.lastIndexOf('.')));
        resourceBase = resourceBase.replace('.','/');
      }
    }
    this.resourceBase = resourceBase;
    loaders = new Vector();

    try {

      // Defaulted before the provider is asked, so the provider always receives a non-null locale.
      if (locale == null)
        locale = Locale.getDefault();

      ClassLoader cl = null;
      ResourceProvider provider = BundleManager.getResourceProvider();
      if (provider != null)
        cl = provider.getResourceClassLoader(id, locale);
      if (cl == null)
      {
        cl = this.getClass().getClassLoader();
      }

      // English locales other than UK/GB use the base bundle instead of a
      // country specific one.
      if ((locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) &&
           (!locale.getCountry().equals("UK")) &&
           (!locale.getCountry().equals("GB")))
        locale = new Locale("","","");
      // getBundle may return a fallback bundle for a less specific locale. It throws
      // MissingResourceException when none exists, and that exception is caught below.
      bundle = ResourceBundle.getBundle(baseName, locale, cl);
    }
    catch (MissingResourceException e) {
      // The constructor still completes, with bundle left null.
      entry.print("ERROR: " + baseName + " for locale " + locale + " could not be loaded, exception: " + e);
    }

    if (bundle != null) {
      // An empty locale name means the root bundle was used.
      String localename = bundle.getLocale().toString();
      if (localename == null || localename.trim().length() == 0)
        localename = "<default>";
      entry.print("Resource bundle: " + " id = " + id + ", baseName = " + baseName + ", actual locale used: " + localename);
      }

    // Reached on both the success and failure paths, because the catch does not return.
    entry.exit();
    }

    /**
     * Global switch that takes effect immediately for every Bundle instance.
     */
    public static void setResolveText(boolean val)
    {
      resolveText = val;
    }
    public static boolean getResolveText()
    {
      return resolveText;
    }
    public String getId() { return id; }
    public String getResourceBase() { return resourceBase; }

    /**
     * Null peers are ignored, so loadResource never has to check for them.
     */
    public void addResourceLoader(ResourceLoaderPeer p) {
      if (p != null)
        loaders.addElement(p);
    }
    /**
     * Returns the first non-null result from the peers, or null when there are no peers or none
     * can load the object.
     */
    public Object loadResource(Object obj, Class clazz) {
      Object ret = null;
      Enumeration ls = loaders.elements();
      while (ls.hasMoreElements()) {
        if ((ret = ((ResourceLoaderPeer)ls.nextElement()).load(this, obj, clazz)) != null)
          break;
      }
      return ret;
    }
    /**
     * Never throws for a missing key; the warning is printed only when Detail tracing is on.
     */
    public Object getObject(String key)
    {
      Function entry = unit.entry(entryOf.Public, "getObject(String)");

      Object o = null;
      if (bundle != null) {
        try {
          o = bundle.getObject(key);
        }
        catch (MissingResourceException e) {
          if (entry.isTracing(classOf.Detail))
            entry.print("WARNING: Resource " + key + " could not be found, exception: " + e);
        }
      }

      return entry.exitFunction(o);
    }

    /**
     * Resolved on first use and shared by both getPanel variants.
     */
    private static Class cpanelClass;
    /**
     * A key with no bundle entry is used as the resource id itself. Loaders receive a Pair of that
     * id and the load-immediately flag. Any Exception, including a ClassCastException from a
     * non-CPanel result, yields null.
     */
    public CPanel getPanel(String key, boolean loadImediately) {
      Function entry = unit.entry(entryOf.Public, "getPanel(String,boolean)");

      CPanel ret = null;
      Object rid = getObject(key);
      if (rid == null)
        rid = key;

      try {

        ret = (CPanel)
        loadResource( new Pair( rid, (loadImediately ? Boolean.TRUE:Boolean.FALSE) ),
                      cpanelClass == null ? (cpanelClass = classForName("candle.kjr.panel.CPanel")) : cpanelClass);
      }
      catch(Exception e) {
        if (entry.isTracing(classOf.Detail))
          entry.print("WARNING: Resource " + rid + " could not be found, exception: " + e);
      }

      return (CPanel)entry.exitFunction(ret);
    }

    /**
     * Loaders receive a three-element Array: the resource id, the variable table and the
     * generate-code flag, in that order.
     */
    public CPanel getPanel(String key, Hashtable variableTable, boolean generateCode) {
      Function entry = unit.entry(entryOf.Public, "getPanel(String,Hashtable,boolean)");

      CPanel ret = null;
      Object rid = getObject(key);
      if (rid == null)
        rid = key;

      Array intelli = new Array(3);
      intelli.put(0, rid);
      intelli.put(1, variableTable);
      intelli.put(2, (generateCode ? Boolean.TRUE:Boolean.FALSE));

      try {

        ret = (CPanel)
        loadResource( intelli,
                      cpanelClass == null ? (cpanelClass = classForName("candle.kjr.panel.CPanel")) : cpanelClass);
      }
      catch(Exception e) {
        if (entry.isTracing(classOf.Detail))
          entry.print("WARNING: Resource " + rid + " could not be found, exception: " + e);
      }

      return (CPanel)entry.exitFunction(ret);
    }

    /**
     * Unlike getPanel, a missing key does not fall back to the key. A value that is not an
     * Object[] fails the cast, the failure is caught, and null is returned.
     */
    public CPanelGroup getPanelGroup(String key, boolean loadImediately) {
      Function entry = unit.entry(entryOf.Public, "getPanelGroup(String,boolean)");

      CPanelGroup grp = null;
      Object rids = getObject(key);
      try {

        grp = new CPanelGroup(this, (Object [])rids, loadImediately);
      }
      catch(Exception e) {
        if (entry.isTracing(classOf.Detail))
          entry.print("WARNING: Resource " + key + " could not be found, exception: " + e);
      }

      return (CPanelGroup)entry.exitFunction(grp);
    }

    private static Class imageClass;
    /**
     * The bundle value, possibly null, is passed directly to the loaders. Any failure or null
     * result is replaced by getUnknownImage.
     */
    public Image getImage(String key)
    {
      Function entry = unit.entry(entryOf.Public, "getImage(String)");

      Image image = null;
      Object o = getObject(key);

      try
      {
        image = (Image)
        loadResource( o,
                      imageClass == null ? (imageClass = classForName("java.awt.Image")) : imageClass);
      }
      catch (Exception e)
      {
        // image is null
      }

      if (image == null)
      {
        if (entry.isTracing(classOf.Detail))
          entry.print("Using null image in place of resource " + key);
        image = getUnknownImage();
      }

      return (Image)entry.exitFunction(image);
    }

    /**
     * Accepts either a MnemonicString or a plain String; anything else, including a missing key,
     * gives a MnemonicString of a single space.
     */
    public MnemonicString getMnemonicString(String key)
    {
      Function entry = unit.entry(entryOf.Public, "getMnemonicString(String)");

      MnemonicString ms = null;
      Object o = getObject(key);

      if (o instanceof MnemonicString)
      {
        ms = (MnemonicString)o;
      }
      else if (o instanceof String)
      {
        ms = new MnemonicString((String)o);
      }
      else
      {
        if (o != null && entry.isTracing(classOf.Error))
          entry.print("ERROR: Resource " + key + " is not an instance of class MnemonicString");

        if (entry.isTracing(classOf.Error))
          entry.print("ERROR: Using null MnemonicString in place of resource " + key);
        ms = new MnemonicString(" ");
      }

      return (MnemonicString)entry.exitFunction(ms);
    }

    /**
     * Returns 0 when the resource is missing or of another type.
     */
    public int getMnemonic(String key)
    {
      Function entry = unit.entry(entryOf.Public, "getMnemonic(String)");

      int m = 0;

      Object o = getObject(key);

      if (o instanceof MnemonicString)
      {
        m = ((MnemonicString)o).getMnemonic();
      }
      else if (o instanceof String)
      {
        m = new MnemonicString((String)o).getMnemonic();
      }
      else
      {
        if (o != null && entry.isTracing(classOf.Error))
          entry.print("ERROR: Resource " + key + " is not an instance of class MnemonicString");
      }

      return entry.exitFunction(m);
    }

    /**
     * Only in CJK locales is the key text shown, in parentheses; for example, a mnemonic of VK_F
     * gives " (F)". Other locales get an empty string.
     */
    public String getFormattedMnemonic(String key)
    {
      String t = KeyEvent.getKeyText(getMnemonic(key));
      if (isCJKLocale)
        t = new StringBuffer().append(" (").append(t).append(")").toString();
      else
        t = "";

      return t;
    }

    public String getString(String key)
    {
      return getString(key, true);
    }

    /**
     * With resolution off, this returns a placeholder such as "Mybundle:title" whether or not the
     * key exists. A missing key gives "".
     */
    public String getString(String key, boolean unescape)
    {
      if (!resolveText)
        return new StringBuffer().append(normalizedId).append(":").append(key).toString();

      String s = "";
      Object o = getObject(key);
  
      if (o != null) {
        s = o.toString();
        if (s != null && unescape)
          {
          // If message isn't null and unescaping was requested, remove the first '^'
          // in the message. A literal '^' is written as '^^'.
  
          int escPos = s.indexOf('^');
  
          // Only the first '^' is removed, so "^^x" becomes "^x" and "50^% done" becomes "50%
          // done".
          if (escPos >= 0)
            {
            if (escPos == 0)
              // Escape char was first character, simply remove it
              s = s.substring(1);
            else if (escPos == s.length() - 1)
              // Escape char was last character, simply remove it
              s = s.substring(0, escPos);
            else
              // Escape char was in middle of message, keep portions before and after it
              s = new StringBuffer().append(s.substring(0, escPos)).append(s.substring(escPos + 1)).toString();
            }
          }
        }

      return s;
    }

    /**
     * Null arguments become "" so the formatted text does not show "null"; the overloads below do
     * the same.
     */
    public String getString(String key, Object object)
    {
      return getString(key,
        new Object[]{ (object != null ? object : "") });
    }

    public String getString(String key,
      Object object1, Object object2)
    {
      return getString(key,
        new Object[] {
          (object1 != null ? object1 : ""),
          (object2 != null ? object2 : "")
        });
    }

    public String getString(String key,
      Object object1, Object object2, Object object3)
    {
      return getString(key,
        new Object[] {
          (object1 != null ? object1 : ""),
          (object2 != null ? object2 : ""),
          (object3 != null ? object3 : "")
        });
    }

    public String getString(String key,
      Object object1, Object object2, Object object3, Object object4)
    {
      return getString(key,
        new Object[] {
          (object1 != null ? object1 : ""),
          (object2 != null ? object2 : ""),
          (object3 != null ? object3 : ""),
          (object4 != null ? object4 : "")
        });
    }

    /**
     * The message is unescaped first and then formatted. An empty message is returned unformatted,
     * and a format error leaves the unformatted text.
     */
    public String getString(String key, Object[] objectArray)
    {
      Function entry = unit.entry(entryOf.Public, "getString(String,Object[])");

      String s = getString(key);
      if (!s.equals("")) {
        try {
          s = FixMessageFormat.format(s, objectArray);
          }
        catch (IllegalArgumentException e) {
          if (entry.isTracing(classOf.Error))
            entry.print("ERROR: Illegal argument exception for message id: " + key + " with "+objectArray.length+" arguments.");
        }
      }

      return (String)entry.exitFunction(s);
    }

    /**
     * Returns -1 when the bundle is null or not Versioned.
     */
    public Object getVersion() {
      if (bundle instanceof Versioned) {
        return ((Versioned) bundle).getVersion();
        }
      return new Integer(-1);
    }

    /**
     * Like getVersion, returns -1 when the bundle cannot report a version.
     */
    public int compareVersion(Object ver) {
      if (bundle instanceof Versioned) {
        return ((Versioned) bundle).compareVersion(ver);
        }
      return -1;
    }

  public boolean isCJK()
  {
    return isCJKLocale;
  }

  /**
   * For example, an id of "Msgs" and a resource "ok" give "Msgs:ok".
   */
  public final String makeResID(String id)
  {
    return getId() + ':' + id;
  }

  /**
   * Converts the checked exception into an Error with the original as its cause, so the catch
   * (Exception) blocks in the callers do not catch it.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      NoClassDefFoundError ne = new NoClassDefFoundError();
      ne.initCause(e);
      throw ne;
    }
  }
}
