// Stand-in for the Tivoli Enterprise Portal Server (TEPS), which cannot be had: a plain server, not a rebuild.
// It serves the data bus as the portal server does for candle.fw.corba.CTDataBus.DataBus: a glassfish ORB on
// 127.0.0.1 with the CTDataBus::Manager and its queries (dynamic skeletons), and the manager's IOR over HTTP at
// /cnp/client/ior/CTDataBus::Manager.  It answers each request from the data that whoever started it gave it
// (per request type and object id or object name), records every request it receives, and answers a request
// type it holds nothing for as the portal server answers an unknown request: with CTDataBus::NotImplemented.
// An answer that is a PropertyBasedException is raised, as the portal server refuses a request (a logon).
package candle.tepserver;

import candle.fw.corba.CTDataBus.NotImplemented;
import candle.fw.corba.CTDataBus.NotImplementedHelper;
import candle.fw.corba.CTProperty.Property;
import candle.fw.corba.CTProperty.PropertyBasedException;
import candle.fw.corba.CTProperty.PropertyBasedExceptionHelper;
import candle.fw.corba.CTProperty.PropertySequenceHelper;
import candle.fw.corba.CTPublisherTypes.GraphEdgeDef;
import candle.fw.corba.CTPublisherTypes.GraphEdgeSequenceHelper;
import candle.fw.corba.CTPublisherTypes.GraphNodeDef;
import candle.fw.corba.CTPublisherTypes.GraphNodeSequenceHelper;
import candle.fw.corba.CTPublisherTypes.Request;
import candle.fw.corba.CTPublisherTypes.RequestHelper;
import candle.fw.corba.CTUtility.AnySequenceHelper;
import candle.fw.corba.CTUtility.JavaSerializedObjectHelper;
import candle.fw.corba.Encoder;
import candle.fw.model.PBased;
import candle.fw.model.PBasedGraph;
import candle.fw.model.PBasedTable;
import candle.fw.model.PropertySet;

import com.objectspace.jgl.Sequence;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class StandInPortalServer
    {
    public static final String IOR_PATH = "/cnp/client/ior/CTDataBus::Manager";

    private final int port;
    private final Map answers = new HashMap();
    private final Set types = new HashSet();
    private final List requests = new ArrayList();
    private ORB orb;
    private POA poa;
    private ServerSocket http;
    private boolean printRequests = false;

    /** A stand-in whose HTTP server listens on the given port of 127.0.0.1 (0: any free port). */
    public StandInPortalServer(int port)
        { this.port = port; }

    /**
     * Answers the requests of this type whose object id or object name is key with result
     * (a PBasedTable, a PBased, a JGL Sequence such as Array, a plain or Serializable value; null for none),
     * or refuses them with result when it is a PropertyBasedException.
     */
    public synchronized void answer(String requestType, String key, Object result)
        {
        types.add(requestType);
        answers.put(requestType + "\n" + key, result);
        }

    /** The requests received so far, oldest first. */
    public synchronized List getRequests()
        { return new ArrayList(requests); }

    public void start() throws Exception
        {
        if (System.getProperty("org.glassfish.gmbal.no.multipleUpperBoundsException") == null)
            { System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true"); }
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        props.put("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.ee.impl.orb.ORBSingleton");
        props.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        orb = ORB.init(new String[0], props);
        poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        final String ior = orb.object_to_string(poa.servant_to_reference(new Manager()));

        http = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> serve(ior), "StandInPortalServer HTTP");
        thread.setDaemon(true);
        thread.start();
        }

    // A plain HTTP server: the client's default URL holds several slashes (http://host:1920///cnp/client/ior/...),
    // which the JDK's HTTP server refuses
    private void serve(String ior)
        {
        while (!http.isClosed())
            {
            try (Socket s = http.accept())
                {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                String[] line = in.readLine().split(" ");
                for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine())
                    { }
                boolean found = line.length > 1 && line[1].replaceAll("/+", "/").equals(IOR_PATH);
                byte[] body = (found ? ior : "not found").getBytes("ISO-8859-1");
                OutputStream out = s.getOutputStream();
                out.write(((found ? "HTTP/1.0 200 OK" : "HTTP/1.0 404 Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                           + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                out.write(body);
                }
            catch (IOException | RuntimeException e)
                { } // closed, or a broken request
            }
        }

    /** The URL the client is pointed at (setting cnp.http.url.DataBus). */
    public String getDataBusURL()
        { return "http://127.0.0.1:" + http.getLocalPort() + IOR_PATH; }

    public void stop() throws IOException
        {
        http.close();
        orb.shutdown(true);
        orb.destroy();
        }

    /**
     * Runs the stand-in by itself: java candle.tepserver.StandInPortalServer [port, default 1920] [requestType ...];
     * it answers each request type named with an empty result, and prints every request it receives.
     */
    public static void main(String[] args) throws Exception
        {
        StandInPortalServer server = new StandInPortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 1920);
        for (int i = 1; i < args.length; i++)
            { server.answer(args[i], "", null); }
        server.printRequests = true;
        server.start();
        System.out.println(server.getDataBusURL());
        server.orb.run();
        }

    // The query elements of a result: the result itself; for a sequence (a table's rows) its shell
    // first, then each element.
    private List elements(Object result)
        {
        List out = new ArrayList();
        if (result instanceof Sequence)
            {
            Any shell = orb.create_any();
            if (result instanceof PBased)
                { shell = encodePBased((PBased)result); }
            else
                { AnySequenceHelper.insert(shell, new Any[0]); }
            out.add(shell);
            for (Enumeration e = ((Sequence)result).elements(); e.hasMoreElements(); )
                { out.add(encode(e.nextElement())); }
            }
        else
            { out.add(encode(result)); }
        return out;
        }

    private Any encode(Object o)
        {
        Any a = orb.create_any();
        if (o == null)
            { return a; }
        if (o instanceof Sequence)
            {
            List items = new ArrayList();
            for (Enumeration e = ((Sequence)o).elements(); e.hasMoreElements(); )
                { items.add(encode(e.nextElement())); }
            AnySequenceHelper.insert(a, (Any[])items.toArray(new Any[0]));
            return a;
            }
        if (o instanceof PBased)
            { return encodePBased((PBased)o); }
        try
            { return Encoder.objectToAny(o); }
        catch (BAD_PARAM e)
            { return encodeSerialized(o); }
        }

    // As Encoder.insert_SerializablePBased sends an object: its deflated Java serialization, a
    // CTUtility::JavaSerializedObject, under the property -2051
    private Any encodeSerialized(Object o)
        {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(bytes, new Deflater(Deflater.BEST_COMPRESSION, true))))
            { out.writeObject(o); }
        catch (IOException e)
            { throw new BAD_PARAM(e.toString()); }
        Any serialized = orb.create_any();
        JavaSerializedObjectHelper.insert(serialized, bytes.toByteArray());
        PropertySet shell = new PropertySet();
        shell.putProperty("-2051", serialized);
        return Encoder.objectToAny(shell);
        }

    // A PBased goes as its properties, preceded by its class as type marker; a table adds its columns,
    // a graph its nodes and edges (GraphNodeDef, GraphEdgeDef).
    private Any encodePBased(PBased o)
        {
        List props = new ArrayList();
        props.add(new Property("TYPE_MARKER", Encoder.objectToAny(o.getClass().getName())));
        for (Enumeration e = o.propertyNames(); e.hasMoreElements(); )
            {
            String name = (String)e.nextElement();
            props.add(new Property(name, encode(o.getProperty(name))));
            }
        if (o instanceof PBasedTable && ((PBasedTable)o).getColumns() != null)
            { props.add(new Property("$COLUMNS$", encode(((PBasedTable)o).getColumns()))); }
        if (o instanceof PBasedGraph)
            {
            PBasedGraph graph = (PBasedGraph)o;
            List nodes = Collections.list(graph.getNodes());
            GraphNodeDef[] nodeDefs = new GraphNodeDef[nodes.size()];
            List edgeDefs = new ArrayList();
            for (int i = 0; i < nodeDefs.length; i++)
                {
                nodeDefs[i] = new GraphNodeDef(orb.create_any(), "", encode(nodes.get(i)));
                for (int j = 0; j < nodeDefs.length; j++)
                    {
                    Enumeration edges = graph.getEdges(nodes.get(i), nodes.get(j));
                    while (edges != null && edges.hasMoreElements())
                        { edgeDefs.add(new GraphEdgeDef(i, j, orb.create_any(), "", encode(edges.nextElement()))); }
                    }
                }
            Any nodeAny = orb.create_any(), edgeAny = orb.create_any();
            GraphNodeSequenceHelper.insert(nodeAny, nodeDefs);
            GraphEdgeSequenceHelper.insert(edgeAny, (GraphEdgeDef[])edgeDefs.toArray(new GraphEdgeDef[0]));
            props.add(new Property("$NODES$", nodeAny));
            props.add(new Property("$EDGES$", edgeAny));
            }
        Any a = orb.create_any();
        PropertySequenceHelper.insert(a, (Property[])props.toArray(new Property[0]));
        return a;
        }

    private Any newAny(TCKind kind)
        {
        Any a = orb.create_any();
        a.type(orb.get_primitive_tc(kind));
        return a;
        }

    /** CTDataBus::Manager: executeRequest(in Request) returns the Query that delivers the answer. */
    class Manager extends DynamicImplementation
        {
        public void invoke(ServerRequest r)
            {
            if (!r.operation().equals("executeRequest"))
                { throw new BAD_OPERATION(r.operation()); }
            NVList args = orb.create_list(1);
            Any in = orb.create_any();
            in.type(RequestHelper.type());
            args.add_value("request", in, ARG_IN.value);
            r.arguments(args);
            Request request = RequestHelper.extract(in);
            Object result;
            synchronized (StandInPortalServer.this)
                {
                requests.add(request);
                if (printRequests)
                    { System.out.println("request " + request.requestType + ", operation " + request.operation + ", object id '" + request.objectID + "'"); }
                if (!types.contains(request.requestType))
                    {
                    Any error = orb.create_any();
                    NotImplementedHelper.insert(error, new NotImplemented());
                    r.set_exception(error);
                    return;
                    }
                String key = request.requestType + "\n";
                Object name = request.object.type().kind() == TCKind.tk_string ? text(request.object.extract_string()) : null;
                result = answers.containsKey(key + name) ? answers.get(key + name) : answers.get(key + request.objectID);
                }
            if (result instanceof PropertyBasedException)
                {
                Any error = orb.create_any();
                PropertyBasedExceptionHelper.insert(error, (PropertyBasedException)result);
                r.set_exception(error);
                return;
                }
            try
                {
                Any query = orb.create_any();
                query.insert_Object(poa.servant_to_reference(new Query(elements(result))));
                r.set_result(query);
                }
            catch (Exception e)
                { throw new org.omg.CORBA.INTERNAL(e.toString()); }
            }

        public String[] _all_interfaces(POA poa, byte[] objectId)
            { return new String[] { "IDL:CTDataBus/Manager:1.0" }; }
        }

    // Encoder passes strings as their UTF-8 bytes
    private static String text(String s)
        {
        try
            { return new String(s.getBytes("ISO-8859-1"), "UTF-8"); }
        catch (java.io.UnsupportedEncodingException e)
            { return s; }
        }

    /** CTDataBus::Query (see QueryOperations): pullSequence and remove. */
    class Query extends DynamicImplementation
        {
        private final List elements;

        Query(List elements)
            { this.elements = elements; }

        public void invoke(ServerRequest r)
            {
            if (r.operation().equals("remove"))
                {
                r.arguments(orb.create_list(0));
                try
                    { poa.deactivate_object(poa.servant_to_id(this)); }
                catch (Exception e)
                    { throw new org.omg.CORBA.INTERNAL(e.toString()); }
                return;
                }
            if (!r.operation().equals("pullSequence"))
                { throw new BAD_OPERATION(r.operation()); }
            NVList args = orb.create_list(4);
            Any max = newAny(TCKind.tk_long), timeout = newAny(TCKind.tk_long);
            Any remaining = newAny(TCKind.tk_long), error = newAny(TCKind.tk_boolean);
            args.add_value("max_count", max, ARG_IN.value);
            args.add_value("timeout_val", timeout, ARG_IN.value);
            args.add_value("itemsRemaining", remaining, ARG_OUT.value);
            args.add_value("errorState", error, ARG_OUT.value);
            r.arguments(args);
            Any[] items;
            synchronized (elements)
                {
                int n = Math.min(Math.max(max.extract_long(), 1), elements.size());
                items = (Any[])elements.subList(0, n).toArray(new Any[0]);
                elements.subList(0, n).clear();
                remaining.insert_long(elements.size());
                }
            error.insert_boolean(false);
            Any result = orb.create_any();
            AnySequenceHelper.insert(result, items);
            r.set_result(result);
            }

        public String[] _all_interfaces(POA poa, byte[] objectId)
            { return new String[] { "IDL:CTDataBus/Query:1.0" }; }
        }
    }
