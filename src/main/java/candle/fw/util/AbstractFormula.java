/*
 * Declares, without implementing, the operations a formula implementation must provide. These
 * cover reading and setting the formula as text or as a PBasedGraph, compiling and checking it,
 * converting between graph and logic array, and querying UNTIL, embedded-name, predicate and
 * missing-attribute details. The only concrete code is a comparator that orders logic arrays by
 * their rendered text.
 */
package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.Attribute;
import candle.fw.model.ExpressionGraphNode;
import candle.fw.model.PBasedGraph;
import candle.kjr.util.Affinity;
import candle.kjr.util.Threshold;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;

import java.util.Enumeration;

public abstract class AbstractFormula {

	public static final String copyright = FW_Globals.IBMCopyright;
	public static final int MAX_PDT_WIDTH = 1020;

	public abstract Array getEmbeddedSitNames();
	public abstract void updateEmbeddedSitNames(Array sitNames);
	public abstract Array getPredicateGroupNames();
	public abstract Array getPredicateGroupNames(boolean flag);
	public abstract Affinity getAffinity();
	public abstract int uniquePredicateCount();
	public abstract boolean checkFormula();
	public abstract boolean hasUNTIL();
	public abstract boolean isCorrelated();
	public abstract boolean hasSituation();
	public abstract boolean hasMissing();
	public abstract Attribute getMissingAttribute();
	public abstract boolean hasPure();
	public abstract String untilSIT();
	public abstract String untilTTL();
	public abstract void setHasUNTIL(boolean hasUntil);
	public abstract void setUntilSIT(String sitName);
	public abstract void setUntilTTL(String ttl);
	public abstract boolean compileFormula();
	public abstract Array gatherEmbeds(String text);
	public abstract String formula();
	public abstract String formula(boolean flag);
	public abstract int getPctFull();
	public abstract PBasedGraph formulaGraph();
	public abstract void setFormula(String formula);
	public abstract void setFormula(PBasedGraph graph);
	public abstract void setEndNode(Threshold threshold);
	public abstract Array formLogicArray();
	public abstract PBasedGraph formGraphFromLogicArray(Array logicArray);
	public abstract void cleanup();
	public abstract String lastParserError();

	/**
	 * Ordering predicate for logic arrays. Each array is flattened into a string, and the result
	 * is true only when the first string sorts strictly before the second, so two equal renderings
	 * give false in either order. As a non-static inner class it can only be created with an
	 * enclosing AbstractFormula instance.
	 */
	public class LogicArrayLess implements BinaryPredicate {
		public boolean execute(Object a1, Object a2) {
			StringBuffer logic1 = new StringBuffer();
			StringBuffer logic2 = new StringBuffer();
			String spacer = "     ";
			// Both arguments must be Arrays, or the cast throws ClassCastException. A null element
			// throws NullPointerException when its toString is called.
			Enumeration e1 = ((Array)a1).elements();
			while(e1.hasMoreElements()) {
				Object next = e1.nextElement();
				if(next instanceof ExpressionGraphNode) {
					ExpressionGraphNode n = (ExpressionGraphNode)next;
					// for type 1 nodes the target is compared instead of the node
					if(n.type() == 1) logic1.append(n.target().toString());
					else logic1.append(n.toString());
				} else {
					// Blank or whitespace-only elements become a five-space spacer rather than
					// being dropped, so they still affect ordering. For example, ["A", " "]
					// renders as "A" followed by five spaces, and compared with ["B"] the result
					// is true because 'A' sorts before 'B'.
					String s = next.toString().trim();
					if(s.length() > 0) logic1.append(s);
					else logic1.append(spacer);
				}
			}
			// The second array is rendered by the same rules as the first, so the two strings are
			// directly comparable.
			Enumeration e2 = ((Array)a2).elements();
			while(e2.hasMoreElements()) {
				Object next = e2.nextElement();
				if(next instanceof ExpressionGraphNode) {
					ExpressionGraphNode n = (ExpressionGraphNode)next;
					if(next instanceof ExpressionGraphNode) {
						ExpressionGraphNode n2 = (ExpressionGraphNode)next;
						if(n2.type() == 1) logic2.append(n2.target().toString());
						else logic2.append(n2.toString());
					}
				} else {
					String s = next.toString().trim();
					if(s.length() > 0) logic2.append(s);
					else logic2.append(spacer);
				}
			}
			// String.compareTo compares char values and is case-sensitive, so "Z" sorts before
			// "a".
			return(logic1.toString().compareTo(logic2.toString()) < 0);
		}
	}	
	
}
