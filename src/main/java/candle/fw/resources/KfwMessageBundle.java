/*
 * Supplies the English texts of request errors as a ListResourceBundle keyed by error name. The
 * ResourceBundle lookup machinery calls getContents and builds its key map from the rows.
 */
package candle.fw.resources;

import candle.fw.FW_Globals;

import java.util.ListResourceBundle;

/**
 * The messages of request errors (RequestException.getMessage), keyed by error name.
 * MGSYS_PROPERTYBASED wraps the error text that the server sent with the error.
 */
public class KfwMessageBundle extends ListResourceBundle
{
  private static final String copyright = FW_Globals.IBMCopyright;

  /**
   * Each row is a key and its text. Keys must be unique, since the rows become one lookup map.
   */
  private static final Object[][] contents = {
    {"MGSYS_REQUEST_CREATION_FAILED",            "The request could not be created."},
    {"MGSYS_REQUEST_INVALID",                    "The request parameters are not valid."},
    {"MGSYS_REQUEST_EXECUTION_FAILED",           "The request failed to run."},
    {"MGSYS_REQUEST_RESULTS_INVALID",            "The results of the request could not be retrieved."},
    {"MGSYS_RESULT_NOT_YET_AVAILABLE",           "The results of the request are not available yet."},
    {"MGSYS_REQUEST_CLEANUP_FAILED",             "The request could not be cleaned up."},
    {"MGSYS_REQUEST_IMPLEMENTATION_UNAVAILABLE", "The portal server has no implementation for the request."},
    {"MGSYS_REQUEST_SERVER_UNAVAILABLE",         "The portal server is not available."},
    {"MGSYS_PROPERTYBASED",                      "The request failed: {0}"}
  };

  /**
   * The array itself is handed out, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
