/*
 * Builds a TivoliSplitPane with the same steps as the JSplitPane producer. Divider, layout and
 * orientation come from the node, and each child is turned into a component by the dialog's
 * processWindow. Each such child is registered with the panel under its name, and its field number
 * when set, and then placed in the pane.
 */
package candle.kjr.panel;

import candle.kjr.swing.ui.TivoliSplitPane;

import javax.swing.JComponent;

class TivoliSplitPaneProducer extends CPanelComponentProducer
{
   public TivoliSplitPaneProducer()
   {
      super();
      name = new String( "TivoliSplitPane" );
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      TivoliSplitPane splitPane = new TivoliSplitPane();

      splitPane.setOneTouchExpandable( node.getJSPOneTouchProperty() );
      splitPane.setContinuousLayout( node.getJSPContinuousLayoutProperty() );
      splitPane.setOrientation( node.getJSPOrientation() );

      if( node.getJSPOneTouchProperty() == true )
      {
         // force thicker divider
         splitPane.setDividerSize( splitPane.getDividerSize() * 2 );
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
            // Placement goes by child index: if child 0 yields null the left slot stays empty, and
            // among later children the last one built takes the right slot.
            if( i == 0 )
            {
               splitPane.setLeftComponent( ownedWindow );
            }
            else
            {
               splitPane.setRightComponent( ownedWindow );
            }
         }
      }

      return splitPane;
   }
}
