/*
 * Checks that BuildInfo.main writes exactly the build identification text to standard output, with
 * no line terminator after it.
 */
package com.ibm.rational.gm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BuildInfoTest
{
   @Test
   public void mainPrintsTheBuildId()
   {
      PrintStream out = System.out;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Autoflush is on and the real stream is restored in finally, so output is captured even if
      // main throws.
      System.setOut(new PrintStream(bytes, true));
      try {
         BuildInfo.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      assertEquals("TEPScli krcagent ClearCase 7.1.2.4 (Wed Aug 17 00:11:47 2011) 7.1.2.04.00_2011C.D110816 RCV712E5", bytes.toString());
   }
}
