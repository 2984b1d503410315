/*
 * Supplies the agent's display texts as a Java list resource bundle and exposes one lazily
 * created, registered Bundle wrapper for them. The static contents table pairs string keys of the
 * form KRC plus four digits with a text, a file path or an image path. ListResourceBundle reads
 * that table through getContents and answers getObject and getString from it. getBundle builds the
 * wrapper on its first call from the bundle id, this class's name and the current locale. It then
 * attaches an image loader and a panel loader and registers the wrapper with BundleManager and
 * SingletonManager, and later calls return that same object. Version queries go to a fixed
 * IntegerVersion built from 100.
 */
package candle.krc.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.ImageLoader;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.PanelLoader;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.util.ListResourceBundle;

/**
 * KrcBundle is the default implementation of resource representation.
 * It is a subclass of ListResourceBundle. This class keeps the
 * resource texts used by the agent.
 */


public class KrcBundle extends ListResourceBundle
   implements KrcIds, Versioned {


  /**
   * Revision number of this package.
   */
  public static String revisionNumber = "1.00";

  /**
   * Short id passed to the Bundle constructor together with BUNDLE_NAME; changing it changes the
   * id the wrapper carries when getBundle registers it.
   */
  private static final String BUNDLE_ID   = "krc";
  /**
   * Equals the fully qualified name of this very class. Under the standard ResourceBundle naming
   * rule, a base name with no locale suffix names the root bundle, and any locale variants would
   * be classes with the same name plus a suffix such as _fr. Renaming or moving the class without
   * updating this string would leave the two out of step.
   */
  private static final String BUNDLE_NAME = "candle.krc.resources.KrcBundle";

  /**
   * Version of this bundle.
   */
  private static final IntegerVersion version = new IntegerVersion(100);


  /**
   * Each row is a two-element pair, key then value, as ListResourceBundle requires: the key must
   * be a non-null String and the value non-null, or building the lookup fails with a
   * ClassCastException or NullPointerException. Rows go into a hash map one by one, so a repeated
   * key silently keeps only its last value, and row order does not matter. Java escapes apply: \n
   * stores a real newline, \" a quote and a doubled backslash one backslash. Whitespace is part of
   * a value, so KRC1185 and KRC1187 differ only by a trailing space.
   */
  private static final Object[][] contents = {
    {"KRC1000", "Clear all caches."},
    {"KRC1001", "Clear caches related to VOB information."},
    {"KRC1002", "Clear caches related to VIEW information."},
    {"KRC1003", "Clear caches related to View Space information."},
    {"KRC1004", "Clear caches related to VOB Space information."},
    {"KRC1005", "Clear caches related to DO Space information."},
    {"KRC1006", "Clear caches related to Referenced Views information."},
    {"KRC1007", "Clear caches related to Related VOBs information."},
    {"KRC1008", "Clear caches related to Synchronization History information."},
    {"KRC1009", "Clear caches related to Epoch information."},
    {"KRC1010", "Clear caches related to Storage Location."},
    {"KRC1011", "No input refreshes alternate hosts list.    A , separated list adds new hostnames."},
    {"KRC1012", "A ClearCase scheduled job has failed."},
    {"KRC1013", "The ClearCase updater has failed."},
    {"KRC1014", "Replica being restored with restorereplica."},
    {"KRC1015", "Epoch rollback detected, VOB locked, not in restorereplica."},
    {"KRC1016", "Epoch rollback detected in a replica that is not locked."},
    {"KRC1017", "A related VOB must be replicated to this ClearCase region"},
    {"KRC1018", "Family feature level can be raised."},
    {"KRC1019", "Replica feature level unknown."},
    {"KRC1020", "Replica feature level not supported on this host."},
    {"KRC1021", "Family and replica feature levels not supported on this host."},
    {"KRC1022", "Device hosting bays is above 95 percent full."},
    {"KRC1023", "A packet has been in the shipping bay longer than expected."},
    {"KRC1024", "Device hosting views is above 95 percent full."},
    {"KRC1025", "Device hosting pools is more than 95% full."},
    {"KRC1026", "The albd_server on this host is down"},
    {"KRC1027", "Unable to gather process data for this process."},
    {"KRC1028", "Jobs"},
    {"KRC1029", "Information about ClearCase scheduled jobs"},
    {"KRC1030", "Cache Updater"},
    {"KRC1031", "hidden"},
    {"KRC1032", "HostInfo"},
    {"KRC1033", "Basic System and ClearCase Configuration Data"},
    {"KRC1034", "Storage Locations"},
    {"KRC1035", "Storage Location Group"},
    {"KRC1036", "Network Shares"},
    {"KRC1037", "Network Shares Group"},
    {"KRC1038", "Agent Environment"},
    {"KRC1039", "This is the agent configuration ENVs Attribute Group"},
    {"KRC1040", "This is host information group."},
    {"KRC1041", "ClearCase Logs"},
    {"KRC1042", "Display LOGs data related to ClearCase"},
    {"KRC1043", "Agent Errors"},
    {"KRC1044", "This is the Agent-Error-Log Attribute Group"},
    {"KRC1045", "Tracing"},
    {"KRC1046", "This is the TRACING-Log Attribute Group"},
    {"KRC1047", "Logs"},
    {"KRC1048", "This is Log information group."},
    {"KRC1049", "Epoch All"},
    {"KRC1050", "This is the Epoch All Attribute Group"},
    {"KRC1051", "Epoch"},
    {"KRC1052", "This is the Epoch Attribute Group"},
    {"KRC1053", "Related VOBs"},
    {"KRC1054", "This is the Related Vobs Attribute Group"},
    {"KRC1055", "Replicas"},
    {"KRC1056", "This is the REPLICA Attribute Group"},
    {"KRC1057", "Replica Situations"},
    {"KRC1058", "This is the REPLICA SITUATIONS Attribute Group"},
    {"KRC1059", "Sync History"},
    {"KRC1060", "This is the Sync History Attribute Group"},
    {"KRC1061", "Shipping Bays"},
    {"KRC1062", "This is the Shipping Bays Attribute Group"},
    {"KRC1063", "Family Health"},
    {"KRC1064", "This is the Family Health Attribute Group"},
    {"KRC1065", "Ls Packet"},
    {"KRC1066", "This is the LsPacket Attribute Group"},
    {"KRC1067", "Packet References"},
    {"KRC1068", "This is the Sync Packet Referenced Replicas Attribute Group"},
    {"KRC1069", "MultiSite"},
    {"KRC1070", "This is the multisite navigator"},
    {"KRC1071", "View Tags"},
    {"KRC1072", "This is the VIEW Attribute Group"},
    {"KRC1073", "View Space"},
    {"KRC1074", "This is the View Space Attribute Group"},
    {"KRC1075", "View Space Chart"},
    {"KRC1076", "This is the VIEW Space2 Attribute Group"},
    {"KRC1077", "Views"},
    {"KRC1078", "This is the views navigator group"},
    {"KRC1079", "Derived Objects"},
    {"KRC1080", "This is the DOS Attribute Group"},
    {"KRC1081", "Pools"},
    {"KRC1082", "This is the Pools Attribute Group"},
    {"KRC1083", "Referenced Views"},
    {"KRC1084", "This is the REFVIEWS Attribute Group"},
    {"KRC1085", "VOB Tags"},
    {"KRC1086", "This is the VOB Attribute Group"},
    {"KRC1087", "VOB Space"},
    {"KRC1088", "This is the VOB Space Attribute Group"},
    {"KRC1089", "VOB Space Chart"},
    {"KRC1090", "This is the VOB Space2 Attribute Group"},
    {"KRC1091", "VOBs"},
    {"KRC1092", "Availability"},
    {"KRC1093", "The Availability attribute group contains the availability data for all processes and services that make up this application."},
    {"KRC1094", "Performance Object Status"},
    {"KRC1095", "The Performance Object Status attribute group contains information that reflects the status of other attribute groups so you can see the status of all of the performance objects that make up this application all at once. Each of these other performance attribute groups is represented by a row in this table (or other type of view). The status for an attribute group reflects the result of the last attempt to collect data for that attribute group, which allows you to see whether the agent is performing correctly. Unlike other attribute groups, the Performance Object Status attribute group does not reflect the state of the monitored application. This attribute group is most often used to determine why data is not available for one of the performance attribute groups."},
    {"KRC1096", "VOB Space Unfiltered Query"},
    {"KRC1097", "VOB Space Unfiltered Query Summing by Group"},
    {"KRC1098", "VOB Space Filtered Table-View Query"},
    {"KRC1099", "VOB Space Filtered Query for Table"},
    {"KRC1100", "VOB Space Filtered Pie-Chart Query"},
    {"KRC1101", "VOB Space Filtered Query for PieChart"},
    {"KRC1102", "RefView filtered query"},
    {"KRC1103", "Filtered RefView"},
    {"KRC1104", "DO space unfiltered query"},
    {"KRC1105", "Unfiltered DO Space"},
    {"KRC1106", "DO space filtered query"},
    {"KRC1107", "Filtered DO Space"},
    {"KRC1108", "Pools filtered query"},
    {"KRC1109", "filtered Pools"},
    {"KRC1110", "Shipping bay filtered query"},
    {"KRC1111", "filtered Shipping Bay"},
    {"KRC1112", "Packet filtered query"},
    {"KRC1113", "filtered Packet"},
    {"KRC1114", "Filtered Epoch Row query"},
    {"KRC1115", "Used by the link from Replicas"},
    {"KRC1116", "Filtered Packet Epoch Row query"},
    {"KRC1117", "Used by the link from Packet Details"},
    {"KRC1118", "Sync History filtered query"},
    {"KRC1119", "Replica Family filtered query"},
    {"KRC1120", "Used by the link from RepSits"},
    {"KRC1121", "View Space filtered query"},
    {"KRC1122", "Filtered View Space"},
    {"KRC1123", "VIEW Space Filtered Pie-Chart Query"},
    {"KRC1124", "VIEW Space Filtered Query for pieChart"},
    {"KRC1125", "Local Admin VOBs Query"},
    {"KRC1126", "Local Project VOBs Query"},
    {"KRC1127", "Filtered Local Admin VOB Detailed"},
    {"KRC1128", "Filtered Local Project VOBs Query"},
    {"KRC1129", "This workspace provides information about ClearCase scheduled jobs on this host."},
    {"KRC1130", "Footer"},
    {"KRC1131", "Defined Jobs"},
    {"KRC1132", "ClearCase"},
    {"KRC1133", "This workspace displays information about ClearCase processes and resources on this host."},
    {"KRC1134", "Hostinfo"},
    {"KRC1135", "ClearCase Status"},
    {"KRC1136", "Displays combined status for all monitored ClearCase hosts at all sites."},
    {"KRC1137", "Situation Event Console"},
    {"KRC1138", "Message Log"},
    {"KRC1139", "Acknowledged Events"},
    {"KRC1140", "Open Situation Counts - Last 24 Hours"},
    {"KRC1141", "Type"},
    {"KRC1142", "Related"},
    {"KRC1143", "This workspace allows you to see how replicas on this host are related as members of an administrative VOB hierarchy."},
    {"KRC1144", "Local Project VOBs"},
    {"KRC1145", "Local Admin VOBs"},
    {"KRC1147", "This is the primary MultiSite workspace. It provides views of replicas and shipping bays on this host."},
    {"KRC1151", "view_space"},
    {"KRC1152", "Information about disk space used by ClearCase views on this host."},
    {"KRC1153", "View Space.1"},
    {"KRC1154", "Pie Chart"},
    {"KRC1155", "Administration Data"},
    {"KRC1156", "Database"},
    {"KRC1157", "Private Storage"},
    {"KRC1158", "No Value"},
    {"KRC1159", "pools"},
    {"KRC1160", "The pools workspace provides information about disk space used by VOB storage pools on this host."},
    {"KRC1161", "space"},
    {"KRC1162", "This view provides information about disk space used by VOBs on this host."},
    {"KRC1163", "Vob Space"},
    {"KRC1164", "Cleartext Pools"},
    {"KRC1165", "DO Pools"},
    {"KRC1166", "Source Pools"},
    {"KRC1167", "packets"},
    {"KRC1168", "This workspace provides information about MultiSite packets in shipping bays on this host."},
    {"KRC1169", "Table"},
    {"KRC1170", "epochs"},
    {"KRC1171", "The epochs workspace provides information about MultiSite synchronization at this host."},
    {"KRC1172", "Epochs"},
    {"KRC1173", "Sync Patterns"},
    {"KRC1174", "do_space"},
    {"KRC1175", "This workspace provides information about Derived Objects (DOs) in VOBs on this host."},
    {"KRC1176", "Total DO Space Usage per VOB"},
    {"KRC1177", "Derived Object Space Usage"},
    {"KRC1178", "Size in KB"},
    {"KRC1180", "do_views"},
    {"KRC1181", "This workspace lists all views that hold references to Derived Objects (DOs) in the selected VOB."},
    {"KRC1182", "Total DO Space Usage per View"},
    {"KRC1183", "refviews"},
    {"KRC1184", "The referenced views workspace provides information about ClearCase views to which a VOB this host holds references."},
    {"KRC1185", "Filtered Local Admin VOB"},
    {"KRC1186", "This workspace presents a graphical representation of how replicas on this host are related as members of an administrative VOB hierarchy."},
    {"KRC1187", "Filtered Local Admin VOB "},
    {"KRC1188", "Filtered Local Admin VOB Topology"},
    {"KRC1189", "Filtered Local Project VOBs"},
    {"KRC1190", "This workspace presents a graphical representation of how replicas on this host are related as members of a UCM VOB hierarchy."},
    {"KRC1191", "Filtered Local Project VOBs Topology Dana"},
    {"KRC1192", "Status"},
    {"KRC1193", "Summarizes the ClearCase agent status at the selected host."},
    {"KRC1194", "The HostInfo workspace provides information about the ClearCase configuration on this host."},
    {"KRC1195", "System Shares"},
    {"KRC1196", "Agent Environment Variables"},
    {"KRC1197", "AgentLog"},
    {"KRC1198", "This workspace displays logs created by the Monitoring Agent for ClearCase."},
    {"KRC1199", "Agent Error Log"},
    {"KRC1200", "Agent Trace Log"},
    {"KRC1201", "packet_details"},
    {"KRC1202", "This workspace lists all MultiSite packets in shipping bays on this host."},
    {"KRC1203", "Family_Health"},
    {"KRC1204", "The Family Health workspace provides a view into the status of synchronization among members of a replica family."},
    {"KRC1207", "Replica_Situations"},
    {"KRC1208", "Data relevant to replica situations."},
    {"KRC1209", "Situation Monitored Data"},
    {"KRC1210", "This workspace displays ClearCase log entries from this host."},
    {"KRC1211", "Logs with Errors"},
    {"KRC1212", "All Logs"},
    {"KRC1213", "The views workspace provides information about ClearCase views on this host."},
    {"KRC1215", "This workspace shows all the VOBs that reside on the selected host."},
    {"KRC1216", "VOBS Local to Selected Machine"},
    {"KRC1218", "The Availability workspace displays the overall health of the application."},
    {"KRC1219", "Processor Usage"},
    {"KRC1220", "Percent Privileged Time"},
    {"KRC1221", "Percent User Mode Time"},
    {"KRC1222", "Threads"},
    {"KRC1223", "Thread Count"},
    {"KRC1224", "Memory"},
    {"KRC1225", "Virtual Size"},
    {"KRC1226", "Working Set Size"},
    {"KRC1227", "Windows Application Event Log"},
    {"KRC1228", "Application Event Errors"},
    {"KRC1229", "Region_ALBD_Uptime"},
    {"KRC1230", "Displays albd uptime for all hosts in the selected region."},
    {"KRC1231", "Windows ALBD Uptime"},
    {"KRC1232", "Unix ALBD Uptime"},
    {"KRC1233", "Linux ALBD Uptime"},
    {"KRC1234", "HostInfo_Region"},
    {"KRC1235", "Displays hostinfo for all hosts in the selected region."},
    {"KRC1236", "Region_CPU_Usage"},
    {"KRC1237", "Displays CPU usage for all hosts in the selected region."},
    {"KRC1238", "Windows CPU Usage"},
    {"KRC1239", "Unix CPU Usage"},
    {"KRC1240", "Linux CPU Usage"},
    {"KRC1241", "Region_Disk_Usage"},
    {"KRC1242", "Displays disk free space for all hosts in the selected region."},
    {"KRC1243", "Windows Disk Usage"},
    {"KRC1244", "Unix Disk Usage"},
    {"KRC1245", "Linux Disk Usage"},
    {"KRC1246", "Site_ALBD_Uptime"},
    {"KRC1247", "Displays albd uptime for all hosts in the selected site."},
    {"KRC1248", "Windows"},
    {"KRC1249", "Unix"},
    {"KRC1250", "Linux"},
    {"KRC1251", "HostInfo_Site"},
    {"KRC1252", "Displays hostinfo for all hosts in the selected site."},
    {"KRC1253", "Site_Disk_Usage"},
    {"KRC1254", "Displays disk free space for all hosts in the selected site."},
    {"KRC1255", "Site_CPU_Usage"},
    {"KRC1256", "Displays CPU usage for all hosts in the selected site."},
    {"KRC1257", "Filtered Local Admin VOB link"},
    {"KRC1258", "Click this link to see a graphical representation of administrative VOB hierarchy to which this VOB belongs."},
    {"KRC1259", "Filtered Local Project VOBs link"},
    {"KRC1260", "Click this link to see a graphical representation of the UCM VOB hierarchy to which this VOB belongs."},
    {"KRC1261", "Click this link to see a list of packets in the selected shipping bay."},
    {"KRC1262", "epoch"},
    {"KRC1263", "Click this link to see the epoch table for the selected replica."},
    {"KRC1264", "view_DOs"},
    {"KRC1265", "Click this link for information about references held to derived objects in the selected VOB and disk space used by them."},
    {"KRC1266", "Packet_Info"},
    {"KRC1267", "Click this link to see detailed information about the selected packet."},
    {"KRC1268", "Click this link to see information about disk space used by this view."},
    {"KRC1269", "Click this link to list the storage pools used by the selected VOB."},
    {"KRC1270", "Click this link for information about disk space used by the selected VOB."},
    {"KRC1271", "DOs"},
    {"KRC1272", "Click this link to get information about disk space used by derived objects in the selected VOB."},
    {"KRC1273", "Click this link to list the views that hold references to derived objects in the selected VOB."},
    {"KRC1274", "Reset high-water mark for a replica that has undergone a restorereplica process."},
    {"KRC1275", "Replica feature level can be raised."},
    {"KRC1276", "Device hosting bays has filled up beyond the configured limit."},
    {"KRC1277", "Device hosting views has filled up beyond the configured limit."},
    {"KRC1278", "Device hosting pools has filled up beyond the configured limit."},
        {"KRC1279", "This is the MultiSite navigator"},
        {"KRC1280", "VOB Space Unfiltered Query Summary by Group"},
        {"KRC1282", "Packet Details"},
        {"KRC1283", "Click this link to display detailed information about the selected packet."},
        {"KRC1284", "LStarted"},
        {"KRC1285", "Cache Current"},
        {"KRC1286", "C:\\Program Files\\Rational\\ClearCase\\var\\shipping\\ms_ship\\incoming"},
        {"KRC1287", "kfw.CurrentSelection"},
        {"KRC1288", "Symbols"},
        {"KRC1289", "kfw.EndNavigatorContext"},
        {"KRC1290", "testhost.example"},
        {"KRC1291", "dtwinregion"},
        {"KRC1292", "Site_testhost.example"},
        {"KRC1293", "Filtered Local Project VOBs Topology"},
        {"KRC1294", "view_detailed"},
        {"KRC1295", "Application Component"},
        {"KRC1296", "Event Type"},
        {"KRC1297", "Process Name"},
        {"KRC1298", "Logical Disk Name"},
        {"KRC1299", "Command"},
        {"KRC1300", "Process Command Name (Unicode)"},
        {"KRC1301", "Jobs_V2"},
        {"KRC1302", "Thread Pool Status"},
        {"KRC1303", "The Thread Pool Status attribute group contains information that reflects the status of the internal thread pool used to collect data asynchronously."},
        {"KRC4000", "ClearCase"},
        {"KRC4001", "Enterprise Level ClearCase View"},
        {"KRC4002", "Enterprise Level ClearCase Node"},
    {"KRC4003","CLEARCASE GROUP"},
    {"KRC4004","Product-provided Rational ClearCase Group with Navigator View"},
    {"KRC4005","CLEARCASE USER"},
    {"KRC4006","Select this and create another user for Rational ClearCase"},
        {"KRC4007", "unknown"},
    {"KRC4008","N/A"},
    {"KRC4009","None"},
    {"KRC4010", "Not Defined"},
    {"KRC4100", "Update ClearCase Logical View"},
    {"KRC4101", "This operation might take several minutes depending on the number of agents in use.\nWhen the update is complete, the \"Navigator updates pending\" button is enabled.\nDo you want to proceed?"},
    {"KRC4500", "images/kg0498.gif"},
  };

  /**
   * ListResourceBundle calls this the first time a key is looked up on an instance and builds its
   * key map from the returned rows; handleGetObject and getKeys then answer from that map instead
   * of calling here again.
   */
  public Object[][] getContents() {
    // Every instance returns this one static array, so all instances share a single table. A key
    // with no row, such as KRC1146, KRC1179 or KRC1214, falls through to the parent bundle if one
    // is set and otherwise makes getObject throw MissingResourceException.
    return contents;
  }

  /**
   * Cached wrapper shared by every caller of getBundle; it is null until the first call and is
   * never reset in this class.
   */
  private static Bundle bundle;

  /**
   * Returns the cached wrapper and creates and registers it only while the field is still null.
   * Example: the first call sees null, builds the Bundle, adds both loaders, registers it in two
   * places and returns it. A second call skips the whole block and returns that same reference, so
   * the loaders are attached and the registrations made only once. The locale comes from
   * BundleManager only during that first call; later calls do not pass it again.
   */
  public final static Bundle getBundle() {
    // Null means no wrapper has been built yet; this check is what keeps the loaders and
    // registrations below from being repeated on each call.
    if ( bundle == null) {
      // The field is assigned before any configuration, with the id, this class's name and
      // whatever locale BundleManager reports at this moment.
      bundle = new Bundle( BUNDLE_ID, BUNDLE_NAME, BundleManager.getCurrentLocale());
      // Both loaders are attached before the wrapper is handed to BundleManager or
      // SingletonManager, so it is already fully configured when they first receive it.
      bundle.addResourceLoader( new ImageLoader());
      // Added right after the image loader, so the two loaders are attached in this order.
      bundle.addResourceLoader( new PanelLoader());
      // Registers the wrapper with BundleManager, the same class that supplied the locale for its
      // construction.
      BundleManager.addBundle( bundle);
      // The same object also goes to SingletonManager; since the field already holds it, every
      // later getBundle returns this registered instance.
      SingletonManager.add( bundle);
    }

    // Every path ends here with the cached reference, whether it was built during this call or an
    // earlier one.
    return bundle;
  }

  /**
       * Returns the version of this class.
       * @return the version of this class.
       */

      public Object getVersion() {
        // Delegates to the static IntegerVersion built from 100, so every instance reports the
        // same value; revisionNumber is a separate field and is not consulted here.
        return version.getVersion();
      }

      /**
       * Compares its version with other object one.
       * @param ob other object.
       */

      public int compareVersion( Object ob) {
        // Passes the other object straight to IntegerVersion.compareVersion, so how ob is read and
        // what sign the result has are decided there; this method adds no checks of its own, null
        // included.
        return version.compareVersion( ob);
      }

}
