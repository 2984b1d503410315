/*
 * Produces a StateLabel from its no-argument constructor for a StateLabel panel node; the build
 * arguments are not read.
 */
package candle.kjr.panel;

import candle.kjr.swing.StateLabel;

import javax.swing.JComponent;

class StateLabelProducer extends CPanelComponentProducer
{
   public StateLabelProducer()
   {
      super();
      name = new String( "StateLabel" );
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      return new StateLabel();
   }
}
