package candle.fw.corba.CTDataBus;

// Written as idlj generates it from the data bus IDL (module CTDataBus); only the members the code base calls.

/** Raised when a query has no data ready yet. */
public final class NoDataReady extends org.omg.CORBA.UserException
{

} // class NoDataReady
