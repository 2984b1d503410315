/*
 * Callbacks that each receive a TextStyleChangeEvent, whose accessors read the current font and
 * colors from the source TextStylePane.
 */
package candle.kjr.swing;

import java.util.EventListener;

/**
 * Listener for TextStylePane events.
 */
public interface TextStyleChangeListener extends EventListener
{
    public void fontChanged(TextStyleChangeEvent evt);

    /**
     * The event stores no previous color; evt.fgColor() reads the pane's current value.
     */
    public void fgColorChanged(TextStyleChangeEvent evt);

    public void bgColorChanged(TextStyleChangeEvent evt);
}
