/*
 * Callbacks through which an Operation reports completion, cancellation, failure or a status
 * update, each passing the operation itself.
 */
package candle.fw.model;

import candle.fw.FW_Globals;

public interface OperationObserver 
{
    public final static String copyright = FW_Globals.IBMCopyright; 

	public void operationCompleted(Operation operation);

	public void operationCanceled(Operation operation);

	public void operationFailed(Operation operation);

	public void operationStatus(Operation operation);

}
