package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Unit;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
A read-only property view over a path of objects (root first, node last), as
given by PBasedTree.getPathForNode. A property is looked up from the node back
to the root: the nearest object that has it gives its value.
*/
public class PropertyContextPool implements PBased
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("PropertyContextPool", "candle.fw.model", "1.0");
  private static final long serialVersionUID = 262144L;

  private Object[] path;

  /**
  @param path the objects of the path, root at index 0; those that are not PBased are skipped.
  */
  public PropertyContextPool(Object[] path)
  {
    if (path == null)
      throw new NullPointerException();
    this.path = path;
  }

  public PropertyElement getPropertyElement(String key)
  {
    for (int i = path.length - 1; i >= 0; i--)
    {
      if (path[i] instanceof PBased)
      {
	PropertyElement pe = ((PBased)path[i]).getPropertyElement(key);
	if (pe != null && pe.getValue() != null)
	  return pe;
      }
    }
    return null;
  }

  public Object getProperty(String key)
  {
    PropertyElement pe = getPropertyElement(key);
    return pe == null ? null : pe.getValue();
  }

  public Object getProperty(String key, Object value)
  {
    Object result = getProperty(key);
    return result == null ? value : result;
  }

  public Object getProperty(String key, Object value, boolean checkForTemporaryOverrideProperty)
  {
    return getProperty(key, value);
  }

  public Object getProperty(String key, boolean checkForTemporaryOverrideProperty)
  {
    return getProperty(key);
  }

  /**
  The nearest element of each property name of the path.
  */
  private LinkedHashMap elements()
  {
    LinkedHashMap m = new LinkedHashMap();
    for (int i = path.length - 1; i >= 0; i--)
    {
      if (path[i] instanceof PBased)
      {
	for (Enumeration e = ((PBased)path[i]).propertyElements(); e.hasMoreElements(); )
	{
	  PropertyElement pe = (PropertyElement)e.nextElement();
	  if (!m.containsKey(pe.getName()))
	    m.put(pe.getName(), pe);
	}
      }
    }
    return m;
  }

  public int propertyCount()
  {
    return elements().size();
  }

  public boolean containsProperty(String key)
  {
    return getPropertyElement(key) != null;
  }

  public Enumeration propertyNames()
  {
    return Collections.enumeration(elements().keySet());
  }

  public Enumeration propertyElements()
  {
    return Collections.enumeration(elements().values());
  }

  public PBased getProperties()
  {
    return this;
  }

  public PBased getOverridingProperties()
  {
    return null;
  }
}
