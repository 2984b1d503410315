/*
 * Checks BundleManager lookups of the form "prefix:id". Both "kjr" and "jr" reach the KJR texts,
 * an unknown prefix yields null, and extra arguments are substituted into the text. Each test
 * calls KjrBundle.getBundle before any lookup.
 */
package candle.kjr.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import candle.kjr.resources.KjrBundle;

import org.junit.Test;

public class BundleTest
{
   @Test
   public void returnsKjrTextsByIdWithoutMnemonicAndWithArguments()
   {
      KjrBundle.getBundle();
      assertEquals("OK", BundleManager.getString("kjr:KJR030"));
      // The arguments "1" and 10 fill the placeholders of KJR500 in order.
      assertEquals("Please enter a value between 1 and 10", BundleManager.getString("kjr:KJR500", "1", Integer.valueOf(10)));
   }

   @Test
   public void idPrefixSelectsTheBundle()
   {
      KjrBundle.getBundle();
      assertEquals("Cancel", BundleManager.getString("jr:KJR020"));
      assertNull(BundleManager.getString("nosuch:KJR020"));
   }
}
