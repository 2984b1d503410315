/*
 * Tests whether a property-based object matches a template. Every name in the inherited property
 * list must be present in the candidate, and every property in the template set must have an equal
 * value there. String values are resolved before they are compared. When a string still differs
 * but contains a colon, the comparison is retried with the text from its last colon removed, so a
 * versioned id can match its unversioned form.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.NamedAttributeHelper;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Enumeration;

public final class VersionedObjectMatchPredicate extends PBasedMatchPredicate
{
    public static final String copyright = FW_Globals.IBMCopyright;

    static Unit unit = null;
    
    static 
    {
        unit = new Unit("VersionedObjectMatchPredicate","candle.fw.model","1.1");
    }

    public VersionedObjectMatchPredicate(PBased b)
    {
        super(b);
    }

    public boolean execute(java.lang.Object o)
    {
        final Function function = unit.entry(entryOf.Public, "execute(Object)");
        
        boolean rc = true;

        // A null candidate is rejected with NullPointerException instead of returning false.
        if(o == null)
            throw new NullPointerException();

        // The template object itself always matches, without inspecting any properties.
        if(compareSet == o)
           return true;

        if(o instanceof PBased)
        {
            PBased pb = (PBased)o;

            // Presence check only: each listed name must exist in the candidate, whatever its
            // value.
            if(propertyList != null)
            {
                for(int i = 0; i < propertyList.length; i++)
                    if(!pb.containsProperty(propertyList[i]))
                        return false;

            }

            // Without a template set, any PBased that passed the presence check matches.
            if(compareSet != null)
            {
                // A candidate with no properties, or with fewer than the template, cannot hold
                // every template value, so it fails before any value is read. For example, a
                // template of 3 properties against a candidate of 2 gives false here.
                if((pb.propertyCount() <= 0) || 
                    (pb.propertyCount() < compareSet.propertyCount()))
                {
                    rc = false;
                    return function.exitFunction(rc);
                }

                Enumeration _enum = compareSet.propertyElements();
                PropertyElement pe = null;
                Object value = null;
                String key = null;
                while(_enum.hasMoreElements())
                {
                    pe = (PropertyElement)_enum.nextElement();
                    key = pe.getName();

                    // The candidate's value is looked up under the template's property name, and
                    // strings are compared in resolved form.
                    value = pb.getProperty(key);
                    if(value instanceof String)
                        value = NamedAttributeHelper.resolveText((String)value);

                    // A null value, whether absent or resolved to null, fails the match.
                    if(value == null)
                    {
                        rc = false;
                        return function.exitFunction(rc);
                    }

                    // A candidate "NODE:A:2" against template "NODE:A" fails equals, is retried as
                    // "NODE:A" and passes. A non-string or colon-free mismatch fails at once. Only
                    // the candidate side is stripped.
                    if(!value.equals(pe.getValue()))
                    {
                        // Retry the comparison with the version suffix stripped from the id
                        if( value instanceof String && value.toString().indexOf(":") >= 0)
                        {
                            String valueWithoutVer = removeIdVersion((String)value);
                            if ( function.isTracing(classOf.Detail))
                            {
                                function.print("Navigator item " +value + " was not found. ");
                                function.print("Trying another search for " + valueWithoutVer + " node.  "+
                                    "Be aware, there might be a problem with link filtering.");
                                
                            }
                            if (! valueWithoutVer.equals(pe.getValue()))
                            {
                                rc = false;
                                return function.exitFunction(rc);
                            }
                        }
                        else
                        {
                            rc = false;
                            return function.exitFunction(rc);
                        }
                    }
                }
            }
            else
            {
                return true;
            }
        }
        else
        {
            // Objects that are not PBased never match.
            rc = false;
        }

        return function.exitFunction(rc);
    }
    
 

    /**
     * Cuts at the last colon only, so "A:B:3" becomes "A:B"; text without a colon comes back
     * unchanged.
     */
    private String removeIdVersion(String itmId)
    {       
            String tmp= itmId;
            if(tmp.indexOf(":") >= 0)
            {
                String parsed = tmp.substring(0,tmp.lastIndexOf(":"));
                return parsed;
            }
            return tmp;
    }

}
