package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.JR_AppContext;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.applet.Applet;
import java.util.Vector;

/**
 * The registry of the applet contexts (CNPAppContext) of the client. The applet of
 * the context registered last is the current one; JR_AppContext holds it.
 */
public class CNPAppContextMgr
{
    public static final String copyright = FW_Globals.IBMCopyright;

    static Unit unit = new Unit("CNPAppContextMgr", "candle.fw.util", "1.0");

    private static Vector contexts = new Vector();

    /**
     * Registers a context; its applet becomes the current applet.
     */
    static synchronized void register(CNPAppContext context)
    {
        Function f = unit.entry(entryOf.Public, "register(CNPAppContext)");
        contexts.addElement(context);
        JR_AppContext.setApplet(context.getApplet());
        f.exit();
    }

    /**
     * @return the applet of the current context, or null when there is none (desktop mode)
     */
    public static Applet getSafeApplet()
    {
        return JR_AppContext.getApplet();
    }

    /**
     * @return the applet of the first registered context, or null when there is none
     */
    public static synchronized Applet getFirstApplet()
    {
        Function f = unit.entry(entryOf.Public, "getFirstApplet()");
        Applet applet = contexts.isEmpty() ? null : ((CNPAppContext)contexts.firstElement()).getApplet();
        return (Applet)f.exitFunction(applet);
    }
}
