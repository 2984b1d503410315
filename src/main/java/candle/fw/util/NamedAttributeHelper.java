package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.MutablePBased;
import candle.fw.model.PBased;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Latin1DocumentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * This provides access to some fixed element names declared as public constants in
 * a subclass of a PBased class.
 *
 */
public class NamedAttributeHelper
{
    public static final String copyright = FW_Globals.IBMCopyright;
    
    static final Unit unit = new Unit("NamedAttributeHelper", "candle.fw.util", "1.4");
    
    /**
     * The same attribute keys the getters and putters below use; isException reports membership.
     */
    private static final String[] naList = { "-1023", "-4210", "-4205", "-1022",
                                             "-4224", "-4234" };
    /**
     * Used as a set: each key maps to itself and only containsKey is read.
     */
    private static final Map   naExceptions = new HashMap();
    
    static{ for (int i=0; i < naList.length; i++){ naExceptions.put(naList[i], naList[i]); } };
    
    private static final char ID_SEP = ':';
    /**
     * With the prefix "Kxx:", ID_PREFIX_LENGTH is 4 and ID_SEP_POS is 3.
     */
    private static final String ID_PREFIX = "Kxx" +ID_SEP;      // form of a message (text) resource identifier
    
    private static final int ID_PREFIX_LENGTH = (NamedAttributeHelper.ID_PREFIX).length();
    private static final int ID_SEP_POS       = ID_PREFIX_LENGTH - 1;
    
    /**
     * Tests for a name which fails isNonAttributeName() test
     *
     * @param name
     *
     * @return true or false
     */
    public static final boolean isException(String name){
        // Null is not among the keys, so isException(null) returns false.
        return naExceptions.containsKey(name);
    }
    
    
    /**
     * Returns the DESCRIPTION
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getDESCRIPTION(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-1023", false, "getDESCRIPTION(PBased)");
    }
    
    
    /**
     * Returns the DESCRIPTION or the given defaultDESCRIPTION if the DESCRIPTION is null
     *
     * @param pb
     * @param defaultDESCRIPTION
     *
     * @return <code>String</code>
     */
    public static final String getDESCRIPTION(PBased pb, String defaultDESCRIPTION){
        String desc = NamedAttributeHelper.getDESCRIPTION(pb);
        
        return (desc != null ? desc : defaultDESCRIPTION);
    }
    
    
    /**
     * Returns the FOOTER_TEXT
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getFOOTER_TEXT(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4210", false, "getFOOTER_TEXT(PBased)");
    }
    
    
    /**
     * Returns the FOOTER_TEXT. If the FOOTER_TEXT is undefined, look up the
     * parent PBased hierarchy until either,
     *    - a PBased defines the FOOTER_TEXT
     *    - the parent is null
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getFOOTER_TEXTorOverride(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4210", true, "getFOOTER_TEXTorOverride(PBased)");
    }
    
    
    /**
     * Returns the FOOTER_TEXT or the given defaultFOOTER_TEXT if the FOOTER_TEXT is null
     *
     * @param pb
     * @param defaultFOOTER_TEXT
     *
     * @return <code>String</code>
     */
    public static final String getFOOTER_TEXT(PBased pb, String defaultFOOTER_TEXT){
        String footer = NamedAttributeHelper.getFOOTER_TEXT(pb);
        
        return (footer != null ? footer : defaultFOOTER_TEXT);
    }
    
    
    /**
     * Returns the HEADER_TEXT
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getHEADER_TEXT(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4205", false, "getHEADER_TEXT(PBased)");
    }
    
    
    /**
     * Returns the HEADER_TEXT. If the HEADER_TEXT is undefined, look up the
     * parent PBased hierarchy until either,
     *    - a PBased defines the HEADER_TEXT
     *    - the parent is null
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getHEADER_TEXTorOverride(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4205", true, "getHEADER_TEXTorOverride(PBased)");
    }
    
    
    /**
     * Returns the NAME
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getNAME(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-1022", false, "getNAME(PBased)");
    }
    
    
    /**
     * Returns the NAME or the given defaultNAME if the NAME is null
     *
     * @param pb
     * @param defaultNAME
     *
     * @return <code>String</code>
     */
    public static final String getNAME(PBased pb, String defaultNAME){
        String name = NamedAttributeHelper.getNAME(pb);
        
        return (name != null ? name : defaultNAME);
    }
    
    /**
     * Returns the NAME. If the NAME is undefined, look up the
     * parent PBased hierarchy until either,
     *    - a PBased defines the NAME
     *    - the parent is null
     *
     * @param pb
     * @return <String>
     */
    public static final String getNAMEorOverride(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-1022", true, "getNAMEorOverride(PBased)");
    }
    
    
    /**
     * Returns the XAXIS_TITLE_TEXT
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getXAXIS_TITLE_TEXT(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4224", false, "getXAXIS_TITLE_TEXT(PBased)");
    }
    
    
    /**
     * Returns the XAXIS_TITLE_TEXT. If the XAXIS_TITLE_TEXT is undefined, look up the
     * parent PBased hierarchy until either,
     *    - a PBased defines the XAXIS_TITLE_TEXT
     *    - the parent is null
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getXAXIS_TITLE_TEXTorOverride(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4224", true, "getXAXIS_TITLE_TEXTorOverride(PBased)");
    }
    
    
    /**
     * Returns the YAXIS_TITLE_TEXT
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getYAXIS_TITLE_TEXT(PBased pb){
        return NamedAttributeHelper.getNamedAttribute(pb, "-4234", false, "getYAXIS_TITLE_TEXT(PBased)");
    }
    
    
    /**
     * Returns the YAXIS_TITLE_TEXT. If the YAXIS_TITLE_TEXT is undefined, look up the
     * parent PBased hierarchy until either,
     *    - a PBased defines the YAXIS_TITLE_TEXT
     *    - the parent is null
     *
     * @param pb
     *
     * @return <code>String</code>
     */
    public static final String getYAXIS_TITLE_TEXTorOverride(PBased pb)
    {
        return NamedAttributeHelper.getNamedAttribute(pb, "-4234", true, "getYAXIS_TITLE_TEXTorOverride(PBased)");
    }
    
    
    /**
     * Either gets the local property or starts at root and looks for the first PBased
     * with a non-null value for the local property.  Resolvesthe value as a key into a
     * message bundle if it is a String which starts with a prefix: Kxx:
     */
    private static final String getNamedAttribute(PBased pb, String attrName, boolean searchParents, String entryName){
        Function function = unit.entry(entryOf.Public, entryName);
        
        // A null pb throws NullPointerException. A non-String property value throws
        // ClassCastException. The two-argument getProperty is the form used when parents are
        // searched.
        String attrValue =  ( (searchParents ? (String) pb.getProperty(attrName, true) : (String) pb.getProperty(attrName)));
        
        return (String) function.exitFunction(NamedAttributeHelper.resolveText(attrValue));
    }
    
    
    /**
     *
     * If textOrKey is a String that starts with 'Kxx:', the text being
     * resolved  is used as a lookup key in the message bundle and the
     * resulting text is returned.  Otherwise, textOrKey is returned
     *
     * @param textOrKey
     * @return <code>String</code>
     */
    public static final String resolveText(String textOrKey){
        Function function = unit.entry(entryOf.Public, "resolveText(String)");
        
        // if the text contains ANY non-latin 1 character, we'll consider it to already be resolved text
        if (textOrKey != null && Latin1DocumentFilter.containsNonLatin1Chars(textOrKey) > -1){
            if (function.isTracing(classOf.Detail)){
                function.print("Text <" + textOrKey + "> is already resolved.");
            }
            
            return (String) function.exitFunction(textOrKey);
        }
        
        if (NamedAttributeHelper.containsID(textOrKey)){
            // A null or empty bundle result keeps the key itself as the returned text.
            String localizedText = BundleManager.getString(textOrKey);
            
            if (localizedText != null && localizedText.length() > 0){
                textOrKey = localizedText;
            }
        }
        
        // A null argument comes back as null.
        return (String) function.exitFunction(textOrKey);
    }
    

    /**
     * Test for String starts with "Kxx:"
     * @param textOrKey
     * @return
     */
    public static final boolean containsID(String textOrKey) {
        // Only the length and the character at index 3 are tested; the first three characters are
        // not compared. "ABC:1" matches, while "Kxx:" alone does not because its length is not
        // above 4.
        return (textOrKey != null  &&
            textOrKey.length() > ID_PREFIX_LENGTH  &&  textOrKey.charAt(ID_SEP_POS) == ID_SEP);
    }
    
    
    /**
     * Resolves textOrKey by looking up in bundle, applies the parmValues as parameter substitution
     *
     * @param textOrKey
     * @param parmValues
     */
    public static final String resolveText(String textOrKey, Object[] parmValues){
        Function function = unit.entry(entryOf.Public, "resolveText(String, params)");
        
        // if the text contains ANY non-latin 1 character, we'll consider it to already be resolved text
        if (textOrKey != null && Latin1DocumentFilter.containsNonLatin1Chars(textOrKey) > -1){
            if (function.isTracing(classOf.Detail)){
                function.print("Text <" + textOrKey + "> is already resolved.");
            }
            
            return (String) function.exitFunction(textOrKey);
        }
        
        if (NamedAttributeHelper.containsID(textOrKey)){
            // Parameters are substituted only when the key resolves. Text that is not an
            // identifier is returned without substitution.
            String localizedText = BundleManager.getString(textOrKey, parmValues);
            
            if (localizedText != null && localizedText.length() > 0){
                textOrKey = localizedText;
            }
        }
        
        return (String) function.exitFunction(textOrKey);
    }
    
    
    /**
     * @param pb
     * @param text
     */
    public static final void putDESCRIPTION(MutablePBased pb, String text){
        NamedAttributeHelper.putNamedAttribute(pb, "-1023", text, "putDESCRIPTION(PBasedModel,String)");
    }
    
    
    /**
     * @param pb
     * @param text
     */
    public static final void putFOOTER_TEXT(MutablePBased pb, String text){
        NamedAttributeHelper.putNamedAttribute(pb, "-4210", text, "putFOOTER_TEXT(PBasedModel,String)");
    }
    
    
    /**
     * @param pb
     * @param text
     */
    public static final void putHEADER_TEXT(MutablePBased pb, String text){
        NamedAttributeHelper.putNamedAttribute(pb, "-4205", text, "putHEADER_TEXT(PBasedModel,String)");
    }
    
    
    /**
     * @param pb
     * @param text
     */
    public static final void putNAME(MutablePBased pb, String text){
        NamedAttributeHelper.putNamedAttribute(pb, "-1022", text, "putNAME(PBasedModel,String)");
    }
    
    
    /**
     * @param pb
     * @param text
     */
    public static final void putXAXIS_TITLE_TEXT(MutablePBased pb, String text){
        NamedAttributeHelper.putNamedAttribute(pb, "-4224", text, "putXAXIS_TITLE_TEXT(PBasedModel,String)");
    }
    
    
    /**
     * @param pb
     * @param text
     */
    public static final void putYAXIS_TITLE_TEXT(MutablePBased pb, String text){
        NamedAttributeHelper.putNamedAttribute(pb, "-4234", text, "putYAXIS_TITLE_TEXT(PBasedModel,String)");
    }
    
    
    /**
     * If the given text is a pre-existing key in the resource bundle for the
     * named attribute property, then that key is used as the value to to the
     * named attribute property in the PBased, otherwise the given text is used
     * as the value.
     *
     * @param pb
     * @param text
     */
    private static final void putNamedAttribute(MutablePBased pb, String name, String text, String entryName){
        Function function = unit.entry(entryOf.Public, entryName);
        // This reads the local property only, without the parent search.
        String prevValue =  ((String) pb.getProperty(name));
        
        // If the new text equals what the stored key resolves to, the key is stored again instead
        // of the literal text, so the attribute stays localized. When prevValue is an identifier,
        // a null text throws NullPointerException.
        if (NamedAttributeHelper.containsID(prevValue) && text.equals(BundleManager.getString(prevValue))){
            text = prevValue;
        }
        
        // Any other value replaces the stored one, including a key that was stored before.
        pb.putProperty(name, text);
        
        function.exitFunction(text);
    }
    
}
