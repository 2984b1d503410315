package candle.kjr.util;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.applet.AudioClip;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;

 /**
 * SoundManager is the singleton user API for loading and playing sounds
 * through a SoundLoader and a SoundTask.
 * <p>
 */
public class SoundManager {
    /**
     * Singleton SoundManager instance. Only one manager per application
     * context.
     */
    private static SoundManager singleton = null;

    // The loader to load resources for this class.
    private static SoundLoader soundLoader;

    private static SoundTask soundTask;

    //* Turn sound off by default.
    public final static boolean MUTE_DEFAULT = true;

    /**
     * Sound starts muted, so playSound loads and plays nothing until setMuteSound(false) is
     * called.
     */
    private static boolean muteSound = MUTE_DEFAULT;

    /**
     * Millisecond interval after a sound is played from a queue.
     */
    private static int PLAY_SOUND_INTERVAL = 10;

    static Unit unit = null;

    /**
     * Default to stream a sound in a separate Thread.
     */
    public final static boolean STREAM_SOUND_DEFAULT = false;
    /**
     * Play sound immediately. Don't queue.
     */
    public final static boolean PLAY_IMMEDIATELY_DEFAULT = false;

    /**
     * Bypass default serial for now.
     */
    static final long serialVersionUID = 262144L;

    static
    {
        unit = new Unit( "SoundManager", "candle.kjr.util", "1.2" );
    }

    /**
     * Create the singleton instance.
     */
    public static void make()
    {
        Function expt = unit.entry( entryOf.Public, "make()" );
        // A second call does nothing. If construction fails, the singleton stays null and the
        // failure is only traced, but soundLoader may already be set.
        if ( singleton == null )
        {
            try
            {
                singleton = new SoundManager();
            }
            catch ( Exception error )
            {
                if ( expt.isTracing( classOf.Error ) )
                    expt.print( "EXCEPTION: " +
                        "Instantiating SoundManager singleton: " + error.toString() );
            }
        }
        expt.exit();
    }
    /** Initialize things the manager retains as member variables */
    private void initialize() throws InstantiationException
    {
        Function expt = unit.entry( entryOf.Public, "initialize()" );

        //* Now instantiate a SoundLoader.
        soundLoader = new SoundLoader();

        if ( soundLoader != null )
        {
            //* Register with the JR Singleton manager.
            SingletonManager.add( soundLoader );

            // A missing base is only traced here. Play requests find no sound until
            // setResourceBaseURL is called.
            if ( soundLoader.resourceBasePath() == null )
            {
                if ( expt.isTracing( classOf.Detail ) )
                {
                    expt.print( "WARNING: No resourceBaseURL for SoundLoader." );
                }
            }

            //* Instantiate the sound task.
            soundTask = new SoundTask();

            if ( soundTask == null )
                throw new java.lang.InstantiationException(
                    "SoundManager can't instantiate SoundTask. No Sound Support!" );

            // The singleton is assigned and registered only after both the loader and the task
            // exist.
            singleton = this;
            SingletonManager.add( singleton );
            expt.exit();
        }
        else
        {
            throw new java.lang.InstantiationException(
                "SoundManager can't instantiate SoundLoader. No Sound Support!" );
        }
    }
    /**
     * Constructor. Creates the Singleton SoundManager object.
     *
     * @throws InstantiationException if the loader or task can't be created
     */
    private SoundManager() throws InstantiationException
    {
        super();
        Function expt = unit.entry( entryOf.Public, "SoundManager()" );
        initialize();
        expt.exit();
    }

    /**
     * Return the single instance of the manager.
     *
     * @return The single instance.
     */
    public static SoundManager getManager()
    {
        return singleton;
    }

    /**
     * SoundStuff can only get resources if the resource pathname
     * is named like the fully qualified JAR-entry path to the resource.
     * For example...
     *
     * Relative Resource Path: "/data/image0.gif"
     *
     * Merge the baseURLString + path to get the resource. Internally, A
     * baseURL will look like this:
     *
     * baseURLString: "http://203.0.113.1/app1/"
     *
     * Merged: "http://203.0.113.1/app1/data/image0.gif"
     * <p>
     * @param resourceBaseURLString The base path for sound files.
     *
     * @exception java.net.MalformedURLException - This will be thrown,
     * for example, if you specify something like "arn:www.sounds.example/app1/".
     * Note that "http:" is the proper form of the URL.
     */
    public static void setResourceBaseURL( String resourceBaseURLString )
        throws java.net.MalformedURLException
    {
        Function expt = unit.entry( entryOf.Public, "setResourceBaseURL()" );

        try
        {
            // Calling this before make() throws NullPointerException, which this catch does not
            // handle.
            if ( soundLoader == null )
                throw new NullPointerException( "No soundLoader!" );

            // A null string leaves the loader's base unchanged. A malformed one keeps the previous
            // base and rethrows.
            soundLoader.setResourceBasePath( resourceBaseURLString );
        }
        catch ( java.net.MalformedURLException error )
        {
            if ( expt.isTracing( classOf.Error ) )
            {
                expt.print( "EXCEPTION: " +
                    "resourceBaseURLString is not a valid URL: " +
                    error.toString() );
            }
            throw error;
        }
        expt.exit();
    }

    /**
     * When the main program exits, call this to clean up.
     */
    public static void shutdown()
    {
        Function expt = unit.entry( entryOf.Public, "shutdown()" );
        // After shutdown, playSound and cancelSound do nothing, and make() can build a new
        // manager.
        soundTask   = null;
        soundLoader = null;
        if ( singleton != null )
        {
            SingletonManager.remove( singleton );
            singleton = null;
        }
        expt.exit();
    }

    /**
     * Plays the sound denoted by the quoted pathname
     * <p>
     */
    public static void playSound( String quotedPathname )
    {
	Function expt = unit.entry( entryOf.Public, "playSound(String)" );
        // Defaults: no own task, no subpath, queued rather than immediate, and the loader's base
        // URL.
        playSound( quotedPathname, STREAM_SOUND_DEFAULT, "",
            PLAY_IMMEDIATELY_DEFAULT, null );
	expt.exit();
    }
    /**
     * Plays the sound denoted by the quoted pathname
     * <p>
     */
    public static void playSound( String quotedPathname,
        boolean streamSoundInOwnTask )
    {
	Function expt = unit.entry( entryOf.Public, "playSound(String, boolean)" );
        playSound( quotedPathname, streamSoundInOwnTask, "",
            PLAY_IMMEDIATELY_DEFAULT, null );
	expt.exit();
    } // End of method.
    /**
     * Plays the sound denoted by the quoted pathname
     * <p>
     */
    public static void playSound( String quotedPathname,
        boolean   streamSoundInOwnTask,
        boolean   playSoundImmediately )
    {
	Function expt = unit.entry( entryOf.Public,
            "playSound(String, String, boolean)" );
        playSound( quotedPathname, streamSoundInOwnTask, "",
            playSoundImmediately, null );
	expt.exit();
    } // End of method.
    /**
     * Plays the sound denoted by the quoted pathname
     * <p>
     */
    public static void playSound( String quotedPathname,
        boolean   streamSoundInOwnTask,
        String pathnameBelowRoot )
    {
	Function expt = unit.entry( entryOf.Public,
            "playSound(String, String, boolean, String)" );
        playSound( quotedPathname, streamSoundInOwnTask, pathnameBelowRoot,
            PLAY_IMMEDIATELY_DEFAULT, null );
	expt.exit();
    } // End of method.
    /**
     * Plays the sound denoted by the quoted pathname
     * <p>
     */
    public static void playSound( String quotedPathname,
        boolean   streamSoundInOwnTask,
        String pathnameBelowRoot,
        boolean   playSoundImmediately )
    {
	Function expt = unit.entry( entryOf.Public,
            "playSound(String, String, boolean, String, boolean)" );
        playSound( quotedPathname, streamSoundInOwnTask, pathnameBelowRoot,
            playSoundImmediately, null );
	expt.exit();
    } // End of method.
    /**
     * Plays the sound denoted by the quoted pathname
     * <p>
     */
    public static void playSound( String quotedPathname,
        boolean   streamSoundInOwnTask,
        String pathnameBelowRoot,
        boolean   playSoundImmediately,
        URL       baseURL )
    {
	Function expt = unit.entry( entryOf.Public,
            "playSound(String, String, boolean, String, boolean, URL)" );
        try
        {
 	    // Muted sound and a missing loader produce the same trace message.
 	    if ( soundLoader==null || muteSound )
            {
                if ( expt.isTracing( classOf.Error ) )
                {
                    expt.print( "No soundLoader: " +
                        "<" + quotedPathname + ">" );
		}
            }
            else
            {
                // streamSoundInOwnTask is passed as mustLookInFolder, and both values build the
                // same pathname "/" + quotedPathname. Loading goes only through the base URL, so
                // without setResourceBaseURL or an applet code base nothing is found.
                SoundObject sound = null;
                //* Load the sound.
                sound = soundLoader.getSound( "", quotedPathname,
                    streamSoundInOwnTask, true, baseURL );

                if ( sound != null )
                {
                    // Without a task, the loaded sound is dropped without a trace.
                    if ( soundTask != null )
                    {
                        // 999 is used only when playing immediately, and that branch plays
                        // directly. Queued sounds therefore always get priority 0.
                        int PLAY_IMMEDIATELY_INDEX = 999;
                        int priority =
                            (playSoundImmediately)?PLAY_IMMEDIATELY_INDEX : 0;
                        sound.setSoundName( quotedPathname );
                        if ( playSoundImmediately )
                            sound.playAsClip();
                        else
                            soundTask.addSound( sound, priority,
                                pathnameBelowRoot );
                    }
                }
                else
                {
                    if ( expt.isTracing( classOf.Error ) )
                    {
                        expt.print( "No sound stream: " +
                            "<" + quotedPathname + ">" );
                    }
                }
            }
        }
        catch ( Exception error )
        {
            if ( expt.isTracing( classOf.Error ) )
            {
                expt.print( "EXCEPTION: Playing "+
                    quotedPathname + " : " +
                    error.toString() );
            }
        }
	expt.exit();
    } // End of method.

    /**
     * Stops playing the sound denoted by the quoted pathname
     * <p>
     */
    public static void cancelSound( String quotedPathname,
        String pathnameBelowRoot )
    {
	Function expt = unit.entry( entryOf.Public,
            "cancelSound(String, String)" );
        // Once shutdown has run, cancelSound does nothing.
        if ( soundTask != null )
        {
            soundTask.removeSound( quotedPathname, pathnameBelowRoot );
        }
	expt.exit();
    } // End of method.
    /**
     * Turns sound on or not in the manager
     */
    public static void setMuteSound( boolean muteTheSound )
    {
	Function expt = unit.entry( entryOf.Public, "setMuteSound(boolean)" );
	muteSound = muteTheSound;
        if ( muteSound == true )
        {
	}
	expt.exit();
    } // End of method.
    /**
     * @return true if sound is muted.
     */
    public static boolean getMuteSound()
    {
	Function expt = unit.entry( entryOf.Public, "getMuteSound()" );
        return expt.exitFunction( muteSound );
    } // End of method.
    /**
     * Sets the sound interval after playing a sound in a queued sound task.
     * By default, the interval is 10 milliseconds.
     */
    public static void setSoundInterval( int milliseconds )
    {
	Function expt = unit.entry( entryOf.Public, "setSoundInterval(int)" );
        // No range check is made, so zero or negative values are stored as given.
        PLAY_SOUND_INTERVAL = milliseconds;
	expt.exit();
    } // End of method.
    /**
     * @return The sound interval after playing a sound in a queued sound task.
     * By default, the interval is 10 milliseconds.
     */
    public static int getSoundInterval()
    {
	Function expt = unit.entry( entryOf.Public, "getSoundInterval()" );
        return expt.exitFunction( PLAY_SOUND_INTERVAL );
    } // End of method.

    /**
     * Play a sound as an audio clip by forming the base path from the resource
     * base URL, base folder and file name.
     * @param fileName Name of sound file to play.
     * @param baseFolder Folder below the resource base URL.
     */
    public static void playAsAudioClip( String fileName, String baseFolder )
    {
        Function expt = unit.entry( entryOf.Public,
            "playAsAudioClip(String, String)" );

        URL baseURL = null;
        String audioURLString = null;
        try
        {
            if ( soundLoader != null )
            {
                String url = soundLoader.resourceBasePath();
                if ( url != null )
                    baseURL = new URL( url );
            }
            if ( baseURL != null )
            {
                // For example, folder "sfx" and file "beep.au" give "<base>/sfx/beep.au". No
                // character encoding is applied, unlike SoundLoader, and a base ending in '/'
                // yields a double slash.
                audioURLString = baseURL.toString() +
                    "/" + baseFolder + "/" + fileName;
                //* Get a URL to the sound with the Runtime and OS
                URL audioURL = new URL( audioURLString );
                expt.print( "PLAYING AudioClip: " + audioURL.toString() );
                //* Get an AudioClip object from the audio URL
                AudioClip audioClip = java.applet.Applet.newAudioClip(audioURL);
                //* if the loaded clip is not null, play it
                if ( audioClip != null )
                    audioClip.play();
                else
                {
                    expt.print( "Audio clip is null for: " +
                        audioURL.toString() );
                }
            }
        }
        catch ( Exception error )
        {
            // Malformed URLs and any other exception are only traced, and nothing plays.
            if ( expt.isTracing( classOf.Error ) )
            {
                expt.print( "EXCEPTION: Playing "+
                    audioURLString + " : " +
                    error.toString() );
            }
        }

        expt.exit();
    }
    /**
     * Does not play anything; only traces entry and exit.
     * @param stream The audio stream, unused.
     */
    public static void playAsClip( AudioInputStream stream )
    {
        Function expt = unit.entry( entryOf.Public,
            "playAsClip(String, String)" );
        expt.exit();
    }
}
