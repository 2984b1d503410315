package candle.kjr.swing;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.util.Date;

/**
 * Change event for a TextStylePane.  Contains information such as new
 * font, foreground color, and background color.
 */
public class TextStyleChangeEvent extends Event
{
    /**
     * Standard constructor.
     */
    public TextStyleChangeEvent(TextStylePane pane)
    {
        // The event time is the current clock in milliseconds; id, position, key and modifiers are
        // all 0.
        super(pane, new java.util.Date().getTime(), 0, 0, 0, 0, 0);
    }

    public TextStylePane getPane()
    {
        return (TextStylePane)target;
    }

    /**
     * Read from the pane at call time, so this reports the pane's current value rather than the
     * value when the event was made.
     */
    public Font font()
    {
        return ((TextStylePane)target).font();
    }

    public Color fgColor()
    {
        return ((TextStylePane)target).fgColor();
    }

    public Color bgColor()
    {
        return ((TextStylePane)target).bgColor();
    }
}
