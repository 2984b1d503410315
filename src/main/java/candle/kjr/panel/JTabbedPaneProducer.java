/*
 * Builds a JTabbedPane with one tab for each child node that the dialog's processWindow turns into
 * a component. Each such component is also registered with the panel under the child's name, and
 * under its field number when present. Children that yield null get no tab and leave no gap.
 */
package candle.kjr.panel;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

class JTabbedPaneProducer extends CPanelComponentProducer
{
   public JTabbedPaneProducer()
   {
      super();
      name = new String("JTabbedPane");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      JTabbedPane jtp = new JTabbedPane();
      int cc = node.getChildCount();

      for( int i = 0; i < cc; i++ )
      {
         CPanelTreeNode childNode = (CPanelTreeNode ) ( (CPanelTreeNode)node.getChildAt( i ));
         JComponent ownedWindow = parent.processWindow( childNode, true, panel );

         if( ownedWindow != null )
         {
            panel.addComponent( childNode.getName(), ownedWindow );
            if( childNode.getFieldNumber() != null )
            {
               panel.addFieldNumberReference( childNode.getFieldNumber(), childNode.getName() );
            }
            String tabTitle = childNode.getTitle();

            // A child with no title is labelled with its name.
            if( tabTitle == null )
            {
               tabTitle = childNode.getName();
            }
            jtp.add( tabTitle, ownedWindow );
         }
      }
      return jtp;
   }
}
