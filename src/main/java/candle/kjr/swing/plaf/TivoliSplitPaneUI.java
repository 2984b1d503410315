/*
 * Swing split-pane UI delegate whose divider is a TivoliSplitPaneDivider built with this delegate.
 */
package candle.kjr.swing.plaf;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class TivoliSplitPaneUI extends BasicSplitPaneUI
{
    public BasicSplitPaneDivider createDefaultDivider()
    {
        return new TivoliSplitPaneDivider(this);
    }
}
