package candle.fw.resources;

/**
 * The date and time patterns of the client for English (United Kingdom).
 */
public class KfwTimeFormatsBundle_en_GB extends KfwTimeFormatsBundle
{
  private static final Object[][] contents = {
    {"KFW009",  "EE, dd/MM/yyyy HH:mm"},
    {"KFW0091", "dd/MM/yyyy HH:mm"},
    {"KFW0092", "dd/MM/yy HH:mm:ss"},
    {"KFW0093", "dd/MM/yy HH:mm:ss.SSS"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
