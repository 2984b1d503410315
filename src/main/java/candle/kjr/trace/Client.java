package candle.kjr.trace;

/**
 * The client's settings that the trace package hands out.
 */
public class Client
{
   /**
    * @return the browser command from the system property <code>kjr.browser.default</code>,
    *         or null when none is set
    */
   public static String getDefaultBrowser()
   {
      // System.getProperty returns null for an unset property, so callers must handle null.
      return System.getProperty("kjr.browser.default");
   }
}
