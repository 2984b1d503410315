/*
 * Builds objects by class name, taking the name either from a definition's type property or from
 * the caller. The definition-based path first tries a static make(Object) on the named type. If
 * that call yields null, it creates an instance with the no-argument constructor and passes the
 * definition to its FactoryBased initialize method. The name-only path just creates a no-argument
 * instance. Both instantiation paths resolve classes through a shared name-to-class cache created
 * on first use, and every failure surfaces as InvalidObjException, except a null argument, which
 * raises NullPointerException.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Interpreter;

import java.util.Hashtable;

public class ObjectFactory 
{
    public static final String copyright = FW_Globals.IBMCopyright;
    static Unit unit = new Unit("ObjectFactory", "candle.fw.model", "1.3");

    /**
     * Null until the first class lookup; after that it maps each type name passed to getClass to
     * its loaded Class, shared by all callers.
     */
    private static Hashtable classCache = null;
  
    public static Object make(MutablePBased def)
        throws InvalidObjException
    {
        Function function = unit.entry(entryOf.Public, "make(MutablePBased)");

        if (def == null) {
            if (function.isTracing(classOf.Error))
                function.print( "Definition is Null");
            throw new NullPointerException();
        }

        Object obj = null;
        String objType = null;
        
        // The type name is the definition's "-1021" property. A non-String value fails this cast
        // with ClassCastException before any wrapping, and a missing value reaches the next method
        // as null and comes back as InvalidObjException -101.
        objType = (String) def.getProperty("-1021");

        obj = ObjectFactory.make(objType,def);

        return function.exitFunction(obj);
    }


    public static Object make(String objType,MutablePBased def)
        throws InvalidObjException
    {
        Function function = unit.entry(entryOf.Public, "make(String,MutablePBased)");

        if (def == null) {
            if (function.isTracing(classOf.Error))
                function.print( "Definition is Null");
            throw new NullPointerException();
        }


       Object result = null;

       try {
      
            if (objType == null ) {
                if (function.isTracing(classOf.Error))
                    function.print("Throwing InvalidObjException: No Object Type was specified");
                throw new InvalidObjException(-101,
                                              def, "-1021");
            }

	    // Prefer a static make(Object) factory on the type; fall back to a FactoryBased instance
	    result = Interpreter.invokeMethod(objType, "make", new Object[] { def },
					      new Class[] { Object.class }, null);

	    if (result == null) {
		// Reached only when the static factory call returned null; the class must have a usable
		// no-argument constructor, otherwise the exception is caught below and reported as
		// InvalidObjException(def).
		Object obj = ObjectFactory.getClass(objType).newInstance();

		if (obj instanceof FactoryBased) {
		    result = ((FactoryBased) obj).initialize(def);
		} else {
		    if (function.isTracing(classOf.Error))
			function.print("Throwing InvalidObjException: Object Type: " + objType + " is not FactoryBased");
		    throw new InvalidObjException(-102,
						  def, "-1021");
		}
	    }

        } catch (InvalidObjException e) {
            // Rethrown unchanged so the specific codes -101 and -102 are not replaced by the
            // generic wrapper below.
            throw e;
        } catch (Exception e) {
            if (function.isTracing(classOf.Detail))
                function.print("EXCEPTION: UnknownException: " + 
                               e.toString() +
                               " def: " + 
                               def.toString());
            // Any other failure, such as an unknown class or a failing constructor or factory,
            // becomes a generic InvalidObjException carrying the definition.
            throw new InvalidObjException(def);
        }
      
        return function.exitFunction(result);
    }
  


    public static Object make (String objType)
	throws InvalidObjException
    {
        Function function = unit.entry(entryOf.Public, "make(String)");

        if (objType == null) throw new NullPointerException();

        if (function.isTracing(classOf.Detail))
            function.print("Object Type to be instantiated: " + objType);

        Object result = null;

        try {
	    // Unlike the definition-based path, no static factory is tried and no FactoryBased check
	    // is made, so any class with a usable no-argument constructor is accepted.
	    result = ObjectFactory.getClass(objType).newInstance();
        } catch (Exception e) {
            if (function.isTracing(classOf.Detail))
                function.print("EXCEPTION: UnknownException: " + e.toString() + " objType: " + objType);
            throw new InvalidObjException(objType);
        }
        return function.exitFunction(result);
    }

    private static Class getClass(String objType)
	throws ClassNotFoundException
    {
        Function function = unit.entry(entryOf.Public, "getClass(String)");

	Class result = null;

	try {
	    // On the first call the cache is created and filled with this one entry. Later calls reuse
	    // it and load a class only on a miss, so asking twice for the same name calls
	    // Class.forName once.
	    if (ObjectFactory.classCache != null) {
		result = (Class)ObjectFactory.classCache.get(objType);
				       
		if (result == null) {
		    result = Class.forName(objType);
		    ObjectFactory.classCache.put(objType,result);
		}
	    } else {
		ObjectFactory.classCache = new Hashtable();
		result = Class.forName(objType);
		ObjectFactory.classCache.put(objType,result);
			   
	    }
	} catch (Exception e) {
	    // Any lookup failure, including a null name rejected by Hashtable, is reported as
	    // ClassNotFoundException naming the type.
	    if (function.isTracing(classOf.Detail))
		function.print("EXCEPTION: Throwing ClassNotFoundException: type: " + objType);
	    throw new ClassNotFoundException(objType);
	}

	return (Class) function.exitFunction(result);
    }


			      
}
