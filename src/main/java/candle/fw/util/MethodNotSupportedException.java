package candle.fw.util;

import candle.fw.FW_Globals;

/**
 * Exception thrown when attempting to call a method that is not implemented.
 *
 */
public class MethodNotSupportedException
extends RuntimeException
{
    public static final String copyright = FW_Globals.IBMCopyright;
    
    public MethodNotSupportedException(){
        super();
    }
    
    public MethodNotSupportedException(String msg){
        super(msg);
    }
    
}
