/*
 * Builds an "index of max" navigator: a unit-name label, an editable right-aligned index field, a
 * label read from the resource bundle and a label showing the maximum, all placed on the east
 * side. The user types digits into the field. Enter parses the text, clamps it through
 * setCurrentObjectIndex and passes the clamped index to every registered CTnOFmComponentListener,
 * while Escape puts back the last accepted index. The three setters return the old value and lay
 * the row out again. Each method opens a trace Function from the shared static unit and closes it
 * before returning.
 */
package candle.kjr.swing;

import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class CTnOFmComponent extends JComponent implements KjrIds
{
   /**
    * All instances share this trace unit. Each method takes a Function from it and must call exit
    * or exitFunction on every return path, early returns included.
    */
   static Unit         unit                    = new Unit ("CTnOFmComponent","Candle.kjr.swing","1.4");

   /**
    * INSTANCE VARIABLES
    */

   // .Current Object Unit
   private String            objectUnitName;

   // .Current Object Max
   private Integer           maxObjectIndex;

   // .Current Object Index
   private Integer           currentObjectIndex;

   /**
    * Holds CTnOFmComponentListener registrations for fireComponentListener. It is created only
    * after layoutPane, but events can only arrive later, from key presses in the field.
    */
   private EventListenerList listenerList;

   private Bundle            resources;

   private JLabel            objUnit;
   private JLabel            maxObj;
   private JTextField        curObj;

   /**
    * Kept in a field so that finalize can detach the same listener instance it attached.
    */
   private KeyListener       myKeyListener;

   /**
    * CONSTRUCTORS
    */

   public CTnOFmComponent (String maObjectUnit)
   {
      // The maximum defaults to 1, so the index stays pinned at 1 until setMaximumObjectIndex
      // raises it or makes it negative.
      this (maObjectUnit, 1);
   }


   public CTnOFmComponent (String maObjectUnit, int maMaxObjectIndex)
   {
      Function f = unit.entry (entryOf.Public,"CTnOFmComponent(String,int)");

      // Must be loaded before layoutPane, which reads the label, tooltip and accessible texts from
      // it.
      resources = KjrBundle.getBundle ();

      // .Current Object Unit
      objectUnitName = new String (maObjectUnit);

      // .Current Object Max
      maxObjectIndex = new Integer (maMaxObjectIndex);

      // .Current Object Index
      currentObjectIndex = new Integer (1);


      // layoutPane reads maxObjectIndex and currentObjectIndex, so both must be set before this
      // call.
      layoutPane ();

      listenerList = new EventListenerList ();

      f.exit ();
   }



   private void layoutPane ()
   {
      Function f = unit.entry (entryOf.Public,"layoutPane");

      // Only the EAST region is filled, so the controls sit against the right edge, with a 6-pixel
      // horizontal gap.
      this.setLayout (new BorderLayout (6,0));

      JPanel n5 = new JPanel (new GridBagLayout ());
      n5.setOpaque (false);

      this.add (n5, BorderLayout.EAST);

      GridBagConstraints con = new GridBagConstraints ();

      con.anchor = GridBagConstraints.WEST;
      con.weightx = 0.0;
      con.weighty = 0.0;
      con.fill = GridBagConstraints.NONE;
      // A gridx of -1 is GridBagConstraints.RELATIVE, so each add goes just right of the previous
      // one in a single row. The add order below therefore sets the left-to-right order: unit
      // name, index field, bundle label, maximum.
      con.gridx = -1;

      String tmp1 = maxObjectIndex.toString();

      JLabel obj = new JLabel (resources.getString("KJR051"));
      objUnit = new JLabel (objectUnitName);

      maxObj = new JLabel (tmp1);

      curObj = new JTextField(currentObjectIndex.toString());
      // The field is one column wider than the maximum's digits. For example, a maximum of 250
      // gives 4 columns.
      curObj.setColumns(tmp1.length() + 1);
      curObj.setHorizontalAlignment( JTextField.RIGHT );
      curObj.setToolTipText (resources.getString("KJR052"));
      curObj.getAccessibleContext().setAccessibleName(resources.getString("KJR052"));
      curObj.getAccessibleContext().setAccessibleDescription(resources.getString("KJR053"));
      n5.add(objUnit, con);
      n5.add(curObj, con);
      n5.add(obj, con);
      n5.add(maxObj, con);

      // Only typed and pressed keys matter: typed keys filter characters, pressed keys handle
      // Enter and Escape.
      myKeyListener = new KeyListener ()
      {
         public void keyTyped (KeyEvent e){processKeyTyped(e);}
         public void keyPressed (KeyEvent e){processKeyPressed(e);}
         public void keyReleased (KeyEvent e){}
      };
      curObj.addKeyListener(myKeyListener);

      f.exit ();
   }



   /*
    * ****************
    *   Access Methods (set)
    * ****************
    */

   // .For Setting Field:  Current Object Unit
   //   Returns the previous value.
   public String setObjectUnitName (String maObjectUnit)
   {
      Function f = unit.entry (entryOf.Public,"setObjectUnitName(String)");

      // The old name is copied before it is overwritten so that it can be returned.
      String res = new String (objectUnitName);
      objectUnitName = new String (maObjectUnit);
      objUnit.setText(objectUnitName);

      // Relayout is needed because a new name can change the label's width and shift the rest of
      // the row.
      this.invalidate(); this.validate(); this.repaint();
      return ((String) f.exitFunction (res));
   }

   // .For Setting Field:  Current Object Index
   //   Returns the previous value.
   public int setCurrentObjectIndex (int maObjectIndex)
   {
      Function f = unit.entry (entryOf.Public,"setCurrentObjectIndex(int)");

      // The old value is captured before any clamping, so the caller gets what was there, not what
      // was requested.
      int res = currentObjectIndex.intValue();
      currentObjectIndex = new Integer (maObjectIndex);

      // Don't allow you to set past max allowed.
      // Don't allow you to Set beneath 1.

      if (maxObjectIndex.intValue() > 0)
      {
         // The upper clamp applies only while the maximum is positive, so a zero or negative
         // maximum leaves the top open. With a maximum of 10, a request of 15 gives 10; with a
         // maximum of -10, a request of 15 stays 15.
         if (maObjectIndex > maxObjectIndex.intValue())
         {
            currentObjectIndex = new Integer (maxObjectIndex.intValue());
         }
      }
      // The lower clamp always runs, so 0 or -3 becomes 1.
      if (maObjectIndex < 1)
      {
         currentObjectIndex = new Integer (1);
      }
      // The field is rewritten with the clamped value, so typed text that is out of range is
      // replaced on screen.
      curObj.setText(currentObjectIndex.toString());

      this.invalidate(); this.validate(); this.repaint();
      return (f.exitFunction (res));
   }

   // .For Setting Field:  Maximum Object Index
   //   A negative value is shown as its magnitude followed by "+".
   //   Returns the previous value.
   public int setMaximumObjectIndex (int maMaxIndex)
   {
      Function f = unit.entry (entryOf.Public,"setMaximumObjectIndex(int)");

      int res = maxObjectIndex.intValue();
      // The sign is kept in the stored maximum; a negative value is what turns off the upper clamp
      // in setCurrentObjectIndex.
      maxObjectIndex = new Integer (maMaxIndex);

      boolean neg = false;

      if (maMaxIndex < 0)
      {
         neg = true;
         // Only the displayed magnitude is flipped. For Integer.MIN_VALUE the negation overflows
         // and stays negative.
         maMaxIndex = -maMaxIndex;
      }

      Integer v = null;
      // A freshly built Integer is never null, so this always takes the toString branch.
      String tmp1 = ((v = new Integer (maMaxIndex)) != null) ? v.toString() : null;

      // A maximum of -7 is shown as "7+", and 250 as "250 ". The trailing space gives both forms
      // the same text length.
      tmp1 += neg ? "+" : " ";

      maxObj.setText(tmp1);

      // The field width now equals the label length. For "250 " that is 4 columns, the same as
      // layoutPane's digits-plus-one for a positive maximum.
      curObj.setColumns(tmp1.length());

      this.invalidate(); this.validate(); this.repaint();
      return (f.exitFunction (res));
   }


   public void addComponentListener (CTnOFmComponentListener newListener)
   {
      Function f = unit.entry (entryOf.Public,"addComponentListener");

      // Entries are keyed by listener class so that fireComponentListener can pick them out of the
      // shared array.
      listenerList.add (CTnOFmComponentListener.class,newListener);

      f.exit ();
   }

   public void removeComponentListener (CTnOFmComponentListener old)
   {
      Function f = unit.entry (entryOf.Public,"removeComponentListener");

      listenerList.remove (CTnOFmComponentListener.class, old);

      f.exit ();
   }


   protected void fireComponentListener (int newIndex)
   {
      Function f = unit.entry (entryOf.Public,"fireComponentListener");

      CTnOFmComponentEvent e = new CTnOFmComponentEvent (this,newIndex);
      // The array is flattened into pairs of (listener class, listener).
      Object[] listeners = listenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event

      for (int i = listeners.length - 2; i >= 0; i-=2)
      {
         // Starting at length-2 and stepping by 2 visits each pair's class slot, so the most
         // recently added listener is notified first.
         if (listeners[i] == CTnOFmComponentListener.class)
         {
            ((CTnOFmComponentListener)listeners[i+1]).objectIndexChanged (e);
         }
      }

      f.exit();
   }


   /*
    * **********************
    *   Key Pressed Handler
    * **********************
    */
   private void processKeyPressed (KeyEvent e)
   {
      Function f = unit.entry (entryOf.Public,"processKeyPressed(KeyEvent)");

      switch (e.getKeyCode())
      {
         case KeyEvent.VK_ENTER:
         {
            // Enter on a blank field does nothing and the event is not consumed.
            if ((curObj.getText().trim()).length() > 0)
            {
               try
               {
                  // new Integer(String) throws NumberFormatException for non-numeric text and for
                  // numbers outside int range, such as "99999999999".
                  setCurrentObjectIndex(
                     new Integer(curObj.getText().trim()) );
               }
               catch (NumberFormatException nfe)
               {
                  curObj.setText(currentObjectIndex.toString());
                  Toolkit.getDefaultToolkit().beep();
                  e.consume();
                  // The break leaves the switch, so bad input never notifies listeners.
                  break;
               }
               // Listeners get the clamped index, not the typed text, and are notified even when
               // the value did not change.
               this.fireComponentListener(currentObjectIndex);
               e.consume();
            }
            break;
         }
         case KeyEvent.VK_ESCAPE:
         {
            // Escape throws away unsubmitted edits and shows the last accepted index again.
            curObj.setText(currentObjectIndex.toString());
            e.consume();
            break;
         }
      }
      f.exit ();
   }

   /*
    * **********************
    *   Key Typed Handler
    * **********************
    * Make sure that the only chars entered here are 0-9, CR and backspace
    */
   private void processKeyTyped (KeyEvent e)
   {
      Function f = unit.entry (entryOf.Public,"processKeyTyped(KeyEvent)");

      char key = e.getKeyChar();
      int code = e.getKeyCode();

      // 0..9 Letter Key Handling
      switch (key)
      {
         // Digits, newline and backspace are let through unconsumed, so the text field handles
         // them normally.
         case '0':
         case '1':
         case '2':
         case '3':
         case '4':
         case '5':
         case '6':
         case '7':
         case '8':
         case '9':
         case '\n':
         case '\b':
         {
            f.exit ();
            return;
         }
      }
      // A second chance to pass the key, this time judged by key code rather than character.
      switch (code)
      {
         case KeyEvent.VK_RIGHT:
         case KeyEvent.VK_LEFT:
         case KeyEvent.VK_ESCAPE:
         {
            f.exit ();
            return;
         }
      }
      // Any other character is consumed so the field does not insert it, and a beep marks the
      // rejection.
      e.consume();
      Toolkit.getDefaultToolkit().beep();
      f.exit ();
   }


   /*
    * ********************
    *   Destructor
    * ********************
    */
   protected void finalize ()
   {
      Function f = unit.entry (entryOf.Public,"finalize");

      listenerList = null;

      resources = null;
      objUnit = null;
      maxObj = null;
      // The key listener is removed before curObj is cleared, because this call dereferences
      // curObj.
      curObj.removeKeyListener(myKeyListener);
      myKeyListener = null;
      curObj = null;

      f.exit();
   }

   /**
    * Key listeners added to this component go onto the inner text field, which is where typing
    * happens.
    */
   public void addKeyListener(KeyListener l) {
      curObj.addKeyListener(l);
   }
   public void removeKeyListener(KeyListener l) {
      curObj.removeKeyListener(l);
   }

}
