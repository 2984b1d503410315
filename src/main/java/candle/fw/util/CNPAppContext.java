package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * The context of one applet (one browser window) of the portal client: the applet and
 * the JavaScript window it runs in. A new context registers itself with CNPAppContextMgr.
 */
public class CNPAppContext
{
    public static final String copyright = FW_Globals.IBMCopyright;

    static Unit unit = new Unit("CNPAppContext", "candle.fw.util", "1.0");

    private Applet applet;
    private JSObject window;

    /**
     * @param applet the applet of this context
     * @param window the browser window of the applet, null in desktop mode
     */
    public CNPAppContext(Applet applet, JSObject window)
    {
        Function f = unit.entry(entryOf.Public, "CNPAppContext(Applet,JSObject)");
        this.applet = applet;
        this.window = window;
        CNPAppContextMgr.register(this);
        f.exit();
    }

    /**
     * @return the applet of this context
     */
    public Applet getApplet()
    {
        return applet;
    }

    /**
     * @return the browser window of the applet, or null
     */
    public JSObject getWindow()
    {
        return window;
    }
}
