package candle.kjr.swing;

import candle.kjr.trace.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base class for dialogs. It handles closing the dialog and maintains a list of
 * registered controls that are disabled while the dialog is busy and enabled again
 * when it is ready. While busy, the mouse cursor is changed to the wait cursor.
 */
abstract public class BaseDialog extends JDialog
        implements DocumentListener, FocusListener, KeyListener, WindowListener {
    /**
     * Option values returned by Prompt methods
     */
    public static final int CANCEL = 0;
    public static final int OK     = 1;

    // Trace unit for this class
    static Unit unit = null;
    static {
        // Created once when the class loads and shared by all dialogs.
        unit=new Unit("BaseDialog", "candle.kjr.swing", "1.4");
    }

    public BaseDialog(Container owner, boolean modal) {
        // JDialog needs a Frame, so the owner's containment chain is searched; when none is found,
        // null is passed and the dialog has no frame owner.
        super(getFrame(owner), modal);
        // Keeps the container as given, which may differ from the Frame passed to super.
        frame = owner;  // The original owner of this dialog
        depth = 0;      // Calls to set busy
        controls = new Vector();
        action = CANCEL;

        // The base font is a single static Font shared by every dialog.
        setFont(getBaseFont());
        // windowClosing also calls close(CANCEL), so closing from the title bar records CANCEL
        // before disposal.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addKeyListener(this);
        addWindowListener(this);
    }

    /**
     * Call to register a component that is to change state as business or readiness changes.
     * This can include menus, toolbars, buttons and other objects.
     * @param component - the "item" or "component" that is to, or not to, respond
     *          to active events (like a click when we are busy).
     */
    public void addControl(Component component) {
        // Duplicates are ignored so each control is disabled and enabled once per busy cycle.
        if (!controls.contains(component)) {
            controls.addElement(component);
        }
    }

    /**
     * Call to indicate that the dialog is busy. On the first call the wait cursor is
     * shown and all registered controls are disabled. Calls may be nested.
     * @return int -> Nested busy count (which can round trip to ready()).
     */
    public int busy() {
        // Post-increment: only the change from 0 to 1 disables controls and sets the wait cursor;
        // nested calls just count. Example: busy() returns 1, then 2; ready() returns 1, then 0,
        // and only the last one re-enables.
        if (depth++ < 1) {
            Enumeration items = controls.elements();    // Each registered control/component
            Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            setCursor(cursor);
            Component component;
            while (items.hasMoreElements()) {
                component = (Component) items.nextElement();
                component.setEnabled(false);
            }
        }
        return depth;
    }

    /**
     * Gives notice of a change to an attributed string.
     *
     * @see javax.swing.text.AttributeSet
     */
    public void changedUpdate(DocumentEvent event) {}

    /**
     * This method is used to clean up this instance in such a way that
     * it can be collected without deleting the content.
     */
    public void cleanup() {
        // Registered controls are kept and the dialog is not disposed.
        frame = null;
        removeKeyListener(this);
        removeWindowListener(this);
    }

    /**
     * Records the action, hides and disposes the dialog.
     * @param action CANCEL or OK
     */
    public void close(int action) {
        // The action is stored before dispose so getAction still reports it afterwards.
        this.action=action;
        setVisible(false);
        dispose();
    }

    /**
     * This method is used to indicate that the process is completed.
     * It performs a cleanup().
     */
    public void end() {
        cleanup();
    }

    /**
     * Invoked when a component gains the keyboard focus.
     */
    public void focusGained(FocusEvent evt) {
        // Temporary focus changes, such as another window taking focus, leave the selection and
        // popup alone.
        if (evt.isTemporary()) {    // ignore temporary focus changes
        } else {
            Component item = evt.getComponent();
        // These handlers only act for components that register this dialog as their FocusListener;
        // the constructor adds only the key and window listeners.
        if (item instanceof JTextField) {
            ((JTextField)item).selectAll();
        } else if (item instanceof JComboBox) {
            ((JComboBox)item).showPopup();
        }
        }
    }

    /**
     * Invoked when a component loses the keyboard focus.
     */
    public void focusLost(FocusEvent evt) {
        if (evt.isTemporary()) {    // ignore temporary focus changes
        } else {
            Component item = evt.getComponent();
        if (item instanceof JComboBox) {
            ((JComboBox)item).hidePopup();
        }
        }
    }

    /**
     * Call this to get the indication of how this prompt window ended.
     * @return the action passed to close(), CANCEL or OK.
     */
    public int getAction() {
        return action;
    }

    /**
     * Return the base font used by the dialog.
     * @return the base font used by dialogs built using this class.
     */
    public Font getBaseFont() {
        return font;
    }

    /**
     * Returns a value indicating if this widget (the dialog) is still busy.
     * @return positive count (nested calls) or zero if not busy.
     * @see ready()
     * @see isBusy()
     */
    public int getBusy() {
        return depth;
    }

    /**
     * Returns the associated frame (window in form) that is the base for this component.
     * @param cont - the source owner (which does not have to be the parent frame, but
     *    can be up the containment chain).
     * @return associated frame if it exists. Otherwise null is returned.
     */
    public static Frame getFrame(Container cont) {
        // Returns the first Frame at or above cont in the parent chain; a null container gives
        // null.
        Container candidate = cont;
        while (candidate != null) {
            if (candidate instanceof Frame) {
                break;
            }
            candidate = candidate.getParent();
        }
        if (candidate != null) {
            return (Frame)candidate;
        }
        return null;
    }

    /**
     * Gives notification that there was an insert into the document.  The range
     * given by the DocumentEvent bounds the freshly inserted region.
     */
    public void insertUpdate(DocumentEvent event) {}

    /**
     * Returns whether the dialog is busy.
     * @return true if busy
     */
    public boolean isBusy() {
        return depth > 0;
    }

    /**
     * Escape cancels the dialog.
     */
    public void keyPressed(KeyEvent evt) {
        // Escape closes the dialog as CANCEL; other keys are ignored.
        switch (evt.getKeyCode()) {
        case KeyEvent.VK_ESCAPE:
            close(CANCEL);
            break;
        default:
        }
    }

    /**
     * Empty listener methods let subclasses override only the callbacks they need.
     */
    public void keyReleased(KeyEvent evt) {}

    public void keyTyped(KeyEvent evt) {}

    /**
     * Ends one call to busy(). When the nesting reaches zero, the default cursor is
     * restored, the registered controls are enabled and synchronize() is called.
     * @return int remaining busy count.
     * @see busy()
     */
    public int ready() {
        // Pre-decrement. Resetting depth to 0 stops extra ready() calls from going negative, but
        // each extra call still re-enables the controls and calls synchronize().
        if (--depth < 1) {
            Enumeration items = controls.elements();    // Each control/component
            Cursor cursor = Cursor.getDefaultCursor();
            setCursor(cursor);
            Component component;
            depth=0;
            while (items.hasMoreElements()) {
                component = (Component) items.nextElement();
                component.setEnabled(true);
            }
            // Runs after the controls are enabled and the cursor restored.
            synchronize();
        }
        return depth;
     }

    /**
     * Call to remove a previously registered control.
     */
    public void removeControl(Component component) {
        controls.removeElement(component);
    }

    /**
     * Gives notification that a portion of the document has been removed.  The range
     * is given in terms of what the view last saw (that is, before updating sticky
     * positions).
     */
    public void removeUpdate(DocumentEvent event) {}

    /**
     * Call to set focus to the component. This method also brings the window
     * containing the component to the front.
     * @param component to set focus on
     */
    public void setFocus(Component component) {
        if (component != null) {
            component.requestFocus();
            // Walks up to the enclosing Window so it can be raised along with the focus request.
            Component candidate = component;
            while (candidate != null) {
                if (candidate instanceof Window) {
                    break;
                }
                candidate = candidate.getParent();
            }
            if (candidate != null) {
                ((Window)candidate).toFront();
            }
        }
    }

    /**
     * This is the method that you can use to force synchronization between your model and
     * the view. It is called from ready() when the dialog is no longer busy.
     */
    public void synchronize() {}

    public void windowActivated(WindowEvent event) {}

    public void windowClosed(WindowEvent event) {}

    /**
     * Closing the window cancels the dialog.
     */
    public void windowClosing(WindowEvent event) {
        close(CANCEL);
    }

    public void windowDeactivated(WindowEvent event) {}

    public void windowDeiconified(WindowEvent event) {}

    public void windowIconified(WindowEvent event) {}

    public void windowOpened(WindowEvent event) {
        // Subclasses choose the first focused component by overriding getInitialFocusComponent.
        Component item = getInitialFocusComponent();
        if (item != null) {
            item.requestFocus();
        }
    }

    /**
     * get the initial focus component. If unimplemented, returns null.
     */
    public Component getInitialFocusComponent() {
        return null;
    }

    private Container   frame       = null;
    private int         depth       = 0;
    private Vector    controls    = null;
    private int         action      = CANCEL;
    private static final String FONT_FACE = "SansSerif";//$NON-NLS-1$
    private static final int FONT_SIZE = 12 ;
    /**
     * One Font instance shared by all dialogs; getBaseFont returns it.
     */
    private static Font font = new Font(FONT_FACE, Font.PLAIN, FONT_SIZE);
}
