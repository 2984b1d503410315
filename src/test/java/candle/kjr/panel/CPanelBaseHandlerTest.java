/*
 * Loads the test panel definition before each test and checks how a CPanel moves values between
 * its fields and a MapDataPool keyed by field number. "100" maps to the name text field and "101"
 * to the enabled check box; the last test adds "103" for a list. The panel's class handler,
 * CountPanelHandler, is checked through the count field. Each test reloads the panel, so a
 * component added in one test does not reach the others.
 */
package candle.kjr.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import candle.kjr.swing.FixedLengthPlainDocument;
import candle.kjr.util.PanelLoader;

import example.panel.MapDataPool;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class CPanelBaseHandlerTest
{
   private CPanel panel;
   private JTextField name;
   private JCheckBox enabled;

   @Before
   public void loadPanel()
   {
      panel = new PanelLoader().getPanel("candle/kjr/panel/TestPanel.xml", false);
      name = (JTextField) panel.getComponent("name");
      enabled = (JCheckBox) panel.getComponent("enabled");
   }

   @Test
   public void movesValuesBetweenTheFieldsAndThePool()
   {
      MapDataPool pool = new MapDataPool();
      pool.setInitialValue("100", "Alice");
      pool.setInitialValue("101", "1");
      // Current values start equal to the initial ones; getData then overwrites the current
      // values, and resetData brings back the initial ones.
      pool.setCurrentValuesFromInitial();

      panel.setData(pool);
      assertEquals("Alice", name.getText());
      assertTrue(enabled.isSelected());

      name.setText("Bob");
      enabled.setSelected(false);
      // Writes the field contents into the pool's current values: "Bob" for 100 and, for the
      // cleared check box, "0" for 101.
      panel.getData();
      assertEquals("Bob", pool.getCurrentValue("100"));
      assertEquals("0", pool.getCurrentValue("101"));   // a "0"/"1" toggle value stays a string

      // Both the fields and the pool's current value return to the initial "Alice" and "1".
      panel.resetData();
      assertEquals("Alice", name.getText());
      assertTrue(enabled.isSelected());
      assertEquals("Alice", pool.getCurrentValue("100"));
   }

   @Test
   public void defaultDataShowsTheDefaults()
   {
      MapDataPool pool = new MapDataPool();
      pool.setInitialValue("100", "Alice");
      pool.setDefaultValue("100", "Nobody");
      panel.setData(pool);
      assertEquals("Alice", name.getText());
      // Replaces the shown value with the pool's default for field 100.
      panel.defaultData();
      assertEquals("Nobody", name.getText());
   }

   @Test
   public void anInvalidFieldIsRefused()
   {
      JTextField count = (JTextField) panel.getComponent("count");
      CPanelHandler handler = panel.getClassHandler();
      count.setText("");
      // CountPanelHandler allows 1 to 99 and requires a value: "" fails as empty, "ten" as not a
      // number, 100 as over 99, and 99, the upper bound, passes.
      assertFalse("required", handler.isValid());
      count.setText("ten");
      assertFalse("not a number", handler.isValid());
      count.setText("100");
      assertFalse("out of range", handler.isValid());
      count.setText("99");
      assertTrue(handler.isValid());
   }

   @Test
   public void setDataShowsUnlimitedTextAndSelectsOnlyMatchingListItems()
   {
      JList tags = new JList(new String[] { "red", "green", "blue" });
      panel.addComponent("tags", tags);
      // Maps field number 103 to the new list so that setData fills it.
      panel.addFieldNumberReference("103", "tags");
      name.setDocument(new FixedLengthPlainDocument(0));   // 0: no limit
      MapDataPool pool = new MapDataPool();
      pool.setInitialValue("100", "Alice");
      pool.setInitialValue("103", new String[] { "blue", "pink" });

      panel.setData(pool);
      assertEquals("Alice", name.getText());
      // Index 2 is "blue"; "pink" matches no item and is skipped rather than causing a failure.
      assertArrayEquals("pink matches no item", new int[] { 2 }, tags.getSelectedIndices());
   }
}
