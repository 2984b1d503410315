/*
 * Builds a panel holding a label, two buttons and an inner panel with a third button, then checks
 * how JR_Utility enables, disables, gathers and restores that component tree. JUnit creates a new
 * instance for each test, so each test starts with fresh, enabled components.
 */
package candle.kjr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.objectspace.jgl.Array;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class JR_UtilityTest
{
   private final JPanel panel = new JPanel();
   private final JPanel inner = new JPanel();
   private final JLabel label = new JLabel("label");
   private final JButton ok = new JButton("ok");
   private final JButton keep = new JButton("keep");
   private final JButton nested = new JButton("nested");

   public JR_UtilityTest()
   {
      // Gives the button the name that the unchecked list in the first test refers to.
      keep.setName("keep");
      inner.add(nested);
      panel.add(label);
      panel.add(ok);
      panel.add(keep);
      panel.add(inner);
   }

   @Test
   public void disablesAllButLabelsAndUncheckedNames()
   {
      Array unchecked = new Array();
      unchecked.add("keep");
      // Disabling reaches nested inside inner, but it skips the label and the component named in
      // unchecked.
      JR_Utility.setEnabled(panel, false, unchecked);
      assertFalse(ok.isEnabled());
      assertFalse(nested.isEnabled());
      assertTrue(keep.isEnabled());
      assertTrue(label.isEnabled());

      // As the assertions below show, this four-argument form re-enables ok but leaves nested,
      // inside inner, disabled.
      JR_Utility.setEnabled(panel, true, false, null);
      assertTrue(ok.isEnabled());
      assertFalse(nested.isEnabled());
   }

   @Test
   public void restoresTheGatheredStates()
   {
      nested.setEnabled(false);
      Array states = JR_Utility.gatherComponentStates(panel);
      assertEquals(4, states.size()); // ok, keep, inner, nested: no label
      JR_Utility.setEnabled(panel, true);
      ok.setEnabled(false);
      // Each gathered state is put back: ok becomes enabled again and nested stays disabled,
      // undoing the enable-all and ok's later disable.
      JR_Utility.restoreComponentStates(states);
      assertTrue(ok.isEnabled());
      assertFalse(nested.isEnabled());
   }
}
