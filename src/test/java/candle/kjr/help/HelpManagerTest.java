/*
 * Checks that HelpManager opens help topics in a browser. The default browser property points at a
 * shell script that appends each URL it receives to a file. The browser may finish after loadTopic
 * returns, so each test counts the lines first and then polls until the expected count appears.
 * Setup runs once for the class, so the file is shared and grows across tests, which is why
 * assertions index from the earlier count.
 */
package candle.kjr.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import candle.kjr.JR_Utility;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpManagerTest
{
   private static File args;
   private static URL base;

   /** The browser command is a script that appends its argument to a file. */
   @BeforeClass
   public static void setUp() throws Exception
   {
      File dir = Files.createTempDirectory("kjr-help").toFile();
      args = new File(dir, "args.txt");
      File browser = new File(dir, "browser.sh");
      Files.write(browser.toPath(),
         ("#!/bin/sh\necho \"$1\" >> " + args + "\n").getBytes(StandardCharsets.UTF_8));
      // Without the execute bit the script could not be run as the browser command.
      browser.setExecutable(true);
      System.setProperty("kjr.browser.default", browser.getPath());
      // Resolving "../../../" against the file in candle/fw/properties climbs three directories to
      // the classpath root, so base plus "candle/..." names the test resources.
      base = new URL(HelpManagerTest.class.getResource("/candle/fw/properties/help.properties"), "../../../");
      JR_Utility.setResourceBaseURL(base);
      HelpManager.initialize(new DefaultBrowserLoader());
   }

   @Test
   public void helpTopicOpensItsPageInTheBrowser() throws Exception
   {
      int before = lines().size();
      HelpManager.loadTopic(KjrHelpIds.DIALOG_LINK_WIZARD, null);
      // Only the line added by this call is taken, whatever earlier tests wrote.
      List<String> opened = await(before + 1).subList(before, before + 1);
      assertEquals(base + "candle/fw/resources/help/linkwizard.htm", opened.get(0));
      // Reading the opened URL proves it names a real page, not just the expected string.
      try (InputStream in = new URL(opened.get(0)).openStream()) {
         assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Link Wizard</title>"));
      }
   }

   @Test
   public void unknownTopicsOpenNothing() throws Exception
   {
      int before = lines().size();
      HelpManager.loadTopic("kfw.no.such.topic", null);
      HelpManager.loadTopic("kib.no.such.topic", null);
      HelpManager.loadTopic(KjrHelpIds.DIALOG_TRACE, null);
      // Only one new line is awaited: the two unknown topics must add nothing, so that single line
      // has to be the trace page.
      List<String> opened = await(before + 1);
      assertEquals(before + 1, opened.size());
      assertTrue(opened.get(before).endsWith("/candle/fw/resources/help/trace.htm"));
   }

   private static List<String> await(int count) throws Exception
   {
      // 200 rounds of 50 ms give up after about 10 s and return whatever is there; the caller's
      // assertion then reports the shortfall.
      for (int i = 0; i < 200 && lines().size() < count; i++)
         Thread.sleep(50);
      return lines();
   }

   private static List<String> lines() throws Exception
   {
      // Until the script first runs the file does not exist, which counts as zero lines.
      return args.exists() ? Files.readAllLines(args.toPath()) : new ArrayList<String>();
   }
}
