/*
 * Runs BuildInfo.main with the given arguments and checks its printed text: "properties" prints
 * the build id keys, and no argument prints the product and build id lines.
 */
package candle.kjr;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BuildInfoTest
{
   static String run(String... args)
   {
      // The real stream is kept so the finally block can restore it even if main throws; otherwise
      // later tests would print into a dead buffer.
      PrintStream out = System.out;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      System.setOut(new PrintStream(bytes, true));
      try {
         BuildInfo.main(args);
      } finally {
         System.setOut(out);
      }
      return bytes.toString();
   }

   @Test
   public void propertiesPrintsTheBuildIds()
   {
      String s = run("properties");
      // The padding after each key must match exactly, since contains compares whole substrings.
      assertTrue(s, s.contains("buildinfo.id.full      =d9313a"));
      assertTrue(s, s.contains("buildinfo.id           =9313a"));
      assertTrue(s, s.contains("buildinfo.cmvc.rls     =tms622mdv"));
      assertTrue(s, s.contains("buildinfo.id.julian    =313"));
   }

   @Test
   public void noArgumentPrintsTheProductLine()
   {
      String s = run();
      assertTrue(s, s.contains("Product:\tTivoli Enterprise Portal 6.2.2.0"));
      assertTrue(s, s.contains("Build ID:\t9313a"));
   }
}
