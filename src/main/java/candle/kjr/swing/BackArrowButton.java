package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrImageBundle;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This provides a simple button that shows a back arrow icon.
 */

public class BackArrowButton extends JButton {
    public static final String IBMCopyright = JR_Globals.IBMCopyright;

    public BackArrowButton() {
        super();
        Bundle bundle = KjrImageBundle.getBundle();
        // The icon is fetched from the shared image bundle once, when the button is built.
        ImageIcon im = new ImageIcon(bundle.getImage("KJR201"));  //$NON-NLS-1$
        setIcon(im);
    }

    /**
     * The preferred size is the minimum size of the button.
     */
    public Dimension getPreferredSize() {
        // Layouts that honor preferred size therefore give the button no more room than its
        // minimum size.
        Dimension d = getMinimumSize();
        return d;
    }

}
