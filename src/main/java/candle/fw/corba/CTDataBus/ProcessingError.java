package candle.fw.corba.CTDataBus;

// Written as idlj generates it from the data bus IDL (module CTDataBus); only the members the code base calls.

/** Raised when the data bus fails to process a request. */
public final class ProcessingError extends org.omg.CORBA.UserException
{

} // class ProcessingError
