package candle.kjr.swing;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * This class provides utilities to combine images.
 *
 */

public class ImageUtil
{
	/**
	 * Takes an array of images and concatenates them horizontally into a single image.
	 * @param images array of Images
	 * @param imageType Type of image to return (for example, BufferedImage.TYPE_4BYTE_ABGR)
	 * @return an Image
	 */
	public static BufferedImage concatenate(Image[] images, int imageType)
	{
		// The result is as wide as all images together and as tall as the tallest; for example,
		// 16x16 and 32x24 give 48x24.
		int width = 0;
		int height = 0;
		int i = 0;

		for (i=0; i<images.length; i++)
		{
			Image img = images[i];

			// Images must be loaded, because with a null observer an unloaded image reports -1.
			width += img.getWidth(null);

			int h = img.getHeight(null);
			if (h > height)
			{
				height = h;
			}
		}

		// An empty array gives width 0, and BufferedImage throws IllegalArgumentException. Below
		// shorter images the pixels keep their initial zero value, which is transparent for ARGB
		// types.
		BufferedImage newImg = new BufferedImage(width, height, imageType);
		Graphics g = newImg.getGraphics();
		int xLoc = 0;

		for (i=0; i<images.length; i++)
		{
			Image img = images[i];
			g.drawImage(img, xLoc, 0, null);
			// Advancing by the same widths summed above makes the images abut, with no gap or
			// overlap.
			xLoc += img.getWidth(null);
		}

		return newImg;
	}

	/**
	 * Concatenates 2 images horizontally into a single image.
	 * @param img1 First Image
	 * @param img2 Second Image
	 * @param imageType Type of image to return (for example, BufferedImage.TYPE_4BYTE_ABGR)
	 * @return a BufferedImage object
	 */	
	public static BufferedImage concatenate(Image img1, Image img2, int imageType)
	{
		return concatenate(new Image[] {img1, img2}, imageType);
	}

	/**
	 * Concatenates 2 images horizontally into a single image - uses
	 * BufferedImage.TYPE_INT_ARGB
	 * @param img1 First Image
	 * @param img2 Second Image
	 * @return a BufferedImage object
	 */	
	public static BufferedImage concatenate(Image img1, Image img2)
	{
		// TYPE_INT_ARGB keeps the source transparency.
		return concatenate(img1, img2, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Concatenates 2 images horizontally into a single image - uses
	 * BufferedImage.TYPE_INT_ARGB
	 * @param icon1 First ImageIcon
	 * @param icon2 Second ImageIcon
	 * @return a BufferedImage object
	 */	
	public static BufferedImage concatenate(ImageIcon icon1, ImageIcon icon2)
	{
		return concatenate(icon1.getImage(), icon2.getImage());
	}

	/**
	 * Combines two icons into one icon
	 * @param icon1 first icon
	 * @param icon2 second icon
	 * @return The combined icon
	 */
	public static ImageIcon combine(ImageIcon icon1, ImageIcon icon2) {
		return new ImageIcon(concatenate(icon1,icon2));
	}
	
	/**
	 * Convenience method that combines two images into one icon
	 * @param img1 First image
	 * @param img2 Second image
	 * @return The combined icon
	 */
	public static ImageIcon combine(Image img1, Image img2) {
		return new ImageIcon(concatenate(img1,img2));
	}

}
