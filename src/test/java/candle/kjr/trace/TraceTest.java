/*
 * Checks how a trace Function decides whether a trace class is on, from the kjr.trace system
 * property named after its Unit. It also checks that exitFunction returns whatever value it is
 * given.
 */
package candle.kjr.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TraceTest
{
   @Test
   public void isTracingFollowsTheSetting()
   {
      // The value names Detail and input in different letter cases, and both come out as on.
      System.setProperty("kjr.trace.TraceTestOn", "Detail, input");
      Function on = new Unit("TraceTestOn", "candle.kjr.trace", "1.0").entry(entryOf.Public, "on()");
      assertTrue(on.isTracing(classOf.Detail));
      assertTrue(on.isTracing(classOf.Input));
      assertFalse(on.isTracing(classOf.Error));

      // No property is set for TraceTestDefault, so this shows the default: Error is on and Detail
      // is off.
      Function dflt = new Unit("TraceTestDefault", "candle.kjr.trace", "1.0").entry(entryOf.Private, "dflt()");
      assertTrue(dflt.isTracing(classOf.Error));
      assertFalse(dflt.isTracing(classOf.Detail));

      // With ALL, a Restricted entry traces Metrics, yet a NoTrace entry still reports Error as
      // off.
      System.setProperty("kjr.trace.TraceTestAll", "ALL");
      Unit all = new Unit("TraceTestAll", "candle.kjr.trace", "1.0");
      assertTrue(all.entry(entryOf.Restricted, "all()").isTracing(classOf.Metrics));
      assertFalse(all.entry(entryOf.NoTrace, "none()").isTracing(classOf.Error));
   }

   @Test
   public void exitFunctionHandsItsArgumentBack()
   {
      Function f = new Unit("TraceTestExit", "candle.kjr.trace", "1.0").entry(entryOf.Public, "exit()");
      Object o = new Object();
      // The same object comes back and null passes through; true and 7 are autoboxed on the way in
      // and come back equal.
      assertSame(o, f.exitFunction(o));
      assertNull(f.exitFunction(null));
      assertTrue(f.exitFunction(true));
      assertEquals(7, f.exitFunction(7));
   }
}
