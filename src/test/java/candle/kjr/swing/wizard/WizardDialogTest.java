/*
 * Moves a WizardDialog through its Back, Next and Finish buttons, found by their component names,
 * using slides whose prepare answer the test can switch. It checks that Next stays put while the
 * target slide's prepare returns false, that an inactive slide is passed over, and which buttons
 * are enabled on the first and last slides. It also checks that Finish hands the current slide to
 * finish and closes the dialog with the OK action. A second test removes an earlier slide while a
 * later one is current.
 */
package candle.kjr.swing.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import candle.kjr.swing.BaseDialog;
import candle.kjr.swing.Gui;

import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A wizard moved through its slides by its buttons.
 */
public class WizardDialogTest
{
    @After
    public void tearDown() throws Exception
    {
        Gui.disposeAll();
    }

    static class Step extends Slide
    {
        /**
         * prepare returns this flag, so setting it false keeps the wizard from moving onto this
         * slide.
         */
        boolean ready = true;

        Step(WizardDialog wizard, String label) { super(wizard, label); }

        public boolean prepare() { return ready; }
    }

    static class Wizard extends WizardDialog
    {
        /**
         * The slide that finish was called with, kept so the test can check it.
         */
        Slide finished;

        Wizard() { super(null, "New link", null); }

        /**
         * Returning true lets finishing go ahead, after which the dialog closes with
         * BaseDialog.OK.
         */
        public boolean finish(Slide slide) { finished = slide; return true; }
    }

    static JButton button(Dialog wizard, String name)
    {
        // Matches a button by its component name rather than its text.
        return Gui.find(wizard, JButton.class, b -> name.equals(b.getName()));
    }

    @Test
    public void movesBetweenSlides() throws Exception
    {
        Wizard wizard = Gui.edt(() -> new Wizard());
        Step first = new Step(wizard, "first"), skipped = new Step(wizard, "skipped"), last = new Step(wizard, "last");
        Gui.run(() -> {
            wizard.addSlide(first);
            wizard.addSlide(skipped);
            wizard.addSlide(last);
        });
        // Set after the slides are added and before the dialog is shown.
        skipped.setActive(false);
        last.ready = false;
        // Shown through invokeLater so the test can continue and find the dialog by its title.
        SwingUtilities.invokeLater(() -> wizard.setVisible(true));
        Dialog shown = Gui.dialog("New link");
        JButton back = button(shown, "WizardDialog._back"), next = button(shown, "WizardDialog._next"),
                finish = button(shown, "WizardDialog._finish");
        assertTrue(first.isShowing());
        // On the first slide neither Back nor Finish is enabled.
        assertFalse(back.isEnabled() || finish.isEnabled());

        Gui.run(next::doClick);
        assertSame("the last slide is not prepared yet", first, wizard.getCurrentSlide());
        last.ready = true;
        Gui.run(next::doClick);
        assertSame("the inactive slide is skipped", last, wizard.getCurrentSlide());
        assertTrue(last.isShowing() && back.isEnabled() && finish.isEnabled() && !next.isEnabled());

        Gui.run(back::doClick);
        assertTrue(first.isShowing());
        // Next from first goes straight to last again, now that last is ready.
        Gui.run(next::doClick);
        Gui.run(finish::doClick);
        Gui.waitFor(() -> !wizard.isShowing());
        assertSame(last, wizard.finished);
        assertEquals(BaseDialog.OK, wizard.getAction());
    }

    @Test
    public void removingAnEarlierSlideKeepsTheCurrentSlide() throws Exception
    {
        Wizard wizard = Gui.edt(() -> new Wizard());
        Step first = new Step(wizard, "first"), second = new Step(wizard, "second"), last = new Step(wizard, "last");
        Gui.run(() -> {
            wizard.addSlide(first);
            wizard.addSlide(second);
            wizard.addSlide(last);
            // second becomes current before first, which sits ahead of it, is removed; second must
            // still be current afterwards.
            wizard.showSlide(second);
            wizard.removeSlide(first);
        });
        assertSame(second, wizard.getCurrentSlide());
    }
}
