/*
 * Supplies the "kfw" text resources as a java.util.ResourceBundle whose entries come from
 * key/value tables returned by methods named with the "_fwM" prefix. On the first lookup or key
 * listing, loadMap finds those methods by reflection, calls each one and copies every row into a
 * static HashMap shared by all instances. Every later lookup reads that map directly. The static
 * getBundle wraps this class in a single cached Bundle, registers it with BundleManager and
 * SingletonManager, and writes the revision string to the trace once. Version queries are passed
 * to one fixed IntegerVersion.
 */
package candle.fw.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.PanelLoader;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * Lookups arrive through ResourceBundle: getObject (and through it getString) calls
 * handleGetObject, and key listing calls getKeys. Both fill the shared map on demand, so an
 * instance needs no set-up before its first lookup.
 */
public class KfwBundle extends ResourceBundle implements KfwIds, Versioned
{
	/**
	 * Static fields are initialised in textual order, so this value is already set when unit is
	 * built a few lines below; moving this declaration after unit would hand the Unit a null.
	 * getBundle also prints it once. Reassigning this public non-final field later changes what a
	 * first getBundle call prints, but not the value already passed to unit.
	 */
	public static String revisionNumber = "1.325.1.6";
	/**
	 * Backs getVersion and compareVersion; because the field is static and final, every instance
	 * reports the same version.
	 */
	private static final IntegerVersion version = new IntegerVersion(100);
	/**
	 * Guards the one-time revision print in getBundle. It is set to true before printing, so the
	 * message appears at most once per class load, including when later calls find the Bundle
	 * already built.
	 */
	private static boolean versionNumberDumped = false;

	/**
	 * Trace unit whose entry(...) calls open the trace Function used in getBundle and loadMap; it
	 * is built from the class name, the package name and revisionNumber.
	 */
	static Unit unit = new Unit("KfwBundle", "candle.fw.resources", revisionNumber);

	/**
	 * Cached result of getBundle: null until the first call, then the same Bundle is returned by
	 * every later call.
	 */
	private static Bundle bundle = null;

	/**
	 * Key-to-value store shared by every instance and filled by loadMap when a lookup or key
	 * listing finds it empty. Keys are the String in column 0 of each table row, and values are
	 * column 1 as stored, mostly Strings but possibly arrays. Emptiness is the only sign that
	 * loading is still needed: a failed load that stored nothing is retried on the next lookup,
	 * but one that failed part-way is not.
	 */
	private static HashMap map = new HashMap();

	// Texts read by FW_Utility, Null, ExpressionPredicate and ExpressionGraphNode
	public Object[][] _fwM1()
	{
		// Each row is {key, value}. loadMap reads only indices 0 and 1 and casts index 0 to
		// String, so every row needs at least two cells and a String key. A new array is built on
		// each call, and loadMap calls this once per fill. These 10 rows go into the same map as
		// _fwM2's rows, so a key used in both tables keeps whichever value is copied last.
		return new Object[][]{
		{"NULL_OBJECT", "null"},
		{"TRUE_TEXT", "True"},
		{"FALSE_TEXT", "False"},
		{"FONT_PLAIN", "Plain"},
		{"FONT_BOLD", "Bold"},
		{"FONT_ITALIC", "Italic"},
		{"FONT_BOLDITALIC", "Bold Italic"},
		{"KFWc0082", "IF"},
		{"KFWc0082a", "TRUE"},
		{"KFWc0082b", "MCS"}
		};
	}

	/**
	 * Called by loadMap through reflection only because its name starts with "_fwM". A new table
	 * method with that prefix, no parameters and an Object[][] result is loaded the same way, with
	 * no further wiring.
	 */
	public Object[][] _fwM2()
	{
		// Most values are Strings, some with HTML markup, trailing spaces or "\n", and
		// placeholders such as {0}, {1} or named ones such as {modNodes}. The bundle returns them
		// unchanged for callers to fill. The "KFWtvS23" row holds an Integer[] of 17 values (20
		// through 900) instead of a String, so it must be read with getObject;
		// ResourceBundle.getString casts to String and would throw ClassCastException for it.
		return new Object[][]{
		{"KFW_6357_1_1000", "EIB Change Log"},
		{"KFW_6357_1_1001", "EIB Change Log"},
		{"KFW_6357_1_1002", "EIB Change Log"},
		{"KFW_6357_1_1003", "Change log of Tivoli Enterprise Management Server database"},
		{"KFW_6357_1_1004", "Agent Operations Log"},
		{"KFW_6357_1_1005", "Agent Operations Log"},
		{"KFW_6357_1_1006", "Agent Operations Log"},
		{"KFW_6357_1_1007", "Operations Log for Tivoli Enterprise Management Agent"},
		{"KFW_6357_1_1008", "Situation Event Console"},
		{"KFW_6357_1_1009", "Situation Event Console"},
		{"KFW_6357_1_1010", "Count"},
		{"KFW_6357_1_1011", "Open Situation Counts - Last 24 Hours"},
		{"KFW_6357_1_1012", "Open Situation Counts - Last 24 Hours"},
		{"KFW_6357_1_1013", "Message Log"},
		{"KFW_6357_1_1014", "Enterprise Status"},
		{"KFW_6357_1_1015", "Enterprise Situation Status Workspace"},
		{"KFW_6357_1_1016", "Agent Operations Log"},
		{"KFW_6357_1_1017", "Link to Agent's Operation Log"},
		{"KFW_6357_1_1018", "Managed System Status"},
		{"KFW_6357_1_1019", "Managed System Status"},
		{"KFW_6357_1_1020", "Managed System Status"},
		{"KFW_6357_1_1021", "Online / Offline status of Tivoli Enterprise Management Agents"},
		{"KFW_6357_1_1022", "Enterprise Message Log"},
		{"LAUNCH_CANNOT_RESOLVE_TEXT", "<Cannot resolve>"},
		{"LAUNCH_NO_DEFAULT_TEXT", "<Default value not specified>"},
		{"LAUNCH_PASSWORD_TEXT", "<PASSWORD>"},
		{"WORKFLOW_CONDITIONAL_CHOICE", "Choice"},
		{"WORKFLOW_CONDITIONAL_TIMEOUT", "Timeout"},
		{"WORKFLOW_CONDITIONAL_ERROR", "Error"},
		{"WORKFLOW_CONDITIONAL_DATA_EMITTED", "Data emitted"},
		{"WORKFLOW_CONDITIONAL_RESUME", "Resume"},
		{"WORKFLOW_OPT_START_POLICY", "Start policy "},
		{"WORKFLOW_OPT_STOP_POLICY", "Stop policy "},
		{"WORKFLOW_COND_POLICY_STARTED", "Policy started"},
		{"WORKFLOW_COND_POLICY_STOPPED", "Policy stopped"},
		{"WORKFLOW_OPT_START_SITUATION", "Start situation "},
		{"WORKFLOW_OPT_STOP_SITUATION", "Stop situation "},
		{"WORKFLOW_COND_SITUATION_STARTED", "Situation started"},
		{"WORKFLOW_COND_SITUATION_STOPPED", "Situation stopped"},
		{"WORKFLOW_COND_ACTION_SUCCEEDED", "Action succeeded"},
		{"WORKFLOW_COND_SUCCESS", "Success"},
		{"WORKFLOW_DESC_UNAVAILABLE", "Unavailable"},
		{"WORKFLOW_ACTIVITY_DEF_ERROR", "Activity Definition Error"},
		{"WORKFLOW_INCOMPLETE_EMITTER_DEF", "Incomplete Emitter Definition"},
		{"WORKFLOW_NO_ATTRS_SPECIFIED", "No attributes specified"},
		{"WORKFLOW_ACTIVITY_NAME_MISSING", "Iteration activity name is missing"},
		{"WORKFLOW_INCOMPLETE_DEF", "Incomplete Definition"},
		{"WORKFLOW_INVALID_ACTIVITY_NAME", "Invalid activity name"},
		{"WORKFLOW_INVALID_TAG", "Invalid tag"},
		{"WORKFLOW_INIT_FAILURE", "Initialization failure"},
		{"WORKFLOW_USER_CHOICE", "What is the message, work group and escalation group of this User Choice?"},
		{"WORKFLOW_INCOMPLETE_DIALOUGE", "Incomplete dialogue"},
		{"WORKFLOW_PRODUCT_NOT_INSTALLED", "Product Not Installed"},
		{"KFW_WS_CONVERT_7000", "Footer"},
		{"KFW_WS_CONVERT_7001", "Report"},
		{"KFW_WS_CONVERT_7002", "Footer"},
		{"KFW_WS_CONVERT_7003", "Report"},
		{"KFW_WS_CONVERT_7004", "Browser"},
		{"KFW_WS_CONVERT_7005", "Notepad"},
		{"KFW_WS_CONVERT_7006", "Expert Advice"},
		{"KFW_WS_CONVERT_7007", "Command View"},
		{"KFW_WS_CONVERT_7008", "Footer"},
		{"KFW_WS_CONVERT_7009", "Initial Situation Values"},
		{"KFW_WS_CONVERT_7010", "Footer"},
		{"KFW_WS_CONVERT_7011", "Current Situation Values"},
		{"KFW_WS_CONVERT_7012", "EIB Change Log"},
		{"KFW_WS_CONVERT_7013", "Change log of Tivoli Availability Management Server database"},
		{"KFW_WS_CONVERT_7014", "Agent Operations Log"},
		{"KFW_WS_CONVERT_7015", "Enterprise Status"},
		{"KFW_WS_CONVERT_7016", "EIB Change Log"},
		{"KFW_WS_CONVERT_7017", "Managed System Status"},
		{"KFW_WS_CONVERT_7018", "Create Launch Definition"},
		{"KFW_WS_CONVERT_7019", "Create Launch Definition"},
		{"KFW_WS_CONVERT_7020", "Delete Launch Definition"},
		{"KFW_WS_CONVERT_7021", "Delete Launch Definition"},
		{"KFW_WS_CONVERT_7022", "Launch Definition Names"},
		{"KFW_WS_CONVERT_7023", "Launch Definition Names"},
		{"KFW_WS_CONVERT_7024", "Single Launch Definition"},
		{"KFW_WS_CONVERT_7025", "Single Launch Definition"},
		{"KFW_WS_CONVERT_7026", "Update Launch Definition"},
		{"KFW_WS_CONVERT_7027", "Update Launch Definition"},
		{"KFW_WS_CONVERT_7028", "Active Situation Status Query returning zero rows"},
		{"KFW_WS_CONVERT_7029", "Agent Operations Log"},
		{"KFW_WS_CONVERT_7030", "Agent Operations Log"},
		{"KFW_WS_CONVERT_7031", "Current Active Situation Status"},
		{"KFW_WS_CONVERT_7032", "Default Query for Current Active Situation Status"},
		{"KFW_WS_CONVERT_7033", "EIB Change Log"},
		{"KFW_WS_CONVERT_7034", "EIB Change Log"},
		{"KFW_WS_CONVERT_7035", "Open Events Count - Enterprise"},
		{"KFW_WS_CONVERT_7036", "Open Events Count - Enterprise"},
		{"KFW_WS_CONVERT_7037", "Open Events Count - Managed System"},
		{"KFW_WS_CONVERT_7038", "Open Events Count - Managed System"},
		{"KFW_WS_CONVERT_7039", "Pure Event Occurrences by Situation"},
		{"KFW_WS_CONVERT_7040", "Default Query for Pure Event Occurrences by Situation"},
		{"KFW_WS_CONVERT_7041", "Situation Status Log"},
		{"KFW_WS_CONVERT_7042", "Default Query for Situation Status Log"},
		{"KFW_WS_CONVERT_7043", "Candle Command Table"},
		{"KFW_WS_CONVERT_7044", "Default Query for Candle Command Table"},
		{"KFW_WS_CONVERT_7045", "Command Lcl"},
		{"KFW_WS_CONVERT_7046", "Command Lcl Query"},
		{"KFW_WS_CONVERT_7047", "Command List"},
		{"KFW_WS_CONVERT_7048", "Command List Query"},
		{"KFW_WS_CONVERT_7049", "Command Rmt"},
		{"KFW_WS_CONVERT_7050", "Command Rmt Query"},
		{"KFW_WS_CONVERT_7051", "Current Logins"},
		{"KFW_WS_CONVERT_7052", "Current Logins Query"},
		{"KFW_WS_CONVERT_7053", "Found ODI Files"},
		{"KFW_WS_CONVERT_7054", "Found ODI Files Query"},
		{"KFW_WS_CONVERT_7055", "Login Journal"},
		{"KFW_WS_CONVERT_7056", "Login Journal Query"},
		{"KFW_WS_CONVERT_7057", "PARMA_DEFAULT_QUERY"},
		{"KFW_WS_CONVERT_7058", "Query to get default PARMA"},
		{"KFW_WS_CONVERT_7059", "User Administration Cross Reference"},
		{"KFW_WS_CONVERT_7060", "Query to get default User Administration Cross Reference table"},
		{"KFW_WS_CONVERT_7061", "Candle Heartbeat query"},
		{"KFW_WS_CONVERT_7062", "Candle Heartbeat query"},
		{"KFW_WS_CONVERT_7063", "RANGES_DEF_DELETE"},
		{"KFW_WS_CONVERT_7064", "Delete Attribute Range Definition"},
		{"KFW_WS_CONVERT_7065", "RANGES_DEF_INSERT"},
		{"KFW_WS_CONVERT_7066", "Insert Attribute Range Definition"},
		{"KFW_WS_CONVERT_7067", "RANGES_DEF_SELECT"},
		{"KFW_WS_CONVERT_7068", "Select Attribute Range Definition"},
		{"KFW_WS_CONVERT_7069", "Current Managed Systems Status"},
		{"KFW_WS_CONVERT_7070", "Default Query for Current Managed Systems Status"},
		{"KFW_WS_CONVERT_7071", "FindThruNode"},
		{"KFW_WS_CONVERT_7072", "Find the thrunode for a node"},
		{"KFW_WS_CONVERT_7073", "DeleteManagedSystem"},
		{"KFW_WS_CONVERT_7074", "Delete a managed system"},
		{"KFW_WS_CONVERT_7075", "GetSitStatusAtNode"},
		{"KFW_WS_CONVERT_7076", "Get Situation Status at a specific Managed System"},
		{"KFW_WS_CONVERT_7077", "Situation Definition"},
		{"KFW_WS_CONVERT_7078", "Situation Definition"},
		{"KFW_WS_CONVERT_7079", "AgentDeployCommandQuery"},
		{"KFW_WS_CONVERT_7080", "Used to issue agent deployment commands"},
		{"KFW_WS_CONVERT_7081", "AgentDeployCommandQuery"},
		{"KFW_WS_CONVERT_7082", "Used to issue agent inventory requests"},
		{"KFW_WS_CONVERT_7083", "AgentDeployDepotQuery"},
		{"KFW_WS_CONVERT_7084", "Query the agent deployment depot"},
		{"KFW_WS_CONVERT_7085", "AgentDeployGetConfigCommandQuery"},
		{"KFW_WS_CONVERT_7086", "Used to issue agent deployment GETCONFIG commands"},
		{"KFW_WS_CONVERT_7087", "Enterprise Aggregation"},
		{"KFW_WS_CONVERT_7088", "Events by Owner"},
		{"KFW_WS_CONVERT_7089", "Events by Owner"},
		{"KFW_WS_CONVERT_7090", "Selected Event"},
		{"KFW_WS_CONVERT_7091", "Selected Event"},
		{"KFW_WS_CONVERT_7092", "Similar Events by Situation Name"},
		{"KFW_WS_CONVERT_7093", "Similar Events by Situation Name"},
		{"KFW_WS_CONVERT_7094", "Similar Events by Source"},
		{"KFW_WS_CONVERT_7095", "Similar Events by Source"},
		{"KFW_WS_CONVERT_7096", "Similar Events by Resource"},
		{"KFW_WS_CONVERT_7097", "Similar Events by Resource"},
		{"KFW_WS_CONVERT_7098", "Event Details - Similar by Situation Name"},
		{"KFW_WS_CONVERT_7099", "Event Details - Similar by Source"},
		{"KFW_WS_CONVERT_7100", "Event Details - Similar by Resource"},
		{"KFW_WS_CONVERT_7101", "Event Details - Similar by Situation Name_"},
		{"KFW_WS_CONVERT_7102", "Event Details - Similar by Source_"},
		{"KFW_WS_CONVERT_7103", "Event Details - Similar by Resource_"},
		{"KFW_WS_CONVERT_7104", "Link to Event Details with Similar Events by Situation Name"},
		{"KFW_WS_CONVERT_7105", "Link to Event Details with Similar Events by Source"},
		{"KFW_WS_CONVERT_7106", "Link to Event Details with Similar Events by Resource"},
		{"KFW_WS_CONVERT_7107", "Event Notes"},
		{"KFW_WS_CONVERT_7108", "Event Tools"},
		{"KFW_WS_CONVERT_7109", "My Acknowledged Events"},
		{"KFW_WS_CONVERT_7110", "Event Details Workspace with Similar Events by Situation Name"},
		{"KFW_WS_CONVERT_7111", "Event Details Workspace with Similar Events by Source"},
		{"KFW_WS_CONVERT_7112", "Event Details Workspace with Similar Events by Resource"},
		{"KFW_WS_CONVERT_7113", "ITVIdentifyHub"},
		{"KFW_WS_CONVERT_7114", "Identifies the Hub TEMS"},
		{"KFW_WS_CONVERT_7115", "ITVDeploymentSize"},
		{"KFW_WS_CONVERT_7116", "Determines the size of the ITM deployment in terms of agents"},
		{"KFW_WS_CONVERT_7117", "ITVFullTopology"},
		{"KFW_WS_CONVERT_7118", "Queries the full set of elements in the ITM/TMS management topology."},
		{"KFW_WS_CONVERT_7119", "ITVBackboneTopology"},
		{"KFW_WS_CONVERT_7120", "Queries the set of elements in the base ITM/TMS management topology."},
		{"KFW_WS_CONVERT_7121", "ITVTEMSTopology"},
		{"KFW_WS_CONVERT_7122", "Queries the set of elements in the ITM/TMS management topology for a particular TEMS"},
		{"KFW_WS_CONVERT_7123", "Managed Systems"},
		{"KFW_WS_CONVERT_7124", "Managed Systems per TEMS"},
		{"KFW_WS_CONVERT_7125", "Users Logged on to TEPS"},
		{"KFW_WS_CONVERT_7126", "Self-Monitoring Topology"},
		{"KFW_WS_CONVERT_7127", "Topology view of the ITM infrastructure"},
		{"KFW_WS_CONVERT_7128", "ITV Managed System Count"},
		{"KFW_WS_CONVERT_7129", "Returns the count of managed systems reporting to each TEMS. The returned value does not include remote TEMS reporting to the hub TEMS"},
		{"KFW_WS_CONVERT_7130", "ITV TEPS Users"},
		{"KFW_WS_CONVERT_7131", "Returns the the users currently logged into TEPS"},
		{"KFW_WS_CONVERT_7132", "ITVAgentTopology"},
		{"KFW_WS_CONVERT_7133", "Queries the set of elements in the ITM/TMS management topology that do not report to a particular remote or hub TEMS"},
		{"KFW_WS_CONVERT_7134", "Incident Detail"},
		{"KFW_WS_CONVERT_7135", "Incident Detail_"},
		{"KFW_WS_CONVERT_7136", "Link to Incident Detail"},
		{"TAKE_ACTION_MSG_DESTINATION", "Destination: {0} \n"},
		{"TAKE_ACTION_MSG_RETURN_CODE", "Return Code: {0} \n"},
		{"TAKE_ACTION_MSG_AGT_MESSAGE", "Message:     {0} \n"},
		{"EVERY_GROUP", "Every group"},
		{"NO_GROUPS", "No groups"},
		{"ALLUSERS", "*ALLUSERS"},
		{"NOUSERS", "*NONE"},
		{"Enterprise", "Enterprise"},
		{"Windows Systems", "Windows Systems"},
		{"Windows OS", "Windows OS"},
		{"Other Platforms", "Other Platforms"},
		{"UNIX Systems", "UNIX Systems"},
		{"Linux Systems", "Linux Systems"},
		{"OS/2 Systems", "OS/2 Systems"},
		{"OS/400 Systems", "OS/400 Systems"},
		{"OS/390 Systems", "OS/390 Systems"},
		{"Tandem Systems", "Tandem Systems"},
		{"Netware Systems", "Netware Systems"},
		{"i5/OS Systems", "i5/OS Systems"},
		{"KFW_NO_DEF_6000", "Browser"},
		{"KFW_NO_DEF_6001", "Notepad"},
		{"CUSTOM_COLOR_FOR_NEEDLE", "Custom Color for Needle Foreground"},
		{"KFWab0001", "(min.)"},
		{"KFWab0002", "(max.)"},
		{"KFWab0003", "(avg.)"},
		{"KFWab0004", "(sum)"},
		{"KFWab0005", "(total)"},
		{"KFWab0006", "(latest)"},
		{"KFWab0007", "(high)"},
		{"KFWab0008", "(low)"},
		{"KFWab0009", "(earliest)"},
		{"KFWab0001li", "Purchase License"},
		{"KFWab0002li", "Continue Evaluation"},
		{"KFWab0003li", "Exit"},
		{"KFW20062551026591000", "Expert Advice"},
		{"KFW20062551026591001", "Footer"},
		{"KFW20062551026591002", "Footer"},
		{"KFWmcs00001", "Actions"},
		{"KFWmcs00002", "Parameters"},
		{"KFWmcs00006", "Log"},
		{"KFWmcs00007", "Discard Original Event(s)"},
		{"KFWmcs00003", "Parameters"},
		{"KFWmcs00004", "Event Classes"},
		{"KFWmcs00005", "Pattern"},
		{"KFWmcs001", "Parameter"},
		{"KFWmcs002", "Value"},
		{"KFWmcsA01", "Drop"},
		{"KFWmcsA02", "Forward"},
		{"KFWmcsA03", "Summary"},
		{"KFWmcsA04", "ITM Summary"},
		{"KFWmcsPT01", "Match"},
		{"KFWmcsPT02", "Duplicate"},
		{"KFWmcsPT03", "Threshold"},
		{"KFWmcsP003", "Log Event"},
		{"KFWmcsP004", "Destination 1"},
		{"KFWmcsP005", "Destination 2"},
		{"KFWmcsP006", "Drop Event"},
		{"KFWmcsP007", "Persistence"},
		{"KFWmcsP008", "Connection Mode"},
		{"KFWmcsP009", "Time Window (msec)"},
		{"KFWmcsP010", "Time Interval Mode"},
		{"KFWmcsP011", "Event Count"},
		{"KFWmcsP012", "New Message"},
		{"KFWmcsP013", "Trigger Mode"},
		{"KFWmcsP014", "Literal Message"},
		{"KFWmcsP015", "Numeric Message"},
		{"KFWmcsE001", "Sliding Window"},
		{"KFWmcsE002", "Fixed Window"},
		{"KFWmcsE003", "Connection Oriented"},
		{"KFWmcsE004", "Connection-less"},
		{"KFWmcsE005", "First Event"},
		{"KFWmcsE006", "Last Event"},
		{"KFWmcsE007", "All Events"},
		{"KFWmcsE008", "Forward Events"},
		{"KFWtv01", "Topology"},
		{"KFWtv01_TEXT", "Topology"},
		{"KFWtv01_S_TEXT", "Topology"},
		{"KFWtv01_L_TEXT", "Topology"},
		{"KFWtv01FOLDER_TEXT", "Topology Views"},
		{"KFWtvP03", "Overview"},
		{"KFWtvP01", "Select Topology Source"},
		{"KFWtvP02b", "Topology Source"},
		{"KFWtvP02a", "Loading topology sources..."},
		{"KFWtvP02", "<html>Select the topology source from the list below that you would like to use for this new topology view.  When choosing, you <i>may</i> need to consider the current navigator selection.<ul><li>To open the view, select a source and click <b>OK</b> <li>To cancel view creation, click <b>Cancel</b> or press <b>Esc</b></ul></html>"},
		{"KFWtv02", "Topology View"},
		{"KFWtvA01_TEXT", "View as Topology"},
		{"KFWtvA01_S_TEXT", "View as Topology"},
		{"KFWtvA02_TEXT", "View as Table"},
		{"KFWtvA02_S_TEXT", "View as Table"},
		{"KFWtvA03_TEXT", "Hide"},
		{"KFWtvA04_TEXT", "Overview"},
		{"KFWtvA04_S_TEXT", "Overview"},
		{"KFWtvA05_TEXT", "Remove Bends"},
		{"KFWtvA06_TEXT", "UnHide"},
		{"KFWtvA07_TEXT", "Fit to View"},
		{"KFWtvA07_S_TEXT", "Fit to View"},
		{"KFWtvA08_TEXT", "Zoom to Selected"},
		{"KFWtvA09_TEXT", "Quick Find text box"},
		{"KFWtvA10_TEXT", "Zoom Slider"},
		{"KFWtvA10", "Move slider to desired magnification"},
		{"KFWtvA09", "Find node(s) in this view using DOS wildcard characters [*,?]"},
		{"KFWtvA09a_S_TEXT", "<html><b>Find next: </b>{0}</html>"},
		{"KFWtvA09b_S_TEXT", "<html><b>Find previous: </b>{0}</html>"},
		{"KFWtvA09c", "pending..."},
		{"KFWtvA09d", "{0} of {1}"},
		{"KFWtvA09e", "<html><b>Current find attribute: </b>{0}</html>"},
		{"KFWtvK01", "HOME"},
		{"KFWtvK02", "ADD"},
		{"KFWtvK03", "SUBTRACT"},
		{"KFWtvK04", "alt N"},
		{"KFWtvK05", "alt L"},
		{"KFWtvS01_S_TEXT", "View as Topology"},
		{"KFWtvS02_S_TEXT", "Node"},
		{"KFWtvS03_S_TEXT", "Link"},
		{"KFWtvS04_S_TEXT", "Connection"},
		{"KFWtvS05_S_TEXT", "<html>Text<p><p><b>Tip:</b> update the preview by using the <b>Test</b> button</html>"},
		{"KFWtvS06_S_TEXT", "General"},
		{"KFWtvS10", "Layout"},
		{"KFWtvS11", "Disable direct object manipulations"},
		{"KFWtvS11_S_TEXT", "User cannot use mouse to manipulate objects if box is checked"},
		{"KFWtvS12", "Selection Background Color"},
		{"KFWtvS12_S_TEXT", "Color used to indicate selected objects"},
		{"KFWtvS13", "Selection Foreground Color"},
		{"KFWtvS13_S_TEXT", "Color used for selected object label"},
		{"KFWtvS14", "Background Color"},
		{"KFWtvS14_S_TEXT", "Color used for view background"},
		{"KFWtvS15", "Label background color matches status color"},
		{"KFWtvS15_S_TEXT", "Current status is reflected on label if box is checked"},
		{"KFWtvS16", "Wrapping Mode:"},
		{"KFWtvS16_S_TEXT", "Label wrapping mode"},
		{"KFWtvS16a", "None"},
		{"KFWtvS16b", "Word"},
		{"KFWtvS16c", "Truncate"},
		{"KFWtvS16d", "All"},
		{"KFWtvS17", "Alignment:"},
		{"KFWtvS17_S_TEXT", "Alignment used when wrapping/truncating"},
		{"KFWtvS18", "Width:"},
		{"KFWtvS18_S_TEXT", "Width (in pixels) used when wrapping/truncating"},
		{"KFWtvS19", "Height:"},
		{"KFWtvS19_S_TEXT", "Height (in pixels) used when wrapping/truncating"},
		{"KFWtvS20", "Line Color"},
		{"KFWtvS20_S_TEXT", "Color used when rendering line"},
		{"KFWtvS21", "Scalability"},
		{"KFWtvS22", "When to Automatically View as Table"},
		{"KFWtvS22_S_TEXT", "Criteria defining when to automatically use table view"},
		{"KFWtvS22a", "Always"},
		{"KFWtvS22b", "Never"},
		{"KFWtvS22c", "If more than {0} nodes"},
		{"KFWtvS23", new Integer[]{
			new Integer(20), new Integer(40), new Integer(60), new Integer(80),
			new Integer(100), new Integer(150), new Integer(200),
			new Integer(250), new Integer(300), new Integer(350),
			new Integer(400), new Integer(450), new Integer(500),
			new Integer(600), new Integer(700), new Integer(800),
			new Integer(900)}},
		{"INFRASTRUCTURE_STATUS_SLOT1_GRAPHIC", "Total: {modNodes} Selected: {selNodes}"},
		{"INFRASTRUCTURE_STATUS_SLOT1_TABLE", "Total: {modNodes}, Selected: {selNodes}, Hidden: {hidNodes}"},
		{"INFRASTRUCTURE_STATUS_SLOT3_GRAPHIC", "<html>Last refreshed: {refresh}</html>"},
		{"INFRASTRUCTURE_STATUS_SLOT3_TABLE", "<html>Last refreshed: {refresh}</html>"},
		{"INFRASTRUCTURE_TOOLTIP_NODE", "<html><font size=\"+1\"><b>{name}</b></font><table border=0 cellpadding=1 cellspacing=1><tr><td colspan=2>{online}</td></tr><tr><td>Resource type:</td><td>{resType}</td></tr><tr><td>Product:</td><td>{product}</td></tr><tr><td>Version:</td><td>{version}</td></tr><tr><td>Host Info:</td><td>{hostinfo}</td></tr><tr><td>IP Address:</td><td>{loc}</td></tr><tr><td>Last heartbeat:</td><td>{globalTimestamp}</td></tr></table></html>"},
		{"INFRASTRUCTURE_TOOLTIP_LINK", "<html>&nbsp;<font size=\"+0\"><b>{source}</b></font>&nbsp;{connectionType}&nbsp;<font size=\"+0\"><b>{destination}</b></font>&nbsp;</html>"},
		{"KFWg035", "TEMS"},
		{"KFWg036", "TEPS"},
		{"KFWg037", "TEPS"},
		{"KFWg038", "Warehouse Proxy"},
		{"KFWg041", "Summarization and Pruning Agent"},
		{"KFWg039", "managed by"},
		{"KFWg040", "hosted on"},
		{"KFWg042", "Link"},
		{"KFWg043", "Connection"},
		{"infra_toggle_computers_TEXT", "Computers"},
		{"infra_toggle_computers_S_TEXT", "Toggle display of computers"},
		{"KFWa0000001", "TMS Infrastructure"},
		{"KFWa0000013", "Topology of the TMS Infrastructure"},
		{"KFWa0000002", "TMS Infrastructure - Base"},
		{"KFWa0000003", "TMS Infrastructure - {0}"},
		{"KFWa0000010", "Last Heartbeat"},
		{"KFWa0000012", "installed on"},
		{"KFWa0000004", "Host Info"},
		{"KFWa0000005", "{0} {1} {2}"},
		{"ACTION_INFRASTRUCTURE_DRILLDOWN_TEXT", "Open"},
		{"KFWa0000006", "Agent Workspace"},
		{"KFWa0000007", "Links to the default workspace for this agent."},
		{"KFWa0000008", "Computer Node Workspace"},
		{"KFWa0000009", "Links to the default workspace associated with this computer."},
		{"KFWa0000011", "Insufficient application permissions for this user."},
		{"KFWmcs01", "Select Rule Attributes"},
		{"KFWmcs02", "Selected Attributes"},
		{"KFWmcs03", "Available Rule Attributes"},
		{"KFWmcs04", "Select Event Classes"},
		{"KFWmcs05", "Available Event Classes"},
		{"KFWmcs06", "Selected Event Classes"},
		{"KFWtvC01", "Title for the topology view"},
		{"KFWtvC02_S_TEXT", "Layout"},
		{"KFWtvC03_S_TEXT", "Mapping"},
		{"KFWtvC04", "Depth"},
		{"KFWtvC05", "Mapping"},
		{"KFWtvC06", "Root Node"},
		{"KFWtvC07", "Node ID:"},
		{"KFWtvC08", "The name of the root node in the topology graph"},
		{"KFWtvC09", "Levels"},
		{"KFWtvC10", "Display all levels"},
		{"KFWtvC11", "Display all levels in the topology graph"},
		{"KFWtvC12", "Number of levels to display:"},
		{"KFWtvC13", "Only display the specified number of levels in the topology graph"},
		{"KFWtvC14", "Type"},
		{"KFWtvC15", "Type Mappings"},
		{"KFWtvC16", "Node Type"},
		{"KFWtvC17", "Default ({0})"},
		{"KFWtvC18", "Use the default object type for all topology nodes"},
		{"KFWtvC19", "Row type ({0})"},
		{"KFWtvC20", "Use the table row object type for all topology nodes"},
		{"KFWtvC21", "Column"},
		{"KFWtvC22", "Column:"},
		{"KFWtvC23", "Use the column value as the object type for all topology nodes"},
		{"KFWtvC24", "To Connection Type"},
		{"KFWtvC25", "Use the default object type for all to connections"},
		{"KFWtvC26", "Use the column value as the object type for all 'to' connections"},
		{"KFWtvC27", "From Connection Type"},
		{"KFWtvC28", "Use the default object type for all from connections"},
		{"KFWtvC29", "Use the column value as the object type for all 'from' connections"},
		{"KFWtvC30", "Column Mappings"},
		{"KFWtvC79", "Node Data"},
		{"KFWtvC80", "Node Connectivity"},
		{"KFWtvC31", "Create implied nodes"},
		{"KFWtvC32", "Create a topology node for an undefined node of a connection"},
		{"KFWtvC33", "Node ID Column:"},
		{"KFWtvC34", "Column that represents the unique ID of the topology node"},
		{"KFWtvC35", "Node Name Column:"},
		{"KFWtvC36", "Column that represents the name of the topology node"},
		{"KFWtvC37", "To Connection Column:"},
		{"KFWtvC38", "Column that contains the ID of a topology node to form a connection to"},
		{"KFWtvC39", "From Connection Column:"},
		{"KFWtvC40", "Column that contains the ID of a topology node from where a connection is originating"},
		{"KFWtvC41", "Properties"},
		{"KFWtvC42", "Show connection arrow"},
		{"KFWtvC43", "Display an arrow at the to end of a connection"},
		{"KFWtvC44", "Max Nodes:"},
		{"KFWtvC45", "The maximum number of nodes per grid level"},
		{"KFWtvC46", "Mode:"},
		{"KFWtvC47", "Whether nodes are displayed in rows or columns."},
		{"KFWtvC48", "Rows"},
		{"KFWtvC49", "Columns"},
		{"KFWtvC50", "Flow:"},
		{"KFWtvC51", "Defines the location of root nodes and the flow direction of the topology graph"},
		{"KFWtvC52", "Top"},
		{"KFWtvC53", "Bottom"},
		{"KFWtvC54", "Right"},
		{"KFWtvC55", "Left"},
		{"KFWtvC56", "The display mode used by the specified layout"},
		{"KFWtvC57", "Alternating Radial"},
		{"KFWtvC58", "Level"},
		{"KFWtvC59", "Radial"},
		{"KFWtvC60", "Link Style:"},
		{"KFWtvC61", "The line style for the connection line between two topology nodes"},
		{"KFWtvC62", "Straight"},
		{"KFWtvC63", "Orthogonal"},
		{"KFWtvC64", "Poly-line"},
		{"KFWtvC65", "Defines the location of root nodes and the flow direction of the topology graph"},
		{"KFWtvC66", "The line style for the connection line between two topology nodes"},
		{"KFWtvC67", "Style"},
		{"KFWtvC68", "Layout:"},
		{"KFWtvC69", "The base layout style used when displaying the topology graph"},
		{"KFWtvC70", "<none>"},
		{"KFWtvC71", "Relational Table Based"},
		{"KFWtvC73", "Topology based on a table query"},
		{"KFWtvC72", "Common Topology Data Provider"},
		{"KFWtvC74", "<html><font size=\"+1\"><b>{name}</b></font><table border=0 cellpadding=1 cellspacing=1>"},
		{"KFWtvC75", "<tr><td>"},
		{"KFWtvC76", ":</td><td>"},
		{"KFWtvC77", "</td></tr>"},
		{"KFWtvC78", "</table></html>"},
		{"-12002", "User Id (As Typed)"},
		{"-12100", "Password (As Typed)"},
		{"-12201", "User Id (Encrypted)"},
		{"-12202", "Password (Encrypted)"},
		{"NODE", "Node"},
		{"-1032", "Affinity"},
		{"-1042", "Augmentation"},
		{"-1048", "Child Count"},
		{"-1023", "Description"},
		{"-16506", "Status"},
		{"-1045", "Grouping Properties"},
		{"-1071", "Host Name"},
		{"-1020", "Id"},
		{"-3000", "Image"},
		{"-1070", "IP Address"},
		{"-1037", "Monitorable"},
		{"-1022", "Name"},
		{"-5000", "Navigator"},
		{"-5001", "Navigator Id"},
		{"-1038", "Network Address"},
		{"-1021A", "Object Type"},
		{"-1077", "Product Code"},
		{"-4275", "Severity"},
		{"-1601", "Sort Field"},
		{"-1602", "Sort Internal"},
		{"-1600", "Sort Name"},
		{"-1029", "State"},
		{"-1073", "Managed System"},
		{"-5603", "Object Type"},
		{"-5604", "Topology Data Provider"},
		{"-1021", "Type"},
		{"SUBSTITUTABLE_ITEMS", "Substitutable Items"},
		{"SUBSTITUTABLE_ITEMS_SELECTED", "Selected Context"},
		{"SUBSTITUTABLE_ITEMS_EXTENDED", "Extended Context"},
		{"-1034", "Available"},
		{"-1074", "Sysplex Name"},
		{"-1076", "SMFID Name"},
		{"WEPH_POLICY_NAME", "Policy name"},
		{"WEPH_POLICY_QUESTION", "Enter name for new policy"},
		{"COMBINED_CELL_TOOLIP_TEXT_TEXT", "{0}: {1}"},
		{"COMMONEVENTCONSOLE", "Common Event Console"},
		{"COMMONEVENTCONSOLE_TEXT", "Common Event Console"},
		{"COMMONEVENTCONSOLE_S_TEXT", "Common Event Console"},
		{"COMMONEVENTCONSOLE_L_TEXT", "Common Event Console"},
		{"COMMONEVENTCONSOLEFOLDER_TEXT", "Common Event Console Views"},
		{"KFWg033b", "Common Event Console - {0}"},
		{"TITLE_PLUS_PAUSED_TEXT", "{0} (Paused)"},
		{"TOOLBAR_CONSOLE_PAUSED_TEXT", "(Paused)"},
		{"TOOLBAR_CONSOLE_ACTIVE_TEXT", "(Active)"},
		{"_R_TEXT", "Response"},
		{"R_TEXT", ""},
		{"_Z_TEXT", "Unknown"},
		{"Z_TEXT", ""},
		{"KFWcev002", "Event Properties..."},
		{"KFWcev006", "Close Event"},
		{"KFWcev008", "Delete Event"},
		{"KFWcev009", "Acknowledge Event"},
		{"KFWcev014", "Create Rule..."},
		{"CONNSTAT_UNKNOWN_TEXT", "Unknown"},
		{"CONNSTAT_OPERATIONAL_TEXT", "Operational"},
		{"CONNSTAT_INITIALIZING_TEXT", "Initializing"},
		{"CONNSTAT_UNSTABLE_TEXT", "Unstable"},
		{"CONNSTAT_CONFIGERROR_TEXT", "Configuration Error"},
		{"CONNSTAT_NOTOPERATIONAL_TEXT", "Not Operational"},
		{"LAUNCH_CONN_STAT_ERROR_TEXT", "Open Common Event Connector Status dialog (connector status Unknown)"},
		{"LAUNCH_CONN_STAT_NONE_TEXT", "Open Common Event Connector Status dialog (no connectors defined)"},
		{"LAUNCH_CONN_STAT_OPERATIONAL_TEXT", "Open Common Event Connector Status dialog (highest-severity status is Operational)"},
		{"LAUNCH_CONN_STAT_INITIALIZING_TEXT", "Open Common Event Connector Status dialog (highest-severity status is Initializing)"},
		{"LAUNCH_CONN_STAT_UNSTABLE_TEXT", "Open Common Event Connector Status dialog (highest-severity status is Unstable)"},
		{"LAUNCH_CONN_STAT_CONFIGERROR_TEXT", "Open Common Event Connector Status dialog (highest-severity status is Configuration Error)"},
		{"LAUNCH_CONN_STAT_NOTOPERATIONAL_TEXT", "Open Common Event Connector Status dialog (highest-severity status is Not Operational)"},
		{"COMMONEVENT.EVENTREPOSITORY.ENUMFLYOVER.C", "Common Event Infrastructure"},
		{"COMMONEVENT.EVENTREPOSITORY.ENUMFLYOVER.F", "Common Base Event File"},
		{"COMMONEVENT.EVENTREPOSITORY.ENUMFLYOVER.I", "IBM Tivoli Monitoring"},
		{"COMMONEVENT.EVENTREPOSITORY.ENUMFLYOVER.O", "IBM Tivoli Netcool/OMNIbus"},
		{"COMMONEVENT.EVENTREPOSITORY.ENUMFLYOVER.T", "IBM Tivoli Enterprise Console"},
		{"COMMONEVENT.EVENTREPOSITORY.ENUMFLYOVER.Z", "Unknown"},
		{"COMMONEVENT_PROPS_COLUMN_NAME", "Name"},
		{"COMMONEVENT_PROPS_COLUMN_VALUE", "Value"},
		{"COMMONEVENT_PROPS_DIALOG_TITLE_TEXT_TEXT", "{0} Event Properties"},
		{"COMMONEVENT_CONNSTAT_DIALOG_TITLE", "Common Event Connector Status"},
		{"COMMONEVENT_CONNSTAT_COLUMN_STATUS", "Status"},
		{"COMMONEVENT_CONNSTAT_COLUMN_TYPE", "Type"},
		{"COMMONEVENT_CONNSTAT_COLUMN_NAME", "Name"},
		{"COMMONEVENT_CONNSTAT_SELECT_OPTION", "Select option"},
		{"COMMONEVENT_CONNSTAT_HOW_TO_LAUNCH", "Clicking the Connector Status icon on the toolbar also displays status."},
		{"KFWcev011", "Do not display this message again"},
		{"KFWcev012", "Display a message whenever connector status changes"},
		{"KFWcev013", "Notification preference"},
		{"-12108", "User Graph"},
		{"-12109", "UserGroup Members"},
		{"-12110", "User Member Of"},
		{"USERS", "Users"},
		{"USERGROUPS", "User Groups"},
		{"GROUPS", "Groups"},
		{"NEW_GROUP", "Create New Group..."},
		{"ANOTHER_GROUP", "Create Another Group..."},
		{"NEW_GROUP_TITLE", "Create New Group"},
		{"ANOTHER_GROUP_TITLE", "Create Another Group"},
		{"REMOVE_GROUP", "Remove Selected Group(s)"},
		{"PANEL_MEMBERS_OF_TITLE", "Member Of"},
		{"PANEL_MEMBERS_TITLE", "Members"},
		{"AVAILABLE_MEMBERS_OF", "Available Members Of"},
		{"ASSIGNED_MEMBERS_OF", "Assigned Members Of"},
		{"AVAILABLE_MEMBERS", "Available Members"},
		{"ASSIGNED_MEMBERS", "Assigned Members"},
		{"AVAILABLE_SELECTED_CONTENTS", "Selected Available Objects Members"},
		{"ASSIGNED_SELECTED_CONTENTS", "Selected Assigned Objects Members"},
		{"USERGROUP_NO_CONTENTS", "Group does not have members"},
		{"USER_NO_CONTENTS", "Users do not have members"},
		{"MODIFY_GROUP", "Modify Group"},
		{"REMOVE_GROUP_CONFIRMATION", "Remove Group Confirmation"},
		{"CREATE_NEW_GROUP_INFO", "Group Information"},
		{"GROUP_ID", "Group ID:"},
		{"GROUP_NAME", "Group Name:"},
		{"GROUP_DESC", "Group Description:"},
		{"GROUP_CONTRIBUTION", "Contributed by User Groups. Click 'Member of' tab to see the groups that contributed this permission."},
		{"USER_INVALID_DEFINITION", "Invalid User Definition"},
		{"GROUP_INVALID_DEFINITION", "Invalid User Group Definition"},
		{"PANEL_UADM_GROUPCOL_TITLE", "Group ID"},
		{"PANEL_UADM_GROUPNAME_TITLE", "Group Name"},
		{"def_42522_01", "Managed System Status"},
		{"def_42522_02", "Managed System Status"},
		{"def_42522_03", "Managed System Status"},
		{"def_42522_04", "Managed System Status"},
		{"def_42522_05", "Online / Offline status of Tivoli Enterprise Management Agents"},
		{"def_42522_06", "Agent Operations Log"},
		{"KFW_DEF_42522_1000", "Situation Event Console"},
		{"KFW_DEF_42522_1001", "Situation Event Console"},
		{"KFW_DEF_42522_1002", "Situation Event Console"},
		{"KFW_DEF_42522_1003", "Open Situation Counts - Last 24 Hours"},
		{"KFW_DEF_42522_1004", "Open Situation Counts - Last 24 Hours"},
		{"KFW_DEF_42522_1005", "Open Situation Counts - Last 24 Hours"},
		{"KFW_DEF_42522_1006", "Count"},
		{"KFW_DEF_42522_1007", "My Acknowledged Events"},
		{"KFW_DEF_42522_1008", "My Acknowledged Events"},
		{"KFW_DEF_42522_1009", "My Acknowledged Events"},
		{"KFW_DEF_42522_1010", "Message Log"},
		{"KFW_DEF_42522_1011", "Message Log"},
		{"KFW_DEF_42522_1012", "Message Log"},
		{"KFW_DEF_42522_1013", "Enterprise Status"},
		{"KFW_DEF_42522_1014", "Enterprise Situation Status Workspace"},
		{"KFW_DEF_42522_1015", "Event Details - Similar by Situation Name"},
		{"KFW_DEF_42522_1016", "Event Details - Similar by Situation Name"},
		{"KFW_DEF_42522_1017", "Event Details - Similar by Source"},
		{"KFW_DEF_42522_1018", "Event Details - Similar by Resource"},
		{"KFW_DEF_42522_1019", "Event Details - Similar by Source"},
		{"KFW_DEF_42522_1020", "Event Details - Similar by Resource"},
		{"NAVIGATOR_TITLE", "Navigator"},
		{"ADMINISTRATOR_USER_NAME", "ADMINISTRATOR"},
		{"ADMINISTRATOR_USER_DESC", "Product-provided TEP Administrator group with full permissions"},
		{"OPERATOR_USER_NAME", "OPERATOR"},
		{"OPERATOR_USER_DESC", "Product-provided TEP Operator group with limited permissions"}
		};
	}

	/**
	 * Returns the process-wide Bundle for the "kfw" resources, creating and registering it on the
	 * first call. The locale is read from BundleManager.getCurrentLocale only at that first call.
	 * Later calls return the cached Bundle and do not re-read the locale.
	 */
	public static final Bundle getBundle()
	{
		// Opens a trace entry for this call. exitFunction closes it just before the return and is
		// handed the Bundle being returned.
		Function f = unit.entry(entryOf.Public, "getBundle()");

		if (!versionNumberDumped)
		{
			// The flag is flipped before printing, so the revision line is written once, on the
			// first call, whether or not that call also creates the Bundle.
			versionNumberDumped = true;
			f.print("Version:  " + revisionNumber);
		}

		// Only a call that finds bundle still null builds and registers it; every later call skips
		// straight to the return.
		if (bundle == null)
		{
			// "kfw" is the bundle name, and the second argument is this class's fully qualified
			// name written as text, so moving or renaming the class means updating this string
			// too.
			bundle = new Bundle("kfw", "candle.fw.resources.KfwBundle",
					BundleManager.getCurrentLocale());

			// The PanelLoader is attached before the bundle is handed to BundleManager and
			// SingletonManager, so it is already in place when either of them holds the bundle.
			bundle.addResourceLoader(new PanelLoader());

			// Registers the new Bundle with BundleManager. Together with the cached field, this
			// means the method creates and registers only one kfw Bundle.
			BundleManager.addBundle(bundle);
			// Also hands the same Bundle to SingletonManager. This happens only inside the
			// creation branch, so repeated getBundle calls do not add it again.
			SingletonManager.add(bundle);
		}

		f.exitFunction(bundle);

		return bundle;
	}

	/**
	 * Part of Versioned: returns whatever the shared IntegerVersion, built with 100, reports. The
	 * result is the same for every instance.
	 */
	public Object getVersion()
	{
		return version.getVersion();
	}

	/**
	 * Passes the comparison to the IntegerVersion built with 100; the sign convention and the
	 * accepted types of v are those of IntegerVersion.compareVersion.
	 */
	public int compareVersion(Object v)
	{
		return version.compareVersion(v);
	}

	/**
	 * Lists the keys of the shared map, filling it first if it is empty. The order follows HashMap
	 * iteration, not the order of rows in the tables, and only keys held in map are listed. Each
	 * call returns a new enumeration with its own iterator.
	 */
	public Enumeration getKeys()
	{
		// Same lazy fill as in handleGetObject, so listing keys before any lookup still sees every
		// loaded key.
		if (map.isEmpty())
			loadMap();

		// Adapts the map's key iterator to the Enumeration type that ResourceBundle.getKeys must
		// return.
		return new Enumeration()
		{
			private Iterator mi;

			{
				// Instance initializer: the iterator is taken once, when the enumeration is
				// created, which is after the emptiness check above has already triggered any
				// needed load.
				mi = map.keySet().iterator();
			}

			// Stays true while the underlying key iterator has keys left.
			public boolean hasMoreElements()
			{
				return mi.hasNext();
			}

			// Returns the next key. After the last key, Iterator.next throws
			// NoSuchElementException, which is also what Enumeration.nextElement is specified to
			// throw.
			public Object nextElement()
			{
				return mi.next();
			}
		};
	}

	/**
	 * Called by ResourceBundle.getObject, and through it by getString and getStringArray; fills
	 * the map on first use and returns the stored value. For example, "TRUE_TEXT" yields "True"
	 * from _fwM1. A key not in the map returns null, and ResourceBundle then tries the parent
	 * bundle, throwing MissingResourceException if no bundle has the key.
	 */
	public Object handleGetObject(String key)
	{
		// The ResourceBundle contract for handleGetObject calls for a NullPointerException on a
		// null key; without this check HashMap.get would accept null and return null.
		if (key == null)
			throw new NullPointerException();

		// An empty map means nothing has been loaded yet. The first lookup triggers loadMap, and
		// later lookups skip it once any row has been stored.
		if (map.isEmpty())
			loadMap();

		// Returns the value instance held in the map, not a copy, so an array value such as the
		// one for "KFWtvS23" is the same object on every lookup.
		return map.get(key);
	}

	// Fills the shared map from every "_fwM*" table method of this class.
	private void loadMap()
	{
		// Opens a trace entry. The exitFunction call at the end runs on both the normal path and
		// after the catch, because the catch block neither returns nor rethrows.
		Function f = unit.entry(entryOf.Public, "loadMap()");

		// getDeclaredMethods lists the methods declared by the runtime class itself, in no
		// guaranteed order, including non-public ones and excluding inherited ones. Because
		// this.getClass() is the runtime class, an instance of a subclass would scan the
		// subclass's own methods rather than the ones declared here.
		Method[] m = this.getClass().getDeclaredMethods();

		try
		{
			// Every declared method is checked, and only the name prefix decides which ones are
			// treated as tables.
			for (int i = 0; i < m.length; i++)
			{
				// Selection is by name only. A method with this prefix that takes parameters, or
				// that returns something other than Object[][], would make invoke or the cast
				// below throw, ending the whole load in the catch block.
				if (m[i].getName().startsWith("_fwM"))
				{
					// Calls the table method on this instance with no arguments; the (Object[])
					// cast makes null the whole argument array rather than a single null argument.
					Object[][] p = (Object[][])m[i].invoke(this, (Object[])null);

					// Copies rows in table order; for _fwM1 that is 10 rows, each becoming one map
					// entry unless its key is already present.
					for (int j = 0; j < p.length; j++)
					{
						// put returns the previous value for the key, so a non-null result means
						// the key was already stored, either earlier in the same table or by
						// another table. The later row overwrites the earlier one, and because
						// method order is not fixed, a key repeated across tables can resolve
						// differently between runs. The String cast throws ClassCastException for
						// a non-String key, which the catch below handles.
						if (map.put((String)p[j][0], p[j][1]) != null)
						{
							// The duplicate warning is written only when Detail tracing is on;
							// otherwise the overwrite happens without any record.
							if (f.isTracing(classOf.Detail))
								f.print("WARNING:KfwBundle contains duplicate key:" + p[j][0]);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception stops the load at that point. Sources include an
			// InvocationTargetException wrapping a failure inside a table method, a bad cast, or
			// an ArrayIndexOutOfBoundsException from a row shorter than two cells. Rows already
			// put stay in the map, and if at least one was stored, the map is no longer empty and
			// no later lookup retries.
			if (f.isTracing(classOf.Error))
			{
				// Logs the exception text and then the exception itself through the trace
				// Function, only when Error tracing is on; with that level off, the failure leaves
				// no record here.
				f.print("EXCEPTION: Failed to successfully load map: " + e.toString());
				f.print(e, true);
			}
		}

		// Closes the trace entry with no result, on both the success and the failure path.
		f.exitFunction(null);
	}
}
