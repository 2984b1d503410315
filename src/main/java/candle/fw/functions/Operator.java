package candle.fw.functions;

import candle.fw.FW_Globals;

/**
 * A relational operator of a filter or situation expression. Each operator has a
 * symbol, the token written in a formula (for example <code>*EQ</code>), and a
 * symbol text shown to the user (for example <code>==</code>).
 * Codes: 0 EQ, 1 NE, 2 GT, 3 GE, 4 LT, 5 LE, 6 IN.
 */
public final class Operator
{
    public static final String IBMCopyright = FW_Globals.IBMCopyright;

    private static final String[] SYMBOLS = { "*EQ", "*NE", "*GT", "*GE", "*LT", "*LE", "*IN" };
    private static final String[] SYMBOL_TEXTS = { "==", "!=", ">", ">=", "<", "<=", "IN" };

    private static final Operator[] operators = new Operator[SYMBOLS.length];

    static
    {
        for (int i = 0; i < operators.length; i++)
            operators[i] = new Operator(i);
    }

    private final int code;

    private Operator(int code)
    {
        this.code = code;
    }

    /**
     * @param code the operator code, 0 EQ, 1 NE, 2 GT, 3 GE, 4 LT, 5 LE or 6 IN
     * @return the operator of that code
     */
    public static Operator getOperator(int code)
    {
        return operators[code];
    }

    /**
     * @return the formula token of this operator, e.g. "*EQ"
     */
    public String symbol()
    {
        return SYMBOLS[code];
    }

    /**
     * @return the display text of this operator, e.g. "=="
     */
    public String symbolText()
    {
        return SYMBOL_TEXTS[code];
    }
}
