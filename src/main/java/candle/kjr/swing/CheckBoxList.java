/*
 * Shows a single-selection list whose model items are JCheckBox objects drawn directly as the
 * cells. A mouse press on a row, or Space on the selected row, toggles that row's check state,
 * which is separate from list selection. The inner renderer restyles the model's own check box
 * each time a cell is painted.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class CheckBoxList extends JList {

   public static final String IBMCopyright = JR_Globals.IBMCopyright;
   Font textFont = new Font("SansSerif", Font.PLAIN, 12);
   Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 4);
   /**
    * The selected row gets the look-and-feel focus border; other rows get noFocusBorder, whose
    * 1,1,1,4 insets give matching padding.
    */
   Border focusBorder = UIManager.getBorder(
                               "List.focusCellHighlightBorder");

   public CheckBoxList() {
      setCellRenderer(new CheckBoxCellRenderer());
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            // locationToIndex returns the nearest row and -1 only for an empty list, so a press
            // below the last row toggles the last box.
            int index = locationToIndex(e.getPoint());
            if (index != -1) {
               // Every model element must be a JCheckBox; any other type fails this cast.
               JCheckBox jcb = (JCheckBox) getModel().
                                   getElementAt(index);
               jcb.setSelected(!jcb.isSelected());
               // .Repaint so the toggled check box shows.
               revalidate();
               repaint();
            }
         }
      });
      addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent kke) {
            if (kke.getKeyCode() == KeyEvent.VK_SPACE) {
               // Space acts on the selected row only; with no selection, the key does nothing.
               int index = getSelectedIndex();
               if (index != -1) {
                  JCheckBox jcb = (JCheckBox) getModel().
                                       getElementAt(index);
                  jcb.setSelected(!jcb.isSelected());
                  // .Repaint so the toggled check box shows.
                  // .Same in the mouse listener.
                  revalidate();
                  repaint();
               }
            }
         }
      });
   }

   protected class CheckBoxCellRenderer implements ListCellRenderer
   {
      public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
         // The returned component is the model's own check box, so the styling below changes the
         // stored objects themselves.
         JCheckBox checkbox = (JCheckBox) value;
         checkbox.setBackground(isSelected ? getSelectionBackground() : getBackground());
         checkbox.setForeground(isSelected ? getSelectionForeground() : getForeground());
         checkbox.setEnabled(isEnabled());
         checkbox.setFont(textFont);
         checkbox.setFocusPainted(false);
         checkbox.setBorderPainted(true);
         // The border follows isSelected, not cellHasFocus, so the selected row always carries the
         // focus border.
         checkbox.setBorder(isSelected ? focusBorder : noFocusBorder);
         return checkbox;
      }
   }

   public void setSelectedIndexAndCheckBox(int index)
   {
      // Selects the row and checks its box but never unchecks others. The index must be valid,
      // since getElementAt is called on it directly.
      setSelectedIndex(index);
      ((JCheckBox) getModel().getElementAt(index)).setSelected(true);
   }
}
