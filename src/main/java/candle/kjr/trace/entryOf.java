package candle.kjr.trace;

/**
 * The kind of a traced function, given to {@link Unit#entry}.
 * Functions entered as NoTrace never trace.
 */
public enum entryOf
{
   Public, Restricted, Private, NoTrace
}
