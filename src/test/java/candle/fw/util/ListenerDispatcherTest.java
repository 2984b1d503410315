/*
 * Tests ListenerDispatcher, which keeps each listener with an optional context or acceptance
 * filter and calls the per-listener dispatch once for each listener that accepts the event. The
 * Recorder subclass overrides that per-listener dispatch to write each call as a string, so a test
 * can see which listeners got an event and with which context. Adding, re-adding, removing,
 * setting a context, suspending and a listener that throws are all checked.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;

import org.junit.Test;

public class ListenerDispatcherTest
{
   /** Records each call as "functionID:listener:context". */
   static class Recorder extends ListenerDispatcher
   {
      final List<String> calls = new ArrayList<>();

      void fire(Object functionID, Object source)
      {
         dispatch(functionID, new ListenerEvent(source));
         Collections.sort(calls); // the registry has no order
      }

      protected void dispatch(Object functionID, ListenerEvent event, EventListener listener)
      {
         calls.add(functionID + ":" + listener + ":" + event.getContext());
      }
   }

   static class Named implements EventListener
   {
      final String name;
      Named(String name) { this.name = name; }
      public String toString() { return name; }
   }

   @Test
   public void dispatchesToEachListenerThatAcceptsTheEvent()
   {
      Recorder d = new Recorder();
      Named a = new Named("a"), b = new Named("b"), c = new Named("c");
      d.addListener(a);
      // Adding a second time does not add an entry, since the count stays 3. The context stays
      // null, as "f:a:null" shows.
      d.addListener(a, "ignored");
      d.addListener(b, "ctx");
      // The filter lets c receive only events whose source is "yes".
      d.addListener(c, e -> "yes".equals(((ListenerEvent) e).getSource()));
      assertEquals(3, d.listenerCount());

      d.fire("f", "no");
      assertEquals(List.of("f:a:null", "f:b:ctx"), d.calls);

      d.calls.clear();
      // The context of a listener already registered can be changed afterwards.
      d.setContext(a, "late");
      d.removeListener(b);
      d.fire("g", "yes");
      assertEquals(List.of("g:a:late", "g:c:null"), d.calls);

      d.calls.clear();
      // After suspend nothing is dispatched.
      d.suspend();
      d.fire("h", "yes");
      assertEquals(List.of(), d.calls);
   }

   @Test
   public void aListenerThatThrowsDoesNotKeepTheEventFromTheOthers()
   {
      Recorder d = new Recorder()
      {
         protected void dispatch(Object functionID, ListenerEvent event, EventListener listener)
         {
            super.dispatch(functionID, event, listener);
            // Every listener throws after it is recorded, yet all three are recorded, so one
            // failure does not stop delivery to the rest.
            throw new IllegalStateException(listener + " failed");
         }
      };
      d.addListener(new Named("a"));
      d.addListener(new Named("b"));
      d.addListener(new Named("c"));
      d.fire("f", "x");
      assertEquals(List.of("f:a:null", "f:b:null", "f:c:null"), d.calls);
   }
}
