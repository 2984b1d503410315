package candle.kjr.help;

/**
 * <p>The HelpLoader represents a generic interface to various supported
 * display mechanisms for application help.  The goal is to ease the
 * display of help topics across various platforms and front ends. Each
 * display mechanism would consist of a class implementing this interface.
 * This interface contains two loadTopic methods and must perform
 * certain types of loading.  The classes will of course not necessarily
 * have to be named with the prefix HelpLoader, i.e., HelpLoader_1.  That
 * is merely an example of how to name the class.</p>
 */
public interface HelpLoader {
	/**
	 * Load a help topic.  Method must also contain any logic necessary to
	 * force window to the front, etc.
	 *
	 * @param anchoredURL 	the URL as a String to load.  This should be
	 *				in the form of foo.htm#anchor.  Use the
	 *				HelpManager to obtain this information.
	 * @param windowTitle	the title of the viewer window.
	 */
	public void loadTopic(String anchoredURL, String windowTitle);


	/**
	 * Load a help topic, specifying the target of the place to 
	 * go (if applicable).
	 * Method must also contain any logic necessary to force window 
	 * to the front, etc.
	 *
	 * @param anchoredURL 	the URL as a String to load.  This should be
	 *				in the form of foo.htm#anchor.  Use the
	 *				HelpManager to obtain this information.
	 * @param windowTitle	the title of the viewer window.
	 * @param target	the target (i.e. HTML frame) to go to.  If
	 * 			this is null (or this configuration does not
	 *			support targetted loads), then the page load
	 *			should default to the above behavior.
	 */
	public void loadTopic(String anchoredURL, String windowTitle, String target);

}
