/*
 * Read-only, serializable access to a set of named properties. Lookups by key can return a
 * supplied default and can be told whether to check for a temporary override.
 */
package candle.fw.model;

import candle.fw.FW_Globals;

import java.io.Serializable;
import java.util.Enumeration;

public interface PBased extends Serializable
{
 public static final String copyright = FW_Globals.IBMCopyright;
 /**
  * Named values for the checkForTemporaryOverrideProperty argument of getProperty.
  */
 public static final boolean CHECK_FOR_TEMPORARY_OVERRIDE = true;
 public static final boolean NO_CHECK_FOR_TEMPORARY_OVERRIDE = false;

 public static final boolean IS_TEMPORARY_OVERRIDE = true;
 public static final boolean NOT_TEMPORARY_OVERRIDE = false;

 /**
  * Reused as the serialVersionUID of implementing classes such as PBasedArray and PBasedContainer,
  * so changing it changes their serial compatibility together.
  */
 public static final long serialVersionUID = 262144L;


    Object getProperty(String key);


    Object getProperty(String key, Object value);


    public Object getProperty(String key, Object value, boolean checkForTemporaryOverrideProperty);

    public Object getProperty(String key, boolean checkForTemporaryOverrideProperty);

    PropertyElement getPropertyElement(String key);

    int propertyCount();

    boolean containsProperty(String key);

    Enumeration propertyNames();



    Enumeration propertyElements();

    PBased getProperties();

    PBased getOverridingProperties();

 
}
