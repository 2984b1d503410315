/*
 * Tests property-based models and property sets. A model keeps a plain value and an overriding
 * value per key, reports each add, change and remove to registered listeners, and can be copied
 * shallow or deep. The tests work on PBasedModel, PropertySet and PropertyElement directly. They
 * use a listener that turns every event into one string, so the whole order of events can be
 * compared in a single assertion.
 */
package candle.fw.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PropertyModelTest
{
   /** Records "kind key override" of each property event. */
   static class Recorder implements PBasedModel.Listener
   {
      List<String> events = new ArrayList<String>();
      /**
       * The override flag prints as "false" for plain puts and "true" for puts made with a third
       * argument of true, as the expected event list at the end of the first test shows.
       */
      void add(String kind, PBasedEvent e) { events.add(kind + " " + e.getProperty("-15030") + " " + e.getProperty("-15045")); }
      public void propertyAdded(PBasedEvent e) { add("added", e); }
      public void propertyChanged(PBasedEvent e) { add("changed", e); }
      public void propertyRemoved(PBasedEvent e) { add("removed", e); }
   }

   @Test
   public void modelPutsGetsOverridesAndClonesPropertiesAndListenersHearThem() throws Exception
   {
      PBasedModel m = new PBasedModel("disk1", "Disk", "1");
      Recorder r = new Recorder();
      m.addPBasedListener(r);
      m.putProperty("-3000", "C:");
      // putProperty returns the value it replaced, so putting "D:" over "C:" gives back "C:".
      // Listeners hear this second put as a change, not as an add.
      assertEquals("C:", m.putProperty("-3000", "D:"));
      // With true the value goes into the override layer and the plain value stays "D:". The
      // boolean given to getProperty picks which layer is read.
      m.putProperty("-3000", "E:", true);
      assertEquals("D:", m.getProperty("-3000"));
      assertEquals("E:", m.getProperty("-3000", true));

      // Changing the deep copy leaves the original's value as it was. The copy still carries the
      // id that the constructor stored under "-1020".
      PBasedModel copy = (PBasedModel) m.cloneDeep();
      copy.putProperty("-3000", "F:");
      assertEquals("D:", m.getProperty("-3000"));
      assertEquals("F:", copy.getProperty("-3000"));
      assertEquals("disk1", copy.getProperty("-1020"));

      // Removing the key clears the plain value, and listeners hear one remove with override flag
      // false.
      m.removeProperty("-3000");
      assertNull(m.getProperty("-3000"));
      assertEquals(List.of("added -3000 false", "changed -3000 false", "added -3000 true", "removed -3000 false"), r.events);
   }

   @Test
   public void localPropertyIsReadWhenTheOverridingSetLacksIt()
   {
      PropertySet set = new PropertySet();
      set.putProperty("-1020", "disk1");
      set.setOverridingProperties(new PropertySet());
      // The override flag is true but the overriding set is empty, so the lookup falls back to the
      // set's own value rather than to the given default.
      assertEquals("disk1", set.getProperty("-1020", "default", true));
   }

   @Test
   public void shallowCopyHasItsOwnSetAndDeepCopyFailsOnlyOnWhatCannotBeCopied() throws Exception
   {
      PropertySet set = new PropertySet();
      set.putProperty("-3000", "C:");
      // The shallow copy has a map of its own: a key added to it is not seen in the original,
      // while the entries already there are kept.
      PropertySet shallow = (PropertySet) set.cloneShallow();
      shallow.putProperty("-3001", "new");
      assertNull(set.getProperty("-3001"));
      assertEquals("C:", shallow.getProperty("-3000"));

      PropertyElement element = new PropertyElement("-3000", "C:");
      assertEquals("C:", ((PropertyElement) element.cloneDeep()).getValue());

      PBasedModel m = new PBasedModel();
      // A plain Object cannot be deep-copied. cloneDeep then gives null for the whole model
      // instead of throwing, while cloneShallow still succeeds.
      m.putProperty("-3000", new Object());
      assertNull(m.cloneDeep());
      assertNotNull(m.cloneShallow());
   }
}
