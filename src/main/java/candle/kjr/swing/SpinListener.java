package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.util.EventListener;

/**
 * This interface defines the events which a SpinnerField can generate.
 * Any class wishing to be notified of these events should implement
 * this interface
 * 
 */
public interface SpinListener extends EventListener {
   /**
    * SpinnerField calls these from fireSpinListener. Overflow and underflow fire only when
    * rollOver is on, just before the changed event. Started and ended bracket a startSpin and
    * endSpin pair.
    */
   public static final String IBMCopyright = JR_Globals.IBMCopyright;
   /**
    * Called when a SpinnerField overflows below it's min value
    * 
    * @param event The corresponding event
    */
   public void spinnerUnderFlow(SpinEvent event);

   /**
    * Called when a SpinnerField overflows above it's max value
    * 
    * @param event The corresponding event
    */
   public void spinnerOverFlow(SpinEvent event);

   /**
    * Called when a SpinnerField changes it's value
    * 
    * @param event The corresponding event
    */
   public void spinnerChanged(SpinEvent event);

   /**
    * Called when a SpinnerField starts spinning.
    * 
    * @param event The corresponding event
    */
   public void spinnerStarted(SpinEvent event);

   /**
    * Called when a SpinnerField stops spinning.
    * 
    * @param event The corresponding event
    */
   public void spinnerEnded(SpinEvent event);
}
