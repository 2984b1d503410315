package candle.fw.util;

import candle.fw.FW_Globals;
import candle.kjr.model.Identifiable;

import com.objectspace.jgl.UnaryFunction;

/**
 * The Functor interface describes functions used to compute the
 * grouped values within a query.
 */
public interface Functor extends Identifiable {
    static public final String copyright = FW_Globals.IBMCopyright;

    /**
     * Returns whether or not the type passed is supported by this
     * functor.
     */
    boolean isTypeSupported(Class types);

    /**
     * Returns whether or not this functor is supported in this context.
     *
     * @param context The context to answer with respect to (qualifications etc.).
     */
    boolean isSupportedInContext(Object context);

    /**
     * Returns an array of classes describing the types supported by this
     * functor. The first value indicates the type of the function value.
     * The remaining types indicate the parameters of the function
     * in the order specified.
     *
     */
    Class[] getSupportedTypes();

    /**
     * Returns a class describing the type of the value produced
     * by this function.
     */
    Class getReturnType();

    /**
     * Returns an array of classes describing the types of the parameters to this
     * functor in the order they apply.
     */
    Class[] getParameterTypes();

    /**
     * Returns whether or not this functor applies to a row
     */
    boolean isRowFunction();

    /**
     * Returns whether or not this functor applies to a column
     */
    boolean isColumnFunction();

    // Returned interfaces
    /**
     * Compares the values of the return type
     *
     * @see java.util.Comparator
     */
    public interface Comparator {
        /**
         * Returns whether the value of the first value is less, equal, or greater than the second value. The
         * values must be of the return type of this Functor.
         *
         * @return <0 if the first value is less than the second value.
         *          0 if the first value is equal to than the second value.
         *         >0 if the first value is greater than the second value
         */
        int compare(Object firstValue, Object secondValue);
    }

    /**
     * The comparator orders values of the type given by getReturnType.
     */
    Comparator getComparator();

    /**
     * An evaluator for this function.
     */
    public interface Evaluator extends UnaryFunction {
    }

    /**
     * The evaluator is a JGL UnaryFunction, so it can be passed anywhere JGL expects one.
     */
    Evaluator getEvaluator();
}
