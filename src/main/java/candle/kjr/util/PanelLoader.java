package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.JR_Utility;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.xml.XML_RunParser;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.ResourceLoaderPeer;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * PanelLoader loads CPanel objects from panel resource files. A panel file is
 * looked up on the class path first (as given, then in lower case, then in
 * upper case) and finally relative to the resource base URL.
 */

public class PanelLoader implements ResourceLoaderPeer {
    public final static String IBMCopyright = JR_Globals.IBMCopyright;

    static {
        unit = new Unit("PanelLoader", "candle.kjr.util", "1.3");
    }

    public PanelLoader() {
        super();
        // Each constructor only sizes this table; its arguments are passed straight to Hashtable.
        panelCache = new Hashtable();
    }

    /**
     * @param initialCapacity
     *            int
     */
    public PanelLoader(int initialCapacity) {
        super();
        panelCache = new Hashtable(initialCapacity);
    }

    /**
     * @param initialCapacity
     *            int
     * @param loadFactor
     *            float
     */
    public PanelLoader(int initialCapacity, float loadFactor) {
        super();

        panelCache = new Hashtable(initialCapacity, loadFactor);
    }

    /**
     * Loads the panel "/path/panelName".
     * 
     * @return candle.kjr.panel.CPanel
     * @param path
     *            java.lang.String
     * @param panelName
     *            java.lang.String
     * @param withButtons
     *            boolean
     */
    public CPanel getPanel(String path, String panelName, boolean withButtons) {
        return getPanel(path, panelName, null, withButtons);
    }

    /**
     * Loads the panel "/path/panelName".
     * 
     * @param path
     *            java.lang.String
     * @param panelName
     *            java.lang.String
     * @param defaultValues
     *            java.util.Hashtable
     * @param withButtons
     *            boolean
     */
    public CPanel getPanel(String path, String panelName,
            Hashtable defaultValues, boolean withButtons) {
        CPanel panel = null;
        Function function = unit.entry(entryOf.Public,
                "getPanel(path,panelName,context,withButtons)");
        try {
            // Builds the resource name from the bundle path, e.g. path "res" and panel "a.xml"
            // give "/res/a.xml". Any exception is traced at Error level and null is returned.
            panel = getPanel("/" + path + "/" + panelName, defaultValues,
                    withButtons);
        } catch (Exception ex) {
            if (function.isTracing(classOf.Error)) {
                function.print("Exception: " + ex);
            }
        }
        return (CPanel) function.exitFunction(panel);
    }

    /**
     * Loads the named panel.
     * 
     * @return candle.kjr.panel.CPanel
     * @param panelName
     *            java.lang.String
     * @param withButtons
     *            boolean
     */
    public CPanel getPanel(String panelName, boolean withButtons) {
        CPanel panel = null;
        Function function = unit.entry(entryOf.Public,
                "getPanel(path,withButtons)");
        try {
            // The cast picks the (String, Hashtable, boolean) overload; a bare null would also
            // match (String path, String panelName, boolean) and not compile.
            panel = getPanel(panelName, (Hashtable) null, withButtons);
        } catch (Exception ex) {
            if (function.isTracing(classOf.Error)) {
                function.print("Exception: " + ex);
            }
        }
        return (CPanel) function.exitFunction(panel);
    }

    /**
     * Loads the named panel.
     * 
     * @param panelName
     *            java.lang.String
     * @param defaultValues
     *            java.util.Hashtable
     * @param withButtons
     *            java.lang.Boolean
     */
    public CPanel getPanel(String panelName, Hashtable defaultValues,
            Boolean withButtons) {
        CPanel panel = null;

        unit.entry(entryOf.Public, "getPanel(String, Hashtable, Boolean");

        // A null withButtons throws NullPointerException here, because this overload does not
        // catch exceptions.
        panel = getPanel(panelName, defaultValues, withButtons.booleanValue());

        return panel;
    }

    /**
     * Loads the named panel.
     * 
     * @param panelName
     *            java.lang.String
     * @param defaultValues
     *            java.util.Hashtable
     * @param withButtons
     *            boolean
     */
    public CPanel getPanel(String panelName, Hashtable defaultValues,
            boolean withButtons) {
        CPanel panel = null;
        Function function = unit.entry(entryOf.Public,
                "getPanel(String, Hashtable, boolean)");

        /*
         * Add a slash if it is not present
         */
        if ((panelName != null) && (!panelName.startsWith("/"))) {
            panelName = "/" + panelName;
        }

        if (panel == null) {
            try {
                /*
                 * Try to obtain an InputStream for the panel file by resource
                 * name This path works in a .jar file
                 */
                InputStream is = this.getClass().getResourceAsStream(panelName);

                /*
                 * If that did not work, try the lower-case and upper-case
                 * names, then the resource base URL
                 */
                if (is == null) {
                    // Case variants are tried only after the exact name fails. The conversion uses
                    // the default locale.
                    String tempName = panelName.toLowerCase();
                    is = this.getClass().getResourceAsStream(tempName);
                    if (is == null) {
                        tempName = panelName.toUpperCase();
                        is = this.getClass().getResourceAsStream(tempName);
                        if (is == null) {
                            try {
                                // Get an InputStream relative to the resource base URL
                                panelName = panelName.substring(1);
                                is = (new java.net.URL(JR_Utility
                                        .getResourceBaseURL(), panelName))
                                        .openStream();
                            } catch (java.net.MalformedURLException ex) {
                                if (function.isTracing(classOf.Error)) {
                                    function
                                            .print("EXCEPTION During Panel load--->:"
                                                    + ex);
                                }
                            } catch (Exception ex) {
                                if (function.isTracing(classOf.Error)) {
                                    function
                                            .print("EXCEPTION During Panel load--->:"
                                                    + ex);
                                }
                            }
                        }
                    }
                }

                // Check the filename extension to see if it is a .ser file.
                boolean isSerFile = panelName.toLowerCase().endsWith(".ser");

                // Now do the actual loading of the panel.
                panel = getPanelFromFile(is, defaultValues, withButtons,
                        isSerFile);

            } catch (Exception ex) {
                // Issue an error message
                if (function.isTracing(classOf.Error)) {
                    // This is also reached when every lookup failed: the null stream makes
                    // getPanelFromFile throw NullPointerException, and null is returned.
                    function.print("EXCEPTION: '" + ex.toString()
                            + "', loading panel id: " + panelName
                            + (withButtons ? "_BUTTONS" : "_NOBUTTONS"));
                }
            }
        }

        return (CPanel) function.exitFunction(panel);
    }

    /**
     * Parses a panel from the given stream.
     * 
     * @return candle.kjr.panel.CPanel, or null if parsing failed
     * @param stream
     *            java.io.InputStream
     * @param defaultValues
     *            java.util.Hashtable
     * @param withButtons
     *            boolean
     * @param serFile
     *            boolean - true if this is a .ser file, false if it is .xml
     */
    public CPanel getPanelFromFile(InputStream stream,
            Hashtable defaultValues, boolean withButtons, boolean serFile) {
        CPanel panel = null;

        // A null stream fails before the parser is built; callers in this class catch it and
        // return null.
        if (stream == null) {
            throw new NullPointerException("stream == null");
        }

        try {
            // Both a parse that reports failure and an exception give null. Exceptions here go to
            // standard error, not to the trace.
            XML_RunParser cp = new XML_RunParser(stream, defaultValues,
                    withButtons, serFile);

            if (cp.parseWasSuccessful()) {
                panel = cp.getPanel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return panel;
    }

    /*
     * Loads a panel when the requested type can hold a CPanel. The id is either
     * a Pair (panel name, withButtons) or an Array (panel name, default values,
     * withButtons).
     */
    /**
     * @return java.lang.Object
     * @param b
     *            candle.kjr.resource.Bundle
     * @param id
     *            java.lang.Object
     * @param type
     *            java.lang.Class
     */
    public Object load(Bundle b, Object id, Class type) {
        Object item = null;
        try {
            // The CPanel class is resolved on first use and kept in cPanelClass. A null type
            // throws NullPointerException, which is swallowed, so null is returned.
            if ((b != null)
                    && (type
                            .isAssignableFrom(cPanelClass == null ? (cPanelClass = classForName("candle.kjr.panel.CPanel"))
                                    : cPanelClass))) {
                if (id instanceof Pair) {
                    // Pair ids are (String name, Boolean withButtons). Other element types throw
                    // ClassCastException, which is swallowed, and null is returned.
                    String panelName = (String) ((Pair) id).first;
                    Boolean withButtons = (Boolean) ((Pair) id).second;
                    item = getPanel(b.getResourceBase(), panelName, withButtons
                            .booleanValue());
                } else if (id instanceof Array) {
                    // Array ids are [name, default values, withButtons] at indexes 0, 1 and 2; a
                    // shorter Array or wrong types end in null.
                    String panelName = (String) ((Array) id).at(0);
                    Hashtable defaultValues = (Hashtable) ((Array) id).at(1);
                    Boolean withButtons = (Boolean) ((Array) id).at(2);
                    item = getPanel(b.getResourceBase(), panelName,
                            defaultValues, withButtons.booleanValue());
                }
            }
        } catch (Exception ex) {
        }
        // Any other kind of id, or a type that cannot hold a CPanel, returns null.
        return item;

    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
          // The checked exception is wrapped in an Error, so catch (Exception) in load does not
          // catch it and it propagates to the caller.
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }

    }

    private Hashtable panelCache;

    static Unit unit;

    static final long serialVersionUID = 0x00040000L;
    static Class cPanelClass;
};
