package candle.fw.util;

import candle.fw.model.MutablePBased;
import candle.fw.model.PBasedArray;
import candle.fw.model.PropertySet;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;

import java.io.Serializable;

/**
ExpressionList - an array of ExpressionPredicates
<BR>
@see ExpressionPredicate
*/
public class ExpressionList extends Array implements Serializable, StateAsPBasedHandler
{

// Private static class variables.

    private static long _lastMillis = 0;

// Private member variables.

    private int     _id;
    private int     _subid;
    /**
     * Stays null until setConnector or a restore assigns it; connector() reports null as "".
     */
    private String  _connector;
    private String  _desc;
    /**
     * Defaults to false. ExpressionListComparator sorts quick lists after non-quick ones that
     * share an id.
     */
    private boolean _quick;
    private boolean _iconBased;

// Serialization version.

    private static final long serialVersionUID = 1 << 18;

/**
Constructor
*/

    public ExpressionList ( int id )
    {
        _id = id;
        // Only the id is given, so a generated value fills in the sub id.
        _subid = calculateDefaultId();
        _desc = "";
        _iconBased = false;
    }

/**
Another Constructor
*/

    public ExpressionList ( int id, String desc )
    {
        _id = id;
        _subid = calculateDefaultId();
        _desc = new String( desc );
        _iconBased = false;
    }

/**
Constructor with explicit ID
*/

    public ExpressionList ( int id, int subid )
    {
        _id = id;
        _subid = subid;
        _desc = "";
        _iconBased = false;
    }

/**
Another Constructor with explicit ID
*/

    public ExpressionList ( int id, int subid, String desc )
    {
        _id = id;
        _subid = subid;
        _desc = new String( desc );
        _iconBased = false;
    }

/**
Constructor
*/

    public ExpressionList()
    {
        // No id is given, so a generated value becomes the id and the sub id stays 0.
        _id = calculateDefaultId();
        _subid = 0;
        _desc = "";
        _iconBased = false;

    }

    /**
     * Hands out ids that rise on every call within one run, even when called several times in the
     * same millisecond. The counter is static, so all instances share it. Example: three calls at
     * time 1000 give 1000, 1001, 1002, and a later call at 1001 gives 1003.
     */
    private int calculateDefaultId()
    {
        int generatedId = 0;
        long rightNow = System.currentTimeMillis();

        if (rightNow <= _lastMillis)
        {
            // The clock has not moved past the last id handed out, so take the next value after
            // it.
            generatedId = (int)(++_lastMillis);
        }
        else
        {
            _lastMillis = rightNow;
            // The cast keeps only the low 32 bits of the time, so the id can be negative.
            generatedId = (int)(rightNow);
        }

        return(generatedId);
    }

/**
Set the id of the ExpressionList.  
@param id - the id of the ExpressionList
*/

    public void setId ( int id )
    {
        // Changing the id changes hashCode and equals. Don't call this while the list is a key in
        // a hashed collection.
        _id = id;
    }

/**
Assign the setting of quick
*/

    public void setQuick(boolean bQuick)
    {
        _quick = bQuick;
    }

/**
Get the setting of quick
*/

    public boolean isQuick()
    {
        return _quick;
    }

/**
Get the id of the ExpressionList.  
@return The id of the ExpressionList.
*/

    public int id()
    {
        return _id;
    }

/**
Get the sub id of the ExpressionList. 
@return The sub id of the ExpressionList.
*/

    public int subid()
    {
        return _subid;
    }

/**
Get the description
@return The description
*/

    public String description()
    {
        return _desc;
    }

    public void setIconBased(boolean iconBased)
    {
        _iconBased = iconBased;
    }

    public boolean isIconBased()
    {
        return(_iconBased);
    }

/**
Get the boolean condition of the ExpressionList.  This only returns "AND", "OR" or an empty string.
@return The "AND" or "OR" string, or an empty string.
*/

    public String connector()
    {
        // Maps every stored value onto "AND", "OR" or "". Anything unrecognised yields "".
        if (_connector == null)
        {
            return "";
        }

        // setConnector rejects "&&" and "||", but restoreStateFromPBased stores the saved value
        // unchecked, so both forms are accepted here.
        if ((_connector.equals("AND")) || (_connector.equals("&&")))
        {
            return "AND";
        }

        if ((_connector.equals("OR")) || (_connector.equals("||")))
        {
            return "OR";
        }

        return "";
    }

/**
Add an ExpressionPredicate to the ExpressionList.
@param function     Function on the attribute
@param attribute    Attribute being operated on. 
@param value        Operand or second field for relational comparison
@exception NullPointerException
*/

    public void addPredicate ( final String function, final String attribute, final String value ) throws NullPointerException
    {
        // Only the attribute is checked. The operator is always "*EQ" and the predicate's own
        // connector is "".
        if ( attribute == null )
            throw new NullPointerException( "Null Expression Predicate" );
        else
            add( new ExpressionPredicate( function, attribute, "*EQ", value, "" ) );
    }

/**
Add an ExpressionPredicate to the ExpressionList.
@param eP The expression predicate to be added to the expression.
@exception NullPointerException
*/

    public void addPredicate ( final ExpressionPredicate eP ) throws NullPointerException
    {
        if ( eP == null )
            throw new NullPointerException( "Null ExpressionPredicate" );
        else
            add( eP );
    }

/**
Set the connector.
@param in_connector The connector used in link these predicates.
*/

    public void setConnector ( String in_connector )
    {
        if ( in_connector == null )
        {
            // Null is stored as "", which connector() also reports as "".
            _connector = "";
        }
        else
        {
            // The match is exact and case-sensitive, so "and" or "&&" throw.
            if ( (!in_connector.equals( "AND" )) &&
                 (!in_connector.equals( "OR" )) )
            {
                throw new IllegalArgumentException();
            }

            _connector = new String( in_connector );
        }
    }

/**
Get the hashcode for this object.
*/

    public int hashCode()
    {
        // Lists that are equal share id and sub id, so their hashes match. Different pairs can
        // still collide, such as (1,2) and (2,1), and the sum wraps on overflow.
        return( _id +_subid );
    }

/**
Check if equal.
*/

    public boolean equals( ExpressionList in_el )
    {
        // Null fails the instanceof test, so it compares unequal.
        return (in_el instanceof ExpressionList) && (in_el.id() == id()) && (in_el.subid() == subid());
    }

    public boolean equals( Object in_obj )
    {
        return (in_obj instanceof ExpressionList) && equals( (ExpressionList)in_obj );
    }

/**
Produces a printable formatted String of the ExpressionList.
@return The formatted String.  
*/

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        ExpressionPredicate eP = null;
        String connector = "";

        // Each predicate is joined to the next by the previous predicate's own connector, not by
        // this list's connector. Example: A with "AND" followed by B gives "  A AND B". Empty
        // predicates are skipped and do not change the pending connector. Every element must be an
        // ExpressionPredicate, or the cast throws ClassCastException.
        ArrayIterator it = begin();
        while( !it.atEnd() ) 
        {
            /*
            ** Let the ExpressionPredicate form the predicate expression.
            */

            eP = ( ExpressionPredicate )( it.get() );

            String predicate = eP.formPredicate( true, true, false, true ).trim();

            /*
            ** If no predicate could be formed, ignore this element.
            */

            if ( predicate.length() > 0 )
            {
                /*
                ** Append the previous connector.
                */

                result.append( " " ).append( connector ).append( " " );

                /*
                ** Append the new predicate.
                */

                result.append( predicate );

                /*
                ** Save the connector for the next iteration.
                */

                connector = eP.connector();
            }

            it.advance();
        }

        return result.toString();
    }

    public MutablePBased exportPersistedStateAsPBased()
    {
        PBasedArray wStateCollection = new PBasedArray();

        // These keys must match the ones read in restoreStateFromPBased.
        wStateCollection.putProperty("description", _desc);
        wStateCollection.putProperty("connector", _connector);
        wStateCollection.putProperty("isIconBased", new Boolean(_iconBased));
        wStateCollection.putProperty("id", new Integer(_id));
        wStateCollection.putProperty("subid", new Integer(_subid));
        wStateCollection.putProperty("quick", new Boolean(_quick));
        wStateCollection.putProperty("lastMillis", new Long(_lastMillis));

        // List fields are stored as properties on the array, and each predicate is stored as a
        // PropertySet element.
        for( int i = 0; i < size(); i++ )
        {
            ExpressionPredicate predicate =  (ExpressionPredicate)(this.at(i));

            PropertySet ps = new PropertySet();

            ps.putProperty("function", predicate.function());
            ps.putProperty("attribute", predicate.attribute());
            ps.putProperty("table_name", predicate.tableName());
            ps.putProperty("oper", predicate.oper());

            ps.putProperty("visual_operator", predicate.visualOperator());

            ps.putProperty("connector", predicate.connector());

            ps.putProperty("formatter", predicate.formatter());
            ps.putProperty("sql", predicate.SQL());
            ps.putProperty("converted_value", predicate.convertedValue());
            ps.putProperty("caption", predicate.captionName());

            ps.putProperty("value", predicate.value());

            wStateCollection.add(ps);
        }

        return( wStateCollection );
    }

    public void restoreStateFromPBased(MutablePBased stateAsPBased) throws Exception
    {
        // Expects a PBasedArray laid out as exportPersistedStateAsPBased writes it.
        PBasedArray pBArray = (PBasedArray)stateAsPBased;

        _connector  = (String)pBArray.getProperty("connector");
        _desc       = (String)pBArray.getProperty("description");
        // isIconBased, id and subid must be present, or unboxing null throws NullPointerException.
        _iconBased  = (Boolean)pBArray.getProperty("isIconBased");
        // Older states may lack "quick"; fall back to the icon-based flag
        Boolean quick = (Boolean)pBArray.getProperty("quick");
        _quick      = (quick != null) ? quick.booleanValue() : _iconBased;
        _id         = (Integer)pBArray.getProperty("id");
        _subid      = (Integer)pBArray.getProperty("subid");

        // Restored predicates are appended after any already in the list. Nothing is cleared
        // first.
        for( int intIdx = 0, intCnt = pBArray.size(); intIdx < intCnt; intIdx++ )
        {
            PropertySet    propSet = (PropertySet)pBArray.at(intIdx);
            ExpressionPredicate p = new ExpressionPredicate((String)propSet.getProperty("function"),
                                                            (String)propSet.getProperty("attribute"),
                                                            (String)propSet.getProperty("oper"),
                                                            (String)propSet.getProperty("value"),
                                                            (String)propSet.getProperty("connector"));

            // A missing value and an empty string both leave the predicate's own default in place.
            String temp = (String)propSet.getProperty("table_name");
            if(temp != null && temp.length() > 0)
            {
                p.setTableName(temp);
            }

            temp = (String)propSet.getProperty("visual_operator");
            if(temp != null && temp.length() > 0)
            {
                p.setVisualOperator(temp);
            }

            temp = (String)propSet.getProperty("formatter");
            if(temp != null && temp.length() > 0)
            {
                p.setFormatter(temp);
            }

            temp = (String)propSet.getProperty("sql");
            if(temp != null && temp.length() > 0)
            {
                p.setSQL(temp);
            }

            temp = (String)propSet.getProperty("converted_value");
            if(temp != null && temp.length() > 0)
            {
                p.setConvertedValue(temp);
            }

            temp = (String)propSet.getProperty("caption");
            if(temp != null && temp.length() > 0)
            {
                p.setCaptionName(temp);
            }

            add(p);
        }
    }
}
