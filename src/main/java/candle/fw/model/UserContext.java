/*
 * Models the client's current user as a "USER" property model whose values sit under numeric
 * property keys. At class load, a static block uses reflection to pick an unprotectString method
 * from one of two classes. The choice depends on whether the KFW_DATA system property is set.
 * getUserId passes the stored protected id and the stored RequestContext through that method. The
 * name and description accessors resolve text that contains a named-attribute ID before returning
 * it.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.NamedAttributeHelper;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.lang.reflect.Method;

/*
 * This class represents the current user at the client.
 */

public class UserContext extends PBasedModel implements FactoryBased
{
	//====================================================================
	// Class constants
	//====================================================================
	public static final String copyright = FW_Globals.IBMCopyright;

	
	/**
	 * Both stay null if the static lookup fails, and getUserId then returns null instead of
	 * throwing.
	 */
	public static Class classSecurityKey = null;
	public static Method methodUnprotectString = null;
	
	static Class stringClass;
	static Class objectClass;
	static Class requestContextClass;
	
	static Unit unit = new Unit("UserContext", "candle.fw.model", "1.2");
	/**
	 * Runs once at class load; any Exception is traced and swallowed, so the class can end up set
	 * while the method stays null.
	 */
	static
	{
		try
		{
			// Only the property's presence matters: it selects the class and whether the second
			// parameter type is Object or RequestContext.
			if (System.getProperty("KFW_DATA") != null)
			{
				classSecurityKey = Class.forName("com.ibm.TEPS.CTJVMDeployment.CTJVMUtil");
				// Each ternary fills its static Class field on first use so later lookups reuse
				// it.
				methodUnprotectString = classSecurityKey.getMethod("unprotectString", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
																											objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))
																										});
			}
			else
			{
				classSecurityKey = Class.forName("candle.fw.util.SecurityKey");
				methodUnprotectString = classSecurityKey.getMethod("unprotectString", new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
																									requestContextClass != null ? requestContextClass : (requestContextClass = classForName("candle.fw.model.RequestContext"))
																								});
			}
		}
		catch (Exception e)
		{
			Function f = unit.entry(entryOf.Public, "User - STATIC construct");
			f.print(e, true);
			f.exit();
		}
	}
	
	public static final String GROUPID_PREFIX = "*";


	//====================================================================
	// Construction and termination
	//====================================================================
	/*
	 * Constructor for an empty user
	 */
	public UserContext()
	{
		super("USER");
	}

	public UserContext(String name)
	{
		super("USER");
		if (name == null)
		{
			// A null name is stored as an empty string so the "-12000" property is always present
			// after this constructor.
			name = "";
		}
		putProperty("-12000", name);
	}

	public UserContext(String name, String patternUId)
	{
		super("USER");
		if (name == null)
		{
			name = "";
		}
		putProperty("-12000", name);
		if (patternUId == null)
		{
			patternUId = "";
		}
		putProperty("-12103", patternUId);
	}


	/*
	 * Copy constructor
	 *
	 * @param user  the user whose properties are copied
	 */
	public UserContext(UserContext user)
	{
		super("USER");
		setProperties(user.getProperties());
	}


	//====================================================================
	// public methods
	//====================================================================

	public PropertySet toPropertySet()
	{
		PropertySet properties = new PropertySet();
		properties.setProperties(getProperties());
		return properties;
	}

	public String getUserId()
	{
		Function f = unit.entry(entryOf.Public, "getUserId()");
		String userId = null;
		String protectedUserId = (String) getProperty("-12000");
		try
		{
			if (classSecurityKey != null && methodUnprotectString != null)
			{
				// The method is static, so the target is null; the second argument is the property
				// keyed by RequestContext's class name and may be null.
				userId = (String) methodUnprotectString.invoke(null, new Object[] {protectedUserId, (RequestContext) getProperty(RequestContext.class.getName())});
			}
		}
		catch (Exception e){f.print(e, true);}
		// Null when reflection is unavailable or the invoke threw, since the exception is only
		// traced.
		return (String) f.exitFunction(userId);
	}

	public String getPatternUId()
	{
		return (String) getProperty("-12103");
	}

	public String getName()
	{
		String name = (String) getProperty("-1022");
		// Plain text is returned unchanged; only text holding an ID is resolved.
		return NamedAttributeHelper.containsID(name) ? NamedAttributeHelper.resolveText(name) : name;
	}

	public String getDescription()
	{
		String desc = (String)getProperty("-1023");
		return NamedAttributeHelper.containsID(desc) ? NamedAttributeHelper.resolveText(desc) : desc;
	}

	public String getLastModDate()
	{
		return (String)getProperty("-1040");
	}

	public String getLastModUser()
	{
		return (String)getProperty("-1041");
	}

	public Object initialize(MutablePBased source) throws InvalidObjException
	{
		setProperties(source.getProperties());
		return this;
	}

	/*
	 * This method generates the string that represents the User object. The User object and all its properties
	 * is presented in the text format.
	 *
	 * @return  A String that represents the user.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("User Object:\n");
		// Calls getUserId, so building the string runs the reflective unprotect call and may trace
		// its exceptions.
		sb.append("UserId <").append(getUserId()+">\n");
		sb.append("Name <").append(getName()+">\n");
		sb.append("Description <").append(getDescription()+">\n");
		sb.append("Last Mod Date <").append(getLastModDate()+">\n");
		sb.append("Last Mod User <").append(getLastModUser()+">\n");
		sb.append("\n");
		sb.append("Contained PropterySet:\n");
		sb.append(getProperties().toString());
		return sb.toString();
	}
	
	static Class classForName(String className) {
	  try
	  {
	    return Class.forName(className);
	  }
	  catch(ClassNotFoundException cnfe)
	  {
	    // Turns the checked exception into an Error, keeping the cause; being an Error, it is not
	    // caught by the static block's catch of Exception.
	    throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
	  }
	}
}
