package candle.kjr.util;

import candle.kjr.JR_Globals;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The colours shared by the controls, taken from the current look and feel.
 */
public class Colors
{
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   /** Text of a table cell */
   public static Color tableText()
   {
      return color("Table.foreground", Color.black);
   }

   /** Text of a selected table cell */
   public static Color tableSelectedText()
   {
      return color("Table.selectionForeground", Color.white);
   }

   /** Background of a table cell */
   public static Color tableBackground()
   {
      return color("Table.background", Color.white);
   }

   /** Background of a selected table cell */
   public static Color tableSelectedBackground()
   {
      return color("Table.selectionBackground", Color.blue);
   }

   /** Title text of a titled border */
   public static Color borderTextForeground()
   {
      return color("TitledBorder.titleColor", Color.black);
   }

   private static Color color(String key, Color dflt)
   {
      Color c = UIManager.getColor(key);
      return (c != null) ? c : dflt;
   }
}
