package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

public final class GraphNodeDef implements org.omg.CORBA.portable.IDLEntity
{
  public org.omg.CORBA.Any id = null;
  public String type = null;
  public org.omg.CORBA.Any node = null;

  public GraphNodeDef ()
  {
  } // ctor

  public GraphNodeDef (org.omg.CORBA.Any _id, String _type, org.omg.CORBA.Any _node)
  {
    id = _id;
    type = _type;
    node = _node;
  } // ctor

} // class GraphNodeDef
