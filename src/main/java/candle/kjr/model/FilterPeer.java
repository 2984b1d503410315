package candle.kjr.model;

import java.io.Serializable;

/**
 * The FilterPeer interface defines access methods
 * for a filter clause.
 * A filter clause compares an AttributePeer with a value
 * using one of the comparison operators and is joined
 * to other clauses by a logical connector.
 */
public interface FilterPeer extends Serializable
{
	/** A marker for a relational comparison identifying the "equal" operator.
 * The value is 1 (Integer).
 */
	public final static int EQUAL = 1;

	/** A marker for a relational comparison identifying the "not equal" operator.
 * The value is 2 (Integer).
 */
	public final static int NOT_EQUAL = 2;

	/** A marker for a relational comparison identifying the "greater equal" operator.
 * The value is 3 (Integer).
 */
	public final static int GREATER_EQUAL = 3;

	/** A marker for a relational comparison identifying the "less equal" operator.
 * The value is 4 (Integer).
 */
	public final static int LESS_EQUAL = 4;

	/** A marker for a relational comparison identifying the "less than" operator.
 * The value is 5 (Integer).
 */
	public final static int LESS_THAN = 5;

	/** A marker for a relational comparison identifying the "greater than" operator.
 * The value is 6 (Integer).
 */
	public final static int GREATER_THAN = 6;

	/** A marker for a logical connector identifying that two filter clauses
 * are to be and-ed.
 * The connector's value is 1 (Integer).
 */
	public final static int AND = 1;
	/** A marker for a logical connector identifying that two filter clauses
 * are to be or-ed.
 * The connector's value is 2 (Integer).
 */
	public final static int OR = 2;

	/** The serial version id
 */
	static final long serialVersionUID = 0x00040000L;

	/** Gets the currently set logical connector.
 *@return AND or OR.
 */
	public int getConnector();
	/** Gets the attribute of this filter clause.
 *@return the attribute that is compared.
 */
	public AttributePeer getAttribute();

	/**
 * Gets the currently set operator.
 *
 *@return one out of the six defined comparison operators.
 */
	public int getOperator();

	/** A getter method to get the value which the object needs to be compared with.
 *@return the value which the object needs to be compared with.
 */
	public Object getValue();

	/** A setter method, used to set the logical connector.
 *@param connector  a marker for a logical connector, must be 1 for and-ed or 2 for or-ed.
 */
	public void setConnector(int connector);

	/** A setter method, used to set the attribute that is compared.
 *@param attribute the attribute of this filter clause.
 */
	public void setAttribute(AttributePeer attribute);

	/** A setter method, used to set the comparison operator.
 *@param op this filter's new operator -one of the six defined comparison operators.
 */
	public void setOperator(int op);

	/**
	 * Set the actual value on which the corresponding selectors are compared to.
	 *@param value the value which the object needs to be compared with.
	 */
	public void setValue(Object value);

}
