package candle.fw.model;

/**
 * <B>Public</B><br>
 * <P>
 *    This interface defines a collection of methods that need to be implemented in order for an object to
 *    act as a surrogate/proxy for one or more RequestFactory objects.
 * <P>
 *    The processing model used by the factory is outlined in the following steps:
 *    <OL>
 *    <LI>When a request is made, each exemplar is asked to create the request.  Only the exemplar that
 *        recognizes the object name and attribute, makes the request object.  All other exemplars throw an
 *        exception that is ignored.
 *    <LI>If no exemplar recognized the name/attribute pair, and a default exemplar is registered, then
 *        the default exemplar is used.  If no default exemplar was registered then a
 *        RequestNotSupportedException is thrown.
 *    </OL>
 */
public interface RequestExemplar extends RequestEvaluator {

    /**
     * Implementations decline a request by throwing MethodNotSupportedException. RequestFactory
     * catches only that exception and then asks the next exemplar. Any other exception stops the
     * whole search and reaches the caller.
     */
    static final String copyright = candle.fw.FW_Globals.IBMCopyright;

    /**
     * This method is invoked to create a request object.
     * <P>
     * All implementations of this method should throw an instance of
     * MethodNotSupportedException if the exemplar doesn't recognize the request.
     *
     * @param requestType name of the request type or classification
     * @param subType sub type to be associated with the request
     * @param node name of the node whose managed object is the subject of the request
     * @param object an object containing the object name of the request's subject,
     *    an attribute name, and optionally a set of key/value pairs
     * @param group name of the request group or this request.
     * @return a PBasedRequest object or null
     * @exception MethodNotSupportedException if this implementation does not recognize the request
     */
    public PBasedRequest makeRequest(String  requestType,
                                     int     subType,
                                     String  node,
                                     Object  object,
                                     String  group);

    /**
     * This method is invoked to create a request object as a sub-request of another request.
     * <P>
     * All implementations of this method should throw an instance of
     * MethodNotSupportedException if the exemplar doesn't recognize the request.
     *
     * @param requestType name of the request type or classification
     * @param subType sub type to be associated with the request
     * @param node name of the node whose managed object is the subject of the request
     * @param object an object containing the object name of the request's subject,
     *    an attribute name, and optionally a set of key/value pairs
     * @param group name of the request group or this request.
     * @param owner owner of sub-request
     * @return a PBasedRequest object or null
     * @exception MethodNotSupportedException if this implementation does not recognize the request
     */
    public PBasedRequest makeRequest(String  requestType,
                                     int     subType,
                                     String  node,
                                     Object  object,
                                     String  group,
                                     PBased  owner);

}
