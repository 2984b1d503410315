package candle.fw.corba.CTProperty;

// Written as idlj generates it from the data bus IDL (module CTProperty); only the members the code base calls.

/** Raised when the server fails to process a property based object. */
public final class ProcessingError extends org.omg.CORBA.UserException
{

} // class ProcessingError
