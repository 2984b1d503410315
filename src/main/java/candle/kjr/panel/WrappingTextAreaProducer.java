/*
 * Produces a WrappingTextArea constructed with arguments 2 and 0, then turns on line wrapping at
 * word boundaries; no build argument is read.
 */
package candle.kjr.panel;

import candle.kjr.swing.WrappingTextArea;

import javax.swing.JComponent;

class WrappingTextAreaProducer extends CPanelComponentProducer
{
   public WrappingTextAreaProducer()
   {
      super();
      name = new String( "WrappingTextArea" );
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      WrappingTextArea jta = new WrappingTextArea( 2, 0 );
      
      // set-up default settings for text areas
      jta.setLineWrap( true );
      jta.setWrapStyleWord( true );

      return jta;
   }
}
