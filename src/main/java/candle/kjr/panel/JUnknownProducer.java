/*
 * Builds a component whose class is named by the node's window type. The class is loaded through a
 * fresh CPanelClassLoader, created with its no-argument constructor and cast to JComponent.
 */
package candle.kjr.panel;

import javax.swing.JComponent;

class JUnknownProducer extends CPanelComponentProducer
{
   public JUnknownProducer()
   {
      super();
      name = new String("JUnknown");
   }

   public JComponent build( CPanelTreeNode node, CPanelDialog parent, boolean doLayout, CPanel panel )
   {
      JComponent resultant = null;
      Class xx = null;
      CPanelClassLoader cpcl = new CPanelClassLoader();
      // a class that cannot be loaded is only reported, so panel building goes on
      try
      {
         xx = cpcl.loadClass( node.getWindowType(), true );
         if( xx != null )
         {
            resultant = (JComponent) xx.newInstance();
         }
      }
      catch (Exception x)
      {
         // A failed load or instantiation, or a class that is not a JComponent, ends here, and
         // null is returned.
         System.out.println( "could not load '" + node.getWindowType() + "'" );
         if( xx != null )
         {
            // xx is set only when loading worked, so this names a class that failed at creation or
            // cast.
            System.out.println( "xx = " + xx.toString() );
         }
      }
      return resultant;
   }
}
