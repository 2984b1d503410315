package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.JR_Utility;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.ResourceLoaderPeer;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Loads image data from resource bundle
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class ImageLoader implements ResourceLoaderPeer {
	public static final String IBMCopyright = JR_Globals.IBMCopyright;
	static Unit unit = null;

	static
	{
		unit = new Unit("ImageLoader","candle.kjr.util","1.4" );
    }

	// Shared by every ImageLoader instance. The Panel exists only because MediaTracker needs a
	// component to construct.
	private static MediaTracker mediaTracker = new MediaTracker(new Panel());
    // Keys are slash-prefixed resource paths as normalized in getImage(String), so "a/b.gif" and
    // "/a/b.gif" share one entry. Only non-null images are ever stored.
    private Hashtable imageCache;
	static final long serialVersionUID = 262144L;

	/**
	 * Create an image loader with default cache capacity
	 */
	public ImageLoader()
	{
		super();
		imageCache = new Hashtable();
	}
	
	/**
	 * Create an image loader with the requested cache capacity
	 */
	public ImageLoader(int capacity)
	{
		super();
		imageCache = new Hashtable(capacity);
	}
	
	/**
	 * Create an image loader with the requested cache capacity and load factor
	 */
	public ImageLoader(int capacity, float loadFactor)
	{
		super();
		imageCache = new Hashtable(capacity, loadFactor);
	}

	/**
	 * Create an image from the specified file
	 * @param resourceBase java.lang.String
	 *		Resource base directory of the image
	 * @param name java.lang.String
	 *		Name of the image within the resource base
	 * @return java.awt.Image, or null if the named image cannot be found or loaded
	 */
	public Image getImage(String resourceBase, String name)
	{
		final Function function = null;

		Image image = null;
		try
		{
			image = getImage("/"+resourceBase+"/"+name);
		}
		catch (Exception ex)
		{
			if (function.isTracing(classOf.Error))
			{
				function.print("Exception: "+ex);
			}
		}

		return image;
	}

	/**
	 * Create an Image from the specified file
	 * @param name java.lang.String
	 *		Fully qualified name from <properties> in the resource bundle
	 * @return java.awt.image.BufferedImage
	 */
	public BufferedImage getImage(String name)
	{
      final Function function = unit.entry(entryOf.Public,"getImage(String)");

      BufferedImage image = null;
      final Toolkit tk = Toolkit.getDefaultToolkit();

	  String imageFile = name;
      if (imageFile != null)
      {
         // Class.getResourceAsStream resolves a name without a leading slash relative to this
         // class's package. Forcing the slash makes the lookup start at the classpath root and
         // also normalizes the cache key.
         if (!name.startsWith("/"))
         {
            imageFile = "/"+name;
         }
      }
      image = (BufferedImage)imageCache.get(imageFile);
      
      if (image == null)
      {
          try {
              InputStream inStream = getClass().getResourceAsStream(imageFile);
              
              //First try issuing the request to the class loader as requested. If that
              //fails, try converting all of the characters in the file name to lower case.
              //If that fails, try converting all of the characters in the file name to
              //upper case.
              //
              // NOTE: This logic will fall through and attempt to get the image using a URL
              //       if the local attempts fail.
              if(inStream == null)
              {
            	  // The whole path is folded, directories included, so "/Img/Logo.GIF" becomes
            	  // "/img/logo.gif". Mixed-case variants are never tried.
            	  String lowerCaseFile = imageFile.toLowerCase();
            	  inStream = getClass().getResourceAsStream(lowerCaseFile);
            	  
            	  if(inStream == null)
            	  {
            		  String upperCaseFile = imageFile.toUpperCase();
            		  inStream = getClass().getResourceAsStream(upperCaseFile);
            	  }
              }

              if (inStream == null)
              {
                  try {
                      // Under standard URL resolution, a name starting with "/" would replace the
                      // base URL's path. Stripping the slash keeps the name relative to the
                      // resource base.
                      String urlFile = imageFile.substring(1);  // need to strip leading slash
                      URL url = new URL(JR_Utility.getResourceBaseURL(),urlFile);
                      inStream = url.openStream();  // URLs do not require the leading slash
                  }
                  catch (MalformedURLException mfuEx)
                  {
                      if (function.isTracing(classOf.Error))
                      {
                          function.print("EXCEPTION During image load--->:"+mfuEx);
                      }
                  }
                  catch (Exception ex)
                  {
                      if (function.isTracing(classOf.Error))
                      {
                          function.print("EXCEPTION During image load--->:"+ex);
                      }
                  }
              }
              
              // If every lookup failed, image stays null. Null is never cached, so a missing image
              // is searched for again on every call.
              if(inStream != null)
              {
            	  image = getImageFromFile(inStream, tk);
              }
			
              if (image != null)
              {
                  // Give the image a short chance to finish loading before caching it
                  Thread.currentThread().yield();
                  // The wait is bounded at 100 ms. The image is cached whether or not tracking
                  // finished within that time.
                  mediaTracker.addImage(image, 0);
                  mediaTracker.waitForAll(100);
                  imageCache.put(imageFile, image);
              }
          } // try
          catch (Exception ex)
          {
              // This is printed without checking the trace level, and null is returned.
              function.print("EXCEPTION: '"+ ex.toString() + "', "+ "loading image id: "+ imageFile);
          }
      } // if image==null)

      return (BufferedImage)function.exitFunction(image);
   }
 
	
	
	/**
	 * Reads the stream fully and converts its contents to a BufferedImage
	 * @param is java.io.InputStream
	 * @param tk toolkit used to create the image
	 * @return java.awt.image.BufferedImage
	 */
	public BufferedImage getImageFromFile(InputStream is, Toolkit tk) throws IOException
	{
		final Function function = unit.entry(entryOf.Public,"getImageFromFile(InputStream,Toolkit)");

		// The single slot first holds a 1024-byte read buffer and is then replaced by the complete
		// stream contents.
		byte[][] byteArray = new byte[1][];
		try
		{
			if(is != null)
			{
				BufferedInputStream in = new BufferedInputStream(is);
		
				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(1024);
				int read= -1;
				byteArray[0] = new byte[1024];
				while ((read = in.read(byteArray[0])) > 0)
				{
					bytesOut.write(byteArray[0], 0, read);
				}
			
				// Closing the buffered wrapper also closes the caller's stream.
				in.close();
				bytesOut.flush();
				byteArray[0] = bytesOut.toByteArray();
			}
			else
			{
				throw new NullPointerException("stream == null");
			}
		}
		catch (IOException ex)
		{
			if (function.isTracing(classOf.Error))
			{
				function.print("EXCEPTION: Image load unsuccessful "+ex.toString());
				function.print("EXCEPTION: image "+is);
			}

			throw ex;
		}
		if (byteArray[0] == null)
		{
			if (function.isTracing(classOf.Detail))
			{
				function.print("WARNING: image "+is+" not found");
			}
			throw new NullPointerException("image not found");
		}
		else if(byteArray[0].length == 0)
		{
			if (function.isTracing(classOf.Detail))
			{
				function.print("WARNING: image "+is+" is zero-length");
			}
			throw new NullPointerException("image is zero-length");
		}

		// now using tk.createImage()
		Image theImage = null;
		// Toolkit decoding is asynchronous. Wrapping the result in an ImageIcon waits for loading
		// to finish, so the width and height below are known.
		theImage = tk.createImage(byteArray[0]);

		//now convert to a BufferedImage
		ImageIcon icon = null;
		BufferedImage bi = null;
		
		icon = new ImageIcon(theImage);
			
		// move the contents into the buffered image; drop this reference to the icon
		if(icon != null)
		{
			// We must keep the alpha channel.
			if( icon.getIconWidth() > 0 && icon.getIconHeight() > 0 )
			{
			    bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB );
			    Graphics2D g2 = bi.createGraphics();
			    // Src copies source pixels, alpha included, instead of blending them over the
			    // destination.
			    g2.setComposite( AlphaComposite.Src );
			    g2.drawImage( theImage, 0, 0, null );
			    g2.dispose();
			}
			icon = null;
		}

		return (BufferedImage)function.exitFunction(bi);
	}


	/**
	 * Load the requested object using the requested source bundle
	 * @param bundle source bundle
	 * @param key resource defining string value
	 * @param type desired object type
	 * @return requested object
	 */
	public Object load(Bundle bundle, Object key, Class type)
	{
		Image image = null;
		try
		{
			// Matches when type is Image or one of its supertypes, such as Object. Any failure,
			// including a null type, yields null.
			if (bundle != null && type.isAssignableFrom( imageClass != null ? imageClass : (imageClass = classForName("java.awt.Image")) ) && key instanceof String)
			{
				image = getImage(bundle.getResourceBase(), (String)key);
			}
		}
		catch (Exception ex) {}
		return image;
	}

    // Filled on the first load() call and reused after that.
    static Class imageClass;
    
    static Class classForName(String arg) {
        try {
            return Class.forName(arg);
        } catch (ClassNotFoundException cnfe) {
            // Converts the checked exception to an error and keeps the original as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
