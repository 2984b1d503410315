/*
 * Checks that TepURLStreamHandlerFactory returns an https handler whose connections use the
 * SSLSocketFactory passed to its constructor, and returns null for http. One test uses the handler
 * directly through the three-argument URL constructor. The other installs the factory for the
 * whole JVM with URL.setURLStreamHandlerFactory, which the JVM accepts only once, so installing it
 * again anywhere in the same run would throw.
 */
package candle.fw.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

public class TepURLStreamHandlerFactoryTest
{
   @Test
   public void httpsConnectionsUseTheFactorysSocketFactory() throws Exception
   {
      SSLContext context = SSLContext.getInstance("TLS");
      // Null key managers, trust managers and random source make the context use the platform
      // defaults; the test only needs a socket factory to compare by identity.
      context.init(null, null, null);
      SSLSocketFactory socketFactory = context.getSocketFactory();
      TepURLStreamHandlerFactory factory = new TepURLStreamHandlerFactory(socketFactory);

      URL url = new URL(null, "https://127.0.0.1:8443/cnp/", factory.createURLStreamHandler("https"));
      // openConnection does not connect, so no server needs to listen on port 8443.
      HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
      assertSame(socketFactory, conn.getSSLSocketFactory());
      // A null handler for http leaves the JVM's built-in http handling in place.
      assertNull(factory.createURLStreamHandler("http"));
   }

   /** The only test that installs a factory (once per JVM); it leaves https working for the other tests. */
   @Test
   public void httpsOpensThroughTheInstalledFactory() throws Exception
   {
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, null, null);
      SSLSocketFactory socketFactory = context.getSocketFactory();
      URL.setURLStreamHandlerFactory(new TepURLStreamHandlerFactory(socketFactory));

      HttpsURLConnection conn = (HttpsURLConnection) new URL("https://127.0.0.1:8443/cnp/").openConnection();
      assertSame(socketFactory, conn.getSSLSocketFactory());
   }
}
