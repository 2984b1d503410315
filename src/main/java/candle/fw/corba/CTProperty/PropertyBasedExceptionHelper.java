/*
 * Marshals PropertyBasedException, the server's error carrying a property sequence, to and from
 * CORBA streams and Anys. write puts the repository id and then the properties; read skips the id
 * and reads the properties back. insert and extract route an Any through these two. type builds
 * the exception typecode, with its single properties member, once and caches it.
 */
package candle.fw.corba.CTProperty;

// Written as idlj generates it from the data bus IDL (module CTProperty); only the members the code base calls.

abstract public class PropertyBasedExceptionHelper
{
  private static String  _id = "IDL:CTProperty/PropertyBasedException:1.0";

  public static void insert (org.omg.CORBA.Any a, candle.fw.corba.CTProperty.PropertyBasedException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reads the written bytes back into the Any under the exception typecode, so the Any holds the
    // value itself rather than the stream.
    a.read_value (out.create_input_stream (), type ());
  }

  public static candle.fw.corba.CTProperty.PropertyBasedException extract (org.omg.CORBA.Any a)
  {
    // DataBus.invoke uses this on the except Any of an UnknownUserException.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Synchronized so that concurrent first calls build only one typecode; later calls return the
   * cached one.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = candle.fw.corba.CTProperty.PropertySequenceHelper.type ();
      _members0[0] = new org.omg.CORBA.StructMember (
        "properties",
        _tcOf_members0,
        null);
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (candle.fw.corba.CTProperty.PropertyBasedExceptionHelper.id (), "PropertyBasedException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static candle.fw.corba.CTProperty.PropertyBasedException read (org.omg.CORBA.portable.InputStream istream)
  {
    candle.fw.corba.CTProperty.PropertyBasedException value = new candle.fw.corba.CTProperty.PropertyBasedException ();
    // read and discard the repository ID
    istream.read_string ();
    value.properties = candle.fw.corba.CTProperty.PropertySequenceHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, candle.fw.corba.CTProperty.PropertyBasedException value)
  {
    // write the repository ID
    ostream.write_string (id ());
    candle.fw.corba.CTProperty.PropertySequenceHelper.write (ostream, value.properties);
  }

}
