package candle.kjr.trace;

import java.util.EnumSet;

/**
 * A unit of trace: one per class. The classes of output it traces come from
 * the system property <code>kjr.trace.&lt;unitName&gt;</code>, else from
 * <code>kjr.trace</code> (a comma separated list of {@link classOf} names,
 * or ALL), else only {@link classOf#Error}. The setting is read once, when
 * the unit is made.
 */
public class Unit
{
   private static final String ALL_UNITS = System.getProperty("kjr.trace", classOf.Error.name());

   final String unitName;
   final EnumSet<classOf> tracing;

   public Unit(String unitName, String packageName, String version)
   {
      this.unitName = unitName;
      this.tracing = parse(System.getProperty("kjr.trace." + unitName, ALL_UNITS));
   }

   /**
    * Enters a function of this unit.
    * @param kind the kind of function; NoTrace functions never trace
    * @param functionName the function's name and argument types
    * @return the function's trace
    */
   public Function entry(entryOf kind, String functionName)
   {
      return new Function(this, kind, functionName);
   }

   private static EnumSet<classOf> parse(String setting)
   {
      EnumSet<classOf> set = EnumSet.noneOf(classOf.class);
      for (String name : setting.split(","))
      {
         name = name.trim();
         if (name.equalsIgnoreCase("ALL"))
            return EnumSet.allOf(classOf.class);
         for (classOf c : classOf.values())
            if (c.name().equalsIgnoreCase(name))
               set.add(c);
      }
      return set;
   }
}
