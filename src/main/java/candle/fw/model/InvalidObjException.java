package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.FrameworkException;

/**
 * Represents Invalid Object Exceptions. Provides public interface to the error
 * (property) that could be used by a factory for seeking repair.
 */
public class InvalidObjException extends FrameworkException
{
  public static final String copyright = FW_Globals.IBMCopyright;

  /**
   * Values for the errorCode constructor argument.
   */
  public interface ErrorCodes
  {
    public static final int PROPERTY_NOT_FOUND = -101;
    public static final int INVALID_PROPERTY = -102;
  }

  private Object obj;
  private String property;

  /*
   * Constructor with the offending object.
   */
  public InvalidObjException(Object obj)
  {
    // The property stays null with this constructor.
    this.obj = obj;
  }

  /*
   * Constructor with an error code and offending property.
   */
  public InvalidObjException(int errorCode, Object obj, String propName)
  {
    super(errorCode);
    this.obj = obj;
    property = propName;
  }

  /*
   * Constructor with an error code, message and offending property.
   */
  public InvalidObjException(int errorCode, String msg, Object obj,
    String propName)
  {
    super(errorCode, msg);
    this.obj = obj;
    property = propName;
  }

  /*
   * @return The Object on which the error was detected.
   */
  public Object getObject()
  {
    return (obj);
  }

  /*
   * @return value of invalid property error
   */
  public String getProperty()
  {
    // Null when the exception was built with only the object.
    return (property);
  }
}
