package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

public final class Request implements org.omg.CORBA.portable.IDLEntity
{
  public String requestType = null;
  public int operation = (int)0;
  public String objectID = null;
  public org.omg.CORBA.Any object = null;
  public candle.fw.corba.CTProperty.Property[] constraints = null;

  public Request ()
  {
  } // ctor

  public Request (String _requestType, int _operation, String _objectID, org.omg.CORBA.Any _object, candle.fw.corba.CTProperty.Property[] _constraints)
  {
    requestType = _requestType;
    operation = _operation;
    objectID = _objectID;
    object = _object;
    constraints = _constraints;
  } // ctor

} // class Request
