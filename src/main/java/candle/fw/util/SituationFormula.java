/*
 * Keeps one situation formula both as text and as a compiled graph, and converts between the two.
 * compileFormula splits the text into tokens and parses them top-down (parseOr, parseAnd,
 * parseTerm, parsePredicate). Each parse step returns its first and last node, and these are
 * linked into a chain from the IF node to the TRUE node. setFormula(PBasedGraph) then walks that
 * graph with emit to collect the predicates, the embedded situation names, the correlated flag and
 * the MISSING predicate, which most queries read. formula() rebuilds the text from the graph.
 * formLogicArray and formGraphFromLogicArray turn the graph into a row-per-path table and back.
 * The parser fields tokens and pos live only during compileFormula.
 */
package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.functions.Operator;
import candle.fw.model.Attribute;
import candle.fw.model.ExpressionGraphNode;
import candle.fw.model.PBasedGraph;
import candle.fw.model.SituationHelper;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;
import candle.kjr.util.Threshold;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The formula of a situation, e.g.
 * <pre>
 * *IF *VALUE NT_Process.%_Processor_Time *GE 90 *AND ( *SIT Disk_Low *EQ *TRUE *OR *MISSING NT_Process.Process_Name *EQ ('a','b') ) *UNTIL ( *SIT Other *OR *TTL 0:00:15:00 )
 * </pre>
 * Compiling the formula parses it into a graph: the IF node leads through the predicate nodes
 * (ExpressionGraphNode holding an ExpressionPredicate) to the TRUE node. Predicates joined by
 * *AND follow each other; the branches of an *OR run from an open connector node to its close
 * connector node (whose target is the open node). An embedded situation (*SIT) is a predicate on
 * the attribute "*SIT*name" (or "*SIT*name@node" when correlated) with the value "Y" or "N".
 */
public class SituationFormula extends AbstractFormula
{
    private static final String IBMCopyright = FW_Globals.IBMCopyright;

    static Unit unit = new Unit("SituationFormula", "candle.fw.util", "1.0");

    /**
     * Padded with spaces so that indexOf(" " + name + " ") matches whole names only: " SUM " is
     * found, but " SU " is not.
     */
    private static final String FUNCTIONS = " VALUE SIT MISSING CHANGE PCTCHANGE COUNT AVG SUM MIN MAX DATE TIME SCAN STR ";
    /**
     * operand() uses this, padded the same way, to reject keywords and the parenthesis and ";"
     * tokens where a value is expected.
     */
    private static final String KEYWORDS = " *IF *AND *OR *UNTIL ( ) ; ";
    /**
     * Embedded-situation predicates carry this in front of their attribute; sitNameOf,
     * predicateText and updateEmbeddedSitNames strip it by its length.
     */
    private static final String PREFIX = Attribute.SIT_ATTRIBUTE_PREFIX;

    private String sitName;
    private String formulaText;
    /**
     * Null while uncompiled; compileFormula reports success by whether this got set.
     */
    private PBasedGraph graph = null;
    /**
     * Filled in formula order by setFormula(PBasedGraph); a predicate shared by several nodes (as
     * formGraphFromLogicArray makes) appears once per node.
     */
    private Array predicates = new Array();
    private Array embeddedSits = new Array();
    /**
     * The first MISSING predicate in formula order.
     */
    private ExpressionPredicate missing = null;
    private boolean correlated = false;
    private boolean hasUntil = false;
    /**
     * An empty string means absent here and in untilTTL; the setters turn null into "", and
     * formula() tests the length.
     */
    private String untilSit = "";
    private String untilTTL = "";
    /**
     * Empty after a successful compile.
     */
    private String lastError = "";

    // parser state
    private Vector tokens = null;
    /**
     * Index of the next unread token; error messages report it.
     */
    private int pos = 0;

    /**
     * @param sitName the name of the situation
     * @param formula the formula text
     */
    public SituationFormula(String sitName, String formula)
    {
        this.sitName = sitName;
        this.formulaText = formula;
    }

    /**
     * Parses the formula text into the formula graph.
     *
     * @return true if the formula is valid; otherwise lastParserError() tells why it is not
     */
    public boolean compileFormula()
    {
        Function f = unit.entry(entryOf.Public, "compileFormula()");
        // Clears any earlier graph and the UNTIL fields first, so a failed compile leaves no
        // compiled state and a new compile keeps no old UNTIL clause.
        cleanup();
        try
        {
            // An unterminated quote throws here and is caught below like any parse error.
            tokens = tokenize(formulaText);
            pos = 0;
            PBasedGraph g = new PBasedGraph();
            // The IF node is a root of the graph; root() finds it there later.
            ExpressionGraphNode ifNode = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.IF_NODE));
            expect("*IF");
            // seg[0] and seg[1] are the first and last nodes of the whole condition, so these two
            // links make one chain from IF to TRUE.
            ExpressionGraphNode[] seg = parseOr(g);
            link(g, ifNode, seg[0]);
            link(g, seg[1], addNode(g, new ExpressionGraphNode(ExpressionGraphNode.TRUE_NODE)));
            // parseUntil sets hasUntil, untilSit and untilTTL; setFormula(g) below leaves them as
            // they are.
            if (nextIs("*UNTIL"))
                parseUntil();
            // An optional trailing ";" is consumed and ignored.
            nextIs(";");
            // Leftover tokens mean the grammar ended early; for example, "*IF *VALUE A *EQ 1 2"
            // leaves "2".
            if (pos < tokens.size())
                throw error("Unexpected text", (String)tokens.elementAt(pos));
            // Runs only after the whole text parsed, and setting the graph is what makes the
            // return value true.
            setFormula(g);
        }
        catch (ParserErrorException e)
        {
            // Drops any UNTIL values parseUntil set before the failure; lastError is set
            // afterwards because cleanup empties it.
            cleanup();
            lastError = e.getMessage();
            if (f.isTracing(classOf.Error))
                f.print("Situation " + sitName + ": " + lastError);
        }
        // pos is left as is.
        tokens = null;
        return f.exitFunction(graph != null);
    }

    /**
     * Compiles a copy of the formula and checks that it fits into MAX_PDT_WIDTH characters.
     */
    public boolean checkFormula()
    {
        // A separate object compiles the text, so this object's graph and fields stay untouched;
        // for an uncompiled formula, formula() hands over the raw text.
        SituationFormula copy = new SituationFormula(sitName, formula());
        boolean ok = copy.compileFormula();
        lastError = copy.lastParserError();
        // The length checked is the copy's rebuilt text, including any UNTIL clause.
        if (ok && copy.formula().length() > MAX_PDT_WIDTH)
        {
            ok = false;
            lastError = "The formula is longer than " + MAX_PDT_WIDTH + " characters";
        }
        return ok;
    }

    /**
     * The live array is returned; setFormula and cleanup replace it rather than clear it.
     */
    public Array getEmbeddedSitNames()
    {
        return embeddedSits;
    }

    /**
     * Renames the embedded situations.
     *
     * @param sitNames the new names, in the order of getEmbeddedSitNames()
     */
    public void updateEmbeddedSitNames(Array sitNames)
    {
        // Each embedded-situation predicate finds its bare name in embeddedSits, and the name at
        // the same index in sitNames replaces it.
        for (Enumeration e = predicates.elements(); e.hasMoreElements();)
        {
            ExpressionPredicate p = (ExpressionPredicate)e.nextElement();
            int i = p.hasEmbededSit() ? embeddedSits.indexOf(sitNameOf(p)) : -1;
            if (i >= 0 && i < sitNames.size())
            {
                // For example, an attribute of PREFIX + "Disk_Low@n1" with the new name
                // "Disk_Full" becomes PREFIX + "Disk_Full@n1"; the "@node" part is kept only when
                // "@" is not the first character.
                String spec = p.attribute().substring(PREFIX.length());
                String attr = PREFIX + sitNames.at(i) + (spec.indexOf('@') > 0 ? spec.substring(spec.indexOf('@')) : "");
                p.setAttribute(attr);
                p.setTableName(attr);
            }
        }
        // The predicates live inside the graph nodes, so collecting again from the graph rebuilds
        // embeddedSits from the new names.
        setFormula(graph);
    }

    public Array getPredicateGroupNames()
    {
        return getPredicateGroupNames(false);
    }

    /**
     * @param recursive true to add the groups of the embedded situations
     * @return the attribute group names the predicates refer to
     */
    public Array getPredicateGroupNames(boolean recursive)
    {
        Function f = unit.entry(entryOf.Public, "getPredicateGroupNames(boolean)");
        Array groups = new Array();
        for (Enumeration e = predicates.elements(); e.hasMoreElements();)
        {
            ExpressionPredicate p = (ExpressionPredicate)e.nextElement();
            // The group is the id text before its first '.', so "NT_Process.Process_Name" gives
            // "NT_Process"; ids with no dot, or a dot first, add nothing.
            if (!p.hasEmbededSit() && p.id().indexOf('.') > 0)
                addUnique(groups, p.id().substring(0, p.id().indexOf('.')));
        }
        // With recursive false, the loop condition ends the loop before any element is read.
        for (Enumeration e = embeddedSits.elements(); recursive && e.hasMoreElements();)
        {
            try
            {
                // A failure for one embedded situation is traced and skipped, so the remaining
                // situations still add their groups.
                for (Enumeration g = SituationHelper.GetSituationGroupNames((String)e.nextElement(), true).elements(); g.hasMoreElements();)
                    addUnique(groups, g.nextElement());
            }
            catch (Exception ex)
            {
                f.print(ex, false);
            }
        }
        return (Array)f.exitFunction(groups);
    }

    /**
     * @return the affinities of the attributes of the predicates, or-ed together
     */
    public Affinity getAffinity()
    {
        Function f = unit.entry(entryOf.Public, "getAffinity()");
        Affinity result = new Affinity();
        for (Enumeration e = predicates.elements(); e.hasMoreElements();)
        {
            // attributeOf returns null when the lookup throws, and those predicates add nothing.
            Attribute a = attributeOf((ExpressionPredicate)e.nextElement());
            try
            {
                // Only attributes having the property -16004 contribute; its text builds an
                // Affinity that is or-ed into the result.
                if (a != null && a.getProperty("-16004") != null)
                    result.or(new Affinity((String)a.getProperty("-16004")));
            }
            catch (Exception ex)
            {
                f.print(ex, false);
            }
        }
        return (Affinity)f.exitFunction(result);
    }

    public int uniquePredicateCount()
    {
        // Duplicates, as Array.contains judges them, are counted once.
        Array unique = new Array();
        for (Enumeration e = predicates.elements(); e.hasMoreElements();)
            addUnique(unique, e.nextElement());
        return unique.size();
    }

    public boolean hasUNTIL()
    {
        return hasUntil;
    }

    public boolean isCorrelated()
    {
        return correlated;
    }

    public boolean hasSituation()
    {
        return embeddedSits.size() > 0;
    }

    public boolean hasMissing()
    {
        return missing != null;
    }

    public Attribute getMissingAttribute()
    {
        return missing == null ? null : attributeOf(missing);
    }

    /**
     * @return true if an attribute of the formula belongs to a pure event group
     */
    public boolean hasPure()
    {
        for (Enumeration e = predicates.elements(); e.hasMoreElements();)
        {
            ExpressionPredicate p = (ExpressionPredicate)e.nextElement();
            // Embedded-situation predicates are skipped without a lookup.
            Attribute a = p.hasEmbededSit() ? null : attributeOf(p);
            if (a != null && a.isPureEvent())
                return true;
        }
        return false;
    }

    public String untilSIT()
    {
        return untilSit;
    }

    public String untilTTL()
    {
        return untilTTL;
    }

    /**
     * Only the flag changes. When it is true and both the situation and TTL are empty, formula()
     * writes the clause with nothing between its parentheses.
     */
    public void setHasUNTIL(boolean hasUntil)
    {
        this.hasUntil = hasUntil;
    }

    public void setUntilSIT(String sitName)
    {
        untilSit = sitName == null ? "" : sitName;
    }

    public void setUntilTTL(String ttl)
    {
        untilTTL = ttl == null ? "" : ttl;
    }

    /**
     * @return the names of the situations embedded in the formula text
     */
    public Array gatherEmbeds(String text)
    {
        // A separate object compiles the text, so this formula keeps its state; if the text does
        // not compile, the result is empty.
        SituationFormula other = new SituationFormula(sitName, text);
        other.compileFormula();
        return other.getEmbeddedSitNames();
    }

    public String formula()
    {
        return formula(true);
    }

    /**
     * @param withUntil true to add the *UNTIL clause
     * @return the formula formed from the graph, or the text as set when it is not compiled
     */
    public String formula(boolean withUntil)
    {
        // The uncompiled text is returned exactly as set, not rebuilt.
        if (graph == null)
            return formulaText;
        // emitFormula always collects predicates, so a throwaway Array takes them.
        StringBuffer sb = new StringBuffer("*IF ").append(emitFormula(new Array()));
        if (withUntil && hasUntil)
        {
            sb.append(" *UNTIL ( ");
            // For example, untilSit "Other" and untilTTL "0:00:15:00" give " *UNTIL ( *SIT Other
            // *OR *TTL 0:00:15:00 )".
            if (untilSit.length() > 0)
                sb.append("*SIT ").append(untilSit).append(untilTTL.length() > 0 ? " *OR " : "");
            if (untilTTL.length() > 0)
                sb.append("*TTL ").append(untilTTL);
            sb.append(" )");
        }
        return sb.toString();
    }

    /**
     * @return the share of MAX_PDT_WIDTH the formula uses, in percent
     */
    public int getPctFull()
    {
        // Integer division rounds down; the result exceeds 100 when the formula is longer than
        // MAX_PDT_WIDTH.
        return formula().length() * 100 / MAX_PDT_WIDTH;
    }

    public PBasedGraph formulaGraph()
    {
        return graph;
    }

    /**
     * Sets a new formula text; it must be compiled.
     */
    public void setFormula(String formula)
    {
        // Without a graph, formula() returns the new text until compileFormula runs.
        cleanup();
        formulaText = formula;
    }

    /**
     * Sets the formula graph and takes the predicates, embedded situations and MISSING predicate from it.
     */
    public void setFormula(PBasedGraph g)
    {
        // A null graph leaves all the collected lists empty. hasUntil and the UNTIL values are not
        // touched here.
        graph = g;
        predicates = new Array();
        embeddedSits = new Array();
        missing = null;
        correlated = false;
        // Only the side effect of filling predicates is wanted; the text is discarded.
        if (graph != null)
            emitFormula(predicates);
        for (Enumeration e = predicates.elements(); e.hasMoreElements();)
        {
            ExpressionPredicate p = (ExpressionPredicate)e.nextElement();
            if (p.hasEmbededSit())
                addUnique(embeddedSits, sitNameOf(p));
            correlated |= p.isCorrelated();
            // The comparison is case-sensitive; the parser upper-cases function names, so parsed
            // MISSING predicates match.
            if (missing == null && p.function().equals("MISSING"))
                missing = p;
        }
    }

    /**
     * Shows the end (TRUE) node in the colours of the state the situation raises.
     */
    public void setEndNode(Threshold threshold)
    {
        // The graph is used without a null check, so the formula must be compiled. The TRUE node
        // has no children, which is why scanning leaf nodes finds it.
        for (Enumeration e = graph.leafNodes(); e.hasMoreElements();)
        {
            ExpressionGraphNode node = (ExpressionGraphNode)e.nextElement();
            if (node.isTrueNode())
            {
                node.setBackground(threshold.backgroundColor());
                node.setForeground(threshold.foregroundColor());
            }
        }
    }

    /**
     * Forms the logic array: one row per path from the IF node to the TRUE node (the *OR-ed
     * conditions), one column per attribute (a second predicate on an attribute in a row gets a
     * column of its own). A cell holds the predicate node or "" when the row has no predicate there.
     * The rows are sorted with LogicArrayLess.
     */
    public Array formLogicArray()
    {
        Array paths = new Array();
        // An uncompiled formula gives an empty array.
        if (graph != null)
            collectPaths(root(), new Array(), paths);
        Array columns = new Array();
        Array keys = new Array();
        for (Enumeration e = paths.elements(); e.hasMoreElements();)
        {
            // Counts the attributes within one path, so the n-th predicate on an attribute gets
            // the key "attr#n". For example, the path [A>1, A<5, B=2] gives A#1, A#2 and B#1; the
            // columns are the union of the keys in first-seen order.
            Hashtable seen = new Hashtable();
            Array pathKeys = new Array();
            for (Enumeration n = ((Array)e.nextElement()).elements(); n.hasMoreElements();)
            {
                String attr = ((ExpressionPredicate)((ExpressionGraphNode)n.nextElement()).target()).attribute();
                Integer count = (Integer)seen.get(attr);
                seen.put(attr, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
                String key = attr + "#" + seen.get(attr);
                pathKeys.add(key);
                addUnique(columns, key);
            }
            keys.add(pathKeys);
        }
        Array rows = new Array();
        for (int r = 0; r < paths.size(); r++)
        {
            // Every column starts as "", so a row lacking a predicate there keeps the empty text.
            Array row = new Array(columns.size(), "");
            for (int c = 0; c < ((Array)paths.at(r)).size(); c++)
                row.put(columns.indexOf(((Array)keys.at(r)).at(c)), ((Array)paths.at(r)).at(c));
            rows.add(row);
        }
        Sorting.sort(rows, new LogicArrayLess());
        return rows;
    }

    /**
     * Forms a formula graph from a logic array: the predicates of each row follow each other,
     * the rows are the branches of an *OR.
     */
    public PBasedGraph formGraphFromLogicArray(Array logicArray)
    {
        PBasedGraph g = new PBasedGraph();
        ExpressionGraphNode from = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.IF_NODE));
        ExpressionGraphNode to = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.TRUE_NODE));
        // With one row, no connectors are made and the row runs straight from IF to TRUE; with no
        // rows, the IF and TRUE nodes stay unlinked.
        if (logicArray.size() > 1)
        {
            ExpressionGraphNode open = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.OPEN_CONNECTOR_NODE));
            ExpressionGraphNode close = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.CLOSE_CONNECTOR_NODE, open));
            link(g, from, open);
            link(g, close, to);
            // Each row now hangs between the open and close connectors.
            from = open;
            to = close;
        }
        for (Enumeration rows = logicArray.elements(); rows.hasMoreElements();)
        {
            ExpressionGraphNode prev = from;
            for (Enumeration cells = ((Array)rows.nextElement()).elements(); cells.hasMoreElements();)
            {
                Object cell = cells.nextElement();
                // Empty "" cells are skipped. Each cell gets a new node that shares the cell's
                // predicate object.
                if (cell instanceof ExpressionGraphNode)
                {
                    ExpressionGraphNode node = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.PREDICATE_NODE, ((ExpressionGraphNode)cell).target()));
                    link(g, prev, node);
                    prev = node;
                }
            }
            // A row without predicates links its start directly to its end.
            link(g, prev, to);
        }
        return g;
    }

    /**
     * Drops the compiled state; the formula text stays.
     */
    public void cleanup()
    {
        // formulaText is kept, so formula() returns the text once the graph is gone.
        graph = null;
        predicates = new Array();
        embeddedSits = new Array();
        missing = null;
        correlated = false;
        hasUntil = false;
        untilSit = "";
        untilTTL = "";
        lastError = "";
    }

    public String lastParserError()
    {
        return lastError;
    }

    // --- parser ---------------------------------------------------------

    private static Vector tokenize(String text)
    {
        Vector tokens = new Vector();
        StringBuffer tok = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Quoted text, quotes included, joins the current token whole. For example,
            // "('a','b')" yields "(", "'a','b'" and ")", since the comma is no separator.
            if (c == '\'' || c == '"')
            {
                int end = text.indexOf(c, i + 1);
                if (end < 0)
                    throw new ParserErrorException("Unterminated quoted text: " + text.substring(i));
                tok.append(text.substring(i, end + 1));
                // The loop's i++ then resumes just past the closing quote.
                i = end;
            }
            else if (Character.isWhitespace(c) || c == '(' || c == ')' || c == ';')
            {
                if (tok.length() > 0)
                    tokens.addElement(tok.toString());
                tok.setLength(0);
                // Whitespace only separates tokens, while parentheses and ";" become tokens of
                // their own.
                if (!Character.isWhitespace(c))
                    tokens.addElement(String.valueOf(c));
            }
            else
                tok.append(c);
        }
        if (tok.length() > 0)
            tokens.addElement(tok.toString());
        return tokens;
    }

    private ExpressionGraphNode[] parseOr(PBasedGraph g)
    {
        Array branches = new Array();
        do
            branches.add(parseAnd(g));
        while (nextIs("*OR"));
        // A single branch needs no connectors and is returned as it is.
        if (branches.size() == 1)
            return (ExpressionGraphNode[])branches.at(0);
        ExpressionGraphNode open = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.OPEN_CONNECTOR_NODE));
        // The close node's target is its open node; closeOf finds the pair this way.
        ExpressionGraphNode close = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.CLOSE_CONNECTOR_NODE, open));
        for (Enumeration e = branches.elements(); e.hasMoreElements();)
        {
            ExpressionGraphNode[] seg = (ExpressionGraphNode[])e.nextElement();
            link(g, open, seg[0]);
            link(g, seg[1], close);
        }
        return new ExpressionGraphNode[] { open, close };
    }

    private ExpressionGraphNode[] parseAnd(PBasedGraph g)
    {
        ExpressionGraphNode[] seg = parseTerm(g);
        // Each *AND links the last node so far to the next term's first node, so the segment grows
        // from the first term's start to the latest term's end.
        while (nextIs("*AND"))
        {
            ExpressionGraphNode[] next = parseTerm(g);
            link(g, seg[1], next[0]);
            seg = new ExpressionGraphNode[] { seg[0], next[1] };
        }
        return seg;
    }

    private ExpressionGraphNode[] parseTerm(PBasedGraph g)
    {
        // A "(" starts a nested *OR group, which must end with ")".
        if (!nextIs("("))
            return parsePredicate(g);
        ExpressionGraphNode[] seg = parseOr(g);
        expect(")");
        return seg;
    }

    private ExpressionGraphNode[] parsePredicate(PBasedGraph g)
    {
        // The name is upper-cased and must start with "*" and be listed in FUNCTIONS, so "*value"
        // is accepted.
        String func = next().toUpperCase();
        if (!func.startsWith("*") || FUNCTIONS.indexOf(" " + func.substring(1) + " ") < 0)
            throw error("Unknown function", func);
        func = func.substring(1);
        String attr = operand();
        // Joins a node part written apart, as in "*SIT Disk_Low @n1". "Disk_Low@n1" written
        // together is already one token.
        if (func.equals("SIT") && pos < tokens.size() && ((String)tokens.elementAt(pos)).startsWith("@"))
            attr += next();
        String oper = next().toUpperCase();
        if (!isOperator(oper))
            throw error("Unknown operator", oper);
        String value;
        // List items are joined by single spaces, for example "( 'a' 'b' )" becomes "('a' 'b')".
        // Running out of tokens before ")" makes operand() throw.
        if (nextIs("("))
        {
            StringBuffer list = new StringBuffer("(");
            while (!nextIs(")"))
                list.append(list.length() > 1 ? " " : "").append(operand());
            value = list.append(")").toString();
        }
        else
            value = operand();
        // An embedded situation must be compared with *TRUE or *FALSE; these are stored as "Y" and
        // "N", and its name gets PREFIX.
        if (func.equals("SIT"))
        {
            if (!value.equalsIgnoreCase("*TRUE") && !value.equalsIgnoreCase("*FALSE"))
                throw error("An embedded situation is compared with *TRUE or *FALSE", value);
            value = value.equalsIgnoreCase("*TRUE") ? "Y" : "N";
            attr = PREFIX + attr;
        }
        ExpressionPredicate p = new ExpressionPredicate(func, attr, oper, value, "");
        // A predicate is correlated only for *SIT with an "@" after the first character of the
        // name.
        p.setIsCorrelated(func.equals("SIT") && attr.indexOf('@') > 0);
        ExpressionGraphNode node = addNode(g, new ExpressionGraphNode(ExpressionGraphNode.PREDICATE_NODE, p));
        // One predicate is a segment whose first and last node are the same.
        return new ExpressionGraphNode[] { node, node };
    }

    private void parseUntil()
    {
        expect("(");
        // The items are separated by *OR in any order; a repeated *SIT or *TTL overwrites the
        // earlier value, and formula() always writes *SIT first.
        do
        {
            String t = next().toUpperCase();
            if (t.equals("*SIT"))
                untilSit = operand();
            else if (t.equals("*TTL"))
                untilTTL = operand();
            else
                throw error("Expected *SIT or *TTL", t);
        }
        while (nextIs("*OR"));
        expect(")");
        hasUntil = true;
    }

    // the next token, which must be a value: not a connector, a keyword or an operator
    private String operand()
    {
        String tok = next();
        // Operators, keywords, parentheses and ";" are rejected, whatever their case.
        if (isOperator(tok.toUpperCase()) || KEYWORDS.indexOf(" " + tok.toUpperCase() + " ") >= 0)
            throw error("Expected a value", tok);
        return tok;
    }

    private static boolean isOperator(String tok)
    {
        // Only the operators at indices 0 through 6 count, matched on the exact symbol; the
        // callers upper-case the token first.
        for (int i = 0; i <= 6; i++)
            if (Operator.getOperator(i).symbol().equals(tok))
                return true;
        return false;
    }

    private String next()
    {
        if (pos >= tokens.size())
            throw error("Unexpected end of formula", "");
        // pos moves past the token returned.
        return (String)tokens.elementAt(pos++);
    }

    // consumes the next token if it is the one given
    private boolean nextIs(String tok)
    {
        // Matches case-insensitively and consumes the token only on a match.
        if (pos < tokens.size() && tok.equalsIgnoreCase((String)tokens.elementAt(pos)))
        {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String tok)
    {
        String t = next();
        if (!tok.equalsIgnoreCase(t))
            throw error("Expected " + tok, t);
    }

    private ParserErrorException error(String message, String token)
    {
        // After next() has consumed the offending token, pos already points one past it. For
        // example, "*IF *FOO" reports token 2, while the leftover-text error in compileFormula
        // reports the token's own index.
        ParserErrorException e = new ParserErrorException(message + ": '" + token + "' (token " + pos + ")");
        e.tokenValue = token;
        e.offset = pos;
        return e;
    }

    // --- graph ----------------------------------------------------------

    private static ExpressionGraphNode addNode(PBasedGraph g, ExpressionGraphNode node)
    {
        g.addNode(node);
        return node;
    }

    private static void link(PBasedGraph g, ExpressionGraphNode from, ExpressionGraphNode to)
    {
        g.addEdge(from, to, ExpressionGraphNode.createLink());
    }

    private ExpressionGraphNode root()
    {
        // Null when there is no IF node, and emitFormula then gives "".
        for (Enumeration e = graph.rootNodes(); e.hasMoreElements();)
        {
            Object node = e.nextElement();
            if (node instanceof ExpressionGraphNode && ((ExpressionGraphNode)node).isIfNode())
                return (ExpressionGraphNode)node;
        }
        return null;
    }

    private ExpressionGraphNode firstChild(ExpressionGraphNode node)
    {
        // Only the first child is followed, which is enough for predicate chains; the branches of
        // an open connector are walked in emit.
        Enumeration e = graph.childNodes(node);
        return e != null && e.hasMoreElements() ? (ExpressionGraphNode)e.nextElement() : null;
    }

    private ExpressionGraphNode closeOf(ExpressionGraphNode open)
    {
        // A linear scan for the close node whose target is the given open node.
        for (Enumeration e = graph.nodes(); e.hasMoreElements();)
        {
            ExpressionGraphNode node = (ExpressionGraphNode)e.nextElement();
            if (node.isCloseConnector() && node.target() == open)
                return node;
        }
        return null;
    }

    // the condition text (without *IF); adds the predicates met, in formula order, to preds
    private String emitFormula(Array preds)
    {
        ExpressionGraphNode root = root();
        return root == null ? "" : emit(firstChild(root), null, preds);
    }

    // the text of the nodes from node up to stop (or the TRUE node); a group of several items is put in parentheses
    private String emit(ExpressionGraphNode node, ExpressionGraphNode stop, Array preds)
    {
        StringBuffer sb = new StringBuffer();
        int items = 0;
        // A walk ends at stop (the close connector of the group being written), at the TRUE node,
        // or when the chain runs out.
        while (node != null && node != stop && !node.isTrueNode())
        {
            String text = null;
            if (node.isOpenConnector())
            {
                ExpressionGraphNode close = closeOf(node);
                StringBuffer group = new StringBuffer("( ");
                for (Enumeration e = graph.childNodes(node); e.hasMoreElements();)
                    group.append(group.length() > 2 ? " *OR " : "").append(emit((ExpressionGraphNode)e.nextElement(), close, preds));
                text = group.append(" )").toString();
                // Continuing from the close node resumes the chain after the group.
                node = close;
            }
            else if (node.isPredicateNode())
            {
                ExpressionPredicate p = (ExpressionPredicate)node.target();
                preds.add(p);
                text = predicateText(p);
            }
            // IF, connector and other nodes without text add no *AND.
            if (text != null)
                sb.append(items++ > 0 ? " *AND " : "").append(text);
            node = node == null ? null : firstChild(node);
        }
        // Inside an *OR branch, several items are put in parentheses, so the text "A *AND ( B *AND
        // C *OR D )" comes out as "A *AND ( ( B *AND C ) *OR D )"; the top level, where stop is
        // null, gets none.
        return stop != null && items > 1 ? "( " + sb + " )" : sb.toString();
    }

    private static String predicateText(ExpressionPredicate p)
    {
        String attr = p.attribute();
        String value = p.rawValue();
        if (p.hasEmbededSit())
        {
            attr = attr.substring(PREFIX.length());
            // A value starting with "Y" is written back as *TRUE, and any other value as *FALSE.
            value = value.startsWith("Y") ? "*TRUE" : "*FALSE";
        }
        return "*" + p.function() + " " + attr + " " + p.oper() + " " + value;
    }

    private static String sitNameOf(ExpressionPredicate p)
    {
        String spec = p.attribute().substring(PREFIX.length());
        // Strips PREFIX and any "@node" part, so PREFIX + "Disk_Low@n1" gives "Disk_Low".
        return spec.indexOf('@') > 0 ? spec.substring(0, spec.indexOf('@')) : spec;
    }

    private static void addUnique(Array array, Object item)
    {
        if (!array.contains(item))
            array.add(item);
    }

    private static Attribute attributeOf(ExpressionPredicate p)
    {
        try
        {
            return Attribute.getAttribute(p.id());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private void collectPaths(ExpressionGraphNode node, Array path, Array paths)
    {
        if (node.isPredicateNode())
        {
            // Copies the path before adding, so sibling branches do not share one list; only
            // predicate nodes are recorded.
            path = new Array(path);
            path.add(node);
        }
        // Reaching TRUE completes one path; the loop below then stops.
        if (node.isTrueNode())
            paths.add(path);
        // Every child is followed, so nested *OR groups multiply the paths: "( A *OR B ) *AND ( C
        // *OR D )" gives four.
        for (Enumeration e = graph.childNodes(node); !node.isTrueNode() && e != null && e.hasMoreElements();)
            collectPaths((ExpressionGraphNode)e.nextElement(), path, paths);
    }
}
