/*
 * Checks SegmentedString's two text forms: the counted form beginning with # and the delimited
 * form beginning with @ followed by the delimiter. It also covers pushing and popping at both ends
 * and refusing strings in neither form.
 */
package candle.kjr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SegmentedStringTest
{
   private static List<Object> segments(SegmentedString s)
   {
      return Collections.list(s.elements());
   }

   @Test
   public void segmentsRoundTripThroughTheCountedForm()
   {
      SegmentedString s = new SegmentedString();
      s.pushBack("b,c").pushBack("").pushFront("a");
      String encoded = s.toString();
      // After #, each segment is its length, a comma, then its characters: "1,a" then "3,b,c" then
      // "0," for the empty one, so a comma inside a segment needs no escape.
      assertEquals("#1,a3,b,c0,", encoded);

      SegmentedString parsed = new SegmentedString(encoded);
      assertEquals(List.of("a", "b,c", ""), segments(parsed));
      assertTrue(parsed.equals(s));
      assertEquals(encoded, parsed.toString());
   }

   @Test
   public void delimitedFormRoundTripsAndRefusesASegmentHoldingTheDelimiter()
   {
      // @ is followed by the delimiter ; and then the segments split on it, so the comma in y,z is
      // plain text.
      SegmentedString s = new SegmentedString("@;x;y,z");
      assertEquals(List.of("x", "y,z"), segments(s));
      assertEquals("@;x;y,z", s.toString());
      assertEquals("#1,x3,y,z", s.toCountedString());
      assertEquals("y,z", s.popBack());
      assertEquals("x", s.popFront());
      assertFalse(s.elements().hasMoreElements());

      SegmentedString bad = new SegmentedString(',');
      bad.pushBack("a").pushBack("b,c");
      // A comma cannot delimit when a segment holds one, so null comes back; a semicolon works.
      assertNull(bad.toDelimitedString(','));
      assertEquals("@;a;b,c", bad.toDelimitedString(';'));
   }

   @Test
   public void stringsWithoutAValidFormAreRefused()
   {
      // None of these is in a form the constructor accepts: x,y and the empty string have no # or
      // @ prefix, and #3abc does not follow the counted layout shown above.
      for (String invalid : new String[] { "x,y", "", "#3abc" })
      {
         try
         {
            new SegmentedString(invalid);
            fail(invalid);
         }
         catch (IllegalArgumentException expected)
         {
         }
      }
   }
}
