/*
 * Builds a JSplitPane from a panel tree node. Divider, layout and orientation settings come from
 * the node, and each child is turned into a component by the dialog's processWindow. Each child
 * that yields a component is registered with the panel under its name, and under its field number
 * when one is set, and is then placed in the pane.
 */
package candle.kjr.panel;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

class JSplitPaneProducer extends CPanelComponentProducer
{
   public JSplitPaneProducer()
   {
      super();
      name = new String("JSplitPane");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      JSplitPane jSplitPane = new JSplitPane();

      jSplitPane.setOneTouchExpandable( node.getJSPOneTouchProperty() );
      jSplitPane.setContinuousLayout( node.getJSPContinuousLayoutProperty() );
      jSplitPane.setOrientation( node.getJSPOrientation() );

      if( node.getJSPOneTouchProperty() == true )
      {
         // force thicker divider
         jSplitPane.setDividerSize( jSplitPane.getDividerSize() * 2 );
      }
      
      int cc = node.getChildCount();

      for (int i = 0; i < cc; i++)
      {
         CPanelTreeNode childNode = (CPanelTreeNode) node.getChildAt( i );
         JComponent ownedWindow = parent.processWindow( childNode, true, panel );

         if( ownedWindow != null )
         {
            panel.addComponent( childNode.getName(), ownedWindow );
            if(childNode.getFieldNumber() != null )
            {
               panel.addFieldNumberReference( childNode.getFieldNumber(), childNode.getName() );
            }
            // Placement goes by child index, not by how many children were built: if child 0
            // yields null the left slot stays empty, and among later children the last one built
            // ends up on the right.
            if( i == 0 )
            {
               jSplitPane.setLeftComponent( ownedWindow );
            }
            else
            {
               jSplitPane.setRightComponent( ownedWindow );
            }
         }
      }

      return jSplitPane;
   }
}
