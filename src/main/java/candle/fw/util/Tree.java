package candle.fw.util;

import candle.fw.FW_Globals;

/**
 * This interface represents a tree, and a method to navigate it with an
 * Iterator.
 *
 */
public interface Tree
extends Graph
{
    /**
     * Over Graph this adds a root and a parent link. getParentNode returns null for a root, and
     * that null is what ends an upward walk.
     */
    public static final String copyright = FW_Globals.IBMCopyright;
    
    /**
     * @return <code>Object</code> a root node in this tree.
     */
    Object getRootNode();
    
    /**
     * @param node
     * @return <code>Object</code> Parent node of given node in this tree, or null if node is
     * a root node.
     */
    Object getParentNode(Object node);
    
    /**
     * This Iterator navigates in a Tree structure.  This parallels the
     * Graph Iterator, except that it can also traverse up the tree.
     */
    interface Iterator
    extends Graph.Iterator
    {
		
	}
	
}
