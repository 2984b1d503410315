package candle.kjr.swing;

import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrImageBundle;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Forward arrow button.
 * 
 */

public class ForwardArrowButton
    extends JButton
{
    /**
     * Dummy to hold IBMCopyright
     */
    public static final String IBMCopyright = candle.kjr.JR_Globals.IBMCopyright;

/**
 * Creates a forward arrow button.
 **/
public ForwardArrowButton()
{
    Bundle bundle = KjrImageBundle.getBundle(); // get the bundle interface
    // The icon comes from the image bundle by its resource key.
    setIcon( new ImageIcon( bundle.getImage( "KJR201A" ) ) );
}


/**
 * Returns the preferred size of this button.
 *
 * @return The preferred size
 **/
public Dimension getPreferredSize()
{
    // The minimum size is reported as preferred, so layouts that honour preferred size keep the
    // button at its UI minimum.
    return( getMinimumSize() );
}
}
