/*
 * Checks Affinity values, built from a fixed-width static string or from a dynamic string
 * beginning with %. It covers the bitwise and, or and xor of their system, version and feature
 * parts. It also covers subset and intersection tests, the refusal of malformed strings, and
 * splitting into systems, versions and features. Setting and clearing all bits is checked too.
 */
package candle.kjr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AffinityTest
{
   // 24 system, 8 extended feature, 2 version, 9 feature characters
   static final String SYS_8 = "000800000000000000000000" + "00000000" + "0A" + "000000001";
   /**
    * SYS_C's system digit C covers SYS_8's 8 and its feature digit 3 covers 1, so SYS_8 is a
    * proper subset of SYS_C. SYS_1 shares no system bit with SYS_8.
    */
   static final String SYS_C = "000C00000000000000000000" + "00000000" + "0A" + "000000003";
   static final String SYS_1 = "000100000000000000000000" + "00000000" + "0A" + "000000002";

   @Test
   public void buildsFromStaticAndDynamicStrings() throws AffinityException
   {
      Affinity s = new Affinity(SYS_8);
      assertTrue(s.isStatic());
      assertEquals(SYS_8, s.toString());
      assertEquals(10, s.getVersionNumber());

      Affinity d = new Affinity("%IBM.KNT");
      assertTrue(d.isDynamic());
      // A dynamic string is widened to the full system part by fullSystemString, with zeros in the
      // version and feature parts, and its version number is 0.
      assertEquals(Affinity.fullSystemString("%IBM.KNT") + "00000000" + "00" + "000000000", d.toString());
      assertEquals(0, d.getVersionNumber());
   }

   @Test
   public void andOrXorCombineTheMasks() throws AffinityException
   {
      // Digit by digit: systems 8 and C give 8, versions 0A and 0A give 0A, and features 1 and 3
      // give 1.
      assertEquals("000800000000000000000000" + "00000000" + "0A" + "000000001",
                   new Affinity(SYS_8).and(new Affinity(SYS_C)).toString());
      // System 8 or 1 is 9, and features 1 or 2 is 3.
      assertEquals("000900000000000000000000" + "00000000" + "0A" + "000000003",
                   new Affinity(SYS_8).or(new Affinity(SYS_1)).toString());
      // 8 xor C is 4, equal versions cancel to 00, and features 1 xor 3 is 2.
      assertEquals("000400000000000000000000" + "00000000" + "00" + "000000002",
                   new Affinity(SYS_8).xor(new Affinity(SYS_C)).toString());

      Affinity both = new Affinity("%IBM.KNT").or(new Affinity("%IBM.KUX"));
      assertTrue(both.isCombined());
      // The and of two different dynamic systems leaves nothing in common with either of them.
      assertFalse(new Affinity("%IBM.KNT").and(new Affinity("%IBM.KUX")).intersectsWith(new Affinity("%IBM.KNT")));
   }

   @Test
   public void setRelationsFollowTheBits() throws AffinityException
   {
      Affinity small = new Affinity(SYS_8), big = new Affinity(SYS_C), other = new Affinity(SYS_1);
      assertTrue(small.properSetOf(big));
      assertFalse(big.properSetOf(small));
      assertTrue(big.superSetOf(small));
      assertFalse(small.superSetOf(big));
      assertTrue(small.intersectsWith(big));
      // SYS_1 shares version 0A with SYS_8; once versions and features are cleared, only its
      // system 1 is left, which misses SYS_8's 8.
      other.clearAllVersions();
      other.clearAllFeatures();
      assertFalse(small.intersectsWith(other));

      Affinity knt = new Affinity("%IBM.KNT");
      Affinity both = new Affinity("%IBM.KNT").or(new Affinity("%IBM.KUX"));
      assertTrue(knt.properSetOf(both));
      assertTrue(both.superSetOf(knt));
      assertFalse(knt.superSetOf(both));
      assertFalse(knt.intersectsWith(new Affinity("%IBM.KUX")));
   }

   @Test
   public void malformedStringIsRefused()
   {
      // The first string is short and holds a space; the second is SYS_8 with one valid character
      // too many, so extra length alone is refused.
      String[] bad = { "0008 0000", SYS_8 + "0" };
      for (int i = 0; i < bad.length; i++)
      {
         try {
            new Affinity(bad[i]);
            fail("accepted " + bad[i]);
         } catch (AffinityException expected) {
         }
      }
   }

   @Test
   public void isValidAnswersForStaticAndDynamicStrings() throws AffinityException
   {
      assertTrue(Affinity.isValid(SYS_8));
      assertTrue(Affinity.isValid("%IBM.KNT"));
      assertTrue(Affinity.isValid(new Affinity("%IBM.KNT").toString()));
      assertFalse(Affinity.isValid("%IBM KNT"));
      assertFalse(Affinity.isValid(Affinity.fullSystemString("%IBM.KNT") + "0000000!"));
   }

   @Test
   public void partsAreSplitBySystemsVersionsAndFeatures() throws AffinityException
   {
      Affinity s = new Affinity(SYS_C);
      // Each part keeps only its own characters and zeros the rest.
      assertEquals("000C00000000000000000000" + "00000000" + "00" + "000000000", s.systems().toString());
      assertEquals("000000000000000000000000" + "00000000" + "0A" + "000000000", s.versions().toString());
      assertEquals("000000000000000000000000" + "00000000" + "00" + "000000003", s.features().toString());
      assertTrue(s.features().allClear(0));
      s.setAll(1);
      assertTrue(s.allSet(1));
      assertEquals(Affinity.MAX_VERSION, s.getVersionNumber());
   }

   @Test
   public void dynamicAffinityKeepsVersionOneXorsSystemsAndClearsAllParts() throws AffinityException
   {
      Affinity one = new Affinity("%IBM.KNT");
      one.setVersion(1);
      // Version 1 on a dynamic affinity survives a round trip through toString and the
      // constructor.
      assertEquals(1, new Affinity(one.toString()).getVersionNumber());

      Affinity xor = new Affinity("%IBM.KNT").or(new Affinity("%IBM.KUX"))
                        .xor(new Affinity("%IBM.KUX").or(new Affinity("%IBM.KLZ")));
      // Both sides contain the shared second system, so xor cancels it and leaves the first and
      // last systems.
      assertEquals(new Affinity("%IBM.KNT").or(new Affinity("%IBM.KLZ")), xor);

      Affinity all = new Affinity(Affinity.fullSystemString("%IBM.KNT") + "00000000" + "0A" + "000000001");
      // The value starts with version and feature bits set, so clearAll(6) has bits to clear.
      all.clearAll(6);
      assertTrue(all.allClear(6));
   }
}
