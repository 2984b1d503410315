package candle.kjr.panel;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/** The CPanelGroup class is a group of panels (e.g. the pages of a property
 * sheet) whose resource ids are listed in one bundle entry.
 * @see Bundle#getPanelGroup(String, boolean)
 */
public class CPanelGroup
{
	public static final String	IBMCopyright = JR_Globals.IBMCopyright;

	static Unit unit = null;

	static
	{
		unit     = new Unit("CPanelGroup", "candle.kjr.panel", "1.0");
	}

	private CPanel[] panels = null;

	/** Creates the group and, if asked, loads its panels now.
	 * @param bundle the bundle the panels are loaded from.
	 * @param rids the resource ids of the panels.
	 * @param loadImediately true if the panels are loaded now.
	 */
	public CPanelGroup(Bundle bundle, Object[] rids, boolean loadImediately)
	{
		Function function = unit.entry(entryOf.Public, "CPanelGroup(Bundle,Object[],boolean)");

		panels = new CPanel[rids.length];
		for (int i = 0; loadImediately && i < rids.length; i++)
		{
			panels[i] = bundle.getPanel(String.valueOf(rids[i]), loadImediately);
		}
		function.exit();
	}
}
