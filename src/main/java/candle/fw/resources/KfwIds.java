package candle.fw.resources;

import candle.fw.FW_Globals;

/**
 * Resource ids of the framework bundles (KfwBundle, KfwImageBundle, KfwTopologyBundle).
 * The code names the bundle keys by their string values.
 */
public interface KfwIds
{
    public static final String IBMCopyright = FW_Globals.IBMCopyright;
}
