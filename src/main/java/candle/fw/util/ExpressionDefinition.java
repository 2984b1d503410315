/*
 * Holds a named, ordered list of ExpressionList entries. Each entry carries the connector that
 * joins it to the following entry. expressionString renders the lists and their predicates as one
 * condition string, which formSQL and toString return directly and formFormula wraps as a formula.
 * The name and the entries are saved and restored through a PBasedArray.
 */
package candle.fw.util;

import candle.fw.model.MutablePBased;
import candle.fw.model.PBasedArray;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;

import java.io.Serializable;
import java.util.Enumeration;

public class ExpressionDefinition 
  implements Serializable, StateAsPBasedHandler 
{

  private String _name;
  private Array _exprList = new Array();
  /**
   * Transient, so after deserialization it is false rather than true, since field initializers do
   * not run for a deserialized Serializable class.
   */
  private transient boolean _isEditable = true;

  private static final long serialVersionUID = new Long(262144L).longValue();

  public ExpressionDefinition(String baseName) {
    super();
    _name = new String(baseName);
  }

  public ExpressionDefinition () {
    super();
    _name = "";
  }

  public Enumeration elements() {
    return _exprList.elements();
  }
  
  public final boolean isEditable() {
    return _isEditable;
  }

  public void setEditable(boolean tf) {
    _isEditable = tf;
  }

  /**
   * Equal only when the names match, the sizes match and every list equals the list at the same
   * position in the other object.
   */
  public boolean equals(Object obj) {
    boolean result = false;

    ExpressionDefinition ed = null;
    if (obj instanceof ExpressionDefinition) {
      ed = (ExpressionDefinition) obj;
    }

    if (ed != null && name().equals(ed.name()) && _exprList.size() == ed._exprList.size()) {
      Enumeration thisElements = this.elements();
      Enumeration thatElements = ed.elements();
      while (thisElements.hasMoreElements()) {
        ExpressionList thisEL = (ExpressionList) thisElements.nextElement();
        ExpressionList thatEL = (ExpressionList) thatElements.nextElement();
        result = thisEL.equals(thatEL);
        if (result == false) {
          break;
        }
      }
    }

    return result;
  }

  public String formSQL() {
    return expressionString(false, false, false, false, true);
  }

  public String formFormula() {
    StringBuffer sb = new StringBuffer("*IF ");
    // Formula mode puts an asterisk in front of every connector, for example *AND, and the result
    // is wrapped as *IF … ;.
    sb.append(expressionString(true, true, false, true, false, true));
    sb.append(";");

    return sb.toString();
  }

  public String toString() {
    return expressionString(false, false, false, false, true);
  }

  public String expressionString(
    boolean forField, boolean forValue, boolean sortable, boolean outerParens, boolean normalSpacing
  ) {
    return expressionString(forField, forValue, sortable, outerParens, normalSpacing, false);
  }

  public String expressionString(
    boolean forField, boolean forValue, boolean sortable, boolean outerParens, boolean normalSpacing, boolean forFormula
  ) {

    StringBuffer lists = new StringBuffer();
    String connector = "";
    String finalSQL = "";

    boolean firstList = true; // Special case to handle outer beginning and ending parentheses

    // The cast depends on elements() returning the JGL iterator; get reads the current item and
    // advance moves on, so both loops must call advance at the end of every pass.
    ArrayIterator listIter = (ArrayIterator) elements();

    int lastID = -1;
    String lastDescription = null;
    ExpressionList elist = null;
    String elistDescription;
    int elistID;
    String peString;
    boolean addParen;

    while (listIter.hasMoreElements()) {

      elist = (ExpressionList) listIter.get();
      peString = null;

      addParen = false;
      elistDescription = elist.description().trim();
      elistID = elist.id();

      // For a list after the first, a positive id without normal spacing starts a new line, and
      // the pending connector is written only when the list has no description; otherwise the list
      // opens as connector and parenthesis, closed after its predicates.
      if (firstList == false) {
        if (elistID > 0 && normalSpacing == false) {
          lists.append("\n");
          if (elistDescription.length() == 0) {
            lists.append(connector).append(" ");
          }
        }
        else {
          lists.append(" ").append(connector).append(" (");
          addParen = true;
        }
        connector = "";
      }

      // A description banner is written only when the id differs from that of the last banner, so
      // consecutive lists sharing an id get one banner.
      if (elistID > 0 && normalSpacing == false && elistID != lastID) {
        if (elistDescription != null && elistDescription.length() > 0) {
          lists.append("\n(------- ").append(elist.description()).append(" -------)\n");
          lastID = elistID;
          lastDescription = elistDescription;
        }
      }

      ArrayIterator pIter = (ArrayIterator) elist.elements();

      while (pIter.hasMoreElements()) {
        ExpressionPredicate pe = (ExpressionPredicate) pIter.get();
        peString = null;
        // With normal spacing, predicates use formSQL and ignore the other flags; otherwise
        // formPredicate receives all of them.
        if (normalSpacing) {
          peString = pe.formSQL();
        }
        else {
          peString = pe.formPredicate(forField, forValue, sortable, outerParens, forFormula);
        }

        // Empty predicates are skipped and keep the pending connector; a written predicate's
        // finalConnector becomes the connector before the next one.
        if (peString.trim().length() > 0) {
          lists.append((lists.toString().endsWith("(") ? "" : " ")).append(connector).append(" ").append(peString);
          connector = pe.finalConnector();
          if (forFormula == true) {
            connector = "*" + connector;
          }
        }

        pIter.advance();
      }

      // The first list is wrapped in parentheses after its predicates are written, so two lists
      // joined by AND render as (p) AND (q), apart from spacing.
      if (firstList == true) {
        firstList = false;
        lists.insert(0, "(");
        lists.append(")");
      }
      else {
        if (addParen == true) {
          lists.append(")");
          addParen = false;
        }
      }

      // The list's own connector replaces any connector left by its last predicate and joins this
      // list to the next one.
      connector = elist.connector();
      if (forFormula == true) {
        connector = "*" + connector;
      }

      listIter.advance();
    }

    String myString = lists.toString().trim();
    int ml = myString.length();

    // Trailing connector is trimmed from the result
    StringBuffer andString = new StringBuffer(" ");
    StringBuffer orString = new StringBuffer(" ");
    if (forFormula == true) {
      andString.append("*");
      orString.append("*");
    }
    andString.append("AND");
    orString.append("OR");

    // At most one trailing AND or OR, asterisk-prefixed in formula mode, is removed from the
    // trimmed text.
    if (myString.endsWith(andString.toString()) == true) {
      myString = myString.substring(0, ml - andString.toString().length());
    }
    else {
      if (myString.endsWith(orString.toString()) == true) {
        myString = myString.substring(0, ml - orString.toString().length());
      }
    }

    finalSQL = myString;

    return finalSQL;
  }

  public void addExpression(ExpressionList el, String connector) 
    throws NullPointerException 
  {
    if (el == null) {
      throw new NullPointerException("Arguments cannot be null");
    }

    // A list whose string form is empty is silently not added; otherwise the connector is stored
    // on the passed list itself.
    if (el.toString().length() > 0) {
      el.setConnector(connector);
      _exprList.add(el);
    }
  }

  public void removeExpression(ExpressionList el) 
    throws NullPointerException 
  {
    if (el == null) {
      throw new NullPointerException("Arguments cannot be null");
    }

    _exprList.remove(el);
  }

  public String name() {
    return _name;
  }

  public void SetName(String nm) {
    _name = nm;
  }

  public MutablePBased exportPersistedStateAsPBased() {
    PBasedArray pbArray = new PBasedArray();

    pbArray.putProperty("name", _name);

    Enumeration enumeration = _exprList.elements();
    while (enumeration.hasMoreElements()) {
      pbArray.add(enumeration.nextElement());
    }

    return pbArray;
  }

  public void restoreStateFromPBased(MutablePBased state) 
    throws Exception 
  {
    // Any state that is not a PBasedArray is ignored; entries are appended after any already
    // present rather than replacing them.
    if (state instanceof PBasedArray) {
      _name = (String) state.getProperty("name");

      Enumeration enumeration = ((PBasedArray) state).elements();
      while (enumeration.hasMoreElements()) {
        _exprList.add(enumeration.nextElement());
      }
    }
  }
}
