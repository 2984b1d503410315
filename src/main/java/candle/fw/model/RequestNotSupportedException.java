package candle.fw.model;

/**
 * <B>Public</B><br>
 * <P>
 *    This exception is thrown when the process of creating a request failed.
 *
 */
public class RequestNotSupportedException extends RequestException {

    /**
     * Copyright symbol. Prints copyright when class is loaded.
     */
    static public final String copyright = candle.fw.FW_Globals.IBMCopyright;

    /**
     * <P><B>Public</B></p>
     * <P>Constructor that takes a request as an argument.
     */
    public RequestNotSupportedException(PBasedRequest request) {
        // Every constructor only forwards to RequestException. The request may be null, as in the
        // factory's failure case.
        super(request);
    }

    /**
     * <P><B>Public</B></p>
     * <P>Constructor that takes a request and string as an argument.
     */
    public RequestNotSupportedException(PBasedRequest   request,
                                        String          description) {
        super(request, description);
    }

    /**
     * <P><B>Public</B></p>
     * <P>Constructor that takes a request and integer as an argument.
     */
    public RequestNotSupportedException(PBasedRequest request, int errorNumber) {
        super(request, errorNumber);
    }

    /**
     * <P><B>Public</B></p>
     * <P>Constructor that takes a request, integer, and string as an argument.
     */
    public RequestNotSupportedException(PBasedRequest   request,
                                        int             errorNumber,
                                        String          description) {
        // RequestFactory uses this form with a null request and an error number when no exemplar
        // can build a request.
        super(request, errorNumber, description);
    }


}
