/*
 * Supplies English display text for keys used by event and table views, as a list resource bundle.
 * It also exposes one shared Bundle wrapper, created on first request and registered with the
 * bundle and singleton managers. Keys fall into three kinds: plain labels whose text equals the
 * key, attribute keys of the form TABLE.ATTRIBUTE that map to column headings, and enumeration
 * keys of the form ATTRIBUTE.ENUM.code that map a raw code to its label. The class reports a fixed
 * integer version, so callers holding it as Versioned can compare it with other versions.
 */
package candle.fw.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.util.ListResourceBundle;

/**
 * Lookups go through the standard ResourceBundle methods, which read the table returned by
 * getContents. A key absent from the table makes getString throw MissingResourceException unless a
 * parent bundle supplies it.
 */
public class DocKcjBundle extends java.util.ListResourceBundle implements Versioned
{
	/**
	 * Passed as the Bundle's id when getBundle creates and registers the shared wrapper.
	 */
	private final static String BUNDLE_ID	  = "dockcj";
	/**
	 * Equals this class's fully qualified name and is passed to the Bundle constructor together
	 * with the id.
	 */
	private final static String BUNDLE_NAME	= "candle.fw.resources.DocKcjBundle";
	
	/**
	 * Fixed version built from 100; getVersion and compareVersion both delegate to this one
	 * instance.
	 */
	private final static IntegerVersion version =  new IntegerVersion(100);
	
    /**
     * Returns the shared static table itself, not a copy, so callers must not modify its rows.
     */
    @Override
    public Object[][] getContents()
    {
        return  contents;
    }

    /**
     * Each row is a {key, text} pair, with the String key first. Enumeration rows append .ENUM.
     * and the raw code to an attribute key, so code 30 of KFWTSIT.EA_SEVERITY_TEP is found under
     * "KFWTSIT.EA_SEVERITY_TEP.ENUM.30" and reads "Warning". Codes are table-specific: "Fatal" is
     * 100 in the situation list but 60 for common events. A repeated key would let one row replace
     * the other, so new keys must be unique.
     */
    private static final Object [][] contents =
    {
    		{"State Name","State Name"},
    		{"Severity","Severity"},
      		{"Object Id","Object Id"},
      		{"Object Type","Object Type"},
      		{"Object Name","Object Name"},
      		{"Action","Action"},
      		{"Nop","Nop"},
      		{"Add","Add"},
      		{"Remove","Remove"},
      		{"Acknowledged","Acknowledged"},
      		{"False","False"},
      		{"True","True"},
      		{"State Acknowledged","State Acknowledged"},
      		{"State Severity","State Severity"},
      		{"Context Id","Context Id"},
      		{"Unavailable","Unavailable"},
      		{"Avialable","Avialable"},
      		{"Name","Name"},
      		{"User","User"},
      		{"Signal","Signal"},
      		{"Entity Id","Entity Id"},
      		{"Entity Type","Entity Type"},
      		{"Node Id","Node Id"},
      		{"Node Type","Node Type"},
      		{"Parent Id","Parent Id"},
      		{"Parent Type","Parent Type"},
      		{"Remove_Topology","Remove_Topology"},
      		{"Update_Node","Update_Node"},
      		{"Update_Branch","Update_Branch"},
      		{"Update_Topology","Update_Topology"},
        {"TABLENAME","TABLENAME"},
        {"PARMA","PARMA"},
        {"PERMISSION","PERMISSION"},
        {"AFFECTSPERMISSION","AFFECTSPERMISSION"},
        {"SITNAME","SITNAME"},
        {"AFFINITIES","AFFINITIES"},
        {"STATE","STATE"},
        {"ENABLED","ENABLED"},
        {"EXCLUDED","EXCLUDED"},
        {"SOUNDFILE","SOUNDFILE"},
        {"FILENAME","FILENAME"},
        {"FILEAPPL","FILEAPPL"},
        {"PROJ","PROJ"},
        {"APPL","APPL"},
        {"TIMEON","TIMEON"},
        {"USERID","USERID"},
        {"IPADDR","IPADDR"},
        {"IOR","IOR"},
        {"TIMEOFF","TIMEOFF"},
        {"REASON","REASON"},
        {"Target Command Node","Target Command Node"},
        {"Command Result Code","Command Result Code"},
        {"Command Result Message","Command Result Message"},

      // assorted attribute headings for table views
      {"Age","Age"},
      {"Impact","Impact"},
        {"Status","Status"},
      {"Source","Source"},
      {"Opened","Opened"},
      {"Type","Type"}, 

      // Attribute names(keys) and labels(names) for an event view for universal message events
      {"UNIVERSALMESSAGEEVENT.SEVERITY","Severity"},
      {"UNIVERSALMESSAGEEVENT.CATEGORY","Category"},
      {"UNIVERSALMESSAGEEVENT.MESSAGE","Message"},
      {"UNIVERSALMESSAGEEVENT.ORIGINNODE","Origin Node"},
      {"UNIVERSALMESSAGEEVENT.TIMESTAMP","Time Stamp"},

      // Attribute names(keys) and labels(names) for an event view for ITM situation events
      {"KFWTSIT.EA_UID", "UID"},
      {"KFWTSIT.EA_UUID", "UUID"},
      {"KFWTSIT.EA_DELTASTAT", "Status"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.A", "Acknowledged"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.D", "Deleted"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.E", "Reopened"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.F", "Expired"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.N", "Closed"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.P", "Stopped"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.S", "Started"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.X", "Problem"},
      {"KFWTSIT.EA_DELTASTAT.ENUM.Y", "Open"},
      {"KFWTSIT.EA_NODE", "Node"},
      {"KFWTSIT.EA_ATOMIZE", "Display Item"},
      {"KFWTSIT.EA_ORIGINNODE", "Source"},
      {"KFWTSIT.EA_GBLTMSTMP", "Opened"},
      {"KFWTSIT.EA_LCLTMSTMP", "Local Timestamp"},
      {"KFWTSIT.EA_LOCFLAG", "LocFlag"},
      {"KFWTSIT.EA_SITNAME", "Situation Name"},
      {"KFWTSIT.EA_TYPE", "Type"},
      {"KFWTSIT.EA_TYPE.ENUM.0", "Sampled"},
      {"KFWTSIT.EA_TYPE.ENUM.1", "Pure"},
      {"KFWTSIT.EA_TYPE.ENUM.2", "Hub"},
      {"KFWTSIT.EA_AFFINITIES", "Affinities"},
      {"KFWTSIT.EA_OWNER", "Owner"},
      {"KFWTSIT.EA_SEVERITY_TEP", "Severity"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.100", "Fatal"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.15", "Unknown"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.25", "Informational"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.27", "Harmless"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.30", "Warning"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.40", "Minor"},
      {"KFWTSIT.EA_SEVERITY_TEP.ENUM.90", "Critical"},
      {"KFWTSIT.EA_SEVERITY_TEC", "TEC Severity"},
      {"KFWTSIT.EA_MOBJ", "MOBJ"},
      {"KFWTSIT.EA_HUBCMS", "HUBCMS"},
      {"KFWTSIT.EA_PATHNAME", "Pathname"},
      {"KFWTSIT.EA_CLSTMSTMP", "Close Time"},
      {"KFWTSIT.EA_TRANSOWNER", "Transfer Owner"},
      {"KFWTSIT.EA_LUTMSTMP", "Last Update Time"},
      {"KFWTSIT.EA_EXPINT", "Expiration Interval"},
      {"KFWTSIT.EA_EXPTMSTMP", "Expiration Time"},
      {"KFWTSIT.EA_CLSIND", "Close Indicator"},
      {"KFWTSIT.EA_MISC", "Misc"},
      {"KFWTSIT.EA_GROUPID", "Group ID"},
      {"KFWTSIT.EA_REFID", "Reference ID"},
      {"KFWTSIT.EA_IMPACT", "Impact"},
      
      // Attribute names(keys) and labels(names) for the common event view headers
      {"TABLE.COMMONEVENT.OBJECT","Federated Event Sources"},
      {"COMMONEVENT.CONNECTORID","Connector ID"},
      {"COMMONEVENT.CONNECTORNAME","Connector Name"},
      {"COMMONEVENT.CONNECTORKEY","Connector Key"},
      {"COMMONEVENT.CACHEACTION","Cache Action"},
      {"COMMONEVENT.CACHEACTION.ENUM.0","NoAction"},
      {"COMMONEVENT.CACHEACTION.ENUM.1","Add"},
      {"COMMONEVENT.CACHEACTION.ENUM.2","Update"},
      {"COMMONEVENT.CACHEACTION.ENUM.3","Delete"},
      {"COMMONEVENT.EVENTREPOSITORY","Repository"},
      {"COMMONEVENT.EVENTREPOSITORY.ENUM.C","CEI"},
      {"COMMONEVENT.EVENTREPOSITORY.ENUM.F","FILE"},
      {"COMMONEVENT.EVENTREPOSITORY.ENUM.I","ITM"},
      {"COMMONEVENT.EVENTREPOSITORY.ENUM.O","OMNIbus"},
      {"COMMONEVENT.EVENTREPOSITORY.ENUM.T","TEC"},
      {"COMMONEVENT.EVENTREPOSITORY.ENUM.Z","Unknown"},
      {"COMMONEVENT.STATUS","Status"},
      {"COMMONEVENT.STATUS.ENUM.A","Acknowledged"},
      {"COMMONEVENT.STATUS.ENUM.D","Deleted"},
      {"COMMONEVENT.STATUS.ENUM.E","Reopened"},
      {"COMMONEVENT.STATUS.ENUM.N","Closed"},
      {"COMMONEVENT.STATUS.ENUM.P","Stopped"},
      {"COMMONEVENT.STATUS.ENUM.R","Response"},
      {"COMMONEVENT.STATUS.ENUM.S","Started"},
      {"COMMONEVENT.STATUS.ENUM.X","Problem"},
      {"COMMONEVENT.STATUS.ENUM.Y","Open"},
      {"COMMONEVENT.STATUS.ENUM.Z","Unknown"},
      {"COMMONEVENT.SEVERITY","Severity"},
      {"COMMONEVENT.SEVERITY.ENUM.0","Unknown"},
      {"COMMONEVENT.SEVERITY.ENUM.10","Informational"},
      {"COMMONEVENT.SEVERITY.ENUM.20","Harmless"},
      {"COMMONEVENT.SEVERITY.ENUM.30","Warning"},
      {"COMMONEVENT.SEVERITY.ENUM.40","Minor"},
      {"COMMONEVENT.SEVERITY.ENUM.50","Critical"},
      {"COMMONEVENT.SEVERITY.ENUM.60","Fatal"},
      {"COMMONEVENT.TIMECREATED","Time Created"},
      {"COMMONEVENT.TIMEMODIFIED","Time Modified"},
      {"COMMONEVENT.SOURCE","Source"},
      {"COMMONEVENT.EVENTTYPE","Type"},
      {"COMMONEVENT.EVENTTYPE.ENUM.0","Sampled"},
      {"COMMONEVENT.EVENTTYPE.ENUM.1","Pure"},
      {"COMMONEVENT.EVENTTYPE.ENUM.2","Hub"},
      {"COMMONEVENT.NAME","Name"},
      {"COMMONEVENT.DISPLAYITEM","Display Item"},
      {"COMMONEVENT.OWNER","Owner"},
      {"COMMONEVENT.MESSAGE","Message"},
      {"COMMONEVENT.INCIDENTID","Incident ID"},
      {"COMMONEVENT.EXTRADATA1","Extra Column 1"},
      {"COMMONEVENT.EXTRADATA2","Extra Column 2"},
      {"COMMONEVENT.EXTRADATA3","Extra Column 3"},
      {"COMMONEVENT.EXTRADATA4","Extra Column 4"},
      {"COMMONEVENT.EXTRADATA5","Extra Column 5"},
      {"COMMONEVENT.CHANNELID","Channel ID"},
      // end Attribute names(keys) and labels(names) for the common event view headers

      };



    /**
     * Shared wrapper created by getBundle; null until the first call.
     */
    private static Bundle bundle	= null;


    /**
     * Gets the instance of the Resource Bundle
     * @return the instance
     */
    public static final Bundle getBundle()
	{
		// The first call builds the Bundle with the locale current at that moment, registers it
		// with BundleManager and then with SingletonManager. Later calls skip all three steps and
		// return the same instance, so the locale is not read again here.
		if(bundle == null)
		{
			// Initialize on first use.
			// Constructs the Bundle.
			// Register the bundle in the BundleManager
			// Add it to the singleton manager.
			bundle = new Bundle(BUNDLE_ID,BUNDLE_NAME,BundleManager.getCurrentLocale());
			BundleManager.addBundle(bundle);
			SingletonManager.add(bundle);				
		}
		return bundle;    
	}
	/**
	 * Gets the version of this bundle
	 * @see candle.kjr.util.Versioned#getVersion()
	 */
	public Object getVersion() 
	{
		// Delegates to the IntegerVersion built from 100, so every instance of this class reports
		// the same version.
		return version.getVersion();
	}
	/**
	 * Compares versions of this bundle
	 * @see candle.kjr.util.Versioned#compareVersion(java.lang.Object)
	 */
	public int compareVersion(Object a) 
	{
		// How the argument is compared, including arguments that are not IntegerVersion, is
		// decided by IntegerVersion.compareVersion; this class adds no logic of its own.
		return version.compareVersion(a);
	}
}
