package candle.kjr.util;

import candle.kjr.JR_AppContext;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.ResourceLoaderPeer;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

 /**
 * A class that loads and caches sounds. A User API to this class is found
 * in the SoundManager class.
 * <P>
 * Internally, to determine how to map the sound name into a viable file,
 * the SoundLoader initially gets a base URL from the applet in the
 * application context.
 * The names passed to the getSound methods are relative to the
 * URL base path.
 * <p>
 * Sounds are expected to be in one of the formats supported by the
 * AudioSystem class that handles all Audio in the Java platform.
 * KJR is not involved in handling sounds. It is simply a loader service.
 * <p>
 */
public class SoundLoader implements ResourceLoaderPeer {

    /**
     * One trace unit shared by all instances, created in the static block before any constructor
     * runs.
     */
    static Unit unit = null;
    /**
     * Keys are pathnames that start with '/'. A null key or value would make Hashtable throw.
     */
    private Hashtable resourceCache;
    /**
     * Stays null unless initialize finds an applet or setResourceBasePath is called. URL loads
     * through openAudioInputStream depend on it.
     */
    private URL resourceBaseURL = null;
    /**
     * Bypass default serial for now.
     */
    static final long serialVersionUID = 262144L;

    static
    {
        unit = new Unit( "SoundLoader", "candle.kjr.util", "1.3" );
    }

    /**
     * SoundLoader Constructor.
     */
    public SoundLoader()
    {
	super();
	resourceCache = new Hashtable();
        initialize();
    } // end constructor

    /**
     * SoundLoader Constructor.
     */
    public SoundLoader( int initialCapacity )
    {
	super();
	// Hashtable throws IllegalArgumentException for a negative initialCapacity.
	resourceCache = new Hashtable( initialCapacity );
        initialize();
    }
    /**
     * SoundLoader Constructor.
     */
    public SoundLoader( int initialCapacity, float loadFactor )
    {
	super();
	// Hashtable throws IllegalArgumentException for a negative initialCapacity or a loadFactor
	// that is not positive.
	resourceCache = new Hashtable( initialCapacity, loadFactor );
        initialize();
    } // end constructor

    /**
     * Initialize
     */
    private void initialize()
    {
        Function expt = unit.entry( entryOf.Public, "initialize()" );

        //* Get the code base URL from the applet object
        java.applet.Applet applet = JR_AppContext.getApplet();

        // Without an applet, the base URL stays null until setResourceBasePath supplies one.
        if ( applet != null )
        {
            if ( resourceBaseURL == null )
            {
                try
                {
                    // Any exception from getCodeBase or the URL constructor is caught and only
                    // traced.
                    resourceBaseURL = new URL(applet.getCodeBase().toString());
                }
                catch ( Exception error )
                {
                    if ( expt.isTracing( classOf.Error ) )
                        expt.print( "Exception: " + error );
                }
                expt.print( "Initialized resourceBaseURL: " +
                    resourceBaseURL.toString() );
            }
        }
        expt.exit();
    }
    /**
     * Get Sound loaded from the current resourceBaseURL or the given base URL.
     *
     * @param base The base path for the sound file
     * @param name The pathname to the sound file.
     * @param mustLookInFolder If true, a name like dir/file.au results
    in a base pathname to the Sound like: <BASE_URL>/base/dir/file.au.
            If false, the lookup is repeated with mustLookInFolder set to true.
     * @param useCache If false, an existing cache entry is not replaced.
     * @param baseUrl Base URL to use instead of the resourceBaseURL, may be null.
     * @return Sound object, possibly null.
     */
    public SoundObject getSound( String base,
        String name, boolean mustLookInFolder,
        boolean useCache, URL baseUrl)
    {
        Function expt = unit.entry( entryOf.Public,
            "getSound(String, String, boolean, boolean, URL)" );
	SoundObject theSound = null;
        String pathname = null;
        // A null or empty name yields null after an error trace.
        if ( name != null && name.length() != 0 )
        {
            if ( mustLookInFolder )
            {
                // For example, base "sfx" and name "beep.au" give "/sfx/beep.au". Base "" (as
                // SoundManager passes) gives "/beep.au". A null base concatenates as "null",
                // giving "/null/beep.au".
                pathname = base + "/" + name;

                //* Turn string into pathname. i.e. insure '/' separators
                if ( !pathname.startsWith( "/" ) )
                    pathname = "/" + pathname;

                if ( expt.isTracing( classOf.Detail ) )
                    expt.print( "Sound pathname: " + pathname );

                if ( useCache )
                {
                    if ( expt.isTracing( classOf.Detail ) )
                    {
                        int count = resourceCache.size();
                        expt.print( "Cache hit<" +
                            ( (theSound==null) ? "FALSE" : "TRUE" ) +
                            "> for sound<" +
                            pathname + ">. Cache count<" + count + ">" );
                    }
                }

                if ( theSound == null )
                {
                    //* Construct a new Sound Object
                    try
                    {
                        //* Open up a URL stream for the sound.
                        AudioInputStream mySoundStream =
                            openAudioInputStream( pathname, baseUrl );

                        theSound = new SoundObject( mySoundStream );

                        boolean dontCache = false;
                        //* Without caching, keep an existing cache entry.
                        if ( !useCache )
                            if ( resourceCache.get( pathname ) != null )
                                dontCache = true;

                        // With useCache true, any earlier entry under this pathname is replaced by
                        // the new object.
                        if ( !dontCache )
                        {
                            //* Store it in the cache too
                            resourceCache.put( pathname, theSound );

                            if ( expt.isTracing( classOf.Detail ) )
                            {
                                int count = resourceCache.size();
                                expt.print( "Added new sound<" +
                                    pathname + "> to cache. Cache count<" +
                                    count + ">" );
                            }
                        }
                    }
                    catch ( Exception error )
                    {
                        // Any failure while opening or wrapping the stream is only traced, and the
                        // method returns null.
                        if ( expt.isTracing( classOf.Error ) )
                            expt.print( "Exception: " + error );
                    }
                }
            }
            else
            {
                // The recursive call passes true, so recursion stops after one level.
                theSound = getSound( base, name, true, useCache, baseUrl );
            }
        }
        else
        {
            if ( expt.isTracing( classOf.Error ) )
                expt.print( "Sound name is null or blank." );
        }
	return (SoundObject)expt.exitFunction( theSound );
    } // End of method.

    /**
     * Encodes unsafe URL characters
     */
    private String encodeSpecialChars( String name )
    {
        Function expt = unit.entry( entryOf.Private,
            "encodeSpecialChars(String)" );
        // A null or empty name yields an empty string.
        StringBuffer outName = new StringBuffer();

        if ( name != null && name.length() != 0 )
        {
            if ( expt.isTracing( classOf.Detail ) )
                expt.print( "Input name:  " + name );

            int size = name.length();
            char c = ' ';
            for ( int i = 0; i < size; ++i )
            {
                c = name.charAt( i );
                // Only these five characters are escaped, each as '%' plus lower-case hex. For
                // example, ' ' becomes "%20", '#' becomes "%23", ';' becomes "%3b" and '%' becomes
                // "%25". All five are below 0x80, so the result is always two digits. '/' is kept,
                // so path separators survive.
                switch ( c )
                {
                    case( '?' ) :
                    case( ' ' ) :
                    case( '#' ) :
                    case( ';' ) :
                    case( '%' ) :
                        outName.append( "%" );
                        outName.append( Integer.toHexString( c ) );
                        break;
                    default :
                        outName.append( c );
                        break;
                }
            }
            if ( expt.isTracing( classOf.Detail ) )
                expt.print( "Output name: " + outName.toString() );
        }
        else
        {
            if ( expt.isTracing( classOf.Error ) )
                expt.print( "Name is null or blank." );
        }
        return (String)expt.exitFunction( outName.toString() );
    }

    /**
     * @param base The base directory for the sound.
     * @param name The name of the sound.
     */
    public SoundObject getSound( String base, String name )
    {
	Function expt = unit.entry( entryOf.Public,
            "getSound(String, String)" );
	SoundObject theSound = null;
        try
        {
            // For example, base "sfx" and name "beep.au" give "sfx/beep.au", and getSound(String)
            // adds the leading '/'. Exceptions, including a null-name failure, are traced and give
            // null.
            theSound = getSound( base + "/" + name );
        }
        catch ( Exception error )
        {
            if ( expt.isTracing( classOf.Error ) )
                expt.print( "Exception: " + error );
        }
	return (SoundObject)expt.exitFunction( theSound );
    } // End of method.

    /**
     * @param name The qualified pathname of the sound relative to the
     * resourceBaseURL.
     *
     * @return The Sound
     */
    public SoundObject getSound( String name )
    {
        Function expt = unit.entry( entryOf.Public, "getSound(String)" );
	SoundObject theSound = null;

	// A null name is not prefixed and reaches Hashtable.get, which throws NullPointerException
	// outside the try below. That exception goes to the caller.
	AudioInputStream  theStream  = null;

        //* Make sure there's a slash in front of the sound name
        if ( name != null && !name.startsWith( "/" ) )
            name = "/" + name;

        //* Try and retrieve this sound from the cache
        theSound = (SoundObject) resourceCache.get( name );

        // Only a cache miss loads anything. A hit returns the stored SoundObject, the same object
        // every caller gets.
        if ( theSound == null )
        {
           //* The sound is not in the cache
	    try
	    {
                InputStream streamSource = null;
                Class returnClass = this.getClass();

                // A name that starts with '/' is resolved from the classpath root, not from this
                // class's package. That is why getSound(String) puts a slash in front of every
                // name first.
                streamSource = returnClass.getResourceAsStream( name );

                if ( streamSource == null )
                {
                    // The case fallbacks apply to the whole path, directories included. For
                    // example, "/Sfx/Beep.au" is tried next as "/sfx/beep.au", then as
                    // "/SFX/BEEP.AU".
                    String altName = name.toLowerCase();

                    streamSource = returnClass.getResourceAsStream( altName );

                    if ( streamSource == null )
                    {
                        altName = name.toUpperCase();
                        streamSource = returnClass.getResourceAsStream(altName);

                        // The base URL is tried only after all three classpath lookups fail. If
                        // resourceBaseURL is null, that step returns null and nothing is cached.
                        if ( streamSource == null )
                        {
                            //* Open up a URL stream for the sound.
                            theStream = openAudioInputStream( name, null );
                        }
                    }
                }

                // A classpath resource is read fully into memory; a URL load streams directly.
                if ( streamSource != null )
                    //* Read the sound into memory.
                    theStream = getSoundFromFile( streamSource );

                //* Add new sound to cache if we found it.
                if ( theStream != null )
                {
                    //* Give other threads a chance to run.
                    Thread.currentThread().yield();

                    theSound = new SoundObject( theStream );

                    //* Store it in the cache too
                    resourceCache.put( name, theSound );

                    if ( expt.isTracing( classOf.Detail ) )
                    {
                        int count = resourceCache.size();
                        expt.print( "Added new sound<" +
                            name + "> to cache. Cache count<" +
                            count + ">" );
                    }
                } // end add to cache.
	    }
            catch ( Exception error )
            {
                // Nothing is cached on failure, so a later call retries the whole lookup.
                if ( expt.isTracing( classOf.Error ) )
                {
                    expt.print( "EXCEPTION During sound load--->:" + error );
                    expt.print( "EXCEPTION: '"+error.toString()+
                        "', loading sound id: " + name );
                }
            }
        } // End if testing for sound in resourceCache.

        return (SoundObject) expt.exitFunction( theSound );
    } // End of method.
    /**
     * Load sound from a file
     * @param stream - InputStream of file to read sound from.
     */
    public AudioInputStream getSoundFromFile( InputStream stream )
        throws IOException
    {
        Function expt = unit.entry( entryOf.Public,
            "getSoundFromFile(InputStream)" );
        // This one slot holds first the 1024-byte read chunk, then the whole file's bytes.
        byte[][] dataBuffer = new byte[1][];
  	try
	{
            // A null stream is reported as NullPointerException, which is not an IOException, so
            // it passes the catch below and reaches the caller.
            if ( stream == null )
                throw new NullPointerException( "stream == null" );

	    // convert file to a byte array
	    BufferedInputStream bufStream = new BufferedInputStream( stream );
	    ByteArrayOutputStream buffer = new ByteArrayOutputStream( 1024 );

	    dataBuffer[0] = new byte[1024];

	    // Reads stop at -1, end of stream. Each chunk of up to 1024 bytes is appended to the
	    // growing buffer.
	    for ( int i; (i = bufStream.read(dataBuffer[0])) > 0; )
	        buffer.write( dataBuffer[0], 0, i );

	    // Closing the BufferedInputStream also closes the caller's stream. If reading fails, the
	    // stream is left open and the IOException is rethrown.
	    bufStream.close();

	    buffer.flush();
	    dataBuffer[0] = buffer.toByteArray();
	}
	catch ( IOException error )
	{
	    if ( expt.isTracing( classOf.Error ) )
            {
                expt.print( "EXCEPTION: Sound load unsuccessful "+
                    error.toString() );
                expt.print( "EXCEPTION: sound " + stream );
            }
            throw error;
	}
        if ( dataBuffer[0] == null )
        {
            // Null sound file
            if ( expt.isTracing( classOf.Detail ) )
            {
                expt.print( "WARNING: sound " + stream +
                    " not found" );
            }
            throw new NullPointerException( "sound not found" );
        }
        else if ( dataBuffer[0].length == 0 )
        {
            // Zero-length sound file
            if ( expt.isTracing( classOf.Detail ) )
            {
                expt.print( "WARNING: sound " + stream +
                    " is zero-length" );
            }
            // Empty input is also reported as NullPointerException, not IOException. Callers that
            // catch only IOException will not see it.
            throw new NullPointerException( "sound is zero-length" );
        }

	AudioInputStream theStream = null;
        // Now get the AudioInputStream through the System class.
        try
        {
            // AudioSystem.getAudioInputStream needs a stream that supports mark and reset, which
            // the ByteArrayInputStream over the fully read bytes provides. An unsupported format
            // is only traced, and the method returns null rather than throwing.
            theStream = AudioSystem.getAudioInputStream(
	        new ByteArrayInputStream( dataBuffer[0] ) );
        }
        catch ( UnsupportedAudioFileException error )
        {
	    if ( expt.isTracing( classOf.Error ) )
            {
                expt.print( "EXCEPTION During sound load--->:" + error );
            }
        }

	return (AudioInputStream) expt.exitFunction( theStream );
    }
    /**
     * Open the AudioInputStream for the sound name and baseURL or
     * use the resourceBaseURL
     *
     * @param name The name of the sound
     * @param baseURL The base URL name for loading the Sound
     * @return The AudioInputStream, or null if it can't be opened
     */
    private AudioInputStream openAudioInputStream( String name, URL baseURL )
    {
        Function expt = unit.entry( entryOf.Public,
            "SoundLoader.openAudioInputStream( String, URL )" );

        String     thisName   = name;

	AudioInputStream  theStream  = null;

	try
	{
            // A null name yields null.
            if ( thisName != null )
            {
                //* Make sure the name starts with '/'
                if ( !thisName.startsWith( "/" ) )
                    thisName = "/" + thisName;

                // resourceBaseURL is read whatever baseURL is, so it must be set for any load here
                // to succeed. If it is null, the NullPointerException is caught below and null is
                // returned.
                String baseURLString = resourceBaseURL.toString();

                //* Does the caller want a special base URL?
                if ( baseURL != null && !baseURL.toString().equals( "" ) )
                {
                    baseURLString = baseURL.toString();
                }

                if ( expt.isTracing( classOf.Detail ) )
                    expt.print( "Using baseURLString<" +
                        baseURLString + ">" );
                // Only one trailing '/' is removed before the name, which always starts with '/',
                // is appended. For example, a base ending "app/" becomes "...app", and "/sfx/a
                // b.au" then gives "...app/sfx/a%20b.au" with a single slash.
                baseURLString = baseURLString.trim();

                //* Be sure URL string path doesn't end with a '/'
                if ( baseURLString.endsWith( "/" ) )
                {
                    //* Base URL string ends with '/', hack it off.
                    if ( baseURLString.length() > 1 )
                        baseURLString =
                            baseURLString.substring( 0,
                            baseURLString.length()-1 );
                }

                //* Encode special characters and append search pathname
                String fullSoundName = baseURLString +
                    encodeSpecialChars( thisName );

                if ( expt.isTracing( classOf.Detail ) )
                    expt.print( "Opening stream to: " + fullSoundName );

                //* Create an AudioInputStream to the sound
                theStream =
                    AudioSystem.getAudioInputStream( new URL( fullSoundName ) );
            } // end thisName argument is not null

	} // end try to open stream to sound
	catch ( java.io.FileNotFoundException error )
	{
	    // Both catch branches return null; only the general one can also print a stack trace at
	    // Detail level.
	    if ( expt.isTracing( classOf.Error ) )
                expt.print( "Soundfile: <" + name + "> " +
                    "does not exist, <" + error.toString() + ">" );
	} // end of catch
	catch ( Exception error )
	{
	    if ( expt.isTracing( classOf.Error ) )
                expt.print( "Soundfile: <" + name + "> " +
                    "does not exist, <" + error.toString() + ">" );

            if ( expt.isTracing( classOf.Detail ) )
                error.printStackTrace();
	} // end of catch

	return (AudioInputStream) expt.exitFunction( theStream );
    }

    /**
     * Loads a SoundObject when resClass accepts a SoundObject and the
     * resourceId is a String name of the sound relative to the bundle's
     * resource base.
     */
    public Object load( Bundle bundle, Object resourceId, Class resClass )
    {
        Function expt = unit.entry( entryOf.Public,
            "load(Bundle, Object, Class)" );

	Object resource = null;
        try
        {
	    // soundObjectClass is resolved by name once and then reused. The test passes when resClass
	    // is SoundObject or a supertype such as Object. A null bundle, a non-String id or a null
	    // resClass yields null.
	    if ( bundle != null &&
                    resClass.isAssignableFrom(
                        (soundObjectClass == null) ?
                        (soundObjectClass=loadClass("candle.kjr.util.SoundObject")):
                                soundObjectClass ) &&
                    resourceId instanceof String )
            {
                // The bundle's resource base serves as the base directory, so the sound is looked
                // up as "<base>/<id>".
                resource  = getSound( bundle.getResourceBase(),
                    (String) resourceId );
            }
        }
	catch ( Exception error )
        {
    	    if ( expt.isTracing( classOf.Error ) )
   	    {
                expt.print( "EXCEPTION for bundle(" + bundle + "), " +
                    "Object res(" + resourceId + "), " +
                    "Class(" + resClass + ") --->:" + error );
            }
        }
        return expt.exitFunction( resource );
    } // End of method.

    /**
     * Set the base pathname to where we look for files using the name with
     * which we were called. This will do nothing if path is null.
     *
     * @param path Sets the resource base path
     * @throws java.net.MalformedURLException if path is not a valid URL
     */
    public void setResourceBasePath( String path )
        throws java.net.MalformedURLException
    {
        Function expt = unit.entry( entryOf.Public,
            "setResourceBasePath(String)" );

        try
        {
            // A null path leaves the current base unchanged.
            if ( path != null )
            {
                if ( expt.isTracing( classOf.Detail ) )
                    expt.print( "path<" + path + ">" );
                // The field is assigned only after the URL constructor succeeds, so a malformed
                // path keeps the previous base.
                resourceBaseURL = new URL( path );
                if ( expt.isTracing( classOf.Detail ) )
                {
                    expt.print( "resourceBaseURL<" +
                        resourceBaseURL.toString() + ">" );
                }
            }
        } // end try
        catch ( java.net.MalformedURLException error )
        {
            if ( expt.isTracing( classOf.Error ) )
            {
                expt.print( "EXCEPTION for path(" + path + ") " +
                    "--->:" + error );
            }
            throw error;
        }
        expt.exit();
    }
    /**
     * Return the base path to where we look for files using the name with
     * which we were called.
     */
    public String resourceBasePath()
    {
        if ( resourceBaseURL != null )
            return resourceBaseURL.toString();
        else
            return null;
    } // End of method.

    protected void finalize() throws Throwable
    {
	Function expt = unit.entry( entryOf.Public, "finalize()" );
	super.finalize();
	expt.exit();
    }
    /**
     * A missing class becomes NoClassDefFoundError, an Error, so the catch(Exception) in load does
     * not stop it.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
    /**
     * Set on first use by load. A race between threads only looks the class up twice and stores
     * the same Class.
     */
    static Class soundObjectClass;
}
