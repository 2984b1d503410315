package candle.fw.model;

import candle.fw.FW_Globals;

/**
 * Interface implemented by the managers that evaluate PBasedRequest objects.
 */


public interface RequestEvaluator
{

	public final static String copyright = FW_Globals.IBMCopyright;
	/**
	 * Executes the given request.
	 *
	 *@param  request          PBasedRequest object that's to be executed.
	 *@exception  RequestException  Thrown if the request fails.
	 */
	public void executeRequest( PBasedRequest request, PBased context ) throws RequestException;
	
	/**
	 * These are lifecycle notices for a request; QueryModelMgr passes both straight to the data
	 * bus.
	 */
	public void requestDestroyed(PBasedRequest request) throws RequestException;
	public void requestCopied(PBasedRequest request);
}
