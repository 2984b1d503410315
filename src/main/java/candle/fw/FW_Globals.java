/*
 * Shared client constants: a tracing switch, version and build identifiers, and supported-JDK
 * flags.
 */
package candle.fw;

import candle.kjr.BuildInfo;
import candle.kjr.JR_Globals;

/**
 * Global values and constants for the framework client.
 */

public interface FW_Globals
{
  final static boolean IS_TRACING               = true;
  final static String  CLIENT_VERSION           = "CJ620";
  /**
   * Set by a method call when the interface initializes, so it is not a compile-time constant.
   */
  final static String  CLIENT_BUILD_LEVEL       = BuildInfo.getBuildID();
  final static boolean IS_JDK_1_3_1_SUPPORTED   = true;
  final static boolean IS_JDK_1_4_2_SUPPORTED   = false;

  final static String  IBMCopyright             = JR_Globals.IBMCopyright;
}
