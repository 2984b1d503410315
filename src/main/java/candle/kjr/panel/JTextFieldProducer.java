/*
 * Produces a default, empty JTextField for a JTextField panel node; none of the build arguments
 * affect the result.
 */
package candle.kjr.panel;

import javax.swing.JComponent;
import javax.swing.JTextField;

class JTextFieldProducer extends CPanelComponentProducer
{
   public JTextFieldProducer()
   {
      super();
      name = new String("JTextField");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      return new JTextField();
   }
}
