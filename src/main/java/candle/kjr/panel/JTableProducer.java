/*
 * Produces a fixed 5-by-5 JTable for a JTable panel node; the node, dialog, layout flag and panel
 * are not consulted.
 */
package candle.kjr.panel;

import javax.swing.JComponent;
import javax.swing.JTable;

class JTableProducer extends CPanelComponentProducer
{
   public JTableProducer()
   {
      super();
      name = new String("JTable");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      return new JTable( 5, 5 );
   }
}
