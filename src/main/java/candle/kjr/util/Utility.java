package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.JR_Utility;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.resources.KjrBundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JOptionPane;

public class Utility
{
   static Unit unit = null;
   static 
   {
      unit = new Unit("Utility", "candle.kjr.util", "1.21");
   }
 
   private static final String copyright = JR_Globals.IBMCopyright;


    public static final int UNSORTED = -1;

    private static final String IMAGES = "images";

    /**
     * The Frame stack is used so that message dialogs, file dialogs, etc. can
     * get and keep track of the currently active Frame as users move from panel
     * to panel. This way, every major panel does not have to be passed as a
     * Frame to each component.
     */
    private static Stack _stack = new Stack();

    /**
     * Indicates whether the 'beep' feature is enabled.
     */
    private static boolean _beeps = true;

    /**
     * Global bundle.
     */
    public static Bundle bundle =  KjrBundle.getBundle();

    /**
     * The bundle "MessageBundle" contains the prompt and error messages.
     */
    public static ResourceBundle msgBundle =  ResourceBundle.getBundle("candle.kjr.resources.KjrMessageBundle");

    /**
     * Filled in on the first call to URL_To_LanguagePackLocale and reused after that; null means
     * it has not been computed yet.
     */
    private static String TEPS_BASE_URL = null;


    /**
     * "Beep!"
     */
    public static void beep()
    {
        if (_beeps)
        {
            Toolkit t = Toolkit.getDefaultToolkit();
            t.beep();
        }
    }

    /**
     * "Beep!"
     * 
     * @param enable
     *            true to enable beeping
     */
    public static void beep(boolean enable)
    {
        // The flag is stored, not just applied to this call, so beep(false) silences every later
        // beep() until setBeeps(true) is called.
        setBeeps(enable);
        beep();
    }

    /**
     * Displays a message via a JOptionPane's confirmation dialog. The caller
     * can retrieve the answer from the return value so they know whether
     * to continue or not.
     *
     * @param title        the title to display
     * @param message      the message to display
     * @param optionType   the options to pass the dialog
     * @return int         response code from confirmation dialog
     */
    public static int confirmAction (String title, String message, int optionType)
    {
        Frame f = null;
        String sAnswer = "?";
        int    iAnswer = 0;

        try
        {
            // The most recently pushed Frame parents the dialog; with nothing pushed, a new Frame
            // that is never shown takes its place.
            f = (Frame)_stack.peek();
        }
        catch (EmptyStackException e)
        {
            f = new Frame();
        }
        finally
        {
            // The dialog runs in finally so it appears whichever way the parent was found.
            // beep(true) also turns beeping back on for all later calls.
            beep(true);

            iAnswer = JOptionPane.showConfirmDialog(f, message,
                                                    title, optionType);
        }
        switch (iAnswer)
        {
           case JOptionPane.CLOSED_OPTION:
              sAnswer = "Window Closed";
              break;
           case JOptionPane.YES_OPTION:
              sAnswer = (optionType == JOptionPane.OK_CANCEL_OPTION)
                         ? "OK"
                         : "Yes";
              break;
           case JOptionPane.NO_OPTION:
              sAnswer = "No";
              break;
           case JOptionPane.CANCEL_OPTION:
              sAnswer = "Cancel";
              break;
           default:
              sAnswer = String.valueOf(iAnswer);
        }
        // The raw JOptionPane code is returned, e.g. JOptionPane.CLOSED_OPTION when the window is
        // closed without a choice.
        return(iAnswer);
    }

    /**
     * Returns the package name for a class or an object's class, in the
     * form 'com/candle/subdir/...'.
     * 
     * @param c
     *            a Class object
     * @return String
     */

    public static String getClassBase(Class c)
    {
        String sBase = null;
        String name = null;
        int i = 0;

        // A null class gives null, not an empty path.
        if (c != null)
        {
            // For "candle.kjr.util.Utility" this yields "candle/kjr/util"; a nested class
            // "a.b.Outer$Inner" yields "a/b".
            name = c.getName();

            // Shorten the name.

            i = name.lastIndexOf('.');
            // A class in the default package has no '.', so its own name is kept as the base.
            if (i >= 0)
            {
                name = name.substring(0, i);
            }

            // Create the base path.

            sBase = name.replace('.', '/');
        }

        return sBase;
    }

    /**
     * Returns the package name for the image class, in the form
     * 'com/candle/subdir/.../images'.
     * 
     * @param c
     *            a Class object
     * @return String
     */

    public static String getImageBase(Class c)
    {
        String sBase = null;

        if (c != null)
        {
            // Checked here so a null class gives null rather than "null/images".
            sBase = getClassBase(c) + "/" + IMAGES;
        }

        return sBase;
    }

    /**
     * Returns the path to an image file for the specified class, in the form
     * 'com/candle/subdir/.../images/filename'.
     * 
     * @param c
     *            a Class object
     * @param filename
     *            name of the image file, plus dir. path, if necessary
     * @return String
     */

    public static String getImageFile(Class c, String filename)
    {
        String sFile = getImageBase(c);

        // A null filename returns just the images directory path.
        if (sFile != null && filename != null)
        {
            sFile += "/" + filename;
        }

        return sFile;
    }

    /**
     * Returns a path to the second file, relative to the first file.
     * 
     * @param from
     *            String file name in the 'from' or existing location
     * @param to
     *            String file name in the 'to' or destination location
     * @return String path from the first file to the second one, or "" on error
     */

    public static String getRelativePath(URL from, String to)
    {
        String relativePath = null;

        // For a non-file URL, the URL's file part (path plus any query) is used as is.
        relativePath = getRelativePath(Utility.getStandardFilename(from), to);

        return relativePath;
    }

    /**
     * Returns a path to the second file, relative to the first file.
     * 
     * @param from
     *            String file name in the 'from' or existing location
     * @param to
     *            String file name in the 'to' or destination location
     * @return String path from the first file to the second one, or "" on error
     */

    public static String getRelativePath(String from, String to)
    {
        StringBuffer sb = new StringBuffer();
        String currToken = "";
        String lastToken = "";
        String fromItem = null;
        String toItem = null;
        StringTokenizer fromPath = null;
        StringTokenizer toPath = null;
        File f = null;

        // Either argument null gives ""; a path under a different first element is returned as the
        // trimmed 'to', unchanged.
        if ((from != null) && (to != null))
        {
            final String parent = "../";
            final String dir = ".";

            // Get the path to the first file.

            f = new File(from.trim());
            // Both paths are made absolute against the working directory and use '/', so they
            // tokenize alike.
            from = Utility.getStandardFilename(f);

            // isDirectory looks at the file system, so a path that does not exist is treated as a
            // file. A directory gets a trailing "." token, so its own name counts as a directory
            // level.
            if (f.isDirectory())
            {
                if (!from.endsWith("/"))
                {
                    from += ("/");
                }

                from += (dir);
            }
            else
            {
                // For a file, its name is replaced by ".", so only its directory levels take part:
                // "/a/b/c.txt" becomes "/a/b/." with tokens a, b and ".".
                int i = from.lastIndexOf("/");

                if (i > 0)
                {
                    String prefix = from.substring(0, i);
                    from = prefix.concat("/.");
                }
            }
            fromPath = new StringTokenizer(from, "/");

            // Get the path to the second file.

            f = new File(to.trim());
            String toName = Utility.getStandardFilename(f);

            if (f.isDirectory())
            {
                if (!toName.endsWith("/"))
                {
                    toName += ("/");
                }

                toName += (dir);
            }
            toPath = new StringTokenizer(toName, "/");

            // Check if the disks are the same.

            currToken = fromPath.nextToken();
            // The first tokens are the drive on Windows (e.g. "C:") or the top directory
            // elsewhere; if they differ, no relative path is built. The comparison ignores case.
            lastToken = toPath.nextToken();

            if (currToken.equalsIgnoreCase(lastToken) == true)
            {
                // Trim off the common items in the path.

                while (fromPath.countTokens() > 1 && toPath.countTokens() > 1)
                {
                    // Both loops leave the last token in place, so a file name or the "." marker
                    // is never matched as a shared directory.
                    fromItem = fromPath.nextToken();
                    toItem = toPath.nextToken();

                    if (!fromItem.equalsIgnoreCase(toItem))
                    {
                        // Set the prefix to go up the path so we can move from
                        // there
                        // down the path, that is if the directories are
                        // different

                        sb.append(parent);
                        // Example: from "/a/b/c.txt" to "/a/d/e.txt" stops at b against d and
                        // writes "../d/"; the last loop appends "e.txt", giving "../d/e.txt".
                        sb.append(toItem + "/");
                        break;
                    }
                }

                // For each remaining level in the from path, add one ..

                while (fromPath.countTokens() > 1)
                {
                    fromPath.nextToken();
                    sb.append(parent);
                }

                // For each level in the to path, figure out if they should
                // appear,
                // then append a slash, but only if there are more items.

                while (toPath.hasMoreTokens())
                {
                    currToken = toPath.nextToken();

                    if (toPath.hasMoreTokens())
                    {
                        sb.append(currToken + "/");
                    }
                    else
                    {
                        // The "." added for a 'to' directory is dropped, so a directory result
                        // ends with '/'.
                        if (!currToken.equals(dir))
                        {
                            sb.append(currToken);
                        }
                    }
                }
            }
            else
            {
                // Different disks, so use absolute path.

                sb.append(to.trim());
            }
        }
        return sb.toString();
    }

    /**
     * Takes a file handle and returns a file name with the backslashes replaced
     * w/ forward slashes.
     * 
     * @param f
     *            a File object
     * @return String
     */

    public static String getStandardFilename(File f)
    {
        String s = "";

        if (f != null)
        {
            // getAbsolutePath resolves a relative name against the working directory; a null File
            // gives "".
            s = f.getAbsolutePath().replace('\\', '/');
        }

        return s;
    }

    /**
     * Takes a filename (in the form path/file.ext) and returns one with the
     * backslashes replaced w/ forward slashes.
     * 
     * @param filename
     *            String
     * @return String
     */

    public static String getStandardFilename(String filename)
    {
        String s = "";

        if (filename != null)
        {
            s = filename.replace('\\', '/');
        }
        return s;
    }

    /**
     * Takes a URL and returns a file name with the backslashes replaced w/
     * forward slashes. Also removes the pipe sign ('|') that is a shortcut for
     * the colon ':' and removes the leading slash if its a drive letter is
     * present.
     * 
     * @param url
     *            a URL object
     * @return String
     */

    public static String getStandardFilename(URL url)
    {
        String s = "";
        String protocol = "";

        if (url != null)
        {
            protocol = url.getProtocol();
            s = url.getFile();

            // Only file URLs are rewritten; other protocols return getFile() as is.
            if (protocol.startsWith("file") == true)
            {
                s = s.replace('\\', '/');
                s = s.replace('|', ':');

                // Remove the leading slash if this is a local file and if it
                // has
                // a drive letter.

                if ((s.indexOf(':') > 0) && s.startsWith("/"))
                {
                    // Example: "/C|/dir/x.html" becomes "C:/dir/x.html".
                    s = s.substring(1);
                }
            }
        }

        return s;
    }

    /**
     * Returns the thread's name.
     * 
     * @return the thread's name.
     */

    public static String getThreadId()
    {
        return (Thread.currentThread().getName());
    }

    /**
     * Allows the caller to see if beeping is enabled.
     * 
     * @return boolean
     */
    public static boolean isBeeps()
    {
        return (_beeps);
    }

    /**
     * Prints a message to the console with a timestamp prepended, i.e.
     * "HH:mm:ss.SSS <message>"
     *
     * @param s        Message to display.
     */
    public static void log(String s)
    {
        // A new formatter is built on every call because SimpleDateFormat must not be shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS ");
        sdf.setTimeZone(TimeZone.getDefault());
        String timestamp = sdf.format(new Date());

        // s must not be null. Newlines become spaces, so each message stays on one console line.
        System.out.println(timestamp + s.replace('\n', ' '));
    }

    /**
     * Pops a frame off the stack.
     * 
     * @return frame
     */

    public static Frame popFrame()
    {
        Frame f = null;

        try
        {
            // On an empty stack this returns null instead of throwing, so an extra pop just yields
            // null.
            f = (Frame)_stack.pop();
        }
        catch (EmptyStackException e)
        {
            // If it is empty, don't worry.
        }

        return (f);
    }

    /**
     * Displays a message via a JOptionPane's input dialog. The caller can
     * retrieve the answer value from the return value. The set of choices from
     * which the user may select is provided.
     * 
     * @param title
     *            The title to display
     * @param message
     *            The message to display
     * @param sa
     *            Array of possible choices
     * @return String
     */
    public static String promptChoice(String title, String message, String[] sa)
    {
        Frame f = null;
        String sAnswer = null;

        try
        {
            f = (Frame)_stack.peek();
        }
        catch (EmptyStackException e)
        {
            f = new Frame();
        }
        finally
        {
            beep(true);

            // sa must hold at least one choice, since sa[0] is preselected. Cancelling returns
            // null, which is logged as "(null)".
            sAnswer = (String) JOptionPane.showInputDialog(f, message, title,
                    JOptionPane.QUESTION_MESSAGE, null, sa, sa[0]);
        }

        log("[" + title + "] " + message + " (" + sAnswer + ")");

        return (sAnswer);
    }

    /**
     * Displays a message via JOptionPane's input dialog. Caller can retrieve
     * the answer value from the return value. The choice of accepted value will
     * be delegated to the client application.
     * 
     * @param title
     *            The title to display
     * @param message
     *            The message to display
     * @return String
     */
    public static String promptValue(String title, String message)
    {
        Frame f = null;
        String sAnswer = null;

        try
        {
            f = (Frame)_stack.peek();
        }
        catch (EmptyStackException e)
        {
            f = new Frame();
        }
        finally
        {
            beep(true);
            
            // Returns null on cancel and "" when OK is pressed with nothing typed.
            sAnswer = JOptionPane.showInputDialog(f, message, title, JOptionPane.QUESTION_MESSAGE);
        }
        
        log("[" + title + "] " + message + " (" + sAnswer + ")");

        return (sAnswer);
    }

    /**
     * Pushes a Frame onto a stack so that it can be used by message boxes and
     * dialogs as a parent Frame.
     * 
     * @param f
     *            The Frame to push.
     */
    public static void pushFrame(Frame f)
    {
        // The pushed Frame parents every dialog here until it is popped, so each push needs a
        // matching popFrame. A null Frame makes JOptionPane use its default parent.
        _stack.push(f);
    }

    /**
     * Allows the caller to enable or disable the 'beep' feature.
     * 
     * @param flag
     *            true to enable beeping
     */
    public static void setBeeps(boolean flag)
    {
        _beeps = flag;
    }

    /**
     * Displays an error message via a JOptionPane.
     *
     * @param message        the message to display
     */
    public static void showError(String message)
    {
        // The title comes from the global bundle; showInfo and showWarning follow the same pattern
        // with their own keys.
        showError(Utility.bundle.getString("KJRy001029"), message);
    }

    /**
     * Displays a message via a JOptionPane. The dialog will be modal.
     *
     * @param title        the title to display
     * @param message      the message to display
     */
    public static void showError(String title, String message)
    {
        Frame f = null;

        try
        {
            f = (Frame)_stack.peek();
        }
        catch (EmptyStackException e)
        {
            f = new Frame();
        }
        finally
        {
            beep(true);
            JOptionPane.showMessageDialog(f, message, title, JOptionPane.ERROR_MESSAGE);
        }

        log("[" + title + "] " + message);
    }

    /**
     * Displays a message via a JOptionPane.
     *
     * @param message        the message to display
     */
    public static void showInfo(String message)
    {
        showInfo(Utility.bundle.getString("KJRy001030"), message);
    }

    /**
     * Displays a message via a JOptionPane.
     *
     * @param title        the title to display
     * @param message      the message to display
     */
    public static void showInfo(String title, String message)
    {
        Frame f = null;

        try
        {
            f = (Frame)_stack.peek();
        }
        catch (EmptyStackException e)
        {
            f = new Frame();
        }
        finally
        {
            beep(true);
            JOptionPane.showMessageDialog(f, message, title, JOptionPane.INFORMATION_MESSAGE);
        }

        log("[" + title + "] " + message);
    }

    /**
     * Displays a message via a JOptionPane.
     *
     * @param message        the message to display
     */
    public static void showWarning(String message)
    {
        showWarning(Utility.bundle.getString("KJRy001031"), message);
    }

    /**
     * Displays a message via a JOptionPane.
     *
     * @param title        the title to display
     * @param message      the message to display
     */
    public static void showWarning(String title, String message)
    {
        Frame f = null;

        try
        {
            f = (Frame)_stack.peek();
        }
        catch (EmptyStackException e)
        {
            f = new Frame();
        }
        finally
        {
            beep(true);
            JOptionPane.showMessageDialog(f, message, title, JOptionPane.WARNING_MESSAGE);
        }

        log("[" + title + "] " + message);
    }
    
    /**
     * Checks if a localized version of a file exists below a base URL.  First, we check if a
     * directory exists for the lang_country of the given locale.  An example might be "fr_FR" for
     * French, France or "de_DE" for German, Germany.  If that is found, then we return a URL prefix
     * to be used for finding localized documents.
     * 
     * If the directory does not exist, then the directory for the lang code is checked.  For
     * example, if the locale is Brazilian Portuguese ("pt_BR"), then we first check to see if
     * "pt_BR" exists, but if not, then "pt" is checked.
     * 
     * Both checks are skipped for English and for an empty locale.  If nothing localized is found,
     * the file is looked up directly below the base URL and, if present, the base URL is returned.
     * 
     * @param theBase               Full URL to the content directory.
     * @param theFile               File name embedded in the URL to attempt to find localized version.
     * @param theLocale             Locale for which lookup is to be done
     * @return                      Modified URL to the localized directory, or null if not found.
     */
    public static String getLocalizedBaseURL(String theBase, String theFile, Locale theLocale)
    {
       return (getLocalizedBaseURL(theBase, theFile, theLocale, false));
    }
    
    /**
     * Checks if a localized version of a file exists below a base URL.  First, we check if a
     * directory exists for the lang_country of the given locale.  An example might be "fr_FR" for
     * French, France or "de_DE" for German, Germany.  If that is found, then we return a URL prefix
     * to be used for finding localized documents.
     * 
     * If the directory does not exist, then the directory for the lang code is checked.  For
     * example, if the locale is Brazilian Portuguese ("pt_BR"), then we first check to see if
     * "pt_BR" exists, but if not, then "pt" is checked.
     * 
     * Both checks are skipped for English and for an empty locale.  If nothing localized is found,
     * the file is looked up directly below the base URL, or below its "en_US" directory when
     * ignoreCountryLookup is set.
     * 
     * @param theBase               Full URL to the content directory.
     * @param theFile               File name embedded in the URL to attempt to find localized version.
     * @param theLocale             Locale for which lookup is to be done
     * @param ignoreCountryLookup   Whether the fallback lookup uses the "en_US" directory
     * 
     * @return                      Modified URL to the localized directory, or null if not found.
     */
    public static String getLocalizedBaseURL(String theBase, String theFile, Locale theLocale, boolean ignoreCountryLookup)
    {
       Object mark = null;
       boolean hasLastSlash = false;
       boolean checkEN = false;
       String localizedBase = null;
       String testURL = null;
       URL url = null;
       HttpURLConnection con = null;
       int response = 0;
       Function function = unit.entry(entryOf.Public, "getLocalizedBaseURL(String, String, locale, boolean)");
       if (function.isTracing(classOf.Detail))
       {
   	       function.print("base: " + theBase + ", file: " + theFile);
           function.print("locale:  " + theLocale.toString());
           function.print("isAdvice:  " + ignoreCountryLookup);
       }

       // theBase and theLocale must not be null. Only the probe URL gets '/' separators; the
       // returned value is built from theBase as given.
       testURL = theBase.replace('\\', '/');
       hasLastSlash = testURL.endsWith("/");
       if (!hasLastSlash)
       {
          testURL += "/";
       }
       
       // Check if we have English, otherwise check for lang_country
       
       checkEN = ((theLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) || (theLocale.toString().trim().length() == 0));
       if (function.isTracing(classOf.Detail))
       {
          function.print("usEnglish = " + checkEN);
       }
       
       // English is tested by language alone, so en_GB and en_US also skip both localized probes.
       // A locale whose toString is empty skips them too.
       if (!checkEN)
       {
          try
          {
             url = new URL(testURL + theLocale.toString() + "/" + theFile);
             if (function.isTracing(classOf.Detail))
             {
  	        	function.print("url = " + url.toString());
             }
             // The cast fails for non-HTTP URLs such as file:, and the ClassCastException handler
             // treats that as not found.
             con = (HttpURLConnection)url.openConnection();
             if (con != null)
             {
                // Check if we have the resource.
                
                con.connect();
                response = con.getResponseCode();
                if (function.isTracing(classOf.Detail))
                {
                   function.print("Response code: " + response);
                }
                
                // Only 200 counts as present; any other code leaves localizedBase null, and the
                // next probe runs.
                if (response == 200)
                {
                   localizedBase = theBase + (hasLastSlash?theLocale.toString() + "/"
                                                          :"/" + theLocale.toString());
                }
                con.disconnect();
             }
          }
          catch (ClassCastException e)
          {
             if (function.isTracing(classOf.Error))
             {
        	    function.print(e, true);
             }
          }
          catch (MalformedURLException e)
          {
             if (function.isTracing(classOf.Detail))
             {
        	    function.print(e, true);
             }
          }
          catch (IOException e)
          {
       	     // Connection failures such as an unknown host land here and count as not found.
       	     if (function.isTracing(classOf.Detail))
             {
  	    	    function.print("Unable to find localized resource: " + testURL + theLocale.toString() + "/" + theFile);
             }
          }
       }
       
       // We did not find a resource for the lang_country, so try lang only unless its English
       
       
       if ((localizedBase == null) && (!checkEN))
       {
          try
          {
             // This is the language-only probe, e.g. "pt" for pt_BR. For a locale without a
             // country, it repeats the same URL.
             url = new URL(testURL + theLocale.getLanguage() + "/" + theFile);
             if (function.isTracing(classOf.Detail))
             {
  	        	function.print("url = " + url.toString());
             }
             con = (HttpURLConnection)url.openConnection();
             if (con != null)
             {
                // Check if we have the resource.
                
                con.connect();
                if (function.isTracing(classOf.Detail))
                {
   	    	       function.print("Response code: " + con.getResponseCode());
                }
                if (con.getResponseCode() == 200)
                {
                   localizedBase = theBase + (hasLastSlash?theLocale.getLanguage() + "/"
                                                          :"/" + theLocale.getLanguage());
                }
                con.disconnect();
             }
          }
          catch (ClassCastException e)
          {
             if (function.isTracing(classOf.Error))
             {
        	    function.print(e, true);
             }
          }
          catch (MalformedURLException e)
          {
             if (function.isTracing(classOf.Detail))
             {
        	    function.print(e, true);
             }
          }
          catch (IOException e)
          {
       	     if (function.isTracing(classOf.Detail))
             {
  	    	    function.print("Unable to find localized resource: " + testURL + theLocale.toString() + "/" + theFile);
             }
          }
       }
       
       // Next, fall back to the base directory (or its en_US directory)
       
       if (localizedBase == null)
       {
          try
          {
             // With ignoreCountryLookup set, the fallback probes theBase/en_US/theFile; otherwise
             // it probes theFile directly below theBase.
             if (ignoreCountryLookup)
             {
                url = new URL(testURL + "en_US" + "/" + theFile);
             }
             else
             {
                url = new URL(testURL + theFile);
             }
             if (function.isTracing(classOf.Detail))
             {
    	        function.print("url = " + url.toString());
             }
             con = (HttpURLConnection)url.openConnection();
             if (con != null)
             {
                // Check if we have the resource.
                
                con.connect();
                if (function.isTracing(classOf.Detail))
                {
    	    	   function.print("Response code: " + con.getResponseCode());
                }
                if (con.getResponseCode() == 200)
                {
                   if (ignoreCountryLookup)
                   {
                      localizedBase = theBase + (hasLastSlash ? "en_US/" : "/en_US");
                   }
                   else
                   {
                      // theBase is returned unchanged, so callers can tell an unlocalized hit from
                      // a localized one by comparing the result with the base.
                      localizedBase = theBase;
                   }
                }
                con.disconnect();
             }
          }
          catch (ClassCastException e)
          {
             if (function.isTracing(classOf.Error))
             {
        	    function.print(e, true);
             }
          }
          catch (MalformedURLException e)
          {
             if (function.isTracing(classOf.Detail))
             {
        	    function.print(e, true);
             }
          }
          catch (IOException e)
          {
       	     if (function.isTracing(classOf.Detail))
             {
  	    	    function.print("Unable to find resource: " + testURL + theFile);
             }
          }
       }
       if (function.isTracing(classOf.Detail))
       {
          function.print("localizedBase = '" + localizedBase + "'");
       }
       return((String)function.exitFunction(localizedBase));
    }
    
    /**
     * Get the TEPS specific locale dir of the language pack from the given URL.
     * 
     * @param theURL the url
     * @return the TEPS specific locale. null if a language pack directory not found.    
     */
    public static String URL_To_LanguagePackLocale(String theURL)
    {
       Object mark = null;
       String locale = null;
       String localizedURL = null;
       String baseURL = null;
       String suffixURL = null;
       Function function = unit.entry(entryOf.Public, "URL_To_LanguagePackLocale(String)");

       // Computed once and cached; every "classes/" in the resource base URL is removed.
       if (TEPS_BASE_URL == null)
       {
          TEPS_BASE_URL = JR_Utility.getResourceBaseURL().toString().replaceAll("classes/", "");
       }

       if (theURL.startsWith("http://") && !theURL.startsWith(TEPS_BASE_URL))
       {
          theURL = theURL.substring(7);
       }

       if (!theURL.startsWith(TEPS_BASE_URL))
       {
          theURL = TEPS_BASE_URL + theURL;
       }

       Locale currentLocale = BundleManager.getCurrentLocale();
       String marker = "$_LOCALE_$/";
       // theURL must contain "/$_LOCALE_$/", or indexOf returns -1 and substring throws. baseURL
       // stops before that slash, and suffixURL is what follows the marker.
       baseURL = theURL.substring(0, theURL.indexOf("/" + marker));
       suffixURL = theURL.substring(theURL.indexOf(marker) + marker.length());
       // The three-argument form falls back to the file directly below baseURL, not to en_US.
       localizedURL = getLocalizedBaseURL(baseURL, suffixURL, currentLocale);
       // A result equal to baseURL means only the unlocalized file was found, so no locale is
       // reported; an English current locale therefore always yields null.
       if (localizedURL != null && !localizedURL.equals(baseURL))
       {
          // baseURL has no trailing slash, so the last segment is the locale directory, e.g.
          // "pt_BR" or "pt".
          locale = localizedURL.substring(localizedURL.lastIndexOf("/") + 1);
       }
       return((String)function.exitFunction(locale));
    }

}
