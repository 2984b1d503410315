package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBasedTable;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Sequence;

import java.util.ArrayList;

/**
Selects the visible columns of a table: -4057 names the visible columns, -4057A
the hidden ones and -4052 the order of the columns (those it does not name
follow in table order). Columns are named as in the other filters (index, id or
column name), as a Sequence, an array or a comma-separated String. The rows of
a list pass unchanged.
*/
public class VisibilitySelector implements Filter
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("VisibilitySelector", "candle.fw.model.filters", "1.0");

  /**
   * Each list is null when its property is not given. A null visible list keeps every column that
   * is not hidden.
   */
  private ArrayList visible, hidden, order;

  public VisibilitySelector()
  {
  }

  /**
  @exception InvalidObjException if none of -4057, -4057A and -4052 names columns.
  */
  public Object initialize(MutablePBased params) throws InvalidObjException
  {
    visible = Cells.names(params.getProperty("-4057"));
    hidden = Cells.names(params.getProperty("-4057A"));
    order = Cells.names(params.getProperty("-4052"));
    // Any one of the three properties is enough. Without any of them every column would pass
    // unchanged.
    if (visible == null && hidden == null && order == null)
      throw new InvalidObjException(InvalidObjException.ErrorCodes.INVALID_PROPERTY, params, "-4057");
    return this;
  }

  private static ArrayList indices(PBasedTable table, ArrayList names)
  {
    ArrayList l = new ArrayList();
    for (int i = 0; names != null && i < names.size(); i++)
      l.add(Integer.valueOf(Cells.columnIndex(table, names.get(i))));
    return l;
  }

  public void execute(NamedValueContainer input, NamedValueContainer output)
  {
    ArrayList rows = Cells.rows(input);
    // Only a table has columns to select from, so any other input passes its rows through as they
    // are.
    if (!(input instanceof PBasedTable))
    {
      Cells.addAll(output, rows);
      return;
    }
    PBasedTable in = (PBasedTable)input;
    // Columns named by -4052 come first and the rest follow in table order. Example: columns
    // A,B,C,D with order C and hidden A give 2,0,1,3, then 2,1,3, which is C,B,D.
    ArrayList shown = new ArrayList(indices(in, order)), visibleIdx = indices(in, visible), hiddenIdx = indices(in, hidden);
    for (int i = 0; i < in.getColumnCount(); i++)
      if (!shown.contains(Integer.valueOf(i)))
	shown.add(Integer.valueOf(i));
    // Hidden beats visible, and negative indices are dropped.
    shown.removeIf(i -> (int)i < 0 || (visible != null && !visibleIdx.contains(i)) || hiddenIdx.contains(i));
    Array columns = new Array();
    for (int i = 0; i < shown.size(); i++)
      columns.add(in.getColumn(((Integer)shown.get(i)).intValue()));
    ((PBasedTable)output).setColumns(columns);
    // Each row is rebuilt in the same index order as the columns, so every cell stays under its
    // own column.
    for (int r = 0; r < rows.size(); r++)
    {
      Array row = new Array();
      for (int i = 0; i < shown.size(); i++)
	row.add(((Sequence)rows.get(r)).at(((Integer)shown.get(i)).intValue()));
      output.add(row);
    }
  }
}
