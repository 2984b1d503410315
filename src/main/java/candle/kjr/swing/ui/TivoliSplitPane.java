/*
 * Split pane with a one-touch direction string that decides which side collapses: "left" or "top"
 * collapse toward the start, and "bottom" or any other non-null value toward the far end. Every
 * constructor ends in init, so each instance gets TivoliSplitPaneUI in place of the look-and-feel
 * default. collapseOneTouchPane and expandOneTouchPane both rely on isCollapsed, and all three do
 * nothing useful until a direction is set. Setting a direction also forces one-touch expansion on
 * and fires a property change. One-touch action listeners sit in their own listener list, keyed by
 * a lazily loaded ActionListener class object.
 */
package candle.kjr.swing.ui;

import candle.kjr.swing.plaf.TivoliSplitPaneUI;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JSplitPane;
import javax.swing.event.EventListenerList;

public class TivoliSplitPane extends JSplitPane
{
    public static final String ONE_TOUCH_DIRECTION_PROPERTY = "oneTouchDirection";

    public static final String ONE_TOUCH_MIN_ACTION = "oneTouchMin";

    public static final String ONE_TOUCH_MID_ACTION = "oneTouchMid";

    public static final String ONE_TOUCH_MAX_ACTION = "oneTouchMax";

    /**
     * This field hides JComponent's own listenerList, so one-touch listeners are kept apart from
     * the component's other listeners.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Null means no collapse direction: isCollapsed then always reports false, and the expand and
     * collapse calls are no-ops.
     */
    protected String oneTouchDirection_ = null;

    public TivoliSplitPane()
    {
        init();
    }

    public TivoliSplitPane(int newOrientation)
    {
        super(newOrientation);

        init();
    }

    public TivoliSplitPane(int newOrientation, boolean newContinuousLayout)
    {
        super(newOrientation, newContinuousLayout);

        init();
    }

    public TivoliSplitPane(int newOrientation,
                           Component newLeftComponent,
                           Component newRightComponent)
    {
        super(newOrientation, newLeftComponent, newRightComponent);

        init();
    }

    public TivoliSplitPane(int newOrientation,
                           boolean newContinuousLayout,
                           Component newLeftComponent,
                           Component newRightComponent)
    {
        super(newOrientation,
              newContinuousLayout,
              newLeftComponent,
              newRightComponent);

        init();
    }

    public void setOneTouchDirection(String newOneTouchDirection)
    {
        // One-touch expansion is switched on before the direction is stored, so the expand buttons
        // exist whenever a direction is set.
        if (oneTouchExpandable == false)
        {
            setOneTouchExpandable(true);
        }

        // The old value is read before assignment so that listeners receive both values; an equal
        // non-null value fires no event.
        String oldOneTouchDirection = oneTouchDirection_;

        oneTouchDirection_ = newOneTouchDirection;

        firePropertyChange(ONE_TOUCH_DIRECTION_PROPERTY,
                           oldOneTouchDirection,
                           newOneTouchDirection);

        // Repaints so the divider redraws for the new direction.
        repaint();
    }

    public String getOneTouchDirection()
    {
        return oneTouchDirection_;
    }

    public void expandOneTouchPane()
    {
        // Only acts when collapsed. getLastDividerLocation holds the location in effect before the
        // most recent move, so after a collapse this is the pre-collapse position.
        if ((oneTouchDirection_ != null) && isCollapsed())
        {
            setDividerLocation(getLastDividerLocation());
        }
    }

    public void collapseOneTouchPane()
    {
        // The proportional overload of setDividerLocation is used: 0.0 puts the divider at the
        // start of the pane and 1.0 at the far end.
        if ((oneTouchDirection_ != null) && !isCollapsed())
        {
            if ((oneTouchDirection_.equals("left")) ||
                (oneTouchDirection_.equals("top")))
            {
                setDividerLocation(0.0);
            }
            else
            {
                setDividerLocation(1.0);
            }
        }
    }

    public void addOneTouchActionListener(ActionListener listener)
    {
        // The ActionListener class object is loaded by name the first time it is needed and cached
        // in actionListenerClass; removal and lookup use the same key.
        listenerList.add(actionListenerClass == null ?
						 (actionListenerClass = loadClass("java.awt.event.ActionListener")) :
						 actionListenerClass,
						 listener);
    }

    public void removeOneTouchActionListener(ActionListener listener)
    {
        listenerList.remove(actionListenerClass == null ?
						    (actionListenerClass = loadClass("java.awt.event.ActionListener")) :
						    actionListenerClass,
						    listener);
    }

    public ActionListener[] getOneTouchActionListeners()
    {
        return (ActionListener[])(ActionListener[])listenerList.getListeners(actionListenerClass == null ?
																	 (actionListenerClass = loadClass("java.awt.event.ActionListener")) :
																	  actionListenerClass);
    }

    /**
     * Shared by every instance; it is filled in on first use by the listener methods.
     */
    static Class actionListenerClass;

    public boolean isCollapsed()
    {
        boolean collapsed = false;

        int dividerLocation = getDividerLocation();

        // Collapsed means the divider sits against the inset on the collapse side. For "left" and
        // "top", that is a location at or before the inset.
        if (oneTouchDirection_ != null)
        {
            Insets insets = getInsets();

            if (oneTouchDirection_.equals("left"))
            {
                collapsed = dividerLocation <= insets.left;
            }
            else if (oneTouchDirection_.equals("top"))
            {
                collapsed = dividerLocation <= insets.top;
            }
            else if (oneTouchDirection_.equals("bottom"))
            {
                // For the far end, the divider size is subtracted. For example, with height 300,
                // bottom inset 2 and divider size 8, the pane counts as collapsed at location 290
                // or more.
                collapsed = dividerLocation >= (getHeight() -
                                                insets.bottom -
                                                getDividerSize());
            }
            else // right
            {
                // Every direction other than "left", "top" and "bottom" is measured against the
                // right edge in the same way.
                collapsed = dividerLocation >= (getWidth() -
                                                insets.right -
                                                getDividerSize());
            }
        }

        return collapsed;
    }

    protected void init()
    {
        // Installs the custom UI; a later look-and-feel change through updateUI would replace it.
        setUI(new TivoliSplitPaneUI());
    }

	/**
	 * Resolves a class by name and turns ClassNotFoundException into an unchecked
	 * NoClassDefFoundError, keeping the original exception as the cause.
	 */
	static Class loadClass(String name)
	{
		Class clazz;

		try
		{
			clazz = Class.forName(name);
		}
		catch (ClassNotFoundException thrown)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(thrown);
		}

		return clazz;
	}


}
