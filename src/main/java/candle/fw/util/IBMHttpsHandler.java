package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.trace.Unit;

import com.ibm.net.ssl.www2.protocol.https.Handler;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class extends com.ibm.net.ssl.www2.protocol.https.Handler so that the
 * connections it opens use the socket factory of the associated handler factory.
 *
 */
public class IBMHttpsHandler
extends Handler
{
    public static final String IBMCopyright = FW_Globals.IBMCopyright;
    
    static Unit unit = new Unit("IBMHttpsHandler", "candle.fw.util", "1.2");
    
    /**
     * Read on every openConnection call rather than copied, so a socket factory the handler
     * factory changes later applies to every connection opened after the change.
     */
    TepURLStreamHandlerFactory handlerFactory;
    
    /**
     * Sets the handler factory associated with this handler.  The handler needs
     * a reference to its factory since that's the object which maintains the current
     * socket factories.
     *
     * @param handlerFactory
     */
    public IBMHttpsHandler(TepURLStreamHandlerFactory handlerFactory)
    {
        this.handlerFactory = handlerFactory;
	}
	
    /**
	 * Calls the inherited openConnection method, then sets the current domain
	 * and applies the factory's socket factory to the connection.
	 */
    protected URLConnection openConnection(URL url)
    throws IOException
    {
        // The cast assumes the inherited handler returns an HttpsURLConnection; any other type
        // makes it throw ClassCastException out of this method.
        HttpsURLConnection conn = (HttpsURLConnection) super.openConnection(url);
        
        // The domain for this URL is recorded before the socket factory is read. Keep that order
        // if the factory chosen depends on the current domain.
        handlerFactory.setCurrentDomain(url);
        // Set here, before the connection is returned and connected, because an SSL socket factory
        // only takes effect on a connection that has not connected yet.
        conn.setSSLSocketFactory( handlerFactory.getSocketFactory() );
        
        return conn;
	}
	
}
