package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies the objects held by the model classes (property elements, property
 * sets, containers). A deep copy is a serialization round trip; a shallow
 * copy is the object's own public <tt>clone()</tt>. The object's
 * <tt>cloneDeep()</tt> is never called, since the model classes implement
 * it through this helper.
 */
public final class ObjectCloneHelper
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("ObjectCloneHelper", "candle.fw.model", "1.0");

  private ObjectCloneHelper()
  {
  }

  /**
   * @param object the object to copy with everything it refers to.
   * @return the copy, or null if the object cannot be copied.
   */
  public static Object cloneDeep(Object object)
  {
    Function f = unit.entry(entryOf.Public, "cloneDeep(Object)");
    Object result = null;
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(object);
      out.close();
      result = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
    catch (Exception e)
    {
      if (f.isTracing(classOf.Error))
      {
        f.print("ERROR: deep copy failed: " + e);
      }
    }
    return f.exitFunction(result);
  }

  /**
   * @param object the object to copy; the copy shares what the object refers to.
   * @return the copy, or null if the object has no public clone() or it fails.
   */
  public static Object cloneShallow(Object object)
  {
    Function f = unit.entry(entryOf.Public, "cloneShallow(Object)");
    Object result = null;
    try
    {
      result = object.getClass().getMethod("clone").invoke(object);
    }
    catch (Exception e)
    {
      if (f.isTracing(classOf.Error))
      {
        f.print("ERROR: shallow copy failed: " + e);
      }
    }
    return f.exitFunction(result);
  }
}
