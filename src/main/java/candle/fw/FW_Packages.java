/*
 * Collects string constants naming the framework's Java packages and their resource directories,
 * so other code can build class names and resource lookups from one place. Most packages appear
 * twice: a dotted name for class lookup and a slash-separated path for resource or file access,
 * and both must be changed together if a package moves. Resource directories, property file names
 * and a user subdirectory name are listed separately. The file names carry no directory and have
 * to be joined to a path before use.
 */
package candle.fw;

/**
 * Constants used to build package paths/names and resource paths/names
 * for the framework client.
 */

public interface FW_Packages
{
  final static String copyright            = FW_Globals.IBMCopyright;

  /**
   * Slash-separated, with no leading or trailing slash, so a separator must be added before a file
   * name such as help.properties is appended.
   */
  final static String STYLES_PATH          = "candle/fw/resources/styles";
  final static String MAPS_PATH            = "candle/fw/resources/maps";
  final static String ICONS_PATH           = "candle/fw/resources/icons";
  final static String HELP_RES_PATH        = "candle/fw/resources/help";
  final static String IMAGES_PATH          = "candle/fw/resources/images";
  final static String BACKGROUNDS_PATH     = "candle/fw/resources/backgrounds";
  final static String HELP_PROPERTIES_FILE = "help.properties";
  final static String NLS1_PROPERTIES_FILE = "nls1.properties";
  final static String CERT_JVM_PROPERTIES_FILE = "certifiedJavaVersions.properties";

  final static String SOUNDS_PATH          = "candle/fw/resources/sounds";
  /**
   * A single path segment rather than a full path, unlike the entries above it.
   */
  final static String USER_SUBPATH         = "user";

  /**
   * Root package: the dotted and slash forms are identical because the name has only one segment.
   */
  final static String CANDLE               = "candle";
  final static String CANDLE_PATH          = "candle";

  final static String FW                   = "candle.fw";
  final static String FW_PATH              = "candle/fw";

  final static String UTIL                 = "candle.fw.util";
  final static String UTIL_PATH            = "candle/fw/util";

  final static String PROPERTIES           = "candle.fw.properties";
  final static String PROPERTIES_PATH      = "candle/fw/properties";

  final static String MODEL                = "candle.fw.model";
  final static String MODEL_PATH           = "candle/fw/model";

  final static String FILTERS              = "candle.fw.model.filters";
  final static String FILTERS_PATH         = "candle/fw/model/filters";

  final static String FUNCTIONS            = "candle.fw.functions";
  final static String FUNCTIONS_PATH       = "candle/fw/functions";

  final static String PRES                 = "candle.fw.pres";
  final static String PRES_PATH            = "candle/fw/pres";

  final static String RESOURCES            = "candle.fw.resources";
  final static String RESOURCES_PATH       = "candle/fw/resources";

  final static String STUBS                = "candle.fw.stubs";
  final static String STUBS_PATH           = "candle/fw/stubs";

  final static String ADAPTERS             = "candle.fw.pres.adapters";
  final static String ADAPTERS_PATH        = "candle/fw/pres/adapters";

  final static String DIALOGS              = "candle.fw.pres.dialogs";
  final static String DIALOGS_PATH         = "candle/fw/pres/dialogs";

  final static String WIZARDS              = "candle.fw.pres.wizards";
  final static String WIZARDS_PATH         = "candle/fw/pres/wizards";

  final static String CORBA                = "candle.fw.corba";
  final static String CORBA_PATH           = "candle/fw/corba";

  final static String DATABUS              = "candle.fw.corba.CTDataBus";
  final static String DATABUS_PATH         = "candle/fw/corba/CTDataBus";

  final static String EVENT                = "candle.fw.corba.CTEvent";
  final static String EVENT_PATH           = "candle/fw/corba/CTEvent";

  final static String HELP                 = "candle.fw.help";
  final static String HELP_PATH            = "candle/fw/help";

  /**
   * Deepest package listed, four levels below the root, so its dotted and slash forms differ at
   * three separators.
   */
  final static String WORKFLOW             = "candle.fw.pres.dialogs.workflow";
  final static String WORKFLOW_PATH        = "candle/fw/pres/dialogs/workflow";
}
