package candle.kjr.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 *
 * A panel which is filled with a tiled image
 *
 */
public class TiledPanel extends JComponent {
    
    // use a texture or a solid color fill
    private static boolean doTexture = (System.getProperty("os.name", "")).indexOf("Windows") != -1;
    
    private Image image;
    private Color borderColor;
    private TexturePaint texturePaint;
    
    /**
     *
     * constructor
     * @param theImage - the image to tile
     *
     */
    public TiledPanel(ImageIcon theImage)
    {
        this(theImage, null);
    } // TiledPanel constructor
    
    /**
     *
     * constructor
     *
     * @param theImage - the image to tile
     * @param bColor - a border color, can be null
     *
     */
    public TiledPanel(ImageIcon theImage, Color bColor)
    {
        // The component reports itself non-opaque, so whatever lies behind it is painted first,
        // even though the fill covers the clip.
        setOpaque(false);
        image = theImage.getImage();
        borderColor = bColor;
    } // TiledPanel construtor
    
    
    /**
     *
     * paint the pane
     * @param g - the Graphics context
     */
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = ((Graphics2D) g);
        // Any failure drops the rest of this paint, border included.
        try
        {
            // doTexture is decided once, when the class loads. The image is tiled only on Windows;
            // elsewhere the same solid color is used.
            if (doTexture)
            {
                // The texture is built on the first paint and cached. If it cannot be built, for
                // example before the image has loaded or while the component is not displayable,
                // the exception is swallowed and the next paint tries again.
                if (texturePaint == null)
                {
                    BufferedImage bufferedImage = (BufferedImage) createImage(image.getWidth(this),  image.getHeight(this));
             
                    Rectangle textureRect = bufferedImage.getRaster().getBounds();
                    Graphics imageGraphics = bufferedImage.getGraphics();
                    // The tile is filled with the backdrop color before the image is drawn, so
                    // transparent pixels show that color.
                    imageGraphics.setColor(new Color(213, 216, 225));
                    imageGraphics.fillRect(textureRect.x, textureRect.y,  textureRect.width, textureRect.height);
                    imageGraphics.drawImage(image, 0, 0, this);
                    // The texture rectangle starts at 0,0, so the tiles line up with the
                    // component's own origin.
                    texturePaint = new TexturePaint(bufferedImage, textureRect);
                }
                g2.setPaint(texturePaint);
                g2.fill(g2.getClip());
            }
            else
            {
                g2.setColor(new Color(213, 216, 225));
                g2.fill(g2.getClip());
            }
            if (borderColor != null)
            {
                g.setColor(borderColor);
                // drawRect covers width+1 by height+1 pixels, hence the minus one. On a 100 by 50
                // panel it spans pixels 0 to 99 and 0 to 49.
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }
        }
        catch (Exception ignore)
        {
            // suppress the paint on error
        }
    } // paintComponent
    
} // TiledPanel class
