package candle.kjr.util;

import candle.kjr.JR_Globals;

/**
 * Formats a pattern as java.text.MessageFormat does for its "{n}" arguments,
 * but keeps apostrophes as literal characters (MessageFormat would take them
 * as quotes and drop them), so command and message texts come out as written.
 */
public class FixMessageFormat
{
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   /**
    * Replaces each "{n}" of the pattern by the text of args[n].
    * A "{n}" with no such argument stays as it is.
    * 
    * @param pattern  the text holding the "{n}" references
    * @param args     the arguments
    * @return the formatted text
    * @throws IllegalArgumentException if a '{' is not closed or holds no argument number
    */
   public static String format(String pattern, Object[] args)
   {
      StringBuffer out = new StringBuffer();
      int pos = 0;
      int open;
      while ((open = pattern.indexOf('{', pos)) >= 0)
      {
         int close = pattern.indexOf('}', open);
         if (close < 0)
            throw new IllegalArgumentException("Unmatched braces in the pattern: " + pattern);
         int n;
         try
         {
            n = Integer.parseInt(pattern.substring(open + 1, close).trim());
         }
         catch (NumberFormatException e)
         {
            throw new IllegalArgumentException("Not an argument number: " + pattern.substring(open, close + 1));
         }
         out.append(pattern.substring(pos, open));
         if (args != null && n >= 0 && n < args.length)
            out.append(String.valueOf(args[n]));
         else
            out.append(pattern.substring(open, close + 1));
         pos = close + 1;
      }
      out.append(pattern.substring(pos));
      return out.toString();
   }
}
