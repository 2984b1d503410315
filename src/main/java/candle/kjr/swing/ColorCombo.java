/*
 * Lets any object appear in ColorComboBox by supplying a display name, an id used in matching, and
 * a colour.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.awt.Color;

public interface ColorCombo
{
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   String getNameForColorCombo();

   String getIdForColorCombo();

   Color getColorForColorCombo();
}
