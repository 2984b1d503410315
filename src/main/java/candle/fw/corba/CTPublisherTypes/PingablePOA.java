package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

/** Skeleton of a Pingable object, by which the server checks that a client is alive. */
public abstract class PingablePOA extends org.omg.PortableServer.Servant
{

  private static String[] __ids = {
    "IDL:CTPublisherTypes/Pingable:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

} // class PingablePOA
