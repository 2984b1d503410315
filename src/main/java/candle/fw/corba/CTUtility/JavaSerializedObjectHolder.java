package candle.fw.corba.CTUtility;

// Written as idlj generates it from the data bus IDL (module CTUtility); only the members the code base calls.

/** Holds the (compressed) serialized bytes of a Java object. */
public final class JavaSerializedObjectHolder implements org.omg.CORBA.portable.Streamable
{
  public byte value[] = null;

  public JavaSerializedObjectHolder (byte[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = candle.fw.corba.CTUtility.JavaSerializedObjectHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    candle.fw.corba.CTUtility.JavaSerializedObjectHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return candle.fw.corba.CTUtility.JavaSerializedObjectHelper.type ();
  }

}
