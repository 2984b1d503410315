package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBased;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Unit;

import java.util.ArrayList;

/**
Sorts the rows in ascending order of the first/last column, ahead of
FirstLastSelector. The parameter -4059F is a PBased naming the column
("column": index, id or column name), the row count ("count") and whether the
last rows are kept ("last").
*/
public class FirstLastSorter implements Filter
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("FirstLastSorter", "candle.fw.model.filters", "1.0");

  private Object column;

  public FirstLastSorter()
  {
  }

  /**
  @exception InvalidObjException if -4059F names no column.
  */
  public Object initialize(MutablePBased params) throws InvalidObjException
  {
    Object spec = params.getProperty("-4059F");
    // Only the column is needed here. FirstLastSelector reads count and last from the same
    // parameter.
    column = spec instanceof PBased ? ((PBased)spec).getProperty("column") : null;
    if (column == null)
      throw new InvalidObjException(InvalidObjException.ErrorCodes.INVALID_PROPERTY, params, "-4059F");
    return this;
  }

  public void execute(NamedValueContainer input, final NamedValueContainer output)
  {
    ArrayList rows = Cells.rows(input);
    // Sorts ascending by Cells.compare on the named cell. List.sort is stable, so rows with equal
    // cells keep their input order.
    rows.sort((a, b) -> Cells.compare(Cells.value(input, a, column), Cells.value(input, b, column)));
    Cells.addAll(output, rows);
  }
}
