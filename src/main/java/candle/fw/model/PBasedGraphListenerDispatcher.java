/*
 * Acts as a PBasedGraph.Listener that turns every callback into a call to the inherited dispatch,
 * passing one of the private event ids below and the event. The three-argument dispatch maps an id
 * back to the matching callback on a given listener, so each callback can be replayed on a
 * listener by id.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ListenerEvent;

import java.util.EventListener;

public class PBasedGraphListenerDispatcher
extends PBasedListenerDispatcher
implements PBasedGraph.Listener
{
    public static final String copyright = FW_Globals.IBMCopyright;
    
    /**
     * These ids link the callback methods to the switch in dispatch(Object, ListenerEvent,
     * EventListener). Adding a callback means adding both an id and a case.
     */
    private static final int NODE_ADDED = 0;
    private static final int EDGE_ADDED = 1;
    private static final int NODE_REMOVED = 2;
    private static final int EDGE_REMOVED = 3;
    private static final int NODE_REPLACED = 4;
    private static final int PROPERTY_ADDED = 5;
    private static final int PROPERTY_REMOVED = 6;
    private static final int PROPERTY_CHANGED = 7;
        
    public PBasedGraphListenerDispatcher()
    {
    }
	
    public void nodeAdded(PBasedEvent event)
    {
        dispatch(NODE_ADDED, event);
    }

    public void edgeAdded(PBasedEvent event)
    {
        dispatch(EDGE_ADDED, event);
    }
    
    public void nodeRemoved(PBasedEvent event)
    {
        dispatch(NODE_REMOVED, event);
    }

    public void edgeRemoved(PBasedEvent event)
    {
        dispatch(EDGE_REMOVED, event);
    }
    
    public void propertyAdded(PBasedEvent event)
    {
        dispatch(PROPERTY_ADDED, event);
    }
    
    public void propertyRemoved(PBasedEvent event)
    {
        dispatch(PROPERTY_REMOVED, event);
    }

    public void propertyChanged(PBasedEvent event)
    {
        dispatch(PROPERTY_CHANGED, event);
    }
	
    
    public void nodeReplaced(PBasedEvent event)
    {
        dispatch(NODE_REPLACED, event);
    }

    
    /**
     * eventId must be an Integer holding one of the ids above, and listener must implement
     * PBasedGraph.Listener, or a ClassCastException follows. Unknown ids fall to the default case
     * and are ignored. Example: an Integer of 4 calls listener.nodeReplaced(event).
     */
    protected void dispatch(Object eventId, ListenerEvent aEvent, EventListener listener)
    {
        PBasedGraph.Listener pbasedListener = ((PBasedGraph.Listener)(listener));

       
        switch (((Integer)eventId).intValue())
        {
            case NODE_ADDED:
                pbasedListener.nodeAdded((PBasedEvent)aEvent);
                break;
            case EDGE_ADDED:
                pbasedListener.edgeAdded((PBasedEvent)aEvent);
                break;
            case NODE_REMOVED:
                pbasedListener.nodeRemoved((PBasedEvent)aEvent);
                break;
            case EDGE_REMOVED:
                pbasedListener.edgeRemoved((PBasedEvent)aEvent);
                break;
            case NODE_REPLACED:
                pbasedListener.nodeReplaced((PBasedEvent)aEvent);
                break;
            case PROPERTY_ADDED:
                pbasedListener.propertyAdded((PBasedEvent)aEvent);
                break;
            case PROPERTY_REMOVED:
                pbasedListener.propertyRemoved((PBasedEvent)aEvent);
                break;
            case PROPERTY_CHANGED:
                pbasedListener.propertyChanged((PBasedEvent)aEvent);
                break;
            default:
                break;
        }
    }

}
