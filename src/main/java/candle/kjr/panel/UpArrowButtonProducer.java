/*
 * Produces an UpArrowButton for an UpArrowButton panel node; the node, dialog, layout flag and
 * panel passed to build are unused.
 */
package candle.kjr.panel;

import candle.kjr.swing.UpArrowButton;

import javax.swing.JComponent;

class UpArrowButtonProducer extends CPanelComponentProducer
{
   public UpArrowButtonProducer()
   {
      super();
      name = new String( "UpArrowButton" );
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      return new UpArrowButton();
   }
}
