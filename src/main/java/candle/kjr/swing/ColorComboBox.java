/*
 * Wraps a JComboBox inside a BorderLayout component and draws each item as a StateLabel. A
 * Threshold item is drawn in its own StateLabel form, or as just its event image on white when
 * image-only mode is on. Other ColorCombo items show their colour and name, and anything else
 * shows an empty label. Most public methods forward to the inner combo, so listeners, selection
 * and enabled state all live there. Strings and Colors passed to setSelectedItem are wrapped in
 * ColorComboItem and matched through its equals.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.util.Threshold;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class ColorComboBox extends JComponent
{
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   /**
    * Created at field initialisation and not reassigned in the code shown, so the null checks
    * below always pass.
    */
   private JComboBox component = new JComboBox();
   /**
    * Read on every render call, so a change takes effect at the next repaint.
    */
   private boolean renderImageOnly;

   class MyComboUI extends BasicComboBoxUI {
      public MyComboUI() {super();}
      public void paintCurrentValue( Graphics g,
                                     Rectangle bounds,
                                     boolean hasFocus) {
         ListCellRenderer renderer = comboBox.getRenderer();
         Component c;

         // .Render as selected only while focused and the popup is closed.
         if ( hasFocus && !isPopupVisible( ColorComboBox.this.component) ) {
            // An index of -1 asks the renderer for the box face rather than for a row in the popup
            // list.
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
         } else {
            c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
         }
         // Paints the rendered component into the combo's value area, using the given bounds.
         currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height);
      }
   }

   public boolean contains(Object o)
   {
      boolean rc = false;
      int cnt = component.getItemCount();
      for(int i=0;i<cnt;i++)
      {
         // Calls equals on each stored item with o as the argument, so ColorComboItem's name, id
         // and colour rules decide membership. It returns at the first match; rc stays false.
         if (component.getItemAt(i).equals(o))
         {
            return true;
         }
      }
      return rc;
   }

   public ColorComboBox() {
       super();

       component.setOpaque(true);

       component.setUI(new MyComboUI());
       component.setRenderer(new ListCellRenderer() {
          public Component getListCellRendererComponent(JList list, Object value, int index,
                                                        boolean isSelected, boolean cellHasFocus) {
             // Non-Threshold values fall back: a ColorCombo becomes a colour-and-name StateLabel,
             // and null or any other type becomes an empty JLabel.
             if (value == null || !(value instanceof Threshold))
             {
                return (value instanceof ColorCombo) ? new StateLabel(((ColorCombo)value).getColorForColorCombo(), ((ColorCombo)value).getNameForColorCombo()) : new JLabel("");
             }
             StateLabel sl = null;
             if (!renderImageOnly)
             {
                sl = new StateLabel((Threshold)value);
             }
             else
             {
                // Image-only mode draws the Threshold's event image on a white background.
                sl = new StateLabel(((Threshold)value).eventImage(),Color.white);

             }
             return sl;
          }
       });
       setRenderImageOnly (false);

       setLayout(new BorderLayout());
       add(component, BorderLayout.CENTER);
   }
   public void addItem(String colorName, Color color)
   {
      // The name serves as both name and id, with the given colour.
      addItem(new ColorComboItem(colorName, color));
   }
   public void addItem(ColorCombo item)
   {
      if (component != null)
      {
         component.addItem(item);
      }
   }
   public ColorCombo getSelectedItem()
   {
      if (component != null)
      {
         // Every item must be a ColorCombo for this cast; it returns null when nothing is
         // selected.
         return (ColorCombo) component.getSelectedItem();
      }
      else
      {
         return null;
      }
   }
   public Color getSelectedItemColor()
   {
      if (component != null)
      {
         return  ((ColorCombo) component.getSelectedItem()).
               getColorForColorCombo();
      }
      else
      {
         return Color.white;
      }
   }
   public String getSelectedItemName()
   {
      if (component != null)
      {
         return  ((ColorCombo) component.getSelectedItem()).
               getNameForColorCombo();
      }
      else
      {
         return "";
      }
   }

   public void setSelectedIndex(int index)
   {
      if (component != null)
      {
         component.setSelectedIndex(index);
      }
   }

   public int getSelectedIndex()
   {
      if (component != null)
      {
         return component.getSelectedIndex();
      }
      else
      {
         return -1;
      }
   }

   public void setSelectedItem(final Object data)
   {
       if (data instanceof ColorCombo)
       {
          // The inner combo selects an item equal to data. A ColorComboItem argument matches an
          // item with the same name, an item whose id equals its name, or, when either name is
          // empty, an item with the same colour.
          component.setSelectedItem ((ColorCombo)data);
       }
       else if (data instanceof String)
       {
          // A String s becomes an item named s with id s, so it selects the item whose name or id
          // is s.
          setSelectedItem(new ColorComboItem((String)data));
       }
       else if (data instanceof Color)
       {
          // A Color becomes an item with an empty name, so it selects an item by colour alone.
          // Arguments of any other type are ignored.
          setSelectedItem(new ColorComboItem((Color)data));
       }
   }

   public void setEnabled(boolean enabled)
   {
      if (component != null)
      {
         component.setEnabled(enabled);
      }
   }
   public boolean isEnabled()
   {
      if (component != null)
      {
         return component.isEnabled();
      }
      else
      {
         return false;
      }
   }
   public void addFocusListener (FocusListener fl)
   {
      // Any exception thrown while adding the focus listener is discarded.
      try
      {
         if (component != null)
         {
            component.addFocusListener (fl);
         }
      }
      catch (Exception e) {}
   }
   public void removeFocusListener (FocusListener fl)
   {
      if (component != null)
      {
         component.removeFocusListener (fl);
      }
   }
   public void addItemListener(ItemListener il)
   {
      if (component != null)
      {
         component.addItemListener(il);
      }
   }
   public void removeItemListener(ItemListener il)
   {
      if (component != null)
      {
         component.removeItemListener(il);
      }
   }
   public void addActionListener(ActionListener al)
   {
      if (component != null)
      {
         component.addActionListener(al);
      }
   }
   public void removeActionListener(ActionListener al)
   {
      if (component != null)
      {
         component.removeActionListener(al);
      }
   }

   public void setRenderImageOnly (boolean b)
   {
      // Only the flag is stored; the combo does not repaint until something else triggers it.
      renderImageOnly = b;
   }
}
