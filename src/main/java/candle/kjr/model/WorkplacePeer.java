package candle.kjr.model;

import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * The WorkplacePeer interface allows access to identifiable and link related information of
 * a workplace.
 */
public interface WorkplacePeer extends Serializable
{
	/**
* Value indicating successful completion of a method call.
* 1 (integer)
*/
	public final static int SUCCESS = 1;

	/**
* Value indicating that a mapping already exists in the workplace.
* 2 (integer)
*/
	public final static int DUPLICATE_KEY = 2;

	/**
* Value indicating that an expected mapping was not found.
* 3 (integer)
*/
	public final static int NOT_FOUND = 3;

	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/**
	 * Get the Identifiable corresponding to the given key.
	 *@param key The key of the Identifiable to be found.
	 *@return the Identifiable.
	 */
	public Identifiable getIdentifiableObject(Object key);

	/**
	 * Gets the link source corresponding to the given key.
	 *@param key The key of the link source to be found.
	 *@return the link source.
	 */
	public LinkSourcePeer getLinkSource(Object key);

	/**
	 * Gets the link target corresponding to the given key.
	 *@param key The key of the link target to be found.
	 *@return the link target.
	 */
	public LinkTargetPeer getLinkTarget(Object key);

	/**
	 * Creates a new filter.
	 *@return the new filter.
	 */
	public FilterPeer makeFilter();

	/**
	 * Gets the list of links of the given source.
	 * @param sourceInterface The source of the links to be found.
	 * @return a list containing the links of the given source.
	 */
	public JList getLinkList(LinkSourcePeer sourceInterface);

	/**
	 * Gets a link from the given list of links.
	 * @param linkList The list of links to select from.
	 * @param id The reference object identifying the link.
	 * @return the link.
	 */
	public LinkPeer getLink(JList linkList, Object id);

	/**
	 * Inserts a link element into the linkList at the given position.
	 * @param linkList The list of links to insert to.
	 * @param link The link to be inserted into the list of links.
	 * @param position The position of the new element.
	 */
	public void insertElementAt(JList linkList, Object link, int position);

	/**
	 * Builds a new link.
	 * @return An empty link element used for defining a new link.
	 */
	public LinkPeer makeLink();

	/**
	 * Adds the given link into the workplace.
	 *@param link A link that may be new or already part of the workplace.
	 *@return SUCCESS if the link is new and inserted into the workplace. DUPLICATE_KEY
	 * if the mapping corresponding to the given link already exists in the workplace.
	 *@see #makeLink()
	 */
	public int addLink(LinkPeer link);

	/**
	 * Replaces the given link if it already exists in the workplace.
	 *@param link A link that may be new or already part of the workplace.
	 *@return SUCCESS if the link previously existed and is replaced by the given link.
	 * NOT_FOUND if such a mapping is not part of the workplace.
	 *@see #makeLink()
	 */
	public int replaceLink(LinkPeer link);

	/**
	 * Removes the mapping corresponding to the given link.
	 *@param link A link that exists in the workplace.
	 *@return SUCCESS if the link existed and is removed.
	 * NOT_FOUND if the link was not part of the workplace.
	 *@see #makeLink()
	 */
	public int removeLink(LinkPeer link);

	/**
	 * Creates an Expression for the given link.
	 *@param link The link for which an expression has to be created.
	 *@return The created expression for the given link.
	 *@see #makeLink()
	 */
	public ExpressionPeer makeExpression(Object link);

	/**Creates a new instance of an informational panel.
 *@param context The context of the information panel.
 *@return the information panel.
 */
	public JComponent makeInformationPanel(String context);

	/** The destructor for the given information panel.
 *@param component The panel to be destroyed.
 */
	public void destroyInformationPanel(JComponent component);

}
