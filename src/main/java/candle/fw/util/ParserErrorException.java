package candle.fw.util;

import candle.fw.FW_Globals;

/**
 * This is the exception thrown when a parser encounters an error.
 *
 */
public class ParserErrorException
extends RuntimeException
{
    public static final String copyright = FW_Globals.IBMCopyright;
    
    /**
     * The current state of the parser.
     */
    public int parserState;
    /**
     * The line in the source that caused the exception.
     */
    public int line;

    /**
     * The offset on the line of the source that caused the exception.
     */
    public int offset;

    /**
     * The type of lexical token encountered when the exception was triggered.
     */
    public int lexType;

    /**
     * Parser's symbolic name of current token.
     */
    public String tokenType;
    /**
     * Parser's current token value.
     */
    public String tokenValue;
    /**
     * Length of the current token being processed.
     */
    public int tokenLength;

    /**
     *  Creates ParserErrorException
     */
    public ParserErrorException(){
        // Neither constructor sets the public fields. The ints stay 0 and the strings stay null
        // until they are assigned after construction.
        super();
    }


    /**
     *  Creates ParserErrorException
     *
     *@param  msg  message
     */
    public ParserErrorException(String msg){
        super(msg);
    }

}
