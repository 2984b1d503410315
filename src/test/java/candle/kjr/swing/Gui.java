package candle.kjr.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Helpers of the Swing tests: run on the event thread, show a component,
 * find a component, wait for a (modal) dialog.
 */
public final class Gui
{
    private Gui() {}

    /** Runs the callable on the event thread and returns its result. */
    public static <T> T edt(Callable<T> call) throws Exception
    {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Exceptions from the callable are rethrown on the caller's thread unwrapped. Errors such
        // as AssertionError leave invokeAndWait wrapped in InvocationTargetException.
        // invokeAndWait throws if called on the event thread itself, so edt and run are for the
        // test thread only.
        SwingUtilities.invokeAndWait(() -> {
            try { result.set(call.call()); } catch (Exception e) { failure.set(e); }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /** Runs the runnable on the event thread and waits. */
    public static void run(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /** Shows the component alone in a frame. */
    public static JFrame show(Component c) throws Exception
    {
        return edt(() -> {
            JFrame frame = new JFrame("test");
            frame.getContentPane().add(c);
            frame.pack();
            frame.setVisible(true);
            return frame;
        });
    }

    /** Gives the component, which must be showing, the keyboard focus. */
    public static void focus(Component c) throws Exception
    {
        run(() -> {
            // The window is brought to the front so the focus request can take effect. Focus
            // arrives asynchronously, hence the wait below.
            SwingUtilities.getWindowAncestor(c).toFront();
            c.requestFocus();
        });
        waitFor(c::isFocusOwner);
    }

    /** Waits up to 10 s for the condition. */
    public static void waitFor(BooleanSupplier condition) throws Exception
    {
        // 200 polls of 50 ms make 10 s. The condition runs on the event thread so it can read
        // Swing state, and it is checked once more after the loop.
        for (int i = 0; i < 200 && !edt(condition::getAsBoolean); i++)
            Thread.sleep(50);
        if (!edt(condition::getAsBoolean))
            throw new AssertionError("timed out");
    }

    /** The first component of the type under root that passes the test, or null. */
    public static <T> T find(Component root, Class<T> type, Predicate<T> test)
    {
        // Depth first, root before its children, in component order. Separate windows such as
        // dialogs are not children and are not searched.
        if (type.isInstance(root) && test.test(type.cast(root)))
            return type.cast(root);
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
            {
                T found = find(child, type, test);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Waits up to 10 s for a showing dialog with that title. */
    public static Dialog dialog(String title) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            // Polled from the test thread; the first showing dialog with exactly this title wins.
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
                    return (Dialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Disposes all windows. */
    public static void disposeAll() throws Exception
    {
        run(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }
}
