package candle.fw.corba.CTDataBus;

// Written as idlj generates it from the data bus IDL (module CTDataBus); only the members the code base calls.

/** Raised when a query does not implement an operation. */
public final class NotImplemented extends org.omg.CORBA.UserException
{

} // class NotImplemented
