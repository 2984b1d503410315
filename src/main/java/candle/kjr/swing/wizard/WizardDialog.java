/*
 * Wizard dialog that shows an image on the left and a CardLayout of Slide pages on the right,
 * above a row of Cancel, Delete, Back, Next, Finish and Help buttons. Slides are added with
 * addSlide, stored in a Vector in order, and become cards keyed by their labels. currentSlide
 * holds the index of the slide on display. Every button routes through actionPerformed, which
 * looks at the button's component name, calls the matching do method, and brackets the call with
 * busy and ready. Back and Next move to the nearest active slide. synchronize recomputes which
 * buttons are enabled. Subclasses override finish and delete to act on the current slide.
 */
package candle.kjr.swing.wizard;

import candle.kjr.help.HelpManager;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;
import candle.kjr.resources.KjrImageBundle;
import candle.kjr.swing.BaseDialog;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * @version 1.4
 */
public abstract class WizardDialog extends BaseDialog implements ActionListener,
																KjrIds
{
    static Unit unit = null;

    private Bundle bundle = KjrBundle.getBundle();

    private Bundle imageBundle = KjrImageBundle.getBundle();

    /**
     * Static but reassigned by each constructor, so all wizards share the image loaded last.
     */
    private static ImageIcon defaultImage;

    private Vector slides;

    /**
     * Index into slides; showSlide sets it from indexOf, so a slide that isn't in the list gives
     * -1 and getCurrentSlide then returns null.
     */
    private int currentSlide;

    private JPanel mainPanel;

    private JLabel currentImage;

    private JPanel cardPanel;

    private CardLayout cardPanelLayout;

    private JButton cancel;

    private JButton delete;

    private JButton back;

    private JButton next;

    private JButton finish;

    private JButton help;

    public WizardDialog(Container parent, String title, Applet applet)
    {
        super(parent, true);

        JComponent content = (JComponent) getContentPane();

        new Font("dialog", Font.PLAIN, 12);

        Dimension desktop = getToolkit().getScreenSize();

        // Preferred size, clamped to the screen below and then centred. For example, on a 1024x768
        // screen the dialog is placed at (127, 89); on a 640x480 screen it shrinks to 640x480 at
        // (0, 0).
        Dimension dialog = new Dimension(770, 590);

        GridBagConstraints grid = new GridBagConstraints();

        defaultImage = new ImageIcon(imageBundle.getImage("KJR200A"));

        slides = new Vector();

        currentSlide = 0;

        if (dialog.height > desktop.height)
        {
            dialog.height = desktop.height;
        }

        if (dialog.width > desktop.width)
        {
            dialog.width = desktop.width;
        }

        setSize(dialog);

        setLocation((desktop.width - dialog.width) / 2,
                    (desktop.height - dialog.height) / 2);

        setResizable(true);

        setTitle(title);

        cancel = new JButton(bundle.getMnemonicString("KJR020").toString());

        addControl(cancel);

        // These component names are the keys actionPerformed matches on, so each name and its
        // branch must change together.
        cancel.setName("WizardDialog._cancel");

        cancel.addActionListener(this);

        delete = new JButton(bundle.getMnemonicString("KJR049A").toString());

        addControl(delete);

        delete.setName("WizardDialog._delete");

        // Delete starts disabled; only a slide's synchronize override can enable it.
        delete.setEnabled(false);

        delete.setMnemonic(bundle.getMnemonic("KJR049A"));

        delete.addActionListener(this);

        back = new JButton(bundle.getMnemonicString("KJR049B").toString());

        addControl(back);

        back.setName("WizardDialog._back");

        back.setMnemonic(bundle.getMnemonic("KJR049B"));

        back.addActionListener(this);

        next = new JButton(bundle.getMnemonicString("KJR049C").toString());

        addControl(next);

        next.setName("WizardDialog._next");

        next.setMnemonic(bundle.getMnemonic("KJR049C"));

        next.addActionListener(this);

        finish = new JButton(bundle.getMnemonicString("KJR049D").toString());

        addControl(finish);

        finish.setName("WizardDialog._finish");

        finish.setMnemonic(bundle.getMnemonic("KJR049D"));

        finish.addActionListener(this);

        help = new JButton(bundle.getMnemonicString("KJRa048").toString());

        addControl(help);

        help.setName("WizardDialog._help");

        help.setMnemonic(bundle.getMnemonic("KJRa048"));

        help.addActionListener(this);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 7));

        controls.add(cancel);

        controls.add(delete);

        controls.add(new JSeparator());

        controls.add(back);

        controls.add(next);

        controls.add(new JSeparator());

        controls.add(finish);

        controls.add(help);

        currentImage = new JLabel(defaultImage);

        currentImage.setBorder(BorderFactory.createLoweredBevelBorder());

        cardPanel = new JPanel(new CardLayout());

        cardPanel.setName("WizardDialog._panel");

        cardPanel.setBorder(BorderFactory.createEmptyBorder(2, 12, 2, 3));

        cardPanelLayout = (CardLayout) cardPanel.getLayout();

        mainPanel = new JPanel(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The image occupies column 0 with no weight, so it keeps its preferred size.
        grid.anchor     = GridBagConstraints.WEST;
        grid.fill       = GridBagConstraints.NONE;
        grid.gridx      = 0;
        grid.gridy      = 0;
        grid.gridwidth  = 1;
        grid.gridheight = 1;
        grid.weightx    = 0.0;
        grid.weighty    = 0.0;

        mainPanel.add(currentImage,grid);

        grid.anchor     = GridBagConstraints.CENTER;
        grid.fill       = GridBagConstraints.BOTH;
        grid.gridx      = 1;
        grid.gridy      = 0;
        grid.gridwidth  = 2;
        grid.gridheight = 1;
        // The card panel spans the remaining columns and takes all the extra space as the dialog
        // is resized.
        grid.weightx    = 1.0;
        grid.weighty    = 1.0;

        mainPanel.add(cardPanel,grid);

        content.setLayout(new BorderLayout());

        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        content.add(mainPanel,"Center");

        content.add(controls,"South");
    }

    public void setImageVisible(boolean visible)
    {
        // GridBagLayout skips invisible components, so hiding the image lets the card panel take
        // over its width once the panel is laid out and validated again.
        currentImage.setVisible(visible);

        mainPanel.doLayout();

        mainPanel.invalidate();

        mainPanel.validate();

        mainPanel.repaint();
    }

    public void actionPerformed(ActionEvent event)
    {
        Component component = (Component) event.getSource();

        String name = component.getName();

        // busy marks the dialog as busy, and synchronize skips its button updates until ready is
        // called.
        busy();

        if (name.equals("WizardDialog._cancel"))
        {
            doCancel(event);
        }
        else if (name.equals("WizardDialog._delete"))
        {
            doDelete(event);
        }
        else if (name.equals("WizardDialog._back"))
        {
            doBack(event);
        }
        else if (name.equals("WizardDialog._next"))
        {
            doNext(event);
        }
        else if (name.equals("WizardDialog._finish"))
        {
            doFinish(event);
        }
        else if (name.equals("WizardDialog._help"))
        {
            doHelp(event);
        }

        ready();
    }

    public int addSlide(Slide slide)
    {
        // Returns the index at which the slide was stored, or -1 for a null slide; the first slide
        // added gets 0.
        int count = -1;

        busy();

        if (slide != null)
        {
            count = slides.size();

            cardPanel.add(slide,slide.getLabel());

            slides.addElement(slide);
        }

        ready();

        return count;
    }

    public void close()
    {
        // Goes through the same path as pressing Cancel, ending in doCancel.
        cancel.doClick();
    }

    static
    {
        unit = new Unit("WizardDialog", "candle.kjr.swing.wizard", "1.4");
    }

    public void cleanup()
    {
        Enumeration enumeration = null;

        Slide slide = null;

        Function function = null;

        function = unit.entry(entryOf.Public, "cleanup()");

        // The base class is cleaned up before the buttons lose their listeners and the panels are
        // emptied.
        super.cleanup();

        cancel.removeActionListener(this);

        delete.removeActionListener(this);

        back.removeActionListener(this);

        next.removeActionListener(this);

        finish.removeActionListener(this);

        help.removeActionListener(this);

        if (mainPanel != null)
        {
            mainPanel.removeAll();

            mainPanel = null;
        }

        if (cardPanel != null)
        {
            cardPanel.removeAll();

            cardPanel = null;
        }

        if (slides != null)
        {
            enumeration = slides.elements();

            while (enumeration.hasMoreElements())
            {
                slide = (Slide) enumeration.nextElement();

                // Each slide's cleanup also drops its reference to this wizard. After this method
                // the slide list and buttons are null, so navigation and synchronize must not be
                // used again.
                slide.cleanup();
            }

            slides.removeAllElements();

            slides     = null;
            slide      = null;
            enumeration = null;
        }

        bundle      = null;
        imageBundle = null;
        currentImage = null;
        cardPanelLayout   = null;
        cancel  = null;
        delete = null;
        back   = null;
        next   = null;
        finish = null;
        help   = null;

        function.exit();
    }

    /**
     * The default accepts and does nothing; doDelete ignores the result.
     */
    public boolean delete(Slide slide)
    {
        return true;
    }

    public void doBack(ActionEvent event)
    {
        Slide slide = getPreviousSlide();

        if (slide != null)
        {
            showSlide(slide);
        }
    }

    public void doCancel(ActionEvent event)
    {
        // Cancel closes with 0 and Finish closes with 1, so callers can tell the two outcomes
        // apart.
        close(0);

        end();
    }

    public void doDelete(ActionEvent event)
    {
        Slide current = getCurrentSlide();

        delete(current);
    }

    public void doFinish(ActionEvent event)
    {
        Slide current = getCurrentSlide();

        // A finish override that returns false keeps the dialog open on the current slide.
        if (finish(current))
        {
            close(1);

            end();
        }
    }

    public void doHelp(ActionEvent event)
    {
        // The help topic is fixed, whatever the subclass.
        HelpManager.loadTopic("kfw.dialog.linkwizard",null);
    }

    public void doNext(ActionEvent event)
    {
        Slide slide = getNextSlide();

        if (slide != null)
        {
            // The target slide's prepare can veto the move, leaving the current slide showing.
            if (slide.prepare())
            {
                showSlide(slide);
            }
        }
    }

    public boolean finish(Slide slide)
    {
        return true;
    }

    public Slide getCurrentSlide()
    {
        Slide slide = null;

        // Returns null when there are no slides or when currentSlide is out of range.
        if ((currentSlide >= 0) && (currentSlide < slides.size()))
        {
            slide = (Slide) slides.elementAt(currentSlide);
        }

        return slide;
    }

    public Slide getFirstSlide()
    {
        Slide slide = null;

        Slide temp = null;

        int index = -1;

        // Scans upward from index 0 and returns the first active slide, or null if none is active.
        do
        {
            index++;

            if (index >= slides.size())
            {
                break;
            }

            temp = (Slide) slides.elementAt(index);

            if (temp.isActive())
            {
                slide = temp;

                break;
            }
        }
        while (true);

        return slide;
    }

    public Slide getLastSlide()
    {
        Slide slide = null;

        Slide temp = null;

        // Scans downward from the end; this is the slide on which synchronize enables Finish.
        int index = slides.size();

        do
        {
            index--;

            if (index < 0)
            {
                break;
            }

            temp = (Slide) slides.elementAt(index);

            if (temp.isActive())
            {
                slide = temp;

                break;
            }
        }
        while (true);

        return slide;
    }

    public Slide getNextSlide()
    {
        Slide slide = null;

        Slide temp = null;

        // Starts after the current index and skips inactive slides. With slides [A active, B
        // inactive, C active] and current 0, index 1 is skipped and C is returned.
        int index = currentSlide;

        do
        {
            index++;

            if (index >= slides.size())
            {
                break;
            }

            temp = (Slide) slides.elementAt(index);

            if (temp.isActive())
            {
                slide = temp;

                break;
            }
        }
        while (true);

        return slide;
    }

    public Slide getPreviousSlide()
    {
        Slide slide = null;

        Slide temp = null;

        int index = currentSlide;

        do
        {
            index--;

            // The upper bound also stops the scan when currentSlide lies past the end of the list.
            if ((index < 0) || (index >= slides.size()))
            {
                break;
            }

            temp = (Slide) slides.elementAt(index);

            if (temp.isActive())
            {
                slide = temp;

                break;
            }
        }
        while (true);

        return slide;
    }

    public int getSlideCount()
    {
        return slides.size();
    }

    public Enumeration getSlides()
    {
        // The enumeration runs over the live Vector, not a copy.
        return slides.elements();
    }

    public void removeSlide(Slide slide)
    {
        int index = -1;

        if ((index = slides.indexOf(slide)) >= 0)
        {
            cardPanel.remove(slide);

            slides.removeElementAt(index);

            slide.cleanup();

            // Removing the slide on display jumps to the first card, whether or not that card is
            // active. Removing an earlier slide shifts the index down, so the same slide stays
            // current: with current 3, removing index 1 leaves current 2.
            if (currentSlide == index)
            {
                cardPanelLayout.first(cardPanel);

                currentSlide = 0;
            }
            else if (currentSlide > index)
            {
                currentSlide--;
            }
        }
    }

    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Each time the dialog is shown it restarts at the first active slide, and button
            // states are set before the dialog appears.
            showSlide(getFirstSlide());

            synchronize();
        }

        super.setVisible(visible);
    }

    public void showSlide(Slide slide)
    {
        if (slide != null)
        {
            ImageIcon image;

            // Falls back to the shared default image when the slide has none, so an image from a
            // previous slide never lingers.
            if ((image = slide.getImage()) != null)
            {
                currentImage.setIcon(image);
            }
            else
            {
                currentImage.setIcon(defaultImage);
            }

            cardPanelLayout.show(cardPanel,slide.getLabel());

            currentSlide = slides.indexOf(slide);
        }
    }

    public void synchronize()
    {
        super.synchronize();

        // Skipped while busy and after cleanup, which sets slides to null.
        if ((isBusy() == false) && (slides != null))
        {
            Slide current = getCurrentSlide();

            back.setEnabled(getPreviousSlide() != null);

            next.setEnabled(getNextSlide() != null);

            // Finish is enabled only on the last active slide, so a wizard with a trailing
            // inactive slide enables it on the slide before.
            finish.setEnabled(current == getLastSlide());

            if (current != null)
            {
                // The slide gets the last word and may override the states set just above,
                // including Delete.
                current.synchronize(delete, back, next, finish);
            }

            help.setEnabled(true);
        }
    }
}
