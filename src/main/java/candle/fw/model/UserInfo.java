/*
 * Models a user as a "USER" property set whose fields are read and written under fixed string keys
 * in the inherited property map. Constructors and initialize fill that map, and the getters read
 * it back. The user id is stored in protected form. getUserId turns it into plain text by
 * reflectively calling the static unprotectString method that the static initializer chose once.
 * Name and description pass through NamedAttributeHelper when they contain an ID, so callers may
 * see resolved text rather than the stored value.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.NamedAttributeHelper;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.lang.reflect.Method;

public class UserInfo extends PBasedModel
  implements FactoryBased
{
  public static final String copyright = FW_Globals.IBMCopyright;
  public static Class classSecurityKey = null;
  static Class stringClass, objectClass, requestContextClass;

  public static Method methodUnprotectString = null;
  public static final String GROUPID_PREFIX = "*";

  static Unit unit = new Unit("UserInfo", "candle.fw.model", "1.3");

  // Picks the class that decrypts the stored user id, depending on the deployment.
  static
  {
    try
    {

      if (System.getProperty("KFW_DATA") != null)
      {
        classSecurityKey = Class.forName("com.ibm.TEPS.CTJVMDeployment.CTJVMUtil");

        // Each ternary loads its class only on first use and caches it in a static field, so later
        // lookups reuse the same Class object.
        Class[] parameterTypes = new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass };

        methodUnprotectString = classSecurityKey.getMethod("unprotectString", parameterTypes);
      }
      else
      {
        classSecurityKey = Class.forName("candle.fw.util.SecurityKey");

        Class[] parameterTypes = new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, requestContextClass == null ? (requestContextClass = loadClass("candle.fw.model.RequestContext")) : requestContextClass };

        // getMethod needs the exact parameter list: (String, Object) in the first branch, (String,
        // RequestContext) here.
        methodUnprotectString = classSecurityKey.getMethod("unprotectString", parameterTypes);
      }
    }
    catch (Exception exception)
    {
      // After a failure, classSecurityKey can already be set while methodUnprotectString is still
      // null, which makes getUserId return null.
      Function function = unit.entry(entryOf.Public, "User - STATIC construct");
      function.print(exception, true);
      function.exit();
    }
  }

  public String getUserId()
  {
    Function function = unit.entry(entryOf.Public, "getUserId()");

    String userId = null;

    String protectedId = (String)getProperty("-12000");
    try
    {
      // Both fields must be non-null, so a failed static lookup yields null instead of an
      // exception.
      if ((classSecurityKey != null) && (methodUnprotectString != null)) {
        // The null target means a static method is invoked. The RequestContext comes from this
        // object's own properties, and a value of another type throws ClassCastException, which
        // the catch below handles.
        userId = (String)methodUnprotectString.invoke(null, new Object[] { protectedId, (RequestContext)getProperty("candle.fw.model.RequestContext") });
      }

    }
    catch (Exception exception)
    {
      function.print(exception, true);
    }

    return (String)function.exitFunction(userId);
  }

  public String getPatternUId() {
    return (String)getProperty("-12103");
  }

  public String getName()
  {
    String name = (String)getProperty("-1022");

    // Only text that NamedAttributeHelper reports as containing an ID is resolved; any other value
    // is returned unchanged.
    if (NamedAttributeHelper.containsID(name)) {
      return NamedAttributeHelper.resolveText(name);
    }
    return name;
  }

  public String getDescription()
  {
    String description = (String)getProperty("-1023");

    if (NamedAttributeHelper.containsID(description)) {
      return NamedAttributeHelper.resolveText(description);
    }
    return description;
  }

  public String getLastModDate()
  {
    return (String)getProperty("-1040");
  }

  public String getLastModUser() {
    return (String)getProperty("-1041");
  }

  public Object initialize(MutablePBased based)
    throws InvalidObjException
  {
    // Replaces this object's properties with those of based and returns this, so the factory
    // receives the populated instance.
    setProperties(based.getProperties());
    return this;
  }

  public UserInfo()
  {
    super("USER");
  }

  public UserInfo(String userId) {
    super("USER");

    // A null argument is stored as an empty string, so the key is always present after
    // construction.
    String str = "";
    if (userId != null)
      str = userId;
    putProperty("-12000", str);
  }

  public UserInfo(String userId, String patternUId)
  {
    super("USER");

    String str = "";
    if (userId != null)
      str = userId;
    putProperty("-12000", str);

    str = "";
    if (patternUId != null)
    {
      str = patternUId;
    }
    putProperty("-12103", str);
  }

  public UserInfo(UserInfo info)
  {
    super("USER");
    setProperties(info.getProperties());
  }

  public PropertySet toPropertySet() {
    PropertySet propertySet = new PropertySet();

    propertySet.setProperties(getProperties());

    return propertySet;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("UserInfo Object:\n");
    buffer.append("Contained PropterySet:\n");

    buffer.append(getProperties().toString());

    return buffer.toString();
  }

  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      // Because this is an Error rather than an Exception, the static initializer's catch does not
      // handle it, and the failure propagates out of class initialization.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
    }
  }
}
