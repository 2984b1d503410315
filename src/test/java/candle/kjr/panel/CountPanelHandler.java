package candle.kjr.panel;

import javax.swing.text.JTextComponent;

/** The handler the test panel definition names: its "count" field must hold a number from 1 to 99. */
public class CountPanelHandler extends CPanelBaseHandler
{
   public boolean isValid()
   {
      // 99 passes and 100 fails, so the upper bound is inclusive.
      return checkRange((JTextComponent) tPanel().getComponent("count"), 1, 99, true);
   }
}
