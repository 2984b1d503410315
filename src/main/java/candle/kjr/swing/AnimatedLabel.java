package candle.kjr.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label that is repainted periodically by a background thread, so that
 * an animated image in its icon is kept up to date.
 * <p>
 *  <b>Note:</b>This class is not protected with respect to threading
 *  issues.
 * 
 */
public class AnimatedLabel extends JLabel implements Animated {

	/**
	 * Non-null only between start and stop; stop interrupts the thread and clears this field.
	 */
	private Thread animator = null;

	/**
	 * Constructs an <code>AnimatedLabel</code> with no image.
	 */
	public AnimatedLabel() {
		super();
	}

	/**
	 * Constructs an <code>AnimatedLabel</code> with the specified image.
	 * Result from JLabel(<code>image</code>).
	 * @param image The Icon of the label.
	 */
	public AnimatedLabel(Icon image) {
		super(image);
	}

	/**
	 * Constructs an <code>AnimatedLabel</code> with the specified image and 
	 * horizontal alignment. Result from JLabel(<code>image</code>,
	 * <code>horizontalAlignment</code>).
	 * @param image The Icon of the label.
	 * @param horizontalAlignment The horizontal alignment choice.
	 */
	public AnimatedLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	/**
	 * Constructs an <code>AnimatedLabel</code> with the specified text.
	 * Result from JLabel(<code>text</code>).
	 * @param text The text of the label.
	 */
	public AnimatedLabel(String text) {
		super(text);
	}

	/**
	 * Constructs an <code>AnimatedLabel</code> with the specified text,
	 * image and horizontal alignment. Result from 
	 * JLabel(<code>text</code>, <code>image</code>,
	 * <code>horizontalAlignment</code>).
	 * @param text The text of the label.
	 * @param image The Icon of the label.
	 * @param horizontalAlignment The horizontal alignment choice.
	 */
	public AnimatedLabel(String text, Icon image, int horizontalAlignment) {
		super(text, image, horizontalAlignment);
	}

	/**
	 * Constructs an <code>AnimatedLabel</code> with the specified text and
	 * horizontal alignment. Result from JLabel(<code>text</code>, 
	 * <code>horizontalAlignment</code>).
	 * @param text The text of the label.
	 * @param horizontalAlignment The horizontal alignment choice.
	 */
	public AnimatedLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.Animated#getImage()
	 */
	public Image getImage() {
		Image image = null;
		Icon value = getIcon();
		if (value != null) {
			if (value instanceof ImageIcon) {
				image = ((ImageIcon) value).getImage();
			}
		}
		return image;
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.Animated#setImage(java.awt.Image)
	 */
	public void setImage(Image image) {
		Icon value = getIcon();
		// An existing icon that is not an ImageIcon is left as is, and the given image is ignored.
		if (value != null) {
			if (value instanceof ImageIcon) {
				((ImageIcon) value).setImage(image);
			}
		} else {
			// With no icon yet, a new ImageIcon wraps the image.
			setIcon(new ImageIcon(image));
		}
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.Animated#start()
	 */
	public void start() {
		if (animator == null) {
			animator = new Thread(this, "Animator");//$NON-NLS-1$
			animator.start();
		} else {
			// Reached only when start is called again before stop, because stop clears the field.
			animator.resume();
		}
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.Animated#stop()
	 */
	public void stop() {
		if (animator != null) {
			// The interrupt wakes the thread from sleep, and run returns.
			animator.interrupt();
			animator = null;
		}
	}

	/**
	 * Updates by simply calling paint.
	 * @param graphics
	 *            Graphics to use.
	 */
	public void update(Graphics graphics) {
		paint(graphics);
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(REPAINT_INTERVAL);
			} catch (InterruptedException _ex) {
				// Thread.sleep clears the interrupt flag when it throws, so the loop test would
				// not see the stop; returning here is what ends the thread.
				return;
			}
			// repaint only queues a request, so the painting itself happens on the event dispatch
			// thread every REPAINT_INTERVAL (100) ms.
			repaint();
		}
	}
}
