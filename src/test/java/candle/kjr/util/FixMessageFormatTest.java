package candle.kjr.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixMessageFormatTest
{
   @Test
   public void apostrophesStayAndUnknownArgumentsAreKept()
   {
      // a Take Action command as TepDataProvider.makeActionMessage turns it into a pattern
      assertEquals("echo 'it''s' srv1 {2}",
                   FixMessageFormat.format("echo 'it''s' {0} {2}", new String[] { "srv1" }));
   }

   @Test(expected = IllegalArgumentException.class)
   public void unclosedBraceIsRefused()
   {
      FixMessageFormat.format("value {0", new Object[] { "x" });
   }
}
