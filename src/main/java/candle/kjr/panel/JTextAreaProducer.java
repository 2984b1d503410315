/*
 * Produces an empty JTextArea with default settings for a JTextArea panel node, ignoring the node,
 * dialog, layout flag and panel.
 */
package candle.kjr.panel;

import javax.swing.JComponent;
import javax.swing.JTextArea;

class JTextAreaProducer extends CPanelComponentProducer
{
   public JTextAreaProducer()
   {
      super();
      name = new String("JTextArea");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      JTextArea jta = new JTextArea();

      return jta;
   }
}
