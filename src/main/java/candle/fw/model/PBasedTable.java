package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Sequence;

/**
A PBasedSequence of rows by columns. Each row is a Sequence (for example a
PBasedArray) of cell values; the columns are a Sequence of column descriptions
(Attribute objects: -1020 TABLE.COLUMN, -16003 column name, -1022 title).
*/
public class PBasedTable extends PBasedSequence
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("PBasedTable", "candle.fw.model", "1.0");
  private static final long serialVersionUID = 262144L;

  /**
  The column descriptions, null while the table has none.
  */
  private Sequence columns;

  /**
  Constructs an empty PBasedTable.
  */
  public PBasedTable()
  {
    setContainer(new Array());
    listeners = new PBasedTableListenerDispatcher();
  }

  /**
  Constructs a copy of the given table.

  @param t the table to copy.
  @param cloneDeep true if the rows and columns are copied too.
  */
  public PBasedTable(PBasedTable t, boolean cloneDeep)
  {
    this();
    copy(t, cloneDeep);
    if (t.columns != null)
      columns = (Sequence)(cloneDeep ? ObjectCloneHelper.cloneDeep(t.columns) : ObjectCloneHelper.cloneShallow(t.columns));
  }

  public Object cloneShallow()
    throws CloneNotSupportedException
  {
    try {
      return new PBasedTable(this, false);
    } catch (Exception e) {
      return null;
    }
  }

  public Object cloneDeep()
    throws CloneNotSupportedException
  {
    try {
      return new PBasedTable(this, true);
    } catch (Exception e) {
      return null;
    }
  }

  /**
  Inserts the given row at the given index.

  @param i the index of the row.
  @param e the row to insert.
  @exception NullPointerException If the given row is null.
  */
  public void insert(int i, Object e)
  {
    if (e == null)
      throw new NullPointerException();
    ((Array)getContainer()).insert(i, e);
  }

  /**
  Returns the column descriptions, or null when there are none.
  */
  public Sequence getColumns()
  {
    return columns;
  }

  /**
  Replaces the column descriptions.
  */
  public void setColumns(Sequence cols)
  {
    columns = cols;
  }

  /**
  Appends the given column description.
  */
  public void addColumn(Object column)
  {
    if (columns == null)
      columns = new Array();
    columns.add(column);
    if (listeners instanceof PBasedTableListenerDispatcher && listeners.listenerCount() > 0)
    {
      PropertySet ps = new PropertySet(2);
      ps.putProperty("-15000", column);
      ps.putProperty("-15020", new Integer(columns.size() - 1));
      ((PBasedTableListenerDispatcher)listeners).columnAdded(new PBasedEvent(this, ps));
    }
  }

  /**
  Makes room for the given number of rows.
  */
  public void ensureRowCapacity(int rows)
  {
    ((Array)getContainer()).ensureCapacity(rows);
  }

  public int getRowCount()
  {
    return size();
  }

  public int getColumnCount()
  {
    return columns == null ? 0 : columns.size();
  }

  /**
  Returns the description of the column at the given index.
  */
  public Object getColumn(int col)
  {
    return columns.at(col);
  }

  /**
  Returns the value of the given cell.
  */
  public Object getCell(int row, int col)
  {
    return ((Sequence)at(row)).at(col);
  }

  /**
  A listener of the rows, columns and cells of a table.
  */
  public static interface Listener extends PBasedSequence.Listener
  {
    /**
    Called when a column is added to the table.
    */
    void columnAdded(PBasedEvent e);
    /**
    Called when a column is removed from the table.
    */
    void columnRemoved(PBasedEvent e);
    /**
    Called when a cell of the table is replaced.
    */
    void cellReplaced(PBasedEvent e);
  }
}
