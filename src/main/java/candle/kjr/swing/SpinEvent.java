package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.awt.Event;
import java.util.Date;

/**
 * This class is a subclass of <code>Event</code>, used to inform a
 * listener that a spinner field has over/underflowed the range it was
 * adjusting, changed its value, or started or ended spinning.
 * 
 */
public class SpinEvent extends Event {
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   /**
    * Stored as the AWT Event id; getType returns it unchanged.
    */
   public static final int SPINNER_OVERFLOW   = (0);
   public static final int SPINNER_UNDERFLOW  = (1);
   public static final int SPINNER_CHANGED    = (2);
   public static final int SPINNER_STARTED    = (3);
   public static final int SPINNER_ENDED      = (4);

   /**
    * Create a new SpinEvent
    * 
    * @param target the source of the event
    * @param event the type of event (OVERFLOW, UNDERFLOW, CHANGED, STARTED or ENDED)
    */
   public SpinEvent(SpinnerField target, int event) {
      // Timestamped with the current time; position, key and modifiers are all zero.
      super(target, (new Date()).getTime(), event, 0, 0, 0, 0);
   }

   /**
    * Returns the type of event that this is
    * 
    * @return the type of event (OVERFLOW, UNDERFLOW, CHANGED, STARTED or ENDED)
    */
   public int getType() {
      return id;
   }

   /**
    * Returns the spinner field from which the event originated
    * 
    * @return SpinnerField responsible for this event
    */
   public SpinnerField getField() {
      // The cast always holds because the only constructor takes a SpinnerField.
      return (SpinnerField) target;
   }
}
