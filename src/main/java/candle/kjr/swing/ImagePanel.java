package candle.kjr.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.SpringLayout;

/**
 * This class will put a picture on a panel. Other components can be added
 * to the display using a fixed (top, left) offset.
 *
 */

public class ImagePanel
	extends JComponent
{
	private SpringLayout layout = null;
	private Image image = null;
	private Image scaledImage = null;

	/**
	 * Constructs a new ImagePanel with the specified image.
	 * @param img The image to display in the panel
	 */
	public ImagePanel(Image img)
	{
		image = img;
		// Until the first setBounds with nonzero size, paintComponent draws the original image
		// unscaled.
		scaledImage = img;
		layout = new SpringLayout();
		// The image must already be loaded. Otherwise getWidth and getHeight return -1.
		setPreferredSize(new Dimension(img.getWidth(null), img.getHeight(null)));
		setLayout(layout);
	}

	/**
	 * Sets the bounds of this panel, and creates a scaled picture.
	 * @param x The new x-coordinate of this component 
	 * @param y The new y-coordinate of this component 
	 * @param width The new width of this component 
	 * @param height The new height of this component 
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		// A zero width or height keeps the previous scaled image. Any other call rescales, even at
		// an unchanged size.
		if (width != 0 && height != 0)
			scaledImage = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		super.setBounds(x, y, width, height);
	}

	/**
	 * Paint method for this component.
	 * @param g The graphics used to draw this component
	 */
	public void paintComponent(Graphics g)
	{
		// Draw the scaled image at the top left corner.
		g.drawImage(scaledImage, 0, 0, null);
	}


	/**
	 * Adds a component at the given origin of this panel.
	 * @param comp The component to add to this panel
	 * @param left The distance from the left side of this panel
	 * @param top The distance from the top of this panel
	 */
	public void addComponentAt(JComponent comp, int left, int top)
	{
		add(comp);
		// Non-opaque so the image shows through. Offsets are fixed pixels from the top-left and do
		// not follow image scaling.
		comp.setOpaque(false);
		layout.putConstraint(SpringLayout.WEST, comp, left, SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.NORTH, comp, top, SpringLayout.NORTH, this);
	}
}
