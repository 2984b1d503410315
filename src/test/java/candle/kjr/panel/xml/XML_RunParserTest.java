/*
 * Checks that XML_RunParser builds the same CPanel from the test definition whether it reads an
 * XML stream, a file name or the serialized .ser form. Input that is not well formed must yield no
 * panel. assertBuilt is the shared check: the panel name, the label text, the component types,
 * nesting under root, the field number mapping and the handler class.
 */
package candle.kjr.panel.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import candle.kjr.panel.CPanel;
import candle.kjr.panel.CountPanelHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XML_RunParserTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static void assertBuilt(CPanel panel)
   {
      assertEquals("TestPanel", panel.getName());
      assertEquals("Name", ((JLabel) panel.getComponent("nameLabel")).getText());
      assertTrue(panel.getComponent("name") instanceof JTextField);
      assertTrue(panel.getComponent("enabled") instanceof JCheckBox);
      // Compared by identity: the name field must sit directly inside the root component.
      assertTrue(panel.getComponent("name").getParent() == panel.getComponent("root"));
      // Field number 102 must map to the count component.
      assertEquals("count", panel.getFieldNumberReference(102));
      assertTrue(panel.getClassHandler() instanceof CountPanelHandler);
   }

   @Test
   public void buildsThePanelFromXmlAndFromTheSerializedDefinition() throws Exception
   {
      File dir = tmp.getRoot();
      File xml = XMLPanelSerializerTest.copyTestPanel(dir);
      try (InputStream in = new FileInputStream(xml)) {
         // The fourth argument is false here for an XML stream; further down it is true for the
         // .ser stream.
         assertBuilt(new XML_RunParser(in, null, false, false).getPanel());
      }
      // the parse by file name, after the parse of a stream
      assertBuilt(new XML_RunParser(xml.getPath()).getPanel());

      // Given only the input folder, the serializer writes TestPanel.ser into that same folder,
      // where the next line opens it.
      XMLPanelSerializerTest.run(dir.getPath());
      try (InputStream in = new FileInputStream(new File(dir, "TestPanel.ser"))) {
         assertBuilt(new XML_RunParser(in, null, false, true).getPanel());
      }
   }

   @Test
   public void aDefinitionThatIsNotWellFormedIsNotParsed() throws Exception
   {
      File broken = Files.writeString(tmp.getRoot().toPath().resolve("Broken.xml"), "<panel").toFile();
      // Both constructors, by path and by stream, must report failure and return a null panel
      // without throwing.
      for (XML_RunParser parser : new XML_RunParser[] {
              new XML_RunParser(broken.getPath()), new XML_RunParser(new ByteArrayInputStream("<panel".getBytes())) }) {
         assertFalse(parser.parseWasSuccessful());
         assertNull(parser.getPanel());
      }
   }
}
