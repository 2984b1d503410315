/*
 * Checked exception that carries an optional integer error code next to its message; the code
 * stays 0 unless one of the int constructors sets it.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

public class FrameworkException extends Exception
{
   public interface ErrorCodes
    {
    }

   static public final String copyright = FW_Globals.IBMCopyright;

   public FrameworkException()
   {
      super();
   }

   public FrameworkException(String s)
   {
      super(s);
   }

   public FrameworkException(int errorCode)
   {
      this.errorCode = errorCode;
   }

   public FrameworkException(int errorCode, String msgText)
   {
      super(msgText);
      this.errorCode = errorCode;
   }

   public int getErrorCode()
   {
      return errorCode;
   }

   private int errorCode = 0;
}
