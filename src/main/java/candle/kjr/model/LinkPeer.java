package candle.kjr.model;

import candle.kjr.panel.CPanel;
import candle.kjr.panel.PanelDataPool;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The LinkPeer interface defines functions for handling links.
 * It gives access to the link's source and target, its filters,
 * its editor panel and its selection mode.
 */
public interface LinkPeer extends Identifiable
{
	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/**
	 * A getter method to get this link's source.
	 * @return the ID of this link's source
	 */
	public Object getSourceId();

	/**
	 * A setter method to set this link's source ID.
	 * @param sourceId this link's new source id.
	 */
	public void setSourceId(Object sourceId);

	/**
	 * A getter method to get this link's target.
	 * @return the ID of this link's target.
	 */
	public Object getTargetId();

	/**
	 * A setter method to set this link's target ID.
	 * @param targetId this link's new target id.
	 */
	public void setTargetId(Object targetId);

	/**
	 * Get the number of filters of this link.
	 * @return the number of filters of this link.
	 */
	public int getFilterCount();

	/**
	 * Get the list of filters of this link.
	 * @return a vector of FilterPeer objects representing the filters of this link.
	 */
	public Vector getFilters();

	/**
	 * Set the filters of this link.
	 * @param filters A vector of FilterPeer objects representing this link's new filters.
	 */
	public void setFilters(Vector filters);

	/**
	 * Add a filter to the list of this link's filters.
	 * @param filter a FilterPeer objects representing this link's filter to be added.
	 * @return true if the filter has been added.
	 */
	public boolean addFilter(FilterPeer filter);

	/**
	 * Get a filter from this link's list of filters.
	 * @param pos The position of the filter in the list.
	 * @return the filter at the given position.
	 */
	public FilterPeer getFilter(int pos);

	/**
	 * Get the editor panel to allow to define link elements.
	 * @param workplacePeer A reference to the workplace.
	 * @param parameterVector A table of parameters to be used by the editor panel.
	 * @return the editor panel.
	 */
	public CPanel getEditorPanel(Object workplacePeer, Hashtable parameterVector);

	/**
	 * Save the data from the editor as set up by "getEditorPanel".
	 * @param editorPanel A reference to the editor panel.
	 * @param panelData the data structure to hold the editor panel data.
	 */
	public void saveEditorPanelData(CPanel editorPanel, Object panelData);

	/**
	 * Create the panel data required by this link's editor panel.
	 * @return the panel data pool.
	 */
	public PanelDataPool makePanelDataPool();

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

	/**
	 * Sets the default mode for the selection field.
	 */
	public void setDefaultSelectionMode();

	/**
	 * Clean up this link.
	 */
	public void cleanup();

}
