package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ListenerDispatcher;
import candle.fw.util.ListenerEvent;

import java.util.EventListener;

/**
A class for storing and dispatching events for a PBasedSequence.
*/
public class PBasedSequenceListenerDispatcher extends ListenerDispatcher implements PBasedSequence.Listener
{
  public static final String copyright = FW_Globals.IBMCopyright;
  // numbered apart from the column and cell events of PBasedTableListenerDispatcher (0..2)
  private static final int ELEMENT_ADDED = 10;
  private static final int ELEMENTS_ADDED = 11;
  private static final int ELEMENT_REMOVED = 12;
  private static final int ELEMENTS_REMOVED = 13;
  private static final int ELEMENT_REPLACED = 14;
  private static final int ELEMENTS_REPLACED = 15;

  public PBasedSequenceListenerDispatcher()
  {
  }
  /**
  Issues a change event indicating an element was added to the sequence.

  @param e The sequence's change event encapsulating the data.
  */
  public void elementAdded(PBasedEvent e)
  {
    dispatch(ELEMENT_ADDED, e);
  }
  /**
  Issues a change event indicating elements were added to the sequence.

  @param e The sequence's change event encapsulating the data.
  */
  public void elementsAdded(PBasedEvent e)
  {
    dispatch(ELEMENTS_ADDED, e);
  }
  /**
  Issues a change event indicating an element was removed from the sequence.

  @param e The sequence's change event encapsulating the data.
  */
  public void elementRemoved(PBasedEvent e)
  {
    dispatch(ELEMENT_REMOVED, e);
  }
  /**
  Issues a change event indicating elements were removed from the sequence.

  @param e The sequence's change event encapsulating the data.
  */
  public void elementsRemoved(PBasedEvent e)
  {
    dispatch(ELEMENTS_REMOVED, e);
  }
  /**
  Issues a change event indicating an element of the sequence was replaced.

  @param e The sequence's change event encapsulating the data.
  */
  public void elementReplaced(PBasedEvent e)
  {
    dispatch(ELEMENT_REPLACED, e);
  }
  /**
  Issues a change event indicating elements of the sequence were replaced.

  @param e The sequence's change event encapsulating the data.
  */
  public void elementsReplaced(PBasedEvent e)
  {
    dispatch(ELEMENTS_REPLACED, e);
  }
/**
Dispatches the sequence events to the given listener.
*/
  protected void dispatch(Object type, ListenerEvent e, EventListener listener)
  {
    PBasedSequence.Listener l = (PBasedSequence.Listener)listener;
    switch(((Integer)type).intValue())
    {
      case ELEMENT_ADDED:
	l.elementAdded((PBasedEvent)e);
	break;
      case ELEMENTS_ADDED:
	l.elementsAdded((PBasedEvent)e);
	break;
      case ELEMENT_REMOVED:
	l.elementRemoved((PBasedEvent)e);
	break;
      case ELEMENTS_REMOVED:
	l.elementsRemoved((PBasedEvent)e);
	break;
      case ELEMENT_REPLACED:
	l.elementReplaced((PBasedEvent)e);
	break;
      case ELEMENTS_REPLACED:
	l.elementsReplaced((PBasedEvent)e);
	break;
      default:
	break;
    }
  }
}
