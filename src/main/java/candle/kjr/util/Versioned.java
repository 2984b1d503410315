package candle.kjr.util;

import candle.kjr.JR_Globals;

import java.io.Serializable;

/**
 * Interface which describes an object that has a version number which can be compared.
 */
public interface Versioned extends Serializable
{
   final static String IBMCopyright = JR_Globals.IBMCopyright;

   final public static int OLDER = 1;
   final public static int SAME  = 2;
   final public static int NEWER = 3;
   final public static int UNDEFINED = -1;

   /**
    * Serialization reads serialVersionUID only from the class itself, so implementing classes need
    * their own declaration.
    */
   public static final long serialVersionUID = 0x0040000L; // 256K


   /**
    * Returns an object that represents the version number
    * 
    * @return the version
    */
   public Object getVersion();
   

   /**
    * Compares with a given version (typically a string or object)
    * 
    * @param theBase a base version of the alphanumeric identifier of the code
    * 
    */
   public int compareVersion(Object theBase);
}
