package candle.fw.util;

import candle.fw.FW_Globals;

/**
 * Class that cannot be instantiated.
 *
 */
public class VarParm {

    /**
     * Only static members belong here. The private constructor blocks instantiation and
     * subclassing from outside this class.
     */
    public static final String copyright = FW_Globals.IBMCopyright;

    //  Don't let anyone instantiate this class.
    private VarParm() {}

}
