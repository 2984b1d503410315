package candle.kjr.model;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.JTree;

/**
 * The LinkTargetPeer interface defines methods for handling link targets.
 * A link target represents the target side element of a link
 * and hosts the attributes that can be linked.
 */
public interface LinkTargetPeer extends Identifiable, Serializable
{
	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/**
	 * Get a vector of available AttributePeers
	 * that can serve as link target attributes.
	 *@param expressionState The state of the expression.
	 *@return A list of attributes.
	 */
	public Vector getAttributeList(Object expressionState);

	/**
	 * Get a JTree representation of the attributes of the link target.
	 *@param apanel The context used to build the tree.
	 *@return A tree representation of the attributes.
	 */
	public JTree getAttributeTree(Object apanel);

	/**
	 * Get an attribute peer -if any.
	 *@param name The name of the attribute peer.
	 *@return The attribute peer with the given name.
	 */
	public AttributePeer getAttribute(String name);

	/**
	 * Set the view element.
	 *@param apanel The view element.
	 *@see #getView()
	 */
	public void setView(Object apanel);

	/**
	 * Get the current view element.
	 *@return the current view element.
	 */
	public Object getView();

	/**
	 * Get a mode that indicates which selection
	 * fields are used.
	 * @return the selection mode.
	 */
	public Object getSelectionMode();

	/**
	 * Set a mode that indicates which selection
	 * fields are used.
	 * @param mode the new selection mode.
	 */
	public void setSelectionMode(Object mode);

}
