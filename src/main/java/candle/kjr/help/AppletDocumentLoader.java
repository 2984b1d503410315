package candle.kjr.help;

import candle.kjr.JR_AppContext;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.URL;

import netscape.javascript.JSObject;

/**
 * Opens help by calling the JavaScript function openHelp in the page that hosts the applet.
 */
public class AppletDocumentLoader implements HelpLoader {
	AppletContext _context = null;
	/**
	 * This field is static, so every instance shares it and each construction overwrites it.
	 */
	public static  JSObject jsobj;

	/**
	 * Construction
	 */
	public AppletDocumentLoader() {
		Applet app = JR_AppContext.getApplet();
		_context   = app.getAppletContext();
		try {
			// getWindow is looked up by reflection. On any failure jsobj keeps its previous value,
			// and loadTopic then fails silently because its exceptions are swallowed.
			jsobj = (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, app);
		} catch (Exception e) {}
	}
	/**
	 * Load a help topic.
	 *
	 * @param  anchoredURL 	the URL as a String to load.  This should
	 *				be in the form of foo.htm#anchor. Use the
	 *				HelpManager to obtain this information.
	 * @param  windowTitle	the title of the viewer window.	
	 */
	public void loadTopic( String anchoredURL, String windowTitle) {
		try {
			// A malformed string makes new URL throw, so nothing is sent to the page. windowTitle
			// is not used.
			URL url    = new URL(anchoredURL);

				String argureq[] = 	
						{new String(url.toString())};

			jsobj.call("openHelp",argureq);
		}
		catch(Exception mue){}
	}
	/**
	 * Load a help topic; the target frame is ignored.
	 *
	 * @param anchoredURLs		the URL as a String to load.
	 * @param windowTitle		the title of the viewer window.
	 * @param targetFrame		the target frame, ignored in this implementation.
	 */
 	public void loadTopic(String anchoredURLs, String windowTitle, String targetFrame) {
		try {
			URL url    = new URL(anchoredURLs);

				String argureq[] = 	
						{new String(url.toString())};

			jsobj.call("openHelp",argureq);
		}
		catch(Exception mue){}

	}
}
