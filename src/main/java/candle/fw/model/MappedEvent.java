package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.FailedOperationException;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Sequence;
import com.objectspace.jgl.UnaryPredicate;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A single instance of an event report or alert (a representation of an 
 * Event Table entry for use in client-side processing).
 */
public final class MappedEvent
    implements Serializable
{
	/** IBM Copyright required. */
	public static final String	copyright = FW_Globals.IBMCopyright;
  
    /*
	 *  structure for an event (standard attributes)
	 */
    public String id;
    public String CTtimeStamp;
    public String type;
    public String supplierId; 
    public String sourceId;
    public String text;
    public String stateName;
    public int    severity;

    public String extraType;
    public Sequence extra;
    public Sequence extraMap;
    public Sequence data;

    /*
	 *  Cached table wrappers for the extra and data fields.
	 */

    // extra information descriptor;
    public PBasedTable extraTable;
    
    // event data descriptor;
    public PBasedTable dataTable;

    /**
    * Event time as a Date.
    */
    public Date timeStamp;
    
    /**
    * Caller data attached to the event.
    */  
    public Object userArea;

    
    /**
	 * Unit for trace server
	 */
	static candle.kjr.trace.Unit unit = null;
	
   
    /** Declare, define, initialize the tracing Unit */
    static
    {	
       unit = new candle.kjr.trace.Unit(
                /* nameOf. Unit*/ "MappedEvent",
                /* package  */  "candle.fw.model",
                /* version  */ 	"1.6");
    }//end of static block
    
    /** version UID
     * @serial */
    static final long serialVersionUID = 262144L;


	
	/** cache of event data to facet type descriptions */
	private static Vector typeMap = new Vector(10);
	
 	// Class contained both by value and uniqueness within typeMap: Vector.
 	private class TypePair extends Pair
 	{
 		public TypePair(Object _first, 
						Object _second)
 		{
			super(_first,_second);
		}

 		/**
 		 * Equality uses only the first element, the type name, so indexOf(new TypePair(name,
 		 * null)) finds a stored pair by name alone.
 		 */
 		public boolean equals(Object anObject)
   	 	{
			if(this == anObject) return true;
			if(getClass() != anObject.getClass()) return false;
			if(((TypePair)anObject).first.equals(this.first)) return true;
			return false;
   	 	}
     } // end of TypePair
    

    /** Pack event data into representative table, and vice versa. */
    public final PBasedTable mapDataToTable()
    {
        Function function = null;

        function = unit.entry( entryOf.Restricted,
                               "mapDataToTable()" );
        // Built once and reused, so later changes to data are not reflected until dataTable is set
        // back to null. The table is assigned only after filling completes.
        if ( dataTable == null )
        {
            PBasedTable packet = new PBasedTable();
            mapDataToTable( packet );
            dataTable = packet;
        }

        return (PBasedTable)function.exitFunction(dataTable);
    }
    
    /** Fill the given table with the event data rows. */
    public final void mapDataToTable( PBasedTable packet )
    {
        Function function = null;

        function = unit.entry( entryOf.Restricted,
                               "mapDataToTable(PBasedTable)" );
        
        packet.clear();
        // Columns are set only if the table has none after clear, so a reused packet keeps its
        // columns. data must be non-null.
        if (packet.getColumns() == null)
            packet.setColumns( getTypeDescription( type, true ) );
        // Each filled table refers back to its event under "-1025".
        packet.putProperty( "-1025", this );
        packet.ensureRowCapacity( data.size() );
        Enumeration dataElements = data.elements();
        while ( dataElements.hasMoreElements() )
        {
            Object entry = dataElements.nextElement();
            if ( entry instanceof Array )
            {
                packet.add( new PBasedArray( (Array)entry ) );
            }
            else if ( entry instanceof Sequence )
            {
                packet.add( (Sequence)entry );
            }
            // unexpected element type
            else
            {
                if ( function.isTracing(classOf.Error) )
                    function.print( "Error: event element is not an expected type; being ignored" );
            }
        }
        function.exit();
    }
    
    /** Pack event extra into representative table, and vice versa. */
    public final PBasedTable mapExtraToTable()
    {
        Function function = null;

        function = unit.entry( entryOf.Restricted,
                               "mapExtraToTable()" );

        if ( extraTable == null )
        {
            PBasedTable packet = new PBasedTable();
            mapExtraToTable( packet );
            extraTable = packet;
            // "-1021" is set only on the cached table, not by the overload that fills a caller's
            // packet.
            extraTable.putProperty("-1021",extraType);
        }
        
        return (PBasedTable)function.exitFunction(extraTable);
    }
    
    /** Fill the given table with the event extra data. */
    public final void mapExtraToTable( PBasedTable packet )
    {
        Function function = null;

        function = unit.entry( entryOf.Restricted,
                               "mapExtraToTable(PBasedTable)" );

        packet.clear();
        if ( (packet.getColumns() == null) &&
             (extraType != null) &&
             (extraType.length() > 0) )
        {
            packet.setColumns( getTypeDescription( extraType, true ) );
        }

        // The whole extra sequence becomes a single row. A null or empty extra leaves the table
        // without rows.
        if ( (extra != null) &&
             (extra.size() > 0) )
        {
            if ( extra instanceof Array )
            {
                packet.add( new PBasedArray( (Array)extra ) );
            }
            else
            {
                packet.add( extra );
            }
        }

        function.exit();
    }

    /**
     * Lists the event fields and each row of the event data.
     */ 
	public final String toString()
	{
        Function function = null;

        function = unit.entry( entryOf.Public,
                               "toString()" );

        StringBuffer buf = new StringBuffer();
		buf.append( "\r\n" );
		buf.append( "        --> Id          = " + id + "\r\n" );
		buf.append( "        --> CTtimeStamp = " + CTtimeStamp + "\r\n" );
		buf.append( "        --> timeStamp   = " + timeStamp + "\r\n" );
		buf.append( "        --> type        = " + type + "\r\n" );
		buf.append( "        --> supplier Id = " + supplierId + "\r\n" );
		buf.append( "        --> source Id   = " + sourceId + "\r\n" );
		buf.append( "        --> text        = " + text + "\r\n" );
		buf.append( "        --> state name  = " + stateName + "\r\n" );
		buf.append( "        --> severity    = " + severity + "\r\n" );
		buf.append( "        --> extra type  = " + extraType + "\r\n" );
		buf.append( "        --> extra data  = " + extra + "\r\n" );
		buf.append( "        --> extra map   = " + extraMap + "\r\n" );
		buf.append( "        --> event data  = Array( \r\n" );
        // data must be non-null.
        int size = data.size();
        for ( int c = 0; c < size; c++ )
        {
            buf.append( "                     " + c + ": " + data.at( c ).toString() + "\r\n" );
        }

		return (String)function.exitFunction(buf.toString());
	}

    /** Attribute description of a type, cached in typeMap ******************/
    /**
     */ 
    private final Array getTypeDescription(String name, boolean useGroups)
    {
        // TypePair is an inner class and needs an enclosing instance, which is why this lookup is
        // an instance method. A failed lookup returns null and is not stored, so the next call
        // tries again.
        int match = typeMap.indexOf( new TypePair(name,null));
        Array typeDescription = null;
        if ( match == -1 )
        {
            try
            {
                typeDescription = Attribute.getAttributesInGroup(null, name, useGroups);
                TypePair newPair = new TypePair(name,typeDescription);
                typeMap.addElement( newPair );
            }
            catch ( FailedOperationException fos )
            {
                ; // return null
            }
        }
        else
        {
            typeDescription = (Array)((MappedEvent.TypePair)typeMap.elementAt(match)).second;
        }

        return typeDescription;
    }

	// UnaryPredicate objects used as search filters for compares (filtering).
	public static class EqualsComparator
		implements UnaryPredicate // for search and find
	{
		// Client usage is 
		// <comparator>.setCompareEvent(<filterEvent>, <checkTimeStamp>);
		// <container>.find(<comparator>);
		// Returns true => sequence element is "equal" to setCompare element.
		private MappedEvent compareEvent;
		private boolean compareTimeStamp;
  
		public void setCompareEvent(MappedEvent clone, boolean checkTimeStamp)
		{
			compareEvent = clone;
			compareTimeStamp = checkTimeStamp;
		}
  
		public boolean execute(Object testMe)
		{
			boolean retV = false;
			if (testMe instanceof MappedEvent)
			{
				MappedEvent test = (MappedEvent)testMe;
				retV = compareEvent.id.equals(test.id);
				retV = retV && compareEvent.sourceId.equals(test.sourceId);
				if (retV)
				{
					// An empty or null filter text matches any text. The filter event's id and
					// sourceId must be non-null, and setCompareEvent must be called before
					// execute.
					if (compareEvent.text != null && compareEvent.text.length() > 0)
						retV = compareEvent.text.equals(test.text);
					// Timestamps are compared as CTtimeStamp strings, and only when asked.
					if (retV && compareTimeStamp)
						retV = compareEvent.CTtimeStamp.equals(test.CTtimeStamp);
				}
			}
			return retV;
		}
	} // end of inner class EqualsComparator
	
	public static class TimestampSorter
		implements BinaryPredicate // for sort and sortedInsert
	{
		// Client usage is 
		// <container>.sort(<sorter>);
		// Returns true => left event is later than right event
		public boolean execute(Object leftO, Object rightO)
		{
			boolean retV = false;
			if (leftO instanceof MappedEvent && rightO instanceof MappedEvent)
			{
				MappedEvent left = (MappedEvent)leftO;
				MappedEvent right = (MappedEvent)rightO;
				// Both timeStamps must be non-null. Equal times give false, and sorting with this
				// predicate puts the latest event first.
				retV = left.timeStamp.after(right.timeStamp);
			}
			return retV;
		}
	} // end of inner class TimestampSorter

	
} // end of class MappedEvent
