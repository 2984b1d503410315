/*
 * A plain ColorCombo value holding a name, an id and a colour. Its constructors default the id to
 * the name and the colour to white. ColorComboBox relies on its equals to find and select items.
 */
package candle.kjr.swing;

import candle.kjr.JR_Globals;

import java.awt.Color;

class ColorComboItem implements ColorCombo
{
   public static final String IBMCopyright = JR_Globals.IBMCopyright;

   private String name;
   private String id;
   private Color color;

   public ColorComboItem(String item)
   {
      this(item, item, Color.white);
   }
   public ColorComboItem(String item,String uid)
   {
      this(item, uid, Color.white);
   }
   public ColorComboItem(Color color)
   {
      this("", "", color);
   }

   public ColorComboItem(String item, Color color)
   {
      this(item, item, color);
   }
   public ColorComboItem(String item,String uid, Color color)
   {
      id = uid;
      name = item;
      this.color = color;
   }

   public String getIdForColorCombo()
   {
      return id;
   }

   public String getNameForColorCombo()
   {
      return name;
   }

   public Color getColorForColorCombo()
   {
      return color;
   }

   /**
    * An item equals another ColorCombo with the same name, or whose id equals this item's name. It
    * also matches on equal colour when either name is empty, so new ColorComboItem(Color.red)
    * equals any ColorCombo whose colour is red.
    */
   public boolean equals(Object ob)
   {
      if (ob == this)
      {
         return true;
      }
      else if (ob instanceof ColorCombo)
      {
         ColorCombo cc = (ColorCombo) ob;
         if (cc.getNameForColorCombo().equals(name))
         {
            return true;
         }
         else if (cc.getIdForColorCombo().equals(name))
         {
            return true;
         }
         else if (("".equals(name) || "".equals(cc.getNameForColorCombo()))
                  && cc.getColorForColorCombo().equals(color))
         {
            return true;
         }
      }
      return false;
   }


}
