package candle.fw.util;

import candle.fw.FW_Globals;

import com.objectspace.jgl.BidirectionalIterator;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Container;

import java.util.Enumeration;

/**
 * Directed graph which can be constructed dynamically. Any distinct object may be a node in the
 * graph at most once. Objects which are equivalent under a binary predicate are considered to
 * represent the same node. Multiple edges may exist between nodes so long as the edge objects are
 * not equivalent under an edge binary predicate.
 *
 * Nodes may exist without edges.
 *
 * Edges should not exist without nodes.
 *
 * Neighborhoods are groups of edges that share the same pair of nodes.
 *
 */
public interface Graph
   extends Container
{
   /**
    * Interface constants are implicitly public, static and final, so every implementing class
    * inherits this name.
    */
   static public final String copyright = FW_Globals.IBMCopyright;

   /**
    * OUTGOING and INCOMING are the direction values for removeAllEdges(node, direction) and
    * edgeCount(node, direction). They occupy distinct bits, 0x01 and 0x02.
    */
   static public final int OUTGOING = 0x01;   
   /**
    * An incoming edge is one whose tail is the node, since addEdge makes from the head and to the
    * tail.
    */
   static public final int INCOMING = 0x02;

   /// serialization ID //////////////////////////////
   static final long serialVersionUID = 0x40000L;

   /**
    * Add the specified node to the graph. If an equivalent (under the node binary predicate) node
    * already exists, the new node replaces the old in the same container position.
    */
   Graph addNode(Object node);

   /**
    * Remove the specified node if it exists. Edges through the removed node also are removed.
    * Returns the removed node if one exists.
    */
   Object removeNode(Object node);

   /**
    * Removes all nodes including all edges.
    *
    * @return count of nodes actually removed.
    */
   int removeAllNodes();

   /**
    * Replace newNode for oldNode in its edges. Returns the replaced node.
    */
   Object replaceNode(Object oldNode, Object newNode);

   /**
    * Find the equivalent (under the node binary predicate) node. Returns the graph node if one is
    * found, null otherwise.
    */
   Object getNode(Object node);

   /**
    * Returns whether or not the specified node is in this graph.
    */
   boolean containsNode(Object node);

   /**
    * Finds the node equivalent (under the node binary predicate) to node in the graph. Returns an
    * enumeration containing the graph node equal to node if one exists, otherwise returns an empty
    * enumeration.
    *
    * @see java.util.Enumeration
    */
   Enumeration findNode(Object node);

   /**
    * Returns an enumeration of the nodes in the graph.
    *
    * @see java.util.Enumeration
    */
   Enumeration nodes();

   /**
    * Returns the number of nodes in the graph.
    */
   int nodeCount();

   /**
    * Returns an enumeration of the root nodes in the graph. A root node is a node with no
    * incoming edge.
    * @see java.util.Enumeration
    */
   Enumeration rootNodes();

   /**
    * Returns the number of root nodes in the graph.
    * @see rootNodes
    */
   int rootNodeCount();

   /**
    * Returns an enumeration of the leaf nodes in the graph. A leaf node is a node with no outgoing
    * edges.
    * @see java.util.Enumeration
    */
   Enumeration leafNodes();

   /**
    * Returns the number of leaf nodes in the graph.
    */
   int leafNodeCount();

   /**
    * The nodes from and to must already be in the graph. Add edge edge between from and to. From is
    * the head and to is the tail of the added edge. Behaves exactly like setEdge if edge already
    * exists. Returns the previous edge if one exists (under edge binary predicate) otherwise null.
    * Multiple edges between a node pair are allowed so long as they are not equivalent under the
    * edge binary predicate.
    *
    */
   Object addEdge(Object from, Object to, Object edge);

   /**
    * Add edge as with addEdge(from, to, edge) but only if no edge in the edge neighborhood (from,
    * to) satisfies the edge binary predicate in combination with the specified edge (i.e. no
    * equivalent edge exists).
    *
    * @return existing edge matching edge if one found.  Otherwise returns the added edge.
    */
   Object addEdge(Object from, Object to, Object edge, BinaryPredicate edgePredicate,
                  Integer edgeReservoir, Object edgeReservoirData);

   /**
    * The nodes from and to must already be in the graph. Add edge edge between from and to. From is
    * the head and to is the tail of the added edge. If an equivalent (under the edge binary
    * predicate) edge already exists, the new edge replaces the old in the same container position.
    */
   Object setEdge(Object from, Object to, Object edge);

   /**
    * Set edge as in setEdge(from, to, edge) but only if no edge in the edge neighborhood (from, to)
    * satisfies the edge binary predicate in combination with the specified edge (i.e. no equivalent
    * edge exists).
    *
    * @return existing edge matching edge if one found otherwise returns the added edge.
    */
   Object setEdge(Object from, Object to, Object edge, BinaryPredicate edgePredicate,
                  Integer edgeReservoir, Object edgeReservoirData);

   /**
    * Remove the specified edge if it exists from the neighborhood of from to to.
    *
    * @return removed equivalent (under the edge binary predicate) edge if found.
    */
   Object removeEdge(Object from, Object to, Object edge);

   /**
    * Remove all edges between node1 and node2.
    *
    * @return count of edges actually removed.
    */
   int removeAllEdges(Object node1, Object node2);

   /**
    * Remove all edges from node in either direction.
    *
    * @return count of edges actually removed.
    */
   int removeAllEdges(Object node);

   /**
    * Remove all edges from node in the direction specified (OUTGOING or INCOMING).
    *
    * @return count of edges actually removed.
    */
   int removeAllEdges(Object node, int direction);

   /**
    * Returns the first edge found that matches the specified edge according to the neighborhood edge
    * predicate(edge is the predicate object).
    *
    * @return edge if one exists.  Otherwise returns null.
    */
   Object getEdge(Object edge);

   /**
    * Returns whether or not the specified edge (a distinct instance) occurs in the graph.
    */
   boolean containsEdge(Object edge);

   /**
    * Finds the edges equivalent (under the edge binary predicate) to edge in the graph. Returns
    * an enumeration containing the graph edges equal to edge if any exist, otherwise returns an
    * empty enumeration.
    *
    * @see java.util.Enumeration
    */
   Enumeration findEdge(Object edge);

   /**
    * Returns an enumeration of the edge objects in the graph.
    *
    * @see java.util.Enumeration
    */
   Enumeration edges();

   /**
    * Returns the number of edges in the graph.
    */
   int edgeCount();

   /**
    * Returns the number of edges incident with node.
    */
   int edgeCount(Object node);

   /**
    * Returns the number of edges in a given direction incident with node.
    */
   int edgeCount(Object node, int direction);

   /**
    * Returns path from node to node.  Null is returned if no path exists.
    */
   Enumeration path(Object from, Object to);

   /**
    * Returns whether or not the specified edge would form a path which cycles back to its head.
    */
   boolean containsCycle(Object from, Object to);

   /**
    * Iterator for graph.
    */
   interface Iterator
      extends BidirectionalIterator
   {
      /**
       * Traversal orders for a graph iterator. The values are distinct bits, 0x01 and 0x02, in the
       * same way as the edge direction flags.
       */
      public static final int DEPTH_FIRST = 0x01;
      public static final int BREADTH_FIRST = 0x02;
   }
}
