/*
 * Supplies a fixed table of string keys and English text for lookup through the standard
 * ResourceBundle API, plus a lazily created shared Bundle and a version object. Each _oM method
 * returns a fresh two-column array of key and text pairs. The first lookup through getKeys or
 * handleGetObject finds those methods by reflection, invokes them, and copies every pair into one
 * static HashMap shared by all instances. Later lookups read that map directly, so the arrays are
 * built only once per class load unless loading leaves the map empty. getBundle and the version
 * methods never touch the map.
 */
package candle.krc.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * A ResourceBundle subclass that answers handleGetObject and getKeys itself from the static map
 * rather than from a properties file; Versioned is met by delegating to the IntegerVersion field.
 */
public class DocKrcBundle extends ResourceBundle implements Versioned {

	/**
	 * Identifier passed as the first argument when getBundle constructs the shared Bundle.
	 */
	private static final String BUNDLE_ID = "dockrc";
	/**
	 * Equals this class's own fully qualified name; renaming the class or its package leaves this
	 * string as it is unless it is edited too.
	 */
	private static final String BUNDLE_NAME = "candle.krc.resources.DocKrcBundle";

	/**
	 * Single version object behind getVersion and compareVersion, built from the integer 100; how
	 * that number is read is left to IntegerVersion.
	 */
	private static final IntegerVersion version = 
		new IntegerVersion(100);

	/**
	 * Null until the first getBundle call, then the same instance is returned on every later call.
	 */
	private static Bundle bundle;

	/**
	 * Holds every key and text pair once loadMap has run. Being static, all instances share one
	 * copy, and an emptiness check is what decides whether loading is needed. 43 is only the
	 * starting capacity, and the map grows as pairs are added.
	 */
	private static HashMap map = new HashMap(43);

	/**
	 * Pairs for the KRCJOBS group: one TABLE.KRCJOBS.OBJECT title key, then one label key per
	 * attribute. loadMap finds methods by the _oM prefix, so renaming one to drop the prefix
	 * silently removes its pairs from the bundle.
	 */
	public Object[][] _oM1() {
		// A new array is built on every call. loadMap reads index 0 of each row as a String key
		// and index 1 as the text, so a row with a non-String key or fewer than two items makes
		// loadMap throw.
		return new Object[][] {
			{"TABLE.KRCJOBS.OBJECT", "KRC JOBS"},
			{"KRCJOBS.ORIGINNODE", "Node"},
			{"KRCJOBS.TIMESTAMP", "Timestamp"},
			{"KRCJOBS.JOBID", "ID"},
			{"KRCJOBS.JOBNAME", "Job Name"},
			{"KRCJOBS.JOBDESC", "Job Description"},
			{"KRCJOBS.LSTARTED", "Last Started"},
			{"KRCJOBS.ENDED", "Last Finished"},
			{"KRCJOBS.STATUS", "Status"},
			{"KRCJOBS.LSTIME", "Last Started Timestamp"},
			{"KRCJOBS.LFTIME", "Last Finished Timestamp"},
			{"KRCJOBS.RSTIME", "Running Started Timestamp"}
		};
	}

	/**
	 * KRCTHPLST pairs. Each numeric attribute here has two extra rows, ENUM.-1 and ENUM.-100, both
	 * giving NO DATA, so KRCTHPLST.TPQLGTH.ENUM.-100 returns NO DATA while KRCTHPLST.TPQLGTH
	 * returns the column label.
	 */
	public Object[][] _oM2() {
		// Row order inside the array has no effect on lookups, because every pair ends up in an
		// unordered HashMap.
		return new Object[][] {
			{"TABLE.KRCTHPLST.OBJECT", "KRC THREAD POOL STATUS"},
			{"KRCTHPLST.ORIGINNODE", "Node"},
			{"KRCTHPLST.TIMESTAMP", "Timestamp"},
			{"KRCTHPLST.THPSIZE", "Thread Pool Size"},
			{"KRCTHPLST.THPSIZE.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.THPSIZE.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPMAXSZ", "Thread Pool Max Size"},
			{"KRCTHPLST.TPMAXSZ.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPMAXSZ.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPACTTH", "Thread Pool Active Threads"},
			{"KRCTHPLST.TPACTTH.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPACTTH.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPAVGAT", "Thread Pool Avg Active Threads"},
			{"KRCTHPLST.TPAVGAT.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPAVGAT.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPMINAT", "Thread Pool Min Active Threads"},
			{"KRCTHPLST.TPMINAT.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPMINAT.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPMAXAT", "Thread Pool Max Active Threads"},
			{"KRCTHPLST.TPMAXAT.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPMAXAT.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPQLGTH", "Thread Pool Queue Length"},
			{"KRCTHPLST.TPQLGTH.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPQLGTH.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPAVGQL", "Thread Pool Avg Queue Length"},
			{"KRCTHPLST.TPAVGQL.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPAVGQL.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPMINQL", "Thread Pool Min Queue Length"},
			{"KRCTHPLST.TPMINQL.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPMINQL.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPMAXQL", "Thread Pool Max Queue Length"},
			{"KRCTHPLST.TPMAXQL.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPMAXQL.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPAVJBW", "Thread Pool Avg Job Wait"},
			{"KRCTHPLST.TPAVJBW.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPAVJBW.ENUM.-100", "NO DATA"},
			{"KRCTHPLST.TPTJOBS", "Thread Pool Total Jobs"},
			{"KRCTHPLST.TPTJOBS.ENUM.-1", "NO DATA"},
			{"KRCTHPLST.TPTJOBS.ENUM.-100", "NO DATA"}
		};
	}

	/**
	 * Four pairs for KRCUPDATE: a title plus ORIGINNODE, TIMESTAMP and STATUS labels, with no ENUM
	 * rows, so no STATUS value has text of its own here.
	 */
	public Object[][] _oM3() {
		return new Object[][] {
			{"TABLE.KRCUPDATE.OBJECT", "KRC CACHE UPDATER"},
			{"KRCUPDATE.ORIGINNODE", "Node"},
			{"KRCUPDATE.TIMESTAMP", "Timestamp"},
			{"KRCUPDATE.STATUS", "status"}
		};
	}

	/**
	 * KRCHOST pairs: a title and fifteen attribute labels, none with ENUM rows. Keys with
	 * underscores, such as KRCHOST.REG_HOST, are stored exactly as written, since loadMap does no
	 * key rewriting.
	 */
	public Object[][] _oM4() {
		return new Object[][] {
			{"TABLE.KRCHOST.OBJECT", "KRC HOSTINFO"},
			{"KRCHOST.ORIGINNODE", "Node"},
			{"KRCHOST.TIMESTAMP", "Timestamp"},
			{"KRCHOST.HOSTNAME", "Host Name"},
			{"KRCHOST.PRODNAME", "Product Name"},
			{"KRCHOST.OS", "OS"},
			{"KRCHOST.HARDWARE", "Hardware"},
			{"KRCHOST.REG_HOST", "Registry Host"},
			{"KRCHOST.REG_REGION", "Registry Region"},
			{"KRCHOST.LIC_HOST", "License Host"},
			{"KRCHOST.INT_REG", "Registry InterOp Region"},
			{"KRCHOST.CC_VERSION", "ClearCase Version"},
			{"KRCHOST.MS_VERSION", "MultiSite Version"},
			{"KRCHOST.SITE", "Site Name"},
			{"KRCHOST.IP", "IP"},
			{"KRCHOST.CC_HOME", "ClearCase Home"}
		};
	}

	/**
	 * CCACHE maps ENUM.1 to Yes and ENUM.2 to No. The same 1 and 2 pattern recurs for CCACHE in
	 * many later groups, each under its own prefix, so the keys stay distinct in the shared map.
	 */
	public Object[][] _oM5() {
		return new Object[][] {
			{"TABLE.KRCSTGLOCS.OBJECT", "KRC STORAGE LOCATIONS"},
			{"KRCSTGLOCS.ORIGINNODE", "Node"},
			{"KRCSTGLOCS.TIMESTAMP", "Timestamp"},
			{"KRCSTGLOCS.NAME", "Name"},
			{"KRCSTGLOCS.TYPE", "Type"},
			{"KRCSTGLOCS.REGION", "Region"},
			{"KRCSTGLOCS.UUID", "UUID"},
			{"KRCSTGLOCS.GPATH", "Global Path"},
			{"KRCSTGLOCS.SHOST", "Server Host"},
			{"KRCSTGLOCS.HPATH", "Server Host Path"},
			{"KRCSTGLOCS.DATAAGE", "Data Age"},
			{"KRCSTGLOCS.CCACHE", "Cache Current"},
			{"KRCSTGLOCS.CCACHE.ENUM.1", "Yes"},
			{"KRCSTGLOCS.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * A title plus four labels. Like each group in this class, the title row is followed by
	 * ORIGINNODE and TIMESTAMP labels.
	 */
	public Object[][] _oM6() {
		return new Object[][] {
			{"TABLE.KRCSHARES.OBJECT", "KRC NETWORK SHARES"},
			{"KRCSHARES.ORIGINNODE", "Node"},
			{"KRCSHARES.TIMESTAMP", "Timestamp"},
			{"KRCSHARES.NAME", "Name"},
			{"KRCSHARES.PATH", "Share Path"}
		};
	}

	/**
	 * Six pairs with labels only; NAME, VALUE and DESC have no ENUM rows.
	 */
	public Object[][] _oM7() {
		return new Object[][] {
			{"TABLE.KRCAGTENV.OBJECT", "KRC AGENT ENVIRONMENT"},
			{"KRCAGTENV.ORIGINNODE", "Node"},
			{"KRCAGTENV.TIMESTAMP", "Timestamp"},
			{"KRCAGTENV.NAME", "ENV Name"},
			{"KRCAGTENV.VALUE", "Value"},
			{"KRCAGTENV.DESC", "Description"}
		};
	}

	/**
	 * Eight label pairs. The TIME label is a separate key from the TIMESTAMP label, so each must
	 * be looked up by its exact name.
	 */
	public Object[][] _oM8() {
		return new Object[][] {
			{"TABLE.KRCCCLOGS.OBJECT", "KRC CLEARCASE LOGS"},
			{"KRCCCLOGS.ORIGINNODE", "Node"},
			{"KRCCCLOGS.TIMESTAMP", "Timestamp"},
			{"KRCCCLOGS.TIME", "Time"},
			{"KRCCCLOGS.SERVER", "Server"},
			{"KRCCCLOGS.PID", "PID"},
			{"KRCCCLOGS.TYPE", "Type"},
			{"KRCCCLOGS.MESSAGE", "Message"}
		};
	}

	/**
	 * LINE and LEVEL each get ENUM rows for -2147483648 and 2147483647, which are
	 * Integer.MIN_VALUE and Integer.MAX_VALUE, labelled Value Exceeds Minimum and Value Exceeds
	 * Maximum. For example, KRCAGTERR.LINE.ENUM.2147483647 gives Value Exceeds Maximum, while a
	 * line value of 40 has no ENUM key and handleGetObject returns null for it.
	 */
	public Object[][] _oM9() {
		return new Object[][] {
			{"TABLE.KRCAGTERR.OBJECT", "KRC AGENT ERRORS"},
			{"KRCAGTERR.ORIGINNODE", "Node"},
			{"KRCAGTERR.TIMESTAMP", "Timestamp"},
			{"KRCAGTERR.TIME", "Time"},
			{"KRCAGTERR.PROGNAME", "Program Name"},
			{"KRCAGTERR.LINE", "Line"},
			{"KRCAGTERR.LINE.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCAGTERR.LINE.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCAGTERR.CALLER", "Caller"},
			{"KRCAGTERR.LEVEL", "Level"},
			{"KRCAGTERR.LEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCAGTERR.LEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCAGTERR.MESSAGE", "Message"}
		};
	}

	/**
	 * Same attributes and ENUM rows as the KRCAGTERR group, but under the KRCTRACING prefix, so
	 * the two sets are separate keys and can be changed independently.
	 */
	public Object[][] _oM10() {
		return new Object[][] {
			{"TABLE.KRCTRACING.OBJECT", "KRC TRACING"},
			{"KRCTRACING.ORIGINNODE", "Node"},
			{"KRCTRACING.TIMESTAMP", "Timestamp"},
			{"KRCTRACING.TIME", "Time"},
			{"KRCTRACING.PROGNAME", "Program Name"},
			{"KRCTRACING.LINE", "Line"},
			{"KRCTRACING.LINE.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCTRACING.LINE.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCTRACING.CALLER", "Caller"},
			{"KRCTRACING.LEVEL", "Level"},
			{"KRCTRACING.LEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCTRACING.LEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCTRACING.MESSAGE", "Message"}
		};
	}

	/**
	 * Mixes int-extreme rows for OLDEPOCH and NEWEPOCH with small codes. INREST has three codes, 1
	 * Yes, 2 No and 3 Not Available, while PLSHELP has only 1 and 2, so KRCEPOCHS.PLSHELP.ENUM.3
	 * is not a key in this group.
	 */
	public Object[][] _oM11() {
		return new Object[][] {
			{"TABLE.KRCEPOCHS.OBJECT", "KRC EPOCH ALL"},
			{"KRCEPOCHS.ORIGINNODE", "Node"},
			{"KRCEPOCHS.TIMESTAMP", "Timestamp"},
			{"KRCEPOCHS.SIBNAME", "Sibling Name"},
			{"KRCEPOCHS.HOST", "Host Name"},
			{"KRCEPOCHS.OLDEPOCH", "Old Epoch"},
			{"KRCEPOCHS.OLDEPOCH.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCEPOCHS.OLDEPOCH.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCEPOCHS.NEWEPOCH", "Epoch"},
			{"KRCEPOCHS.NEWEPOCH.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCEPOCHS.NEWEPOCH.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCEPOCHS.INREST", "In restorereplica"},
			{"KRCEPOCHS.INREST.ENUM.1", "Yes"},
			{"KRCEPOCHS.INREST.ENUM.2", "No"},
			{"KRCEPOCHS.INREST.ENUM.3", "Not Available"},
			{"KRCEPOCHS.PLSHELP", "Update Needed"},
			{"KRCEPOCHS.PLSHELP.ENUM.1", "Yes"},
			{"KRCEPOCHS.PLSHELP.ENUM.2", "No"},
			{"KRCEPOCHS.ISLOCKD", "Is Locked"},
			{"KRCEPOCHS.ISLOCKD.ENUM.1", "Yes"},
			{"KRCEPOCHS.ISLOCKD.ENUM.2", "No"},
			{"KRCEPOCHS.ISLOCKD.ENUM.3", "NA"},
			{"KRCEPOCHS.FAMUUID", "Family UUID"},
			{"KRCEPOCHS.REPUUID", "Row UUID"},
			{"KRCEPOCHS.SIBUUID", "Sibling UUID"},
			{"KRCEPOCHS.DATAAGE", "Data Age"},
			{"KRCEPOCHS.CCACHE", "Cache current"},
			{"KRCEPOCHS.CCACHE.ENUM.1", "Yes"},
			{"KRCEPOCHS.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * Like KRCEPOCHS but without OLDEPOCH, DATAAGE and CCACHE. Here PLSHELP does have an ENUM.3
	 * row, and ISLOCKD.ENUM.3 reads Not Available rather than NA, so the two groups return
	 * different text for the same code.
	 */
	public Object[][] _oM12() {
		return new Object[][] {
			{"TABLE.KRCEPOCHDP.OBJECT", "KRC EPOCH"},
			{"KRCEPOCHDP.ORIGINNODE", "Node"},
			{"KRCEPOCHDP.TIMESTAMP", "Timestamp"},
			{"KRCEPOCHDP.SIBNAME", "Sibling Name"},
			{"KRCEPOCHDP.HOST", "Host Name"},
			{"KRCEPOCHDP.NEWEPOCH", "Epoch"},
			{"KRCEPOCHDP.NEWEPOCH.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCEPOCHDP.NEWEPOCH.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCEPOCHDP.INREST", "In restorereplica"},
			{"KRCEPOCHDP.INREST.ENUM.1", "Yes"},
			{"KRCEPOCHDP.INREST.ENUM.2", "No"},
			{"KRCEPOCHDP.INREST.ENUM.3", "Not Available"},
			{"KRCEPOCHDP.PLSHELP", "Update Needed"},
			{"KRCEPOCHDP.PLSHELP.ENUM.1", "Yes"},
			{"KRCEPOCHDP.PLSHELP.ENUM.2", "No"},
			{"KRCEPOCHDP.PLSHELP.ENUM.3", "Not Available"},
			{"KRCEPOCHDP.ISLOCKD", "Is Locked"},
			{"KRCEPOCHDP.ISLOCKD.ENUM.1", "Yes"},
			{"KRCEPOCHDP.ISLOCKD.ENUM.2", "No"},
			{"KRCEPOCHDP.ISLOCKD.ENUM.3", "Not Available"},
			{"KRCEPOCHDP.FAMUUID", "Family UUID"},
			{"KRCEPOCHDP.REPUUID", "Row UUID"},
			{"KRCEPOCHDP.SIBUUID", "Sibling UUID"}
		};
	}

	/**
	 * ISROOT and CCACHE use the 1 Yes, 2 No codes; the remaining attributes have labels only.
	 */
	public Object[][] _oM13() {
		return new Object[][] {
			{"TABLE.KRCRELATED.OBJECT", "KRC RELATED VOBS"},
			{"KRCRELATED.ORIGINNODE", "Node"},
			{"KRCRELATED.TIMESTAMP", "Timestamp"},
			{"KRCRELATED.VOBTAG", "VOB Tag"},
			{"KRCRELATED.GPATH", "Global Path"},
			{"KRCRELATED.PARENTVOB", "Parent VOB"},
			{"KRCRELATED.VOBTYPE", "VOB Type"},
			{"KRCRELATED.ROOTADM", "Tree Root"},
			{"KRCRELATED.ISROOT", "Is Root"},
			{"KRCRELATED.ISROOT.ENUM.1", "Yes"},
			{"KRCRELATED.ISROOT.ENUM.2", "No"},
			{"KRCRELATED.DATAAGE", "Data Age"},
			{"KRCRELATED.CCACHE", "Cache Current"},
			{"KRCRELATED.CCACHE.ENUM.1", "Yes"},
			{"KRCRELATED.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * REQENA codes read enabled and disabled in lower case, unlike the Yes and No text of the
	 * other two-code attributes in this group. FFLEVEL and RFLEVEL carry the int-extreme rows.
	 */
	public Object[][] _oM14() {
		return new Object[][] {
			{"TABLE.KRCREPLICA.OBJECT", "KRC REPLICAS"},
			{"KRCREPLICA.ORIGINNODE", "Node"},
			{"KRCREPLICA.TIMESTAMP", "Timestamp"},
			{"KRCREPLICA.VOBNAME", "VOB Tag"},
			{"KRCREPLICA.SITE", "Site Name"},
			{"KRCREPLICA.REGION", "Region"},
			{"KRCREPLICA.HOST", "Host Name"},
			{"KRCREPLICA.STORAGE", "VOB Storage"},
			{"KRCREPLICA.REPNAME", "Replica Name"},
			{"KRCREPLICA.MASTER", "Master"},
			{"KRCREPLICA.FFLEVEL", "Family F Level"},
			{"KRCREPLICA.FFLEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCREPLICA.FFLEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCREPLICA.RFLEVEL", "Replica F Level"},
			{"KRCREPLICA.RFLEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCREPLICA.RFLEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCREPLICA.REQENA", "Reqmaster Enabled"},
			{"KRCREPLICA.REQENA.ENUM.1", "enabled"},
			{"KRCREPLICA.REQENA.ENUM.2", "disabled"},
			{"KRCREPLICA.IDPRES", "ID Preserving"},
			{"KRCREPLICA.IDPRES.ENUM.1", "Yes"},
			{"KRCREPLICA.IDPRES.ENUM.2", "No"},
			{"KRCREPLICA.PERMPRES", "Permissions Preserving"},
			{"KRCREPLICA.PERMPRES.ENUM.1", "Yes"},
			{"KRCREPLICA.PERMPRES.ENUM.2", "No"},
			{"KRCREPLICA.INRESTOR", "In restorereplica"},
			{"KRCREPLICA.INRESTOR.ENUM.1", "Yes"},
			{"KRCREPLICA.INRESTOR.ENUM.2", "No"},
			{"KRCREPLICA.INCARN", "Incarnation Date"},
			{"KRCREPLICA.ISCONN", "Connected"},
			{"KRCREPLICA.ISCONN.ENUM.1", "Yes"},
			{"KRCREPLICA.ISCONN.ENUM.2", "No"},
			{"KRCREPLICA.FAMUUID", "Family UUID"},
			{"KRCREPLICA.REPUUID", "Replica UUID"},
			{"KRCREPLICA.DATAAGE", "Data Age"},
			{"KRCREPLICA.CCACHE", "Cache Current"},
			{"KRCREPLICA.CCACHE.ENUM.1", "Yes"},
			{"KRCREPLICA.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * FFLEVEL, RFLEVEL and HFLEVEL each carry the int-extreme rows. FFLLOW has three codes, with 3
	 * giving Not Available.
	 */
	public Object[][] _oM15() {
		return new Object[][] {
			{"TABLE.KRCREPSITS.OBJECT", "KRC REPLICA SITUATIONS"},
			{"KRCREPSITS.ORIGINNODE", "Node"},
			{"KRCREPSITS.TIMESTAMP", "Timestamp"},
			{"KRCREPSITS.VOBNAME", "VOB Tag"},
			{"KRCREPSITS.HOST", "Host Name"},
			{"KRCREPSITS.REPNAME", "Replica Name"},
			{"KRCREPSITS.MASTER", "Master"},
			{"KRCREPSITS.FFLEVEL", "Family F Level"},
			{"KRCREPSITS.FFLEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCREPSITS.FFLEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCREPSITS.RFLEVEL", "Replica F Level"},
			{"KRCREPSITS.RFLEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCREPSITS.RFLEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCREPSITS.HFLEVEL", "Host F Level"},
			{"KRCREPSITS.HFLEVEL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCREPSITS.HFLEVEL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCREPSITS.FFLLOW", "Family F Level Low"},
			{"KRCREPSITS.FFLLOW.ENUM.1", "Yes"},
			{"KRCREPSITS.FFLLOW.ENUM.2", "No"},
			{"KRCREPSITS.FFLLOW.ENUM.3", "Not Available"},
			{"KRCREPSITS.FAMUUID", "Family UUID"},
			{"KRCREPSITS.REPUUID", "Replica UUID"},
			{"KRCREPSITS.DATAAGE", "Data Age"},
			{"KRCREPSITS.CCACHE", "Cache Current"},
			{"KRCREPSITS.CCACHE.ENUM.1", "Yes"},
			{"KRCREPSITS.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * Its FAMUUID and REPUUID labels are worded differently from the same-named attributes in
	 * KRCREPLICA, which causes no clash because each key carries its own group prefix.
	 */
	public Object[][] _oM16() {
		return new Object[][] {
			{"TABLE.KRCSYNCS.OBJECT", "KRC SYNC HISTORY"},
			{"KRCSYNCS.ORIGINNODE", "Node"},
			{"KRCSYNCS.TIMESTAMP", "Timestamp"},
			{"KRCSYNCS.REPNAME", "Replica Name"},
			{"KRCSYNCS.EXPORTS", "Last Export To"},
			{"KRCSYNCS.IMPORTS", "Last Import From"},
			{"KRCSYNCS.SIBNAME", "Sibling Name"},
			{"KRCSYNCS.HOST", "Host Name"},
			{"KRCSYNCS.FAMUUID", "VOB Family UUID"},
			{"KRCSYNCS.REPUUID", "Replica Row UUID"},
			{"KRCSYNCS.SIBUUID", "Sibling UUID"},
			{"KRCSYNCS.DATAAGE", "Data Age"},
			{"KRCSYNCS.CCACHE", "Cache Current"},
			{"KRCSYNCS.CCACHE.ENUM.1", "Yes"},
			{"KRCSYNCS.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * PERUSED carries the int-extreme rows. A lookup for KRCSHPBAY.PERUSED.ENUM.50 finds no key,
	 * so handleGetObject returns null.
	 */
	public Object[][] _oM17() {
		return new Object[][] {
			{"TABLE.KRCSHPBAY.OBJECT", "KRC SHIPPING BAYS"},
			{"KRCSHPBAY.ORIGINNODE", "Node"},
			{"KRCSHPBAY.TIMESTAMP", "Timestamp"},
			{"KRCSHPBAY.BAY", "Shipping Bay"},
			{"KRCSHPBAY.PERUSED", "Percent Used"},
			{"KRCSHPBAY.PERUSED.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCSHPBAY.PERUSED.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCSHPBAY.DATAAGE", "Data Age"},
			{"KRCSHPBAY.CCACHE", "Cache Current"},
			{"KRCSHPBAY.CCACHE.ENUM.1", "Yes"},
			{"KRCSHPBAY.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * OUTIN uses codes 1 and 2 for Outgoing and Incoming. INBAYTIM has the int-extreme rows, while
	 * INBAYAGE has a label only.
	 */
	public Object[][] _oM18() {
		return new Object[][] {
			{"TABLE.KRCFAMHLTH.OBJECT", "KRC FAMILY HEALTH"},
			{"KRCFAMHLTH.ORIGINNODE", "Node"},
			{"KRCFAMHLTH.TIMESTAMP", "Timestamp"},
			{"KRCFAMHLTH.PKTNAME", "Packet Name"},
			{"KRCFAMHLTH.OUTIN", "Out In"},
			{"KRCFAMHLTH.OUTIN.ENUM.1", "Outgoing"},
			{"KRCFAMHLTH.OUTIN.ENUM.2", "Incoming"},
			{"KRCFAMHLTH.INBAYTIM", "Inbay Duration"},
			{"KRCFAMHLTH.INBAYTIM.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCFAMHLTH.INBAYTIM.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCFAMHLTH.INBAYAGE", "Inbay Age"},
			{"KRCFAMHLTH.DATAAGE", "Data Age"},
			{"KRCFAMHLTH.CCACHE", "Cache Current"},
			{"KRCFAMHLTH.CCACHE.ENUM.1", "Yes"},
			{"KRCFAMHLTH.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * PKTTYP codes 1 and 2 give Update and Creation, and ISCOMP uses the 1 Yes, 2 No pattern. The
	 * other attributes, CONCAT included, have no ENUM rows.
	 */
	public Object[][] _oM19() {
		return new Object[][] {
			{"TABLE.KRCLSPKT.OBJECT", "KRC LS PACKET"},
			{"KRCLSPKT.ORIGINNODE", "Node"},
			{"KRCLSPKT.TIMESTAMP", "Timestamp"},
			{"KRCLSPKT.SHPBAY", "Shipping Bay"},
			{"KRCLSPKT.PKTNAME", "Packet Name"},
			{"KRCLSPKT.PKTTYP", "Packet Type"},
			{"KRCLSPKT.PKTTYP.ENUM.1", "Update"},
			{"KRCLSPKT.PKTTYP.ENUM.2", "Creation"},
			{"KRCLSPKT.PKTFRAG", "Packet Fragment"},
			{"KRCLSPKT.EXPORTER", "Exporter"},
			{"KRCLSPKT.IMPORTER", "Importer"},
			{"KRCLSPKT.IMPTAG", "Importer Tag"},
			{"KRCLSPKT.ISCOMP", "Is Compressed"},
			{"KRCLSPKT.ISCOMP.ENUM.1", "Yes"},
			{"KRCLSPKT.ISCOMP.ENUM.2", "No"},
			{"KRCLSPKT.FAMUUID", "VOB Family UUID"},
			{"KRCLSPKT.PKTUUID", "Packet UUID"},
			{"KRCLSPKT.FRGUUID", "Packet Fragment UUID"},
			{"KRCLSPKT.CONCAT", "Full Packet Path"}
		};
	}

	/**
	 * Uses the same PKTTYP codes as KRCLSPKT under its own prefix. OPID has the int-extreme rows
	 * and PKTFND the 1 Yes, 2 No codes.
	 */
	public Object[][] _oM20() {
		return new Object[][] {
			{"TABLE.KRCPKTREFS.OBJECT", "KRC PACKET REFERENCES"},
			{"KRCPKTREFS.ORIGINNODE", "Node"},
			{"KRCPKTREFS.TIMESTAMP", "Timestamp"},
			{"KRCPKTREFS.CONCAT", "Full Packet Path"},
			{"KRCPKTREFS.PKTNAME", "Packet Name"},
			{"KRCPKTREFS.PKTTYP", "Packet Type"},
			{"KRCPKTREFS.PKTTYP.ENUM.1", "Update"},
			{"KRCPKTREFS.PKTTYP.ENUM.2", "Creation"},
			{"KRCPKTREFS.PKTFRAG", "Packet Fragment"},
			{"KRCPKTREFS.REFREPS", "Referenced Replicas"},
			{"KRCPKTREFS.OPID", "Oplog ID"},
			{"KRCPKTREFS.OPID.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCPKTREFS.OPID.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCPKTREFS.PKTINC", "Incarnation"},
			{"KRCPKTREFS.FAMUUID", "VOB Family UUID"},
			{"KRCPKTREFS.PKTUUID", "Packet UUID"},
			{"KRCPKTREFS.FRGUUID", "Packet Fragment UUID"},
			{"KRCPKTREFS.VOBTAG", "VOB Tag"},
			{"KRCPKTREFS.EXPRTR", "Originating Sibling"},
			{"KRCPKTREFS.PKTFND", "Packet Found"},
			{"KRCPKTREFS.PKTFND.ENUM.1", "Yes"},
			{"KRCPKTREFS.PKTFND.ENUM.2", "No"}
		};
	}

	/**
	 * ACTIVE has three ENUM rows and CCACHE two; TAG, GPATH and the host and owner attributes have
	 * labels only.
	 */
	public Object[][] _oM21() {
		return new Object[][] {
			{"TABLE.KRCVIEWTAG.OBJECT", "KRC VIEW TAGS"},
			{"KRCVIEWTAG.ORIGINNODE", "Node"},
			{"KRCVIEWTAG.TIMESTAMP", "Timestamp"},
			{"KRCVIEWTAG.TAG", "View Tag"},
			{"KRCVIEWTAG.GPATH", "Global Path"},
			{"KRCVIEWTAG.SRVHOST", "Server Host"},
			{"KRCVIEWTAG.REGION", "Region"},
			{"KRCVIEWTAG.ACTIVE", "Active"},
			{"KRCVIEWTAG.ACTIVE.ENUM.1", "Yes"},
			{"KRCVIEWTAG.ACTIVE.ENUM.2", "No"},
			{"KRCVIEWTAG.ACTIVE.ENUM.3", ""},
			{"KRCVIEWTAG.TAGUUID", "UUID"},
			{"KRCVIEWTAG.VIEWHOST", "View Host"},
			{"KRCVIEWTAG.ATTRS", "Properties"},
			{"KRCVIEWTAG.VIEWOWN", "View Owner"},
			{"KRCVIEWTAG.DATAAGE", "Data Age"},
			{"KRCVIEWTAG.CCACHE", "Cache Current"},
			{"KRCVIEWTAG.CCACHE.ENUM.1", "Yes"},
			{"KRCVIEWTAG.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * USEDMB and USEDPCT each carry the int-extreme rows, four ENUM keys besides the CCACHE pair.
	 */
	public Object[][] _oM22() {
		return new Object[][] {
			{"TABLE.KRCVSPACE.OBJECT", "KRC VIEW SPACE"},
			{"KRCVSPACE.ORIGINNODE", "Node"},
			{"KRCVSPACE.TIMESTAMP", "Timestamp"},
			{"KRCVSPACE.TAG", "View Tag"},
			{"KRCVSPACE.USEDMB", "Used MB"},
			{"KRCVSPACE.USEDMB.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVSPACE.USEDMB.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVSPACE.USEDPCT", "Usage Percentage"},
			{"KRCVSPACE.USEDPCT.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVSPACE.USEDPCT.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVSPACE.DIRECT", "Directory"},
			{"KRCVSPACE.DATAAGE", "Data Age"},
			{"KRCVSPACE.CCACHE", "Cache Current"},
			{"KRCVSPACE.CCACHE.ENUM.1", "Yes"},
			{"KRCVSPACE.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * PRSTG, ADMIN and DB each carry the int-extreme rows, six such keys in all, plus the two
	 * CCACHE codes.
	 */
	public Object[][] _oM23() {
		return new Object[][] {
			{"TABLE.KRCVIEWSP2.OBJECT", "KRC VIEW SPACE CHART"},
			{"KRCVIEWSP2.ORIGINNODE", "Node"},
			{"KRCVIEWSP2.TIMESTAMP", "Timestamp"},
			{"KRCVIEWSP2.VIEWTAG", "View Tag"},
			{"KRCVIEWSP2.PRSTG", "Private Storage"},
			{"KRCVIEWSP2.PRSTG.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVIEWSP2.PRSTG.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVIEWSP2.ADMIN", "Administration Data"},
			{"KRCVIEWSP2.ADMIN.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVIEWSP2.ADMIN.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVIEWSP2.DB", "Database"},
			{"KRCVIEWSP2.DB.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVIEWSP2.DB.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVIEWSP2.DATAAGE", "Data Age"},
			{"KRCVIEWSP2.CCACHE", "Cache Current"},
			{"KRCVIEWSP2.CCACHE.ENUM.1", "Yes"},
			{"KRCVIEWSP2.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * KBYTES is the only attribute with int-extreme rows here; VOBTAG and VIEWTAG have labels
	 * only.
	 */
	public Object[][] _oM24() {
		return new Object[][] {
			{"TABLE.KRCDOS.OBJECT", "KRC DERIVED OBJECTS"},
			{"KRCDOS.ORIGINNODE", "Node"},
			{"KRCDOS.TIMESTAMP", "Timestamp"},
			{"KRCDOS.VOBTAG", "VOB Tag"},
			{"KRCDOS.VIEWTAG", "View Tag"},
			{"KRCDOS.KBYTES", "Size in KB"},
			{"KRCDOS.KBYTES.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCDOS.KBYTES.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCDOS.DATAAGE", "Data Age"},
			{"KRCDOS.CCACHE", "Cache Current"},
			{"KRCDOS.CCACHE.ENUM.1", "Yes"},
			{"KRCDOS.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * Of the size attributes, only PERUSED has int-extreme rows; MSIZE, RSIZE and AGE have labels
	 * only.
	 */
	public Object[][] _oM25() {
		return new Object[][] {
			{"TABLE.KRCPOOLS.OBJECT", "KRC POOLS"},
			{"KRCPOOLS.ORIGINNODE", "Node"},
			{"KRCPOOLS.TIMESTAMP", "Timestamp"},
			{"KRCPOOLS.VOBNAME", "VOB Tag"},
			{"KRCPOOLS.POOLNAM", "Pool Name"},
			{"KRCPOOLS.TIME", "Time"},
			{"KRCPOOLS.DESC", "Description"},
			{"KRCPOOLS.OWNER", "Owner"},
			{"KRCPOOLS.GROUP", "Group"},
			{"KRCPOOLS.KIND", "Kind"},
			{"KRCPOOLS.GPATH", "Global Path"},
			{"KRCPOOLS.PERUSED", "Percent Used"},
			{"KRCPOOLS.PERUSED.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCPOOLS.PERUSED.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCPOOLS.MSIZE", "Maximum Size"},
			{"KRCPOOLS.RSIZE", "Reclaim Size"},
			{"KRCPOOLS.AGE", "Age"},
			{"KRCPOOLS.DATAAGE", "Data Age"},
			{"KRCPOOLS.CCACHE", "Cache Current"},
			{"KRCPOOLS.CCACHE.ENUM.1", "Yes"},
			{"KRCPOOLS.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * Eleven pairs: the title, eight labels and the two CCACHE codes.
	 */
	public Object[][] _oM26() {
		return new Object[][] {
			{"TABLE.KRCREFVIEW.OBJECT", "KRC REFERENCED VIEWS"},
			{"KRCREFVIEW.ORIGINNODE", "Node"},
			{"KRCREFVIEW.TIMESTAMP", "Timestamp"},
			{"KRCREFVIEW.VOBTAG", "VOB Tag"},
			{"KRCREFVIEW.HOSTNAM", "Host Name"},
			{"KRCREFVIEW.HOSTPTH", "Host Path"},
			{"KRCREFVIEW.UUID", "UUID"},
			{"KRCREFVIEW.DATAAGE", "Data Age"},
			{"KRCREFVIEW.CCACHE", "Cache Current"},
			{"KRCREFVIEW.CCACHE.ENUM.1", "Yes"},
			{"KRCREFVIEW.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * ACTIVE uses three codes, the same text per code as in KRCVIEWTAG. VOBUUID and VOBRUUID are
	 * separate keys with different labels.
	 */
	public Object[][] _oM27() {
		return new Object[][] {
			{"TABLE.KRCVOBTAG.OBJECT", "KRC VOB TAGS"},
			{"KRCVOBTAG.ORIGINNODE", "Node"},
			{"KRCVOBTAG.TIMESTAMP", "Timestamp"},
			{"KRCVOBTAG.VOBNAME", "VOB Tag"},
			{"KRCVOBTAG.GPATH", "Global Path"},
			{"KRCVOBTAG.SRVHOST", "Server Host"},
			{"KRCVOBTAG.ACCESS", "Access"},
			{"KRCVOBTAG.REGION", "Region"},
			{"KRCVOBTAG.ACTIVE", "Active"},
			{"KRCVOBTAG.ACTIVE.ENUM.1", "Yes"},
			{"KRCVOBTAG.ACTIVE.ENUM.2", "No"},
			{"KRCVOBTAG.ACTIVE.ENUM.3", ""},
			{"KRCVOBTAG.VOBUUID", "Replica UUID"},
			{"KRCVOBTAG.VOBHOST", "VOB on Host"},
			{"KRCVOBTAG.VOBSPATH", "VOB Server Access Path"},
			{"KRCVOBTAG.VOBFUUID", "Family UUID"},
			{"KRCVOBTAG.VOBRUUID", "VOB Replica UUID"},
			{"KRCVOBTAG.DATAAGE", "Data Age"},
			{"KRCVOBTAG.CCACHE", "Cache Current"},
			{"KRCVOBTAG.CCACHE.ENUM.1", "Yes"},
			{"KRCVOBTAG.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * USEMB and PERUSED carry the int-extreme rows; DIR has a label only.
	 */
	public Object[][] _oM28() {
		return new Object[][] {
			{"TABLE.KRCVOBSPCE.OBJECT", "KRC VOB SPACE"},
			{"KRCVOBSPCE.ORIGINNODE", "Node"},
			{"KRCVOBSPCE.TIMESTAMP", "Timestamp"},
			{"KRCVOBSPCE.VOBTAG", "VOB Tag"},
			{"KRCVOBSPCE.USEMB", "Use in MB"},
			{"KRCVOBSPCE.USEMB.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSPCE.USEMB.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSPCE.PERUSED", "Percent Used"},
			{"KRCVOBSPCE.PERUSED.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSPCE.PERUSED.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSPCE.DIR", "Directory"},
			{"KRCVOBSPCE.DATAAGE", "Data Age"},
			{"KRCVOBSPCE.CCACHE", "Cache Current"},
			{"KRCVOBSPCE.CCACHE.ENUM.1", "Yes"},
			{"KRCVOBSPCE.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * ADMIN, DB, CTEXT, DOPOOL and SRC each carry the int-extreme rows, ten ENUM keys in all
	 * before the CCACHE pair.
	 */
	public Object[][] _oM29() {
		return new Object[][] {
			{"TABLE.KRCVOBSP2.OBJECT", "KRC VOB SPACE CHART"},
			{"KRCVOBSP2.ORIGINNODE", "Node"},
			{"KRCVOBSP2.TIMESTAMP", "Timestamp"},
			{"KRCVOBSP2.VOBTAG", "VOB Tag"},
			{"KRCVOBSP2.ADMIN", "Administration Data"},
			{"KRCVOBSP2.ADMIN.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSP2.ADMIN.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSP2.DB", "Database"},
			{"KRCVOBSP2.DB.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSP2.DB.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSP2.CTEXT", "Cleartext Pools"},
			{"KRCVOBSP2.CTEXT.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSP2.CTEXT.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSP2.DOPOOL", "DO Pools"},
			{"KRCVOBSP2.DOPOOL.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSP2.DOPOOL.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSP2.SRC", "Source Pools"},
			{"KRCVOBSP2.SRC.ENUM.-2147483648", "Value Exceeds Minimum"},
			{"KRCVOBSP2.SRC.ENUM.2147483647", "Value Exceeds Maximum"},
			{"KRCVOBSP2.DATAAGE", "Data Age"},
			{"KRCVOBSP2.CCACHE", "Cache Current"},
			{"KRCVOBSP2.CCACHE.ENUM.1", "Yes"},
			{"KRCVOBSP2.CCACHE.ENUM.2", "No"}
		};
	}

	/**
	 * Keys can end in non-numeric values: NAME, FULLNAME, CMDLINE and FUNCMSG each have an
	 * ENUM.N/A row, so KRCAVAIL.CMDLINE.ENUM.N/A returns N/A. STATUS runs codes 0 to 6, TYPE 0 to
	 * 2, and FUNCSTATUS 0 to 12. The rows are in text order, ENUM.10 before ENUM.2, which has no
	 * effect once they are stored in the map.
	 */
	public Object[][] _oM30() {
		return new Object[][] {
			{"TABLE.KRCAVAIL.OBJECT", "KRC AVAILABILITY"},
			{"KRCAVAIL.ORIGINNODE", "Node"},
			{"KRCAVAIL.TIMESTAMP", "Timestamp"},
			{"KRCAVAIL.COMPONENT", "Application Component"},
			{"KRCAVAIL.NAME", "Name"},
			{"KRCAVAIL.NAME.ENUM.N/A", "N/A"},
			{"KRCAVAIL.STATUS", "Status"},
			{"KRCAVAIL.STATUS.ENUM.0", "DOWN"},
			{"KRCAVAIL.STATUS.ENUM.1", "UP"},
			{"KRCAVAIL.STATUS.ENUM.2", "WARNING"},
			{"KRCAVAIL.STATUS.ENUM.3", "UNKNOWN"},
			{"KRCAVAIL.STATUS.ENUM.4", "PASSED"},
			{"KRCAVAIL.STATUS.ENUM.5", "FAILED"},
			{"KRCAVAIL.STATUS.ENUM.6", "PROCESS DATA NOT AVAILABLE"},
			{"KRCAVAIL.FULLNAME", "Full Name"},
			{"KRCAVAIL.FULLNAME.ENUM.N/A", "N/A"},
			{"KRCAVAIL.TYPE", "Type"},
			{"KRCAVAIL.TYPE.ENUM.0", "PROCESS"},
			{"KRCAVAIL.TYPE.ENUM.1", "SERVICE"},
			{"KRCAVAIL.TYPE.ENUM.2", "FUNCTIONALITY TEST"},
			{"KRCAVAIL.VIRTSIZE", "Virtual Size"},
			{"KRCAVAIL.PAGEFAULTS", "Page Faults per Sec"},
			{"KRCAVAIL.WORKSET", "Working Set Size"},
			{"KRCAVAIL.THREADS", "Thread Count"},
			{"KRCAVAIL.PID", "PID"},
			{"KRCAVAIL.PERCPRIV", "Percent Privileged Time"},
			{"KRCAVAIL.PERCUSER", "Percent User Mode Time"},
			{"KRCAVAIL.PERCPROC", "Percent Processor Time"},
			{"KRCAVAIL.CMDLINE", "Command Line"},
			{"KRCAVAIL.CMDLINE.ENUM.N/A", "N/A"},
			{"KRCAVAIL.FUNCSTATUS", "Functionality Test Status"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.0", "SUCCESS"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.1", "N/A"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.10", "UNKNOWN"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.11", "DEPENDENT STILL RUNNING"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.12", "INSUFFICIENT USER AUTHORITY"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.2", "GENERAL ERROR"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.3", "WARNING"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.4", "NOT RUNNING"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.5", "DEPENDENT NOT RUNNING"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.6", "ALREADY RUNNING"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.7", "PREREQ NOT RUNNING"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.8", "TIMED OUT"},
			{"KRCAVAIL.FUNCSTATUS.ENUM.9", "DOESNT EXIST"},
			{"KRCAVAIL.FUNCMSG", "Functionality Test Message"},
			{"KRCAVAIL.FUNCMSG.ENUM.N/A", "N/A"}
		};
	}

	/**
	 * Largest group. OBJTYPE codes run 0 to 19, and ERRCODE codes run 0 to 59 with no row for 8,
	 * so KRCPOBJST.ERRCODE.ENUM.8 returns null from handleGetObject. COLSTRT and COLFINI each have
	 * one ENUM row keyed by a long digit string, and COLAVGD has an ENUM.-100 row giving NO DATA.
	 */
	public Object[][] _oM31() {
		return new Object[][] {
			{"TABLE.KRCPOBJST.OBJECT", "KRC PERFORMANCE OBJECT STATUS"},
			{"KRCPOBJST.ORIGINNODE", "Node"},
			{"KRCPOBJST.TIMESTAMP", "Timestamp"},
			{"KRCPOBJST.ATTRGRP", "Query Name"},
			{"KRCPOBJST.OBJNAME", "Object Name"},
			{"KRCPOBJST.OBJTYPE", "Object Type"},
			{"KRCPOBJST.OBJTYPE.ENUM.0", "WMI"},
			{"KRCPOBJST.OBJTYPE.ENUM.1", "PERFMON"},
			{"KRCPOBJST.OBJTYPE.ENUM.10", "WMI REMOTE DATA"},
			{"KRCPOBJST.OBJTYPE.ENUM.11", "LOG FILE"},
			{"KRCPOBJST.OBJTYPE.ENUM.12", "JDBC"},
			{"KRCPOBJST.OBJTYPE.ENUM.13", "CONFIG DISCOVERY"},
			{"KRCPOBJST.OBJTYPE.ENUM.14", "NT EVENT LOG"},
			{"KRCPOBJST.OBJTYPE.ENUM.15", "FILTER"},
			{"KRCPOBJST.OBJTYPE.ENUM.16", "SNMP EVENT"},
			{"KRCPOBJST.OBJTYPE.ENUM.17", "PING"},
			{"KRCPOBJST.OBJTYPE.ENUM.18", "DIRECTOR DATA"},
			{"KRCPOBJST.OBJTYPE.ENUM.19", "DIRECTOR EVENT"},
			{"KRCPOBJST.OBJTYPE.ENUM.2", "WMI ASSOCIATION GROUP"},
			{"KRCPOBJST.OBJTYPE.ENUM.3", "JMX"},
			{"KRCPOBJST.OBJTYPE.ENUM.4", "SNMP"},
			{"KRCPOBJST.OBJTYPE.ENUM.5", "SHELL COMMAND"},
			{"KRCPOBJST.OBJTYPE.ENUM.6", "JOINED GROUPS"},
			{"KRCPOBJST.OBJTYPE.ENUM.7", "CIMOM"},
			{"KRCPOBJST.OBJTYPE.ENUM.8", "CUSTOM"},
			{"KRCPOBJST.OBJTYPE.ENUM.9", "ROLLUP DATA"},
			{"KRCPOBJST.OBJSTTS", "Object Status"},
			{"KRCPOBJST.OBJSTTS.ENUM.0", "ACTIVE"},
			{"KRCPOBJST.OBJSTTS.ENUM.1", "INACTIVE"},
			{"KRCPOBJST.ERRCODE", "Error Code"},
			{"KRCPOBJST.ERRCODE.ENUM.0", "NO ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.1", "GENERAL ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.10", "NO INSTANCES RETURNED"},
			{"KRCPOBJST.ERRCODE.ENUM.11", "ASSOCIATOR QUERY FAILED"},
			{"KRCPOBJST.ERRCODE.ENUM.12", "REFERENCE QUERY FAILED"},
			{"KRCPOBJST.ERRCODE.ENUM.13", "NO RESPONSE RECEIVED"},
			{"KRCPOBJST.ERRCODE.ENUM.14", "CANNOT FIND JOINED QUERY"},
			{"KRCPOBJST.ERRCODE.ENUM.15", "CANNOT FIND JOIN ATTRIBUTE IN QUERY 1 RESULTS"},
			{"KRCPOBJST.ERRCODE.ENUM.16", "CANNOT FIND JOIN ATTRIBUTE IN QUERY 2 RESULTS"},
			{"KRCPOBJST.ERRCODE.ENUM.17", "QUERY 1 NOT A SINGLETON"},
			{"KRCPOBJST.ERRCODE.ENUM.18", "QUERY 2 NOT A SINGLETON"},
			{"KRCPOBJST.ERRCODE.ENUM.19", "NO INSTANCES RETURNED IN QUERY 1"},
			{"KRCPOBJST.ERRCODE.ENUM.2", "OBJECT NOT FOUND"},
			{"KRCPOBJST.ERRCODE.ENUM.20", "NO INSTANCES RETURNED IN QUERY 2"},
			{"KRCPOBJST.ERRCODE.ENUM.21", "CANNOT FIND ROLLUP QUERY"},
			{"KRCPOBJST.ERRCODE.ENUM.22", "CANNOT FIND ROLLUP ATTRIBUTE"},
			{"KRCPOBJST.ERRCODE.ENUM.23", "FILE OFFLINE"},
			{"KRCPOBJST.ERRCODE.ENUM.24", "NO HOSTNAME"},
			{"KRCPOBJST.ERRCODE.ENUM.25", "MISSING LIBRARY"},
			{"KRCPOBJST.ERRCODE.ENUM.26", "ATTRIBUTE COUNT MISMATCH"},
			{"KRCPOBJST.ERRCODE.ENUM.27", "ATTRIBUTE NAME MISMATCH"},
			{"KRCPOBJST.ERRCODE.ENUM.28", "COMMON DATA PROVIDER NOT STARTED"},
			{"KRCPOBJST.ERRCODE.ENUM.29", "CALLBACK REGISTRATION ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.3", "COUNTER NOT FOUND"},
			{"KRCPOBJST.ERRCODE.ENUM.30", "MDL LOAD ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.31", "AUTHENTICATION FAILED"},
			{"KRCPOBJST.ERRCODE.ENUM.32", "CANNOT RESOLVE HOST NAME"},
			{"KRCPOBJST.ERRCODE.ENUM.33", "SUBNODE UNAVAILABLE"},
			{"KRCPOBJST.ERRCODE.ENUM.34", "SUBNODE NOT FOUND IN CONFIG"},
			{"KRCPOBJST.ERRCODE.ENUM.35", "ATTRIBUTE ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.36", "CLASSPATH ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.37", "CONNECTION FAILURE"},
			{"KRCPOBJST.ERRCODE.ENUM.38", "FILTER SYNTAX ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.39", "FILE NAME MISSING"},
			{"KRCPOBJST.ERRCODE.ENUM.4", "NAMESPACE ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.40", "SQL QUERY ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.41", "SQL FILTER QUERY ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.42", "SQL DB QUERY ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.43", "SQL DB FILTER QUERY ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.44", "PORT OPEN FAILED"},
			{"KRCPOBJST.ERRCODE.ENUM.45", "ACCESS DENIED"},
			{"KRCPOBJST.ERRCODE.ENUM.46", "TIMEOUT"},
			{"KRCPOBJST.ERRCODE.ENUM.47", "NOT IMPLEMENTED"},
			{"KRCPOBJST.ERRCODE.ENUM.48", "REQUESTED A BAD VALUE"},
			{"KRCPOBJST.ERRCODE.ENUM.49", "RESPONSE TOO BIG"},
			{"KRCPOBJST.ERRCODE.ENUM.5", "OBJECT CURRENTLY UNAVAILABLE"},
			{"KRCPOBJST.ERRCODE.ENUM.50", "GENERAL RESPONSE ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.51", "SCRIPT NONZERO RETURN"},
			{"KRCPOBJST.ERRCODE.ENUM.52", "SCRIPT NOT FOUND"},
			{"KRCPOBJST.ERRCODE.ENUM.53", "SCRIPT LAUNCH ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.54", "CONF FILE DOES NOT EXIST"},
			{"KRCPOBJST.ERRCODE.ENUM.55", "CONF FILE ACCESS DENIED"},
			{"KRCPOBJST.ERRCODE.ENUM.56", "INVALID CONF FILE"},
			{"KRCPOBJST.ERRCODE.ENUM.57", "EIF INITIALIZATION FAILED"},
			{"KRCPOBJST.ERRCODE.ENUM.58", "CANNOT OPEN FORMAT FILE"},
			{"KRCPOBJST.ERRCODE.ENUM.59", "FORMAT FILE SYNTAX ERROR"},
			{"KRCPOBJST.ERRCODE.ENUM.6", "COM LIBRARY INIT FAILURE"},
			{"KRCPOBJST.ERRCODE.ENUM.7", "SECURITY INIT FAILURE"},
			{"KRCPOBJST.ERRCODE.ENUM.9", "PROXY SECURITY FAILURE"},
			{"KRCPOBJST.COLSTRT", "Last Collection Start"},
			{"KRCPOBJST.COLSTRT.ENUM.0691231190000000", "NOT COLLECTED"},
			{"KRCPOBJST.COLFINI", "Last Collection Finished"},
			{"KRCPOBJST.COLFINI.ENUM.0691231190000000", "NOT COLLECTED"},
			{"KRCPOBJST.COLDURA", "Last Collection Duration"},
			{"KRCPOBJST.COLAVGD", "Average Collection Duration"},
			{"KRCPOBJST.COLAVGD.ENUM.-100", "NO DATA"},
			{"KRCPOBJST.REFRINT", "Refresh Interval"},
			{"KRCPOBJST.NUMCOLL", "Number of Collections"},
			{"KRCPOBJST.CACHEHT", "Cache Hits"},
			{"KRCPOBJST.CACHEMS", "Cache Misses"},
			{"KRCPOBJST.CACHPCT", "Cache Hit Percent"},
			{"KRCPOBJST.INTSKIP", "Intervals Skipped"}
		};
	}

	/**
	 * Returns one Bundle per class load. The first call builds it from BUNDLE_ID, BUNDLE_NAME and
	 * the locale BundleManager reports at that moment, then registers it. Later calls skip all of
	 * this, so a locale change after the first call does not reach this Bundle through this
	 * method.
	 */
	public static final Bundle getBundle() {
		if (bundle == null) {
			bundle = new Bundle(BUNDLE_ID, BUNDLE_NAME, BundleManager.getCurrentLocale());
			// Registration with BundleManager and SingletonManager happens only inside the null
			// check, so the object is added once; moved outside it, the same Bundle would be
			// registered again on every call.
			BundleManager.addBundle(bundle);
			SingletonManager.add(bundle);
		}
		return bundle;
	}

	/**
	 * Delegates to the shared IntegerVersion, so every instance reports the same value.
	 */
	public Object getVersion() {
		return version.getVersion();
	}

	/**
	 * How an argument of another type is compared is decided by IntegerVersion.compareVersion;
	 * this class adds no logic of its own.
	 */
	public int compareVersion(Object o) {
		return version.compareVersion(o);
	}

	/**
	 * Loads the map on first use, then wraps an iterator over its key set in an Enumeration. Only
	 * this map's keys are returned: keys a parent bundle might hold are not merged in, and the
	 * order is whatever HashMap yields.
	 */
	public java.util.Enumeration getKeys() {
		if (map.isEmpty()) loadMap();
		return (new java.util.Enumeration() {
			// The iterator is taken when the Enumeration is created, so if the map gains keys
			// afterwards, the HashMap iterator's fail-fast check can throw
			// ConcurrentModificationException on its next step.
			private java.util.Iterator iterator = map.keySet().iterator();
			public boolean hasMoreElements() {
				return iterator.hasNext();
			}

			// Once the keys run out, the iterator throws NoSuchElementException, which matches
			// what the Enumeration contract expects from nextElement.
			public Object nextElement() {
				return iterator.next();
			}
		});
	}

	/**
	 * ResourceBundle.getObject calls this for each lookup. It returns the stored text, or null for
	 * an unknown key, in which case ResourceBundle goes on to any parent bundle and throws
	 * MissingResourceException if none answers.
	 */
	public Object handleGetObject(String key) {
		// The explicit check keeps the ResourceBundle rule that a null key throws
		// NullPointerException; HashMap.get alone would accept null and return null.
		if (key == null) throw new NullPointerException();
		// Emptiness is the only sign of whether loading has happened, so if a load put no pairs,
		// the next lookup tries again.
		if (map.isEmpty()) loadMap();

		// Example: KRCAVAIL.STATUS.ENUM.1 returns UP, while KRCAVAIL.STATUS.ENUM.7 has no pair and
		// returns null.
		return map.get(key);
	}

	// Collects the key/value pairs returned by every _oM* method into the shared map.
	private void loadMap() {
		// getDeclaredMethods lists only methods declared on the runtime class, in no guaranteed
		// order. The _oM methods must therefore be declared on that class itself; an instance of a
		// subclass would see only the subclass's own methods.
		java.lang.reflect.Method[] methods = getClass().getDeclaredMethods();
		try {
			for (int i = 0; i < methods.length; i++) {
				java.lang.reflect.Method m = methods[i];
				// Any declared method whose name starts with _oM is invoked. A new group needs
				// only a method with this prefix, no parameters and an Object[][] result; a
				// prefixed method with parameters would make invoke throw and end the loop.
				if (m.getName().startsWith("_oM")) {
					// A null argument array is accepted for methods with no parameters. The result
					// is cast straight to Object[][], so any other return type throws
					// ClassCastException.
					Object[][] items = (Object[][])m.invoke(this, null);
					for (int j = 0; j < items.length; j++) {
						// Column 0 is cast to String and column 1 is stored as is. A repeated key
						// replaces the earlier text, and because method order is not fixed, which
						// group's text wins for a shared key is not fixed either.
						map.put((String)items[j][0], items[j][1]);
					}
				}
			}
		} catch (Exception e) {
			// Any failure stops the whole loop and only prints the trace. Pairs already put stay
			// in the map, and once the map is non-empty, lookups do not retry the groups that were
			// skipped.
			e.printStackTrace();
		}
	}
}
