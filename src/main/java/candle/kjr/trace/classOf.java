package candle.kjr.trace;

/**
 * The classes of trace output that {@link Function#isTracing} asks about.
 */
public enum classOf
{
   Error, Detail, Input, Output, Metrics
}
