package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

public final class GraphEdgeDef implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Field order follows the struct members in GraphEdgeDefHelper. Its type, read and write all
   * depend on this order.
   */
  public int fromNode = (int)0;
  public int toNode = (int)0;
  public org.omg.CORBA.Any id = null;
  public String type = null;
  public org.omg.CORBA.Any edge = null;

  public GraphEdgeDef ()
  {
  } // ctor

  public GraphEdgeDef (int _fromNode, int _toNode, org.omg.CORBA.Any _id, String _type, org.omg.CORBA.Any _edge)
  {
    fromNode = _fromNode;
    toNode = _toNode;
    id = _id;
    type = _type;
    edge = _edge;
  } // ctor

} // class GraphEdgeDef
