/*
 * Abstract panel for one page of a WizardDialog. Each slide holds a back-reference to its wizard,
 * a label that the wizard uses as its CardLayout card name, an optional image shown beside the
 * card, and an active flag. Wizard navigation skips a slide whose active flag is false. The wizard
 * calls prepare before moving forward onto the slide, and calls synchronize with its buttons while
 * the slide is current. cleanup detaches the slide from its wizard.
 */
package candle.kjr.swing.wizard;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * @version 1.1
 */
public abstract class Slide extends JPanel
{
    static Unit unit = null;

    private WizardDialog wizard = null;

    private String label = null;

    private ImageIcon image = null;

    /**
     * Inactive slides are skipped by getFirstSlide, getLastSlide, getNextSlide and
     * getPreviousSlide in the wizard.
     */
    private boolean active = true;

    public Slide(WizardDialog wizard, String label)
    {
        this(wizard, label, null);
    }

    public Slide(WizardDialog wizard, String label, ImageIcon image)
    {
        this.wizard = wizard;
        this.label = label;
        this.image = image;

        // Initial size only; once the slide is a card, the wizard's CardLayout sizes it.
        setSize(new Dimension(400, 300));
    }

    public ImageIcon getImage()
    {
        return image;
    }

    static
    {
        unit = new Unit("Slide", "candle.kjr.swing.wizard", "1.1");
    }

    /**
     * Brackets the teardown with trace entry and exit.
     */
    public void cleanup()
    {
        Function function = null;

        function = unit.entry(entryOf.Public, "cleanup()");

        removeAll();

        // Dropping the wizard reference turns requestSync into a no-op from here on.
        wizard = null;

        function.exit();
    }

    public String getLabel()
    {
        return label;
    }

    public WizardDialog getWizard()
    {
        return wizard;
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Called by doNext before this slide is shown; returning false keeps the wizard on the current
     * slide.
     */
    public boolean prepare()
    {
        return true;
    }

    /**
     * Lets a slide ask the wizard to refresh its button states after its own input changes.
     */
    public void requestSync()
    {
        if (wizard != null)
        {
            wizard.synchronize();
        }
    }

    public void setImage(ImageIcon image)
    {
        this.image = image;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void synchronize(JButton delete,
                            JButton back,
                            JButton next,
                            JButton finish)
    {
        // called if this is the current card, should be overridden
    }
}
