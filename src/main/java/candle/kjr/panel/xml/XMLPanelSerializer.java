/*
 * Command-line tool that turns each XML panel definition in a directory into a serialized
 * CPanelDialog file. main reads optional input and output directories, lists the .xml files
 * through the filter and hands each one to processMember. processMember parses the file with one
 * shared Xerces DOM parser, builds the dialog through the shared XML_DOMParserAdapter, and writes
 * it with Java serialization as a .ser file with the same base name. Per-file results and totals
 * go to standard output.
 */
package candle.kjr.panel.xml;

import candle.kjr.panel.CPanelDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLPanelSerializer
{
   /**
    * Names are lower-cased before they are matched against these suffixes, so both must stay lower
    * case.
    */
   private static String INPUT_SUFFIX = ".xml";
   private static String OUTPUT_SUFFIX = ".ser";
   /**
    * One parser and one adapter serve every file in a run, so files are handled strictly one after
    * another, and the adapter is cleaned up once at the end.
    */
   private static DOMParser parser = new DOMParser();
   private static XML_DOMParserAdapter domParserAdapter = new XML_DOMParserAdapter();

   public static void main( String[] args )
   {
      String inputDir = ".";
      String outputDir = ".";
      int argCount = args.length;
      boolean showHelp = false;

      System.out.println( "Exemplar Labs XML Panel Definition Serializer" );
      System.out.println( " " );

      // Help is given only when it is the sole argument; as the first of two arguments, "help" is
      // read as a directory name.
      if( argCount == 1 && ( args[0].equals( "?" ) || args[0].toLowerCase().equals( "help" ) ) )
      {
         showHelp = true;
      }
      // More than two arguments also prints usage, and no file is processed.
      if( argCount > 2 || showHelp == true )
      {
         // show proper use
         System.out.println( " Use is: XMLPanelSerializer [in] [out]" );
         System.out.println( "" );
         System.out.println( "    in  - the Input directory. If not provided \".\" will be used." );
         System.out.println( "    out - the Output directory. If not provided input directory will be used." );
         System.out.println( "" );
         System.out.println( " ? or help in the first parameter displays this help" );
      }
      else
      {
         // One argument sets both directories: for example "panels" reads panels/a.xml and writes
         // panels/a.ser.
         if( argCount > 0 )
         {
            inputDir = args[0];
            if( argCount == 2 )
            {
               outputDir = args[1];
            }
            else
            {
               outputDir = inputDir;
            }
         }
         // Backslashes become slashes so that the "/" joins in processMember build uniform paths.
         inputDir = inputDir.replace( '\\', '/' );
         outputDir = outputDir.replace( '\\', '/' );

         File directory = new File( inputDir );
         InputFileFilter fileFilter = new InputFileFilter();
         int totalPanelDefs = 0;
         int totalPanelDefsSerialized = 0;

         if( directory != null )
         {
            // loop through each member of the input directory
            System.out.println( " Serialization of XML Panels is starting." );
            System.out.println( " Input Directory.............: " + inputDir );
            System.out.println( " Output Directory............: " + outputDir );
            System.out.println( " " );
            // list returns null when the input path is not a readable directory, which leaves both
            // totals at zero.
            String[] files = directory.list( fileFilter );

            if( files != null )
            {
               totalPanelDefs = files.length;
               for (int i = 0; i < totalPanelDefs; i++)
               {
                  // A failed file is reported and left out of the serialized count but does not
                  // stop the loop.
                  boolean processed = processMember( inputDir, outputDir, files[i] );

                  System.out.println( "    panel definition(" + files[i] + ") serialization( " + ( processed ? "successful" : "failed" ) + " ) " );
                  if( processed )
                  {
                     totalPanelDefsSerialized++;
                  }
               }
            }
         }
         System.out.println( " " );
         System.out.println( " Serialization of XML Panels is complete." );
         System.out.println( " Total XML Panels found......: " + totalPanelDefs );
         System.out.println( " Total XML Panels serialized.: " + totalPanelDefsSerialized );
         domParserAdapter.cleanup();
      }
   }

   private static boolean processMember( String inDir, String outDir, String fileName )
   {
      boolean panelProcessed = false;
      // The cut is at the first ".xml" anywhere in the lower-cased name, so "a.xml.v2.xml" gives
      // index 1 and the output name "a.ser".
      int loc = fileName.toLowerCase().indexOf( INPUT_SUFFIX );

      // A name starting with ".xml" gives index 0 and is skipped, so it is reported as failed.
      if( loc > 0 )
      {
         StringBuffer targetFileName = new StringBuffer();

         targetFileName.append( fileName.substring( 0, loc ) ).append( OUTPUT_SUFFIX );

         String inFile = inDir + "/" + fileName;

         String outFile = outDir + "/" + targetFileName.toString();

         try
         {
            FileInputStream is = new FileInputStream( inFile );

            // Each parse replaces the shared parser's document, so the getDocument call that
            // follows returns this file's tree.
            parser.parse( new InputSource( is ) );

            Document doc = parser.getDocument();
            // Only buildCPanel is called here; unlike the adapter's xmlToCPanelDialog methods,
            // create is not run on the dialog before it is written.
            CPanelDialog panelDialog = domParserAdapter.buildCPanel( doc );
            FileOutputStream os = new FileOutputStream( outFile );
            ObjectOutputStream s = null;

            s = new ObjectOutputStream( os );
            if( s != null )
            {
               s.writeObject( panelDialog );
               s.flush();
               s.close();
               // Success is marked only after the object is written and the stream closed; a SAX
               // or I/O error leaves it false.
               panelProcessed = true;
            }
         }
         catch( SAXException ex )
         {
            ex.printStackTrace();
         }
         catch( IOException ex )
         {
            ex.printStackTrace();
         }
      }
      return panelProcessed;
   }

   private static class InputFileFilter implements FilenameFilter
   {
      public boolean accept( File dir, String name )
      {
         // Matching ignores case, so "Main.XML" is accepted; processMember finds the suffix the
         // same way.
         if( name.toLowerCase().endsWith( INPUT_SUFFIX ) )
         {
            return true;
         }
         return false;
      }
   }
}
