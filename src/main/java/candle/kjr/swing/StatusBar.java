package candle.kjr.swing;

import candle.kjr.resources.KjrImageBundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A <code>StatusBar</code> is a panel containing status indicators in the
 * form of Swing components arranged along the southern border of a frame
 * window or applet.  Each indicator slot contains an arbitrary Swing component
 * that may contain an icon or string and can thus provide any sort of status
 * indication along with a caption.
 * <p>
 * A <code>StatusBar</code> can be thought of as two segments or regions, a left
 * segment and a right segment.  Each segment maybe occupied by one or more
 * components.  Each component has a sizing method associated with it that
 * causes it to be laid out in one of three ways:
 * <ul>
 *      <li>Occupying a fixed amount of space
 *      <li>Occupying a varibale amount of space
 *      <li>Occupying a percent of the total left or right segment depending on
 *              whichever segment the component belongs to.
 * </ul>
 * In addition, if the last component on the left segment occupies a fixed
 * amount of space, then components in the right segment are right justified.
 * <p>
 * A <code>StatusBar</code> is managed by a <code>GridBagLayout</code> such that
 * each left or right component is its own slot.
 * <p>
 * A component is placed in the left or right segment by passing it as a
 * parameter to the <code>addComponent</code> method, specifying which segment
 * the component belongs to.
 * <p>
 * When calling the <code>addComponent</code> method, an <code>Object</code>
 * is returned as a handle for that slot.  This handle can be used to
 * manipulate other properties, such as the slot size, preferred size, and
 * visibility.
 * <p>
 * Example:
 * <p><code>
 * StatusBar sb = new StatusBar();<br>
 * Label lbl = new Label("Hello");<br>
 * Object slot1 = sb.addComponent(lbl, StatusBar.LEFT);<br>
 * sb.setSlotSize(slot1, new Dimension(200, 20), StatusBar.FIXED);
 * </code></p>
 * <p>
 * In the example given above, a new status bar was created (note that it can be
 * added to a container); the label "Hello" added to the left side, and the
 * slot size set to 200 by 20 pixels.
 * <p>
 * A StatusBar can be added to a container (frame or applet).
 *
 * @version 1.6.1.1
 */

public class StatusBar extends JPanel
{
    /**
     * Trace unit for this class. Each method opens an entry on it and closes it with exit or
     * exitFunction before returning.
     */
    static Unit unit = new Unit("StatusBar", "candle.kjr.swing", "1.6.1.1");

    // Public Constants

    /**
     * Add component to either left or right segments of the status bar.
     */
    public static final int LEFT = 0;
    
    /**
     * Add component to either left or right segments of the status bar.
     */
    public static final int RIGHT = 1;

    /**
     * Component is laid out using and fixed amount of pixels.
     */
    public static final int FIXED = 0;
    
    /**
     * Component is laid out using a floating amount of pixels.  If the status
     * bar panel is resized, this component will grow or shrink as necessary.
     */
    public static final int FLOAT = 1;
    
    /**
     * Component is laid out as a percentage of its parent segment.
     */
    public static final int PERCENT = 2;

    /**
     * Component is left justifed.
     */
    public static final int LEFT_JUSTIFIED = 0;
    
    /**
     * Component is right justified.
     */
    public static final int RIGHT_JUSTIFIED = 1;
    

    // Member Variables

    /**
     * Used to track all components in the left and right segments of the
     * status bar.
     */
    private Array leftComponents = null;
    private Array rightComponents = null;
    
    /**
     * Used to track handles for components in the left and right segments.
     */
    private Array leftHandles = null;
    /**
     * Each handle array runs parallel to its component array: the handle at index i belongs to the
     * component at index i. Both are created, cleared and nulled together.
     */
    private Array rightHandles = null;

    /**
     * Standard font, used to paint text by default.
     */
    private Font stdFont;

    /**
     * Used to identify if the last component on the left side has a float
     * method.  If not, we need to space this component to the right side
     * because only fixed method components are right justified.
     */
    private boolean lastLeftWasFloat = false;


    // Static variables
    
    /**
     * Used by the status bar components.
     */
    private static final ImageIcon tiledImage =
            new ImageIcon(KjrImageBundle.getBundle().getImage("KJR205"));


    /**
     * Inner class used for organizing data related to a slot.  Each slot is
     * associated with a <code>Handle</code> object that returns to the user.
     */
    private class Handle
    {
        int position;       // position: left (0) or right (1)
        /**
         * Set to the segment size right after insertion, so it starts at 1. With pushFront it does
         * not match the slot's place in the arrays.
         */
        int index;          // index in the left or right segment
        /**
         * Zero means no size is stored, and wrap then falls back to the component's preferred
         * size. For PERCENT this holds the capped value.
         */
        int width;          // width of slot
        int height;         // height of slot
        int method;         // method of slot sizing
        int slotPosition;   // slot position
        /**
         * Cleared by removeComponent. The slot stays in the arrays, but updateLayout skips it.
         */
        boolean isActive;   // determines if slot is visible
        
        Handle(int p, int i)
        {
            position = p;
            index = i;
            width = 0;
            height = 0;
            // New slots float and have no stored size until setSlotSize or a re-add.
            method = FLOAT;
            isActive = true;
            slotPosition = LEFT_JUSTIFIED;
        }
        
        /**
         * Handles are equal when side and index match, not only when they are the same object.
         * setComponent finds a slot's place through this via indexOf.
         */
        public boolean equals(Object obj)
        {
            if (obj == this)
                return true;
                
            boolean isEqual = false;
            if (obj instanceof Handle)
            {
                if (((Handle)obj).position == position
                && ((Handle)obj).index == index)
                    isEqual = true;
            }
            
            return isEqual;
        }
        
        public String toString()
        {
            StringBuffer buf = new StringBuffer("StatusBar handle: ");
          
            buf.append("index=" + index);
            buf.append(", position=" + ((position == RIGHT) ? "Right" : "Left"));
            buf.append(", width=" + width);
            buf.append(", height=" + height);
            buf.append(", sizing method="
                    + ((method == FIXED) ? "Fixed" : "Float"));
            buf.append(", slot position="
                    + ((slotPosition == LEFT_JUSTIFIED) ? "LEFT_JUSTIFIED"
                        : "RIGHT_JUSTIFIED"));
            buf.append(", Slot is " + ((!isActive) ? "not " : "") + "active");
            
            return buf.toString();
        }
    };


    /**
     * Standard Constructor.
     */
    public StatusBar()
    {
        Function fc = unit.entry(entryOf.Public, "StatusBar()");

        // This font is applied to every slot component in updateLayout.
        stdFont = new Font("dialog", Font.PLAIN, 12);

        // Set our layout manager to GridBagLayout.
        setLayout(new GridBagLayout());

        fc.exit();
        return;
    }


    /**
     * Call to release events and other resources.  A user must call this
     * method or else the garbage collector will never collect this object.
     */
    public void cleanup()
    {
        Function fc = unit.entry(entryOf.Public, "cleanup()");

        // Handle arrays are created alongside the component arrays, so a non-null component array
        // implies non-null handles.
        if (leftComponents != null)
        {
            leftComponents.clear();
            leftComponents = null;
            leftHandles.clear();
            leftHandles = null;
        }

        if (rightComponents != null)
        {
            rightComponents.clear();
            rightComponents = null;
            rightHandles.clear();
            rightHandles = null;
        }
        
        fc.exit();
        return;
    }


    /**
     * Given a component (and position), find it in the StatusBar.  If
     * found, return as Handle object.  Else, null is returned meaning
     * the component was not found.
     * @param c Component to look for
     * @param position Position it came from (RIGHT or LEFT)
     */
    public Object findComponent(Component c, int position)
    {
        Function fc = unit.entry(entryOf.Public, "findComponent(Component,Object)");

        Handle h = null;
        switch (position)
        {
            case LEFT:
                // A side that was never added to has null arrays, which reads as not found.
                if (leftComponents != null)
                {
                    int index = leftComponents.indexOf(c);
                    if (index != -1)
                        h = (Handle)leftHandles.at(index);
                }
                break;

            case RIGHT:
                if (rightComponents != null)
                {
                    int index = rightComponents.indexOf(c);
                    if (index != -1)
                        h = (Handle)rightHandles.at(index);
                }
                break;

            default:
                throw new IllegalArgumentException("Position must be LEFT or RIGHT");
        }

        // Returns null when the component is not on that side.
        return fc.exitFunction(h);
    }


    /**
     * Add a component to the status bar.  If the same component is found
     * in this position, then its size is updated with its preferred size.
     *
     * @param c Component to add
     * @param position LEFT or RIGHT side of the status bar
     * @return Handle Handle used to manipulate the component on the status bar
     */
    public Object addComponent(Component c, int position)
    {
        // Defaults to left-justified within the slot and appended at the end of the segment.
        return addComponent(c, position, LEFT_JUSTIFIED, false);
    }

    /**
     * Add a component to the status bar.  If the same component is found
     * in this position, then its size is updated with its preferred size.
     *
     * @param c Component to add
     * @param position LEFT or RIGHT side of the status bar
     * @param slotPosition Determines if component is LEFT or RIGHT justified
     * @return Handle Handle used to manipulate the component on the status bar
     */
    public Object addComponent(Component c, int position, int slotPosition)
    {
        return addComponent(c, position, slotPosition, false);
    }

    /**
     * Add a component to the status bar.  If the same component is found
     * in this position, then its size is updated with its preferred size.
     *
     * @param c Component to add
     * @param position LEFT or RIGHT side of the status bar
     * @param slotPosition Determines if component is LEFT or RIGHT justified
     * @param atFront Determines if component is inserted at the front (true)
     *          or the end (false)
     * @return Handle Handle used to manipulate the component on the status bar
     */
    public Object addComponent(Component c, int position, int slotPosition,
                               boolean atFront)
    {
        Function fc = unit.entry(entryOf.Public,
                                      "addComponent(Component,Object,int,boolean");

        Handle h;
        
        switch (position)
        {
            case LEFT:
                if (leftComponents == null)
                {
                    leftComponents = new Array();
                    leftHandles = new Array();
                }

                // If this component is already here, just update its
                // size with its preferred size.
                int index = leftComponents.indexOf(c);
                // Re-adding a known component keeps its handle and its sizing method. It only
                // resets the size to the preferred width plus 10 pixels of padding, e.g. 80x16
                // becomes 90x16.
                if (index != -1)
                {
                    h = (Handle)leftHandles.at(index);

                    Dimension pref = c.getPreferredSize();
                    h.width = pref.width + 10;
                    h.height = pref.height;
                }
                else
                {
                    // pushFront inserts at index 0 in both arrays, keeping them parallel.
                    if (atFront)
                    {
                        leftComponents.pushFront(c);
                        h = new Handle(LEFT,
                                       leftComponents.size());
                        leftHandles.pushFront(h);
                    }
                    else
                    {
                        leftComponents.add(c);
                        h = new Handle(LEFT,
                                       leftComponents.size());
                        leftHandles.add(h);
                    }
                }
                break;

            case RIGHT:
                if (rightComponents == null)
                {
                    rightComponents = new Array();
                    rightHandles = new Array();
                }

                // If this component is already here, just update its
                // size with its preferred size.
                index = rightComponents.indexOf(c);
                if (index != -1)
                {
                    h = (Handle)rightHandles.at(index);
                
                    Dimension pref = c.getPreferredSize();
                    h.width = pref.width + 10;
                    h.height = pref.height;
                }
                else
                {
                    if (atFront)
                    {
                        rightComponents.pushFront(c);
                        h = new Handle(RIGHT,
                                       rightComponents.size());
                        rightHandles.pushFront(h);
                    }
                    else
                    {
                        rightComponents.add(c);
                        h = new Handle(RIGHT,
                                       rightComponents.size());
                        rightHandles.add(h);
                    }
                }
                break;

            default:
                throw new IllegalArgumentException("Position must be LEFT or RIGHT");
        }
        
        // This also brings back a slot hidden by removeComponent, since removal only clears this
        // flag.
        h.isActive = true;
        h.slotPosition = slotPosition;

        // Completely re-layout the status bar
        updateLayout();
        return fc.exitFunction(h);
    }


    /**
     * Set the size of the slot.
     *
     * @param handle Handle used to identify a slot on the status bar
     * @param dim Dimension object that contains height and width
     * @param method Sizing method: FLOAT, FIXED, or PERCENT
     */
    public void setSlotSize(Object handle, Dimension dim, int method)
    {
        Object fc = unit.entry(entryOf.Public,
                             "setComponent(Object,Component");

        if (handle == null)
            throw new NullPointerException("Object handle must be specified");
        else if (handle instanceof Handle)
        {
            ((Handle)handle).method = method;
            ((Handle)handle).height = dim.height;

            // Add 10 pixels of padding to the width.
            dim.width += 10;

            // Width is padded by 10 before the switch, and the caller's Dimension is changed in
            // place. For PERCENT the padded value is capped at 100: 50 stores 60, and 95 stores
            // 100. In updateLayout PERCENT gets the same weight as FLOAT, so the number only
            // becomes the wrapper's preferred width in wrap.
            switch (method)
            {
                case FLOAT:
                case FIXED:
                    ((Handle)handle).width = dim.width;
                    break;

                case PERCENT:
                    ((Handle)handle).width = (dim.width > 100) ? 100 : dim.width;
                    break;

                default:
                    throw new IllegalArgumentException("Invalid sizing method");
            }

            // Rebuild the layout
            updateLayout();
        }
        else
            throw new IllegalArgumentException("Invalid handle");
        return;
    }


    /**
     * Replace or set a component in the slot designated by the slot handle.
     * Current component, if one exists is removed.
     *
     * @param slotHandle Handle for slot.
     * @param comp Component to place in slot.
     */
    public void setComponent(Object slotHandle, Component comp)
    {
        setComponent(slotHandle, comp, LEFT_JUSTIFIED);
    }


    /**
     * Replace or set a component in the slot designated by the slot handle.
     * Current component, if one exists is removed.
     *
     * @param slotHandle Handle for slot.
     * @param comp Component to place in slot.
     * @param slotPosition Determines if component is LEFT or RIGHT justified
     */
    public void setComponent(Object slotHandle, Component comp, int slotPosition)
    {
        Function fc = unit.entry(entryOf.Public,
                             "setComponent(Object,Component, int)");

        if (slotHandle == null || comp == null)
            throw new NullPointerException("Slot handle and Component must be " +
                                            "specified");
        else if (slotHandle instanceof Handle)
        {
            Handle h = (Handle)slotHandle;
            h.slotPosition = slotPosition;
            Array comps = null;

            // Any position other than LEFT is treated as the right side.
            if (h.position == LEFT)
                comps = leftComponents;
            else
                comps = rightComponents;

            // The handle's place is found by equality on side and index, then only the component
            // at that place is replaced. The handle and its size settings stay.
            comps.put((h.position == LEFT ? leftHandles : rightHandles).indexOf(h), comp);

            // Update the layout for the status bar
            updateLayout();
        }
        else
            throw new IllegalArgumentException("slot handle is not a "
                    + "StatusBar.Handle");
        fc.exit();
        return;
    }


    /**
     * Remove a component from a slot reference by a Handle.
     *
     * @param handle Slot handle that references a slot and component.
     */
    public void removeComponent(Object handle)
    {
        Object fc = (Function)unit.entry(entryOf.Public,
                             "removeComponent(Object)");

        // Only marks the slot inactive. The component and handle remain, so addComponent with the
        // same component reuses this handle.
        if (handle == null)
            throw new NullPointerException("Slot handle must be specified");
        else if (handle instanceof Handle)
        {
            ((Handle)handle).isActive = false;

            // Now, regenerate our layout
            updateLayout();
        }
        else
            throw new IllegalArgumentException("handle is not a "
                    + "StatusBar.Handle");
        ((Function)fc).exit();
        return;
    }


    /**
     * Remove a component from the specified position.
     *
     * @param c Component to remove.
     * @param position Position in Status Bar (LEFT or RIGHT)
     */
    public void removeComponent(Component c, int position)
    {
        Function fc = unit.entry(entryOf.Public,
                             "removeComponent(Component)");

        if (c == null)
            throw new NullPointerException("Component to remove must be " +
                                            "specified");
        else
        {
            Handle h = null;
            // A component not found on a valid side is ignored. A bad position throws even when
            // nothing would be removed.
            switch (position)
            {
                case LEFT:
                    if (leftComponents != null)
                    {
                        int index = leftComponents.indexOf(c);
                        if (index != -1)
                            h = (Handle)leftHandles.at(index);
                    }
                    break;

                case RIGHT:
                    if (rightComponents != null)
                    {
                        int index = rightComponents.indexOf(c);
                        if (index != -1)
                            h = (Handle)rightHandles.at(index);
                    }
                    break;

                default:
                    throw new IllegalArgumentException("Position must be LEFT "
                                                        + "or RIGHT");
            }

            // If found, remove it.
            if (h != null)
                removeComponent(h);
        }
        fc.exit();
        return;
    }


    /**
     * Return font currently used to draw the status bar.
     *
     * @return Font currently used to draw the status bar.
     */
    public Font getFont()
    {
        // This is the font updateLayout applies to each slot component.
        return stdFont;
    }


    /**
     * Update the status bar to reflect the current left and right segments.
     * This method will clear and re-layout the status bar based on the left
     * and right components.
     */
    private void updateLayout()
    {
        // Rebuilds every child from the arrays, so each change creates new wrapper panels for all
        // active slots.
        Function fc = unit.entry(entryOf.Public,
                             "removeComponent(Object)");

        // Clear what is there.
        removeAll();

        // For fully flexible layout, use GridBagConstraints.
        GridBagConstraints c = new GridBagConstraints();
        // GridBagLayout copies the constraints on add, so this one object is reused and only
        // weightx changes between slots.
        c.gridx = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        // Fill BOTH with weighty 1 makes each wrapper take the bar's full height.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(1, 1, 1, 1);

        // Iterate thru each component and add it.  Note that all left
        // components are retrieved first and then right ones.  This is
        // so we can determine if the last left component is a FIXED sizing
        // component or not.  If it is, then we need to right justify
        // the right slots.  Otherwise, grid bag will left justify the
        // right slots if whole bar is greater than window size, but if
        // the whole bar is smaller than window, then the right slots
        // will get squished in between left side and right side.
        if (leftComponents != null)
        {
            // lastLeftWasFloat is set only inside this loop and is not reset first. With no active
            // left slot, the previous layout's value decides the right-side spacer.
            int max = leftComponents.size();
            for (int ii = 0; ii < max; ii++)
            {
                Object comp = leftComponents.at(ii);
                Handle h = (Handle)leftHandles.at(ii);

                // Process only slots that are visible.
                if (h.isActive)
                {
                    Component sc = (Component)comp;
                    sc.setFont(stdFont);
                    // Only left slots are forced to black text; right slots keep their own
                    // foreground.
                    sc.setForeground(Color.black);

                    // Figure out the sizing method for this component.  Set
                    // constraints accordingly.
                    switch (h.method)
                    {
                        case FIXED:
                            c.weightx = 0.0;
                            lastLeftWasFloat = false;
                            break;

                        case FLOAT:
                            c.weightx = 1.0;
                            lastLeftWasFloat = true;
                            break;

                        case PERCENT:
                            c.weightx = 1.0;
                            lastLeftWasFloat = true;
                            break;

                        // An unknown method leaves weightx as the previous slot set it.
                        default:
                            break;
                    }

                    // Add default border around the component
                    add(wrap(sc, h), c);
                }
            }
        }
        
        if (rightComponents != null)
        {
            int max = rightComponents.size();
            // Right slots are laid out in reverse, so the first right component added ends up at
            // the far right. For example, components added as a, b, c are laid out as c, b, a.
            for (int ii = max - 1; ii >= 0; ii--)
            {
                Object comp = rightComponents.at(ii);
                Handle h = (Handle)rightHandles.at(ii);

                // Process only components that are visible.
                if (h.isActive)
                {
                    Component sc = (Component)comp;
                    sc.setFont(stdFont);

                    // Figure out the sizing method for this component.  Set
                    // constraints accordingly.
                    switch (h.method)
                    {
                        // The spacer is added only when the last-added right slot is active and
                        // FIXED. If that slot is hidden or floats, no spacer is added.
                        case FIXED:
                            // If this is the first right slot laid out and
                            // the last left slot was not floating, push the
                            // right slots to the right by adding a spacer
                            // label that takes up the extra width.
                            if (ii == max - 1 && lastLeftWasFloat == false)
                            {
                                // The spacer takes weight 1 so it absorbs the free width. weightx
                                // then drops to 0 for the fixed slot itself.
                                Component cc = new javax.swing.JLabel(" ");
                                c.weightx = 1.0;
                                add(cc, c);
                            }
                            c.weightx = 0.0;
                            break;

                        case FLOAT:
                            c.weightx = 1.0;
                            break;

                        case PERCENT:
                            c.weightx = 1.0;
                            break;

                        default:
                            break;
                    }

                    // Add default border around the component
                    add(wrap(sc, h), c);
                }
            }
        }
        
        // removeAll and add change the children. validate lays out the new ones now, and repaint
        // clears what the old ones drew.
        invalidate();
        validate();
        repaint();
        fc.exit();
        return;
    }


    /**
     * Wrap a component.
     *
     * @param comp Component to be wrapped
     * @param hand Handle of the slot holding the component
     *
     * @return JComponent wrapped around the component
     */
    protected JComponent wrap(Component comp, Handle hand)
    {
        Function fc = unit.entry(entryOf.Public,
                             "wrap(Component,Handle)");

        // First, create a TiledPanel.  If height and width are provided
        // then use them.  Otherwise, defer to component's preferred size.
        // Next, add component to it.  Finally, return the TiledPanel as
        // a JComponent.
        TiledPanel tp = new TiledPanel(tiledImage, BORDER_COLOR);
        tp.setLayout (new GridBagLayout ());
        tp.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = GridBagConstraints.RELATIVE;
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = new Insets(1, 1, 1, 1);

        // Does a height / width exist
        Dimension dim = null;
        // A width of 0 means no size is stored, so the wrapper defers to the component's preferred
        // size. The stored height is used only together with a nonzero width.
        if (hand.width != 0)
        {
            dim = new Dimension(hand.width, hand.height);
            tp.setPreferredSize(dim);
            tp.setMinimumSize(dim);
            tp.setSize(dim);
        }
            
        // Now add ourselves
        if (hand.slotPosition == RIGHT_JUSTIFIED)
        {
            // Add a spacer label first so the component is pushed right
            javax.swing.JLabel lbl = new javax.swing.JLabel(" ");
            // The spacer keeps weight 1 while the component gets 0 and anchors east, so extra
            // width goes to the left of the component.
            tp.add(lbl, gc);
            gc.weightx = 0.0;
            gc.anchor = GridBagConstraints.EAST;
        }

        // Add component and return the wrapper (TiledPanel)
        tp.add(comp, gc);
        // The wrapper is returned through the trace exit call.
        return (JComponent)fc.exitFunction(tp);
    }

    /**
     * Static initialisation runs before any instance exists, so wrap sees this set even though it
     * is declared last.
     */
    private static final Color BORDER_COLOR = new Color(0x99, 0x99, 0x99);
}
