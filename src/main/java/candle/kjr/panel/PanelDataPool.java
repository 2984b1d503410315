package candle.kjr.panel;

/**
 * Declares access by field name to each field's default, current and initial values, bulk copying
 * of default or initial values into current ones, and change checks for one field or the whole
 * pool.
 */
public interface PanelDataPool
{
   public Object getDefaultValue( String in_fieldName );

   public void setDefaultValue( String in_fieldName, Object in_defaultValue );

   public Object getCurrentValue( String in_fieldName );

   public void setCurrentValue( String in_fieldName, Object in_currentValue );

   public Object getInitialValue( String in_fieldName );

   public void setInitialValue( String in_fieldName, Object in_initialValue );

   public void setCurrentValuesFromDefault();

   public void setCurrentValuesFromInitial();

   public boolean isDirty();

   public boolean isModified( String in_fieldName );
}
