/*
 * Keeps a JTree and a JTable in step by giving both the same TreeTableModelAdapter, built in
 * setModel. Only the table is added to the layout; the tree is used for row-to-path mapping and
 * for expansion state. Selection, mouse and scrolling calls go to the table, and path-based
 * selection is turned into table rows through the tree first. Columns after the first get a label
 * renderer that adds a tool tip when the text is wider than its column. When the component is the
 * view of a JScrollPane, the table header is placed in the scroll pane's column header.
 */
package candle.kjr.swing;

import candle.kjr.util.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A component that combines a JTree and a JTable: the tree supplies the
 * rows and their expansion state, the table displays the columns.
 */
public class JTreeTable
	extends JComponent
	implements Scrollable
{
	/**
	 * Dummy to hold IBMCopyright
	 */
	private static final String IBMCopyright = candle.kjr.JR_Globals.IBMCopyright;
			
	/**
	 * Passed to every MultiLineToolTip that the inner table creates.
	 */
	private static final int MAX_TIP_LENGTH = 150;
	/**
	 * The cell colours and borders below are read once, when each instance is constructed; the
	 * empty 1-pixel border is used for cells that do not show focus.
	 */
	private Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
	private Border noFocusBorder = BorderFactory.createEmptyBorder(1,1,1,1);	
	private Color fgText = Colors.tableText();
	private Color fgTextSel = Colors.tableSelectedText();
	private Color bgText = Colors.tableBackground();
	private Color bgTextSel = Colors.tableSelectedBackground();

	/**
	 * Never added to this component, so it is not painted; it holds expansion state and maps rows
	 * to paths.
	 */
	private JTree tree;
	private JTable table;

	/**
	 * Serves as the model of both the tree and the table; it is replaced, and the old one
	 * disposed, on each setModel call.
	 */
	private TreeTableModelAdapter modelAdapter;
	/**
	 * Cached by setModel and read by JTreeTableCellRenderer to find each column's width.
	 */
	private TableColumnModel tcm;
	
///////////////////////////////////////////////////
//
// Constructor
//
///////////////////////////////////////////////////

	public JTreeTable(TreeTableModel treeTableModel)
	{
		super();
		tree = new JTree();
		// The subclass makes cell tool tips multi-line.
		table = new ToolTipTable();

		setLayout(new BorderLayout());
		add(table, BorderLayout.CENTER);

		// Needs tree and table to exist already, since it installs the adapter on both.
		setModel(treeTableModel);
	}




///////////////////////////////////////////////////
//
// JTreeTable.Visual
//
///////////////////////////////////////////////////

	public void addMouseListener(MouseListener ml)
	{
		// Listeners go on the table because it is the only visible child, so they receive clicks
		// on the rows.
		table.addMouseListener(ml);
	}

	public void removeMouseListener(MouseListener ml)
	{
		table.removeMouseListener(ml);
	}

	public void addListSelectionListener(ListSelectionListener lsl)
	{
		table.getSelectionModel().addListSelectionListener(lsl);
	}

	public void removeListSelectionListener(ListSelectionListener lsl)
	{
		table.getSelectionModel().removeListSelectionListener(lsl);
	}


///////////////////////////////////////////////////
//
// JTreeTable.Selection = JTable.Selection
//
///////////////////////////////////////////////////

  public void addSelectionInterval(int index0, int index1)
  {
	table.addRowSelectionInterval(index0, index1);
}

  public void removeSelectionInterval(int index0, int index1)
  {
	table.removeRowSelectionInterval(index0, index1);
}

  public void addSelectionPath(TreePath path)
  {
	// The path must be visible; a path under a collapsed ancestor maps to row -1, which the table
	// does not accept as a selection index.
	int index = this.getRowForPath(path);
	table.addRowSelectionInterval(index, index);
}

  public void removeSelectionPath(TreePath path)
  {
	int index = this.getRowForPath(path);
	table.removeRowSelectionInterval(index, index);
}

  public void addSelectionPaths(TreePath[] paths)
  {
	int index;
	  // Each path is converted and selected on its own, so paths need not form a contiguous range.
	  for (int i = 0; i<paths.length; i++)
	  {
		  index = this.getRowForPath(paths[i]);
      	  table.addRowSelectionInterval(index, index);
	  }
}

  public void removeSelectionPaths(TreePath[] paths)
  {
	int index;
	  for (int i = 0; i<paths.length; i++)
	  {
		  index = this.getRowForPath(paths[i]);
      	  table.removeRowSelectionInterval(index, index);
	  }
}

  public void addSelectionRow(int row)
  {
	table.addRowSelectionInterval(row, row);
}

  public void removeSelectionRow(int row)
  {
	table.removeRowSelectionInterval(row, row);
}

  public void addSelectionRows(int [] rows)
  {
	  for (int i = 0; i<rows.length; i++)
	  {
		  table.addRowSelectionInterval(rows[i], rows[i]);
	  }
}

  public void removeSelectionRows(int [] rows)
  {
	  for (int i = 0; i<rows.length; i++)
	  {
		  table.removeRowSelectionInterval(rows[i], rows[i]);
	  }
}

  public void clearSelection()
  {
	  table.clearSelection();
}

  public TreePath [] getSelectedPaths()
  {
	//
	// Get the selected rows, then build a list of selected paths
	//
	int [] selectedRows = table.getSelectedRows();

	// Entries match selectedRows in order; a row index is valid for the tree because the tree and
	// table share the adapter's rows.
	TreePath [] treePath = new TreePath[selectedRows.length];

	for (int i = 0; i<selectedRows.length; i++)
		treePath[i] = tree.getPathForRow(selectedRows[i]);

	return treePath;
}

  public int [] getSelectedRows()
  {
	return table.getSelectedRows();
}


///////////////////////////////////////////////////
//
// JTreeTable.Expand/Collapse = JTree.Expand/Collapse
//
///////////////////////////////////////////////////

  public TreePath getPathForRow(int row)
  {
	return tree.getPathForRow(row);
}
  public int getRowForPath(TreePath path)
  {
	return tree.getRowForPath(path);
}
  public void expandPath(TreePath path)
  {
	tree.expandPath(path);
}
  public void collapsePath(TreePath path)
  {
	tree.collapsePath(path);
}
  public void expandRow(int row)
  {
	tree.expandRow(row);
}
  public void collapseRow(int row)
  {
	tree.collapseRow(row);
}

  public boolean isCollapsed(TreePath path)
  {
	return tree.isCollapsed(path);
}

  public boolean isCollapsed(int row)
  {
	return tree.isCollapsed(row);
}

  public boolean isExpanded(TreePath path)
  {
	return tree.isExpanded( path);
}

  public boolean isExpanded(int row)
  {
	return tree.isExpanded( row);
}

///////////////////////////////////////////////////
//
// JTreeTable.Model = JTable.Model
//
///////////////////////////////////////////////////

  public TreeTableModel getModel()
  {
	// Returns the caller's model that the adapter wraps, not the adapter.
	return (TreeTableModel) modelAdapter.getModel();
}

  public void setModel(TreeTableModel treeTableModel)
  {
	// Null on the first call, which comes from the constructor.
	if (modelAdapter != null)
		modelAdapter.dispose();

	modelAdapter = new TreeTableModelAdapter(this, treeTableModel);

	tree.setModel(modelAdapter);

	// Install a tableModel representing the visible rows in the tree.
	table.setModel(modelAdapter);

	// Install the tree node renderer and editor.
	table.setDefaultRenderer(
			TreeNode.class, 
			new TreeNodeCellRenderer(this));
	// The same class of object is registered as both renderer and editor for tree-node cells.
	table.setDefaultEditor(
			TreeNode.class, 
			new TreeNodeCellRenderer(this));

	table.setRowSelectionAllowed(true);

	// every column after the tree column gets the label renderer
	JTreeTableCellRenderer ttcr = new JTreeTableCellRenderer();
	tcm = table.getColumnModel();

	int n = tcm.getColumnCount();

	// Starts at 1, so column 0 keeps the renderer the table picks by column class; with four
	// columns, columns 1 to 3 get the label renderer.
	for (int i = 1; i < n; i++)
	{
		TableColumn tc = tcm.getColumn(i);

		tc.setCellRenderer(ttcr);
	}

}

///////////////////////////////////////////////////
//
// JTreeTable.Misc = JTree.Misc
//
///////////////////////////////////////////////////

  public int getRowCount()
  {
	// Counts only rows the tree shows, so it changes as nodes expand or collapse.
	return tree.getRowCount();
}

  public boolean isRootVisible()
  {
	return tree.isRootVisible();
}

  public void setRootVisible( boolean rootVisible)
  {
	tree.setRootVisible(rootVisible);
}

  public int rowAtPoint(Point point)
  {
	return table.rowAtPoint(point);
}
  public int columnAtPoint(Point point)
  {
	return table.columnAtPoint(point);
}

  public TableCellEditor getDefaultEditor(Class columnClass)
  {
	return table.getDefaultEditor(columnClass);
}
  public void setDefaultEditor(Class columnClass, TableCellEditor editor)
  {
	table.setDefaultEditor(columnClass, editor);
}

  public TableCellRenderer getDefaultRenderer(Class columnClass)
  {
	return table.getDefaultRenderer(columnClass);
}
  public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer)
  {
	table.setDefaultRenderer(columnClass, renderer);
}

  public int getRowHeight()
  {
	return table.getRowHeight();
}
  public void setRowHeight(int height)
  {
	table.setRowHeight(height);
}

  public JTree getJTree()
  {
	return tree;
}

public JTable getJTable()
{
	return table;
}


///////////////////////////////////////////////////
//
// JTreeTable.Viewport
//
///////////////////////////////////////////////////

  public Dimension getPreferredScrollableViewportSize()
  {
	return table.getPreferredScrollableViewportSize();
}

  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
  {
	return table.getScrollableBlockIncrement(visibleRect, orientation, direction);
}
  public boolean getScrollableTracksViewportHeight()
  {
	return table.getScrollableTracksViewportHeight();
}
  public boolean getScrollableTracksViewportWidth()
  {
	return table.getScrollableTracksViewportWidth();
}
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
  {
	return table.getScrollableUnitIncrement(visibleRect, orientation, direction);
}
  public void addNotify()
  {
	super.addNotify();
	// The table cannot do this itself, because its parent is this component rather than a
	// viewport.
	configureEnclosingScrollPane();
}

  public void removeNotify()
  {
	// Runs before super.removeNotify, while the parent chain still leads to the scroll pane.
	unconfigureEnclosingScrollPane();
    super.removeNotify();
}

  protected void configureEnclosingScrollPane()
  {

	Container p = getParent();

	if (p instanceof JViewport)
	{
		Container gp = p.getParent();

		if (gp instanceof JScrollPane)
		{
			JScrollPane jsp = (JScrollPane)gp;

			JViewport vp = jsp.getViewport();

			// Acts only when this component is the viewport's main view, not, for example, a row
			// header.
			if (vp != null && vp.getView() == this)
			{
				jsp.setColumnHeaderView(table.getTableHeader());

				Border jspBorder = jsp.getBorder();

				// A border the caller set is kept; only a missing or look-and-feel border is
				// replaced.
				if (jspBorder == null || jspBorder instanceof UIResource)
					jsp.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
	  		}
		}
	}
}

  protected void unconfigureEnclosingScrollPane()
  {

	Container p = getParent();

	if (p instanceof JViewport)
	{
		Container gp = p.getParent();

		if (gp instanceof JScrollPane)
		{
			JScrollPane jsp = (JScrollPane)gp;

			JViewport vp = jsp.getViewport();

			if (vp != null && vp.getView() == this)
				jsp.setColumnHeaderView(null);
		}
	}
}


///////////////////////////////////////////////////
//
// Private
//
///////////////////////////////////////////////////

private class ToolTipTable
	extends JTable
{
	public JToolTip createToolTip()
	{
		MultiLineToolTip tip = new MultiLineToolTip(MAX_TIP_LENGTH);
		return tip;
	}

}

 private class JTreeTableCellRenderer implements TableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value,
       										   boolean isSelected, boolean hasFocus, 
       										   int row, int column)
	{
		// Expects a non-null cell value.
		String strValue = value.toString();
		JLabel label = new JLabel(strValue);

		// used to set tool tip text of label
		TableColumn col = tcm.getColumn(column);
		// The width comes from the cached column model; a string 180 pixels wide in a 120-pixel
		// column gets a tool tip showing the full text.
		int width = col.getWidth();
		Font f = label.getFont();
		FontMetrics fm = label.getFontMetrics(f);
		int strLen = fm.stringWidth(strValue);
		if (strLen > width)
			label.setToolTipText(strValue);

		// Opaque so the selection background is painted.
		label.setOpaque(true);
		label.setForeground(isSelected ? fgTextSel : fgText);
		label.setBackground(isSelected ? bgTextSel : bgText);
		// The focus border is drawn only when the cell is both focused and selected.
		label.setBorder(hasFocus && isSelected ? focusBorder : noFocusBorder);
		return label;
	}
}

}
