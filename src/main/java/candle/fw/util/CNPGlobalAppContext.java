/*
 * Holds process-wide client state in static fields: whether the client runs in a browser or on the
 * desktop, browser and JVM details, the applet codebase, a server time offset and a layered
 * property lookup. make builds the single instance once and registers it with SingletonManager;
 * the constructor resets the property tables, then reads the mode settings through getProperty.
 * getProperty checks values stored by putProperty first, then applet parameters (browser client)
 * or system properties (desktop client), then the defaults table. cleanup clears the tables and
 * unregisters the instance, so a later make starts fresh.
 */
package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.User;
import candle.fw.model.UserManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import netscape.javascript.JSObject;

public class CNPGlobalAppContext {

  public static final String copyright = FW_Globals.IBMCopyright;

  /**
   * Trace unit shared by the methods here; each opens a Function from it and must end with exit or
   * exitFunction to close the trace entry.
   */
  static Unit unit = new Unit("CNPGlobalAppContext", "candle.fw.util", "1.1.1.8");

  private static String browserType = "";
  private static String browserVersion = "";
  /**
   * Captured once when the class loads; later changes to these system properties are not seen.
   */
  private static String javaVersion = System.getProperty("java.version");
  private static String javaVendor = System.getProperty("java.vendor");
  public static boolean systemOutEnabled = false;

  private static CNPGlobalAppContext globalAppContext = null;
  private static boolean browserClient = true;
  private static boolean CandleModeEnabled = false;
  private static String CandleModeAppTag = "";

  private static boolean authorModeEnabled = true;

  private static String[] mainArgs = null;
  private static URL codebase = null;

  /**
   * hubDelta holds a meaningful value only while validHubDelta is true.
   */
  private static int hubDelta = 0;
  private static boolean validHubDelta = false;

  /**
   * Lookup layers for getProperty: environment holds values set through putProperty, process holds
   * the system properties and defaults is the last fallback.
   */
  private static Properties defaults = new Properties();
  private static Properties process = System.getProperties();
  private static Properties environment = new Properties();

  /**
   * Only the first call creates the instance; later calls return it unchanged, so their
   * isBrowserClient argument has no effect.
   */
  public static CNPGlobalAppContext make(boolean isBrowserClient, String[] argList) {
    CNPGlobalAppContext result = null;
    Function function = unit.entry(entryOf.Public, "make()");

    if (globalAppContext == null) {
      globalAppContext = new CNPGlobalAppContext(isBrowserClient);
      SingletonManager.add(globalAppContext);
    }

    result = globalAppContext;
    return (CNPGlobalAppContext) function.exitFunction(result);
  }

  private CNPGlobalAppContext(boolean isBrowserClient) {
    Function function = unit.entry(entryOf.Public, "CNPGlobalAppContext()");

    // Must be set before setOperationModes runs, because getProperty uses this flag to choose
    // between applet parameters and system properties.
    browserClient = isBrowserClient;

    // Replacing both tables discards any values stored through putProperty before make was called.
    defaults = new Properties();

    environment = new Properties();

    // System.getProperties can throw SecurityException under a security manager; in that case
    // process keeps its previous value.
    try {
      process = System.getProperties();
    } catch (SecurityException e) {
      if (function.isTracing(classOf.Error)) {
        function.print("EXCEPTION: Performing System.getProperties(): " + e.toString());
      }
    }

    if (!browserClient) {
      browserType = "";
      browserVersion = "";
    }

    CNPGlobalAppContext.setOperationModes();

    function.exit();
  }

  private static void setOperationModes() {

    Function function = unit.entry(entryOf.Public, "setOperationModes()");

    String cnpCandleMode = getProperty("cnp.candle.mode");
    // Candle mode is switched on only when the property equals this fixed marker exactly; the app
    // tag is read only in that case.
    if (cnpCandleMode != null && cnpCandleMode.equals("$_KCJ_$")) {
      CandleModeEnabled = true;
      String appTag = getProperty("cnp.candle.mode.apptag");
      if (appTag != null) {
        CandleModeAppTag = appTag;
      }
    }

    function.exit();
  }

  /**
   * Has an effect only for browser clients; appContext must supply both the applet and its script
   * window.
   */
  public static void setBrowserParameters(CNPAppContext appContext) {
    Function function = unit.entry(entryOf.Public, "setBrowserParameters()");

    if (browserClient) {
      Applet thisApplet = appContext.getApplet();
      JSObject window = appContext.getWindow();

      codebase = thisApplet.getCodeBase();

      try {
        String[] args;
        args = new String[0];

        // Calls script functions in the page with no arguments; any failure is swallowed and
        // leaves the previous type and version, which start as empty strings.
        browserType = (String) window.call("getBrowserType", args);
        browserVersion = (String) window.call("getBrowserVersion", args);

      } catch (Exception e) {
      }
    }

    function.exit();
  }

  /**
   * Throws until setHUBDelta(int) has been called; for example, after setHUBDelta(30) this returns
   * 30, and after a later setHUBDelta() it throws again.
   */
  public static final int getHUBDelta() 
    throws IllegalStateException
  {
    if (validHubDelta == true) {
      return hubDelta;
    }
    else {
      throw new IllegalStateException("HUB Delta not known");
    }
  }

  public static final void setHUBDelta(int hd) {
    hubDelta = hd;
    validHubDelta = true;
  }

  /**
   * Only clears the valid flag; the old value stays stored but getHUBDelta no longer returns it.
   */
  public static final void setHUBDelta() {
    validHubDelta = false;
  }

  public static boolean isBrowserClient() {
    return browserClient;
  }

  public static boolean isDesktopClient() {
    return ((browserClient == true) ? false : true);
  }

  public static boolean isGlobalAppContextInitialized() {
    return (globalAppContext == null ? false : true);
  }

  public static boolean isCandleModeEnabled() {
    return CandleModeEnabled;
  }

  public static String getCandleModeAppTag() {
    return CandleModeAppTag;
  }

  public static boolean isAuthorModeEnabled() {
    return authorModeEnabled;
  }

  public static void setAuthorModeEnabled(boolean enableAuthorMode) {

    Function function = unit.entry(entryOf.Public, "setAuthorModeEnabled()");

    authorModeEnabled = enableAuthorMode;

    if (function.isTracing(classOf.Detail)) {
      if (authorModeEnabled == true) {
        function.print("AUTHOR mode enabled");
      }
      else {
        function.print("AUTHOR mode disabled");
      }
    }

    function.exit();
  }

  public static String getBrowserType() {
    return browserType;
  }

  public static String getBrowserVersion() {
    return browserVersion;
  }

  public static String getJavaVersion() {
    return javaVersion;
  }

  public static boolean isSunJVM() {
    // Compares against the prefix of the java.vendor value captured at class load.
    return javaVendor.startsWith("Sun");
  }

  public static boolean isIBMJVM() {
    return javaVendor.startsWith("IBM");
  }

  public static URL getCodeBase() {
    return codebase;
  }

  public static URL getResourceBaseURL() 
    throws MalformedURLException 
  {
    return getResourceBaseURL(true);
  }

  /**
   * Prefers the first property and falls back to the second; it returns null when neither is set
   * or the value is empty, and a MalformedURLException from the URL constructor is passed to the
   * caller.
   */
  public static URL getResourceBaseURL(boolean withClasses) 
    throws MalformedURLException 
  {
    Function function = unit.entry(entryOf.Public, "getResourceBaseURL(boolean)");

    URL resultURL = null;

    String resourceBase = null;

    if (getProperty("-10506") != null) {
      resourceBase = getProperty("-10506");
    }
    else {
      if (getProperty("-10507") != null) {
        resourceBase = getProperty("-10507");
      }
      else if (function.isTracing(classOf.Detail)) {
        function.print("Warning: resourceBaseURL not available");
      }
    }

    if (resourceBase != null && resourceBase.length() > 0) {
      // This checks whether the second property is defined, not which property the value came
      // from, so when both are set the first property's value is trimmed as well.
      if (getProperty("-10507") != null) {
        // Keeps everything up to and including the last slash; for example, a/b/page becomes a/b/,
        // and with withClasses the result is a/b/classes/.
        resourceBase = resourceBase.substring(0, resourceBase.lastIndexOf("/") + 1);
      }
      if (withClasses) {
        resultURL = new URL(resourceBase + "classes/");
        function.print("Codebase: " + resultURL.toString());
      }
      else {
        resultURL = new URL(resourceBase);
        function.print("BaseURL: " + resultURL.toString());
      }
    }

    return (URL) function.exitFunction(resultURL);
  }

  public static void putProperty(String name, String value) {

    Function function = unit.entry(entryOf.Public, "putProperty");

    environment.put(name, value);

    if (function.isTracing(classOf.Detail)) {
      function.print("Global property assigned. Name: " + name + "  Value: " + value);
    }

    function.exit();
  }

  public static void removeProperty(String name) {

    Function function = unit.entry(entryOf.Public, "removeProperty");

    environment.remove(name);

    if (function.isTracing(classOf.Detail)) {
      function.print("Global property removed. Name: " + name);
    }

    function.exit();
  }

  /**
   * Looks in each layer in order and stops at the first non-null value; it returns null when no
   * layer has the name.
   */
  public static String getProperty(String name) {

    Function function = unit.entry(entryOf.Public, "getProperty");
    // Rejected up front because the Properties lookups below do not accept a null key.
    if (name == null) {
      throw new NullPointerException();
    }
    String value = null;

    value = environment.getProperty(name);
    if (value != null) {
      if (function.isTracing(classOf.Detail)) {
        function.print("Global property found in environment. Name: " + name + "  Value: " + value);
      }
    }

    if (value == null) {
      // Browser clients never consult system properties; an exception from the applet lookup is
      // logged and the search moves on to defaults.
      if (browserClient == true) {
        try {
          value = getAppletParameter(name);
        } catch (Exception e) {
          if (function.isTracing(classOf.Error)) {
            function.print("EXCEPTION: Security violation retrieving applet parameter: " + name);
          }
        }
        if (value != null) {
          if (function.isTracing(classOf.Detail)) {
            function.print("Global property found in applet parameters. Name: " + name + "  Value: " + value);
          }
        }
      }
      else {
        if (process != null) {
          try {
            value = process.getProperty(name);
          } catch (Exception e) {
            if (function.isTracing(classOf.Error)) {
              function.print("Get Property Exception: " + e);
            }
          }
          if (value != null) {
            if (function.isTracing(classOf.Detail)) {
              function.print("Global property found in process parameters. Name: " + name + "  Value: " + value);
            }
          }
        }
      }
    }

    // Reached for any name that the earlier layers left unresolved.
    if (value == null && defaults != null) {
      value = defaults.getProperty(name);

      if (value != null) {
        if (function.isTracing(classOf.Detail)) {
          function.print("Global property found in default parameters. Name: " + name + "  Value: " + value);
        }
      }
    }

    if (value == null) {
      if (function.isTracing(classOf.Detail)) {
        function.print("Global property not found. Name: " + name );
      }
    }

    return (String) function.exitFunction(value);
  }

  public static String getAppletParameter(String pName) {

    Function function = unit.entry(entryOf.Public, "getAppletParameter");

    String pValue = null;

    // Prefers the applet from getSafeApplet, falls back to getFirstApplet, and returns null when
    // neither exists.
    Applet applet = CNPAppContextMgr.getSafeApplet();
    if (applet == null) {
      applet = CNPAppContextMgr.getFirstApplet();
    }

    if (applet == null) {
      if (function.isTracing(classOf.Detail)) {
        function.print("Applet not available to retrieve parameter. Name: " + pName);
      }
    }
    else {
      pValue = applet.getParameter(pName);

      if (pValue != null) {
        if (function.isTracing(classOf.Detail)) {
          function.print("Retrieved applet parameter. Name: " + pName + " Value: " + pValue);
        }
      }
      else {
        if (function.isTracing(classOf.Detail)) {
          function.print("Applet parameter not defined or set to null. Name: " + pName);
        }
      }
    }

    return (String) function.exitFunction(pValue);
  }

  /**
   * Changes the source getProperty uses for later calls and the result of isBrowserClient, without
   * rebuilding the instance.
   */
  public static void setBrowserClient(boolean isBrowserClient) {
    browserClient = isBrowserClient;
  }

  public static void enableSystemOut(boolean enable) {
    systemOutEnabled = enable;
  }

  public static boolean systemOutEnabled() {
    return systemOutEnabled;
  }

  public static User getUser() {
    return UserManager.getCurrentUser();
  }

  /**
   * Clears shared static state even though it is an instance method; after it runs,
   * isGlobalAppContextInitialized returns false, and the next make builds new tables and reads the
   * modes again.
   */
  public void cleanup() {
    Function function = unit.entry(entryOf.Public, "cleanup()");
    // Cleanup internal variables

    codebase = null;
    defaults = null;
    environment = null;
    process = null;

    if (globalAppContext != null) {
      SingletonManager.remove(globalAppContext);
      globalAppContext = null;
    }

    function.exit();
  }

}
