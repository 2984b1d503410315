package candle.kjr.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * This cell renderer can be used in a JTreeTable to get cell renderers which
 * look similar to the cell renderers in a JTree. TreeNodeCellRenderer
 * implements the TableCellRenderer and extends the abstract class
 * AbstractCellEditor. Therefore this produces editable cells, too, and you can
 * edit the content of the cells. In connection with the renderer a test is
 * implemented which decides if the cells are editable or not.
 */
public class TreeNodeCellRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
{
	/**
	 * The tree table including the renderers and editors.
	 */
	protected JTreeTable treeTable;

	/**
	 * The panel of the renderer.
	 */
	protected JPanel panel;

	/**
	 * The button in the renderer which looks like a button in a JTree.
	 */
	protected JButton iconButton;

	/**
	 * The label in the renderer which contains the icon and the text.
	 */
	protected JLabel nodeLabel;

	/**
	 * The constraints which manage the layout of the iconButton.
	 */
	protected GridBagConstraints iconButtonConstraints;

	/**
	 * The constraints which manage the layout of the nodeLabel.
	 */
	protected GridBagConstraints nodeLabelConstraints;

	/**
	 * The border around the cell if the cell has the focus and is selected.
	 */
	protected Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

	/**
	 * The border around the cell if the cell hasn't the focus or isn't
	 * selected.
	 */
	protected Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	/**
	 * The current row of the renderer.
	 */
	protected int currentRow = -1;

	/**
	 * Creates a new TreeNodeCellRenderer with the specified tree table.
	 * 
	 * @param treeTable
	 *           The tree table including the renderer and editor.
	 */
	public TreeNodeCellRenderer(JTreeTable treeTable)
	{
		// One panel, button and label are shared by every cell. Each call to prepareComponent
		// rebuilds them for the current row, so no state survives from one cell to the next.
		this.treeTable = treeTable;
		panel = new JPanel(new GridBagLayout());
		panel.setOpaque(true);
		iconButton = new JButton();
		iconButton.setOpaque(false);
		// With no border, the button draws only its expand or collapse icon, like the handle in a
		// JTree.
		iconButton.setBorder(null);
		// A click toggles currentRow. That is the row last passed to prepareComponent, so the
		// editor must have been prepared for the clicked row before the action fires.
		iconButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				treeActionPerformed();
			}
		});
		nodeLabel = new JLabel();
		nodeLabel.setOpaque(true);
		nodeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// The button cell has no weight and no fill, so it keeps its natural size. The label at
		// gridx 1 takes all spare space. No insets are passed, so each keeps its own default
		// Insets object, and prepareComponent edits that object in place.
		iconButtonConstraints = createGridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.CENTER, null);
		nodeLabelConstraints = createGridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.BOTH,
				GridBagConstraints.WEST, null);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		prepareComponent(value, isSelected, hasFocus, row, column);
		return panel;
	}

	/**
	 * Overriden to determine if the cell is editable. If the event marks the
	 * expand/collapse icon in the cell then this function returns true.
	 * Otherwise this returns false.
	 * 
	 * @param e
	 *           The mouse event.
	 */
	public boolean isCellEditable(EventObject e)
	{
		boolean editable = false;

		if (e instanceof MouseEvent)
		{
			// Editing here only means toggling a node. It is allowed only when the click lands on
			// this renderer's iconButton. A click anywhere else in the cell returns false.
			Point pointFromEvent = ((MouseEvent) e).getPoint();
			int rowFromEvent = treeTable.rowAtPoint(pointFromEvent);
			int columnFromEvent = treeTable.columnAtPoint(pointFromEvent);

			if (rowFromEvent >= 0 && columnFromEvent >= 0)
			{
				TableCellEditor editor = treeTable.getJTable().getCellEditor(rowFromEvent, columnFromEvent);

				if (editor instanceof TreeNodeCellRenderer)
				{
					Rectangle rect = treeTable.getJTable().getCellRect(rowFromEvent, columnFromEvent, false);
					Component editorComponent = treeTable.getJTable().prepareEditor(editor, rowFromEvent, columnFromEvent);
					treeTable.getJTable().add(editorComponent);
					// The editor panel is laid out off screen at the cell's size so the clicked
					// child can be found. validate makes GridBagLayout place the button before
					// getComponentAt runs. The panel is removed again right after.
					editorComponent.setBounds(-1000, -1000, rect.width, rect.height);
					editorComponent.validate();
					// This turns table coordinates into coordinates inside the cell. For example,
					// a click at (40, 55) in a cell at (0, 48) becomes (40, 7).
					pointFromEvent.translate(-rect.x, -rect.y);
					Component selectedComponent = editorComponent.getComponentAt(pointFromEvent);
					treeTable.getJTable().remove(editorComponent);

					if (selectedComponent == this.iconButton)
					{
						editable = true;
					}
				}
			}
		}
		return editable;
	}

	/**
	 * Overriden to determine if the edited cell is selected.
	 */
	public boolean shouldSelectCell(EventObject anEvent)
	{
		// Clicking the toggle never changes the table selection.
		return false;
	}

	/**
	 * Needed to implement a TableCellEditor.
	 */
	public Object getCellEditorValue()
	{
		// No value is ever edited. The editor only hosts the toggle button.
		return null;
	}

	/**
	 * Needed to implement a TableCellEditor.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Editor cells always count as focused, so a selected cell being edited gets the focus
		// border.
		prepareComponent(value, isSelected, true, row, column);
		return panel;
	}

	/**
	 * Prepares the panel to be a cell renderer or editor.
	 * 
	 * @param value
	 *           The value of the cell.
	 * @param isSelected
	 *           true if the cell is selected. false if it is not.
	 * @param hasFocus
	 *           true if the cell has the focus. false if it hasn't the focus.
	 * @param row
	 *           The row of the cell.
	 * @param column
	 *           The column of the cell.
	 */
	protected void prepareComponent(Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// This assumes the tree's UI is a BasicTreeUI. Any other UI throws ClassCastException
		// here.
		BasicTreeUI ui = (BasicTreeUI) treeTable.getJTree().getUI();
		Icon collapsedIcon = ui.getCollapsedIcon();
		Icon expandedIcon = ui.getExpandedIcon();
		int leftChildIndent = ui.getLeftChildIndent();
		// The row must map to a visible path, or the next line throws. The root is level 0.
		TreePath path = treeTable.getPathForRow(row);
		int nodeLevel = path.getPathCount() - 1;
		boolean isExpanded = treeTable.isExpanded(path);
		boolean isLeaf = treeTable.getModel().isLeaf(path.getLastPathComponent());
		int iconButtonDistance = 0;

		if (nodeLevel == 0)
		{
			iconButtonDistance = 0;
		}
		else
		{
			// This centers the icon in a 16 px slot. For example, a 9 px icon gives (16 - 9) / 2 =
			// 3, using integer division. The root gets no offset.
			iconButtonDistance = (16 - expandedIcon.getIconWidth()) / 2;
		}
		// removeAll is needed because the panel is shared. Without it, a leaf would still show the
		// button left over from a previous non-leaf cell.
		panel.removeAll();
		panel.setBackground(treeTable.getJTable().getBackground());
		iconButton.setIcon(isExpanded ? expandedIcon : collapsedIcon);
		iconButton.setPressedIcon(isExpanded ? expandedIcon : collapsedIcon);
		nodeLabel.setFont(treeTable.getJTable().getFont());
		// The value must not be null.
		nodeLabel.setText(value.toString());
		nodeLabel.setIcon(treeTable.getModel().getIcon(path.getLastPathComponent(), isLeaf, isExpanded));
		nodeLabel.setForeground(isSelected ? treeTable.getJTable().getSelectionForeground() : treeTable.getJTable()
				.getForeground());
		nodeLabel.setBackground(isSelected ? treeTable.getJTable().getSelectionBackground() : treeTable.getJTable()
				.getBackground());
		nodeLabel.setBorder(hasFocus && isSelected ? focusBorder : noFocusBorder);

		if (!isLeaf)
		{
			// For example, with level 2, an indent of 7, an icon width of 9 and a distance of 3,
			// the inset is 2*(7+9) + 2*3 + 7 = 45.
			this.iconButtonConstraints.insets.left = nodeLevel
					* (leftChildIndent + collapsedIcon.getIconWidth())
					+ nodeLevel * iconButtonDistance + leftChildIndent;
			this.nodeLabelConstraints.insets.left = 6;
		}
		else
		{
			// A leaf has no button, so the label moves one more step right. With the same numbers,
			// the inset is 3*(7+9) + 2*3 + 6 = 60.
			this.nodeLabelConstraints.insets.left = (nodeLevel + 1)
					* (leftChildIndent + collapsedIcon.getIconWidth()) + nodeLevel * iconButtonDistance + 6;
		}

		if (!isLeaf)
		{
			panel.add(this.iconButton, this.iconButtonConstraints);
		}
		panel.add(this.nodeLabel, this.nodeLabelConstraints);
		this.currentRow = row;
	}

	/**
	 * Called if the user pressed the expand/collapse button. After it there
	 * isn't a selected row in the table so we must reselect all rows which were
	 * selected at the time the expand/collapse button was pressed.
	 */
	protected void treeActionPerformed()
	{
		// The selection is saved as paths, not rows, because expanding or collapsing shifts every
		// row below. A path whose row is now hidden (getRowForPath < 0) is dropped.
		int[] selectedRows = treeTable.getSelectedRows();
		TreePath[] selectedPaths = new TreePath[selectedRows.length];

		for (int i = 0; i < selectedRows.length; i++)
		{
			selectedPaths[i] = treeTable.getPathForRow(selectedRows[i]);
		}
		this.treeTable.clearSelection();

		if (treeTable.isExpanded(this.currentRow))
		{
			treeTable.collapseRow(this.currentRow);
		}
		else
		{
			treeTable.expandRow(this.currentRow);
		}
		// This ends the editing session started by the click, so the table stops showing the panel
		// as an editor.
		fireEditingCanceled();

		for (int i = 0; i < selectedPaths.length; i++)
		{
			int row = treeTable.getRowForPath(selectedPaths[i]);

			if (row >= 0)
			{
				treeTable.addSelectionInterval(row, row);
			}
		}
	}

	/**
	 * Creates the constraints for a grid bag layout.
	 * 
	 * @param gridx
	 *           The constraints's gridx value.
	 * @param gridy
	 *           The constraints's gridy value.
	 * @param gridwidth
	 *           The constraints's gridwidth value.
	 * @param gridheight
	 *           The constraints's gridheight value.
	 * @param weightx
	 *           The constraints's weightx value.
	 * @param weighty
	 *           The constraints's weighty value.
	 * @param fill
	 *           The constraints's fill value.
	 * @param anchor
	 *           The constraints's anchor value.
	 * @param insets
	 *           The constraints's insets value.
	 * 
	 * @return The created constraints.
	 */
	protected GridBagConstraints createGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int fill, int anchor, Insets insets)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.fill = fill;
		gbc.anchor = anchor;

		if (insets != null)
		{
			gbc.insets = insets;
		}
		return gbc;
	}
}
