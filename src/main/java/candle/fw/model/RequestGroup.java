package candle.fw.model;

import com.objectspace.jgl.DList;
import com.objectspace.jgl.HashSet;

import java.util.Enumeration;

/**
 * <B>Public</B><br>
 * <P>
 *  A request group collects a set of requests into a logical unit. The
 *  same request can be in multiple groups. Groups are identified by
 *  a name, and have a unique name.
 * </P><P>
 *  Several operations may be performed on a request group:
 * <UL>
 * <LI> Cancellation, which stops all requests in the group
 * <LI> Clearing, which removes all requests from the group
 * <LI> Combined cancellation/clear
 * <LI> Enumeration of the requests in a group
 * </UL>
 * <P>
 *  The default request group holds any request that does not have a group
 *  associated with it. The default group is called <code>DEFAULT</code>.
 *
 */
public class RequestGroup {
    /**
     * Copyright symbol. Prints copyright when class is loaded.
     */
    static public final String copyright = candle.fw.FW_Globals.IBMCopyright;

    static candle.kjr.trace.Unit unit = new candle.kjr.trace.Unit("RequestGroup" ,"candle.fw.model", "1.4");

    /**
     * Package-visible so RequestFactory can pass it as the group name when a caller gives none.
     * getDefaultRequestGroup registers a group under this name on first use.
     */
    static              String      DefaultRequestGroup = "DEFAULT";

    private       String            name;
    /**
     * Created on the first addRequest. Both null and an empty list mean the group holds no
     * requests.
     */
    private       DList             requests;


    /**
     * Registry of groups by name, shared across the JVM. The first constructor call creates it.
     */
    private static HashSet requestGroups = null;

    /**
     * Creates a RequestGroup with the specified name.
     * The name must be unique.
     * @param name the RequestGroup name
     * @exception NullPointerException if the name is null
     * @exception IllegalArgumentException is the name is not unique
     */
    public RequestGroup(String name) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "RequestGroup(String)");
        if (name == null) {
            throw new NullPointerException();
        }

        this.name = name;
        if (requestGroups != null) {
            // A non-null result from add is taken to mean a group with an equal name is already
            // registered. In that case the new object is not registered, and the constructor
            // throws.
            if (requestGroups.add(this) != null) {
                throw new IllegalArgumentException("Request Group " + name + " already exists; duplicates not allowed");
            }
        } else {
            // First group: the set is created and this group is added to it without a duplicate
            // check, since the set starts empty.
            requestGroups = new HashSet(candle.kjr.JR_Utility.EqualTo, false, 5, 0.75F);
            candle.kjr.util.SingletonManager.add((Object) requestGroups);
            requestGroups.add(this);
        }
        trace.exit();
        return;
    }

    /**
     * Return the RequestGroup stored under the specified key
     * @param groupName the RequestGroup name (the key)
     * @exception NullPointerException if the key is null
     * @return the stored RequestGroup, null if not found
     */
    static public RequestGroup getRequestGroup(String groupName) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "getRequestGroup(String)");
        if (groupName == null) {
            throw new NullPointerException();
        }
        RequestGroup s = null;
        if (requestGroups != null) {
             // Looking a group up by its plain name string works because equals accepts a String
             // and hashCode is the name's hash.
             s = (RequestGroup ) requestGroups.get(groupName);
        }
        return (RequestGroup) trace.exitFunction(s);
    }

    /**
     * Return the default RequestGroup, if it exists. Will create the
     * default group if it doesn't exist.
     * @return the RequestGroup for the default group
     */
    static public RequestGroup getDefaultRequestGroup() {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "getDefaultRequestGroup()");
        // Also re-creates the default group after clear, or the removal of its last request, has
        // dropped it from the registry.
        RequestGroup s = getRequestGroup(DefaultRequestGroup);
        if (s == null) {
            s = new RequestGroup(DefaultRequestGroup);
        }
        return (RequestGroup) trace.exitFunction(s);
    }

    /**
     * Get the name of this group
     * @return the group name
     */
    public String getName() {
        return name;
    }

    /**
     * Add the specified request to this group
     * @param request the request to add
     * @exception NullPointerException if the request is null
     */
    public void addRequest(PBasedRequest request) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "addRequest(PBasedRequest)");
        if (request == null) {
            throw new NullPointerException();
        }
        // Duplicates are not checked. The same request added twice is stored twice, so cancel
        // calls its cancel twice.
        if (requests == null) {
            requests = new DList();
        }
        requests.add(request);
        trace.exit();
    }

    /**
     * Remove the specified request from this group
     * @param request the request to remove
     * @exception NullPointerException if the request is null
     */
    public void removeRequest(PBasedRequest request) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "removeRequest(PBasedRequest)");
        if (request == null) {
            throw new NullPointerException();
        }
        if (requests != null) {
            requests.remove(request);
            // When the last request is removed, the group leaves the registry. getRequestGroup
            // then returns null for this name, and a new group with the name can be constructed.
            if (size() == 0) {
                requestGroups.remove(this);
            }
        }
        trace.exit();
        return;
    }

    /**
     * Remove all requests from this group.
     * This group will not be available from <code>getRequestGroup</code>
     * call until it's the name is used.
     */
    public void clear() {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "clear()");
        // A group that never held a request stays registered, because removal happens only when
        // the list exists.
        if (requests != null) {
            requests.clear();
            requestGroups.remove(this);
        }
        trace.exit();
    }

    /**
     * Cancel all requests in this group that haven't completed.
     * This group will not be available after a <code>clear</code>
     * call until it's the name is used.
     * @return the number of requests that were successfully cancelled
     */
    public int cancel() {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "cancel()");
        int count = 0;
        if (requests != null) {
            // Every request is tried. A failed cancel is traced and left out of the count, and it
            // does not stop the loop.
            for (Enumeration e = requests.elements() ; e.hasMoreElements() ;) {
                PBasedRequest request = (PBasedRequest) e.nextElement();
                try {
                    request.cancel();
                    count++;
                } catch (candle.fw.model.OperationException ex) {
                    if (trace.isTracing(candle.kjr.trace.classOf.Error)) {
                        trace.print("EXCEPTION: OperationException --> Unable to cancel request");
                        trace.print("EXCEPTION: Request Group: " + name);
                        trace.print("EXCEPTION: Request Object: " + request.toString());
                    }
                }
            }
        }
        return trace.exitFunction(count);
    }

    /**
     * Cancel all requests in this group that haven't completed,
     * and remove the requests from this group.
     * This group will not be available from <code>getRequestGroup</code>
     * call until it's the name is used.
     * @return the number of requests that were successfully cancelled
     */
    public int cancelAndClear() {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "cancelAndClear()");
        // Cancel runs first because clear empties the list that cancel walks.
        int c =  cancel();
        clear();
        return trace.exitFunction(c);
    }

    /**
     * Returns the number of elements in this group.
     * @return  the number of elements in this group.
     */
    public int size() {
        if (requests != null) {
            return requests.size();
        }
        return 0;
    }

    /**
     * Returns an enumeration of the elements in this group. May return null.
     */
    public Enumeration elements() {
        // Returns null, not an empty enumeration, when the group has no requests, so callers must
        // check for null.
        if (requests != null && requests.size() > 0) {
            return requests.elements();
        }
        return null;
    }

    /**
     * Returns a hash code value for the object.
     * @return  a hash code value for this object.
     */
    public int hashCode() {
        // Matches the name's hash, so a group and its name string hash alike. equals also treats
        // them as equal.
        return name.hashCode();
    }

    /**
     * Returns a string representation of the value of this request group.
     * @return  a string representation of this object.
     */
    public String toString() {
        return name;
    }

    /**
     * Compares this object against the specified RequestGroup or Object.
     * If the argument is another RequestGroup, then the names are compared.
     * If the argument is a string, then the string is compared against this
     * request group's name.
     * @param obj   the object to compare this request group against.
     * @return  <code>true</code> if the names match, <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.NoTrace,"equals");
        if (this == obj) {
            return trace.exitFunction(true);
        }
        String stringToCompare = null;
        if (getClass() == obj.getClass()) {
            stringToCompare = ((RequestGroup)obj).name;
        } else if (obj instanceof String) {
            stringToCompare = (String)obj;
        } else {
            return trace.exitFunction(false);
        }
        if (this.name.equals(stringToCompare)) {
            return trace.exitFunction(true);
        }
        return trace.exitFunction(false);
    }

    /**
     * Private, so outside code always goes through the public constructor, which requires a name
     * and registers the group.
     */
    private RequestGroup(){}
}
