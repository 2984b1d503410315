package candle.fw.util;

import candle.fw.FW_Globals;

/**
 * An exception that holds an optional originating exception. This is useful for an operation, such
 * as connecting to a server, where the initial exception details are needed for diagnostics.
 */
public class FailedOperationException extends RuntimeException
{
    static public final String copyright = FW_Globals.IBMCopyright;

    public FailedOperationException()
    {
        super();
    }

    public FailedOperationException(String s)
    {
        super(s);
    }

    /**
     * Only the originating exception is kept. It is not set as the Throwable cause, so getCause()
     * returns null.
     */
    public FailedOperationException(String s, Exception originatingException)
    {
        super(s);
        this.originatingException = originatingException;
    }

    public Exception getOriginatingException()
    {
        return originatingException;
    }

    /**
     * Null unless the two-argument constructor was used.
     */
    private Exception originatingException;
}
