package candle.kjr.swing.plaf;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;
import candle.kjr.swing.ui.TivoliSplitPane;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The divider of a TivoliSplitPane. When the split pane has a one touch
 * direction ("left", "right", "top" or "bottom") the divider shows one
 * button that collapses the pane on that side and, pressed again, expands
 * it; each press is passed on to the split pane's one touch action listeners
 * as ONE_TOUCH_MIN_ACTION / ONE_TOUCH_MAX_ACTION (collapsed to the minimum /
 * maximum divider location) or ONE_TOUCH_MID_ACTION (expanded again).
 * Without a direction it is the plain one touch divider.
 *
 */
public class TivoliSplitPaneDivider extends BasicSplitPaneDivider implements KjrIds
{
    public static final String IBMCopyright = JR_Globals.IBMCopyright;

    static Unit unit = new Unit("TivoliSplitPaneDivider", "candle.kjr.swing.plaf", "1.0");

    // set while super's constructor runs, so without an initializer
    private BasicArrowButton oneTouchButton_;

    public TivoliSplitPaneDivider(BasicSplitPaneUI ui)
    {
        super(ui);
    }

    /**
     * The one touch direction of the split pane, null if none.
     */
    private String direction()
    {
        return (splitPane instanceof TivoliSplitPane) ?
               ((TivoliSplitPane) splitPane).getOneTouchDirection() : null;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        super.propertyChange(e);

        if (TivoliSplitPane.ONE_TOUCH_DIRECTION_PROPERTY.equals(e.getPropertyName()))
        {
            oneTouchExpandableChanged();
        }
        else if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(e.getPropertyName()) && oneTouchButton_ != null)
        {
            updateButton();
        }
    }

    protected void oneTouchExpandableChanged()
    {
        Function f = unit.entry(entryOf.Public, "oneTouchExpandableChanged()");

        if (direction() == null)
        {
            if (oneTouchButton_ != null)
            {
                remove(oneTouchButton_);
                oneTouchButton_ = null;
            }
            super.oneTouchExpandableChanged();
        }
        else
        {
            if (leftButton != null)
            {
                remove(leftButton);
                remove(rightButton);
                leftButton = rightButton = null;
            }
            if (oneTouchButton_ == null)
            {
                oneTouchButton_ = new BasicArrowButton(SwingConstants.WEST);
                oneTouchButton_.setFocusable(false);
                oneTouchButton_.setCursor(Cursor.getDefaultCursor());
                oneTouchButton_.addActionListener(new ActionListener()
                    { public void actionPerformed(ActionEvent e) { toggle(); }});
                add(oneTouchButton_);
            }
            updateButton();
            revalidate();
        }
        f.exit();
    }

    /**
     * Collapses the one touch pane or, if it is collapsed, expands it, and
     * tells the one touch action listeners.
     */
    private void toggle()
    {
        Function f = unit.entry(entryOf.Public, "toggle()");

        TivoliSplitPane pane = (TivoliSplitPane) splitPane;
        int location = pane.getDividerLocation();
        String command;

        pane.collapseOneTouchPane();
        if (pane.getDividerLocation() != location)
        {
            command = (direction().equals("left") || direction().equals("top")) ?
                      TivoliSplitPane.ONE_TOUCH_MIN_ACTION : TivoliSplitPane.ONE_TOUCH_MAX_ACTION;
        }
        else
        {
            pane.expandOneTouchPane();
            command = TivoliSplitPane.ONE_TOUCH_MID_ACTION;
        }
        updateButton();

        ActionListener[] listeners = pane.getOneTouchActionListeners();
        ActionEvent event = new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, command);
        for (int i = 0; i < listeners.length; i++)
        {
            listeners[i].actionPerformed(event);
        }
        f.exit();
    }

    /**
     * Points the arrow to the side the press moves the divider to.
     */
    private void updateButton()
    {
        Bundle resources = KjrBundle.getBundle();
        boolean collapsed = ((TivoliSplitPane) splitPane).isCollapsed();
        String direction = direction();
        int toward = direction.equals("left") ? SwingConstants.WEST :
                     direction.equals("top") ? SwingConstants.NORTH :
                     direction.equals("bottom") ? SwingConstants.SOUTH : SwingConstants.EAST;
        int back = (toward == SwingConstants.WEST) ? SwingConstants.EAST :
                   (toward == SwingConstants.EAST) ? SwingConstants.WEST :
                   (toward == SwingConstants.NORTH) ? SwingConstants.SOUTH : SwingConstants.NORTH;
        oneTouchButton_.setDirection(collapsed ? back : toward);
        oneTouchButton_.setToolTipText(resources.getString(collapsed ? BUTTON_EXPAND_PANE_DESC_TEXT
                                                                      : BUTTON_COLLAPSE_PANE_DESC_TEXT));
        oneTouchButton_.getAccessibleContext().setAccessibleName(
            resources.getString(collapsed ? BUTTON_EXPAND_PANE_TEXT : BUTTON_COLLAPSE_PANE_TEXT));
        oneTouchButton_.repaint();
    }

    /**
     * Places the one touch button at the start of the divider.
     */
    public void doLayout()
    {
        super.doLayout();

        if (oneTouchButton_ != null)
        {
            int size = Math.min(getWidth(), getHeight());
            if (!splitPane.isOneTouchExpandable())
            {
                oneTouchButton_.setBounds(-5, -5, 1, 1);
            }
            else if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
            {
                oneTouchButton_.setBounds(0, ONE_TOUCH_OFFSET, size, 2 * size);
            }
            else
            {
                oneTouchButton_.setBounds(ONE_TOUCH_OFFSET, 0, 2 * size, size);
            }
        }
    }
}
