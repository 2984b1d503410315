package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.ResourceLoaderPeer;
import candle.kjr.trace.Function;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>
 * This class retrieves the values from the specified properties file.
 * </p>
 * 
 */

public class PropertiesLoader implements ResourceLoaderPeer {
	public final static java.lang.String IBMCopyright = JR_Globals.IBMCopyright;
	static {
		// Associate static unit with name of class
		String unitName = "PropertiesLoader";
		String unitPkg = "candle.kjr.util";
		String unitVer = "1.6";
		unit = new candle.kjr.trace.Unit(unitName, unitPkg, unitVer);
	}

	/**
	 * Instance constructor
	 */
	public PropertiesLoader() {
		super();

	}

	/**
	 * Loads the properties file, preferring a variant for the current locale
	 * and then for the current language.
	 * 
	 * @return java.util.Properties
	 * @param path
	 *            java.lang.String
	 * @param propertiesName
	 *            java.lang.String
	 */
	public java.util.Properties getProperties(java.lang.String path,
			java.lang.String propertiesName) {
		Function function = null;
		Properties properties = null;

		function = unit.entry(entryOf.Public, "getProperties(String,String)");

		try {
			// For example, locale fr_CA gives localeString "fr_CA" and languageString "fr".
			String localeString = candle.kjr.resource.BundleManager
					.getCurrentLocale().toString();
			String languageString = candle.kjr.resource.BundleManager
					.getCurrentLocale().getLanguage();
			StringBuffer buf = null;
			String name = null;
			String extension = null;

			if (localeString != null && localeString.length() > 0) {
				// name of the format [basename]_[locale].[suffix]
				// using the file extension as the delimiter of the name and
				// suffix
				int dot = propertiesName.indexOf('.');
				// A name without a dot skips both locale variants and loads only the plain name.
				if (dot != -1) {
					name = propertiesName.substring(0, dot);
					extension = propertiesName.substring(dot + 1);
				}

				if (name != null && extension != null) {
					buf = new StringBuffer();

					buf.append(name).append("_").append(localeString).append(
							".").append(extension);

					properties = getProperties("/" + path + "/"
							+ buf.toString());
				}

				// A result with zero or one entry counts as not found, so a variant file holding a
				// single key falls through to the next candidate. buf is non-null here because the
				// same name and extension test built it.
				if ((properties == null || properties.size() <= 1)
						&& (name != null && extension != null)) {
					buf.setLength(0);
					buf.append(name).append("_").append(languageString).append(
							".").append(extension);

					properties = getProperties("/" + path + "/"
							+ buf.toString());
				}
			}

			// The plain name is also the only candidate when the locale string is empty.
			if (properties == null || properties.size() <= 1) {
				properties = getProperties("/" + path + "/" + propertiesName);
			}
		} catch (Exception e) {
			// Exceptions reaching here come from this method itself, e.g. a null propertiesName at
			// indexOf. The last candidate loaded, possibly null, is returned.
			if (function.isTracing(classOf.Error)) {
				function
						.print("EXCEPTION: Loading properties file "
								+ propertiesName + ": " + e.toString());
				function.print("The contents of properties file " + properties);
			}
		}
		return (Properties) function.exitFunction(properties);
	}

	/**
	 * Loads the named properties file.
	 * 
	 * @return java.util.Properties
	 * @param propertiesName
	 *            java.lang.String
	 */
	public java.util.Properties getProperties(java.lang.String propertiesName) {
		java.util.Properties properties = null;
		candle.kjr.trace.Function function = null;

		function = unit.entry(entryOf.Public, "getProperties(String)");

		if (function.isTracing(classOf.Detail)) {
			function.print("name = '" + propertiesName + "'");
		}

		/*
		 * Add a slash if it is not present
		 */
		if ((propertiesName != null) && (!propertiesName.startsWith("/"))) {
			propertiesName = "/" + propertiesName;
		}

		try {
			/*
			 * Try to obtain an InputStream for the properties file by resource
			 * name This path works in a .jar file
			 */
			java.io.InputStream is = this.getClass().getResourceAsStream(
					propertiesName);

			/*
			 * If that did not work, try the lower-case and upper-case names,
			 * then the resource base URL
			 */
			if (is == null) {
				String tempName = propertiesName.toLowerCase();
				is = this.getClass().getResourceAsStream(tempName);
				if (is == null) {
					tempName = propertiesName.toUpperCase();
					is = this.getClass().getResourceAsStream(tempName);
					if (is == null) {
						// The leading slash is stripped so the name resolves under the base URL
						// instead of the host root.
						try {
							// Get an InputStream relative to the resource base URL
							propertiesName = propertiesName.substring(1);
							is = (new java.net.URL(candle.kjr.JR_Utility
									.getResourceBaseURL(), propertiesName))
									.openStream();
						} catch (java.net.MalformedURLException ex) {
							if (function.isTracing(classOf.Error)) {
								function
										.print("EXCEPTION During Properties load--->:"
												+ ex);
							}
						} catch (Exception ex) {
							if (function.isTracing(classOf.Error)) {
								function
										.print("EXCEPTION During Properties load--->:"
												+ ex);
							}
						}
					}
				}
			}

			// If every lookup failed, is is null and getPropertiesFromFile throws
			// NullPointerException. That exception is caught below, so a missing file yields null.
			properties = getPropertiesFromFile(is);
		} catch (Exception e) {
			if (function.isTracing(classOf.Error)) {
				function.print("EXCEPTION: '" + e.toString()
						+ "', loading properties id: " + propertiesName);
			}
		}

		if (function.isTracing(classOf.Detail) && (properties != null)) {
			Enumeration e = properties.propertyNames();
			while (e.hasMoreElements()) {
				String lKey = e.nextElement().toString();
				String prop = properties.getProperty(lKey);
				function.print(lKey + " = " + prop);
			}
		}

		return (Properties) function.exitFunction(properties);
	}

	/**
	 * 
	 * @return java.util.Properties
	 * @param stream
	 *            java.io.InputStream
	 */
	public Properties getPropertiesFromFile(java.io.InputStream stream)
			throws java.io.IOException {
		Properties table = new Properties();

		try {
			// This NullPointerException is not an IOException, so it passes the catch below
			// unchanged.
			if (stream == null) {
				throw new NullPointerException("stream == null");
			}
			// Properties.load(InputStream) reads the stream as ISO 8859-1 with escapes.
			table.load(stream);
			return (table);
		} catch (java.io.IOException ioException) {
			throw ioException;
		}
	}

	/**
	 * Loads a properties file when the requested type can hold a Properties
	 * object and the id is its name.
	 * 
	 * @return java.lang.Object
	 * @param bundleManager
	 *            candle.kjr.resource.Bundle
	 * @param id
	 *            java.lang.Object
	 * @param type
	 *            java.lang.Class
	 */
	public Object load(Bundle bundleManager, Object id, Class type) {
		Object item = null;
		try {
			// A null type or a non-String id gives null; exceptions are swallowed.
			if ((bundleManager != null)
					&& (type.isAssignableFrom(Class
							.forName("java.util.Properties")))
					&& (id instanceof String)) {
				item = getProperties(bundleManager.getResourceBase(),
						(String) id);
			}
		} catch (Exception ex) {
		}
		return item;
	}

	// For tracing the unit serviced by this class
	static candle.kjr.trace.Unit unit;

	static final long serialVersionUID = 262144L;
};
