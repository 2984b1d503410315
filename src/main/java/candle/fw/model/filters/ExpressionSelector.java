package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.functions.Operator;
import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.util.ExpressionDefinition;
import candle.fw.util.ExpressionList;
import candle.fw.util.ExpressionPredicate;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Unit;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
Keeps the rows that meet the filter expression -4051: an ExpressionDefinition
(its ExpressionLists joined by their connectors), an ExpressionList (its
predicates joined by their connectors) or an ExpressionPredicate. AND binds
closer than OR. A predicate compares the value of its attribute (TABLE.COLUMN)
in the row with its value; predicates without an attribute are left out, and
an embedded situation is not met.
*/
public class ExpressionSelector implements Filter
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("ExpressionSelector", "candle.fw.model.filters", "1.0");

  /**
   * Set only by initialize, and always one of the three expression types checked there.
   */
  private Object expression;

  public ExpressionSelector()
  {
  }

  /**
  @exception InvalidObjException if -4051 is not an expression.
  */
  public Object initialize(MutablePBased params) throws InvalidObjException
  {
    expression = params.getProperty("-4051");
    if (!(expression instanceof ExpressionDefinition || expression instanceof ExpressionList ||
	  expression instanceof ExpressionPredicate))
      throw new InvalidObjException(InvalidObjException.ErrorCodes.INVALID_PROPERTY, params, "-4051");
    return this;
  }

  public void execute(NamedValueContainer input, NamedValueContainer output)
  {
    // Matching rows are added in input order.
    ArrayList rows = Cells.rows(input);
    for (int i = 0; i < rows.size(); i++)
      if (matches(expression, input, rows.get(i)))
	output.add(rows.get(i));
  }

  /**
  @return whether the row meets the expression.
  */
  static boolean matches(Object expr, NamedValueContainer in, Object row)
  {
    // parts[i] holds the result of item i, and connectors[i] joins item i to item i+1, so the last
    // connector is never read.
    ArrayList parts = new ArrayList(), connectors = new ArrayList();
    if (expr instanceof ExpressionPredicate)
    {
      ExpressionPredicate p = (ExpressionPredicate)expr;
      if (p.isEmpty() || !p.isComplex())
	return true;
      // Each sub-predicate is evaluated as one simple comparison, and its connector joins it to
      // the next one.
      for (int i = 0; i < p.predicateCount(); i++)
      {
	parts.add(Boolean.valueOf(meets(p.getPredicate(i), in, row)));
	connectors.add(p.getPredicate(i).connector());
      }
    }
    else
    {
      Enumeration e = expr instanceof ExpressionList ? ((ExpressionList)expr).elements() : ((ExpressionDefinition)expr).elements();
      while (e.hasMoreElements())
      {
	Object item = e.nextElement();
	// Empty or non-complex predicates are skipped and add no connector, so their neighbours join
	// directly.
	if (item instanceof ExpressionPredicate && (((ExpressionPredicate)item).isEmpty() || !((ExpressionPredicate)item).isComplex()))
	  continue;
	parts.add(Boolean.valueOf(matches(item, in, row)));
	connectors.add(item instanceof ExpressionList ? ((ExpressionList)item).connector() : ((ExpressionPredicate)item).finalConnector());
      }
    }
    // OR of the runs of AND
    boolean any = false, all = true;
    // For example, parts true, false, true with connectors AND, OR give (true AND false) OR true,
    // which is true.
    for (int i = 0; i < parts.size(); i++)
    {
      all = all && ((Boolean)parts.get(i)).booleanValue();
      if (i == parts.size() - 1 || "OR".equals(connectors.get(i)))
      {
	any = any || all;
	all = true;
      }
    }
    // An expression with no evaluated parts counts as met.
    return any || parts.isEmpty();
  }

  /**
  @return whether the row meets one simple predicate.
  */
  private static boolean meets(ExpressionPredicate p, NamedValueContainer in, Object row)
  {
    if (p.hasEmbededSit())
      return false;
    Object cell = Cells.value(in, row, p.id());
    String value = unquote(p.rawValue());
    int op = 0;
    // op ends as the first index from 0 to 6 whose symbol or symbol text matches. If none matches
    // it is 7, and the switch treats that as not met.
    while (op < 7 && !p.oper().equals(Operator.getOperator(op).symbol()) && !p.oper().equals(Operator.getOperator(op).symbolText()))
      op++;
    if (op == 6)
    {
      // Index 6 takes a list. "(1,'a')" yields 1 and a, and the row passes if the cell equals
      // either. A comma inside quotes still splits.
      String list = value.startsWith("(") && value.endsWith(")") ? value.substring(1, value.length() - 1) : value;
      for (StringTokenizer t = new StringTokenizer(list, ","); t.hasMoreTokens(); )
	if (Cells.compare(cell, unquote(t.nextToken())) == 0)
	  return true;
      return false;
    }
    // A positive c means the cell orders after the value.
    int c = Cells.compare(cell, value);
    switch (op)
    {
      case 0: return c == 0;
      case 1: return c != 0;
      case 2: return c > 0;
      case 3: return c >= 0;
      case 4: return c < 0;
      case 5: return c <= 0;
      default: return false;
    }
  }

  private static String unquote(String s)
  {
    s = s.trim();
    // Strips one pair of matching quotes: " 'x' " gives x. A lone quote stays, and 'x" is left as
    // it is because the ends differ.
    if (s.length() > 1 && (s.charAt(0) == '\'' || s.charAt(0) == '"') && s.charAt(s.length() - 1) == s.charAt(0))
      s = s.substring(1, s.length() - 1);
    return s;
  }
}
