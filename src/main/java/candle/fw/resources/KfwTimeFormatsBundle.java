package candle.fw.resources;

import candle.fw.FW_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;

import java.util.ListResourceBundle;
import java.util.Locale;

/**
 * The date and time patterns of the client (SimpleDateFormat patterns), per locale.
 * This base bundle holds the English (United States) patterns.
 * <ul>
 * <li>KFW009: date and time with the day of the week
 * <li>KFW0091: date and time
 * <li>KFW0092: short date and time with seconds
 * <li>KFW0093: short date and time with milliseconds
 * </ul>
 */
public class KfwTimeFormatsBundle extends ListResourceBundle implements KfwIds
{
  private static final String copyright = FW_Globals.IBMCopyright;

  private static final String BUNDLE_ID = "kfwtime";
  private static final String BUNDLE_NAME = "candle.fw.resources.KfwTimeFormatsBundle";

  private static final Object[][] contents = {
    {"KFW009",  "EE, MM/dd/yyyy hh:mm a"},
    {"KFW0091", "MM/dd/yyyy hh:mm a"},
    {"KFW0092", "MM/dd/yy HH:mm:ss"},
    {"KFW0093", "MM/dd/yy HH:mm:ss.SSS"}
  };

  /**
   * @return the time formats of the current locale
   */
  public static final Bundle getBundle()
  {
    return getBundle(BundleManager.getCurrentLocale());
  }

  /**
   * @param l the locale
   * @return the time formats of that locale
   */
  public static final Bundle getBundle(Locale l)
  {
    return new Bundle(BUNDLE_ID, BUNDLE_NAME, l);
  }

  public Object[][] getContents()
  {
    return contents;
  }
}
