package candle.fw.util;

import candle.fw.FW_Globals;

import java.util.EventObject;

/**
 * The event a ListenerDispatcher hands to its listeners. Besides the source it carries
 * the context object that the listener was registered with; the dispatcher sets it
 * before each listener is called.
 */
public class ListenerEvent extends EventObject
{
    public static final String copyright = FW_Globals.IBMCopyright;

    private static final long serialVersionUID = 262144L;

    private transient Object context = null;

    /**
     * @param source the object on which the event occurred
     */
    public ListenerEvent(Object source)
    {
        super(source);
    }

    /**
     * @return the context object of the listener being called, or null
     */
    public Object getContext()
    {
        return context;
    }

    /**
     * @param context the context object of the listener being called
     */
    public void setContext(Object context)
    {
        this.context = context;
    }
}
