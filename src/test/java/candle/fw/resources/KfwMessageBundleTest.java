/*
 * Checks that RequestException takes its message from the bundle by error code. For a code that
 * carries server text, the bundle text wraps that server text after its {0} placeholders are
 * filled from the "-2102a" Array.
 */
package candle.fw.resources;

import static org.junit.Assert.assertEquals;

import candle.fw.model.RequestException;

import com.objectspace.jgl.Array;

import org.junit.Test;

public class KfwMessageBundleTest
{
   @Test
   public void requestExceptionsTellTheirMessage()
   {
      assertEquals("The portal server is not available.", new RequestException(null, -108).getMessage());

      // a property based error wraps the server's text, with its arguments filled in
      RequestException e = new RequestException(null, -109);
      e.putProperty("-2102", "Situation {0} not found");
      e.putProperty("-2102a", new Array(new Object[] { "Busy" }));
      assertEquals("The request failed: Situation Busy not found", e.getMessage());
   }
}
