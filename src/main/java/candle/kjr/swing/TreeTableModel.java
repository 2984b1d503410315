package candle.kjr.swing;

import javax.swing.Icon;
import javax.swing.event.TreeModelListener;

/**
 * Interface for a class describing a tree data structure. This data structure
 * consists of nodes and each node can have other nodes as their children or
 * isn't a parent of other nodes. Each node has values for each column of the
 * tree data structure.
 */
public interface TreeTableModel
{
	/**
	 * Adds the treeModelListener to the list of TreeModelListeners.
	 * 
	 * @param treeModelListener
	 *           The treeModelListener to be added.
	 */
	public void addTreeModelListener(TreeModelListener treeModelListener);

	/**
	 * Removes a particular TreeModelListener.
	 * 
	 * @param treeModelListener
	 *           the TreeModelListener to be removed.
	 */
	public void removeTreeModelListener(TreeModelListener treeModelListener);

	/**
	 * Returns the root of the tree data structure.
	 * 
	 * @return The root of the tree data structure.
	 */
	public Object getRoot();

	/**
	 * Returns the number of children of a particular node of the tree data
	 * structure.
	 * 
	 * @param node
	 *           The node to request the children number.
	 * 
	 * @return The number of children of the node.
	 */
	public int getChildCount(Object node);

	/**
	 * Returns the child of a node indicated by the childIndex. If the node
	 * doesn't have a child indicated by the childIndex, this function returns
	 * null.
	 * 
	 * @param parent
	 *           The node to request the child node.
	 * @param childIndex
	 *           The index of the child node.
	 * 
	 * @return The child node indicated by the childIndex of the parent.
	 */
	public Object getChild(Object parent, int childIndex);

	/**
	 * Returns index position of a child equal to the object. If the parent
	 * doesn't contain the child, or if any object or the node in it are null, -1
	 * is returned.
	 * 
	 * @param parent
	 *           The node to request its child's index.
	 * @param node
	 *           The child node.
	 * 
	 * @return The index position of the node equal to the object. If the parent
	 *         doesn't contain the node equal to the object node, this function
	 *         returns -1.
	 */
	public int getIndexOfChild(Object parent, Object node);

	/**
	 * Returns true if the node is a leaf. Otherwise this returns false.
	 * 
	 * @param node
	 *           The node which is tested.
	 * 
	 * @return true if the node is a leaf. false if the node isn't a leaf.
	 */
	public boolean isLeaf(Object node);

	/**
	 * Returns the icon of the node. If the node hasn't a special icon this
	 * function can return null.
	 * 
	 * @param node
	 *           The node which icon is requested.
	 * @param isLeaf
	 *           Describes if the renderer is for a leaf or not.
	 * @param isExpanded
	 *           Describes if the node is expanded or not.
	 * 
	 * @return The icon of the node or null if the node hasn't a special icon.
	 */
	public Icon getIcon(Object node, boolean isLeaf, boolean isExpanded);

	/**
	 * Returns the number of columns in the tree data structure.
	 * 
	 * @return The number of columns.
	 */
	public int getColumnCount();

	/**
	 * Returns the name of the column indexed by columnIndex.
	 * 
	 * @param column
	 *           The index of the column.
	 * 
	 * @return The name of the column indexed by columnIndex.
	 */
	public String getColumnName(int column);

	/**
	 * Returns the class of the column indexed by columnIndex.
	 * 
	 * @param column
	 *           The index of the column.
	 * 
	 * @return The class of the column indexed by columnIndex.
	 */
	public Class getColumnClass(int column);

	/**
	 * Returns the value for a node and a particular column.
	 * 
	 * @param node
	 *           The node.
	 * @param column
	 *           The index of the column.
	 * 
	 * @return The value of the node indexed by a particular column.
	 */
	public Object getValue(Object node, int column);

	/**
	 * Returns true, if the value of a node indexed by the column can be
	 * changed. Otherwise this returns false.
	 * 
	 * @param node
	 *           The node which value is requested to be editable or not.
	 * @param column
	 *           The index of the column.
	 * 
	 * @return True, if the value of a node indexed by the column can be
	 *         changed. Otherwise this returns false.
	 */
	boolean isValueEditable(Object node, int column);

	/**
	 * Sets the value of a node indexed by a column to the newValue.
	 * 
	 * @param newValue
	 *           The new value of the node.
	 * @param node
	 *           The node to set its value.
	 * @param column
	 *           The index of the column.
	 */
	public void setValue(Object newValue, Object node, int column);
}
