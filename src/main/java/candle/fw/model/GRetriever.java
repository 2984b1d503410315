/*
 * Static helpers that run a named report query through RequestFactory and read the resulting
 * PBasedTable. runQuery builds a constraint set from parallel name and value arrays and returns
 * the table, while the other methods read column properties and cells from it, returning null
 * instead of throwing for a null table or an out-of-range index. A trace Unit created in the
 * static initializer supplies the Function each traced method opens on entry.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

/**
 * GRetriever is a class that encapsulates the creation of a database query and
 * storing the result information in a PBasedTable.
 */
public class GRetriever
{
  static final String IBMCopyright = FW_Globals.IBMCopyright;

  static Unit unit = null;

  static
  {
    unit = new Unit("GRetriever", "candle.fw.model", "1.1");
  }

  /**
   * Create a PBasedTable that encapsulates the result of a query on a data base
   * Uses the RequestFactory to build the Request.
   */
  public static PBasedTable runQuery(String seededQueryName,
    String[] variableNames, Object[] variableValues)
  {
    Function function = unit.entry(entryOf.Public,
      "GRetriever.runQuery(String, String, Object)");

    if (function.isTracing(classOf.Detail) == true) {
      function.print("(A)"
        + " GRetriever.runQuery(String, String, Object)" + " seededQueryName:"
        + seededQueryName + " variableNames: " + variableNames
        + " variableValues: " + variableValues + ")");
    }

    PBasedTable resultTable = null;

    try {
      // Place variable/values into constraint set
      PropertySet constraints = new PropertySet();
      if (variableNames != null) {
        System.out
          .println("GRetriever.runQuery variableNames.length: "
            + variableNames.length);
        // variableNames and variableValues are parallel arrays; a values array that is null or
        // shorter than the names array throws inside the try, and the method returns null. Names
        // whose value is null are left out of the constraints.
        for (int index = 0; index < variableNames.length; index++) {
          // Skip null values
          if (variableValues[index] != null)
            constraints.putProperty(variableNames[index],
              variableValues[index]);
        }
      }
      PBasedRequest request = RequestFactory.makeRequest(
        "REPORT", 0,
        "REPORT", seededQueryName);
      // Constraints are attached only when at least one name was given, so an empty names array
      // runs the seeded query unconstrained.
      if (variableNames != null && variableNames.length > 0) {
        request.addConstraints(constraints);
      }
      request.execute();
      Object result = request.getResult();
      // Any result that is not a PBasedTable, including null, is reported as null.
      if (!(result instanceof PBasedTable))
        // Return NULL table by default.
        resultTable = null;
      else
        resultTable = (PBasedTable)result;
    } catch (Exception e) {
      // Printed whatever the trace level, then null is returned, so callers cannot tell a failed
      // query from a non-table result.
      function.print("Exception GRetriever.runQuery: " + e);
    }
    return (resultTable);
  }

  /**
   * Get an array of column names
   */
  public static String[] getColumnNames(PBasedTable queryResults)
  {
    System.out.print(" entry GRetriever.getColumnNames()");
    Function function = unit.entry(entryOf.Public,
      "GRetriever.getColumnNames()");

    if (function.isTracing(classOf.Detail) == true) {
      function.print("(A)"
        + " GRetriever.getColumnNames()" + " Table:" + queryResults);
    }

    if (queryResults == null) {
      return (null);
    }
    int numberOfColumns = queryResults.getColumnCount();
    // A table with no columns yields null, not an empty array.
    if (numberOfColumns > 0) {
      String columnNames[] = new String[numberOfColumns];
      // Names come from each column Attribute's -16003 property, and getColumnTitles reads -1022
      // instead; toString is called on the value, so every column must carry it.
      for (int i = 0; i < numberOfColumns; i++)
        columnNames[i] = ((Attribute)queryResults.getColumn(i)).getProperty(
          "-16003").toString();
      return (columnNames);
    } else
      return (null);
  }

  /**
   * Get an array of column titles
   */
  public static String[] getColumnTitles(PBasedTable queryResults)
  {
    System.out.print(" entry GRetriever.getColumnTitles()");

    Function function = unit.entry(entryOf.Public,
      "GRetriever.getColumnTitles()");

    if (function.isTracing(classOf.Detail) == true) {
      function.print("(A)"
        + " GRetriever.getColumnTitles()" + " Table:" + queryResults);
    }

    if (queryResults == null) {
      return (null);
    }
    int numberOfColumns = queryResults.getColumnCount();
    if (numberOfColumns > 0) {
      String columnNames[] = new String[numberOfColumns];
      for (int i = 0; i < numberOfColumns; i++)
        columnNames[i] = ((Attribute)queryResults.getColumn(i)).getProperty(
          "-1022").toString();
      return (columnNames);
    } else
      return (null);
  }

  /**
   * Get the Cell value of a content table, or return NULL.
   */
  public static Object getItem(PBasedTable queryResults, int whichRow,
    int whichColumn)
  {
    Function function = unit.entry(entryOf.Public, "GRetriever.getItem()");

    if (function.isTracing(classOf.Detail) == true) {
      function.print("(A)" + " GRetriever.getItem()" + " table: "
        + queryResults + " whichRow: " + whichRow + " whichColumn: "
        + whichColumn + ")");
    }

    if (queryResults == null)
      return (null);
    int rowCount = queryResults.getRowCount();
    int columnCount = queryResults.getColumnCount();
    // Out-of-range indexes give null instead of an exception: with 3 rows, a whichRow of 3 or -1
    // returns null.
    if (whichRow < 0 || whichRow >= rowCount || whichColumn < 0
      || whichColumn >= columnCount)
      return (null);
    return (queryResults.getCell(whichRow, whichColumn));
  }

  /**
   * Debugging method
   */
  public static void dump(PBasedTable queryResults)
  {
    if (queryResults == null) {
      System.out.println("null table pointer.");
      return;
    }
    int numberOfRows = queryResults.getRowCount();
    int numberOfColumns = queryResults.getColumnCount();
    // columnNames is null when there are no columns, but the column loop then runs zero times, so
    // it is never indexed.
    String columnNames[] = getColumnNames(queryResults);

    for (int i = 0; i < numberOfColumns; i++)
      System.out.println("Column[" + i + "] = '" + columnNames[i] + "'");
    System.out.println("");
    for (int i = 0; i < numberOfRows; i++) {
      for (int j = 0; j < numberOfColumns; j++)
        System.out.println("table[" + i + "][" + j + "] = '"
          + ((Object)(queryResults.getCell(i, j))).toString() + "'");
      System.out.println("");
    }
  }

  /**
   * Lower-level variant that passes its four arguments to RequestFactory.makeRequest unchanged and
   * returns whatever result the request yields, not only tables; any exception prints a stack
   * trace and gives null.
   */
  public static Object runQuery(String seededQueryName, int whichTable,
    String variableNames, String variableValues)
  {
    try {
      PBasedRequest request = RequestFactory.makeRequest(seededQueryName,
        whichTable, variableNames, variableValues);
      request.execute();
      return (request.getResult());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (null);
  }
}
