package candle.fw.model;

import candle.fw.FW_Globals;

/**
 * FilterSequencer creates optional custom filters through this interface, taking the class from a
 * "className" property and passing the whole filter parameter set.
 */
public interface FactoryBased 
{
  public static final String copyright = FW_Globals.IBMCopyright;

  /**
   * Factory Based objects are created and in the same step initialized with a PBased. 
   * The PBased provides the data needed to initialize the object.
   * The requirements for the property set are object dependent.
   * but typically the property set would be a flat set of properties (not a set of sets).
   * The object is responsible for validating that the provided input is valid. 
   * @throws InvalidObjException if the property is not valid or required input is missing.
   * @return Can return the source (PBased) or any other object. It is opaque to the caller.
   */
  public Object initialize(MutablePBased in)  throws InvalidObjException;

}
