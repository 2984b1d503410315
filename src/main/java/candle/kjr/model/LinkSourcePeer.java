package candle.kjr.model;

import candle.kjr.panel.CPanel;

import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.tree.TreePath;

/**
 * The LinkSourcePeer interface serves as access method for link sources.
 */
public interface LinkSourcePeer extends Identifiable, Serializable
{
	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/**
	 * Get a panel which can be used to select the link target.
	 *@param workplacePeer The parameters for building the panel.
	 *@return the link target selector panel.
	 **/
	CPanel getLinkTargetSelectorPanel(Hashtable workplacePeer);

	/**
	 * Get the views that can potentially be link targets of this link source.
	 *@param workplacePeer A reference to the workplace.
	 *@return A list model containing the potential target views of the link source.
	 *@see #getLinkTarget(Object, JTree, TreePath)
	 **/
	ListModel getPotentialTargetViews(Object workplacePeer);

	/**
	 * Get the link target for the given node of the attribute tree.
	 *@param workplacePeer A reference to the workplace.
	 *@param attributeTree The attribute tree.
	 *@param node The path of the selected node.
	 *@see #getPotentialTargetViews(Object)
	 *@return the link target.
	 **/
	LinkTargetPeer getLinkTarget(Object workplacePeer, JTree attributeTree, TreePath node);

	/**
	 * Get the value of the property specified by name.
	 * @param name the name of the property.
	 *@return the corresponding value.
	 */
	public Object getValue(String name);
}
