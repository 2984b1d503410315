/*
 * Reports a failed Operation and keeps a reference to it so handlers can reach it through
 * getOperation. The optional error code and description go to FrameworkException.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.FrameworkException;

public class OperationException extends FrameworkException
{
    public static final String copyright = FW_Globals.IBMCopyright;
	
    /**
     * May be null, since no constructor checks it.
     */
    private Operation operation;


    public OperationException(Operation operation)
    {
        this.operation = operation;
    }

    public OperationException(Operation operation, String desc) 
    {
	super(desc);
        this.operation = operation;
    }
                
    public OperationException(Operation operation, int errorCode) 
    {
        super(errorCode);
        this.operation = operation;
    }

    public OperationException(Operation operation, int errorCode, String desc)
    {
        super(errorCode, desc);
        this.operation = operation;
    }

    public Operation getOperation() 
    {
        return this.operation;
    }


    public static interface ErrorCodes
    {
	
    }

}
