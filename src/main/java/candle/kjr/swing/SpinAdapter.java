/*
 * Implements every SpinListener method as an empty body, so a listener can extend it and override
 * only the spin events it needs.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;

public class SpinAdapter implements SpinListener {
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   public void spinnerUnderFlow(SpinEvent e) {}
   public void spinnerOverFlow(SpinEvent e) {}
   public void spinnerChanged(SpinEvent e) {}
   public void spinnerStarted(SpinEvent e) {}
   public void spinnerEnded(SpinEvent e) {}
}
