package candle.kjr.swing;

import java.awt.Image;

/**
 * A Component whose image can change over a fixed period of time.
 * 
 */
public interface Animated extends Runnable {

	/**
	 * The suggested interval between image updates in milliseconds.
	 */
	static public final long REPAINT_INTERVAL = 100;

	/**
	 * The Image for this component.
	 */
	public Image getImage();

	/**
	 * Sets the currently displayed image.
	 * @param image The Image.
	 */
	public void setImage(Image image);

	/**
	 * Starts the animation.
	 */
	public void start();

	/**
	 * Stops the animation.
	 */
	public void stop();
}
