/*
 * Callback for objects that want the index a user commits in a CTnOFmComponent.
 */
package candle.kjr.swing;

import java.util.EventListener;

public interface CTnOFmComponentListener extends EventListener
{
   public void objectIndexChanged (CTnOFmComponentEvent e);
}
