/*
 * Checks that OrderedModel keeps its elements sorted, in string order when built with no arguments
 * or by a given BinaryPredicate. It also checks how duplicates, an index past the end and lookups
 * with find and get are handled.
 */
package candle.kjr.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.objectspace.jgl.BinaryPredicate;

import org.junit.Test;

public class OrderedModelTest
{
   @Test
   public void listsElementsInStringOrder()
   {
      OrderedModel model = new OrderedModel();
      model.add("pear");
      model.add("apple");
      model.add("fig");
      // Adding fig a second time still leaves three elements, so the no-argument model drops the
      // duplicate.
      model.add("fig");
      assertEquals(3, model.getSize());
      assertEquals("apple", model.getElementAt(0));
      assertEquals("fig", model.getElementAt(1));
      assertEquals("pear", model.getElementAt(2));
      // Index 3 is one past the end and yields null rather than an exception.
      assertNull(model.getElementAt(3));

      model.removeElementAt(0);
      assertEquals("fig", model.getElementAt(0));
      assertEquals("fig", model.find("fig"));
      assertNull(model.find("kiwi"));
   }

   @Test
   public void ordersByTheGivenPredicateKeepingDuplicatesWhenAllowed()
   {
      // Ranks longer strings first, so two strings of the same length rank as equal.
      BinaryPredicate longerFirst = (a, b) -> a.toString().length() > b.toString().length();
      OrderedModel model = new OrderedModel(longerFirst, true);
      model.add("ab");
      model.add("abc");
      // xy ties with ab and comes after it, in the order the two were added.
      model.add("xy");
      model.add("a");
      assertEquals(4, model.getSize());
      assertEquals("abc", model.getElementAt(0));
      assertEquals("ab", model.getElementAt(1));
      assertEquals("xy", model.getElementAt(2));
      assertEquals("a", model.getElementAt(3));
      // a key matches every element of equal rank
      assertEquals("ab", model.get("zz"));
   }
}
