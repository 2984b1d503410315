/*
 * Runs XMLPanelSerializer.main on an input folder and an output folder and checks both its printed
 * report and the .ser files it writes: one for each definition that parses and none for a
 * malformed one. With "?" it prints only the usage and does not start a run. XML_RunParserTest
 * reuses run and copyTestPanel.
 */
package candle.kjr.panel.xml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLPanelSerializerTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static String run(String... args)
   {
      PrintStream out = System.out;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      System.setOut(new PrintStream(bytes, true));
      try {
         XMLPanelSerializer.main(args);
      } finally {
         System.setOut(out);
      }
      return bytes.toString();
   }

   /** Copies the test panel definition into dir. */
   static File copyTestPanel(File dir) throws Exception
   {
      File xml = new File(dir, "TestPanel.xml");
      // The definition is copied from the classpath so the serializer finds a real file when it
      // lists the folder.
      try (InputStream in = XMLPanelSerializerTest.class.getResourceAsStream("/candle/kjr/panel/TestPanel.xml")) {
         Files.copy(in, xml.toPath());
      }
      return xml;
   }

   @Test
   public void serializesEachDefinitionAndReportsAMalformedOneAsFailed() throws Exception
   {
      File in = tmp.newFolder("in");
      File out = tmp.newFolder("out");
      copyTestPanel(in);
      // The elements are never closed, so this definition is malformed.
      Files.write(new File(in, "Broken.xml").toPath(), "<Panel><Component type=\"JPanel\">".getBytes());

      String s = run(in.getPath(), out.getPath());
      assertTrue(s, s.contains("panel definition(TestPanel.xml) serialization( successful )"));
      assertTrue(s, s.contains("panel definition(Broken.xml) serialization( failed )"));
      // Found counts both files, and serialized counts only the one that parsed: 2 found, 1
      // serialized.
      assertTrue(s, s.contains("Total XML Panels found......: 2"));
      assertTrue(s, s.contains("Total XML Panels serialized.: 1"));
      assertTrue(new File(out, "TestPanel.ser").isFile());
      // A failed definition leaves no partial output file.
      assertFalse(new File(out, "Broken.ser").exists());
   }

   @Test
   public void questionMarkPrintsTheUsage()
   {
      String s = run("?");
      assertTrue(s, s.contains("Use is: XMLPanelSerializer [in] [out]"));
      // The usage must not be followed by the start of a run.
      assertFalse(s, s.contains("Serialization of XML Panels is starting."));
   }
}
