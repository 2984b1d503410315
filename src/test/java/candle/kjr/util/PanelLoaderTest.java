/*
 * Loads TestPanel.xml from the candle/kjr/panel class path folder and checks that the resulting
 * CPanel has a count text field and an enabled component.
 */
package candle.kjr.util;

import static org.junit.Assert.assertTrue;

import candle.kjr.panel.CPanel;

import javax.swing.JTextField;

import org.junit.Test;

public class PanelLoaderTest
{
   @Test
   public void loadsAPanelFromTheClassPath()
   {
      CPanel panel = new PanelLoader().getPanel("candle/kjr/panel", "TestPanel.xml", false);
      assertTrue(panel.getComponent("count") instanceof JTextField);
      assertTrue(panel.getComponent("enabled") != null);
   }
}
