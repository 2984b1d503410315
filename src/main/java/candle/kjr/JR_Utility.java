package candle.kjr;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.predicates.EqualTo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Miscellaneous class used to consolidate common
 * Swing utilities used by the Framework
 */
public class JR_Utility
{
	public final static String IBMCopyright = JR_Globals.IBMCopyright;

	/**
	 * One shared predicate instance for callers that need equality.
	 */
	public final static BinaryPredicate EqualTo = new EqualTo();
	
	private static URL _resourceBaseURL = null;

	/**
	 * trace_unit
	 */
	static Unit unit = null;

	/**
	 * initialize unit
	 */
	static {
		// Trace output from this class appears under the unit name passed here, not under
		// JR_Utility.
		unit = new Unit ("HelpManager", "candle.kjr.help", "1.15");
	}

	/**
	 * Offset of the system tray
	 * default = -1
	 *
	 * @see getSuitableLocation
	 */
	public static int SYSTEM_TRAY_OFFSET = -1;

	public static void setResourceBaseURL(URL resourceBaseURL)
	{
		_resourceBaseURL = resourceBaseURL;
	}
	
	/**
	 * Throws until a non-null URL is set. Passing null to setResourceBaseURL makes this throw
	 * again.
	 */
	public static URL getResourceBaseURL()
	{
		if (_resourceBaseURL == null)
			throw new IllegalStateException("Resource base URL was never set");
		
		return _resourceBaseURL;
	}
	
	/**
	 * This method is an internal convenience method which can be
	 * used to quickly disable or enable components - including all
	 * components contained within the top-level container except for
	 * instances of 'javax.swing.JLabel' or 'java.awt.Label'.
	 * <p>
	 * This method is comparable to the following method call:
	 * <pre><code>
	 * JR_Utility.setEnabled(container, enabled, true, null);
	 * </code></pre>
	 * @param container the top-level container to handle
	 * @param enabled whether or not to enable or disable the components
	 */
	public static void setEnabled(Container container, boolean enabled) {
		setEnabled(container, enabled, true, null);
	}

	/**
	 * This method is an internal convenience method which can be
	 * used to quickly disable or enable components - including all
	 * components contained within the top-level container except for
	 * instances of 'javax.swing.JLabel' or 'java.awt.Label'.
	 * <p>
	 * This method is comparable to the following method call:
	 * <pre><code>
	 * JR_Utility.setEnabled(container, enabled, true, uncheckedComponents);
	 * </code></pre>
	 * @param container the top-level container to handle
	 * @param enabled whether or not to enable or disable the components
	 * @param uncheckedComponents an optional array of component names that will be ignored if supplied
	 */
	public static void setEnabled(Container container, boolean enabled, Array uncheckedComponents) {
		setEnabled(container, enabled, true, uncheckedComponents);
	}


	/**
	 * This method is an internal convenience method which can be
	 * used to quickly disable or enable components - including all
	 * components contained within the top-level container except for
	 * instances of 'javax.swing.JLabel' or 'java.awt.Label'.
	 *
	 * @param container the top-level container to handle
	 * @param enabled whether or not to enable or disable the components
	 * @param recursive whether or not to traverse and disable/enable each component
	 * @param uncheckedComponents an optional array of component names that will be ignored if supplied
	 */
	public static void setEnabled(Container container, boolean enabled, boolean recursive, Array uncheckedComponents)
		throws NullPointerException
	{
		// A null container fails fast, here and at every level of recursion.
		if (container == null)
			throw new NullPointerException("Container object is null");

		// get children
		Component[] components = container.getComponents();

		// get child count
		int length = container.getComponentCount();

		// A JLabel is itself a Container, so although it is never toggled, the recursion below
		// still visits its children.
		for (int i = 0; i < length; i++)
		{
			Component component = components[i];

			// skip labels
			if (! (component instanceof JLabel || component instanceof Label))
			{
				boolean skip = false;

				// check name of this component against unchecked components list
				if (uncheckedComponents != null)
				{
					// Entries must be Strings, or the cast throws ClassCastException. An unnamed
					// component never matches.
					Enumeration e = uncheckedComponents.elements();
					while (e.hasMoreElements())
					{
						String nextComponentName = (String) e.nextElement();
						String curComponentName = component.getName();
						if (curComponentName != null && curComponentName.equals(nextComponentName))
						{
							skip = true;
							break;
						}
					}
				}

				if (! skip)
					component.setEnabled(enabled);
			}

			// A skipped component is only left untouched itself. Its children are still visited
			// and may be changed.
			if (component instanceof Container && recursive)
			{
				JR_Utility.setEnabled(	(Container)component,
												enabled,
												recursive,
												uncheckedComponents);
			}
		}
	}

	/**
	 * This method is an internal convenience method which can be
	 * used to record the state of components - that is, their
	 * enablement state.
	 * <p>
	 * This method calls gatherComponentStates with recursive set to 'true'
	 * <p>
	 * This method is comparable to the following method call:
	 * <pre><code>
	 * JR_Utility.gatherComponentStates(container, true);
	 * </code></pre>
	 *
	 * @param container predefined panel
	 */
	public static Array gatherComponentStates(Container container) {
		return gatherComponentStates(container, true);
	}

	/**
	 * This method is an internal convenience method which can be
	 * used to record the state of components - that is, their
	 * enablement state.
	 * <p>
	 * This method is overloaded with a method signature that allows
	 * flaging the recursion state of the method.
	 *
	 * @param container predefined panel
	 * @param recursive cause recursion (note: only applies to Container instances)
	 */
	public static Array gatherComponentStates(Container container, boolean recursive) {
		return _gatherComponentStates(null, container, recursive);
	}

	/**
	 * This method is an internal convenience method which leads
	 * the gathering of components enablement states.
	 *
	 * @param array array to add to; a new one is created if null
	 * @param container predefined panel
	 * @param recursive flag causing traversal
	 */
	private static Array _gatherComponentStates(Array array, Container container, boolean recursive)
		throws NullPointerException
	{
		// One accumulator is passed down the recursion. All pairs land in a single array, each
		// parent before its children.
		if (array == null)
			array = new Array();

		Pair p = null;

		if (container == null)
			throw new NullPointerException("Container object is null");

		// get children
		Component[] components = container.getComponents();

		// get child count
		int length = container.getComponentCount();

		for (int i = 0; i < length; i++)
		{
			Component component = components[i];

			// skip labels
			if (! (component instanceof JLabel || component instanceof Label))
			{
				// Uses the same label rule as setEnabled, so a later restore touches the same
				// components.
				p = new Pair(component,
					component.isEnabled()
						? Boolean.TRUE
						: Boolean.FALSE);
				array.pushBack(p);
			}

			if (component instanceof Container && recursive)
				_gatherComponentStates(array, (Container)component, recursive);
		}

		return array;
	}

	/**
	 * This method is an internal convenience method which can be
	 * used to quickly restore components states - that is, their
	 * enablement states.
	 *
	 * @param pairs predefined array of Pair objects
	 */
	public static void restoreComponentStates(Array pairs) throws NullPointerException
	{
		// Entries must be Component/Boolean pairs, because the casts sit outside the try. A
		// failure inside the try, such as a null state, skips that entry and the rest still run.
		if (pairs == null)
			throw new NullPointerException("Array object is null");

		Enumeration e = pairs.elements();

		while (e.hasMoreElements())
		{
			// using first = component; second = state
			Pair p = (Pair)e.nextElement();
			Component c = (Component)p.first;
			Boolean b = (Boolean)p.second;

			// setEnabled()
			try
			{
				boolean set = b.booleanValue();
				c.setEnabled(set);
			} catch (Exception ex) {}
		}
	}

	/**
	 * Helper method for the Garbage Collection
	 */
	public static void gc()
	{
		// The second gc can reclaim objects whose finalizers ran in between. All three calls are
		// requests, not guarantees.
		System.gc();
		System.runFinalization();
		System.gc();
	}

	/*
	 * Returns true if the text contains a character above 127.
	 */
	public static boolean detectDBCSChar(String text)
	{
      for(int i = 0; i < text.length(); i++)
      {
         // The mask keeps bits above 0x7F. 'A' (0x41) gives 0, while 0xE9 gives 0x80, which counts
         // as found. Empty text returns false, and null throws.
         if( (text.charAt(i) & 0xFF80) != 0 )
             return true;      // character found that is > 127, so indicate success
      }

      return false;        // indicate failure
	}

	/**
	 * Find suitable co-ordinate
	 * for a JButton given a
	 * JComponent context
	 *
	 * @param location original location suggestion
	 * @param size the dimensions of the thing being displayed
	 * @param context the component used the context the location is to be centered on
	 */
	public static Point getSuitableLocation(Point location, Dimension size, Component context)
	{
		// Uses the current SYSTEM_TRAY_OFFSET. With the default -1, the bottom limit becomes
		// screen height + 1.
		return JR_Utility.getSuitableLocation(JR_Utility.SYSTEM_TRAY_OFFSET,
															location,
															size,
															context);
	}
	
	/**
	 * Find suitable co-ordinate
	 * for a JButton given a
	 * JComponent context
	 *
	 * The context component may be NULL;  if not null, then this
	 * method attempts to find the 'suggested co-ordinate' relative
	 * to the root component of the context.
	 *
	 * The resulting point is then adjusted so that it stays on-screen.
	 *
	 * @param offset offset of system tray
	 * @param location original location suggestion
	 * @param size the dimensions of the thing being displayed
	 * @param context the component used the context the location is to be centered on
	 */
	public static Point getSuitableLocation(int offset, Point location, Dimension size, Component context)
	{
		Function fn = unit.entry(entryOf.Public, "getSuitableLocation()");

		// if we don't have a context then
		// make sure the button is on-screen
		if (context == null)
		{
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			// Adjusts the caller's Point in place. Example: screen width 1024, x 1000, width 100
			// gives an end of 1100, so x moves left by 76 to 924. The bottom limit is screen
			// height minus offset.
			int x = location.x + size.width,
				y = location.y + size.height;

			// if we'll run off the screen to the right
			if (x > dim.width)
				location.x -= (x - dim.width);

			// if we'll run off the bottom of the screen
			if (y > (dim.height-offset))
				location.y -= (y - (dim.height-offset));
		}
		else
		{
			// root pane
			Component anon = (Component)SwingUtilities.getRoot(context);
			if (anon != null)
			{
				// -1 means "leave as is". Any negative result, including a flip that would go past
				// the left or top edge, keeps the suggestion unchanged.
				int wResult = -1, hResult = -1;
				Rectangle bounds = anon.getBounds();
				Point suggestion = SwingUtilities.convertPoint(context, location, anon);

				// these rules attempt to keep the JButton contained within the
				// dimensions of the root component.
				if ((suggestion.x + size.width + 10) > bounds.width)
				{
					// Within 10 px of the right edge, the item flips to the left of the point.
					// Example: width 800, x 720, size 100 gives 830 > 800, so x becomes 620.
					wResult = suggestion.x - size.width;
				} else {
					wResult = suggestion.x;
				}
				if ((suggestion.y + size.height + 10) > bounds.height)
				{
					hResult = suggestion.y - size.height;
				}

				// set the x,y
				if (wResult >= 0)
					suggestion.x = wResult;
				if (hResult >= 0)
					suggestion.y = hResult;

				// convert back to context coordinates
				location = SwingUtilities.convertPoint(anon, suggestion, context);

				// The clamp works in screen coordinates and edits location in place, which is why
				// its return value is ignored. Location is converted back to context coordinates
				// afterwards.
				SwingUtilities.convertPointToScreen(location, context);

				// skip context, since we're on-screen now
				getSuitableLocation(offset, location, size, null);

				SwingUtilities.convertPointFromScreen(location, context);
			}
		}
		// When the context has no root, location is returned unchanged.
		return (Point)fn.exitFunction(location);
	}
}
