package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBased;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Unit;

import java.util.ArrayList;

/**
Keeps the first N, or with "last" true the last N, rows. The parameter -4059F is
a PBased with the row count ("count") and "last" (see FirstLastSorter).
*/
public class FirstLastSelector implements Filter
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("FirstLastSelector", "candle.fw.model.filters", "1.0");

  private int count;
  private boolean last;

  public FirstLastSelector()
  {
  }

  /**
  @exception InvalidObjException if -4059F gives no row count.
  */
  public Object initialize(MutablePBased params) throws InvalidObjException
  {
    Object spec = params.getProperty("-4059F");
    Object n = spec instanceof PBased ? ((PBased)spec).getProperty("count") : null;
    try
    {
      // A missing count reads as "null", which fails to parse. So from here on spec is always a
      // PBased.
      count = Integer.parseInt(String.valueOf(n).trim());
    }
    catch (NumberFormatException e)
    {
      throw new InvalidObjException(InvalidObjException.ErrorCodes.INVALID_PROPERTY, params, "-4059F");
    }
    // Any "last" value other than a case-insensitive "true", including none, keeps the first rows.
    last = Boolean.valueOf(String.valueOf(((PBased)spec).getProperty("last"))).booleanValue();
    return this;
  }

  public void execute(NamedValueContainer input, NamedValueContainer output)
  {
    ArrayList rows = Cells.rows(input);
    // A negative count selects nothing. For example, count 3 of 10 rows keeps rows 0 to 2, or rows
    // 7 to 9 when last is true.
    int n = Math.max(0, Math.min(count, rows.size()));
    Cells.addAll(output, last ? rows.subList(rows.size() - n, rows.size()) : rows.subList(0, n));
  }
}
