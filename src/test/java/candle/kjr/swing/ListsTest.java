/*
 * Drives the list-like controls with hand-built mouse and key events and checks what each action
 * changes. The controls are a CheckBoxList whose boxes toggle, a ColorComboBox that shows names
 * and maps them to colours, a ScrollablePopupMenu whose item must run once per click, and a
 * JTreeTable over the small fixed Model below whose rows expand and collapse. The static mouse and
 * click helpers build the events that the click tests dispatch straight to a component. The @After
 * method runs after every test, whether it passed or failed.
 */
package candle.kjr.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * The list-like controls: what a user clicks in them.
 */
public class ListsTest
{
    @After
    public void tearDown() throws Exception
    {
        // Runs after every test, even one whose assertion failed, so what one test showed is
        // handed to Gui.disposeAll before the next starts.
        Gui.disposeAll();
    }

    static void mouse(Component c, int id, Point p)
    {
        // Only the press carries BUTTON1_DOWN_MASK, because the button is no longer held at
        // release or click. Each event has a click count of 1 and is not a popup trigger.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
            p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    static void click(Component c, Point p)
    {
        // Sends press, release and click in the order a real mouse produces them, all at the same
        // point.
        mouse(c, MouseEvent.MOUSE_PRESSED, p);
        mouse(c, MouseEvent.MOUSE_RELEASED, p);
        mouse(c, MouseEvent.MOUSE_CLICKED, p);
    }

    @Test
    public void checkBoxListToggles() throws Exception
    {
        JCheckBox[] boxes = { new JCheckBox("one"), new JCheckBox("two") };
        CheckBoxList list = Gui.edt(() -> new CheckBoxList());
        Gui.run(() -> list.setListData(boxes));
        Gui.show(list);
        Gui.focus(list);

        // The point is 5 pixels in from the left of row 1 and halfway down it, so the click lands
        // inside the second cell near its left edge.
        Gui.run(() -> {
            Rectangle cell = list.getCellBounds(1, 1);
            click(list, new Point(cell.x + 5, cell.y + cell.height / 2));
        });
        assertTrue(boxes[1].isSelected());
        assertEquals(1, list.getSelectedIndex());

        // The list has focus and row 1 is selected from the click, so Space acts on that row: box
        // 1 turns back off and box 0 stays off.
        Gui.run(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ')));
        assertFalse("Space toggles the selected box back", boxes[1].isSelected());
        assertFalse(boxes[0].isSelected());
    }

    @Test
    public void colorComboBoxShowsItsItems() throws Exception
    {
        ColorComboBox combo = Gui.edt(() -> new ColorComboBox());
        Gui.run(() -> {
            combo.addItem("Red", Color.red);
            combo.addItem("Green", Color.green);
        });
        Gui.show(combo);

        // The predicate accepts any JComboBox, since the ColorComboBox holds only the one checked
        // here.
        JComboBox inner = Gui.find(combo, JComboBox.class, c -> true);
        // Asks the inner renderer for item 1 with a throwaway JList; the assertion expects a
        // JLabel showing the name Green rather than a colour.
        Component shown = Gui.edt(() -> inner.getRenderer().getListCellRendererComponent(new JList(), inner.getItemAt(1), 1, false, false));
        assertEquals("Green", ((JLabel) shown).getText());
        assertTrue("the combo does not collapse", combo.getHeight() > 10 && combo.getWidth() > 30);

        // Selecting by the name string is enough for getSelectedItemColor to return the Color that
        // was added with that name.
        Gui.run(() -> combo.setSelectedItem("Green"));
        assertEquals(Color.green, combo.getSelectedItemColor());
    }

    @Test
    public void scrollablePopupMenuRunsAnItemOncePerClick() throws Exception
    {
        JButton owner = new JButton("menu");
        Gui.show(owner);
        ScrollablePopupMenu popup = Gui.edt(() -> new ScrollablePopupMenu());
        AtomicInteger runs = new AtomicInteger();
        JMenuItem item = new JMenuItem("Run");
        item.addActionListener(e -> runs.incrementAndGet());
        Gui.run(() -> popup.add(item));
        // Clicks go to this JList inside the popup, not to the JMenuItem itself.
        JList list = Gui.find(popup, JList.class, l -> true);

        // After each round the run count must equal the round number (1, 2, then 3), so each click
        // runs the item once no matter how often the popup has been shown.
        for (int shown = 1; shown <= 3; shown++)
        {
            Gui.run(() -> popup.show(owner, 0, owner.getHeight()));
            // Waits until the popup is showing with row 0 selected, so the click is not sent
            // before the list is ready.
            Gui.waitFor(() -> popup.isVisible() && list.getSelectedIndex() == 0);
            // Only a MOUSE_CLICKED event is sent, at the top-left corner of row 0 as given by
            // indexToLocation.
            Gui.run(() -> mouse(list, MouseEvent.MOUSE_CLICKED, list.indexToLocation(0)));
            assertEquals(shown, runs.get());
            assertFalse(popup.isVisible());
        }
    }

    /** root - a (a1, a2), b */
    static class Model extends AbstractTreeTableModel
    {
        /**
         * Row 0 holds the root's children and row 1 holds a's children; getChild picks row 0 only
         * for root, so any other parent reads a's list.
         */
        String[][] children = { { "a", "b" }, { "a1", "a2" } };

        public Object getRoot() { return "root"; }
        /**
         * Only root and a have children, two each; every other node is a leaf.
         */
        public int getChildCount(Object node) { return node.equals("root") ? 2 : node.equals("a") ? 2 : 0; }
        public Object getChild(Object parent, int i) { return children[parent.equals("root") ? 0 : 1][i]; }
        /**
         * Gives index 1 for b and for any name ending in 2, and 0 otherwise, which fits this
         * tree's names only.
         */
        public int getIndexOfChild(Object parent, Object node) { return ((String) node).endsWith("2") || node.equals("b") ? 1 : 0; }
        public boolean isLeaf(Object node) { return getChildCount(node) == 0; }
        public int getColumnCount() { return 2; }
        /**
         * Column 0 is the node itself and column 1 is a text such as "size of a2".
         */
        public Object getValue(Object node, int column) { return column == 0 ? node : "size of " + node; }
    }

    @Test
    public void jTreeTableExpandsANodeByItsButton() throws Exception
    {
        JTreeTable treeTable = Gui.edt(() -> new JTreeTable(new Model()));
        Gui.show(new JScrollPane(treeTable));
        assertEquals("root, a, b", 3, treeTable.getRowCount());

        JTable table = treeTable.getJTable();
        Gui.run(() -> {
            Rectangle cell = table.getCellRect(1, 0, false);
            // The renderer panel for row 1 is given the cell's bounds and laid out so its button
            // gets a real position. Adding the button's centre to the cell's origin gives a table
            // point over the button. For example, a cell at y 16 with the button at y 1 and 12
            // high gives y 23.
            Component panel = table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
            panel.setBounds(cell);
            panel.doLayout();
            JButton button = Gui.find(panel, JButton.class, b -> true);
            Point p = new Point(cell.x + button.getX() + button.getWidth() / 2, cell.y + button.getY() + button.getHeight() / 2);
            click(table, p);
        });
        // Expanding a puts a1 and a2 below it: root, a, a1, a2, b is five rows, so a1 is row 2 and
        // a2 is row 3.
        Gui.waitFor(() -> treeTable.getRowCount() == 5);
        assertEquals("a1", table.getValueAt(2, 0).toString());
        assertEquals("size of a2", table.getValueAt(3, 1));
    }

    @Test
    public void jTreeTableCollapsingANodeWithAnExpandedChildKeepsTheSelectionBelow() throws Exception
    {
        Model model = new Model() {   // a1 gets a child, a1x
            public int getChildCount(Object node) { return node.equals("a1") ? 1 : super.getChildCount(node); }
            public Object getChild(Object parent, int i) { return parent.equals("a1") ? "a1x" : super.getChild(parent, i); }
        };
        JTreeTable treeTable = Gui.edt(() -> new JTreeTable(model));
        JTable table = treeTable.getJTable();
        TreePath a = new TreePath(new Object[] { "root", "a" });
        Gui.run(() -> {
            treeTable.expandPath(a);
            treeTable.expandPath(a.pathByAddingChild("a1"));
            table.setRowSelectionInterval(5, 5);   // root, a, a1, a1x, a2, b
            // Collapsing a hides a1, a1x and a2, so b moves from row 5 to row 2; the assertion
            // checks that the selection moves with b.
            treeTable.collapsePath(a);
        });
        assertEquals("b", Gui.edt(() -> table.getValueAt(table.getSelectedRow(), 0)).toString());
    }
}
