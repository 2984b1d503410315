package candle.kjr.help;

import candle.kjr.JR_AppContext;
import candle.kjr.JR_Globals;
import candle.kjr.trace.Client;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;

import netscape.javascript.JSObject;

/**
 * Outside an applet this starts an external browser process; inside an applet it calls the page's
 * openHelp script function.
 */
public class DefaultBrowserLoader implements HelpLoader {
	
	static Unit unit = 
		new Unit("DefaultBrowserLoader", "candle.kjr.help", "1.7");
	private static final String copyright 		= JR_Globals.IBMCopyright;
	private static final String winCommand 		= "cmd /c start \"\" ";
	private static final String dftBrowserCommand 	= Client.getDefaultBrowser();
	/**
	 * This field is static, so the most recent construction decides the path taken by every
	 * instance.
	 */
	private static Applet applet; 


	/**
	 * Construction
	 *
	 */
 	public DefaultBrowserLoader() {
		applet = JR_AppContext.getApplet();
	}
	/**
	 * Load a help topic.
	 *
	 * @param anchoredURL 	the URL as a String to load.  This should be
	 *				in the form of foo.htm#anchor.  Use the
	 *				HelpManager to obtain this information.
	 * @param windowTitle	the title of the viewer window.  ignored
	 *				in this implementation.
	 */
	public void loadTopic(String anchoredURL, String windowTitle) {
		
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
						"loadTopic(String,String)");

		String osName = System.getProperty("os.name");

		// if the applet is null, then we need to open up a browser

		if (applet == null){
			Runtime runtime = Runtime.getRuntime();
			try {
				// The URL is encoded before it is placed on a command line, so it stays one
				// argument and cannot close the quotes around it.
				final String URL = toCommandArgument(anchoredURL);
				
				if (dftBrowserCommand != null) {
					// A configured browser command takes precedence over the Windows start
					// command.
					runtime.exec(dftBrowserCommand + " " + URL);
				}
				else if (osName.indexOf("Windows") >= 0) {
					// let Windows open the URL with its associated browser
					runtime.exec("cmd /c start \"\" " + "\"" + URL + "\"");
				}
				else {
					// On other systems with no configured browser, nothing is opened; the only
					// result is a trace message.
					f.print("Default browser not specified; please set kjr.browser.default parameter");		
				}

			}
			catch (IOException ioe) { 
				f.print("Runtime command failed "+ioe); 
			}
		} else {
			JSObject window = null;
			try{ 
				window = (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
				URL url    = new URL(anchoredURL);

				String argureq[] = 	
						{new String(url.toString())};

				window.call("openHelp",argureq);
			}
			catch(Exception mue){
				f.print("Attempted to open browser window, but got exception: " + mue.toString());
			}
		}

		f.exit();
	}
	/**
	 * Load a help topic; the target frame is ignored.
	 *
	 * @param anchoredURLs		the URL as a String to load.
	 * @param windowTitle		the title of the viewer window.
	 * @param targetFrame		the name of the HTML Frame to target,
	 *				ignored in this implementation.
	 */
	public void loadTopic(String anchoredURLs, String windowTitle, String targetFrame) {
		
		Object pa = null;
		final Function f = unit.entry(entryOf.Public,
						"loadTopic(String,String,String)");

		// The target frame is dropped, and the two-argument form does all the work.
		loadTopic( anchoredURLs, windowTitle);
		
		f.exit();
	}

	/**
	 * Percent-encode the characters of a URL that would end its quoting
	 * or split it on the command line.
	 *
	 * @param url	the URL as a String.
	 * @return	the URL as a single command line argument.
	 */
	private static String toCommandArgument(String url) {
		StringBuffer sb = new StringBuffer(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Control characters, space, double quote and DEL are percent-encoded. Space becomes
			// %20; tab gives hex "9", which is padded to %09. '%' itself passes through unchanged.
			if (c == '"' || c <= ' ' || c == 0x7f) {
				String hex = Integer.toHexString(c).toUpperCase();
				sb.append('%');
				if (hex.length() < 2)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
