/*
 * Declares a pair of calls that suspend and resume listener notification.
 */
package candle.fw.model;

import candle.fw.FW_Globals;

public interface BaseNotifier
{
  public static final String copyright = FW_Globals.IBMCopyright;

  public void suspendListenerNotification();

  public void resumeListenerNotification();
}
