package candle.fw.corba.CTDataBus;

// Written as idlj generates it from the data bus IDL (module CTDataBus); only the members the code base calls.

abstract public class NotImplementedHelper
{
  private static String  _id = "IDL:CTDataBus/NotImplemented:1.0";

  public static void insert (org.omg.CORBA.Any a, candle.fw.corba.CTDataBus.NotImplemented that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (candle.fw.corba.CTDataBus.NotImplementedHelper.id (), "NotImplemented", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, candle.fw.corba.CTDataBus.NotImplemented value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
