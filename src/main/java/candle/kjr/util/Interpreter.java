package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Interprets the supplied name by way of relection
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class Interpreter
{
    public final static String IBMCopyright = JR_Globals.IBMCopyright;
	static Unit unit = null;

	static
	{
		unit = new Unit("Interpreter","candle.kjr.util","1.3" );
    }

    /**
     * Invokes a static method
     * @param fullyQualifiedName follows standard Java syntax
     */
	 public static Object invokeMethod(String fullyQualifiedName, Object targetObject)
		{
		final Function function = unit.entry( entryOf.Public, "invokeMethod(String,Object)" );
	        Object o = null;
	        Pair p = splitQualifiedName(fullyQualifiedName);
		 if (p!=null)
	                    o = invokeMethod((String)p.first,(String)p.second, targetObject);

		 return function.exitFunction(o);
	}

    /**
     * Invokes a method
     * @param fullyQualifiedName follows standard Java syntax
     * @args arguments to the method
     */
	public static Object invokeMethod(String fullyQualifiedName, Object[] args, Object targetObject)
	{
		final Function function = unit.entry( entryOf.Public, "invokeMethod(String,Object[],Object)" );
		Object o = null;
    	Pair p = splitQualifiedName(fullyQualifiedName);
		if (p!=null)
    		o = invokeMethod((String)p.first,(String)p.second,args, targetObject);

		return function.exitFunction(o);
	}

    /**
     * Invokes a method
     * @param fullyQualifiedName follows standard Java syntax
     * @args arguments to the method
     * @types array specifying the actual types to be used when finding the method.
     */
	public static Object invokeMethod(String fullyQualifiedName, Object[] args, Class[] types, Object targetObject)
	{
		final Function function = unit.entry( entryOf.Public, "invokeMethod(String,Object[],Class[],Object)" );
		Object o = null;
    	Pair p = splitQualifiedName(fullyQualifiedName);
		if (p!=null)
    		o = invokeMethod((String)p.first,(String)p.second,args,types, targetObject);

		return function.exitFunction(o);
	}

    /**
     * Invokes a static method
     * @param className fully-qualified class name
     * @param methodName maybe null, in which case the method is assumed to be a constructor
     */
	public static Object invokeMethod(String className, String methodName, Object targetObject)
	{
		final Function function = unit.entry( entryOf.Public, "invokeMethod(String,String,Object)" );
		Object o = null;
		return function.exitFunction( invokeMethod(className, methodName, new Object[]{}, targetObject ) );
	}

    /**
     * Invokes a static method
     * <p>
     * This method is a convenience method that acquires the types from the arguments
     * supplied.
     * @param className fully-qualified class name
     * @param methodName maybe null, in which case the method is assumed to be a constructor
     * @param args arguments to be supplies to the named method/constructor
     */
	public static Object invokeMethod(String className, String methodName, Object[] args, Object targetObject)
	{
		final Function function = unit.entry( entryOf.Public, "invokeMethod(String,String,Object[],Object)" );
		Object o = null;
		Class[] types = new Class[args.length];
		for (int i=0; i<types.length; i++)
		{
			types[i] = args[i] != null ? args[i].getClass() : null;
		}

		return function.exitFunction( invokeMethod(className, methodName, args, types, targetObject ) );
	}

    /**
     * Invokes a method or constructor using the supplied parameter types
     * @param className fully-qualified class name
     * @param methodName maybe null, in which case the method is assumed to be a constructor
     * @param args arguments to be supplies to the named method/constructor
     * @param types parameter types used to locate the method/constructor
     */
	public static Object invokeMethod(String className, String methodName, Object[] args, Class[] types, Object targetObject)
	{
		final Function function = unit.entry( entryOf.Public, "invokeMethod(String,String,Object[],Class[],Object)" );
		Object o = null;
		try
		{
			Class clazz = Class.forName(className);
			if (methodName == null) // constructor
			{
				try
				{
					o = clazz.getConstructor(types).newInstance(args);
				}
				catch (Exception ex)
				{
					if (function.isTracing(classOf.Detail))
					{
						function.print("EXCEPTION:Exception --> failure constructing class: "+className+"; "+ex);
					}
				}
			}
			else
			{
				Method method = clazz.getMethod(methodName,types);
				Class returnedClass = method.getReturnType();
				try
				{
					if (!returnedClass.equals(void.class))
					{
						o=method.invoke(targetObject,args);
					}
					else
					{
						method.invoke(targetObject,args);
					}
				}
				catch (Exception ex)
				{
					if (function.isTracing(classOf.Detail))
					{
						function.print("EXCEPTION:Exception --> failure invoking method: "+className+"::"+methodName+"; "+ex);
					}
				}
			}
		}
		catch (Exception ex)
		{
			if (function.isTracing(classOf.Detail))
			{
				function.print("EXCEPTION:Exception --> failure locating class: "+className+"; "+ex);
			}
		}
		return function.exitFunction(o);
	}


	/**
	 * Attempts to resolve the specified fully-qualified name as a pubic field
	 * @param fullyQualifiedName the name to resolve
	 */
	public static Object getValue(String fullyQualifiedName, Object targetObject)
	{
		final Function function = unit.entry(entryOf.Public, "getValue(String,Object)");
		Object returned = null;

		Pair p = splitQualifiedName(fullyQualifiedName);

		if (p != null)
		{
			returned = getValue((String)p.first, (String)p.second, targetObject);
		}
		return function.exitFunction(returned);
	}

	/**
	 * Attempts to resolve the specified name within the specified class as a public field
	 * @param className the fully-qualified name of the class in which to siarch for a public field
	 * @param fieldName the name of the field
	 */
	public static Object getValue(String className, String fieldName, Object targetObject)
	{
		final Function function = unit.entry(entryOf.Public, "getValue(String,String,Object)");
		Object returned = null;

		if (className != null && fieldName != null)
		{
			try
			{
                if (function.isTracing(classOf.Detail))
                {
                   function.print( "getValue parms: Class: "+className+", Field: "+fieldName +", target: "+targetObject);
                }
				Class observedClass = Class.forName(className);
				Field field = observedClass.getField(fieldName);
				Class fieldClass = field.getType();
                if (function.isTracing(classOf.Detail))
                {
                   function.print( "...getValue reflected parms: Class: "+observedClass.getName()+", Field: "+field.getName()+", type: "+ fieldClass.getName() ); // debug only
                }
				if (fieldClass == boolean.class)
				{
					returned = field.getBoolean(targetObject) ? Boolean.TRUE : Boolean.FALSE;
				}
				else if (fieldClass == byte.class)
				{
					returned = new Byte(field.getByte(targetObject));
				}
				else if (fieldClass == char.class)
				{
					returned = new Character(field.getChar(targetObject));
				}
				else if (fieldClass == double.class)
				{
					returned = new Double(field.getDouble(targetObject));
				}
				else if (fieldClass == float.class)
				{
					returned = new Float(field.getFloat(targetObject));
				}
				else if (fieldClass == int.class)
				{
					returned = new Integer(field.getInt(targetObject));
				}
				else if (fieldClass == long.class)
				{
					returned = new Long(field.getLong(targetObject));
				}
				else if (fieldClass == short.class)
				{
					returned = new Short(field.getShort(targetObject));
				}
				else
				{
					returned = field.get(targetObject);
				}
			}
			catch (Exception ex)
			{
                if (function.isTracing(classOf.Detail))
                {
                   function.print( "Exception caught in getValue(): "+ex );
                }
			}
            if (function.isTracing(classOf.Detail))
            {
               function.print( "...result: "+returned  );
            }
		}

		return function.exitFunction(returned);
	}

	/**
	 * Create a Pair instance containing the component parts of the supplied qualifiedName.
	 * <p>
	 * By all reasonable expectations, these should be the class and its member.
	 * @return an instance of Pair containing two strings, or null if this fails
	 */
	public static Pair splitQualifiedName(String qualifiedName)
	{
		final Function function = unit.entry( entryOf.Public, "splitQualifiedName(String)" );
		Pair p = null;
		if (qualifiedName != null)
		{
			int lastPoint = qualifiedName.lastIndexOf('.');
			if (lastPoint != -1)
			{
				p = new Pair(qualifiedName.substring(0,lastPoint), qualifiedName.substring(lastPoint+1));
			}
		}
		return (Pair)function.exitFunction( p );
	}
 }
