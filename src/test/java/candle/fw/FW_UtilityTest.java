/*
 * Checks FW_Utility's timestamp conversions, date format patterns and control character cleanup
 * against fixed expected strings. The class setup sets the bundle locale to US English before any
 * test runs, because the expected patterns and formatted texts are the US ones. One test also
 * changes the JVM default locale and restores it afterwards, so the tests that follow still run
 * under the old default.
 */
package candle.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import candle.kjr.resource.BundleManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class FW_UtilityTest
{
   /**
    * Runs once before all tests; the patterns expected in dateFormatsComeFromTheTimeFormatsBundle
    * are the ones from this US bundle.
    */
   @BeforeClass
   public static void useUSEnglish()
   {
      BundleManager.setCurrentLocale(Locale.US);
   }

   @Test
   public void ctTimestampsConvertBothWays() throws Exception
   {
      Calendar c = new GregorianCalendar(2009, Calendar.NOVEMBER, 9, 14, 18, 5);
      c.set(Calendar.MILLISECOND, 123);

      // The 16 characters read as century digit 1, then 09, 11, 09, 14, 18, 05 and millisecond
      // 123; with true the milliseconds are kept.
      assertEquals("1091109141805123", FW_Utility.ctTimeStampFromDate(c.getTime(), true));
      // The calendar form writes 000 for the milliseconds even though the calendar holds 123.
      assertEquals("1091109141805000", FW_Utility.ctTimeStampFromCalendar(c));
      assertEquals(c.getTime(), FW_Utility.calendarFromCTTimeStamp("1091109141805123", true).getTime());
      assertEquals("11/09/09 14:18:05",
                   FW_Utility.dateStringFromCTTime("1091109141805123", FW_Utility.DATE_NO_DAY_OF_WEEK_SHORT));
      assertEquals(new GregorianCalendar(2009, Calendar.NOVEMBER, 9, 14, 18, 5).getTime(),
                   FW_Utility.toDate("11/09/09 14:18:05"));
   }

   @Test
   public void invalidAndOddTimestamps() throws Exception
   {
      // the invalid timestamp stands for 01/01/9999, which converts back to the invalid timestamp
      Calendar never = FW_Utility.calendarFromCTTimeStamp(FW_Utility.InvalidCTTime, false);
      assertEquals(9999, never.get(Calendar.YEAR));
      assertEquals(FW_Utility.InvalidCTTime, FW_Utility.ctTimeStampFromCalendar(never));
      // An 11 character string is too short to be a timestamp, so the conversion gives null.
      assertEquals(null, FW_Utility.calendarFromCTTimeStamp("10911091418", false));
      // a date before 2000 has century digit 0
      assertEquals("0991231235959000",
                   FW_Utility.ctTimeStampFromDate(new GregorianCalendar(1999, Calendar.DECEMBER, 31, 23, 59, 59).getTime()));
      // toDate falls back to the CT timestamp form
      assertEquals(new GregorianCalendar(2009, Calendar.NOVEMBER, 9, 14, 18, 5).getTime(),
                   FW_Utility.toDate("1091109141805000"));
   }

   @Test
   public void invalidTimestampIsYear9999WhateverTheDefaultLocale()
   {
      Locale saved = Locale.getDefault();
      Locale.setDefault(Locale.CHINA);
      try
      {
         // Checks that the year of the invalid timestamp does not change under the China default
         // locale.
         assertEquals(9999, FW_Utility.calendarFromCTTimeStamp(FW_Utility.InvalidCTTime, false).get(Calendar.YEAR));
      }
      finally
      {
         // The finally block restores the default locale even when the assertion fails.
         Locale.setDefault(saved);
      }
   }

   @Test
   public void dateFormatsComeFromTheTimeFormatsBundle()
   {
      assertEquals("MM/dd/yyyy hh:mm a", FW_Utility.getDateFormatter(FW_Utility.DATE_NO_DAY_OF_WEEK).toPattern());
      assertEquals("EE, MM/dd/yyyy hh:mm a", FW_Utility.getDateFormatter(FW_Utility.DATE_USE_DAY_OF_WEEK).toPattern());
      assertEquals("MM/dd/yy HH:mm:ss.SSS", FW_Utility.bundle_enUS.getString("KFW0093"));
   }

   @Test
   public void removeControlCharactersJoinsBrokenLinesAndBlanksControls()
   {
      assertEquals("abcdef", FW_Utility.removeControlCharacters("abc=\ndef"));
      // A hyphen before a newline joins the two lines, and the trailing newline becomes a blank.
      assertEquals("abcd ", FW_Utility.removeControlCharacters("ab-\ncd\n"));
      assertEquals("a b c d", FW_Utility.removeControlCharacters("a\tb\rc\nd"));
      // '-' and '=' stay when a tab follows them; only a newline after them joins the lines.
      assertEquals("a-b= c", FW_Utility.removeControlCharacters("a-b=\tc"));
      String plain = "no controls";
      // assertSame shows that text with no control characters comes back as the very same object.
      assertSame(plain, FW_Utility.removeControlCharacters(plain));
   }
}
