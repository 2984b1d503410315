/*
 * Marshals the Request struct that DataBus sends to the manager's executeRequest: requestType,
 * operation, objectID, object and constraints, in that order. type builds the struct typecode once
 * and caches it. write and read stream the five members in the same order, and insert and extract
 * move a Request into or out of an Any through them. The constraints member reuses the CTProperty
 * property-sequence typecode and marshalling.
 */
package candle.fw.corba.CTPublisherTypes;

// Written as idlj generates it from the data bus IDL (module CTPublisherTypes); only the members the code base calls.

abstract public class RequestHelper
{
  private static String  _id = "IDL:CTPublisherTypes/Request:1.0";

  public static void insert (org.omg.CORBA.Any a, candle.fw.corba.CTPublisherTypes.Request that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // insert is the path DataBus uses: the value is written to a stream and read back into the Any
    // under this typecode.
    a.read_value (out.create_input_stream (), type ());
  }

  public static candle.fw.corba.CTPublisherTypes.Request extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [5];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
      _members0[0] = new org.omg.CORBA.StructMember (
        "requestType",
        _tcOf_members0,
        null);
      // operation is a CORBA long, which maps to a Java int.
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
      _members0[1] = new org.omg.CORBA.StructMember (
        "operation",
        _tcOf_members0,
        null);
      _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
      _members0[2] = new org.omg.CORBA.StructMember (
        "objectID",
        _tcOf_members0,
        null);
      _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_any);
      _members0[3] = new org.omg.CORBA.StructMember (
        "object",
        _tcOf_members0,
        null);
      // Constraints share the typecode of PropertySequenceHelper, so they have the same type as
      // the other property sequences on the bus.
      _tcOf_members0 = candle.fw.corba.CTProperty.PropertySequenceHelper.type ();
      _members0[4] = new org.omg.CORBA.StructMember (
        "constraints",
        _tcOf_members0,
        null);
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (candle.fw.corba.CTPublisherTypes.RequestHelper.id (), "Request", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * read must mirror write exactly; changing the member order on one side alone breaks both sides
   * of the call.
   */
  public static candle.fw.corba.CTPublisherTypes.Request read (org.omg.CORBA.portable.InputStream istream)
  {
    candle.fw.corba.CTPublisherTypes.Request value = new candle.fw.corba.CTPublisherTypes.Request ();
    value.requestType = istream.read_string ();
    value.operation = istream.read_long ();
    value.objectID = istream.read_string ();
    value.object = istream.read_any ();
    value.constraints = candle.fw.corba.CTProperty.PropertySequenceHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, candle.fw.corba.CTPublisherTypes.Request value)
  {
    ostream.write_string (value.requestType);
    ostream.write_long (value.operation);
    ostream.write_string (value.objectID);
    // write_any also writes the Any's own typecode, so the object member can carry any type,
    // including the empty Any that DataBus sends when a request has no object.
    ostream.write_any (value.object);
    candle.fw.corba.CTProperty.PropertySequenceHelper.write (ostream, value.constraints);
  }

}
