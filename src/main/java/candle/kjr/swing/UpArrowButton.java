package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrImageBundle;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** 
 * Class used to draw a button with an up arrow.  
 *
 */

public class UpArrowButton extends JButton
{
	public static final String IBMCopyright =
		JR_Globals.IBMCopyright;

	public UpArrowButton()
	{
		Bundle b = KjrImageBundle.getBundle();
		ImageIcon img = new ImageIcon(b.getImage("KJR201B"));
		setIcon(img);

	}

	/**
	 * Reporting the minimum size as preferred keeps layouts from growing the button beyond its
	 * icon.
	 */
	public Dimension getPreferredSize()
	{
		return this.getMinimumSize();
	}
} // End UpArrowButton
