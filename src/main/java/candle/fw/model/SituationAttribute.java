package candle.fw.model;

import java.util.Hashtable;

/**
 * <B>Public API</B><br>
 * <P>
 *   A SituationAttribute is a specialized type of Attribute object used
 *   to reference an AgentFW Situation. The SituationAttribute contains the
 *   following information:
 * </P>
 * <ul>
 * <li> The name of the situation to be referenced.
 *
 * <li> The name of the node where the situation is being evaluated. This
 *      may be a hub or agent name. This field is optional and when left
 *      unspecified the set of all situations of the specified name (situ
 *      being evaluated on all nodes) is specified.
 *
 * <li> The objectName always contains the text "*SITUATION".
 *
 * <li> The attributeName is the same as the situationName as specified.
 *
 * <li> The <code>derivedName</code> property will be common amongst all objects that
 *      are initialized with the same counterName, and attributeName.
 * </ul>

 *
 * </p>
 */
public class SituationAttribute extends Attribute {

    private static final String IBMCopyright = candle.fw.FW_Globals.IBMCopyright;

    static candle.kjr.trace.Unit unit = new candle.kjr.trace.Unit("SituationAttribute" , "candle.fw.model", "1.5");

    private boolean         isCorrelated = false;
    /**
     * Shared by all instances and keyed by situation name. Entries are only added here, never
     * removed.
     */
    private static Hashtable sitInfo = new Hashtable(); // Cache

    static {
        candle.kjr.util.SingletonManager.add((Object) sitInfo);
    }

    private static final String SIT_TABLE = "*SITUATION";

    /**
     * <P>
     * <B>Public API</B><br>
     * Constructor for a SituationAttribute.
     * The specification takes one of two forms. For example:
     * <br>
     * <ul>
     * <li>Situation Name         -- <code>Situation1</code>
     * <li>Situation@&lt;HubName&gt;   -- <code>Situation2@Hub_Albertville </code>
     * </ul>
     * <br>
     * The first example specifies all instances of <b>Situation1</b>
     * (globally), and the second example specified the instance of
     * Situation2 on the specified hub.
     * </p>
     * @param spec    a specification for the situation, can be either a
     *                situation name, or a situation name followed by a
     *                remote or local hub name (see above).
     */
    public SituationAttribute (String spec) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "SituationAttribute(String)");
        String   sitName = "", node = "";
        StringBuffer desc = new StringBuffer();

        // The spec is split at the first "@" only. An "@" at index 0 is not a separator, so "@X"
        // becomes a plain situation name.
        int atIndex = spec.indexOf("@");

        if (atIndex > 0) {
            sitName  = spec.substring(0, atIndex);
            node     = spec.substring(atIndex+1);
            // Example: "Sit1@HubA" gives sitName "Sit1", node "HubA" and description
            // "Sit1\n@HubA", and marks the attribute as correlated.
            desc.append(sitName).append('\n').append("@").append(node);
            isCorrelated = true;
        } else {
           sitName = spec;
           desc.append(sitName);
        }

        // For "Sit1" this builds "*SITUATION.Sit1".
        StringBuffer x = new StringBuffer(SituationAttribute.SIT_TABLE); x.append(".").append(sitName);

        //
        // Save the base attribute values
        //

        putProperty("-1022",               sitName);
        putProperty("-1020",               x.toString());
        putProperty("-16009",              desc.toString());
        putProperty("-16002",              SituationAttribute.SIT_TABLE);
        putProperty("-16000",              sitName);
        putProperty("-16003",              sitName);
        putProperty("-16005",              new Long(4L));
        putProperty("-16006",              new Long(1L));

        // The defaults above are set first. The lookup result overrides the affinity and replaces
        // "-16002" only with a non-null value.
        PropertySet setInfo = getSitInfo(sitName);

        if (setInfo != null) {
            setAffinity((String) setInfo.getProperty("-1032"));
            String tmp = (String) setInfo.getProperty("-16002"); // value from server
            if (tmp != null) {
                putProperty("-16002", tmp);
            }
        } else {
            // A failed lookup leaves no cache entry, so the global affinity is used and the next
            // construction with this name queries again.
            setAffinity(candle.kjr.util.Affinity.globalAffinity().toString());
        }

        // NODE is stored only for a non-empty node. A spec ending in "@" is marked correlated but
        // has no NODE property.
        if (node.length() > 0) {
            putProperty("NODE", node);
        }

        trace.exit();
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Constructor for a SituationAttribute, specifying the sit name and node.
     * </p>
     * @param sitName    the name of the situation
     * @param node       the node
     */
    public SituationAttribute (String sitName, String node) {
        // A null node becomes the text "null" in the spec. An empty sitName puts "@" at index 0,
        // so the whole spec is treated as the situation name.
        this(sitName + "@" + node);
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Assigns a new affinity to this <code>SituationAttribute</code>.
     * This method overrides the default affinity assigned by this
     * <code>SituationAttribute</code> constructor. A null value is ignored.
     *
     * @param affinityValue  the affinity value to set.
     * </p>
     */
    public void setAffinity (String affinityValue) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "setAffinity(String)");
        // A null value leaves the previous affinity in place.
        if (affinityValue != null) {
            putProperty("-16004", affinityValue);
        }
        trace.exit();
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Gets the name of the situation.
     * </p>
     * @return the situation name, or null if none was found
     */
    
    public String sitName() {
        return (String) getProperty("-1022");
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Gets the node
     * </p>
     * @return the node (hub or agent), or null if none was found. If the
     * SituationAttribute does not have an associated node, this value will
     * be null.
     */
    public String atNode() {
        return (String) getProperty("NODE");
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Gets the description of the SituationAttribute object. If a
     * description has been assigned to this attribute, then that
     * is the value returned by this method. Otherwise a default
     * description is returned.
     * </p>
     * @return the description for this attribute.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("Sit Attribute: ");
        String desc = (String) getProperty("-16009");

        if (desc != null && desc.length() > 0) {
            // The description contains a newline between the name and the node, so control
            // characters are stripped before display.
            buf.append(candle.fw.FW_Utility.removeControlCharacters(desc));
        } else {
            buf.append(super.toString());
        }

        return buf.toString();
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Returns true if this is a correlated situation, false otherwise
     * </p>
     * @return true if correlated, or false otherwise
     */
    public final boolean isCorrelated() {
        return isCorrelated;
    }

    /**
     * <B>Public API</B><br>
     * <p>
     * Returns the fully qualified name of the SituationAttribute:
     * the situation attribute prefix followed by the situation name
     * and, for a correlated situation, "@" and the node.
     * </p>
     * @return a String representing the fully qualified name of the
     * special attribute.
     */
    public String fullyQualifiedName() {
        // Example: for "Sit1@HubA" this is the inherited prefix followed by "Sit1@HubA".
        StringBuffer buf = new StringBuffer(SIT_ATTRIBUTE_PREFIX);
        buf.append(sitName());

        if (isCorrelated) {
            buf.append("@").append(atNode());
        }

        return buf.toString();
    }

    //
    // Private methods
    //

    private PropertySet getSitInfo(String sitName) {
        candle.kjr.trace.Function trace = unit.entry(candle.kjr.trace.entryOf.Public, "getSitInfo(String)");
        PropertySet sitAttribRep = null; // Cache

        Object tmp = sitInfo.get(sitName);
        if (tmp == null) {
            try {
                // Runs a request through RequestFactory and waits for its result on the calling
                // thread. Any failure, including a missing or wrongly typed result, falls into the
                // catch below.
                PBasedRequest req = RequestFactory.makeRequest(
                    "SITUATION", 0, "", sitName);

                req.execute();

                PBasedModel addr = (PBasedModel) req.getResult();
                sitAttribRep = new PropertySet();

                String affVal = (String) addr.getProperty("-1032");

                // Falls back to the global affinity, so every cached entry has a "-1032" value.
                if (affVal == null) {
                    affVal = candle.kjr.util.Affinity.globalAffinity().toString();
                }
                sitAttribRep.putProperty("-1032", affVal);

                String name = (String) addr.getProperty("-16002");
                if (name != null) {
                    sitAttribRep.putProperty("-16002", name);
                }
                // Two constructors missing the cache at the same time both run the query, and the
                // later put replaces the earlier one.
                sitInfo.put(sitName, sitAttribRep);

                if (trace.isTracing(candle.kjr.trace.classOf.Detail)) {
                    trace.print("Added: Situation data for: " + sitName +
                           ", to SituationAttributeInfo Cache");
                }
            } catch (Exception e) {
                // The failure is only traced and null is returned. Nothing is cached, so a later
                // call retries.
                if (trace.isTracing(candle.kjr.trace.classOf.Error)) {
                    trace.print("Exception while retrieving Situation " + sitName);
                    trace.print(e.toString());
                }
            }
        } else {
            if (trace.isTracing(candle.kjr.trace.classOf.Detail)) {
                trace.print("Situation data for: " + sitName +
                       ", retrieved from SituationAttributeInfo Cache");
            }

            sitAttribRep = (PropertySet) tmp;
        }

        return (PropertySet) trace.exitFunction(sitAttribRep);
    }
}
