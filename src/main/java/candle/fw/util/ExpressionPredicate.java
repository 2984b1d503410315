/*
 * Holds one condition of a filter expression (function, attribute, operator, value and connector)
 * plus an ordered list of follower conditions, and renders the whole chain as display text,
 * star-mode formula text or SQL. A node built by the no-argument constructor starts empty; the
 * first addExpressionPredicate copies a node into it, and later calls append followers whose top
 * id is set to this node's id. predicateCount counts the followers plus this node when its value
 * is non-empty, and getPredicate, value, formPredicate, formSQL and the final-connector methods
 * all depend on that count. Operators are normalized by operFixup, and captions are derived by
 * ExpressionHelper unless the node holds an embedded situation.
 */
package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.FW_Utility;
import candle.fw.functions.Operator;
import candle.fw.model.Attribute;
import candle.fw.model.ExpressionHelper;
import candle.fw.resources.KfwBundle;
import candle.kjr.util.FixMessageFormat;

import com.objectspace.jgl.Array;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Holds one element of an expression, optionally followed by a list of complex predicates, and
 * has several methods for forming display and SQL strings from it.
 */
public class ExpressionPredicate implements Serializable {
    /// constants  /////////////////////////////
    private static final String IBMCopyright = FW_Globals.IBMCopyright;

    /// statics and such ///////////////////////////////////
    private static final String TRUE_STR = KfwBundle.getBundle().getString("TRUE_TEXT");
    /**
     * TRUE_STR and FALSE_STR are localized texts that formPredicate shows for an embedded
     * situation's Y or N value outside star mode.
     */
    private static final String FALSE_STR = KfwBundle.getBundle().getString("FALSE_TEXT");

    /// state info /////////////////////////////////////////
    private String _id;
    /**
     * Literal predicate text of a simple (non-complex) node; predicate() and formPredicate return
     * it unchanged when it is set or the node is not complex.
     */
    private String _predicate;
    /**
     * Either "AND", "OR" or empty, as enforced by setConnector; it joins this node to the next
     * condition in the chain.
     */
    private String _connector;
    private String _function;
    private String _attribute;
    /**
     * Display name with control characters removed by setCaptionName; captionName() prefers it
     * over the table name and the attribute.
     */
    private String _captionName;
    private String _tableName;
    // be sure to modify finalize() if we add new string instance members


    private String _operator;
    private String _value;
    private String _topID;                // id of the first predicate of a complex list
    /**
     * Display text of the operator, while _operator keeps the symbol after operFixup has run.
     */
    private String _operatorV;
    /**
     * Pattern whose placeholders {0} to {3} _formSQL fills with function, table name, operator and
     * value.
     */
    private String _formatter;
    /**
     * When non-empty, _formSQL returns this text verbatim instead of filling the formatter.
     */
    private String _SQL;
    /**
     * Alternative value used for SQL and non-caption rendering when non-empty; setConvertedValue
     * rewrites a leading "##".
     */
    private String _convertedValue;
    /**
     * True only for nodes built from function, attribute, operator and value; a simple node
     * renders just _predicate.
     */
    private boolean _complex;
    /**
     * Followers of this node in chain order; each one's own connector joins it to the next.
     */
    private Array _complexPreds;
    private boolean _quick;
    /**
     * Set when the function is "SIT"; it skips caption derivation, value translation and the
     * table-part stripping in captionName.
     */
    private boolean _embededSit = false;
    private boolean _isCorrelated = false;
    private boolean _isEnum = false;
    private Array _group;
    private Long _attributeType;

    /**
     * Builds a simple node from literal predicate text; a null predicate or connector throws
     * NullPointerException, and a connector other than "AND", "OR" or empty makes setConnector
     * throw IllegalArgumentException.
     */
    public ExpressionPredicate(String id, String predicate, String connector) throws IllegalArgumentException {
        // Runs the default constructor first so every field not assigned here keeps its non-null
        // default.
        this();

        if ((predicate == null) || (connector == null))
            throw new NullPointerException("Null Expression Predicate"); //$NON-NLS-1$

        _id           = new String(id);
        _predicate    = new String(predicate);

        setConnector(connector);
    }

    /**
     * Builds a complex node; null function, attribute, operator or value throws
     * NullPointerException, while a null connector is accepted and stored as empty.
     */
    public ExpressionPredicate(String function, String attribute, String oper, String value, String connector) throws NullPointerException, IllegalArgumentException {
        this();

        if ((function == null) || (attribute == null) || (oper == null) || (value == null))
            throw new NullPointerException("Null Complex Expression Predicate Parameter"); //$NON-NLS-1$

        setConnector(connector);

        // For an attribute starting with '#', the id is the rest, trimmed, with one leading and
        // one trailing single quote removed; for example "#'T.A'" gives the id "T.A". An empty
        // attribute fails on charAt(0).
        if (attribute.charAt(0) == '#') {
            _id = new String(attribute.substring(1).trim());

            if (_id.startsWith("\'"))
                _id = _id.substring(1);

            if (_id.endsWith("\'"))
                _id = _id.substring(0, _id.length() - 1);
        } else
            _id = new String(attribute.trim());

        _function     = new String(function).trim();
        _attribute    = new String(attribute).trim();
        _tableName    = new String(attribute).trim(); // table name and attribute start out the same
        _operator     = new String(oper).trim();
        _operatorV    = new String(oper).trim();
        _value        = new String(value).trim();
        // A standalone node is its own top, so captionName treats it as sharing the top
        // predicate's table part.
        _topID        = new String(_id);
        _complex      = true;
        // The comparison is case-sensitive; only the exact function name "SIT" marks an embedded
        // situation.
        _embededSit   = (_function.equals("SIT"));
        _isCorrelated = false;

        // Runs after _tableName is assigned, because the helper derives the caption from this
        // node's table name.
        if ( !_embededSit )
            ExpressionHelper.setCaptionNameFromTableName(this);

        // Runs last, so _operator and _operatorV already hold the trimmed operator that it
        // normalizes.
        operFixup();
    }

    /**
     * Every string starts non-null and _value starts empty, so isEmpty() is true and
     * predicateCount() is 0 until a value or predicate is added.
     */
    public ExpressionPredicate() {
        _id        = "";
        _predicate = "";
        _connector = "";
        _function  = "";
        _attribute = "";
        _operator  = "";
        _operatorV = "";
        _value     = "";
        _captionName = "";
        _tableName = "";
        _topID     = "";
        _formatter = new String("{0}({1}) {2} {3}");
        _SQL       = "";
        _convertedValue = "";

        _complexPreds = new Array();
        _complex = false;
        _embededSit = false;
        _isCorrelated = false;
    }

    /**
     * The five-argument constructor recomputes id, caption and operator from the source, and the
     * lines below then overwrite those derived fields with the source's own values. The source's
     * followers, literal predicate text and flags such as quick and enum are not carried over, and
     * the source needs a non-empty attribute.
     */
    public ExpressionPredicate(ExpressionPredicate exprNode) {
        this(exprNode.function(), exprNode.attribute(), exprNode.oper(), exprNode.rawValue(), exprNode.connector());

        _captionName = new String(exprNode._captionName);
        _tableName = new String(exprNode._tableName);
        _topID       = new String(exprNode._topID);

        _operatorV   = new String(exprNode._operatorV);
        _formatter   = new String(exprNode._formatter);
        _SQL         = new String(exprNode._SQL);
        _convertedValue = new String(exprNode._convertedValue);
        _embededSit     = exprNode._embededSit;
        _isCorrelated   = exprNode._isCorrelated;
    }

    /**
     * Drops the string references and empties the follower list when the node is finalized.
     */
    public void finalize() throws Throwable {
        _id = null;
        _predicate = null;
        _connector = null;
        _function  = null;
        _operator  = null;
        _operatorV = null;
        _value     = null;
        _captionName = null;
        _tableName = null;
        _topID     = null;
        _formatter = null;
        _SQL       = null;
        _convertedValue = null;

        _complexPreds.clear();
        _complexPreds = null;
    }

    /**
     * Only function, attribute, operator, value and predicate text are compared, so nodes that
     * differ in connector, table name, caption or followers still compare equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ExpressionPredicate) {
            ExpressionPredicate expr = (ExpressionPredicate) o;

            if (_function.equals(expr._function) && _attribute.equals(expr._attribute) && _operator.equals(expr._operator) && _value.equals(expr._value) && _predicate.equals(expr._predicate))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * The case is chosen by predicateCount(), so a node with an empty value and no followers takes
     * the first branch even if other fields are set.
     */
    public void addExpressionPredicate(ExpressionPredicate pred) throws IllegalArgumentException, NullPointerException {
        /* we have two cases here
         * 1) the first one, which fills the internals of this node
         * 2) any additional ones, which are appended to the complex predicate list
         */

        if (pred == null)
            throw new NullPointerException("Null ExpressionPredicate"); //$NON-NLS-1$

        // 1)
        if (predicateCount() == 0) {
            // Case 1 copies every field from the argument, and the argument itself is not kept.
            _complex            = pred._complex;
            _id                 = new String(pred._id);
            _predicate          = new String(pred._predicate);
            _connector          = new String(pred._connector);
            _function           = new String(pred._function);
            _attribute          = new String(pred._attribute);
            _operator           = new String(pred._operator);
            _operatorV          = new String(pred._operatorV);
            _value              = new String(pred._value);
            _captionName        = new String(pred._captionName);
            _tableName          = new String(pred._tableName);
            _topID              = new String(pred._topID);
            _formatter          = new String(pred._formatter);
            _SQL                = new String(pred._SQL);
            _convertedValue     = new String(pred._convertedValue);
            _embededSit         = pred._embededSit;
            _isCorrelated       = pred._isCorrelated;
            // A fresh list replaces any earlier one, and each of the argument's followers is
            // deep-copied through the copy constructor.
            _complexPreds = new Array();

            Enumeration e = pred._complexPreds.elements();

            while (e.hasMoreElements())
                _complexPreds.add(new ExpressionPredicate((ExpressionPredicate) (e.nextElement())));
        }
        // 2)
        else {
            // Case 2 keeps the argument object itself and rewrites its top id, so later changes to
            // that object show up in this chain.
            pred._topID = new String(_topID);

            // Ensures the stored follower has a display operator, falling back to its raw
            // operator.
            if (pred._operatorV == null)
                pred._operatorV = new String(pred._operator);

            _complexPreds.add(pred);
        }
    }

    /**
     * The connector is set on this node after the add: in case 1 it overrides the copied
     * connector, and in case 2 it becomes the link from this node to its first follower.
     */
    public void addExpressionPredicate(ExpressionPredicate pred, String conn) throws IllegalArgumentException, NullPointerException {
        addExpressionPredicate(pred);
        setConnector(conn);
    }

    /**
     * Accepts "AND", "OR" or the empty string and stores null as empty; any other text, including
     * lowercase "and", throws IllegalArgumentException.
     */
    public void setConnector(String connector) {
        if (connector != null) {
            if (!((connector.equals("AND")) || (connector.equals("OR"))) && (connector.length() > 0))
                throw new IllegalArgumentException();

            _connector = new String(connector);
        } else if (connector == null)
            _connector = "";
    }

    public String id() {
        return _id;
    }

    public String function() {
        return _function;
    }

    public String attribute() {
        return _attribute;
    }

    public String tableName() {
        return _tableName;
    }

    public String oper() {
        return _operator;
    }

    public String visualOperator() {
        return _operatorV;
    }

    public String rawValue() {
        return _value;
    }

    public String connector() {
        return _connector;
    }

    public String formatter() {
        return _formatter;
    }

    public String SQL() {
        return _SQL;
    }

    public String convertedValue() {
        return _convertedValue;
    }

    public Array complexPredList() {
        return _complexPreds;
    }

    public final boolean isComplex() {
        return _complex;
    }

    /**
     * A whitespace-only value also counts as empty, which removes this node from predicateCount
     * and makes formPredicate render nothing for a complex node.
     */
    public final boolean isEmpty() {
        // for this first one, let value be the lead
        return (_value.trim().length() == 0);
    }

    public final boolean hasEmbededSit() {
        return _embededSit;
    }

    public final boolean isCorrelated() {
        return _isCorrelated;
    }

    public void setFunction(String function) {
        _function = function;
    }

    public void setOper(String oper) {
        _operator = oper;
    }

    public void setVisualOperator(String oper) {
        _operatorV = oper;
    }

    public void setFormatter(String formatter) {
        _formatter = formatter;
    }

    public void setSQL(String sql) {
        _SQL = sql;
    }

    public void setAttribute(String attribute) {
        _attribute = attribute;
    }

    public void setIsCorrelated(boolean correlated) {
        _isCorrelated = correlated;
    }

    /**
     * Operators looked up by index; operFixup compares the current operator against each one's
     * symbol and symbolText.
     */
    private static Operator EQ = Operator.getOperator(0);
    private static Operator NE = Operator.getOperator(1);
    private static Operator LT = Operator.getOperator(4);
    private static Operator LE = Operator.getOperator(5);
    private static Operator GT = Operator.getOperator(2);
    private static Operator GE = Operator.getOperator(3);
    private static Operator IN = Operator.getOperator(6);

    /// serialization ID //////////////////////////////
    private static final long serialVersionUID = 262144L;

    /// Implementation //////////////////////////////

    public void setConvertedValue(String converted) {
        // a leading "##" becomes "#'"
        if (converted.length() == 0)
            _convertedValue = "";
        else {
            StringBuffer str = new StringBuffer(converted);

            if ((str.charAt(0) == '#') && (str.charAt(1) == '#'))
                str.setCharAt(1, '\'');

            _convertedValue = str.toString();
        }
    }

    /**
     * The caption is recomputed from the new table name unless the node holds an embedded
     * situation.
     */
    public void setTableName(String tableName) {
        // Must be assigned before the helper call below, which reads the table name from this
        // node.
        _tableName = new String(tableName);

        if ( !hasEmbededSit() ) // an embedded situation keeps its caption name
            ExpressionHelper.setCaptionNameFromTableName(this);
    }

    /**
     * Control characters are stripped before storing, so the caption is always shown without them.
     */
    public void setCaptionName(String captionName) {
    	_captionName = FW_Utility.removeControlCharacters(captionName);
    }

    /**
     * Accepts either form of an operator: a symbol leaves _operator as it is and sets the display
     * text, while a display text also resets _operator to the symbol. Symbols are checked before
     * texts, and an unknown operator leaves both fields unchanged.
     */
    private void operFixup() {
        if (_operator.equals(EQ.symbol()))
            _operatorV = EQ.symbolText();
        else if (_operator.equals(NE.symbol()))
            _operatorV = NE.symbolText();
        else if (_operator.equals(LT.symbol()))
            _operatorV = LT.symbolText();
        else if (_operator.equals(LE.symbol()))
            _operatorV = LE.symbolText();
        else if (_operator.equals(GT.symbol()))
            _operatorV = GT.symbolText();
        else if (_operator.equals(GE.symbol()))
            _operatorV = GE.symbolText();
        else if (_operator.equals(IN.symbol()))
            _operatorV = IN.symbolText();
        else if (_operator.equals(EQ.symbolText())) {
            _operatorV = EQ.symbolText();
            _operator = EQ.symbol();
        } else if (_operator.equals(NE.symbolText())) {
            _operatorV = NE.symbolText();
            _operator = NE.symbol();
        } else if (_operator.equals(LT.symbolText())) {
            _operatorV = LT.symbolText();
            _operator = LT.symbol();
        } else if (_operator.equals(LE.symbolText())) {
            _operatorV = LE.symbolText();
            _operator = LE.symbol();
        } else if (_operator.equals(GT.symbolText())) {
            _operatorV = GT.symbolText();
            _operator = GT.symbol();
        } else if (_operator.equals(GE.symbolText())) {
            _operatorV = GE.symbolText();
            _operator = GE.symbol();
        } else if (_operator.equals(IN.symbolText())) {
            _operatorV = IN.symbolText();
            _operator = IN.symbol();
        }
    } //end of operFixup()

    /**
     * Returns the last connector.
     * @return String conjunction
     */
    public String finalConnector() {
        // With at most one predicate, this node's own connector is the last one; otherwise it
        // returns the last follower's own connector without looking at that follower's followers.
        if (predicateCount() <= 1)
            return _connector;

        ExpressionPredicate tmp = (ExpressionPredicate) _complexPreds.back();

        return tmp.connector();
    } //end of finalConnector()

    /**
     * Sets the last connector to the given conjunction.
     */
    public void setFinalConnector(String conj) {
        // Recurses into the last follower until it reaches a node with at most one predicate and
        // sets that node's connector.
        if (predicateCount() <= 1) {
            _connector = new String(conj);

            return;
        } else {
            ExpressionPredicate tmp = (ExpressionPredicate) _complexPreds.back();

            tmp.setFinalConnector(new String(conj));
        }
    } //end of setFinalConnector()

    /**
     * Answers the predicate string for this expression node. If this node represents a complex predicate,
     *  then the string returned includes all of the complex predicates that are logically a part of this node.
     *
     * @return String predicate expression
     */
    public String predicate() {
        // Literal predicate text takes precedence; otherwise the plain form is built from table
        // name, operator and translated value.
        if (_predicate.length() > 0)
            return _predicate;

        return formPredicate(false, false, false, false);
    }

    /**
     * Clears the followers first, so setting a value collapses the chain to this single node.
     */
    public void setValue(String buffer) {
        _complexPreds.clear();

        if (buffer != null)
            _value = new String(buffer);
        else
            _value = "";
    }

    /**
     * Returns a name suitable for UI display of this predicate row.  This is different from
     *  a tablename in that a caption name takes precedence when set.
     *
     * @return String caption name
     */
    public String captionName() {
        return captionName(false);
    }

    /**
     * The result falls back from caption to table name to attribute. Outside an embedded
     * situation, the part of the id and top id before the first '.' is compared, and when they
     * match and bFullAttribute is false the text up to the first '.' is removed. For example, id
     * "T.A" with top id "T.B" turns caption "Table.Attr" into "Attr", while "Table.null" becomes
     * "Table".
     */
    public String captionName(boolean bFullAttribute) {
        //to prevent null table name, use caption-name first, then table name, then attribute
        String ret = new String(_captionName);

        if (ret.length() == 0)
            ret = new String(_tableName);

        if (ret.length() == 0)
            ret = new String(_attribute);

        String id1 = new String(_id);
        String id2 = new String(_topID);

        if ( !hasEmbededSit() ) {
            int index1 = id1.indexOf(".");

            if (index1 >= 0)
                id1 = id1.substring(0, index1);

            int index2 = id2.indexOf(".");

            if (index2 >= 0)
                id2 = id2.substring(0, index2);

            if ( !bFullAttribute ) // strip the table part when it matches the top predicate's
            {
                if (id1.equals(id2)) {
                    int index3 = ret.indexOf(".");

                    if (index3 >= 0)
                    {
                        String tmp = ret.substring(index3 + 1);

                        if ( !tmp.equals("null"))
                            ret = tmp;
                        else
                            ret = ret.substring(0, index3);
                    }
                }
            }
        }

        return ret;
    } //end captionName()

    /**
     * Calculates (if there is more than one expression) and returns a single result for display.
     *
     * @return String given expression
     */
    public String value() {
        // With followers, it appends each connector, an opening parenthesis before the first
        // follower, each follower's function-style text and one closing parenthesis, giving a
        // shape like "5 AND ( X OR Y)". The last follower's connector is never used.
        StringBuffer ret = new StringBuffer(_value);

        if (predicateCount() > 1) {
            Enumeration e = _complexPreds.elements();
            String currentConnector = _connector;
            boolean bFirst = true;

            while (e.hasMoreElements()) {
                ExpressionPredicate pred = (ExpressionPredicate) (e.nextElement());
                ret.append(" ").append(currentConnector); //$NON-NLS-1$

                if (bFirst) {
                    ret.append(" ("); //$NON-NLS-1$
                    bFirst = false;
                }

                ret.append(" ").append(pred.formPredicate(true, false, false, true)); //$NON-NLS-1$
                currentConnector = pred._connector;  // need another follow on text for next iteration
            }

            ret.append(")"); //$NON-NLS-1$
        }

        return ret.toString();
    }

    /**
     * returns the number of predicate expressions in this expression node's internal collection of expressions.
     */
    public int predicateCount() {
        // Counts followers plus this node only when its value is non-empty, so an empty node with
        // two followers reports 2.
        int ret = _complexPreds.size();

        if (!isEmpty())
            ret++;

        return ret;
    }

    /**
     * Answers the specified ExpressionPredicate object in this node if the index is 0 based,
     *  0 - (this nodes internal list count).  Otherwise an index out of bounds exception is thrown.
     *
     * @return ExpressionPredicate
     * @exception "IndexOutOfBoundsException"
     */
    public ExpressionPredicate getPredicate(int index) throws IndexOutOfBoundsException {
        // Index 0 always returns this node, even when its value is empty, and index i above 0
        // returns follower i-1; the valid range is 0 to predicateCount()-1.
        ExpressionPredicate ret = this;

        if ((index < 0) || (index >= predicateCount()))
            throw new IndexOutOfBoundsException(String.valueOf("getPredicate index(").concat(String.valueOf(index)).concat(" out of range (0 - ").concat(String.valueOf(predicateCount() - 1)).concat(")"));

        //1st is the base object so offset by -1
        if (index > 0)
            ret = (ExpressionPredicate) _complexPreds.at(index - 1);

        return ret;
    }

    /**
     * Calls the standard overriden method of object.toString
     *
     * @return String standard overrides
     * @see object
     */
    public String toString() {
        // Uses the plain form with no function, caption or star mode and ignores any literal
        // predicate text of a complex node.
        return formPredicate(false, false, false, false);
    }

    /**
     * This answers a formatted string representing the current expression starting from this nodes expression,
     *  forming a string enclosed in parens if more expressions exist in the internal list.
     *
     */
    public String formPredicate(boolean useFunction, boolean useCaption, boolean ignoreAttribute, boolean useValueDisplay) {
        return formPredicate(useFunction, useCaption, ignoreAttribute, useValueDisplay, false);
    }

    // bStarMode: star mode form, in which functions get no parens
    public String formPredicate(boolean useFunction, boolean useCaption, boolean ignoreAttribute, boolean useValueDisplay, boolean bStarMode) {
        StringBuffer rslt = new StringBuffer();

        // Set when the outer parentheses are opened, so they are closed at the end; a complex node
        // with an empty value renders as an empty string even with followers.
        boolean parn = false;

        if ( !isComplex()) // a simple predicate is used as is
            rslt.append(_predicate);
        else if ( !isEmpty()) {
            if (predicateCount() > 1) {
                rslt.append("("); //$NON-NLS-1$
                parn = true;
            }

            String attr;
            String value;

            // Caption mode shows the caption and raw value, while the other mode uses the table
            // name and prefers a non-blank converted value.
            if (useCaption) {
                if (bStarMode) {
                    attr = captionName(true);
                } else
                    attr = captionName(false);

                value = rawValue();
            } else {
                attr = tableName();

                if (convertedValue().trim().length() > 0)
                    value = convertedValue();
                else
                    value = rawValue();
            }

            // handle embedded situation predicate
            if (hasEmbededSit()) {
                // For an embedded situation, the SIT prefix is cut from the attribute, and a value
                // starting with Y or N becomes the true or false token (star formula tokens in
                // star mode); any other value is left unchanged.
                attr = attr.substring(Attribute.SIT_ATTRIBUTE_PREFIX.length());

                // print out the raw data as true/false value
                if (value.charAt(0) == 'Y')
                    value = bStarMode ? "*TRUE" : TRUE_STR; // the formula token in the star mode
                else if (value.charAt(0) == 'N')
                    value = bStarMode ? "*FALSE" : FALSE_STR;
            } else
                value = ExpressionHelper.tryToConvertValueToEnumeration(tableName(), value.trim());

            // no VALUE function name is added, except in the star mode
            if (useFunction && ( !_function.equals("VALUE") || bStarMode))
            {
                // in the star mode, add * then function name
                if (bStarMode)
                    rslt.append("*");

                // In star mode a function is written as "*NAME attr"; otherwise it is
                // "NAME(attr)". For example, SUM on T.A with ">" and 5 gives "SUM(T.A) > 5",
                // assuming no enumeration mapping applies, and VALUE outside star mode gives "T.A
                // > 5".
                rslt.append(_function);

                if ( !bStarMode)
                    rslt.append("(");
                else
                    rslt.append(" ");
            }

            // ignoreAttribute only affects this node; followers are always rendered with their
            // attribute.
            if ( !ignoreAttribute)
                rslt.append(attr);

            if (useFunction && ! _function.equals("VALUE") && ! bStarMode) // no ")" in the star mode
                rslt.append(") "); //$NON-NLS-1$
            else
                rslt.append(" ");

            // The raw operator symbol is written, not the display text in _operatorV.
            rslt.append(_operator).append(" "); //$NON-NLS-1$

            // Caption mode shows the value as is; otherwise '#' references inside it are turned
            // into table names by valueTranslate.
            if (useCaption)
                rslt.append(value);
            else
                rslt.append(valueTranslate(value));

            // Followers are joined like value() does it. In star mode every connector after the
            // first gets a "*" prefix, so "(*VALUE T.A = 1 AND (*VALUE T.B = 2 *OR *VALUE T.C =
            // 3))" is a typical result, and each follower's own followers are rendered by the
            // recursive call.
            if (predicateCount() > 1) {
                Enumeration e = _complexPreds.elements();
                String currentConnector = _connector;
                boolean bFirst = true;

                while (e.hasMoreElements()) {
                    ExpressionPredicate pred = (ExpressionPredicate) (e.nextElement());
                    rslt.append(" ").append(currentConnector).append(" "); //$NON-NLS-1$

                    if (bFirst) {
                        rslt.append("("); //$NON-NLS-1$
                        bFirst = false;
                    }

                    //ignoreAttribute should be false here
                    rslt.append(pred.formPredicate(useFunction, useCaption, false, useValueDisplay, bStarMode));
                    currentConnector = pred._connector;
                    
                    // in the star mode, the next predicate is joined with "*"
                    if (bStarMode)
                        currentConnector = "*" + currentConnector;
                }

                rslt.append(")"); //$NON-NLS-1$
            }

            if (parn)
                rslt.append(")"); //$NON-NLS-1$
        }

        // Trimming removes the trailing space that valueTranslate and the separators leave behind.
        return (new String(rslt.toString().trim()));
    }

    /**
     * Splits on spaces and rebuilds the value with one space after each token, so runs of spaces
     * collapse and a trailing space remains. A token of "#" plus text loses the '#', has all
     * single quotes removed when it starts with one, and is converted by
     * ExpressionHelper.convertToTableName; for example "#'T.A' + 1" becomes the converted "T.A"
     * followed by "+ 1 ".
     */
    public String valueTranslate(String value) {
        // an embedded situation value is not translated
        if (hasEmbededSit())
            return value;

        StringBuffer newValue = new StringBuffer();
        StringTokenizer st = new StringTokenizer(value, " ");

        while (st.hasMoreTokens()) {
            String input = st.nextToken();

            if (input.startsWith("#") && (input.length() > 1)) {
                String id = new String(input.substring(1));

                if (id.startsWith("\'"))
                    id = id.replace('\'', ' ').trim();

                id = ExpressionHelper.convertToTableName(id);
                newValue.append(id);
            } else
                newValue.append(input);

            newValue.append(" ");
        }

        return newValue.toString();
    }

    /**
     * Rebuilds id, top id, attribute ("#" + id), caption and table name ("#'" + id + "'") from the
     * given attribute's properties. Because setTableName runs after setCaptionName, a node that is
     * not an embedded situation has its caption derived again by ExpressionHelper.
     */
    public void replaceAttribute(Attribute newAttribute) {
        StringBuffer newPredicate = new StringBuffer();
        newPredicate.append( (String) newAttribute.getProperty("-16002")).append(".").append( (String) newAttribute.getProperty("-16003")); //$NON-NLS-1$
        _id = new String(newPredicate.toString());
        _topID = new String(newPredicate.toString());
        _attribute = new String("#"+newPredicate.toString());
        newPredicate.setLength(0);
        newPredicate.append( (String) newAttribute.getProperty("-16000")).append(".").append( (String) newAttribute.getProperty("-16009")); //$NON-NLS-1$
        setCaptionName(newPredicate.toString());
        newPredicate.setLength(0);
        newPredicate.append("#"+'\'').append( (String) newAttribute.getProperty("-16002")).append(".").append( (String) newAttribute.getProperty("-16003")).append('\''); //$NON-NLS-1$
        setTableName(newPredicate.toString());

        int begin, end;

        Object object = null;

        if (_SQL != null) {
            // In the stored SQL, the text from the first '#' up to the next space is replaced with
            // the new attribute; for example, "#'A.B' > 1" becomes "#C.D > 1". Without a space
            // after the '#', the SQL is left unchanged.
            begin = _SQL.indexOf("#");

            // end is relative to begin
            if ((begin >= 0) && (end = _SQL.substring(begin).indexOf(" ")) >= 0) {
                StringBuffer head = new StringBuffer(_SQL.substring(0, begin));
                StringBuffer tail = new StringBuffer(_SQL.substring(begin + end));
                head.append(_attribute);
                head.append(tail);
                setSQL(head.toString());
                object = null;
            }
        }

        return;

    }

    /**
     *  For SQL statement order by clause. SQL function name is following:
     *     A) Attribute/Expression
     *        eq: "sum(\"SYSTEM\".\"CNODE\".\"CNODEST\")"
     *     B) Predefined SQL functions:
     *        eq: "concat(\"SYSTEM\".\"CNODE\".\"CNODEST\", \"SYSTEM\".\"MVS_SYSTEM\".\"SYSTEM_SSNAME\")"
     */
    public String formSQL() {
        // Joins this node's SQL and each follower's SQL with the connectors, without parentheses,
        // for example "A AND B OR C". A follower's own followers are not included, because only
        // _formSQL is called on them.
        if (isEmpty())
            return "";

        StringBuffer expr = new StringBuffer(_formSQL());

        if (predicateCount() > 1) {
            Enumeration e = _complexPreds.elements();
            String currentConnector = _connector;

            while (e.hasMoreElements()) {
                ExpressionPredicate pred = (ExpressionPredicate) (e.nextElement());
                expr.append(" ").append(currentConnector).append(" ").append(pred._formSQL());
                currentConnector = pred._connector;
            }
        }

        return expr.toString();
    }

    //Private: for formSQL()
    private String _formSQL() {
        // An explicit SQL string wins; otherwise the formatter is filled with function, table
        // name, operator, and the converted value when set or the raw value otherwise.
        if (_SQL.length() > 0)
            return _SQL;

        String[] param = new String[4];
        param[0] = _function;
        param[1] = tableName();
        param[2] = _operator;

        if (_convertedValue.length() > 0)
            param[3] = _convertedValue;
        else
            param[3] = _value;

        return FixMessageFormat.format(_formatter, param);
    }

    /**
     * This sets the quickSearch flag.
     * @param quick
     */
    public void setQuick(boolean quick) {
        _quick = quick;
    }

    public boolean isQuick() {
        return _quick;
    }

    public boolean isEnum() {
        return _isEnum;
    }

    public void setIsEnum(boolean isEnum) {
        _isEnum = isEnum;
    }

    public Array get_group() {
        return _group;
    }

    public void set_group(Array group) {
        _group = group;
    }

    public Long getAttributeType() {
        return _attributeType;
    }

    public void setAttributeType(Long attributeType) {
        _attributeType = attributeType;
    }
}
