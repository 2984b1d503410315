package candle.kjr.model;

import com.objectspace.jgl.Pair;

import java.io.Serializable;
import java.text.ParseException;

import javax.swing.JTree;

/**
 * The ExpressionPeer interface provides access to methods
 * for handling expressions.
 * Use this interface to get methods for accessing any kind of expression.
 *@see ExpressionPeer#getNextTermTree()
 *@see ExpressionPeer#freeNextTermTree()
 *@see ExpressionPeer#selectTermAt(int)
 *@see ExpressionPeer#insertTerm(Object)
 *@see ExpressionPeer#setFromInternalString(String)
 *@see ExpressionPeer#setFromExternalString(String)
 *@see ExpressionPeer#toInternalString()
 *@see ExpressionPeer#toExternalString()
 *@see ExpressionPeer#evaluate()
 */
public interface ExpressionPeer extends Serializable
{
	/** The serial version id
	 */
	static final long serialVersionUID = 0x00040000L;

	/**
	 *  A getter method to get the next selectable items for this instance of an ExpressionPeer.
	 *@return The list of options that can be inserted at the currently selected term.
	 */
	public JTree getNextTermTree();

	/**
	 * Free the last built tree -reverses what getNextTermTree does.
	 */
	public void freeNextTermTree();

	/**
	 * Select the term at the given position.
	 *@param pos The position to identify the term.
	 */
	public void selectTermAt(int pos);

	/**
	 * Insert a new term into the expression.
	 *@param key The term to be inserted.
	 *@return A pair value describing the result of the insertion.
	 */
	public Pair insertTerm(Object key);

	/**
	 * Set the expression from an internal string representation.
	 *@param expression The internal string representation of the expression.
	 */
	public void setFromInternalString(String expression);

	/**
	 * Set the expression from an external string representation.
	 * @param expression The external string representation.
	 */
	public void setFromExternalString(String expression);

	/**
	 * Get the expression as an internal string representation.
	 * @return The internal string representation.
	 */
	public String toInternalString();

	/**
	 * Get the expression as an external string representation.
	 *@return The external string representation.
	 */
	public Pair toExternalString();

	/**
	 * Evaluate expression.
	 *@return The result of the evaluation.
	 *@throws ParseException if the expression cannot be parsed.
	 */
	public Object evaluate() throws ParseException;

}
