package candle.fw.corba.CTProperty;

// Written as idlj generates it from the data bus IDL (module CTProperty); only the members the code base calls.

/** Raised by the server with the properties that describe the error. */
public final class PropertyBasedException extends org.omg.CORBA.UserException
{
  public candle.fw.corba.CTProperty.Property properties[] = null;

  public PropertyBasedException ()
  {
    super (PropertyBasedExceptionHelper.id ());
  } // ctor

  public PropertyBasedException (candle.fw.corba.CTProperty.Property[] _properties)
  {
    super (PropertyBasedExceptionHelper.id ());
    properties = _properties;
  } // ctor

} // class PropertyBasedException
