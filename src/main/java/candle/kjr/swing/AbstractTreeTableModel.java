package candle.kjr.swing;

import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * An abstract implementation of the TreeTableModel interface. This handles the
 * event listener list, and provides some fallback implementations. The default
 * implementation for getColumnClass is to return Object.class. The isValueEdit-
 * able method always returns false. The getIcon method returns null and setValue
 * does nothing. 
 * 
 */
public abstract class AbstractTreeTableModel implements
		TreeTableModel {

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.
	 * event.TreeModelListener)
	 */
	public void addTreeModelListener(TreeModelListener listener) {
		// EventListenerList keys each listener by the Class passed in. Add, remove and all four
		// fire methods must use this same cached Class, or listeners are never found. The Class is
		// looked up by name once, then reused.
		listeners.add(treeModelListenerClass != null ? treeModelListenerClass
			: (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")), listener);//$NON-NLS-1$
		return;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.
	 * event.TreeModelListener)
	 */
	public void removeTreeModelListener(TreeModelListener listener) {
		// Removing a listener that was never added leaves the list unchanged.
		listeners.remove(treeModelListenerClass != null ? treeModelListenerClass
			: (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")), listener);//$NON-NLS-1$
		return;
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.TreeTableModel#getIcon(java
	 * .lang.Object, boolean, boolean)
	 */
	public Icon getIcon(Object node, boolean leaf, boolean expanded) {
		return null;

	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.TreeTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		// For example, column 2 is named "COLUMN 2".
		return "COLUMN " + column; //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.TreeTableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int column) {
		// Object.class is returned for every column index, including out-of-range ones.
		return objectClass != null ? objectClass
			: (objectClass = classForName("java.lang.Object"));//$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.TreeTableModel#isValueEditable(java.lang.Object,
	 * int)
	 */
	public boolean isValueEditable(Object node, int column) {
		return false;
	}

	/* (non-Javadoc)
	 * @see candle.kjr.swing.TreeTableModel#setValue(java.lang.Object,
	 * java.lang.Object, int)
	 */
	public void setValue(Object aValue, Object node, int column) {

	}

	/**
	 * Notify all Listeners that have registered interest for notification 
	 * on this event type. The event instance is created using
	 * the parameters passed into the fire method. 
	 * 
	 * @param source
	 *                the node of the tree being changed 
	 *    (may be null to catch this instances of nodes changing).
	 * @param path  the List of TreeNodes that indicate the path to the
	 *                the source node in the tree. 
	 * @param childIndices the index of the source node in its parent.
	 * @param children the child nodes that are being changed.
	 */
	protected void fireTreeNodesChangedEvent(Object source, Object[] path,
			int[] childIndices, Object[] children) {
		// getListeners returns a new array, so a listener that adds or removes listeners during
		// this loop does not change which ones get this event.
		EventListener listenerList[] = listeners
			.getListeners(treeModelListenerClass != null ? treeModelListenerClass
				: (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")));//$NON-NLS-1$
		// One event object is passed to every listener.
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices,
			children);
		// No exception is caught here, so a listener that throws stops the loop and the remaining
		// listeners miss the event.
		for (int i = 0; i < listenerList.length; i++)
			((TreeModelListener) listenerList[i]).treeNodesChanged(e);

		return;
	}

	/**
	 * Notify all Listeners that have registered interest for notification 
	 * on this event type. The event instance is created using
	 * the parameters passed into the fire method.
	 * 
	 * @param source
	 *            the node of the tree being inserted into 
	 *    (may be null to catch this instances of nodes inserted).
	 * @param path        the List of TreeNodes that indicate the path to the
	 *                the source node in the tree.
	 * @param childIndices the indices of the children within the source node.
	 * @param children the child nodes that are being inserted.
	 */
	protected void fireTreeNodesInsertedEvent(Object source, Object[] path,
			int[] childIndices, Object[] children) {
		EventListener listenerList[] = listeners
			.getListeners(treeModelListenerClass != null ? treeModelListenerClass
				: (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")));//$NON-NLS-1$
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices,
			children);
		for (int i = 0; i < listenerList.length; i++)
			((TreeModelListener) listenerList[i]).treeNodesInserted(e);

		return;
	}

	/**
	 * Notify all Listeners that have registered interest for notification 
	 * on this event type. The event instance is created using
	 * the parameters passed into the fire method. 
	 * 
	 * @param source
	 *            the node of the tree being deleted 
	 *    (may be null to catch this instances of nodes removed).
	 * @param path        the List of TreeNodes that indicate the path to the
	 *                the source node in the tree.
	 * @param childIndices the index of the source node in its parent.
	 * @param children the child nodes that are being deleted.
	 */
	protected void fireTreeNodesRemovedEvent(Object source, Object[] path,
			int[] childIndices, Object[] children) {
		EventListener listenerList[] = listeners
			.getListeners(treeModelListenerClass != null ? treeModelListenerClass
				: (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")));//$NON-NLS-1$
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices,
			children);
		for (int i = 0; i < listenerList.length; i++)
			((TreeModelListener) listenerList[i]).treeNodesRemoved(e);

		return;
	}

	/**
	 * Notify all Listeners that have registered interest for notification 
	 * on this event type. The event instance is created using
	 * the parameters passed into the fire method. 
	 * 
	 * @param source
	 *            the node of the tree being changed 
	 *    (may be null to catch this instances of nodes with a
	 *    changed structure).
	 * @param path the List of TreeNodes that indicate the path 
	 *    to the the source node in the tree.
	 * @param childIndices the index of the source node in its parent.
	 * @param children the child nodes that are being changed.
	 */
	protected void fireTreeStructureChangedEvent(Object source, Object[] path,
			int[] childIndices, Object[] children) {
		EventListener listenerList[] = listeners
			.getListeners(treeModelListenerClass != null ? treeModelListenerClass
				: (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")));//$NON-NLS-1$
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices,
			children);
		for (int i = 0; i < listenerList.length; i++)
			((TreeModelListener) listenerList[i]).treeStructureChanged(e);

		return;
	}

	/**
	 *    A list of event listeners for this model.
	 */
	private EventListenerList listeners = new EventListenerList();

	/**
	 * Static, so the lazily resolved Class is shared by every model instance. Any thread that
	 * fills it stores the same Class.
	 */
	static Class treeModelListenerClass;

	static Class objectClass;

	/**
	 * Generate the correct and appropriate internal Class for the provided name.
	 * @param name Name of the class of interest.
	 * @return Class instance of the corresponding name.
	 * @throws NoClassDefFoundError In the event that the class is
	 * not found.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException _ex) {
			// Turns the checked exception into an Error that keeps the original as its cause, so
			// callers need no throws clause. This is reached only if the named class is absent at
			// runtime.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
		}
	}

}
