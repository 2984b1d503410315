/*
 * Converts Java values and framework property-based model objects into CORBA Any values.
 * objectToAny is the central dispatcher: it picks an insertion by runtime type and recurses for
 * property values, array and sequence elements, Affinity values and graph nodes, and raises
 * BAD_PARAM for unsupported types. Property-based objects go through insert_PBased, which writes a
 * type-marker property followed by one Property per value. Graphs and tables are first reduced to
 * property-only copies, with graphs gaining node and edge sequences, while containers are written
 * as a list of per-element property sequences. Serializable objects are first compressed and
 * serialized into a "-2051" property on the object itself. Every method brackets its work with a
 * trace Function taken from the shared static Unit.
 */
package candle.fw.corba;

import candle.fw.FW_Globals;
import candle.fw.corba.CTProperty.Property;
import candle.fw.corba.CTProperty.PropertyHelper;
import candle.fw.corba.CTProperty.PropertySequenceHelper;
import candle.fw.corba.CTProperty.PropertySequenceListHelper;
import candle.fw.corba.CTPublisherTypes.GraphEdgeDef;
import candle.fw.corba.CTPublisherTypes.GraphEdgeSequenceHelper;
import candle.fw.corba.CTPublisherTypes.GraphNodeDef;
import candle.fw.corba.CTPublisherTypes.GraphNodeSequenceHelper;
import candle.fw.corba.CTUtility.AnySequenceHelper;
import candle.fw.corba.CTUtility.IntegerSequenceHelper;
import candle.fw.corba.CTUtility.JavaSerializedObjectHolder;
import candle.fw.corba.CTUtility.OctetSequenceHelper;
import candle.fw.corba.CTUtility.StringSequenceHelper;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBased;
import candle.fw.model.PBasedArray;
import candle.fw.model.PBasedContainer;
import candle.fw.model.PBasedGraph;
import candle.fw.model.PBasedList;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedSequence;
import candle.fw.model.PBasedTable;
import candle.fw.model.PBasedTree;
import candle.fw.model.PropertySet;
import candle.fw.model.SerializablePBased;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;

import com.objectspace.jgl.Sequence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;

public final class Encoder
    {
    public final static String copyright = FW_Globals.IBMCopyright;

    // Function-level trace support...
    //
    static Unit unit = null;
    static {
        // Trace unit shared by every method. Each method opens a Function with unit.entry and
        // closes it with exit or exitFunction, and the error and detail messages print only when
        // that class of tracing is enabled.
        unit = new Unit("Encoder", "candle.fw.corba", "1.17");
    }

    /**
     * Key of the property that insert_PBased places first in each property sequence;
     * makeTypeMarker sets its string value to the model type of the encoded object.
     */
    private static final String TYPE_MARKER = "TYPE_MARKER";
    /**
     * Property key under which insert_PBasedSequence stores the encoded elements of a non-empty
     * sequence.
     */
    private static final String DATA = "$DATA$";
    private static final String COLUMNS = "$COLUMNS$";
    /**
     * This key and the next hold the GraphNodeDef and GraphEdgeDef sequences that
     * insert_PBasedGraph stores on the simplified graph copy.
     */
    private static final String NODES = "$NODES$";
    private static final String EDGES = "$EDGES$";



    /**
     * Branches are tested in the order written, so a value matching several takes the first. A JGL
     * Sequence becomes an Any sequence of its elements; any other Object[] goes to
     * insert_ObjectArray. The static Sequence cast selects the Sequence overload of
     * mapElementsToSequence. A null argument raises NullPointerException rather than BAD_PARAM, so
     * callers that catch only BAD_PARAM do not skip a null.
     */
    public static Any objectToAny(Object argument) throws BAD_PARAM
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "objectToAny(Object)");
        if (argument == null)
            { throw new NullPointerException(); }

        // We do not have to encode anything if a CORBA.Any is already being supplied
        //
        if (argument instanceof Any)
            { return (Any)argument; }

        // The no-argument ORB.init() returns the singleton ORB, which is enough for creating Any
        // values without a fully initialized ORB.
        Any a = ORB.init().create_any();
        // SerializablePBased is tested before PBased so that serializable objects take the
        // compressed serialization path instead of plain property mapping.
        if (argument instanceof SerializablePBased)
            { insert_SerializablePBased((SerializablePBased)argument,a); }
        else if (argument instanceof PBased)
            { insert_PBased((PBased)argument,a); }
        // Deal with Affinity classes by simply converting to a string...
        else if (argument instanceof Affinity)
            { return objectToAny(((Affinity)argument).toString()); }

        else if (argument instanceof String)
            { // Pass the UTF-8 bytes through as ISO-8859-1 characters...
            // Each UTF-8 byte becomes one ISO-8859-1 character, so the CORBA string carries the
            // raw UTF-8 bytes: "é" (U+00E9) is sent as the two characters 0xC3 0xA9, and reading
            // it back needs the reverse conversion.
            try
                { a.insert_string(new String(((String)argument).getBytes("UTF-8"),"ISO-8859-1")); }
            catch (UnsupportedEncodingException e)
                {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; it still reports the failure as BAD_PARAM.
                if (func.isTracing(classOf.Error))
                    { func.print("Unable to encode a String into a byte sequence: "+e.toString()); }
                throw new BAD_PARAM("Unable to convert Object argument to CORBA.Any type");
                }
            }

        else if (argument instanceof Long)
            { a.insert_longlong(((Long)argument).longValue()); }
            else if (argument instanceof Short)
                { a.insert_short(((Short)argument).shortValue()); }
            else if (argument instanceof Integer)
                { a.insert_long(((Integer)argument).intValue()); }
        else if (argument instanceof Float)
            { a.insert_float(((Float)argument).floatValue()); }
        else if (argument instanceof Double)
            { a.insert_double(((Double)argument).doubleValue()); }
        else if (argument instanceof Boolean)
            { a.insert_boolean(((Boolean)argument).booleanValue()); }
        else if (argument instanceof Character)
            { a.insert_char(((Character)argument).charValue()); }
        else if (argument instanceof Byte)
            { a.insert_octet(((Byte)argument).byteValue()); }

        else if (argument instanceof org.omg.CORBA.Object)
            { a.insert_Object((org.omg.CORBA.Object)argument); }
        else if (argument instanceof String[])
            { StringSequenceHelper.insert(a,(String[])argument); }
        else if (argument instanceof int[])
            { IntegerSequenceHelper.insert(a,(int[])argument); }
        else if (argument instanceof byte[])
            { OctetSequenceHelper.insert(a,(byte[])argument); }

        else if (argument instanceof Sequence)
            { AnySequenceHelper.insert(a,(Any[])Encoder.mapElementsToSequence((Sequence)argument)); }
        else if (argument instanceof java.lang.Object[])
            { Encoder.insert_ObjectArray((java.lang.Object[])argument,a); }
        else
            { // We cannot deal with certain Object types...
            // Reached for every type not listed above, including arrays of other primitives such
            // as long[] or double[], which are not Object[].
            if (func.isTracing(classOf.Error))
                { func.print("Unrecognized or unsupported object type: "+argument.getClass().getName()+argument.toString()); }
            throw new BAD_PARAM("Unable to convert Object argument to CORBA.Any type");
            }

        // An Any argument and an Affinity argument return earlier and never reach this exit.
        return (Any)func.exitFunction(a);
        }



    /**
     * Inserts a serializable PBased object into a CORBA Any; the compressed
     * serialized form is stored as a special property of the object.
     */
    public static void insert_SerializablePBased(SerializablePBased argument, Any a) throws BAD_PARAM
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "insert_SerializablePBased(PBased,Any)");

        // For a serialized PBased object, add the entire object as a property
        //
        Any serializedAny;
        // Any exception from serialization, compression or holder creation is caught by the outer
        // handler and reported as BAD_PARAM. The argument is then left untouched, because the
        // property update comes after this block.
        try
            {
            // Add a serializable object as a special property;
            // use a binary stream to speed-up and reduce the object graph
            //
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // When the object already holds a "-2051" property, as this method leaves behind, only
            // that property's value is serialized rather than the whole object.
            ObjectOutputStream oos = null;
            try
                {
                // Initialize compression algorithm for less data
                Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION,true);
                // The nowrap flag (true) on the Deflater produces raw deflate data with no zlib
                // header or checksum, so only an Inflater also created with nowrap can read it
                // back. 4096 is the output buffer size of the compressing stream.
                DeflaterOutputStream dos = new DeflaterOutputStream(baos,deflater,4096);
                // The object stream writes through the compressor into the in-memory buffer, so
                // baos receives only compressed blocks as the deflater emits them.
                oos = new ObjectOutputStream(dos);

                // If the special property is already present, serialize only its value
                if (((PBased)argument).containsProperty("-2051"))
                    { oos.writeObject(((PBased)argument).getProperty("-2051")); }
                else
                    { oos.writeObject(argument); }
                }
            catch (java.lang.Exception e)
                { /* Rethrow, let this be reported in outer catch block */ throw e; }
            finally
                {
                // Closing the object stream also finishes the deflater stream and flushes the last
                // compressed block into baos. toByteArray must run after this close, or the buffer
                // would lack the final data.
                if (oos != null)
                    {
                    try
                        { oos.close(); }
                    catch (IOException e)
                        {
                        if (func.isTracing(classOf.Error))
                            { func.print(e.toString()); }
                        }
                    oos = null;
                    }
                }
            // This is the compressed length, which is what travels inside the Any.
            byte[] objBytes = baos.toByteArray();
            if (func.isTracing(classOf.Detail))
                { func.print("Serialized object length: "+objBytes.length); }

            // Create a CORBA Any to hold the serialized object
            //
            JavaSerializedObjectHolder wrapper = new JavaSerializedObjectHolder(objBytes);
            // The bytes travel inside a Streamable holder, so the Any takes the holder's type code
            // rather than that of a plain octet sequence.
            serializedAny = ORB.init().create_any();
            serializedAny.insert_Streamable(wrapper);
            }
        catch (java.lang.Exception e)
            {
            if (func.isTracing(classOf.Detail))
                {
                func.print("EXCEPTION: Object serialization has failed, serialized object may be too large for file system");
                func.print("           "+e.toString());
                func.print(e,true);
                }
            // Every failure above, including an error from a non-serializable field, reaches
            // callers as this single BAD_PARAM.
            throw new BAD_PARAM("Unable to convert SerializedPBased object argument to CORBA.Any type");
            }

        // Add serialized form into Any field and append it as a special property value
        //
        if (((MutablePBased)argument).containsProperty("-2051"))
            { ((PropertySet)argument).removeProperty("-2051"); }
        ((MutablePBased)argument).putProperty("-2051",serializedAny);

        // The argument itself is changed: its "-2051" property now holds the serialized Any. Its
        // properties are then copied into a fresh PropertySet, so the result carries the
        // PropertySet type marker and every property, including "-2051", rather than being encoded
        // by the argument's own type. The argument must also be a MutablePBased at runtime, or the
        // casts above fail.
        insert_PBased(new PropertySet().addProperties((PBased)argument),a);
        func.exit();
        }



    /**
     * Inserts the properties of a PBased object, preceded by a type marker,
     * into a CORBA Any as a property sequence.
     */
    public static void insert_PBased(PBased ref, Any anyVal) throws BAD_TYPECODE
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "insert_PBased(PBased,Any)");

        // If we are dealing with a specific type PBased argument, then we need to create
        // a simpler type of PBased object to deal with; a table or graph with
        // elements is not a simple type of data structure
        if (ref instanceof PBasedGraph)
            {
            // Graphs and tables are replaced by new objects of the same class that hold only
            // copied properties, plus node and edge sequences for a graph. Everything below works
            // on the copy, including the type marker.
            PBasedGraph sref = new PBasedGraph();
            insert_PBasedGraph((PBasedGraph)ref,sref,anyVal);
            ref = sref;
            }
        else
        if (ref instanceof PBasedTable)
            {
            PBasedTable sref = new PBasedTable();
            insert_PBasedTable((PBasedTable)ref,sref,anyVal);
            ref = sref;
            }

        // Collects the marker followed by one Property per mapped value; the Vector keeps
        // insertion order, so the marker always comes first.
        Vector tmp = new Vector();
        Property type_marker = Encoder.makeTypeMarker(ref);
        if (type_marker != null)
            { tmp.addElement(type_marker); }
        // makeTypeMarker returns null for any PBased that is none of the seven marked types. Such
        // an object is encoded as an empty property sequence, and none of its properties are
        // written.
        if (tmp.size() == 0)
            {
            if (func.isTracing(classOf.Detail))
                { func.print("No properties found in PBased argument; returning zero length sequence"); }
            PropertySequenceHelper.insert(anyVal,new Property[]{});
            func.exit();
            return;
            }

        // Map each property; a property that cannot be mapped is skipped
        Enumeration pNames = ref.propertyNames();
        String propName = null;
        // A BAD_PARAM from one value aborts the inner while. The catch logs it and this outer loop
        // re-enters the while, which resumes after the failed name because the enumeration has
        // already advanced. Example: properties a, b, c with b unencodable give marker, a, c.
        // Other exceptions, such as the NullPointerException objectToAny raises for a null value,
        // are not caught and end the whole call.
        for (boolean break_flag=false; break_flag==false; )
            {
            try
                {
                while (pNames.hasMoreElements())
                    {
                    propName = (String)pNames.nextElement();
                    if (func.isTracing(classOf.Detail))
                        { func.print("Property being mapped to CORBA.Any = "+propName); }
                    Object pVal = ref.getProperty(propName);
                    // Values that are already Any are stored as they are, with no re-encoding.
                    if (pVal instanceof Any)
                        { tmp.addElement(new Property((String)propName,(Any)pVal)); }
                    else
                        { tmp.addElement(new Property(propName,Encoder.objectToAny(pVal))); }
                    }
                }
            catch (BAD_PARAM e)
                { // Continue processing, but issue warning
                if (func.isTracing(classOf.Error))
                    { func.print("Unable to map property "+propName); }
                }
            if (pNames.hasMoreElements() == false)
                { break_flag = true; }
            }

        // If the object is mapped to a sequence, then map the property and the elements
        // in a single operation
        Object property_seq = Encoder.mapElementsToSequence((PBased)ref);
        // Only a PBasedContainer that is not a property set, table or graph yields a non-null
        // result here. In that case anyVal receives one property sequence per element through
        // PropertySequenceListHelper, and the marker and properties gathered in tmp are not
        // written into it.
        if (property_seq == null)
            {
            Property[] properties = new Property[tmp.size()];
            for (int i=0; i<properties.length; i++)
                { properties[i] = (Property)tmp.elementAt(i); }
            PropertySequenceHelper.insert(anyVal,properties);
            }
        else
            {
            Any any = ORB.init().create_any();
            PropertySequenceListHelper.insert(anyVal,(Property[][])property_seq);
            }
        func.exit();
        }



    /**
     * Types are tested in the written order and the first match wins, so an object that is an
     * instance of several of these classes gets the earliest name; null is returned when none
     * match.
     */
    private static Property makeTypeMarker(PBased ref)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "makeTypeMarker(PBased)");

        Property type_marker = null;
        if (ref instanceof PropertySet)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PropertySet");
            type_marker = new Property(TYPE_MARKER,any);
            }
        else
        if (ref instanceof PBasedList)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PBasedList");
            type_marker = new Property(TYPE_MARKER,any);
            }
        else
        if (ref instanceof PBasedArray)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PBasedArray");
            type_marker = new Property(TYPE_MARKER,any);
            }
        else
        if (ref instanceof PBasedTable)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PBasedTable");
            type_marker = new Property(TYPE_MARKER,any);
            }
        else
        if (ref instanceof PBasedTree)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PBasedTree");
            type_marker = new Property(TYPE_MARKER,any);
            }
        else
        if (ref instanceof PBasedGraph)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PBasedGraph");
            type_marker = new Property(TYPE_MARKER,any);
            }
        else
        if (ref instanceof PBasedModel)
            {
            Any any = ORB.init().create_any();
            any.insert_string("PBasedModel");
            type_marker = new Property(TYPE_MARKER,any);
            }
        return (Property)func.exitFunction(type_marker);
        }



    /**
     * Maps a PBased object to a CORBA Any[] of PValues.
     */
    public static Any[] mapPBasedToAnySequence(PBased ref) throws BAD_TYPECODE
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "mapPBasedToAnySequence(PBased)");
        // A null argument raises IllegalArgumentException here, unlike objectToAny, which raises
        // NullPointerException.
        if (ref == null)
            { throw new java.lang.IllegalArgumentException(); }

        // Get the properties and values at the top-level
        Any[] resValues = null;
        if (ref.propertyCount() == 0)
            { resValues = new Any[]{}; }
        else
            {
            // The array is sized by propertyCount() and filled from propertyNames(), so the two
            // must agree. Each Property is wrapped in its own Any through PropertyHelper, giving
            // an Any[] where mapPBasedToPropertySequence gives a Property[]. A BAD_PARAM from
            // objectToAny is not caught and ends the call.
            resValues = new Any[ref.propertyCount()];
            String propName = null;
            Object pVal = null;
            int i = 0;
            for (Enumeration propIds=ref.propertyNames(); propIds.hasMoreElements(); i++)
                {
                propName = (String)propIds.nextElement();
                if (func.isTracing(classOf.Detail))
                    { func.print("Property being mapped to CORBA.Any = "+propName); }
                Any any = ORB.init().create_any();

                PropertyHelper.insert(any,new Property((String)propName,objectToAny(ref.getProperty(propName))));
                resValues[i] = any;
                }
            }
        return (Any[])func.exitFunction(resValues);
        }



    /**
     * Maps a PBased object to a CORBA.Property[] of PValues.
     */
    public static Property[] mapPBasedToPropertySequence(PBased ref) throws BAD_TYPECODE
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "mapPBasedToPropertySequence(PBased)");
        if (ref == null)
            { throw new java.lang.IllegalArgumentException(); }

        // Get the properties and values at the top-level
        Property[] resValues = null;
        if (ref.propertyCount() == 0)
            { resValues = new Property[]{}; }
        else
            {
            // Sizing follows the same rule as above. Unlike insert_PBased, no type marker is
            // added, and an unencodable value is not skipped but propagates as BAD_PARAM, failing
            // the whole mapping.
            resValues = new Property[ref.propertyCount()];
            String propName = null;
            Object pVal = null;
            int i = 0;
            for (Enumeration propIds=ref.propertyNames(); propIds.hasMoreElements(); i++)
                {
                propName = (String)propIds.nextElement();
                if (func.isTracing(classOf.Detail))
                    { func.print("Property being mapped to property object = "+propName); }
                resValues[i] = new Property((String)propName,objectToAny(ref.getProperty(propName)));
                }
            }
        return (Property[])func.exitFunction(resValues);
        }



    // /////////////////////////////////////////////////////////////////////
    //
    // Helper routines for all of the major PBased object types
    //
    // /////////////////////////////////////////////////////////////////////


    /**
     * For a given PBased derived object, attempt to map its
     * inner value to a CORBA sequence of Any values.  If the object
     * does not have any inner values, then return null.
     */
    private static Object mapElementsToSequence(PBased ref) throws BAD_TYPECODE
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "mapElementsToSequence_PBased(PBased)");

        Object value_seq = null;
        // Tables and graphs are tested before the general container case, and each cast picks the
        // matching overload at compile time. Property sets, models and any unlisted type give
        // null, which tells insert_PBased to write a plain property sequence.
        if (ref instanceof PropertySet)
            { value_seq = null; }

        else
        if (ref instanceof PBasedTable)
            { value_seq = mapElementsToSequence((PBasedTable)ref); }

        else
        if (ref instanceof PBasedGraph)
            { value_seq = mapElementsToSequence((PBasedGraph)ref); }

        else
        if (ref instanceof PBasedContainer)
            { value_seq = mapElementsToSequence((PBasedContainer)ref); }

        else
        if (ref instanceof PBasedModel)
            { value_seq = null; }

        return func.exitFunction(value_seq);
        }



    /** PBasedContainer -- support for map routine for any type of PBasedContainer */
    private static Object mapElementsToSequence(PBasedContainer ref) throws BAD_TYPECODE
        {
        Object me = null;
        Function func = unit.entry(entryOf.Public, "mapElementsToSequence(PBasedContainer)");
        // One slot is kept per element position: a non-PBased element leaves its slot null because
        // i still advances. Elements [p1, "x", p2] therefore give {properties of p1, null,
        // properties of p2}.
        Property[][] pval = new Property[ref.size()][];
        int i = 0;
        for (Enumeration eEnum=ref.elements(); eEnum.hasMoreElements(); )
            {
            Object element = eEnum.nextElement();
            if (element instanceof PBased)
                { pval[i] = mapPBasedToPropertySequence((PBased)element); }
            else
                {
                if (func.isTracing(classOf.Error))
                    {
                    func.print("PBasedContainer element not of PBased type; not being added to sequence");
                    func.print("Non-PBased element found: "+element.toString());
                    }
                }
            i++;
            }
        return func.exitFunction(pval);
        }



    private static Object mapElementsToSequence(Sequence ref) throws BAD_TYPECODE
        {
        Object me = null;
        Function func = unit.entry(entryOf.Public, "mapElementsToSequence(Sequence)");
        // Reached from objectToAny for JGL Sequence values and from insert_PBasedSequence. An
        // empty sequence returns a zero-length Any[]. Each element goes through objectToAny, so a
        // single unencodable element fails the whole call with BAD_PARAM.
        Any[] aval = new Any[ref.size()];
        if (ref.size() > 0)
             {
             aval = new Any[ref.size()];
             int i = 0;
             for (Enumeration eEnum=ref.elements(); eEnum.hasMoreElements(); i++)
                 { aval[i] = objectToAny(eEnum.nextElement()); }
             }
         return func.exitFunction(aval);
        }



    /** Elements of a PBasedGraph are not mapped; always returns null. */
    private static Object mapElementsToSequence(PBasedGraph ref)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "mapElementsToSequence(PBasedGraph)");
        // The null result makes insert_PBased fall back to a plain property sequence; a graph's
        // nodes and edges travel as properties set by insert_PBasedGraph.
        return (Object)func.exitFunction(null);
        }



    /** Elements of a PBasedTable are not mapped; always returns null. */
    private static Object mapElementsToSequence(PBasedTable ref)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "mapElementsToSequence(PBasedTable)");
        // A table is encoded only through the properties that insert_PBasedTable copies.
        return (Object)func.exitFunction(null);
        }



    /** Elements of a PBasedSequence are not mapped; always returns null. */
    private static Object mapElementsToSequence(PBasedSequence ref)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "mapElementsToSequence(PBasedSequence)");
        // Only a call whose static argument type is PBasedSequence selects this overload;
        // insert_PBasedSequence maps elements through the Sequence overload instead.
        return (Object)func.exitFunction(null);
        }


    // Inserts an Object[] into a CORBA Any as a sequence of Any values
    public static void insert_ObjectArray(Object[] ref, Any anyVal) throws BAD_PARAM
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "insert_ObjectArray(Object[],Any)");

        // An empty array still yields a valid zero-length Any sequence rather than an Any with no
        // value set.
        if (ref.length == 0)
            {
            if (func.isTracing(classOf.Detail))
                { func.print("No objects found in Object[] argument; returning zero length any object"); }
            AnySequenceHelper.insert(anyVal,new Any[]{});
            func.exit();
            return;
            }

        Vector tmp = new Vector(ref.length);
        Property[] properties = null;

        // Map each Object in turn; elements that cannot be mapped are skipped
        for (int i=0; i<ref.length; i++)
            {
            Object value = ref[i];
            // Unencodable elements are dropped and later ones shift down: [1, new Object(), "a"]
            // becomes a two-element sequence holding 1 and "a". Positions in the result therefore
            // need not match the input. Only BAD_PARAM is caught; a null element raises
            // NullPointerException from objectToAny and ends the call.
            try
                { tmp.addElement(Encoder.objectToAny(value)); }
            catch (BAD_PARAM e)
                {
                if (func.isTracing(classOf.Error))
                    { func.print("No objectToAny map for element #"+i+", class="+value.getClass()); }
                }
            }
        Any[] anys = new Any[tmp.size()];
        for (int i=0; i<tmp.size(); i++) { anys[i] = (Any)tmp.elementAt(i); }
        AnySequenceHelper.insert(anyVal,anys);
        func.exit();
        }



    // * * ********************************************
    // *
    // * * Type-specific converters
    // *
    // * * ********************************************

    public static void insert_PBasedGraph(PBasedGraph Ref, PBasedGraph sRef, Any anyVal)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "insert_PBasedGraph(PBasedGraph,PBasedGraph,Any)");

        // Copy over the properties associated with this graph...
        PropertySet pset = (PropertySet)Ref.getProperties();
        // sRef receives a copy of the graph's property set. The $NODES$ and $EDGES$ keys are then
        // added to sRef, which insert_PBased encodes in place of Ref.
        sRef.setProperties(new PropertySet(pset,false));

        // Map each node in sequence and its connecting edges too...
        Vector nodeList = new Vector();
        Vector edgeList = new Vector();
        GraphNodeDef[] nodeDefs = null;
        GraphEdgeDef[] edgeDefs = null;
        String nodeName = null;
        String edgeName = null;
        // When getNodes returns null, no node or edge property is added, and the copy carries only
        // the graph's own properties.
        Enumeration nodes = Ref.getNodes();

        // Handle the case where the PBasedGraph has no nodes defined...
        if (nodes == null)
            {
            if (func.isTracing(classOf.Detail))
                { func.print("No nodes found in PBasedGraph argument"); }
            }

        // Nodes are indexed by their position in a list built right here
        else
            {
            // Nodes are first copied into a list so each gets a fixed index. GraphEdgeDef refers
            // to its endpoints by these indices, which equal positions in the nodeDefs array built
            // below.
            ArrayList nodeVector = new ArrayList();
            while (nodes.hasMoreElements())
                {
                Object node = nodes.nextElement();
                nodeVector.add(node);
                }
            int nodeVectorLength = nodeVector.size();
            for (int i=0; i<nodeVectorLength; i++)
                {
                Object node = nodeVector.get(i);
                Object nodeName1 = null;

                // Add the certified name of the object if it has one; otherwise
                // use its hash code and class name
                if (node instanceof PBased)
                    {
                    // The "-1020" property supplies the node identifier and "-1021" its name. When
                    // absent they default to the hex hash code and the class name, so a hash code
                    // of 255 gives "ff". The next line's cast requires "-1021" to hold a String,
                    // and the identifier is itself passed through objectToAny, so it must be
                    // encodable.
                    nodeName1 = ((PBased)node).getProperty("-1020",Integer.toHexString(node.hashCode()));
                    nodeName = (String)(((PBased)node)).getProperty("-1021",node.getClass().getName());
                    }
                else
                    {
                    nodeName1 = (String)Integer.toHexString(node.hashCode());
                    nodeName = (String)node.getClass().getName();
                    }
                // The node value is encoded in full with objectToAny, so a PBased node recurses
                // through insert_PBased, and an unsupported node aborts the whole graph with
                // BAD_PARAM.
                nodeList.addElement(new GraphNodeDef(Encoder.objectToAny(nodeName1),(String)nodeName,Encoder.objectToAny(node)));

                // Set the edges into and out of this node
                for (int j=0; j<nodeVectorLength; j++)
                    {
                    // Every ordered pair (i, j) is queried, including i equal to j, so edges in
                    // both directions and self-loops are collected at a cost of n*n getEdges calls
                    // for n nodes. Each edge is recorded with indices i and j in that order.
                    Enumeration edges = Ref.getEdges(node,nodeVector.get(j));
                    if (edges == null)
                        { continue; }
                    Object edge = null;
                    Object edgeName1 = null;
                    while (edges.hasMoreElements())
                        {
                        edge = edges.nextElement();

                        // Add the certified name of the object if it has one; otherwise
                        // use its hash code and class name
                        if (edge instanceof PBased)
                            {
                            // Edge identifiers and names use the same properties and defaults as
                            // nodes.
                            edgeName1 = ((PBased)edge).getProperty("-1020",Integer.toHexString(edge.hashCode()));
                            edgeName = (String)(((PBased)edge)).getProperty("-1021",edge.getClass().getName());
                            }
                        else
                            {
                            edgeName1 = (String)Integer.toHexString(edge.hashCode());
                            edgeName = (String)edge.getClass().getName();
                            }
                    edgeList.addElement(new GraphEdgeDef(i,j,Encoder.objectToAny(edgeName1),(String)edgeName,Encoder.objectToAny(edge)));
                        }
                    }
                }

            // Insert the complete set of nodes and edges here...
            nodeDefs = new GraphNodeDef[nodeList.size()];
            for (int i=0; i<nodeList.size(); i++)
                { nodeDefs[i] = (GraphNodeDef)nodeList.elementAt(i); }
            edgeDefs = new GraphEdgeDef[edgeList.size()];
            for (int i=0; i<edgeList.size(); i++)
                { edgeDefs[i] = (GraphEdgeDef)edgeList.elementAt(i); }
            // Both sequences are stored as Any property values on sRef. insert_PBased then writes
            // them under $NODES$ and $EDGES$ without re-encoding, because it passes Any values
            // through as they are.
            Any nodeValues = ORB.init().create_any();
            GraphNodeSequenceHelper.insert(nodeValues,nodeDefs);
            sRef.putProperty(NODES,nodeValues);
            Any edgeValues = ORB.init().create_any();
            GraphEdgeSequenceHelper.insert(edgeValues,edgeDefs);
            sRef.putProperty(EDGES,edgeValues);
            }
        func.exit();
        }


    public static void insert_PBasedTable(PBasedTable Ref, PBasedTable sRef, Any anyVal)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "insert_PBasedTable(PBasedTable,PBasedTable,Any)");

        // Copy over the properties associated with this table...
        PropertySet pset = (PropertySet)Ref.getProperties();
        // Only the table's properties reach the encoding; nothing beyond them is written for a
        // table.
        sRef.setProperties(new PropertySet(pset,false));

        func.exit();
        }


    public static void insert_PBasedSequence(PBasedSequence Ref, PBasedSequence sRef, Any anyVal)
        {
        Object me = null;
        Function func = unit.entry(entryOf.NoTrace, "insert_PBasedSequence(PBasedSequence,PBasedSequence,Any)");

        // Copy over the properties associated with this sequence...
        PropertySet pset = (PropertySet)Ref.getProperties();
        // The copy gets a $DATA$ property only when the sequence is non-empty, and the Sequence
        // cast requires Ref to be a JGL Sequence at runtime. The stored Any[] is later seen by
        // objectToAny as an Object[], and insert_ObjectArray passes each Any through unchanged, so
        // $DATA$ ends up as an Any sequence.
        sRef.setProperties(new PropertySet(pset,false));

        // Map each element in sequence...
        if (Ref.size() > 0)
            { sRef.putProperty(DATA,mapElementsToSequence((Sequence)Ref)); }
        func.exit();
        }

    } /* end of class definition */
