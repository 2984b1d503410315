/*
 * Declares a cancellable unit of work. The execute overloads combine an optional
 * OperationObserver, a mode (SYNC or ASYNC) and an optional PBased requestor, and cancel takes the
 * same mode. Each operation also carries one status object and one observer slot that can be read,
 * replaced or removed.
 */
package candle.fw.model;

import candle.fw.FW_Globals;

public interface Operation
{
    public static final String copyright = FW_Globals.IBMCopyright;

    /**
     * Mode values accepted by the execute and cancel overloads that take an int.
     */
    public static final int SYNC = 0;

    public static final int ASYNC = 1;



    void execute()
        throws OperationException;

    void execute(PBased requestor)
        throws OperationException;

    void execute(int mode)
        throws OperationException;

    void execute(int mode, PBased requestor)
        throws OperationException;

    void execute(OperationObserver observer)
        throws OperationException;

    void execute(OperationObserver observer, PBased requestor)
        throws OperationException;

    void execute(OperationObserver observer, int mode)
        throws OperationException;

    void execute(OperationObserver observer, int mode, PBased requestor)
        throws OperationException;

    void cancel()
        throws OperationException;

    void cancel(int mode)
        throws OperationException;


    public Object getOperationStatus();

    public void setOperationStatus(Object status);

    public OperationObserver getOperationObserver();

    public void setOperationObserver(OperationObserver opObserver);


    public void removeOperationObserver();

 
}
