/*
 * Checks that ConditionalEnumerationFix yields, in order, only the elements that pass its
 * predicate, and every element when no predicate is given.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;

import candle.kjr.JR_Utility;

import com.objectspace.jgl.predicates.BindSecondPredicate;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ConditionalEnumerationFixTest
{
   @Test
   public void enumeratesOnlyTheElementsMeetingTheCondition()
   {
      Vector<String> v = new Vector<>(List.of("b", "a", "b", "c", "b"));
      // BindSecondPredicate fixes "b" as the second operand of EqualTo, so only elements equal to
      // "b" pass.
      assertEquals(List.of("b", "b", "b"), Collections.list(new ConditionalEnumerationFix(
         v.elements(), new BindSecondPredicate(JR_Utility.EqualTo, "b"))));
      assertEquals(v, Collections.list(new ConditionalEnumerationFix(v.elements())));
   }
}
