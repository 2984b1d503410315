package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.swing.ColorCombo;

import java.awt.Color;
import java.awt.Image;

/**
 * A severity (state) threshold: its name, the colours it is shown in and the
 * image of an event at this severity. It can be an item of a ColorComboBox.
 */
public class Threshold implements ColorCombo
{
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   private String name;
   private Color background;
   private Color foreground;
   private Image eventImage;

   /**
    * @param name        name of the threshold (e.g. "Critical")
    * @param background  background colour of the state
    * @param foreground  text colour of the state
    * @param eventImage  image of an event at this state, may be null
    */
   public Threshold(String name, Color background, Color foreground, Image eventImage)
   {
      this.name = name;
      this.background = background;
      this.foreground = foreground;
      this.eventImage = eventImage;
   }

   public String name()
   {
      return name;
   }

   public Color backgroundColor()
   {
      return background;
   }

   public Color foregroundColor()
   {
      return foreground;
   }

   public Image eventImage()
   {
      return eventImage;
   }

   public String getNameForColorCombo()
   {
      return name;
   }

   public String getIdForColorCombo()
   {
      return name;
   }

   public Color getColorForColorCombo()
   {
      return background;
   }
}
