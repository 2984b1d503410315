/*
 * Calls Interpreter, which resolves a dotted name into a class plus a method, constructor or
 * public field by reflection and then invokes or reads it. Names that do not resolve produce null
 * rather than an exception.
 */
package candle.kjr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Point;

import org.junit.Test;

public class InterpreterTest
{
   @Test
   public void invokesMethodsAndConstructorsByQualifiedName()
   {
      // The last segment names the method and the rest names the class; a null target calls the
      // method statically.
      assertEquals(Integer.valueOf(42),
                   Interpreter.invokeMethod("java.lang.Integer.valueOf", new Object[] { "42" }, null));
      assertEquals("ab", Interpreter.invokeMethod("java.lang.String.concat", new Object[] { "b" }, "a"));
      // A name that is just a class, with null in the method position, calls a constructor with
      // the given arguments.
      assertEquals("xy", Interpreter.invokeMethod("java.lang.String", null, new Object[] { "xy" }, null));
   }

   @Test
   public void readsPublicFieldsBoxingPrimitives()
   {
      // The int field x comes back boxed as an Integer.
      assertEquals(Integer.valueOf(3), Interpreter.getValue("java.awt.Point.x", new Point(3, 4)));
      assertEquals(Boolean.TRUE, Interpreter.getValue("java.lang.Boolean.TRUE", null));
   }

   @Test
   public void namesThatDoNotResolveGiveNull()
   {
      assertNull(Interpreter.invokeMethod("noQualifiedName", null));
      assertNull(Interpreter.invokeMethod("no.such.Clazz.run", null));
      // A null argument gives no type to match a method against, so the call resolves to nothing
      // and returns null.
      assertNull("an argument without a type", Interpreter.invokeMethod("java.lang.String.valueOf", new Object[] { null }, null));
      assertNull(Interpreter.getValue("java.awt.Point.z", new Point()));
   }
}
