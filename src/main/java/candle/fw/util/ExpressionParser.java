/*
 * Declares the contract for an expression parser: set an expression, turn syntax checking on or
 * off, parse or execute it, and read the result as an object or a boolean.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

public interface ExpressionParser
{
    /**
     * Interface fields are implicitly public, static and final, so every implementing class
     * inherits this constant.
     */
    static final String copyright = FW_Globals.IBMCopyright;

    public void    setExpression(String in_expression);
    public void    setSyntaxCheck(boolean in_syntaxCheck);
    public boolean parse() throws ParserErrorException;
    public boolean parse(String in_expression) throws ParserErrorException;
    public boolean execute() throws ParserErrorException;
    public void    recurse(String errors[]);
    public Object  getResult();
    public boolean boolResult();
}
