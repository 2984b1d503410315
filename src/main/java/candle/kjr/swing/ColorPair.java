/*
 * An immutable foreground and background colour pair, black on white by default, that applyTo
 * copies onto any AWT component.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.awt.Color;
import java.awt.Component;

public class ColorPair
{
   private final static String C = JR_Globals.IBMCopyright;

   private final Color fg_;
   private final Color bg_;

   public ColorPair () {
      this (Color.BLACK, Color.WHITE);
   }

   public ColorPair (final Color fg, final Color bg) {
      fg_ = fg;
      bg_ = bg;
   }

   public final void applyTo (java.awt.Component c)
   {
      c.setForeground (fg_); c.setBackground (bg_);
   }
}
