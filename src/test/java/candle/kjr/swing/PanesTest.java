/*
 * Exercises StatusBar, TextStylePane and WrappingTextArea the way a user would. It places labels
 * in a status bar, then swaps or removes them through the handles that addComponent returned. It
 * drives the style pane's size box, Bold box and foreground colour dialog, recording each event
 * its listener receives. It types into a wrapping text area before narrowing it. The x helper maps
 * a component's origin into the bar's coordinates so positions can be compared.
 */
package candle.kjr.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The status bar and the text style pane.
 */
public class PanesTest
{
    @After
    public void tearDown() throws Exception
    {
        Gui.disposeAll();
    }

    /**
     * Converts c's top-left corner into the coordinate space of in and returns its x, so
     * components nested at different depths can be compared left to right.
     */
    static int x(Component c, Component in)
    {
        return SwingUtilities.convertPoint(c, 0, 0, in).x;
    }

    @Test
    public void statusBarPlacesComponents() throws Exception
    {
        StatusBar bar = Gui.edt(() -> new StatusBar());
        JLabel a = new JLabel("a"), b = new JLabel("b"), c = new JLabel("c"), right = new JLabel("right");
        // Each addComponent returns a handle, kept so setComponent and removeComponent can address
        // that slot later.
        Object[] handles = Gui.edt(() -> new Object[] {
            bar.addComponent(a, StatusBar.LEFT),
            bar.addComponent(b, StatusBar.LEFT),
            bar.addComponent(right, StatusBar.RIGHT) });
        Gui.show(bar);
        assertTrue(x(a, bar) < x(b, bar) && x(b, bar) < x(right, bar));

        Gui.run(() -> {
            bar.setComponent(handles[0], c);
            // Validating the top-level window lays the bar out again, so c has a position before x
            // reads it.
            bar.getTopLevelAncestor().validate();
        });
        assertTrue("c takes a's slot", bar.isAncestorOf(c) && !bar.isAncestorOf(a));
        assertTrue(x(c, bar) < x(b, bar));

        Gui.run(() -> bar.removeComponent(handles[1]));
        assertFalse(bar.isAncestorOf(b));
        assertTrue(bar.isAncestorOf(right));
    }

    @Test
    public void textStylePaneReportsFontAndColourChanges() throws Exception
    {
        // Built with a null first argument and yellow and blue as the two colours, which the next
        // two asserts read back.
        TextStylePane pane = Gui.edt(() -> new TextStylePane(null, Color.yellow, Color.blue, true, true));
        assertEquals("background as given", Color.yellow, pane.bgColor());
        assertEquals("foreground as given", Color.blue, pane.fgColor());
        List<String> changes = new ArrayList<>();
        pane.addTextStyleChangeListener(new TextStyleChangeListener() {
            public void fontChanged(TextStyleChangeEvent e) { changes.add("font " + e.font().getSize() + " " + e.font().isBold()); }
            public void fgColorChanged(TextStyleChangeEvent e) { changes.add("fg " + e.fgColor().getRGB()); }
            public void bgColorChanged(TextStyleChangeEvent e) { changes.add("bg " + e.bgColor().getRGB()); }
        });
        Gui.show(pane);

        // The size box is the combo box whose selected item is an Integer; choosing 20 reports a
        // font of size 20 with bold still off.
        Gui.run(() -> Gui.find(pane, JComboBox.class, c -> c.getSelectedItem() instanceof Integer).setSelectedItem(20));
        assertEquals("font 20 false", changes.get(changes.size() - 1));
        Gui.run(() -> Gui.find(pane, JCheckBox.class, c -> c.getText().equals("Bold")).doClick());
        assertEquals("font 20 true", changes.get(changes.size() - 1));

        JButton foreground = Gui.find(pane, JButton.class, c -> c.getText().equals("Foreground Color..."));
        // The click is posted with invokeLater so the test can go on to find the colour dialog by
        // its title while the click is handled.
        SwingUtilities.invokeLater(foreground::doClick);
        Dialog chooser = Gui.dialog("Choose a Color");
        Gui.run(() -> {
            Gui.find(chooser, JColorChooser.class, c -> true).setColor(Color.red);
            Gui.find(chooser, JButton.class, c -> c.getText().equals("OK")).doClick();
        });
        // The foreground change is recorded after OK is pressed, so the test waits for the last
        // entry to be red; the background must stay yellow.
        Gui.waitFor(() -> changes.get(changes.size() - 1).equals("fg " + Color.red.getRGB()));
        assertEquals(Color.red, pane.fgColor());
        assertEquals(Color.yellow, pane.bgColor());
    }

    @Test
    public void wrappingTextAreaKeepsTypedTextWhenResized() throws Exception
    {
        WrappingTextArea area = Gui.edt(() -> new WrappingTextArea("a text that wraps", 2, 10));
        Gui.run(() -> {
            area.setLineWrap(true);
            area.setWrapStyleWord(true);
            area.setBounds(0, 0, 300, 40);
            // The caret is moved to the end first, so replaceSelection appends rather than
            // replacing or inserting.
            area.setCaretPosition(area.getDocument().getLength());
            area.replaceSelection(" and more");
            // Narrowing from 300 to 60 pixels makes the lines wrap again; the text must come
            // through unchanged.
            area.setBounds(0, 0, 60, 40);
        });
        assertEquals("a text that wraps and more", area.getText());
    }
}
