/*
 * Runs a model through a chain of filters chosen from a parameter set. buildFilterSequence reads
 * property keys to pick and initialize each filter, and filter passes the input model to the first
 * filter, that filter's output to the next, and so on. Each stage writes into a fresh model of the
 * input's runtime class, which initializeOutputModel first fills with the source's properties and,
 * for tables, its columns.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.model.filters.ExpressionSelector;
import candle.fw.model.filters.Filter;
import candle.fw.model.filters.FirstLastSelector;
import candle.fw.model.filters.FirstLastSorter;
import candle.fw.model.filters.ThresholdFilter;
import candle.fw.model.filters.VisibilitySelector;
import candle.fw.util.FailedOperationException;
import candle.fw.util.NamedValueContainer;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Sequence;

import java.util.Enumeration;
import java.util.Vector;

public class FilterSequencer {

  public static final String IBMCopyright = FW_Globals.IBMCopyright;
  static Unit unit = null;
  
  static
  {
    unit = new Unit("FilterSequencer", "candle.fw.model", "1.4");
  }

  public static PBasedModel filter(PBasedModel model, PBased filterParameters)
    throws FailedOperationException
  {

    Function function = unit.entry(entryOf.Public,
      "filter(PBasedModel,PBased)");

    if (model == null)
      throw new NullPointerException();

    PBasedModel resultModel = null;
    // With no parameters, or when no filter could be built, the input model itself is returned,
    // not a copy.
    if (filterParameters != null) {
      Vector filterSequence = buildFilterSequence(filterParameters);
      if (filterSequence.size() > 0) {
        Enumeration e = filterSequence.elements();
        PBasedModel outputModel = null;
        while (e.hasMoreElements()) {
          // Checked on every pass because model is replaced by the previous stage's output; a
          // model that is not a NamedValueContainer fails the whole chain rather than skipping a
          // stage.
          if (!(model instanceof NamedValueContainer)) {
            if (function.isTracing(classOf.Error)) {
              function
                .print("Unable to complete filter sequence; Input model not of type NamedValueContainer");
              function.print("Input model type: "
                + model.getClass().getName());
            }
            throw new FailedOperationException();
          }

          Filter f = (Filter)e.nextElement();
          try {
            outputModel = (PBasedModel)ObjectFactory.make((model.getClass().getName()));
          } catch (InvalidObjException ioe) {
            if (function.isTracing(classOf.Error)) {
              function
                .print("EXCEPTION: Unable to create output model for filter result");
            }
            throw new FailedOperationException();
          }
          initializeOutputModel(model, outputModel);
          f.execute((NamedValueContainer)model,
            (NamedValueContainer)outputModel);
          // Chaining step: for filters A, B and C, A writes out1, B reads out1 and writes out2,
          // and C reads out2 and writes out3, which becomes the result.
          model = outputModel;
        }
        resultModel = outputModel;
      } else {
        resultModel = model;
      }
    } else {
      resultModel = model;
    }

    return ((PBasedModel)function.exitFunction(resultModel));
  }

  /**
   * Builds the ordered filter list, initializing each filter with the whole parameter set; any
   * exception while making or initializing one just leaves that filter out.
   */
  private static Vector buildFilterSequence(PBased pBased) 
    throws FailedOperationException
  {
    Function function = unit.entry(entryOf.Private,
      "buildFilterSequence(PBased)");

    Vector retVal = new Vector();

    Object filter = null;
    
    boolean needFirstLastSelector = false;
    
    filter = pBased.getProperty("-4059F");
    if( filter != null ) {
      // Set as soon as the sort key is present, even if the sorter fails to build, so
      // FirstLastSelector is still attempted later.
      needFirstLastSelector = true;
      try {
        filter = ObjectFactory.make("candle.fw.model.filters.FirstLastSorter");
        if (filter != null) {
          ((FirstLastSorter)filter)
            .initialize((MutablePBased)pBased);
          retVal.addElement(filter);
        }
      } catch (Exception e1) {
        filter = null;
      }
    }
    
    filter = pBased.getProperty("-4051");
    if (filter != null) {
      try {
        filter = ObjectFactory.make("candle.fw.model.filters.ExpressionSelector");
        if (filter != null) {
          ((ExpressionSelector)filter)
            .initialize((MutablePBased)pBased);
          retVal.addElement(filter);
        }
      } catch (Exception e1) {
        filter = null;
      }
    }

    
    // Placed after ExpressionSelector, so with only -4059F set the sequence is FirstLastSorter,
    // FirstLastSelector, ThresholdFilter.
    if( needFirstLastSelector ) {
      try {
        filter = ObjectFactory.make("candle.fw.model.filters.FirstLastSelector");
        if (filter != null) {
          ((FirstLastSelector)filter)
            .initialize((MutablePBased)pBased);
          retVal.addElement(filter);
        }
      } catch (Exception e1) {
        filter = null;
      }
    }

    // Attempted with no property check, so the sequence is empty only when this attempt fails and
    // no other key selects a filter.
    try {
      filter = ObjectFactory.make("candle.fw.model.filters.ThresholdFilter");
      if (filter != null) {
        ((ThresholdFilter)filter)
          .initialize((MutablePBased)pBased);
        retVal.addElement(filter);
      }
    } catch (Exception e1) {
      filter = null;
    }

    filter = pBased.getProperty("-4057");
    if (filter != null
      || pBased.getProperty("-4057A") != null
      || pBased.getProperty("-4052") != null) {
      try {
        filter = ObjectFactory.make("candle.fw.model.filters.VisibilitySelector");
        if (filter != null) {
          ((VisibilitySelector)filter)
            .initialize((MutablePBased)pBased);
          retVal.addElement(filter);
        }
      } catch (Exception e1) {
        filter = null;
      }
    }

    // Look for optional factory of FactoryBased object.
    PBased localFb = (PBased)pBased.getProperty("-4059A");
    // The nested set names the class under className; it is appended last and must implement
    // FactoryBased, or the cast throws and it is dropped.
    if (localFb != null) {
      try {
        filter = ObjectFactory
          .make((String)localFb.getProperty("className"));
        if (filter != null) {
          ((FactoryBased)filter)
            .initialize((MutablePBased)pBased);
          retVal.addElement(filter);
        }
      } catch (Exception e1) {
        filter = null;
      }

    }

    return (Vector)function.exitFunction(retVal);
  }

  /**
   * Only PBasedList and PBasedTable sources are copied into; any other result stays as
   * ObjectFactory made it.
   */
  private static void initializeOutputModel(PBasedModel source,
    PBasedModel result)
  {
    Function function = unit.entry(entryOf.Private,
      "initializeOutputModel(PBasedModel,PBasedModel)");

    if (source instanceof PBasedList) {
      result.setProperties(source.getProperties());
    } else if (source instanceof PBasedTable) {
      result.setProperties(source.getProperties());
      // Columns are added in source order and row capacity is reserved to the source's row count
      // before any filter runs.
      Sequence cols = ((PBasedTable)source).getColumns();
      if (cols != null) {
        Enumeration enumeration = cols.elements();
        while (enumeration.hasMoreElements()) {
          ((PBasedTable)result).addColumn(enumeration.nextElement());
        }
      }
      ((PBasedTable)result).ensureRowCapacity(((PBasedTable)source).getRowCount());
    }

    function.exit();
  }
}
