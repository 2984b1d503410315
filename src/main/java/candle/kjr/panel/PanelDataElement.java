/*
 * Wraps a caller-supplied Sequence as the three values of one panel field: default, current and
 * initial, kept at fixed positions 0, 1 and 2 and read or replaced through matching accessors.
 */
package candle.kjr.panel;

import com.objectspace.jgl.Sequence;

/**
 * This is the element used to store the three values supported by the panel.
 * 
 */
public class PanelDataElement
{
   /**
    *  The Sequence Positions for the three values
    */
   protected Sequence fields;
   /**
    * The accessors only read and replace these three slots and never add any, so the sequence
    * needs all three positions filled before use.
    */
   private static final int DEFAULT_VALUE = 0;
   private static final int CURRENT_VALUE = 1;
   private static final int INITIAL_VALUE = 2;

   /**
    * Private so that every element is made around a sequence through the public constructor.
    */
   private PanelDataElement()
   {
      super();
   }

   public PanelDataElement( Sequence in_fields )
   {
      this();
      // The sequence is held by reference, so setter writes also show in the caller's sequence.
      fields = in_fields;
   }

   public Object getDefaultValue()
   {
      return fields.at( DEFAULT_VALUE );
   }

   public void setDefaultValue( Object in_value )
   {
      fields.put( DEFAULT_VALUE, in_value );
   }

   public Object getCurrentValue()
   {
      return fields.at( CURRENT_VALUE );
   }

   public void setCurrentValue( Object in_value )
   {
      fields.put( CURRENT_VALUE, in_value );
   }

   public Object getInitialValue()
   {
      return fields.at( INITIAL_VALUE );
   }

   public void setInitialValue( Object in_value )
   {
      fields.put( INITIAL_VALUE, in_value );
   }

   public String toString()
   {
      // The text lists default, initial, then current, which is not the slot order.
      StringBuffer asString = new StringBuffer( "DefaultValue <" );
      asString.append( getDefaultValue() ).
            append( ">, InitialValue <" ).
            append( getInitialValue() ).
            append( ">, Current Value <" ).
            append( getCurrentValue() ).append( ">" );

      return asString.toString();
   }
}
