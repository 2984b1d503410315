/*
 * Marshals an array of GraphEdgeDef as the aliased sequence GraphEdgeSequence: a long count, then
 * each edge through GraphEdgeDefHelper. insert and extract move such an array into and out of an
 * Any with the same read and write.
 */
package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

abstract public class GraphEdgeSequenceHelper
{
  private static String  _id = "IDL:CTPublisherTypes/GraphEdgeSequence:1.0";

  /**
   * Sets the Any's type before writing, then reloads the written stream with read_value so the Any
   * holds its own marshalled copy of the edges.
   */
  public static void insert (org.omg.CORBA.Any a, candle.fw.corba.CTPublisherTypes.GraphEdgeDef[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static candle.fw.corba.CTPublisherTypes.GraphEdgeDef[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built once and cached; the bound 0 makes the sequence unbounded.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = candle.fw.corba.CTPublisherTypes.GraphEdgeDefHelper.type ();
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, __typeCode);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (candle.fw.corba.CTPublisherTypes.GraphEdgeSequenceHelper.id (), "GraphEdgeSequence", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * A negative count from the stream makes the array allocation throw NegativeArraySizeException.
   */
  public static candle.fw.corba.CTPublisherTypes.GraphEdgeDef[] read (org.omg.CORBA.portable.InputStream istream)
  {
    candle.fw.corba.CTPublisherTypes.GraphEdgeDef value[] = null;
    int _len0 = istream.read_long ();
    value = new candle.fw.corba.CTPublisherTypes.GraphEdgeDef[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = candle.fw.corba.CTPublisherTypes.GraphEdgeDefHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, candle.fw.corba.CTPublisherTypes.GraphEdgeDef[] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      candle.fw.corba.CTPublisherTypes.GraphEdgeDefHelper.write (ostream, value[_i0]);
  }

}
