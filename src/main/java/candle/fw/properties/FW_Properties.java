package candle.fw.properties;

import candle.fw.FW_Globals;

/**
 * Framework property constants.
 */
public interface FW_Properties
{
    public static final String IBMCopyright = FW_Globals.IBMCopyright;

    /**
     * Names of properties that are private to their set: PropertySet keeps them out of the
     * context it hands on (user id -12000, password -12100, LTPA tokens -12111, request context).
     */
    public static final String[] EXCLUDE_FROM_CONTEXT = { "-12000", "-12100", "-12111", "candle.fw.model.RequestContext" };
}
