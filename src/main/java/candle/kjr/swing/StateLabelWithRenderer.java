/*
 * Draws a StateLabel whose area right of its box icon is repainted as a plain text cell,
 * highlighted when selected in an open dropdown. The nested renderer stores the selection state
 * and the row index on each label value before returning that same label, so the flags reflect
 * that value's most recent render.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class StateLabelWithRenderer extends StateLabel {
private        static final     String IBMCopyright   = JR_Globals.IBMCopyright;

   private boolean wasSelected = false;
   private boolean isInDropdown = false;

   /**
    * Constructor
    */
   public StateLabelWithRenderer(Color initialColor, String initialText) {
      super(initialColor, initialText);
   }

   /**
    * Paint
    */
   public void paint(Graphics g) {
      super.paint(g);

      if (wasSelected && isInDropdown) {
         g.setColor(SystemColor.textHighlight);
      } else {
         g.setColor(SystemColor.text);
      }
      Icon icon = getIcon();
      // The fill starts one pixel past the icon width, so the colored box drawn by super.paint
      // stays visible; the text is drawn 4 pixels further right and 3 pixels above the bottom
      // edge.
      int leftEdgeWhite = icon.getIconWidth()+1; 
      g.fillRect(leftEdgeWhite, 0,
                 getWidth() - leftEdgeWhite, getHeight());

      if (wasSelected && isInDropdown) {
         g.setColor(SystemColor.textHighlightText);
      } else {
         g.setColor(SystemColor.textText);
      }
      g.drawString(getText(), leftEdgeWhite+4, getHeight()-3);
   }

   /**
    * List cell renderer for StateLabelWithRenderer items
    */
   public static class StateLabelRenderer implements ListCellRenderer {
      public Component getListCellRendererComponent(
             JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         if (value instanceof StateLabelWithRenderer) {
            StateLabelWithRenderer label = (StateLabelWithRenderer) value;
            label.wasSelected = isSelected;
            // A JComboBox renders its closed display with index -1, so such a label counts as
            // outside the dropdown and is painted without highlight.
            label.isInDropdown = index >= 0;
            return label;
         } else {
            if (value instanceof Component) {
               return (Component) value;
            } else {
               // Values that are neither labels nor components get a new white-box label showing
               // their string, or empty text for null.
               return new StateLabelWithRenderer(Color.white, value == null ? "" : value.toString());
            }
         }
      }
   }
}
