package candle.fw.corba.CTDataBus;

import candle.fw.FW_Globals;
import candle.fw.corba.CTProperty.Property;
import candle.fw.corba.CTProperty.PropertyBasedException;
import candle.fw.corba.CTProperty.PropertyBasedExceptionHelper;
import candle.fw.corba.CTProperty.PropertySequenceHelper;
import candle.fw.corba.CTProperty.PropertySequenceListHelper;
import candle.fw.corba.CTPublisherTypes.GraphEdgeDef;
import candle.fw.corba.CTPublisherTypes.GraphEdgeSequenceHelper;
import candle.fw.corba.CTPublisherTypes.GraphNodeDef;
import candle.fw.corba.CTPublisherTypes.GraphNodeSequenceHelper;
import candle.fw.corba.CTPublisherTypes.Request;
import candle.fw.corba.CTPublisherTypes.RequestHelper;
import candle.fw.corba.CTUtility.AnySequenceHelper;
import candle.fw.corba.CTUtility.IntegerSequenceHelper;
import candle.fw.corba.CTUtility.JavaSerializedObjectHelper;
import candle.fw.corba.CTUtility.OctetSequenceHelper;
import candle.fw.corba.CTUtility.StringSequenceHelper;
import candle.fw.corba.Encoder;
import candle.fw.corba.ORBHolder;
import candle.fw.model.FactoryBased;
import candle.fw.model.MutablePBased;
import candle.fw.model.ObjectFactory;
import candle.fw.model.PBased;
import candle.fw.model.PBasedGraph;
import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.model.PropertySet;
import candle.fw.model.RequestContext;
import candle.fw.model.RequestException;
import candle.fw.model.SystemStateMgr;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Container;
import com.objectspace.jgl.Sequence;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;

/**
 * The client side of the portal server's data bus.  A request is marshalled
 * (Encoder) and handed to the server's CTDataBus::Manager, whose IOR the server
 * publishes at the data-bus URL of the request's RequestContext; the answer is
 * pulled from the server-side Query the manager returns (QueryOperations), turned
 * back into its Java object and stored as the request's result.  The first element
 * a query delivers is the result; any further elements (the rows of a table, the
 * elements of a list) are added to it.
 */
public class DataBus
    {
    private final static String IBMCopyright = FW_Globals.IBMCopyright;

    static Unit unit = new Unit("DataBus", "candle.fw.corba.CTDataBus", "1.0");

    /** Rows pulled at a time when the request does not say */
    static final int DEFAULT_PULL_SIZE = 100;
    /** Error id of a server that cannot be reached */
    static final Integer SERVER_NOT_REACHED = new Integer(-21000);

    private static final String TYPE_MARKER = "TYPE_MARKER";
    private static final String COLUMNS = "$COLUMNS$";
    private static final String NODES = "$NODES$";
    private static final String EDGES = "$EDGES$";
    /** The classes a serialized object from the server may hold: the portal's own, JGL's and Java's plain values */
    private static final ObjectInputFilter SERIALIZED_CLASSES = ObjectInputFilter.Config.createFilter(
        "candle.**;com.ibm.**;com.objectspace.jgl.**;java.lang.*;java.util.*;java.math.*;!*");

    /** The server-side query of each executed request */
    private final Map queries = Collections.synchronizedMap(new IdentityHashMap());

    private DataBus()
        {
        }

    /**
     * Makes a data bus on the ORB of ORBHolder.
     * @exception InstantiationException if the ORB cannot be initialized
     */
    public static DataBus make() throws InstantiationException
        {
        Function func = unit.entry(entryOf.Public, "make()");
        try
            { ORBHolder.initORB(null); }
        catch (SystemException e)
            {
            if (func.isTracing(classOf.Error))
                { func.print("EXCEPTION: ORB initialization failed: "+e.toString()); }
            throw new InstantiationException(e.toString());
            }
        return (DataBus)func.exitFunction(new DataBus());
        }

    /**
     * Executes the request on the portal server and stores its result in it.
     * @exception RequestException -107 when the server has no implementation for it
     *            (NotImplemented), -108 when the server refuses it (PropertyBasedException)
     *            or cannot be reached
     */
    public void executeRequest(PBasedRequest request, PBased context) throws RequestException
        {
        Function func = unit.entry(entryOf.Public, "executeRequest(PBasedRequest,PBased)");
        RequestContext requestContext = (RequestContext)request.getProperty("candle.fw.model.RequestContext");
        String url = (requestContext != null ? requestContext : new RequestContext()).getDataBusURL();
        Request serverRequest;
        try
            {
            Any object = request.getObject() == null ? ORB.init().create_any() : Encoder.objectToAny(request.getObject());
            serverRequest = new Request(request.getRequestType(), request.getOperation(), request.getObjectID(), object,
                                        Encoder.mapPBasedToPropertySequence(request.getConstraints()));
            }
        catch (BAD_PARAM e)
            { throw new RequestException(request, RequestException.ErrorCodes.REQUEST_INVALID, e.toString()); }
        requestDestroyed(request);

        Vector items = new Vector();
        try
            {
            org.omg.CORBA.Request call = manager(url)._request("executeRequest");
            RequestHelper.insert(call.add_in_arg(), serverRequest);
            call.set_return_type(ORBHolder.orb.get_primitive_tc(TCKind.tk_objref));
            invoke(call);
            org.omg.CORBA.Object query = call.return_value().extract_Object();
            queries.put(request, query);

            int pullSize = request.getPullSize() > 0 ? request.getPullSize() : DEFAULT_PULL_SIZE;
            for (int remaining = 1; remaining > 0; )
                {
                org.omg.CORBA.Request pull = query._request("pullSequence");
                pull.add_in_arg().insert_long(pullSize);
                pull.add_in_arg().insert_long(0);
                Any left = pull.add_out_arg();
                left.type(ORBHolder.orb.get_primitive_tc(TCKind.tk_long));
                pull.add_out_arg().type(ORBHolder.orb.get_primitive_tc(TCKind.tk_boolean));
                pull.set_return_type(AnySequenceHelper.type());
                invoke(pull);
                Any[] got = AnySequenceHelper.extract(pull.return_value());
                for (int i = 0; i < got.length; i++)
                    { items.addElement(got[i]); }
                remaining = left.extract_long();
                }
            }
        catch (NotImplemented e)
            {
            if (func.isTracing(classOf.Error))
                { func.print("Server has no implementation for request "+request.getRequestType()); }
            throw new RequestException(request, RequestException.ErrorCodes.REQUEST_IMPLEMENTATION_UNAVAILABLE);
            }
        catch (PropertyBasedException e)
            {
            if (func.isTracing(classOf.Error))
                { func.print("Server answered request "+request.getRequestType()+" with a PropertyBasedException"); }
            throw new RequestException(request, RequestException.ErrorCodes.REQUEST_SERVER_UNAVAILABLE, (MutablePBased)decode(e.properties));
            }
        catch (SystemException | IOException e)
            {
            if (func.isTracing(classOf.Error))
                { func.print("EXCEPTION: server at "+url+" not reached: "+e.toString()); }
            PropertySet props = new PropertySet();
            props.putProperty("-2101a", SERVER_NOT_REACHED);
            props.putProperty("-2102", e.toString());
            SystemStateMgr.setServerState(SystemStateMgr.SERVER_UNAVAILABLE, props);
            throw new RequestException(request, RequestException.ErrorCodes.REQUEST_SERVER_UNAVAILABLE, props);
            }

        try
            {
            Object result = items.isEmpty() ? null : decode((Any)items.elementAt(0));
            for (int i = 1; i < items.size(); i++)
                { ((Container)result).add(decode((Any)items.elementAt(i))); }
            request.setResult(result);
            }
        catch (RuntimeException e)
            {
            if (func.isTracing(classOf.Error))
                { func.print(e, true); }
            throw new RequestException(request, RequestException.ErrorCodes.REQUEST_RESULTS_INVALID, e.toString());
            }
        func.exit();
        }

    /**
     * Removes the server-side query of a request that is no longer used.
     */
    public void requestDestroyed(PBasedRequest request)
        {
        Function func = unit.entry(entryOf.Public, "requestDestroyed(PBasedRequest)");
        org.omg.CORBA.Object query = (org.omg.CORBA.Object)queries.remove(request);
        if (query != null)
            {
            try
                { query._request("remove").invoke(); }
            catch (SystemException e)
                {
                if (func.isTracing(classOf.Error))
                    { func.print("EXCEPTION: removing the query failed: "+e.toString()); }
                }
            }
        func.exit();
        }

    /**
     * A copied request shares no server-side query: the copy gets its own when it is executed.
     */
    public void requestCopied(PBasedRequest request)
        {
        Function func = unit.entry(entryOf.Public, "requestCopied(PBasedRequest)");
        queries.remove(request);
        func.exit();
        }

    // The manager at the data-bus URL, from the IOR the server publishes there (read for each
    // request, so that a restarted server is found again)
    private static org.omg.CORBA.Object manager(String url) throws IOException
        {
        BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "ISO-8859-1"));
        try
            { return ORBHolder.orb.string_to_object(in.readLine().trim()); }
        finally
            { in.close(); }
        }

    private static void invoke(org.omg.CORBA.Request call) throws PropertyBasedException, NotImplemented
        {
        call.exceptions().add(PropertyBasedExceptionHelper.type());
        call.exceptions().add(NotImplementedHelper.type());
        call.invoke();
        Exception e = call.env().exception();
        if (e instanceof UnknownUserException && ((UnknownUserException)e).except.type().equal(NotImplementedHelper.type()))
            { throw new NotImplemented(); }
        if (e instanceof UnknownUserException)
            { throw PropertyBasedExceptionHelper.extract(((UnknownUserException)e).except); }
        if (e instanceof SystemException)
            { throw (SystemException)e; }
        }

    /**
     * Turns a value that the data bus delivered back into its Java object.
     */
    static Object decode(Any a)
        {
        try
            {
            switch (a.type().kind().value())
                {
                case TCKind._tk_null:       return null;
                case TCKind._tk_string:     return new String(a.extract_string().getBytes("ISO-8859-1"), "UTF-8");
                case TCKind._tk_longlong:   return new Long(a.extract_longlong());
                case TCKind._tk_long:       return new Integer(a.extract_long());
                case TCKind._tk_short:      return new Short(a.extract_short());
                case TCKind._tk_float:      return new Float(a.extract_float());
                case TCKind._tk_double:     return new Double(a.extract_double());
                case TCKind._tk_boolean:    return Boolean.valueOf(a.extract_boolean());
                case TCKind._tk_char:       return new Character(a.extract_char());
                case TCKind._tk_octet:      return new Byte(a.extract_octet());
                case TCKind._tk_objref:     return a.extract_Object();
                }
            String id = a.type().id();
            if (id.equals(PropertySequenceHelper.id()))
                { return decode(PropertySequenceHelper.extract(a)); }
            Array array = new Array();
            if (id.equals(AnySequenceHelper.id()))
                {
                Any[] elements = AnySequenceHelper.extract(a);
                for (int i = 0; i < elements.length; i++)
                    { array.add(decode(elements[i])); }
                return array;
                }
            if (id.equals(PropertySequenceListHelper.id()))
                {
                Property[][] elements = PropertySequenceListHelper.extract(a);
                for (int i = 0; i < elements.length; i++)
                    { array.add(decode(elements[i])); }
                return array;
                }
            if (id.equals(StringSequenceHelper.id()))
                { return StringSequenceHelper.extract(a); }
            if (id.equals(IntegerSequenceHelper.id()))
                { return IntegerSequenceHelper.extract(a); }
            if (id.equals(OctetSequenceHelper.id()))
                { return OctetSequenceHelper.extract(a); }
            if (id.equals(JavaSerializedObjectHelper.id()))
                { // the deflated Java serialization of Encoder.insert_SerializablePBased
                ObjectInputStream in = new ObjectInputStream(new InflaterInputStream(
                    new ByteArrayInputStream(JavaSerializedObjectHelper.extract(a)), new Inflater(true)));
                in.setObjectInputFilter(SERIALIZED_CLASSES);
                return in.readObject();
                }
            throw new BAD_TYPECODE(id);
            }
        catch (org.omg.CORBA.TypeCodePackage.BadKind | IOException | ClassNotFoundException e)
            { throw new BAD_TYPECODE(e.toString()); }
        }

    /**
     * Turns a property sequence back into the object its type marker names (a class,
     * or a class of candle.fw.model), made by the ObjectFactory; a class that is not
     * FactoryBased (PropertySet) gets the property set itself, and one that carries a
     * serialized object (-2051) that object.
     */
    static Object decode(Property[] properties)
        {
        String type = "PropertySet";
        PropertySet set = new PropertySet();
        Any columns = null, nodes = null, edges = null;
        for (int i = 0; i < properties.length; i++)
            {
            String name = properties[i].name;
            if (name.equals(TYPE_MARKER))
                { type = (String)decode(properties[i].value); }
            else if (name.equals(COLUMNS))
                { columns = properties[i].value; }
            else if (name.equals(NODES))
                { nodes = properties[i].value; }
            else if (name.equals(EDGES))
                { edges = properties[i].value; }
            else
                { set.putProperty(name, decode(properties[i].value)); }
            }
        if (set.containsProperty("-2051"))
            { return set.getProperty("-2051"); } // a serialized object comes back as itself
        String className = type.indexOf('.') < 0 ? "candle.fw.model." + type : type;
        try
            {
            if (!FactoryBased.class.isAssignableFrom(Class.forName(className)))
                { return set; }
            Object o = ObjectFactory.make(className, set);
            if (columns != null)
                { ((PBasedTable)o).setColumns((Sequence)decode(columns)); }
            if (nodes != null)
                {
                GraphNodeDef[] nodeDefs = GraphNodeSequenceHelper.extract(nodes);
                Object[] node = new Object[nodeDefs.length];
                for (int i = 0; i < node.length; i++)
                    { ((PBasedGraph)o).addNode(node[i] = decode(nodeDefs[i].node)); }
                GraphEdgeDef[] edgeDefs = GraphEdgeSequenceHelper.extract(edges);
                for (int i = 0; i < edgeDefs.length; i++)
                    { ((PBasedGraph)o).addEdge(node[edgeDefs[i].fromNode], node[edgeDefs[i].toNode], decode(edgeDefs[i].edge)); }
                }
            return o;
            }
        catch (Exception e)
            { throw new BAD_TYPECODE("Cannot make a "+className+": "+e.toString()); }
        }

    } /* end of class definition */
