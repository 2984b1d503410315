/*
 * Describes GraphNodeDef for CORBA: a graph node made of an id Any, a type string and a node Any.
 * type builds the struct typecode once and caches it, and read and write stream the three members
 * in the order the typecode lists them. A reader and a writer must agree on that order, or every
 * later member in the stream is misread.
 */
package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

abstract public class GraphNodeDefHelper
{
  private static String  _id = "IDL:CTPublisherTypes/GraphNodeDef:1.0";

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_any);
      _members0[0] = new org.omg.CORBA.StructMember (
        "id",
        _tcOf_members0,
        null);
      // create_string_tc(0) means an unbounded string.
      _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
      _members0[1] = new org.omg.CORBA.StructMember (
        "type",
        _tcOf_members0,
        null);
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_any);
      _members0[2] = new org.omg.CORBA.StructMember (
        "node",
        _tcOf_members0,
        null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (candle.fw.corba.CTPublisherTypes.GraphNodeDefHelper.id (), "GraphNodeDef", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * The member order here must match write and the typecode: id, type, node.
   */
  public static candle.fw.corba.CTPublisherTypes.GraphNodeDef read (org.omg.CORBA.portable.InputStream istream)
  {
    candle.fw.corba.CTPublisherTypes.GraphNodeDef value = new candle.fw.corba.CTPublisherTypes.GraphNodeDef ();
    value.id = istream.read_any ();
    value.type = istream.read_string ();
    value.node = istream.read_any ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, candle.fw.corba.CTPublisherTypes.GraphNodeDef value)
  {
    ostream.write_any (value.id);
    ostream.write_string (value.type);
    ostream.write_any (value.node);
  }

}
