package example.panel;

import candle.kjr.panel.CPanel;
import candle.kjr.panel.xml.XML_RunParser;
import candle.kjr.swing.StateLabel;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.FileInputStream;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * The library as a caller uses it: a panel definition is loaded with
 * XML_RunParser, its CPanel is shown in a frame with the caller's values in its
 * kjr controls, and the values that CPanelBaseHandler's getData reads back
 * are printed.
 * <p>
 * Arguments: the panel definition (default examples/example/panel/LibraryPanel.xml)
 * and the seconds the frame stays open (default: until it is closed).
 */
public class LibraryExample
{
   public static void main(String[] args) throws Exception
   {
      String file = args.length > 0 ? args[0] : "examples/example/panel/LibraryPanel.xml";
      int seconds = args.length > 1 ? Integer.parseInt(args[1]) : -1;

      XML_RunParser parser = new XML_RunParser(new FileInputStream(file), new Hashtable(), false, false);
      final CPanel panel = parser.getPanel();

      final MapDataPool pool = new MapDataPool();
      pool.setInitialValue("100", "Disk_Full");
      pool.setInitialValue("101", Integer.valueOf(15 * 60));   // seconds
      pool.setInitialValue("102", "42");
      pool.setInitialValue("103", Boolean.TRUE);
      pool.setInitialValue("104", "Critical");
      pool.setCurrentValuesFromInitial();

      final JFrame frame = new JFrame(panel.getName());
      EventQueue.invokeAndWait(() -> {
         panel.setData(pool);
         ((StateLabel) panel.getComponent("state")).setBoxColor(Color.red);
         frame.getContentPane().add(panel);
         frame.pack();
         frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         frame.setVisible(true);
         panel.getData();
         for (String field : new String[] { "100", "101", "102", "103" })
            System.out.println("field " + field + " (" + panel.getFieldNumberReference(field) + ") = " + pool.getCurrentValue(field));
      });
      if (seconds >= 0) {
         Thread.sleep(seconds * 1000L);
         System.exit(0);
      }
   }
}
