/*
 * A button that shows an icon image taken from the image bundle.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrImageBundle;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DownArrowButton extends JButton {
    
	
	public static final String IBMCopyright = JR_Globals.IBMCopyright;


	public DownArrowButton() {

		Bundle imageBundle = KjrImageBundle.getBundle();
		setIcon(new ImageIcon(imageBundle.getImage("KJR201C")));
	}

	public Dimension getPreferredSize() {

		// Layouts that honour preferred size get the minimum size, so the button stays as small as
		// its icon allows.
		return getMinimumSize();
	}
}
