package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.model.FactoryBased;
import candle.fw.util.NamedValueContainer;

/**
A step of FilterSequencer. The filter is made by ObjectFactory, initialized
with the filter parameters (it throws InvalidObjException when they do not
call for it) and then puts the rows of an input model that pass it into an
output model of the same kind.
*/
public interface Filter extends FactoryBased
{
  public static final String copyright = FW_Globals.IBMCopyright;

  /**
  Puts the rows of the input that pass this filter into the output.

  @param input a PBasedList or PBasedTable.
  @param output an empty model of the input's class, with its properties (and columns).
  */
  void execute(NamedValueContainer input, NamedValueContainer output);
}
