package candle.fw.corba.CTDataBus;

// Written as idlj generates it from the data bus IDL (module CTDataBus); only the members the code base calls.

/** Raised when a query has delivered all of its data. */
public final class NoMoreData extends org.omg.CORBA.UserException
{

} // class NoMoreData
