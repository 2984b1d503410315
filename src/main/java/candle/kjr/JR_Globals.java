package candle.kjr;

// commonly used globals
public interface JR_Globals
{
	/**
	 * Controls tracing
	 */
	static final boolean IS_TRACING = true;

	/**
	 * This is a method call, not a compile-time constant, so reading it initializes BuildInfo and
	 * runs its static parsing.
	 */
	static final String IBMCopyright = BuildInfo.getCopyright();
}
