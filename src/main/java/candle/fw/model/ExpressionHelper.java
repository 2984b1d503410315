package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ExpressionPredicate;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

/**
Resolves the attributes that expression predicates name, for their display text.
An attribute that cannot be found leaves the text as it is.
*/
public final class ExpressionHelper
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("ExpressionHelper", "candle.fw.model", "1.0");

  private ExpressionHelper()
  {
  }

  /**
  Returns the attribute named by a table name (#'TABLE.COLUMN') or an attribute id, or null.
  */
  private static Attribute findAttribute(String name)
  {
    Function f = unit.entry(entryOf.Private, "findAttribute(String)");
    Attribute attr = null;
    if (name != null)
    {
      String id = name.trim();
      if (id.startsWith("#"))
	id = id.substring(1).trim();
      if (id.length() > 1 && id.startsWith("'") && id.endsWith("'"))
	id = id.substring(1, id.length() - 1);
      try
      {
	if (id.length() > 0)
	  attr = Attribute.getAttribute(id);
      }
      catch (Exception e)
      {
	if (f.isTracing(classOf.Detail))
	  f.print("Attribute not found: " + id);
      }
    }
    return (Attribute)f.exitFunction(attr);
  }

  /**
  Sets the caption name of the predicate (group.attribute display names) from
  the attribute that its table name refers to.
  */
  public static void setCaptionNameFromTableName(ExpressionPredicate p)
  {
    Attribute attr = findAttribute(p.tableName());
    if (attr != null && attr.getProperty("-16000") != null && attr.getProperty("-16009") != null)
      p.setCaptionName(attr.getProperty("-16000") + "." + attr.getProperty("-16009"));
  }

  /**
  @return the enumeration text of the value for the attribute of the table name,
  or the value unchanged.
  */
  public static String tryToConvertValueToEnumeration(String tableName, String value)
  {
    Attribute attr = findAttribute(tableName);
    if (attr != null && attr.isEnumerated())
    {
      String text = attr.mapEnum(value, true);
      if (text != null && text.length() > 0)
	return text;
    }
    return value;
  }

  /**
  @return the table name form (#'group.attribute') of an attribute id met in a
  value, or the id unchanged.
  */
  public static String convertToTableName(String attrId)
  {
    Attribute attr = findAttribute(attrId);
    if (attr != null && attr.getProperty("-16002") != null && attr.getProperty("-16003") != null)
      return "#'" + attr.getProperty("-16002") + "." + attr.getProperty("-16003") + "'";
    return attrId;
  }
}
