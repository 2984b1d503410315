package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.model.PBased;
import candle.fw.model.PBasedTable;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.Sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
The row and column access the filters share. A column is named by its index, by
its id (-1020, TABLE.COLUMN) or by its column name (-16003). The rows of a table
are Sequences of cells; the rows of a list are PBased, whose properties are the columns.
*/
final class Cells
{
  static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("Cells", "candle.fw.model.filters", "1.0");

  private Cells()
  {
  }

  static ArrayList rows(NamedValueContainer in)
  {
    return Collections.list(in.elements());
  }

  /**
  @return the index of the named column of a table, or -1.
  */
  static int columnIndex(PBasedTable table, Object column)
  {
    if (column instanceof Number)
      return ((Number)column).intValue();
    String name = String.valueOf(column).trim();
    String shortName = name.substring(name.indexOf('.') + 1);
    for (int i = 0; i < table.getColumnCount(); i++)
    {
      Object c = table.getColumn(i);
      if (c instanceof PBased)
      {
	Object id = ((PBased)c).getProperty("-1020"), colName = ((PBased)c).getProperty("-16003");
	if (name.equals(id) || name.equals(colName) || shortName.equals(colName))
	  return i;
      }
      else if (name.equals(c))
	return i;
    }
    return -1;
  }

  /**
  @return the value of the named column in the row, or null.
  */
  static Object value(NamedValueContainer in, Object row, Object column)
  {
    if (in instanceof PBasedTable)
    {
      int i = columnIndex((PBasedTable)in, column);
      return i < 0 || i >= ((Sequence)row).size() ? null : ((Sequence)row).at(i);
    }
    return row instanceof PBased ? ((PBased)row).getProperty(String.valueOf(column)) : null;
  }

  private static Double number(Object o, String s)
  {
    if (o instanceof Number)
      return Double.valueOf(((Number)o).doubleValue());
    try
    {
      return Double.valueOf(s);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
  Compares two values, as numbers when both are numbers, else as trimmed text; null is empty text.
  */
  static int compare(Object a, Object b)
  {
    String sa = a == null ? "" : a.toString().trim(), sb = b == null ? "" : b.toString().trim();
    Double da = number(a, sa), db = number(b, sb);
    if (da != null && db != null)
      return da.compareTo(db);
    return sa.compareTo(sb);
  }

  /**
  @return the names given as a jgl Sequence, an array or a comma-separated String, or null.
  */
  static ArrayList names(Object value)
  {
    ArrayList l = new ArrayList();
    if (value instanceof Sequence)
      l.addAll(Collections.list(((Sequence)value).elements()));
    else if (value instanceof Object[])
      Collections.addAll(l, (Object[])value);
    else if (value instanceof String)
      for (StringTokenizer t = new StringTokenizer((String)value, ","); t.hasMoreTokens(); )
	l.add(t.nextToken().trim());
    else
      return null;
    return l;
  }

  static void addAll(NamedValueContainer out, java.util.List rows)
  {
    for (int i = 0; i < rows.size(); i++)
      out.add(rows.get(i));
  }
}
