/*
 * Tests the static SystemStateMgr. It keeps the server state together with the previous state and
 * its properties, counts foreground and background busy work, and reports changes as property
 * events to state listeners. The state is shared by the whole JVM. Each test therefore sets a
 * known start state and, in finally, removes its listener and restores the state so later tests
 * are not affected.
 */
package candle.fw.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SystemStateMgrTest
{
   /** Records "kind key" of each state event, and the keys. */
   static class Recorder implements PBasedModel.Listener
   {
      List<String> events = new ArrayList<String>();
      List<Object> keys = new ArrayList<Object>();
      void add(String kind, PBasedEvent e)
      {
         // Keys are kept apart from the event strings so a test can look at the raw key objects.
         keys.add(e.getProperty("-15030"));
         events.add(kind + " " + e.getProperty("-15030"));
      }
      public void propertyAdded(PBasedEvent e) { add("added", e); }
      public void propertyChanged(PBasedEvent e) { add("changed", e); }
      public void propertyRemoved(PBasedEvent e) { add("removed", e); }
   }

   @Test
   public void serverStateChangesAreKeptAndHeard()
   {
      // Starting from available makes the previous state known once the state is set to degraded.
      SystemStateMgr.setServerState(SystemStateMgr.SERVER_AVAILABLE);
      Recorder r = new Recorder();
      SystemStateMgr.addStateListener(r);
      try
      {
         PropertySet info = new PropertySet();
         info.putProperty("-2101a", 12000);
         SystemStateMgr.setServerState(SystemStateMgr.SERVER_DEGRADED, info);
         assertEquals(SystemStateMgr.SERVER_DEGRADED, SystemStateMgr.getServerState());
         assertEquals(SystemStateMgr.SERVER_AVAILABLE, SystemStateMgr.getPreviousServerState());
         // The info set is handed back as the same object that was given to setServerState.
         assertSame(info, SystemStateMgr.getServerStateProperties());
         assertFalse(SystemStateMgr.isServerAvailable());
         // Degraded is connected but not available, while unavailable is not connected.
         assertTrue(SystemStateMgr.isServerConnected());
         SystemStateMgr.setServerState(SystemStateMgr.SERVER_UNAVAILABLE);
         assertFalse(SystemStateMgr.isServerConnected());
         // There are two server state changes, each heard as "changed -902". Other events may come
         // too, so only their count is checked, not the whole list.
         assertEquals(2, java.util.Collections.frequency(r.events, "changed -902"));
      }
      finally
      {
         SystemStateMgr.removeStateListener(r);
         SystemStateMgr.setServerState(SystemStateMgr.SERVER_AVAILABLE);
      }
   }

   @Test
   public void busyCountersCountAndAreHeardOnlyWhenBusyChanges()
   {
      // Resets the counters so the count below starts at zero.
      SystemStateMgr.resetBusyState();
      Recorder r = new Recorder();
      SystemStateMgr.addStateListener(r);
      try
      {
         // Each call returns whether the foreground is busy after it. The counter goes 1, 2 and 1
         // and stays busy through those calls, then reaches 0 on the second false.
         assertTrue(SystemStateMgr.setForegroundBusy(true));
         assertTrue(SystemStateMgr.setForegroundBusy(true));
         assertTrue(SystemStateMgr.setForegroundBusy(false));
         assertTrue(SystemStateMgr.isForegroundBusy());
         assertFalse(SystemStateMgr.setForegroundBusy(false));
         assertFalse(SystemStateMgr.isForegroundBusy());
         assertFalse(SystemStateMgr.isBackgroundBusy());
         // Only the moves from 0 to 1 and from 1 to 0 are heard; the moves between 1 and 2 stay
         // silent.
         assertEquals(List.of("changed -900", "changed -900"), r.events);
      }
      finally
      {
         SystemStateMgr.removeStateListener(r);
         SystemStateMgr.resetBusyState();
      }
   }
}
