/*
 * Marshals the Property struct, a string name then an any value, to and from CORBA streams and
 * Anys. type() builds the struct type code once, and read and write keep the member order, name
 * then value, that the type code declares.
 */
package candle.fw.corba.CTProperty;

// Written as idlj generates it from the data bus IDL (module CTProperty); only the members the code base calls.

abstract public class PropertyHelper
{
  private static String  _id = "IDL:CTProperty/Property:1.0";

  /**
   * Stores a marshalled copy: the Any's type is set, the struct is written to the Any's own output
   * stream, and read_value loads that stream back under the same type code.
   */
  public static void insert (org.omg.CORBA.Any a, candle.fw.corba.CTProperty.Property that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built once and cached in a static field; synchronized so that two first callers do not both
   * build it.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
      _members0[0] = new org.omg.CORBA.StructMember (
        "name",
        _tcOf_members0,
        null);
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_any);
      _members0[1] = new org.omg.CORBA.StructMember (
        "value",
        _tcOf_members0,
        null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (candle.fw.corba.CTProperty.PropertyHelper.id (), "Property", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static candle.fw.corba.CTProperty.Property read (org.omg.CORBA.portable.InputStream istream)
  {
    candle.fw.corba.CTProperty.Property value = new candle.fw.corba.CTProperty.Property ();
    value.name = istream.read_string ();
    value.value = istream.read_any ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, candle.fw.corba.CTProperty.Property value)
  {
    ostream.write_string (value.name);
    ostream.write_any (value.value);
  }

}
