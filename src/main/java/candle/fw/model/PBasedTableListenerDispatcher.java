package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ListenerEvent;

import java.util.EventListener;

/**
A class for storing and dispatching events for a PBasedTable.
*/
public class PBasedTableListenerDispatcher extends PBasedSequenceListenerDispatcher implements PBasedTable.Listener
{
  public static final String copyright = FW_Globals.IBMCopyright;
  /**
   * Type codes for the table-specific events; any other code falls through to the superclass
   * dispatch.
   */
  private static final int COLUMN_ADDED = 0;
  private static final int COLUMN_REMOVED = 1;
  private static final int CELL_REPLACED = 2;
  /**
  Issues a change event indicating this table has been notified of an element
  getting appended to the vector.

  @param e The table's change event encapsulating the data.
  */
  public void elementAdded(PBasedEvent e)
  {
    // Each element callback only delegates to the superclass; the overrides are here to satisfy
    // PBasedTable.Listener.
    super.elementAdded(e);
  }
  /**
  Issues a change event indicating this table has been notified of one or more
  elements getting appended to the vector.

  @param e The table's change event encapsulating the data.
  */
  public void elementsAdded(PBasedEvent e)
  {
    super.elementsAdded(e);
  }
/**
Issues a change event indicating this table has been notified of an element
being removed from the vector.

@param e The table's change event encapsulating the data.
*/
  public void elementRemoved(PBasedEvent e)
  {
    super.elementRemoved(e);
  }
 /**
 Issues a change event indicating this table has been notified of one or more
 elements being removed from the vector.

 @param e The table's change event encapsulating the data.
 */
  public void elementsRemoved(PBasedEvent e)
  {
    super.elementsRemoved(e);
  }
/**
Issues a change event indicating this table has been notified of replacing an
element of the vector.

@param e The table's change event encapsulating the data.
*/
  public void elementReplaced(PBasedEvent e)
  {
    super.elementReplaced(e);
  }
  /**
  Issues a change event indicating this table has been notified of replacing elements
  of the vector.

  @param e The table's change event encapsulating the data.
  */
  public void elementsReplaced(PBasedEvent e)
  {
    super.elementsReplaced(e);
  }
  /**
  Issues a change event indicating this table has been notified of adding a column
  of the vector.

  @param e The table's change event encapsulating the data.
  */
  public void columnAdded(PBasedEvent e)
  {
    // The int code is boxed to an Integer and unboxed again in the three-argument dispatch.
    dispatch(COLUMN_ADDED, e);
  }
  /**
  Issues a change event indicating this table has been notified of removing a column
  of the vector.

  @param e The table's change event encapsulating the data.
  */
  public void columnRemoved(PBasedEvent e)
  {
    dispatch(COLUMN_REMOVED, e);
  }
    /**
    Issues a change event indicating this table has been notified of replacing a cell
    of the vector.

    @param e The table's change event encapsulating the data.
    */
    public void cellReplaced(PBasedEvent e)
    {
      dispatch(CELL_REPLACED, e);
    }
/**
Dispatches the state specific information for this table.
*/
  protected void dispatch(Object type, ListenerEvent e, EventListener listener)
  {
    // type must be an Integer, or the unboxing cast throws; for the three table codes the listener
    // must be a PBasedTable.Listener.
    switch((Integer)type)
    {
      case COLUMN_ADDED:
	((PBasedTable.Listener)listener).columnAdded((PBasedEvent)e);
	break;
      case COLUMN_REMOVED:
	((PBasedTable.Listener)listener).columnRemoved((PBasedEvent)e);
	break;
      case CELL_REPLACED:
	((PBasedTable.Listener)listener).cellReplaced((PBasedEvent)e);
	break;
      default:
	super.dispatch(type, e, listener);
    }
  }
}
