/*
 * Produces a JTree from its no-argument constructor for a JTree panel node, without reading any
 * build argument.
 */
package candle.kjr.panel;

import javax.swing.JComponent;
import javax.swing.JTree;

class JTreeProducer extends CPanelComponentProducer
{
   public JTreeProducer()
   {
      super();
      name = new String("JTree");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      return new JTree();
   }
}
