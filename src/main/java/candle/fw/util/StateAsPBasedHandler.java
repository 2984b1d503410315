package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.MutablePBased;

/**
 * Implemented by objects that save their state as a property based object
 * and restore it from one (persistence).
 */
public interface StateAsPBasedHandler
{
    public static final String copyright = FW_Globals.IBMCopyright;

    /**
     * @return the state of this object as a property based object
     */
    public MutablePBased exportPersistedStateAsPBased();

    /**
     * Restores the state of this object from a property based object made by exportPersistedStateAsPBased.
     *
     * @param state the saved state
     */
    public void restoreStateFromPBased(MutablePBased state) throws Exception;
}
