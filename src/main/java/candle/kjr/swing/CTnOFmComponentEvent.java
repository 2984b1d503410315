/*
 * Carries a committed index from CTnOFmComponent to its listeners, storing it in the AWT Event id
 * field with the component as the target.
 */
package candle.kjr.swing;

import java.awt.Event;
import java.util.Date;

public class CTnOFmComponentEvent extends Event
{
   public CTnOFmComponentEvent (CTnOFmComponent cmp, int newIndex)
   {
      super (cmp,(new Date ()).getTime (),newIndex,0,0,0,0);
   }


   public int getCurrentObjectIndex ()
   {
      return (id);
   }
   public CTnOFmComponent getSource ()
   {
      return (CTnOFmComponent)target;
   }

}
