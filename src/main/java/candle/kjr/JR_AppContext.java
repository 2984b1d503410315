package candle.kjr;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;

import java.applet.Applet;

public class JR_AppContext
{
	public final static String IBMCopyright = JR_Globals.IBMCopyright;

	/**
	 * trace_unit
	 */
	static Unit unit = null;

	/**
	 * Applet object
	 */
	private static Applet appInstance = null;

	static {
		// The unit is created before any method can call unit.entry.
		unit = new Unit("JR_AppContext", "candle.kjr", "1.2");
	}

	/**
	 * Reach back into main app
	 */
	public static Applet getApplet()
	{
		Function fn = unit.entry(entryOf.Public, "getApplet()");
		// The result passes through exitFunction so this entry is matched by an exit.
		return (Applet)fn.exitFunction(appInstance);
	}

	/**
	 * Registers the applet with this class
	 *
	 * @param applet the applet to use for this application; null is ignored
	 */
	public static void setApplet(Applet applet)
	{
		Function fn = unit.entry(entryOf.Public, "setApplet()");

		// only a non-null applet replaces the current instance
		if (null != applet)
		{
			appInstance = applet;

			// tell SingletonManager about this instance!
			SingletonManager.add(appInstance);
		}

		// Reached on both paths, so every entry above has a matching exit.
		fn.exit();
	}
}
