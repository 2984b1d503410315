package candle.kjr.util;

import candle.kjr.JR_Globals;

import java.util.Properties;

/**
 * <p>
 * This class retrieves the numeric NLS information contained in a properties
 * file, and makes the information available to system components via easy
 * access methods.
 * </p>
 * 
 */

public class PosixMap {
    public final static String IBMCopyright = JR_Globals.IBMCopyright;

    /**
     * PosixMap constructor.
     * 
     * @param resource
     *            java.lang.String
     * @param propertiesName
     *            java.lang.String
     */
    public PosixMap(String resource, String propertiesName) {
        PropertiesLoader loader = new PropertiesLoader();

        // getProperties returns null when no file is found; every getter below then throws
        // NullPointerException.
        nlsIdMap = loader.getProperties(resource, propertiesName);
    }

    public int getLanguageId(String name) {
        // Keys are the name plus a suffix, e.g. "en.languageId". A missing key makes
        // parseInt(null) throw NumberFormatException, as do non-numeric values.
        return Integer.parseInt(nlsIdMap.getProperty(name + ".languageId"));
    }

    public int getAsciiCodePage(String name) {
        int result = 0;

        result = Integer.parseInt(nlsIdMap
                .getProperty(name + ".asciiCodePage"));
        return result;
    }

    public int getEbcdicCodePage(String name) {
        int result = 0;

        result = Integer.parseInt(nlsIdMap.getProperty(name
                + ".ebcdicCodePage"));

        return result;
    }

    Properties nlsIdMap;
}
