package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.util.Threshold;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * This class is like a regular JLabel class except that there can
 * be a colored little box drawn and placed inside the border just
 * left of any other text.  The color of this little box can be set
 * independently of the color of the label as a whole.
 * 
 */
public class StateLabel extends JLabel {
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   /**
    * Null for the Threshold and Image constructors; the box methods then fall back to the
    * background color and the icon.
    */
   private colorBox clrBox;
   private int fontHeight;

   /**
    * Creates a label with color white and nothing more.
    */
   public StateLabel() {
      this(Color.white, "");
   }

   /**
    * Creates a label with the given box color and text
    */
   public StateLabel(Color boxColor, String labelString) {
      super(labelString);
      // The box side equals the font's line height.
      int height = getFontMetrics(this.getFont()).getHeight();
      clrBox = new colorBox(boxColor, height);
      setIcon(clrBox);
      setOpaque(true);
   }

   /**
    * Creates a label with the name, colors and eventImage of 
    * the given threshold.  The label will only use the fore/background color 
    * and will not paint the box
    */
   public StateLabel(Threshold thres) {
      super(thres.name());
      setBorder(BorderFactory.createEmptyBorder(0,6,0,6));//top, left, bottom, right
      setBackground(thres.backgroundColor());
      setForeground(thres.foregroundColor());
      // Field initializers run before this constructor body, so textFontBold is already set here.
      setFont(textFontBold);
      Image eventImage = thres.eventImage();
      if (eventImage != null) {
         setIcon(new ImageIcon(eventImage));
      }
      setOpaque(true);
   }
   
   /**
    * Creates a label with the given background color, and the given image as the
    * icon.
    */
   public StateLabel(Image img, Color clr) {
      setBorder(BorderFactory.createEmptyBorder(0,6,0,6));//top, left, bottom, right
      setBackground(clr);
      if (img != null) {
         setIcon(new ImageIcon(img));
      }
      setOpaque(true);
   }

   /**
    * Change the color of the box
    */
   public Color setBoxColor(Color newClr) {
      if (clrBox != null) {
         return clrBox.setColor(newClr);
      } else {
         Color oldClr = getBackground();
         setBackground(newClr);
         return oldClr;
      }
   }

   /**
    * Return the color of the box
    */
   public Color getBoxColor() {
      if (clrBox != null) {
         return clrBox.getColor();
      } else {
         return getBackground();
      }
   }

   /**
    * Set the size of the box to the given percentage
    */
   public int setBoxRelativeSize(int percentMultiplier) {
      // For example, a 16px box at 150 becomes 24. Integer division truncates, and a result of 0
      // or less leaves the size unchanged.
      return setBoxSize((getBoxSize()*percentMultiplier)/100);
   }
   
   /**
    * Increase/decrease the size of the box
    */
   public int setBoxIncrementalSize(int multiplier) {
      // A negative argument shrinks the box; results of 0 or less are ignored.
      return setBoxSize(getBoxSize()+multiplier);
   }

   /**
    * Set the size of the box (width and height)
    */
   public int setBoxSize(int height) {
      if (clrBox != null) {
         return clrBox.setHeight(height);
      } else {
         // Without a box nothing is resized; the current icon height is returned.
         return getIcon().getIconHeight();
      }
   }

   /**
    * Return the size of the box.
    */
   public int getBoxSize() {
      if (clrBox != null) {
         return clrBox.getIconHeight();
      } else {
         return getIcon().getIconHeight();
      }
   }

   /**
    * Class used to create a box of one color that is as high as the height
    * of the font
    */
   public class colorBox implements Icon {
      private int pixels;
      private Color boxColor;

      /**
       * The same size is used for both width and height.
       */
      colorBox (Color newColor, int size) {
         boxColor = newColor;
         pixels = size;
      }

      public void paintIcon(Component c, Graphics g, int x, int y) {
         g.setColor(boxColor);
         // Drawn as a raised 3D square at the icon's position.
         g.fill3DRect(x, y, pixels, pixels, true);
      }

      public int getIconWidth() {
         return pixels;
      }

      public int getIconHeight() {
         return pixels;
      }

      private Color setColor(Color newClr) {
         Color oldClr = this.boxColor;
         this.boxColor = newClr;
         return oldClr;
      }

      private Color getColor() {
         return this.boxColor;
      }

      private int setHeight(int newHeight) {
         int oldHeight = this.pixels;
         // Sizes of 0 or less are ignored. The previous size is returned either way.
         if (newHeight > 0) {
            this.pixels = newHeight;
         }
         return oldHeight;
      }
   }

   /**
    * Each label gets its own font instance.
    */
   private Font textFontBold    = new Font("SansSerif", Font.BOLD, 12);
}
