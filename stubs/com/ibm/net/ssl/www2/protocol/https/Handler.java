/*
 * Replacement for IBM JSSE2's https URL stream handler (com.ibm.net.ssl.www2.protocol.https.Handler),
 * which Maven Central does not serve. It holds only what this project calls and hands the
 * connection on to the JDK's own https handler.
 */
package com.ibm.net.ssl.www2.protocol.https;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler
{
   /**
    * A URL holding the JDK's https handler, made when this class is initialized:
    * before a URL stream handler factory giving this handler is installed.
    */
   private static final URL JDK_HTTPS = jdkHttps();

   private static URL jdkHttps()
   {
      try
      {
         return new URL("https://127.0.0.1/");
      }
      catch (MalformedURLException e)
      {
         throw new ExceptionInInitializerError(e);
      }
   }

   /**
    * Opens the connection through the JDK's https handler (a URL made from the
    * same text in the context of JDK_HTTPS keeps that URL's handler).
    */
   protected URLConnection openConnection(URL url) throws IOException
   {
      return new URL(JDK_HTTPS, url.toExternalForm()).openConnection();
   }
}
