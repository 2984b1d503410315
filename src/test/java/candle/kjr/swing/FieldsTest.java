/*
 * Shows each entry component in a frame, gives it focus, and then sends it synthetic key, mouse
 * and focus events on the event thread. Each test checks the resulting text, value, background or
 * listener calls against values traced from the input. tearDown disposes the frames after each
 * test.
 */
package candle.kjr.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Test;

/**
 * The entry fields: what a user types or spins into them.
 */
public class FieldsTest
{
    @After
    public void tearDown() throws Exception
    {
        Gui.disposeAll();
    }

    static void key(Component c, int id, int code, char ch)
    {
        // Modifiers are 0, and the caller sets the id, key code and character, so the same helper
        // sends KEY_PRESSED for Enter and Escape and KEY_TYPED for characters.
        c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch));
    }

    static void type(Component c, char ch)
    {
        // A KEY_TYPED event must carry VK_UNDEFINED as its key code; only the character says what
        // was typed.
        key(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
    }

    @Test
    public void durationSpinnerArrowCarriesAndTypedDigitsSetAField() throws Exception
    {
        DurationSpinner spinner = Gui.edt(() -> new DurationSpinner());
        Gui.show(spinner);
        // 3599 s is 0 h 59 m 59 s, so one more second carries through both seconds and minutes.
        Gui.run(() -> spinner.setDuration(3599));
        SpinnerField secs = null;
        // The loop keeps the last SpinnerField, which the test treats as the seconds field.
        for (Component c : spinner.getComponents())
            if (c instanceof SpinnerField)
                secs = (SpinnerField) c;   // the last one
        Gui.focus(secs);
        BasicArrowButton up = Gui.find(spinner, BasicArrowButton.class, b -> b.getDirection() == BasicArrowButton.NORTH);

        // The release is sent only after the duration reads 3600.
        Gui.run(() -> up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1)));
        Gui.waitFor(() -> spinner.getDuration() == 3600);
        Gui.run(() -> up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
        assertEquals("59 s + 1 carries into minutes and hours", "0d / 1h : 0m : 0s", spinner.toString());

        SpinnerField field = secs;
        Gui.run(() -> {
            field.selectAll();
            type(field, '4');
            type(field, '5');
            // Selecting all and typing 4 and 5 sets the seconds to 45, giving 3600 + 45 = 3645;
            // the 9 would make a third digit and is dropped.
            type(field, '9');   // a third digit does not fit
        });
        assertEquals(3645, spinner.getDuration());
        Gui.run(() -> {
            field.selectAll();
            type(field, '7');
            // The 7 replaces the selection, giving 3607; the 5 would make 75, which is over 59, so
            // the field keeps 7.
            type(field, '5');   // 75 s is out of range: refused
        });
        assertEquals(3607, spinner.getDuration());
    }

    @Test
    public void numericTextFieldRefusesOutOfRangeValue() throws Exception
    {
        NumericTextField field = Gui.edt(() -> new NumericTextField(5, 1, 10));
        // The tooltip states the 1 to 10 range given to the constructor.
        assertEquals("Please enter a value between 1 and 10", field.getToolTipText());
        Color valid = field.getBackground();
        Gui.show(field);
        Gui.focus(field);

        Gui.run(() -> {
            field.setCaretPosition(1);
            // With the caret after "5", typing 9 gives "59". The text is kept, but because 59 is
            // over 10 the background turns red.
            type(field, '9');
        });
        assertEquals("59", field.getText());
        assertEquals(Color.red, field.getBackground());

        // Losing focus with an invalid value restores the initial 5 and the normal background.
        Gui.run(() -> field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST)));
        assertEquals("back to the default", "5", field.getText());
        assertEquals(valid, field.getBackground());
    }

    @Test
    public void fixedLengthTextFieldStopsAtItsLength() throws Exception
    {
        FixedLengthTextField field = Gui.edt(() -> new FixedLengthTextField(5));
        Gui.show(field);
        Gui.focus(field);
        Gui.run(() -> {
            field.setText("abc");
            field.setCaretPosition(3);
            // Only two of the five characters fit: "abc" plus "de" reaches length 5.
            for (char c : "defgh".toCharArray())
                type(field, c);
        });
        assertEquals("abcde", field.getText());

        Gui.run(() -> {
            field.setMaxLength(0);
            field.setLatin1Only(true);
            field.setText("caf\u00e9 latte \u0101bc");
        });
        assertEquals("no limit, but Latin-1 only", "caf\u00e9 latte ", field.getText());

        JToolTip tip = field.createToolTip();
        // Sixty words make about 300 characters, which the tooltip must wrap onto at least four
        // lines.
        tip.setTipText("word ".repeat(60));
        int lineHeight = tip.getFontMetrics(tip.getFont()).getHeight();
        assertTrue("long tip on several lines", tip.getPreferredSize().height >= 4 * lineHeight);
    }

    @Test
    public void ctnOfmComponentPages() throws Exception
    {
        CTnOFmComponent pager = Gui.edt(() -> new CTnOFmComponent("Page", 5));
        List<Integer> pages = new ArrayList<>();
        // Records each page index that the pager reports to its listener.
        pager.addComponentListener(e -> pages.add(e.getCurrentObjectIndex()));
        JTextField field = Gui.find(pager, JTextField.class, f -> true);
        Gui.show(pager);
        Gui.focus(field);

        Gui.run(() -> {
            // Enter on 3 reports page 3. 9 is past the 5 pages, and the pager goes to page 5
            // instead. "4a" is not a number, so it only puts the text back to 5 without a report.
            field.setText("3");
            key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
            field.setText("9");
            key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
            field.setText("4a");   // pasted, not typed
            key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
        });
        assertEquals("text that is no number puts back the page", "5", field.getText());
        Gui.run(() -> {
            field.setText("2");
            // Escape drops the typed 2 without changing the page, and the typed x is refused, so
            // the text stays 5.
            key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
            type(field, 'x');
        });
        assertEquals("9 is past the last page", List.of(3, 5), pages);
        assertEquals("Escape reverts, letters are refused", "5", field.getText());
    }
}
