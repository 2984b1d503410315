/*
 * Runs FilterSequencer.filter on a five-row table and on a list of models, with the params
 * PropertySet choosing which steps apply: sorting to keep the first or last N rows, selecting rows
 * by an ExpressionList, choosing visible, dropped or leading columns, and tagging rows with
 * threshold states. The helpers build a fresh table, flatten a result into space-joined rows for
 * comparison, and build predicates and first/last settings. The last test checks which property
 * ObjectFactory.make reports when it refuses to build an object.
 */
package candle.fw.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import candle.fw.util.ExpressionList;
import candle.fw.util.ExpressionPredicate;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FilterSequencerTest
{
   /** No exemplar: the attributes of the predicates are not looked up on a server. */
   @Before
   public void noServer()
   {
      // Runs before each test, so no exemplar registered elsewhere is left in place while these
      // filters run.
      RequestFactory.shutDownRequestFactory();
   }

   static PBasedTable table()
   {
      // Each column carries a qualified name under "-1020" and a bare name under "-16003"; the
      // tests refer to columns by both forms ("T.PCT" and "PCT").
      PBasedTable t = new PBasedTable();
      for (String c : new String[] { "NAME", "PCT", "HOST" })
      {
         PropertySet column = new PropertySet();
         column.putProperty("-1020", "T." + c);
         column.putProperty("-16003", c);
         t.addColumn(column);
      }
      // PCT holds text, so ordering it as strings ("10" < "40" < "9") differs from ordering it as
      // numbers (9 < 10 < 40); the second test relies on that difference.
      String[][] rows = { { "a", "40", "h1" }, { "b", "90", "h2" }, { "c", "75", "h1" }, { "d", "9", "h1" }, { "e", "10", "h1" } };
      for (String[] row : rows)
         t.add(new Array(row));
      return t;
   }

   static List<String> cells(PBasedTable t)
   {
      List<String> l = new ArrayList<String>();
      for (int r = 0; r < t.getRowCount(); r++)
      {
         StringBuffer row = new StringBuffer();
         for (int c = 0; c < t.getColumnCount(); c++)
            row.append(c > 0 ? " " : "").append(t.getCell(r, c));
         l.add(row.toString());
      }
      return l;
   }

   static ExpressionPredicate predicate(String attr, String oper, String value, String connector)
   {
      return new ExpressionPredicate("VALUE", attr, oper, value, connector);
   }

   static PropertySet firstLast(String column, int count, boolean last)
   {
      PropertySet p = new PropertySet();
      p.putProperty("column", column);
      // The count and the last flag are stored as boxed Integer and Boolean values, not as text.
      p.putProperty("count", count);
      p.putProperty("last", last);
      return p;
   }

   @Test
   public void filterSortsSelectsByExpressionKeepsLastNAndSelectsVisibleColumns()
   {
      PBasedTable t = table();
      PropertySet params = new PropertySet();
      params.putProperty("-4059F", firstLast("T.PCT", 2, true));
      ExpressionList expr = new ExpressionList();
      expr.addPredicate(predicate("#'T.HOST'", "*EQ", "'h1'", ""));
      params.putProperty("-4051", expr);
      params.putProperty("-4057", "NAME,PCT");
      PBasedTable out = (PBasedTable) FilterSequencer.filter(t, params);
      // Trace: HOST = h1 keeps a 40, c 75, d 9 and e 10; sorting by PCT as numbers gives d, e, a,
      // c; keeping the last 2 leaves a and c; showing only NAME and PCT gives "a 40" and "c 75".
      assertEquals(List.of("a 40", "c 75"), cells(out));
      assertEquals("T.NAME", ((PBased) out.getColumn(0)).getProperty("-1020"));
      // The source table still has all five rows, so filter builds a new table rather than
      // changing its input.
      assertEquals(5, t.getRowCount());
   }

   @Test
   public void firstRowsAreTheLowestAndNumbersSortAsNumbers()
   {
      PropertySet params = new PropertySet();
      params.putProperty("-4059F", firstLast("PCT", 3, false));
      // The first 3 by numeric PCT are 9, 10 and 40; a string sort would have picked 10, 40 and 75
      // instead.
      assertEquals(List.of("d 9 h1", "e 10 h1", "a 40 h1"), cells((PBasedTable) FilterSequencer.filter(table(), params)));
      PBasedTable t = table();
      // When params holds no filter settings, filter returns the very same object it was given.
      assertSame(t, FilterSequencer.filter(t, new PropertySet()));
   }

   @Test
   public void andBindsCloserThanOrAndInMatchesAnyValueOfAList()
   {
      PBasedList list = new PBasedList();
      for (String[] v : new String[][] { { "a", "1", "z" }, { "b", "2", "y" }, { "c", "3", "x" }, { "d", "4", "z" } })
      {
         PBasedModel m = new PBasedModel();
         m.putProperty("N", v[0]);
         m.putProperty("V", v[1]);
         m.putProperty("K", v[2]);
         list.add(m);
      }
      ExpressionList expr = new ExpressionList();
      expr.addPredicate(predicate("N", "*EQ", "a", "OR"));
      expr.addPredicate(predicate("V", "*GE", "3", "AND"));
      expr.addPredicate(predicate("K", "*IN", "('x','y')", ""));
      PropertySet params = new PropertySet();
      params.putProperty("-4051", expr);
      PBasedList out = (PBasedList) FilterSequencer.filter(list, params);
      List<Object> names = new ArrayList<Object>();
      for (int i = 0; i < out.size(); i++)
         names.add(((PBased) out.at(i)).getProperty("N"));
      // Read as N = a OR (V >= 3 AND K in x,y): a matches through the first predicate, c through
      // the other two, and d fails on K. If OR bound first, a would fail on K = z and only c would
      // remain.
      assertEquals(List.of("a", "c"), names);
   }

   @Test
   public void hiddenAndOrderedColumnsAndThresholdStates()
   {
      PropertySet params = new PropertySet();
      params.putProperty("-4057A", new Array(new Object[] { "HOST" }));
      params.putProperty("-4052", new String[] { "T.PCT" });
      ExpressionList busy = new ExpressionList();
      busy.addPredicate(predicate("#'T.PCT'", "*GT", "50", ""));
      params.putProperty("-4058", new Array(new Object[] { new Pair(busy, "CRITICAL") }));
      PBasedTable out = (PBasedTable) FilterSequencer.filter(table(), params);
      // "-4057A" drops HOST and "-4052" moves T.PCT to the front, so each row becomes PCT then
      // NAME.
      assertEquals(List.of("40 a", "90 b", "75 c", "9 d", "10 e"), cells(out));
      // Only b (90) and c (75) satisfy PCT > 50, so they get the paired state "CRITICAL"; every
      // other row gets null under "-4058A".
      assertEquals(new Array(new Object[] { null, "CRITICAL", "CRITICAL", null, null }), out.getProperty("-4058A"));
   }

   @Test
   public void factoryNamesTheMissingOrInvalidProperty()
   {
      Object[][] cases = { { null, InvalidObjException.ErrorCodes.PROPERTY_NOT_FOUND, "-1021" },
                           { "java.lang.Object", InvalidObjException.ErrorCodes.INVALID_PROPERTY, "-1021" },
                           { "candle.fw.model.filters.ExpressionSelector", InvalidObjException.ErrorCodes.INVALID_PROPERTY, "-4051" } };
      // Each case gives a class name (null for none), the expected error code and the property the
      // exception must name; the class name also serves as the assertion message.
      for (Object[] c : cases)
      {
         try
         {
            ObjectFactory.make((String) c[0], new PropertySet());
            fail((String) c[0]);
         }
         catch (InvalidObjException e)
         {
            assertEquals((String) c[0], c[1], e.getErrorCode());
            assertEquals((String) c[0], c[2], e.getProperty());
         }
      }
   }
}
