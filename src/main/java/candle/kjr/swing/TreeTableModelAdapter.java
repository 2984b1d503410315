package candle.kjr.swing;

import java.util.EventListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This class adapts a TreeTableModel to a TableModel and a TreeModel. This
 * means each cell in the TreeTableModel is defined by a node and a column. A
 * cell can be accessed using a row and a column, too. The TreeTableModelAdapter
 * translates from the node/column pairs to rows and columns and backward.
 * TreeTableModelAdapter forwards the events of the model and generates table
 * events when nodes of the tree are expanded or collapsed.
 */
class TreeTableModelAdapter implements TreeModel, TableModel
{
	/**
	 * The registered listeners for each event type.
	 */
	private EventListenerList listeners = new EventListenerList();

	/**
	 * The tree table including the model which is described by this object.
	 */
	private JTreeTable treeTable;

	/**
	 * The model which is described by this model.
	 */
	private TreeTableModel model;

	/**
	 * The handler for the observed events.
	 */
	private EventHandler eventHandler;

	/**
	 * Creates a new TreeTableModelAdapter with the specified tree table and
	 * model.
	 * 
	 * @param treeTable
	 *           The tree table including the model.
	 * @param model
	 *           The model which is described by this object.
	 */
	public TreeTableModelAdapter(JTreeTable treeTable, TreeTableModel model)
	{
		// The constructor registers three listeners. dispose must remove all three.
		this.treeTable = treeTable;
		this.model = model;
		eventHandler = new EventHandler();
		model.addTreeModelListener(eventHandler);
		treeTable.getJTree().addTreeExpansionListener(eventHandler);
		// The will-expand listener is needed because rows under a node can only be counted before
		// it collapses. Afterwards they are no longer rows of the tree.
		treeTable.getJTree().addTreeWillExpandListener(eventHandler);
	}

	/**
	 * Returns the model which is described by this object.
	 * 
	 * @return The model which is described by this object.
	 */
	public TreeTableModel getModel()
	{
		return model;
	}

	/**
	 * Removes all listeners from the model.
	 */
	public void dispose()
	{
		// Listeners are removed while the fields are still set. After dispose, every other method
		// throws NullPointerException.
		treeTable.getJTree().removeTreeExpansionListener(eventHandler);
		treeTable.getJTree().removeTreeWillExpandListener(eventHandler);
		model.removeTreeModelListener(eventHandler);
		eventHandler = null;
		model = null;
		treeTable = null;
	}

	/**
	 * Returns the root of the tree data structure.
	 * 
	 * @return The root of the tree data structure.
	 */
	public Object getRoot()
	{
		return model.getRoot();
	}

	/**
	 * Returns the child of a node indicated by the childIndex. If the node
	 * doesn't have a child indicated by the childIndex, this function returns
	 * null.
	 * 
	 * @param node
	 *           The node to request the child node.
	 * @param index
	 *           The index of the child node.
	 * 
	 * @return The child node indicated by the childIndex of the parent.
	 */
	public Object getChild(Object node, int index)
	{
		return model.getChild(node, index);
	}

	/**
	 * Returns the number of children of a particular node of the tree data
	 * structure.
	 * 
	 * @param node
	 *           The node to request the children number.
	 * 
	 * @return The number of children of the node.
	 */
	public int getChildCount(Object node)
	{
		return model.getChildCount(node);
	}

	/**
	 * Returns true if the node is a leaf. Otherwise this returns false.
	 * 
	 * @param node
	 *           The node which is tested.
	 * 
	 * @return true if the node is a leaf. false if the node isn't a leaf.
	 */
	public boolean isLeaf(Object node)
	{
		return model.isLeaf(node);
	}

	/**
	 * Needed to implement the treeModel. This function does nothing.
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	/**
	 * Returns index position of a child equal to the object. If the parent
	 * doesn't contain the child, or if any object or the node in it are null, -1
	 * is returned.
	 * 
	 * @param parent
	 *           The node to request its child's index.
	 * 
	 * @return The index position of the node equal to the object. If the parent
	 *         doesn't contain the node equal to the object node, this function
	 *         returns -1.
	 */
	public int getIndexOfChild(Object parent, Object child)
	{
		return model.getIndexOfChild(parent, child);
	}

	// EventListener management ...

	/**
	 * Adds the treeModelListener to the list of TreeModelListeners. If the
	 * treeModelListener is null this function do nothing.
	 * 
	 * @param treeModelListener
	 *           The treeModelListener to be added.
	 */
	public void addTreeModelListener(TreeModelListener treeModelListener)
	{
		this.listeners.add(treeModelListenerClass == null ? treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener")
				: treeModelListenerClass, treeModelListener);
	}

	/**
	 * Removes a particular TreeModelListener.
	 * 
	 * @param treeModelListener
	 *           the TreeModelListener to be removed.
	 */
	public void removeTreeModelListener(TreeModelListener treeModelListener)
	{
		this.listeners.remove(treeModelListenerClass == null ? treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener")
				: treeModelListenerClass, treeModelListener);
	}

	// Table model stuff ...

	/**
	 * Returns the number of rows of the table.
	 * 
	 * @return The number of rows of the table.
	 */
	public int getRowCount()
	{
		// Table rows are the tree's visible rows, so the row count follows expansion and collapse.
		return treeTable.getRowCount();
	}

	/**
	 * Returns the number of columns in the tree data structure.
	 * 
	 * @return The number of columns.
	 */
	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	/**
	 * Returns the name of the column indexed by columnIndex.
	 * 
	 * @param column
	 *           The index of the column.
	 * 
	 * @return The name of the column indexed by columnIndex.
	 */
	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	/**
	 * Returns the class of the column indexed by columnIndex.
	 * 
	 * @param column
	 *           The index of the column.
	 * 
	 * @return The class of the column indexed by columnIndex.
	 */
	public Class getColumnClass(int column)
	{
		// Column 0 always reports TreeNode as its class. The model's getColumnClass is never asked
		// for column 0. The class is looked up once and cached.
		return column == 0 ? (treeNodeClass == null ? treeNodeClass = loadClass("javax.swing.tree.TreeNode")
				: treeNodeClass) : model.getColumnClass(column);
	}

	/**
	 * Returns true, if the value of a node indexed by the column can be
	 * changed. Otherwise this returns false.
	 * 
	 * @param row
	 *           The index of the row.
	 * @param column
	 *           The index of the column.
	 * 
	 * @return True, if the value of a node indexed by the column can be
	 * changed. Otherwise this returns false.
	 */
	public boolean isCellEditable(int row, int column)
	{
		// Column 0 is always editable, so the renderer's isCellEditable alone decides about clicks
		// on the toggle. The model is never asked for column 0.
		if (column == 0)
		{
			return true;
		}
		// The row must be a visible row. Any other row gives a null path and throws here.
		TreePath path = treeTable.getPathForRow(row);
		return model.isValueEditable(path.getLastPathComponent(), column);
	}

	/**
	 * Returns the value for a node and a particular column.
	 * 
	 * @param row
	 *           The index of the row.
	 * @param column
	 *           The index of the column.
	 * 
	 * @return The value of the node indexed by a particular column.
	 */
	public Object getValueAt(int row, int column)
	{
		// Rows map to nodes through the tree's visible paths, so the same row can show a different
		// node after an expand or collapse.
		TreePath path = treeTable.getPathForRow(row);
		return model.getValue(path.getLastPathComponent(), column);
	}

	/**
	 * Sets the value of a node indexed by a column to the value.
	 * 
	 * @param value
	 *           The new value of the node.
	 * @param row
	 *           The index of the row.
	 * @param column
	 *           The index of the column.
	 */
	public void setValueAt(Object value, int row, int column)
	{
		TreePath path = treeTable.getPathForRow(row);
		model.setValue(value, path.getLastPathComponent(), column);
	}

	/**
	 * Adds a TableModelListener.
	 * 
	 * @param tableModelListener
	 *           The TableModelListener to be added.
	 */
	public void addTableModelListener(TableModelListener tableModelListener)
	{
		this.listeners.add(tableModelListenerClass == null ? tableModelListenerClass = loadClass("javax.swing.event.TableModelListener")
				: tableModelListenerClass, tableModelListener);
	}

	/**
	 * Removes a particular TableModelListener.
	 * 
	 * @param tableModelListener
	 *           The TableModelListener to be removed.
	 */
	public void removeTableModelListener(TableModelListener tableModelListener)
	{
		this.listeners.remove(tableModelListenerClass == null ? tableModelListenerClass = loadClass("javax.swing.event.TableModelListener")
				: tableModelListenerClass, tableModelListener);
	}

	/**
	 * Fires a new TreeNodesChangedEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The TreeNodesChangedEvent.
	 */
	protected void fireTreeNodesChangedEvent(TreeModelEvent treeModelEvent)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = this.listeners
				.getListeners(treeModelListenerClass == null ? treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener")
						: treeModelListenerClass);

		// Tree listeners are told first. Then a TableModelEvent built from the model alone tells
		// the table that all rows may have changed, so it reloads everything. The other three fire
		// methods follow the same order.
		for (int i = 0; i < listeners.length; i++)
		{
			((TreeModelListener) listeners[i]).treeNodesChanged(treeModelEvent);
		}
		this.fireTableChangedEvent(new TableModelEvent(this));
		return;
	}

	/**
	 * Fires a new TreeNodesInsertedEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The TreeNodesInsertedEvent.
	 */
	protected void fireTreeNodesInsertedEvent(TreeModelEvent treeModelEvent)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = this.listeners
				.getListeners(treeModelListenerClass == null ? treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener")
						: treeModelListenerClass);

		for (int i = 0; i < listeners.length; i++)
		{
			((TreeModelListener) listeners[i]).treeNodesInserted(treeModelEvent);
		}
		this.fireTableChangedEvent(new TableModelEvent(this));
		return;
	}

	/**
	 * Fires the treeModelEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The event to be fired.
	 */
	protected void fireTreeNodesRemovedEvent(TreeModelEvent treeModelEvent)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = this.listeners
				.getListeners(treeModelListenerClass == null ? treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener")
						: treeModelListenerClass);

		for (int i = 0; i < listeners.length; i++)
		{
			((TreeModelListener) listeners[i]).treeNodesRemoved(treeModelEvent);
		}
		this.fireTableChangedEvent(new TableModelEvent(this));
		return;
	}

	/**
	 * Fires the treeModelEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The event to be fired.
	 */
	protected void fireTreeStructureChangedEvent(TreeModelEvent treeModelEvent)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = this.listeners
				.getListeners(treeModelListenerClass == null ? treeModelListenerClass = loadClass("javax.swing.event.TreeModelListener")
						: treeModelListenerClass);

		for (int i = 0; i < listeners.length; i++)
		{
			((TreeModelListener) listeners[i]).treeStructureChanged(treeModelEvent);
		}
		this.fireTableChangedEvent(new TableModelEvent(this));
		return;
	}

	/**
	 * Fires a TableChangedEvent to all listeners.
	 * 
	 * @param tableModelEvent
	 *           The event to be fired.
	 */
	protected void fireTableChangedEvent(TableModelEvent tableModelEvent)
	{
		// Guaranteed to return a non-null array
		EventListener[] listeners = this.listeners
				.getListeners(tableModelListenerClass == null ? tableModelListenerClass = loadClass("javax.swing.event.TableModelListener")
						: tableModelListenerClass);

		for (int i = 0; i < listeners.length; i++)
		{
			((TableModelListener) listeners[i]).tableChanged(tableModelEvent);
		}
		return;
	}

	/**
	 * Fires the treeModelEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The event to be fired.
	 */
	private void handleTreeNodesChangedEvent(TreeModelEvent treeModelEvent)
	{
		this.fireTreeNodesChangedEvent(treeModelEvent);
		return;
	}

	/**
	 * Fires the treeModelEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The event to be fired.
	 */
	private void handleTreeNodesInsertedEvent(TreeModelEvent treeModelEvent)
	{
		this.fireTreeNodesInsertedEvent(treeModelEvent);
		return;
	}

	/**
	 * Fires the treeModelEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The event to be fired.
	 */
	private void handleTreeNodesRemovedEvent(TreeModelEvent treeModelEvent)
	{
		this.fireTreeNodesRemovedEvent(treeModelEvent);
		return;
	}

	/**
	 * Fires the treeModelEvent to all listeners.
	 * 
	 * @param treeModelEvent
	 *           The event to be fired.
	 */
	private void handleTreeStructureChangedEvent(
			TreeModelEvent treeModelEvent)
	{
		this.fireTreeStructureChangedEvent(treeModelEvent);
		return;
	}

	/**
	 * This class does all the work to get the correct events to update the views.
	 * It observes the TreeModelEvents fired by the model and the expand and
	 * collapse actions fired by the tree. If a tree node is expanded or
	 * collapsed a TableChangedEvent is created which affects the table
	 * structure. nodesChanged, nodesInserted, nodesRemoved, and
	 * treeStructureChanged events are passed on and tell the table to
	 * completely reload everything.
	 * 
	 * @see javax.swing.event.TreeModelListener
	 * @see javax.swing.event.TreeExpansionListener
	 */
	private class EventHandler implements TreeExpansionListener, TreeWillExpandListener, TreeModelListener
	{
		/**
		 * The number of visible rows below the node which is about to collapse.
		 */
		private int collapsingRowCount;

		/**
		 * Does nothing.
		 */
		public void treeWillExpand(TreeExpansionEvent treeExpansionEvent)
		{
		}

		/**
		 * Remembers the number of visible rows below the collapsing node.
		 */
		public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent)
		{
			// The tree still shows the descendants here. The count is saved for treeCollapsed,
			// which runs after they are gone.
			collapsingRowCount = countVisibleDescendants(treeExpansionEvent.getPath());
		}

		/**
		 * Returns the number of visible rows below the node of the path.
		 */
		private int countVisibleDescendants(TreePath path)
		{
			// This walks rows after the node while they are its descendants. For example, a node
			// at row 3 with rows 4 to 6 below it stops at row 7 and returns 7 - 3 - 1 = 3. A node
			// on the last row returns 0.
			int startRow = treeTable.getJTree().getRowForPath(path);
			int rowCount = treeTable.getJTree().getRowCount();
			int row = startRow + 1;
			while (row < rowCount && path.isDescendant(treeTable.getJTree().getPathForRow(row)))
			{
				row++;
			}
			return row - startRow - 1;
		}

		/**
		 * Sends an TableChangedEvent to all listeners. If there is something to
		 * update.
		 */
		public void treeCollapsed(TreeExpansionEvent treeExpansionEvent)
		{
			TreePath path = treeExpansionEvent.getPath();
			// For example, collapsing a node at row 3 with 3 visible descendants sends DELETE for
			// rows 4 to 6, both inclusive.
			int startRow = treeTable.getRowForPath(path);
			int childCount = collapsingRowCount;
			// If nothing was visible under the node, no event is sent.
			if (childCount > 0)
			{
				TableModelEvent tableModelEvent = new TableModelEvent(TreeTableModelAdapter.this,
						startRow + 1, startRow + childCount, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
				fireTableChangedEvent(tableModelEvent);
			}
		}

		/**
		 * Sends an TableChangedEvent to all listeners. If there is something to
		 * update.
		 */
		public void treeExpanded(TreeExpansionEvent treeExpansionEvent)
		{
			TreePath path = treeExpansionEvent.getPath();
			int startRow = treeTable.getRowForPath(path);
			// After expansion the new rows are visible and can be counted. The count includes
			// deeper rows under children that were already expanded.
			int childCount = countVisibleDescendants(path);
			if (childCount > 0)
			{
				TableModelEvent tableModelEvent = new TableModelEvent(TreeTableModelAdapter.this,
						startRow + 1, startRow + childCount, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
				fireTableChangedEvent(tableModelEvent);
			}
		}

		/**
		 * Sends an TreeNodesChangedEvent to all listeners.
		 */
		public void treeNodesChanged(TreeModelEvent treeModelEvent)
		{
			handleTreeNodesChangedEvent(treeModelEvent);
		}

		/**
		 * Sends an TreeNodesInsertedEvent to all listeners.
		 */
		public void treeNodesInserted(TreeModelEvent treeModelEvent)
		{
			handleTreeNodesInsertedEvent(treeModelEvent);
		}

		/**
		 * Sends an TreeNodesRemovedEvent to all listeners.
		 */
		public void treeNodesRemoved(TreeModelEvent treeModelEvent)
		{
			handleTreeNodesRemovedEvent(treeModelEvent);
		}

		/**
		 * Sends an TreeStructureChangedEvent to all listeners.
		 */
		public void treeStructureChanged(TreeModelEvent treeModelEvent)
		{
			handleTreeStructureChangedEvent(treeModelEvent);
		}
	}

	// Lazily loaded classes used as listener types ...

	/**
	 * Cached class of TreeModelListener.
	 */
	static Class treeModelListenerClass;

	/**
	 * Cached class of TreeNode.
	 */
	static Class treeNodeClass;

	/**
	 * Cached class of TableModelListener.
	 */
	static Class tableModelListenerClass;

	/**
	 * Loads the class with the given name.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException classNotFoundException)
		{
			// A missing standard class is rethrown as an Error, with the original exception kept
			// as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
		}
	}
}
