package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.CNPGlobalAppContext;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.io.Serializable;
import java.util.Locale;

/**
 * Connection and credential settings for one client session. Given a null source, the constructor
 * reads defaults from CNPGlobalAppContext; otherwise it copies the source's values.
 */
public class RequestContext implements Serializable
{
	static Unit unit = null;
	static
	{
		unit = new Unit("RequestContext","candle.fw.model","1.4");
	}
	public static final String COPYRIGHT = FW_Globals.IBMCopyright;
	public static final String CLASSNAME = "candle.fw.model.RequestContext";
	
	private String userId = null;
	private String password = null;
	private String ltpaToken = null;
	private String ltpaToken2 = null;
	private User user = null;
	private java.util.Locale locale = null;
	
	private String protocol = null;
	private String path = null;
	private String host = null;
	private int port = 1920;
	private String databusURL = null;
	/**
	 * These are transient because both derive from databusURL; after deserialization they are null
	 * and rebuilt on first access.
	 */
	private transient String certificateURL = null;
	private transient String resourceURL = null;

	//Constructors
	public RequestContext ()
	{
		this ( null );
	}
	public RequestContext ( RequestContext ctx )
	{
		Function function = null;

		function = unit.entry( entryOf.Public,"RequestContext(RequestContext)");

		//If RequestContext ctx is null, use global configuration parameters
		//
		if (ctx != null)
		{
			// copy the values contained in the given RequestContext
			this.setProtocol( ctx.getProtocol() );
			this.setHost( ctx.getHost() );
			this.setPort( ctx.getPort() );
			this.setPath( ctx.getPath() );
			// Each setter above cleared databusURL, so this copy must come last. It copies the
			// source's composed URL as a fixed string, building and caching it in the source if
			// needed.
			this.setDataBusURL( ctx.getDataBusURL() );
			// Each credential setter clears user, so the source's User object is never carried
			// over. A null password becomes "", and null tokens leave the new context's tokens
			// null.
			this.setUserId( ctx.getUserId() );
			this.setPassword( ctx.getPassword() );
			this.setLtpaToken( ctx.getLtpaToken() );
			this.setLtpaToken2( ctx.getLtpaToken2() );
			this.setLocale( ctx.getLocale() );
		}
		else
		{
			// Retrieve connection information from global context
			this.protocol = CNPGlobalAppContext.getProperty( "cnp.http.url.protocol" );
			if ( this.protocol == null )
			{
				this.protocol = "http"; // default to http
			}
			this.host = CNPGlobalAppContext.getProperty( "cnp.http.url.host" );
			if ( this.host == null )
			{
				this.host = "localhost"; // default
			}
			String portStr = CNPGlobalAppContext.getProperty( "cnp.http.url.port" );
			if ( portStr == null )
			{
				portStr = "1920"; // default
			}
			try
			{
				// A missing or non-numeric port falls back to 1920.
				this.port = Integer.parseInt( portStr );
			}
			catch (NumberFormatException nfe)
			{
				this.port = 1920;
			}
			this.path = CNPGlobalAppContext.getProperty( "cnp.http.url.path" );
			if ( this.path == null )
			{
				this.path = "///cnp/client/ior/"; // default
			}
			this.databusURL = CNPGlobalAppContext.getProperty( "cnp.http.url.DataBus" );
			
			this.locale = Locale.getDefault();
		}
		function.exit();
	}
	
	public Locale getLocale()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getLocale()");
		return (Locale)function.exitFunction( locale );	// the user's locale
	}
	
	public void setLocale( Locale locale )
	{
		Function function = null;
		function = unit.entry( entryOf.Public,"setLocale(Locale)");
		this.locale = locale;
		function.exit();
	}
	
	public User getUser()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getUser()");
		return (User)function.exitFunction( user );
	}
	public void setUser( User user )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setUser(User)");
		this.user = user;
		function.exit();
	}
	public String getUserId()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getUserId()");
		return (String)function.exitFunction( userId );
	}
	public void setUserId( String uid )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setUserId(String)");
		this.userId = uid;
		setUser(null);//If the UserId has been set, force valid User object creation from current userId Value, could be null here
		function.exit();
	}
	public String getPassword()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getPassword()");
		return (String)function.exitFunction( password );
	}
	public void setPassword( String password )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setPassword(String)");
		if (password != null)
		{
			this.password = password;
		}
		else
		{
			// Null is stored as "", so after any setPassword call getPassword does not return
			// null.
			this.password = "";
		}
		setUser(null);//If the Password has been set, force valid User object creation from current password Value, could be null here
		function.exit();
	}

	public String getLtpaToken()
	{

		Function function = null;
		
		function = unit.entry( entryOf.Public,"getLtpaToken()");
		return (String)function.exitFunction( ltpaToken );
	}

	public void setLtpaToken( String password )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setLtpaToken(String)");
		// A null token leaves the stored token unchanged but still clears the user.
		if (password != null)
		{
			this.ltpaToken = password;
		}
		setUser(null);//If the LtpaToken has been set, force valid User object creation from current ltpaToken Value, could be null here
		function.exit();
	}

	public String getLtpaToken2()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getLtpaToken2()");
		return (String)function.exitFunction( ltpaToken2 );
	}

	public void setLtpaToken2( String password )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setLtpaToken2(String)");
		if (password != null)
		{
			this.ltpaToken2 = password;
		}
		setUser(null);//If the LtpaToken2 has been set, force valid User object creation from current ltpaToken2 Value, could be null here
		function.exit();
	}

	public int getPort()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getPort()");
		return function.exitFunction( port );
	}
	public void setPort( int port )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setPort(int)");
		this.port = port;
		setDataBusURL(null);//If the Port number has been set, force valid dataBus URL to be generated from values properly set in this RequestContext
		function.exit();
	}

	public String getHost()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getHost()");
		return (String)function.exitFunction( host );
	}
	public void setHost( String host )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setHost(String)");
		this.host = host;
		setDataBusURL(null);//If the Host has been set, force valid dataBus URL to be generated from values properly set in this RequestContext
		function.exit();
	}

	public String getPath()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getPath()");
		return (String)function.exitFunction( path );
	}

	public void setPath( String path )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setPath(String)");
		this.path = path;
		setDataBusURL(null);//If the Path has been set, force valid dataBus URL to be generated from values properly set in this RequestContext
		function.exit();
	}

	public String getProtocol()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getProtocol()");
		return (String)function.exitFunction( protocol );
	}
	public void setProtocol( String protocol )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setProtocol(String)");
		this.protocol = protocol;
		setDataBusURL(null);//If the Protocol has been set, force valid dataBus URL to be generated from values properly set in this RequestContext
		function.exit();
	}
	public void setDataBusURL( String databusURL )
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"setDataBusURL(String)");
		this.databusURL = databusURL;
		
		this.certificateURL = null; // will be computed from databusURL on getCertificateURL
		this.resourceURL = null; // will be computed from databusURL on getResourceBaseURL

		function.exit();
	}
	public String getDataBusURL()
	{
		Function function = null;
		String dburl;
		
		function = unit.entry( entryOf.Public,"getDataBusURL()");
		// The URL is built lazily and cached. Setting protocol, host, port or path resets it to
		// null so it is rebuilt.
		if (databusURL == null)
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append( protocol );
			buffer.append( "://" );
			buffer.append( host );
			buffer.append( ":" );
			buffer.append( port );
			buffer.append( path );
			buffer.append( "CTDataBus::Manager" );
			databusURL = buffer.toString();
		}
		dburl = databusURL;
		return (String)function.exitFunction( dburl );
	}
	public String getCertificateURL()
	{
		Function function = null;
		function = unit.entry( entryOf.Public,"getCertificateURL()");
		
		return (String)function.exitFunction( getCertificateURL((String)null) );
	}
	/**
	 * initialCertURL is used only when no certificate URL is cached yet. Once one is cached, later
	 * arguments are ignored until setDataBusURL resets it.
	 */
	public String getCertificateURL(String initialCertURL)
	{
		Function function = null;
		String		baseUrl = null;
		int			iTest = 0;

		function = unit.entry( entryOf.Public,"getCertificateURL(String)");
		if ( this.certificateURL == null )
		{
			if ( initialCertURL != null )
			{
				this.certificateURL = initialCertURL;
			}
			else
			{
				baseUrl = getDataBusURL(); // typically, "http://host:1920/cnp/client/ior/CTDataBus::Manager"
				iTest = baseUrl.indexOf('?');
				if ( iTest >= 0 )
				{ // remove query part (if any)
					baseUrl = baseUrl.substring( 0, iTest );
				}
				iTest = baseUrl.lastIndexOf('/');
				if ( iTest >= 0 )
				{ // remove all after path and add path to certificate
					baseUrl = baseUrl.substring( 0, iTest+1 );
					iTest = baseUrl.lastIndexOf("/cnp/client/ior/");
					if ( iTest >= 0 )
					{ // remove all after path and add path to certificate
						baseUrl = baseUrl.substring( 0, iTest ) + "/cnp/kdh/lib/";
					}
				}
				// Without a '/', or without "/cnp/client/ior/", the file name is appended to
				// whatever remains.
				baseUrl += "servercert.ser";
				this.certificateURL = baseUrl;
			}
		}
		return (String)function.exitFunction( this.certificateURL );
	}
	public String getResourceBaseURL()
	{
		Function function = null;
		
		function = unit.entry( entryOf.Public,"getResourceBaseURL()");
		if ( this.resourceURL == null )
		{
			String		baseUrl = null;
			String		dburl = null;
			int			iTest = 0;
			dburl = getDataBusURL();
			if ( dburl != null )
			{
				iTest = dburl.indexOf('?');
				if ( iTest >= 0 )
				{ // remove query part (if any)
					dburl = dburl.substring( 0, iTest );
				}
				iTest = dburl.lastIndexOf('/');
				if ( iTest >= 0 )
				{ // remove all after path and add path to resources
					baseUrl = dburl.substring( 0, iTest+1 );
					iTest = baseUrl.lastIndexOf("/cnp/client/ior/");
					if ( iTest >= 0 )
					{ // remove all after path and add path to resources
						baseUrl = baseUrl.substring( 0, iTest ) + "/cnp/kdh/lib/";
					}
				}
			}
			this.resourceURL = baseUrl + "classes/";
		}
		return (String)function.exitFunction( this.resourceURL );
	}
}
