/*
 * Checks that PropertiesLoader picks plt.properties for the current locale, falling back from
 * country to language to the base file. It also checks that a Bundle with the loader added hands
 * out Properties only when that type is asked for.
 */
package candle.kjr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;

import java.util.Locale;
import java.util.Properties;
import java.util.function.Supplier;

import org.junit.Test;

public class PropertiesLoaderTest
{
   private final PropertiesLoader loader = new PropertiesLoader();

   /** "from" of the plt.properties loaded by load for the current locale. */
   private String from(Locale locale, Supplier<Properties> load)
   {
      // The current locale is shared state, so it is set for the load and restored in finally even
      // if the load throws.
      Locale saved = BundleManager.getCurrentLocale();
      BundleManager.setCurrentLocale(locale);
      try
      {
         return load.get().getProperty("from");
      }
      finally
      {
         BundleManager.setCurrentLocale(saved);
      }
   }

   private String from(Locale locale)
   {
      return from(locale, () -> loader.getProperties("candle/kjr/util", "plt.properties"));
   }

   @Test
   public void prefersTheLocaleThenTheLanguageVariant()
   {
      assertEquals("de_AT", from(new Locale("de", "AT")));
      // de_CH has no file of its own and falls back to de; France falls back to the base file.
      assertEquals("de", from(new Locale("de", "CH")));
      assertEquals("base", from(Locale.FRANCE));
      assertNull(loader.getProperties("candle/kjr/util/missing.properties"));
   }

   @Test
   public void loadsForABundleOnlyWhenPropertiesAreAsked()
   {
      Bundle bundle = new Bundle("plt", "candle.kjr.util.plt", Locale.FRANCE, "candle/kjr/util");
      bundle.addResourceLoader(loader);
      // The bundle was built for France, yet the de file is loaded, so the locale current at load
      // time is the one used.
      assertEquals("de", from(Locale.GERMAN, () -> (Properties) bundle.loadResource("plt.properties", Properties.class)));
      // Asking for a String rather than Properties gives null.
      assertNull(bundle.loadResource("plt.properties", String.class));
   }
}
