package candle.kjr.panel.xml;

import candle.kjr.JR_Globals;
import candle.kjr.panel.CPanelDialog;
import candle.kjr.panel.CPanelTreeNode;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An object of this class is used to provide support for those 
 * using this UI Panel Builder code who do not want to / cannot ship or 
 * access the IBM XML parser at compile or runtime.
 * <P>
 * This is a class involved with using the IBM XML DOM parser. It 
 * provides the input/output required to fully manipulate the XML parser
 * AND is used at runtime to build the UI panels specified in an XML document.
 * Use of this facility may also require changes to the 
 * CLASSPATH used by your compilation facilities (i.e.,javac.exe).
 * <P>
 * <STRONG>The included documentation (and source code) is specific to the 
 * IBM XML DOM parser. All references to XML, DOM and SAX are, by nature, specific 
 * to IBM's parser. Documentation is not provided for other parsers that 
 * could be used. Use of parsers other than the IBM XML DOM parser 
 * is beyond the scope of this document.</STRONG>
 *
 */
public class XML_DOMParserAdapter
{
   public static final String IBMCopyright = JR_Globals.IBMCopyright;
   /**
    * Built reflectively in the constructor. It is null when the parser class could not be found or
    * construction failed, and after cleanup. Being transient, it is never serialized.
    */
   private transient Object parser;
   // the following are for accessing external XML parsers at runtime

   /**
    * The actual class for the XML parser being used.
    * Used for reflection into the IBM XML Parser.
    * 
    */
   public static Class classDOMParser = null;

   /**
    * The method to be called to have an XML file parsed.
    * Used for reflection into the IBM XML Parser.
    * 
    */
   public static Method methodParse = null;
   /** The parse method for an XML file name, kept apart from methodParse (the InputSource form). */
   public static Method methodParseSystemId = null;

   /**
    * The method to retrieve the XML document from the XML parser.
    * The document is then used by the runtime panel building code.
    * Used for reflection into the IBM XML Parser.
    * 
    */
   public static Method methodGetDocument = null;
   // for logging, tracing, etc
   static Unit unit = null;

   /**
    * The parser class is looked up by name, so no reference to it is compiled in. When the lookup
    * fails, classDOMParser stays null and both xmlToCPanelDialog forms return null without
    * parsing.
    */
   static
   {
      unit = new Unit( "XML_DOMParserAdapter", "candle.kjr.panel.xml", "1.0" );
      try
      {
         classDOMParser = Class.forName( "org.apache.xerces.parsers.DOMParser" );
      }
      catch (Exception exc)
      {
         Object unit_local = null;

         unit_local = null;
         Function xx = null;

         xx = unit.entry( entryOf.Public, "XML_DOMParserAdapter - STATIC construct" );
         xx.print( exc, true );
         xx.exit();
      }
   }

   /**
    * This method creates an XML_DOMParserAdapter object and
    * instantiates object stored for use within the class. 
    * 
    */
   public XML_DOMParserAdapter()
   {
      super();
      try
      {
         if (classDOMParser != null)
         {
            // Needs a public no-argument constructor. On failure parser stays null, and the later
            // invoke on a null target throws NullPointerException, which is caught and gives a
            // null result.
            Constructor cc = classDOMParser.getConstructor( (Class[]) null );

            if (cc != null)
               parser = cc.newInstance( (Object[]) null );
         }
      }
      catch (Exception exc)
      {
         exc.printStackTrace();
      }
   }

   /**
    * This method performs each of the following function: retrieves 
    * the document from the in_iStream XML InputStream, 
    * passes the document to the buildCPanel method, instantiates the 
    * runtime UI as created by the buildCPanel method and returns the 
    * CPanelDialog object that was built to satisfy the work required
    * to communicate with the UI component(s).
    *
    * @param in_iStream The InputStream containing the XML representation of the UI.
    * @param in_userObjects The Hashtable of ites that the methods in the FooHandler class will require to do specific items (parent window, runtime initialization information, etc.).
    * @param in_loadData A boolean which is true(default) if data is loaded into the components that take it (not all do). 
    *                    Used for cards such as preferences, Settings that want to load themselves seperate from the initial load.
    * 
    * @return The CPanelDialog object that was built to satisfy the work required to communicate with the UI component(s).
    */
   public CPanelDialog xmlToCPanelDialog( InputStream in_iStream, Hashtable in_userObjects, boolean in_loadData )
   {

      try
      {
         if (classDOMParser != null)
         {
            // The method objects are static and looked up on first use, so every instance shares
            // them.
            Class[] c = new Class[] { InputSource.class };
   
            if (methodParse == null)
               methodParse = classDOMParser.getMethod( "parse", c );
            if (methodParse != null)
            {
               Object[] args = new Object[1];
   
               args[0] = new InputSource( in_iStream );
               methodParse.invoke( parser, args );
            }
   
         }
      }
      catch (Exception exc)
      {
         exc.printStackTrace();
         // Returning here keeps getDocument from handing back a document left over from an earlier
         // parse.
         return null;
      }
      
      CPanelDialog result = null;

      try
      {
         if (classDOMParser != null)
         {
            if (methodGetDocument == null)
               methodGetDocument = classDOMParser.getMethod( "getDocument", (Class[]) null );
   
            if (methodGetDocument != null)
            {
               Object[] args = null;
               Document doc = (Document) methodGetDocument.invoke( parser, args );
   
               result = _build( doc, in_userObjects, in_loadData );
            }
         }
      }
      catch (Exception exc)
      {
         exc.printStackTrace();
      }
      return result;
   }

   /**
    * This method performs each of the following function: calls parse
    * to return a Document based on in_xmlFileName URI, passes the 
    * document to the buildCPanel method, instantiates the runtime 
    * UI as created by the buildCPanel method and returns the CPanelDialog
    * object that was built to satisfy the work required to communicate
    * with the UI component(s).
    * 
    * @param in_xmlFileName The URI for the XML file containing the UI representation.
    * @param in_userObjects The Hashtable of ites that the methods in the FooHandler class will require to do specific items (parent window, runtime initialization information, etc.).
    * @param in_loadData A boolean which is true(default) if data is loaded into the components that take it (not all do). 
    *                    Used for cards such as preferences, Settings that want to load themselves seperate from the initial load.
    * 
    * @return The CPanelDialog object that was built to satisfy the work required to communicate with the UI component(s).
    */
   public CPanelDialog xmlToCPanelDialog( String in_xmlFileName, Hashtable in_userObjects, boolean in_loadData )
   {
      if (classDOMParser != null)
      {
         try
         {
            Class[] param = new Class[1];
   
            param[0] = String.class;
            if (methodParseSystemId == null)
               methodParseSystemId = classDOMParser.getMethod( "parse", param );
            if (methodParseSystemId != null)
            {
               Object[] args = new Object[1];
   
               args[0] = new String( in_xmlFileName );
               methodParseSystemId.invoke( parser, args );
            }
         }
         catch (Exception exc)
         {
            if (exc instanceof FileNotFoundException)
            {
               System.out.println( "File '" + in_xmlFileName + "' not found" );
            }
            else
            {
               exc.printStackTrace();
            }
            return null;
         }
      }
      CPanelDialog result = null;

      try
      {
         if (classDOMParser != null)
         {
            if (methodGetDocument == null)
               methodGetDocument = classDOMParser.getMethod( "getDocument", (Class[]) null );
   
            if (methodGetDocument != null)
            {
               Object[] args = null;
               Document doc = (Document) methodGetDocument.invoke( parser, args );
               result = _build( doc, in_userObjects, in_loadData );
            }
         }
      }
      catch (Exception exc)
      {
         exc.printStackTrace();
         result = null;
      }
      return result;
   }

   /**
    * This method performs each of the following function: calls the 
    * buildCPanel method, and then calls the create method and returns
    * the CPanelDialog object that was built.
    * 
    * @param in_doc The Document object already generated using the XML parser.
    * @param in_userObjects The Hashtable of ites that the methods in the FooHandler class will require to do specific items (parent window, runtime initialization information, etc.).
    * @param in_loadData A boolean which is true(default) if data is loaded into the components that take it (not all do). 
    *                    Used for cards such as preferences, Settings that want to load themselves seperate from the initial load.
    * 
    * @return The CPanelDialog object that was built
    */
   private CPanelDialog _build( Document in_doc, Hashtable in_userObjects, boolean in_loadData )
   {
      // Create runs only on a dialog that was actually built, and receives the caller's user
      // objects and load flag unchanged.
      CPanelDialog obj = buildCPanel( in_doc );

      if (obj != null)
      {
         obj.create( in_userObjects, in_loadData );
      }
      return obj;
   }

   /**
    * This method performs the processing of the XML Document and 
    * builds a CPanelDialog object that will be used to create the 
    * visible representation of the UI.
    *
    * @param in_doc The document to be processed.
    * @return The resultant CPanelDialog object.
    * 
    */
   protected CPanelDialog buildCPanel( Document in_doc )
   {
      Element baseElement = in_doc.getDocumentElement();
      CPanelDialog xx = new CPanelDialog();
      // Only direct children of the root element are examined. Text, comment and unrecognised
      // nodes match none of the names and are ignored.
      NodeList cList = baseElement.getChildNodes();
      int cListLen = cList.getLength();

      for (int i = 0; i < cListLen; i++)
      {
         Node nn = cList.item( i );
         String nnName = nn.getNodeName();

         // get the handler class name
         if (nnName.compareTo( "HandlerClass" ) == 0)
         {
            NamedNodeMap nnm = nn.getAttributes();

            if (nnm != null)
            {
               Node cn = nnm.getNamedItem( "className" );

               if (cn != null)
               {
                  xx.setHandlerClassName( cn.getNodeValue() );
               }
            }
         }

         // get the name of the top level (i.e., the panel and not the component name as 
         // found within the panel
         if (nnName.compareTo( "PanelName" ) == 0)
         {
            NamedNodeMap nnm = nn.getAttributes();
   
            if (nnm != null)
            {
               Node cn = nnm.getNamedItem( "pName" );
   
               if (cn != null)
               {
                  xx.setName( cn.getNodeValue() );
               }
            }
         }

         // get the prefix name for resnums
         if (nnName.compareTo("PrefixName") == 0)
         {
            NamedNodeMap nnm = nn.getAttributes();
   
            if (nnm != null)
            {
               Node cn = nnm.getNamedItem( "name" );
   
               if (cn != null)
               {
                  xx.setPrefixName( cn.getNodeValue() );
               }
               // The maximum resnum is read here, before the component tree is numbered. A
               // PrefixName that follows a Component in the document has no effect on that tree's
               // numbering.
               cn = nnm.getNamedItem( "maxresnum" );
               if (cn != null)
               {
                  xx.setMaxResnum( cn.getNodeValue() );
               }
            }
         }
   
         // get the long name for Tool Tip (windows) of the top level 
         // (i.e., the panel and not the component level name)
         if (nnName.compareTo( "ToolTipText" ) == 0)
         {
            NamedNodeMap nnm = nn.getAttributes();
   
            if (nnm != null)
            {
               Node cn = nnm.getNamedItem( "pText" );
   
               if (cn != null)
               {
                  xx.setLongName( cn.getNodeValue() );
               }
            }
         }
         // get the icon for the top level (i.e., the panel and not the component level icon)
         if (nnName.compareTo( "PanelIcon" ) == 0)
         {
            NamedNodeMap nnm = nn.getAttributes();
   
            if (nnm != null)
            {
               Node cn = nnm.getNamedItem( "iconID" );
   
               if (cn != null)
               {
                  xx.setIconID( cn.getNodeValue() );
               }
            }

         }
   
         // get the Component Information
         if (nnName.compareTo( "Component" ) == 0)
         {
            // Numbering restarts from the dialog's current maximum for each Component element.
            // Each one replaces the main window, so only the last Component remains.
            lastResnum = xx.getMaxResnum();
            xx.setMainWindow( buildTree( nn, null, xx ) );
         }
      }
      return xx;
   }

   /**
    * Do whatever is needed to clean-up prior to goint away.
    * 
    */
   public void cleanup()
   {
      parser = null;
   }

   /**
    * Static, so its value is shared by every adapter instance and every call of buildTree.
    */
   static private int lastResnum = -1;

   /**
    * A recursive method to build CPanelTreeNode instances.
    * @param in_nn The Node for which a CPanelTreeNode instance is to be built
    * @param in_parent The parent of the instance being constructed (null is a allowed value)
    * @param out_dialog The CPanelDialog object being built in conjunction with the tree.
    */
   private static CPanelTreeNode buildTree( Node in_nn, CPanelTreeNode in_parent, CPanelDialog out_dialog )
   {
      String nnName = in_nn.getNodeName();

      // Anything other than a Component element yields null. Its whole subtree is dropped.
      if (nnName.compareTo( "Component" ) != 0)
      {
         return null;
      }
      CPanelTreeNode xx = new CPanelTreeNode();

      NamedNodeMap nnm = in_nn.getAttributes();

      if (nnm != null)
      {
         // go through each of the attributes
         int nnmSize = nnm.getLength();

         for (int i = 0; i < nnmSize; i++)
         {
            Node nnmn = nnm.item( i );

            if (nnmn != null)
            {
               // Every attribute is copied by name and string value. The node's resnum is read
               // back from these attributes.
               xx.addAttribute( nnmn.getNodeName(), nnmn.getNodeValue() );
            }
         }
      }
      int ii = xx.getResnum();

      // A resnum below 1 gets the next free number. With lastResnum 10, an unnumbered node gets
      // 11. An explicit 15 raises the counter, so the next unnumbered node gets 16. An explicit 5
      // leaves it at 10. Numbers are not checked for uniqueness.
      if (ii < 1)
      {
         lastResnum++;
         xx.setResnum( lastResnum );
         out_dialog.setMaxResnum( lastResnum );
      }
      else
      {
         if (ii > lastResnum)
         {
            lastResnum = ii;
            out_dialog.setMaxResnum( lastResnum );
         }
      }
      NodeList cList = in_nn.getChildNodes();
      int cListLen = cList.getLength();

      // The parent is numbered before its children, so numbers follow document order depth first.
      for (int i = 0; i < cListLen; i++)
      {
         Node nn = cList.item( i );

         if (nn != null)
         {
            CPanelTreeNode xxx = buildTree( nn, xx, out_dialog );

            if (xxx != null)
            {
               xx.add( xxx );
            }
         }
      }
      return xx;
   }
}
