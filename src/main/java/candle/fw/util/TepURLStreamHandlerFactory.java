package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import javax.net.ssl.SSLSocketFactory;

/**
 * The URL stream handler factory of the portal client: it gives an IBMHttpsHandler
 * for https, whose connections use this factory's socket factory, and leaves the
 * other protocols to the JDK.
 */
public class TepURLStreamHandlerFactory implements URLStreamHandlerFactory
{
   public static final String IBMCopyright = FW_Globals.IBMCopyright;

   static Unit unit = new Unit("TepURLStreamHandlerFactory", "candle.fw.util", "1.0");

   private final SSLSocketFactory socketFactory;
   private String currentDomain = null;
   // made with the factory, before it is installed, so that its class takes the JDK's https handler
   private final URLStreamHandler httpsHandler = new IBMHttpsHandler(this);

   /**
    * @param socketFactory the socket factory of the https connections
    */
   public TepURLStreamHandlerFactory(SSLSocketFactory socketFactory)
   {
      this.socketFactory = socketFactory;
   }

   public URLStreamHandler createURLStreamHandler(String protocol)
   {
      Function f = unit.entry(entryOf.Public, "createURLStreamHandler(String)");
      return (URLStreamHandler) f.exitFunction("https".equals(protocol) ? httpsHandler : null);
   }

   /**
    * Records the domain of the connection being opened.
    */
   public void setCurrentDomain(URL url)
   {
      currentDomain = url.getHost();
   }

   /**
    * @return the socket factory of the https connections
    */
   public SSLSocketFactory getSocketFactory()
   {
      return socketFactory;
   }
}
