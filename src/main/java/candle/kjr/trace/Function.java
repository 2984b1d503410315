package candle.kjr.trace;

/**
 * The trace of one entered function. Lines are written to standard error,
 * naming the unit and the function.
 */
public class Function
{
   private final Unit unit;
   private final entryOf kind;
   private final String functionName;

   Function(Unit unit, entryOf kind, String functionName)
   {
      this.unit = unit;
      this.kind = kind;
      this.functionName = functionName;
   }

   /**
    * @return true when this function traces output of the given class
    */
   public boolean isTracing(classOf c)
   {
      return kind != entryOf.NoTrace && unit.tracing.contains(c);
   }

   public void print(String message)
   {
      if (kind != entryOf.NoTrace)
         System.err.println(unit.unitName + "." + functionName + ": " + message);
   }

   public void print(Throwable t, boolean printStackTrace)
   {
      print(String.valueOf(t));
      if (printStackTrace && kind != entryOf.NoTrace)
         t.printStackTrace();
   }

   public void exit()
   {
   }

   public Object exitFunction(Object value)
   {
      return value;
   }

   public boolean exitFunction(boolean value)
   {
      return value;
   }

   public int exitFunction(int value)
   {
      return value;
   }
}
