/*
 * Each modal dialog is opened with invokeLater so the test thread stays free. The dialog is then
 * found by title with Gui.dialog and driven through Gui.run on the event thread, and the test
 * waits for it to close before checking the result. tearDown disposes every window, so a dialog
 * left open by a failed test cannot be found by the next one.
 */
package candle.kjr.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

/**
 * The value picker of AssistedTextComponent and the name/value editor,
 * driven through their modal dialogs.
 */
public class DialogsTest
{
    @After
    public void tearDown() throws Exception
    {
        // Disposing all windows keeps the frames and dialogs of one test out of the next test's
        // search by title.
        Gui.disposeAll();
    }

    static void press(Dialog dialog, String button) throws Exception
    {
        // Buttons are matched by exact text, so callers must pass the caption as shown: "OK" and
        // "CANCEL" for the picker, "Cancel" for the editor.
        Gui.run(() -> Gui.find(dialog, JButton.class, b -> b.getText().equals(button)).doClick());
    }

    @Test
    public void assistedTextComponentPicksAValueThroughEntryAssistDialog() throws Exception
    {
        JTextField field = new JTextField(10);
        AssistedTextComponent assisted = Gui.edt(() -> new AssistedTextComponent("Colour", field));
        // Index 1 is "green", the choice that gets the tooltip on the next line.
        assisted.setChoices(new Vector<>(java.util.List.of("red", "green", "blue")));
        assisted.setToolTipText(1, "the colour of grass");
        Gui.show(assisted);
        // A single button-1 click at (3,3) on the field is what opens the picker.
        Runnable click = () -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));

        // invokeAndWait would not return until the modal picker closed, leaving no thread free to
        // find and press its buttons.
        SwingUtilities.invokeLater(click);
        Dialog picker = Gui.dialog("Select Value");
        JList list = Gui.find(picker, JList.class, l -> true);
        Gui.run(() -> {
            list.setSelectedIndex(1);
            // Puts the pointer 2 pixels inside the cell of index 1 so that the list returns that
            // row's tooltip.
            MouseEvent over = new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, list.indexToLocation(1).x + 2, list.indexToLocation(1).y + 2, 0, false);
            assertEquals("the colour of grass", list.getToolTipText(over));
        });
        press(picker, "OK");
        Gui.waitFor(() -> field.getText().equals("green"));

        SwingUtilities.invokeLater(click);
        picker = Gui.dialog("Select Value");
        // The list found in the first opening is reused, so the picker is expected to show that
        // same JList again, now preselecting "green" at index 1.
        assertEquals("the current value is preselected", 1, (int) Gui.edt(list::getSelectedIndex));
        Gui.run(() -> list.setSelectedIndex(2));
        // Cancel must leave the field at "green" even though "blue" was selected.
        press(picker, "CANCEL");
        // Waits for the picker to close before the field is read.
        Gui.waitFor(() -> !list.isShowing());
        assertEquals("green", field.getText());
    }

    @Test
    public void namedValueEditorDialogEditsPairs() throws Exception
    {
        Array pairs = new Array();
        pairs.add(new Pair("host", "localhost"));
        pairs.add(new Pair("port", "1918"));

        for (String button : new String[] { "OK", "Cancel" })
        {
            // Both rounds edit the same pairs array, so the Cancel round sees the value that OK
            // kept.
            NamedValueEditorDialog editor = Gui.edt(() -> new NamedValueEditorDialog(null, true, "Arguments", "Name", "Value", pairs, true));
            SwingUtilities.invokeLater(() -> editor.setVisible(true));
            Dialog shown = Gui.dialog("Arguments");
            JTable table = Gui.find(shown, JTable.class, t -> true);
            Gui.run(() -> {
                // Row 1, column 1 is the port value; the OK round types 2000 and the Cancel round
                // 3000.
                table.editCellAt(1, 1);
                ((JTextField) table.getEditorComponent()).setText(button.equals("OK") ? "2000" : "3000");
            });
            press(shown, button);
            Gui.waitFor(() -> !editor.isShowing());
            // getAction reports which button closed the dialog.
            assertEquals(button.equals("OK") ? NamedValueEditorDialog.OK : NamedValueEditorDialog.CANCEL, editor.getAction());
        }
        // After OK and then Cancel, port holds 2000, because the 3000 typed before Cancel was not
        // written back.
        assertEquals("OK kept the edit, Cancel dropped it", "2000", ((Pair) pairs.at(1)).second);
        assertEquals("localhost", ((Pair) pairs.at(0)).second);
    }

    @Test
    public void namedValueEditorPanelShowsTheCaptionsOfItsLatestInitialization() throws Exception
    {
        Array pairs = new Array();
        pairs.add(new Pair("host", "localhost"));
        NamedValueEditorPanel panel = Gui.edt(() -> new NamedValueEditorPanel("Name", "Value", pairs, true));
        // A second initialize with new captions must replace the headers, so column 1 shows
        // "Setting" rather than "Value".
        Gui.run(() -> panel.initialize("Key", "Setting", pairs, true));
        JTable table = Gui.find(panel, JTable.class, t -> true);
        assertEquals("Setting", Gui.edt(() -> table.getColumnModel().getColumn(1).getHeaderValue()));
    }
}
