package candle.kjr.panel;

import java.util.Hashtable;

/**
 * The CPanelHandler interface is implemented by the class named in the
 * HandlerClass element of a panel definition.  The CPanelDialog calls the
 * building methods while it builds the panel; the CPanel delegates its
 * data handling to the remaining methods.
 *
 * @see CPanelBaseHandler
 */
public interface CPanelHandler
{
	/** Saves the context dictionary (the user objects) of the panel.
	 * @param context the context dictionary.
	 */
	public void setContext(Hashtable context);

	/** Called before the panel is built; handlers may register producers here.
	 * @param xDi the CPanelDialog that builds the panel.
	 */
	public void beforePanelBuilt(CPanelDialog xDi);

	/** Stores the reference to the built panel.
	 * @param panel the CPanel associated with this handler.
	 */
	public void savePanelReference(CPanel panel);

	/** Called after the panel is built. */
	public void afterPanelBuilt();

	/** Loads the data into the panel fields.
	 * @param data an arbitrary data object understood by the handler.
	 */
	public void setData(Object data);

	/** Saves the data of the panel fields. */
	public void getData();

	/** Loads the original data values into the panel fields. */
	public void resetData();

	/** Loads the default data values into the panel fields. */
	public void defaultData();

	/** Checks the validity of the panel.
	 * @return true if the panel is valid.
	 */
	public boolean isValid();

	/** Called after the data has been loaded. */
	public void afterDataLoaded();

	/** Cleans up the handler. */
	public void cleanup();
}
