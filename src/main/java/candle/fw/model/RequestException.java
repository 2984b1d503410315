package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.util.FixMessageFormat;

import com.objectspace.jgl.Array;

import java.util.ResourceBundle;

public class RequestException extends OperationException
{
	public static final String copyright = FW_Globals.IBMCopyright;

	/**
	 * Error code for exceptions described only by their properties. It has the same value as
	 * ErrorCodes.PROPERTYBASED and selects the case in getMessage that builds text from those
	 * properties.
	 */
	static final int PROPERTY_BASED = -109;
	
	/**
	 *  Constructor for a request exception without an error code.
	 *
	 *@param  request  the request that failed
	 */
	public RequestException( PBasedRequest request )
	{
		super( request );
	}


	/**
	 *  Constructor for a request exception with a message.
	 *
	 *@param  request  the request that failed
	 *@param  s        the message
	 */
	public RequestException( PBasedRequest request, String s )
	{
		super( request, s );
	}


	/**
	 *  Constructor for the RequestException object
	 *
	 *@param  request    the request that failed
	 *@param  exception  the error code
	 */
	public RequestException( PBasedRequest request, int exception )
	{
		super( request, exception );
	}


	/**
	 *  Constructor for a request exception with an error code and a message.
	 *
	 *@param  request    the request that failed
	 *@param  exception  the error code
	 *@param  s          the message
	 */
	public RequestException( PBasedRequest request, int exception, String s )
	{
		super( request, exception, s );
	}


	/**
	 *  Constructor for a property based request exception.
	 *@param  request     the request that failed
	 *@param  properties  the properties describing the error
	 */
	public RequestException( PBasedRequest request, MutablePBased properties )
	{
		// This always uses code -109, so getMessage builds its text from the properties.
		super( request, PROPERTY_BASED );
		this.properties = properties;
	}

	/**
	 *  Constructor for a request exception with an error code and properties.
	 *
	 *@param  request     the request that failed
	 *@param  exception   the error code
	 *@param  properties  the properties describing the error
	 */
	public RequestException( PBasedRequest request, int exception, MutablePBased properties )
	{
		// This keeps the given code, so getMessage returns that code's bundle text, and the
		// properties are reachable only through getProperty.
		super( request, exception );
		this.properties = properties;
	}

	/**
	 * Retrieve the (optional) additional properties of this Request Exception.
	 */
	public MutablePBased getProperties()
	{
		return properties;
	}

	public Object getProperty(String key)
	{
		if (properties == null)
		{
			return null;
		}
		return properties.getProperty(key);
	}

	/**
	 * A PropertySet is created on first use, so properties can be added to an exception built
	 * without any.
	 */
	public void putProperty(String key, Object val)
	{
		if (properties == null)
		{
			properties = new PropertySet();
		}
		properties.putProperty(key, val);
	}
	/**
	 * Retrieve the Request associated with this Request Exception.
	 */
	public PBasedRequest getRequest()
	{
		return (PBasedRequest)(this.getOperation());
	}

	MutablePBased properties = null;


	/**
	 *  Gets the message attribute of the RequestException object.
	 *
	 *@return    The message value.
	 */
	public String getMessage()
	{
		String result = "";
		int code = getErrorCode();
		
		// The bundle is looked up on every call. ResourceBundle.getString throws
		// MissingResourceException when a key is absent.
		ResourceBundle errorBundle = ResourceBundle.getBundle("candle.fw.resources.KfwMessageBundle");

		switch (code)
		{
			case ErrorCodes.REQUEST_CREATION_FAILED :
				result = errorBundle.getString("MGSYS_REQUEST_CREATION_FAILED");
				break;
			case ErrorCodes.REQUEST_INVALID :
				result = errorBundle.getString("MGSYS_REQUEST_INVALID");
				break;
			case ErrorCodes.REQUEST_EXECUTION_FAILED :
				result = errorBundle.getString("MGSYS_REQUEST_EXECUTION_FAILED");
				break;
			case ErrorCodes.REQUEST_RESULTS_INVALID :
				result = errorBundle.getString("MGSYS_REQUEST_RESULTS_INVALID");
				break;
			case ErrorCodes.RESULT_NOT_YET_AVAILABLE :
				result = errorBundle.getString("MGSYS_RESULT_NOT_YET_AVAILABLE");
				break;
			case ErrorCodes.REQUEST_CLEANUP_FAILED :
				result = errorBundle.getString("MGSYS_REQUEST_CLEANUP_FAILED");
				break;
			case ErrorCodes.REQUEST_IMPLEMENTATION_UNAVAILABLE :
				result = errorBundle.getString("MGSYS_REQUEST_IMPLEMENTATION_UNAVAILABLE");
				break;
			case ErrorCodes.REQUEST_SERVER_UNAVAILABLE :
				result = errorBundle.getString("MGSYS_REQUEST_SERVER_UNAVAILABLE");
				break;
			case PROPERTY_BASED :
				String errorText = null;

				// get the optional properties for error text, text key and text arguments:
				errorText = (String) (this.getProperty("-2102"));
				Array argumentArray = (Array)(this.getProperty("-2102a"));
				String errorKey = (String) (this.getProperty("-2105"));
				boolean useCustomErrorText = false;

				// if key exists, check for new client-side error text
				if (errorKey != null)
				{
					String customText;
					try
					{
						// Client-side text found under key "-2105" replaces the server text
						// "-2102" and is returned as is. A missing or empty entry keeps the server
						// text.
						customText = errorBundle.getString(errorKey);
					}
					catch (Exception e)
					{
						customText = "";
					}
					if ( (customText != null) && (customText.length() > 0) )
					{ // we'll use the new error string
						errorText = customText;
						useCustomErrorText = true;
					}
				}
				// process the retrieved property values
				if (errorText == null) { errorText = ""; }
				// fill in the arguments, if any
				if (argumentArray != null)
				{
					int argCount = argumentArray.size();
					if ( argCount > 0 )
					{
						// Arguments from "-2102a" fill the placeholders of whichever text was
						// chosen, and each element must be a String.
						String [] args = new String[ argCount ];
						for (int i=0; i<argCount; i++) {
							args[i] = (String)(argumentArray.at(i));
						}
						errorText = FixMessageFormat.format( errorText, args );
					}
				}
				if (useCustomErrorText)
				{
					result = errorText;
				}
				else
				{
					// Server text is wrapped in the MGSYS_PROPERTYBASED message.
					String [] args = {errorText};
					result = FixMessageFormat.format(errorBundle.getString("MGSYS_PROPERTYBASED"), args );
				}
				break;
			default :
				// This falls back to the superclass message, or to "" when there is none.
				if (super.getMessage() != null) { result = super.getMessage(); }
				break;
		}// switch

		return result;
	}


	/**
	 *  This function returns a string representation of this request exception
	 *  It is implemented by default by the getMessage() method.
	 *
	 *@return    The string
	 */
	public String toString()
	{
		// toString returns the same localized text as getMessage.
		return getMessage();
	}

	public interface ErrorCodes
	{
		/**
		 * This exception indicates that the request creation failed.
		 */
		static final int REQUEST_CREATION_FAILED = - 101;


		/**
		 *  This exception indicates that the request parameters are invalid.
		 */
		static final int REQUEST_INVALID = - 102;


		/**
		 * This exception indicates that the request execution failed.
		 */
		static final int REQUEST_EXECUTION_FAILED = - 103;


		/**
		 * This exception indicates that retrieving results from the
		 * request failed.
		 */
		static final int REQUEST_RESULTS_INVALID = - 104;


		/**
		 * This exception indicates that the results of the request are not
		 * available yet.
		 */
		static final int RESULT_NOT_YET_AVAILABLE = - 105;


		/**
		 * This exception indicates that cleanup on the request object failed.
		 */
		static final int REQUEST_CLEANUP_FAILED = - 106;


		/**
		 * This exception indicates that there's no query or update implementation
		 * for the request's implementation name on the databus server.
		 */
		static final int REQUEST_IMPLEMENTATION_UNAVAILABLE = - 107;


		/**
		 * This exception indicates that the server handling the request is not
		 * currently available.
		 */
		static final int REQUEST_SERVER_UNAVAILABLE = - 108;

		/**
		 * This exception is described by its properties.
		 */
		static final int PROPERTYBASED = - 109;
	}
}
