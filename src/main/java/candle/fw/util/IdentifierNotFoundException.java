package candle.fw.util;

import candle.fw.FW_Globals;

/**
 * Exception thrown when a requested identifier is not found in a search.
 *
 */
public class IdentifierNotFoundException
extends RuntimeException
{
    /**
     * Unchecked, so lookups can throw it without declaring it. Callers that expect a miss must
     * catch it explicitly.
     */
    public static final String copyright = FW_Globals.IBMCopyright;
    
    public IdentifierNotFoundException(){
        super();
    }
    
    public IdentifierNotFoundException(String msg){
        super(msg);
    }
    
}
