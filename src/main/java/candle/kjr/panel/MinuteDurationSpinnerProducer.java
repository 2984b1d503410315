/*
 * Produces a DurationSpinner constructed with false for a MinuteDurationSpinner panel node; no
 * build argument is read.
 */
package candle.kjr.panel;

import candle.kjr.swing.DurationSpinner;

import javax.swing.JComponent;

class MinuteDurationSpinnerProducer extends CPanelComponentProducer
{
   public MinuteDurationSpinnerProducer()
   {
      super();
      name = new String("MinuteDurationSpinner");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      return new DurationSpinner( false );
   }
}
