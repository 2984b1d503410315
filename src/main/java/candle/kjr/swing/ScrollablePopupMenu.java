package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Undecorated window that shows AbstractButton items in a scrolling, single-selection list.
 * Picking an item by click, Enter or a user selection change calls the button's doClick and hides
 * the window. The class is its own focus, key, selection, mouse-motion and viewport listener; show
 * attaches these and closePopup detaches them.
 */
public class ScrollablePopupMenu extends JWindow
   implements FocusListener, ListSelectionListener,
              MouseMotionListener, ChangeListener, KeyListener {

   static          Unit           unit          = null;

   static {
      unit = new Unit("ScrollablePopupMenu","candle.kjr.swing","1.4");
   }

   private static final    String  copyright    =  JR_Globals.IBMCopyright;

   private static          Font    popupFont    =  new Font("SansSerif", Font.PLAIN, 12);

   private JList                      theList    =  null;
   private int                    requestedRows  =  0;
   private JScrollPane              scroller     =  null;
   private DefaultListModel         myModel      =  null;

   private Array                  listeners      =  null;
   private MouseAdapter           mouseHandler   =  null;

   /**
    * Becomes true on the first focusLost after show, so that event is ignored. Later focus losses
    * close the popup. closePopup resets it.
    */
   private boolean                   created     =  false;
   /**
    * Set just before the popup moves the selection itself (keys, hover, initial row). The next
    * settled valueChanged then consumes the flag instead of clicking the item.
    */
   private boolean           justPositioning     =  false;

   /**
    * Event codes for firePopupMenuListener. Any other value throws inside the per-listener try and
    * so is silently dropped.
    */
   private static final int WILL_BE_VISIBLE      =  0;
   private static final int WILL_BE_INVISIBLE    =  1;
   private static final int POPUP_CANCELED       =  2;

   private static final int CELL_WIDTH_PADDING   =  10;

   private static final int BORDER_TOP_INDENT    =  5;
   private static final int BORDER_LEFT_INDENT   =  10;
   private static final int BORDER_BOTTOM_INDENT =  5;
   private static final int BORDER_RIGHT_INDENT  =  20;

   public ScrollablePopupMenu() {  this(null); }

   // Constructor
   public ScrollablePopupMenu(Frame Owner) {
      super(Owner);
      Function function = null;
      function = unit.entry(entryOf.Public,"ScrollablePopupMenu()");

      listeners = new Array();

      myModel   = new DefaultListModel();

      theList   = new JList(myModel);
      // Starts at the list's default row count; show caps it by the item count each time.
      requestedRows = theList.getVisibleRowCount();
      theList.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createEmptyBorder(
               BORDER_TOP_INDENT,
               BORDER_LEFT_INDENT,
               BORDER_BOTTOM_INDENT,
               BORDER_RIGHT_INDENT
            )
         )
      );
      theList.setBackground(SystemColor.menu);
      theList.setFont(popupFont);
      theList.setCellRenderer(new PopupItemCellRenderer());

      scroller = new JScrollPane(theList);

      theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(scroller, BorderLayout.CENTER);
      function.exit();
   }

   // un-create memory
   public void finalize() throws Throwable {
      Function function = null;
      function = unit.entry(entryOf.Public,"finalize()");
      listeners.clear();
      listeners = null;

      myModel.clear();
      myModel = null;

      scroller.removeAll();
      scroller = null;

      theList = null;

      dispose();

      super.finalize();
      function.exit();
   }

   // Set number of elements in the list
   public void setVisibleElementCount(int Val) {
      Function function = null;
      function = unit.entry(entryOf.Public,"setVisibleElementCount(int)");
      // First, sanity check
      if (Val > 0) {
         // Change the visible row count
         requestedRows = Val;
         theList.setVisibleRowCount(Val);
      }
      function.exit();
   }

   // Get number of elements in list
   public int getVisibleElementCount() {
      Function function = null;
      function = unit.entry(entryOf.Public,"getVisibleElementCount()");
      return function.exitFunction(theList.getVisibleRowCount());
   }

   // Add an Item toward the 'end' or 'bottom' of the list
   public void add(AbstractButton abstractButton) {
      Function function = null;
      function = unit.entry(entryOf.Public,"add(AbstractButton)");
      // The button takes the list font so the width measured below matches what the renderer
      // draws.
      abstractButton.setFont(theList.getFont());
      myModel.addElement(abstractButton);
      // Widen the cells to fit the text and icon of the new item
      int width = theList.getFontMetrics(theList.getFont()).stringWidth(abstractButton.getText());
      Icon icon = abstractButton.getIcon();
      if (icon != null) {
         width += icon.getIconWidth();
      }

      // Add a few pixels of extra space
      width += CELL_WIDTH_PADDING;
      if (width > theList.getFixedCellWidth()) {
         theList.setFixedCellWidth(width);
      }

      // Resizes the window to the list's new preferred size.
      pack();
      function.exit();
   }

   // Remove all Items from the list;
   public void removeAll() {
      Function function = null;
      function = unit.entry(entryOf.Public,"removeAll()");
       // Only the items go; the widened cell width stays.
       myModel.clear();
      pack();
      function.exit();
   }

   // Remove a single Item from the list;
   public void remove(int Val) {
      Function function = null;
      function = unit.entry(entryOf.Public,"remove(int)");
      // Neither repacks nor narrows the cells. An index outside the model throws from
      // DefaultListModel.
      myModel.removeElementAt(Val);
      function.exit();
   }

   // Return the number of elements in the list
   public int getComponentCount() {
      Function function = null;
      function = unit.entry(entryOf.Public,"getComponentCount()");
      return function.exitFunction(myModel.size());
   }

   // Make the window visible at the specified location
   // relative to the specified component.
   public void show(Component orig, int x, int y) {
      Function function = null;
      function = unit.entry(entryOf.Public,"show(Component,int,int)");

      // First fit the visible rows to the number of list
      // Items that we have, up to the requested row count
      int c = Math.min(myModel.size(), requestedRows);

      if (c != theList.getVisibleRowCount()) {
         theList.setVisibleRowCount(c);
         theList.revalidate();
      }

      // Size the window to the list's preferred size
      pack();

      // Convert the x,y from 'component coordinates' to
      // 'screen' cordinates for placement.
      Point p = orig.getLocationOnScreen();
      p.x += x;
      p.y += y;

      // Everything added from here on is removed in closePopup. The mouse handler is kept in a
      // field so that exact instance can be removed.
      theList.addListSelectionListener(this);

      theList.addMouseListener(mouseHandler = new MouseAdapter() {
         // Item on the popup was selected
         public void mouseClicked(MouseEvent me) {
            clickSelectedAndDismiss();
         }

         // Mouse left the popup
         public void mouseExited(MouseEvent me) {
            closePopup();
         }
      }
      );

      theList.addMouseMotionListener(this);

      scroller.getViewport().addChangeListener(this);

      setLocation(p);

      // Listeners hear about the popup before the window appears.
      firePopupMenuListener(WILL_BE_VISIBLE);

      setVisible(true);

      // Finally, let the popup have
      // the keyboard focus.

      addFocusListener(this);
      addKeyListener(this);
      requestFocus();

      // Select the first entry later on the event queue, once the
      // popup has been shown
      SwingUtilities.invokeLater(
         new Runnable() {
            public void run() {
               justPositioning = true;
               setSelectedIndex(0);
            }

         }

      );
      function.exit();
   }

   // Forcibly select an entry
   public void setSelectedIndex(int Row) {
      Function function = null;
      function = unit.entry(entryOf.Public,"setSelectedIndex(int)");
      theList.setSelectedIndex(Row);
      // Scrolls the viewport so the selected row is on screen.
      theList.ensureIndexIsVisible(Row);
      function.exit();
   }

   // Get the index of the selected entry
   public int getSelectedIndex() {
      // Returns -1 when nothing is selected.
      return theList.getSelectedIndex();
   }

   // Add a 'PopupMenuListener' to the list
   public void addPopupMenuListener(PopupMenuListener pml) {
      Function function = null;
      function = unit.entry(entryOf.Public,"addPopupMenuListener(PopupMenuListener)");
      // Listeners are kept in insertion order, which is the order they are notified.
      listeners.add(pml);
      function.exit();
   }

   // Remove a 'PopupMenuListener' from the list
   public void removePopupMenuListener(PopupMenuListener pml) {
      Function function = null;
      function = unit.entry(entryOf.Public,"removePopupMenuListener(PopupMenuListener)");
      listeners.remove(pml);
      function.exit();
   }

   // Notify all PopupMenuListeners of the given event
   private void firePopupMenuListener(int WhichWay) {
      Function function = null;
      function = unit.entry(entryOf.Public,"firePopupMenuListener(int)");
      // No event object is built when nobody listens.
      if (listeners.size() > 0) {
         PopupMenuEvent event = new PopupMenuEvent(this);

         // Loop through the PopupMenuListeners
         // Catching exceptions so we always handle all listeners
         for (Enumeration e=listeners.elements(); e.hasMoreElements();) {
            PopupMenuListener l = (PopupMenuListener)e.nextElement();
            try {
               switch(WhichWay) {
                  case WILL_BE_VISIBLE:
                     l.popupMenuWillBecomeVisible(event);
                     break;
                  case WILL_BE_INVISIBLE:
                     l.popupMenuWillBecomeInvisible(event);
                     break;
                  case POPUP_CANCELED:
                     l.popupMenuCanceled(event);
                     break;
                  default:
                     throw new IllegalStateException("Bad event passed to " +
                                                     "firePopupMenuListener");
               }
            }
            catch (Exception Error) {}
         }
         event=null;
      }
      function.exit();
   }

   // Respond to the Key events as if this class is
   // a KeyListener interface.
   public void keyPressed(KeyEvent Key) {
      Function function = null;
      function = unit.entry(entryOf.Public,"keyPressed(KeyEvent)");
      switch (Key.getKeyCode()) {
         case KeyEvent.VK_ENTER:
            // Clicks the selected item if there is one; either way the popup closes.
            clickSelectedAndDismiss();
            break;
         case KeyEvent.VK_ESCAPE:
            // Listeners get canceled first, then willBecomeInvisible from closePopup.
            firePopupMenuListener(POPUP_CANCELED);
            closePopup();
            break;
         case KeyEvent.VK_DOWN:
            // Down and Up move by one row and wrap at the ends.
            selectItem(1);
            break;
         case KeyEvent.VK_UP:
            selectItem(-1);
            break;
         default:
            break;
      }
      function.exit();
   }

   public void keyReleased(KeyEvent Key) {
   }

   public void keyTyped(KeyEvent Key) {
   }

   /////////////
   // FocusListener Interface
   public void focusLost(FocusEvent e) {
      // The first focusLost after the popup is shown is ignored;
      // any later one cancels and closes the popup.
      if (!created) {
         // Each showing ignores exactly one focus loss, because closePopup clears this flag again.
         created = true;
      } else {
         firePopupMenuListener(POPUP_CANCELED);
         closePopup();
      }
   }

   public void focusGained(FocusEvent e) {
   }

   // Respond to the listSelect events as if this class is
   // a ListSelectionListener interface.
   public void valueChanged(ListSelectionEvent e) {
      Function function = null;
      function = unit.entry(entryOf.Public, "valueChanged(ListSelectionEvent)");
      // Ignore intermediate events while the selection is still adjusting
      if (e.getValueIsAdjusting()) {
         function.exit();
         return;
      }

      // If we changed the selection ourselves (via moving position) then
      // justPositioning was set; otherwise the user picked an item.
      if (justPositioning) {
         justPositioning = false;
      } else {
         clickSelectedAndDismiss();
      }
      function.exit();
   }

   // Click the selected item and close the popup
   private void clickSelectedAndDismiss() {
      Function function = null;
      function = unit.entry(entryOf.Public, "clickSeletedAndDismiss");
      int index = getSelectedIndex();

      AbstractButton item = null;
      // With no selection the item stays null and the popup just closes.
      if (index >= 0) {
         item = (AbstractButton) myModel.elementAt(index);
      }
      if (item != null) {
         item.doClick();
      }
      closePopup();
      function.exit();
   }

   // Do all the gruntwork to pick a new item in the popup
   private void selectItem(int newWay) {
      Function function = null;
      function = unit.entry(entryOf.Public, "selectItem");
      int index = getSelectedIndex();
      int count    = myModel.getSize();

      // With nothing selected, Down jumps to the last row and Up to the first.
      if (index < 0) {
         if (newWay > 0) {
            index = count - 1;
         } else {
            index = 0;
         }
      } else {
         // With 5 rows, 4 + 1 wraps to 0 and 0 - 1 wraps to 4.
         index = index + newWay;
         // Wrap around at either end of the list
         if (index < 0) {
            index = count-1;
         } else if (index >= count) {
            index =  0;
         }
      }

      // Must set flag so we know that we handled the ListSelectionEvent
      justPositioning = true;
      // The flag must be set first because JList fires valueChanged during this call.
      setSelectedIndex(index);
      function.exit();
   }

   /////////////
   // MouseMotionListener Interface
   public void mouseMoved(MouseEvent e) {
      Object widget = e.getSource();
      if (widget instanceof JList) {
         JList jlist = (JList) widget;
         // Hovering selects the row under the pointer without picking it.
         int index = jlist.locationToIndex(e.getPoint());
         if (index > -1) {
            // Must set flag so we know that we handled the ListSelectionEvent
            justPositioning = true;
            // Do selection, if appropriate
            setSelectedIndex(index);
         }
      }
   }

   public void mouseDragged(MouseEvent e) {
   }

   ///////////
   // ChangeListener Interface
   // This is called when the viewport for the JList changes.
   public void stateChanged(ChangeEvent e) {
   }

   // Utility function to perform all the operations needed to end a popupMenu
   // display (weather at focusLost time, because of 'window hidden' or if
   // an item was picked).
   private void closePopup() {
      Function function = null;
      function = unit.entry(entryOf.Public, "closePopup()");
      // Stop listening for anything we started listening for in show()
      removeFocusListener(this);
      removeKeyListener(this);
      theList.removeMouseListener(mouseHandler);
      theList.removeListSelectionListener(this);
      theList.removeMouseMotionListener(this);
      scroller.getViewport().removeChangeListener(this);
      created = false;
      // Listeners are told before the window is hidden.
      firePopupMenuListener(WILL_BE_INVISIBLE);
      setVisible(false);
      function.exit();
   }

   // Class used to render items in the JList.
   private class PopupItemCellRenderer extends DefaultListCellRenderer {
      public Component getListCellRendererComponent(JList list, Object value, int index,
         boolean isSelected, boolean cellHasFocus) {

         // First, set the colors for the selection state
         setIcon(null);
         if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         // Draws the button's icon and text rather than the button itself; other values use the
         // default rendering.
         if (value instanceof AbstractButton) {
            AbstractButton abs = (AbstractButton) value;

            // Show the button's icon and text
             setIcon(abs.getIcon());
            setText(abs.getText());

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            return this;
         } else {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
         }
      }
   }
}
