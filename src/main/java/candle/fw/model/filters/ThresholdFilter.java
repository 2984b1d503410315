package candle.fw.model.filters;

import candle.fw.FW_Globals;
import candle.fw.model.InvalidObjException;
import candle.fw.model.MutablePBased;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Sequence;

import java.util.ArrayList;

/**
Evaluates the thresholds -4058, a Sequence of Pairs (expression, state) whose
expressions are those of ExpressionSelector. Every row is kept; the output gets
-4058A, an Array with, for each row, the state of the first threshold the row
meets, or null.
*/
public class ThresholdFilter implements Filter
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("ThresholdFilter", "candle.fw.model.filters", "1.0");

  private Sequence thresholds;

  public ThresholdFilter()
  {
  }

  /**
  @exception InvalidObjException if there are no thresholds.
  */
  public Object initialize(MutablePBased params) throws InvalidObjException
  {
    Object t = params.getProperty("-4058");
    // A missing or empty threshold list is rejected here, so execute always has at least one
    // threshold.
    if (!(t instanceof Sequence) || ((Sequence)t).size() == 0)
      throw new InvalidObjException(InvalidObjException.ErrorCodes.INVALID_PROPERTY, params, "-4058");
    thresholds = (Sequence)t;
    return this;
  }

  public void execute(NamedValueContainer input, NamedValueContainer output)
  {
    ArrayList rows = Cells.rows(input);
    // The output must be a MutablePBased, because it is cast to one after the loop to receive
    // -4058A.
    Array states = new Array();
    for (int i = 0; i < rows.size(); i++)
    {
      Object state = null;
      // Thresholds are tried in order and the first match wins. Later thresholds are not evaluated
      // for that row.
      for (int j = 0; state == null && j < thresholds.size(); j++)
      {
	Pair p = (Pair)thresholds.at(j);
	if (ExpressionSelector.matches(p.first, input, rows.get(i)))
	  state = p.second;
      }
      // states[i] belongs to the i-th row added to the output, because each row and its state are
      // added together.
      states.add(state);
      output.add(rows.get(i));
    }
    ((MutablePBased)output).putProperty("-4058A", states);
  }
}
