package candle.fw.model;

import candle.fw.util.MethodNotSupportedException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <B>Public</B><br>
 * <P>
 *   This is a static factory for creating objects that subclass the PBasedRequest base class.
 * </P><P>
 *   The processing model used by the factory is outlined in the following steps:
 * </P>
 * <OL>
 * <LI> When a request is made, each exemplar is asked to make a request. The exemplar that
 *      recognizes the object name and attribute pair makes the request object. All other exemplars throw an
 *      exception that is ignored.
 * </LI><LI> If no exemplar recognizes the name/attribute pair and a default exemplar is registered,
 *      then the default exemplar is used. If no default exemplar is registered, a
 *      RequestNotSupportedException is thrown.
 * </OL>
 * <P>
 *   There is only one RequestFactory for a JVM.
 *
 */
public final class RequestFactory {

    /**
     * Copyright symbol. Prints copyright when class is loaded.
     */
    static public final String copyright = candle.fw.FW_Globals.IBMCopyright;

    static candle.kjr.trace.Unit unit = new candle.kjr.trace.Unit("RequestFactory" , "candle.fw.model", "1.3");

    /**
     * Exemplars in registration order. This is null until the first registerExemplar call, and
     * null again after shutDownRequestFactory.
     */
    private static Vector requestExemplars = null;
    /**
     * Used only after every listed exemplar has declined. While this is null, an unrecognised
     * request fails with RequestNotSupportedException.
     */
    private static RequestExemplar defaultExemplar = null;

    /**
     * <P><B>Public</B></P>
     * <P>This method shuts down the RequestFactory</P>
     */
    public static void shutDownRequestFactory() {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "shutDownRequestFactory()");
        // After this, every makeRequest throws RequestNotSupportedException until an exemplar or a
        // default is registered again.
        requestExemplars = null;
        defaultExemplar = null;
        trace.exit();
    }

    /**
     * <P><B>Public</B></P>
     * <P>This method creates a request of the requested type.</P>
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param owner The owner of this request
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
     */
    static public PBasedRequest makeRequest(String  requestType,
                                            int     subType,
                                            String  objectName,
                                            Object  node,
                                            PBased  owner)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "makeRequest(String,int,String,Object,PBased)");
        // The checks run before any exemplar is asked, so this NullPointerException means no
        // exemplar saw the request. A non-null owner selects the exemplar method that takes an
        // owner.
        if (requestType == null  ||  objectName == null  ||  node == null  ||  owner == null) {
            throw new NullPointerException("Null argument detected");
        }
        // The group defaults to RequestGroup.DefaultRequestGroup ("DEFAULT") when the caller names
        // none.
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node,
                                                                RequestGroup.DefaultRequestGroup, owner));
    }

    /**
     * <P><B>Public</B></P>
     * <P>This method creates a request of the specified type that contains the specified request context.</P>
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param owner The owner of this request
     * @param context Context for this request if not null
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
     */
    static public PBasedRequest makeRequest(String  requestType,
                                            int     subType,
                                            String  objectName,
                                            Object  node,
                                            PBased  owner,
                                            RequestContext context)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "makeRequest(String,int,String,Object,PBased,RequestContext)");
        // Same checks as the overload without context. The context itself may be null, in which
        // case nothing is attached to the request.
        if (requestType == null  ||  objectName == null  ||  node == null  ||  owner == null) {
            throw new NullPointerException("Null argument detected");
        }
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node,
                                                                RequestGroup.DefaultRequestGroup, owner, context));
    }


    /**
     * <P><B>Public</B></P>
     * <P>This method creates a request of the specified type that contains the specified request context.</P>
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param context Context for this request if not null
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
     */
    static public PBasedRequest makeRequest(String  requestType,
                                            int     subType,
                                            String  objectName,
                                            Object  node,
                                            RequestContext context)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "makeRequest(String,int,String,Object,RequestContext)");
        // There is no owner here, so exemplars receive the five-argument makeRequest.
        if (requestType == null  ||  objectName == null  ||  node == null) {
            throw new NullPointerException("Null argument detected");
        }
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node,
                                                                RequestGroup.DefaultRequestGroup, null, context));
    }


    /**
     * <P><B>Public</B></P>
     * <P>This method creates a request of the specified type that contains the specified request context.</P>
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param groupName The group name
     * @param context Context for this request if not null
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
     */
    static public PBasedRequest makeRequest(String  requestType,
                                            int     subType,
                                            String  objectName,
                                            Object  node,
                                            String  groupName,
                                            RequestContext context)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "makeRequest(String,int,String,Object,String,RequestContext)");
        // The group name is passed through as given. The factory never looks up or creates a
        // RequestGroup with that name.
        if (requestType == null  ||  objectName == null  ||  node == null  ||  groupName == null) {
            throw new NullPointerException("Null argument detected");
        }
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node,
                                                                groupName, null, context));
    }


    /**
     * <P><B>Public</B></P>
     * <P>This method creates the specified type of request. The owner is null.</P>
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
     */
    static public PBasedRequest makeRequest(String  requestType,
                                            int     subType,
                                            String  objectName,
                                            Object  node)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "makeRequest(String,int,String,Object)");
        // No owner and no context. SituationAttribute builds its lookup request through this form,
        // with an empty objectName.
        if (requestType == null  ||  objectName == null  ||  node == null) {
            throw new NullPointerException("Null argument detected");
        }
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node,
                                                                RequestGroup.DefaultRequestGroup, null));
    }

    /**
     * <P><B>Public</B></P>
     * <P>This method creates a request of the specified type that belongs to the specified group</P>
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param groupName The group name
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
     */
    static public PBasedRequest makeRequest(String  requestType,
                                            int     subType,
                                            String  objectName,
                                            Object  node,
                                            String  groupName)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "makeRequest(String,int,String,Object,String)");
        if (requestType == null  ||  objectName == null  ||  node == null  ||  groupName == null) {
            throw new NullPointerException("Null argument detected");
        }
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node,
                                                                groupName, null));
    }

    /**
     * <P><B>Public</B></P>
     * <P>Adds the requestExemplar at the end of the list of exemplars. If the list change
     *    while the request is made, then it is possible that not all request exemplars will be exercised.
     *    Exemplars are used in the order they are registered.</P>
     * @param requestExemplar Exemplar to register with the factory
     * @exception NullPointerException if the argument is null
     */
    static public void registerExemplar(RequestExemplar requestExemplar) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "registerExemplar(RequestExemplar)");
        if (requestExemplar == null) {
            throw new NullPointerException("Request exemplar argument is null");
        }
        // The list is created on the first registration, including the first one after
        // shutDownRequestFactory cleared it.
        if (requestExemplars == null) {
            requestExemplars = new Vector();
            candle.kjr.util.SingletonManager.add((Object) requestExemplars);
        }
        // Duplicates are not checked. An exemplar registered twice is asked twice for a request it
        // declines.
        requestExemplars.addElement(requestExemplar);
        trace.exit();
    }

    /**
     * <P><B>Public</B></P>
     * <P>Registers the argument as the default RequestExemplar. If a default exemplar is registered,
     *    then whenever no normal exemplar can deal with a specific object name and attribute pair,
     *    the default exemplar is used to make the request.</P>
     *    <P>Only one default exemplar can be used at a time. If this method is called multiple times,
     *    then the last non-null exemplar that is passed in is used as the default exemplar.</P>
     * @param exemplar Exemplar to use as a default exemplar
     * @return The previously registered default exemplar if one was set, null if not
     * @exception NullPointerException if the argument is null
     */
    static public RequestExemplar registerDefaultExemplar(RequestExemplar exemplar) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "registerDefaultExemplar(RequestExemplar)");
        if (exemplar == null) {
            throw new NullPointerException("Request exemplar argument is null");
        }
        // The previous default is returned so a caller can restore it later.
        RequestExemplar oldDefaultExemplar = defaultExemplar;
        defaultExemplar = exemplar;
        return (candle.fw.model.RequestExemplar) trace.exitFunction(oldDefaultExemplar);
    }

    /**
     * <P><B>Public</B></P>
     * <P>Removes the specified exemplar from the list of exemplars. If the list changes
     *    while a request is made, then it is possible that not all request exemplars will run.
     *    Exemplars are used in the order they are registered.</P>
     * @param exemplar Request exemplar to deregister
     * @exception NullPointerException if the argument is null
     */
    static public void deregisterExemplar(RequestExemplar exemplar) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "deregisterExemplar(RequestExemplar)");
        if (exemplar == null) {
            throw new NullPointerException("Request exemplar argument is null");
        }
        if (requestExemplars != null) {
            // Vector.removeElement removes only the first entry equal to the argument. An exemplar
            // registered twice therefore stays listed once, and an unknown exemplar is ignored.
            requestExemplars.removeElement(exemplar);
        }
        trace.exit();
    }

    /**
     * <P><B>Public</B></P>
     * <P>Removes the registered default request exemplar, if one exists. After this method is called, no default
     *    exemplar is used to create requests.</P>
     * @return The previously registered exemplar, or null if no exemplar was registered
    */
    static public RequestExemplar deregisterDefaultExemplar() {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "deregisterDefaultExemplar()");
        // With no default set, this returns null and changes nothing.
        RequestExemplar oldDefaultExemplar = defaultExemplar;
        defaultExemplar = null;
        return (candle.fw.model.RequestExemplar) trace.exitFunction(oldDefaultExemplar);
    }

    /**
     * Creates a PBasedRequest of the specified type with the specified attribute
     * and belonging to the specified group.
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param groupName The group name
     * @param owner PBased that is the owner of this request
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
    */
    static private PBasedRequest createRequest(String  requestType,
                                               int     subType,
                                               String  objectName,
                                               Object  node,
                                               String  groupName,
                                               PBased  owner)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Private, "createRequest(String,int,String,Object,String,PBased)");
        // Delegates with a null context, so nothing is attached to the request.
        return (PBasedRequest) trace.exitFunction(createRequest(requestType, subType, objectName, node, groupName, owner, null));
    }


    /**
     * Creates a PBasedRequest of the specified type with the specified attribute
     * and belonging to the specified group.
     * @param requestType Request type
     * @param subType Request subtype
     * @param objectName The object name of the subject of the request
     * @param node A node on which to make the request
     * @param groupName The group name
     * @param owner The PBased that is the owner of this request
     * @param context Context, can be null
     * @return The request
     * @exception RequestNotSupportedException if a PBasedRequest can't be created
    */
    static private PBasedRequest createRequest(String  requestType,
                                               int     subType,
                                               String  objectName,
                                               Object  node,
                                               String  groupName,
                                               PBased  owner,
                                               RequestContext context)
            throws RequestNotSupportedException {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Private, "createRequest(String,int,String,Object,String,PBased,RequestContext)");
        PBasedRequest request = null;
        if (requestExemplars != null) {
            // Exemplars are asked in registration order. The first non-null result wins, and the
            // exemplars after it are not asked.
            for (Enumeration e = requestExemplars.elements(); e.hasMoreElements(); ) {
                // Only MethodNotSupportedException is swallowed. The catch compiles although
                // makeRequest declares no throws clause, so that exception is unchecked.
                try {
                    // Arguments are passed by position: objectName fills the exemplar's String
                    // third parameter, and node fills its Object fourth parameter.
                    if (owner == null) {
                        request = ((RequestExemplar) e.nextElement()).makeRequest(requestType, subType, objectName, node, groupName);
                    } else {
                        request = ((RequestExemplar) e.nextElement()).makeRequest(requestType, subType, objectName, node, groupName, owner);
                    }
                    // A null return, like MethodNotSupportedException, moves on to the next
                    // exemplar.
                    if (request != null) {
                        break;
                    }
                } catch (MethodNotSupportedException ex) {
                    //continue over the available request exemplars
                }
            }
        }
        // The default exemplar is asked only when no listed exemplar produced a request.
        // Exceptions it throws, including MethodNotSupportedException, are not caught here and
        // reach the caller.
        if (request == null) {
            if (defaultExemplar == null) {
                // The request argument is null because no request object exists at this point.
                throw new RequestNotSupportedException(null, -101,
                                                       "Unable to create request - no exemplar available");
            }
            if (owner == null) {
                request = defaultExemplar.makeRequest(requestType, subType, objectName, node, groupName);
            } else {
                request = defaultExemplar.makeRequest(requestType, subType, objectName, node, groupName, owner);
            }
        }
        // The context is attached after the exemplar has built the request. Its key is the full
        // class name of RequestContext, and readers must use that same key.
        if (context != null) {
            request.putProperty("candle.fw.model.RequestContext", context);
        }
        // Detail trace only. The request can still be null here when the default exemplar returned
        // null and no context was given.
        if (trace.isTracing(candle.kjr.trace.classOf.Detail)) {
            trace.print("RequestType: " + requestType + "  RequestGroupName: " + groupName);
            if (request == null) {
                trace.print("Created request is null");
            } else {
                trace.print("Created request is: " + request.toString());
            }
        }
        return (PBasedRequest) trace.exitFunction(request);
    }
}
