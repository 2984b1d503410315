/*
 * Replacement for IBM JSSE2's https URL stream handler (com.ibm.net.ssl.www2.protocol.https.Handler),
 * which Maven Central does not serve. It holds only what this project calls and hands the
 * connection on to the JDK's own https handler.
 */
package com.ibm.net.ssl.www2.protocol.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler
{
   /**
    * Opens the connection through the JDK's https handler (the one a URL made
    * from the same text gets when no handler is given).
    */
   protected URLConnection openConnection(URL url) throws IOException
   {
      return new URL(url.toExternalForm()).openConnection();
   }
}
