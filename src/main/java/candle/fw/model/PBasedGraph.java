package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.FailedOperationException;
import candle.fw.util.Graph;
import candle.fw.util.Tree;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Container;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Objects;

/**
A directed graph of model objects. The nodes are the elements of the container
(a jgl Array); the edges are kept as (from, to, edge) links between nodes.
Nodes are equivalent when they are equal; edges within the neighbourhood of a
node pair likewise. A root has no incoming edge, a leaf no outgoing edge.
A graph that is a Tree refuses an edge that would form a cycle.
*/
public class PBasedGraph extends PBasedContainer implements Graph
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("PBasedGraph", "candle.fw.model", "1.0");
  private static final long serialVersionUID = 262144L;

  /**
  The edges, each an Object[] {from, to, edge}.
  */
  private ArrayList links = new ArrayList();

  public PBasedGraph()
  {
    super();
    init();
  }
  public PBasedGraph(String name)
  {
    super(name);
    init();
  }
  public PBasedGraph(Object initialCapacity, String name)
  {
    super(initialCapacity, name);
    init();
  }
  public PBasedGraph(Object initialCapacity, String name, String type)
  {
    super(initialCapacity, name, type);
    init();
  }
  /**
  Constructs a copy of the given graph.

  @param g the graph to copy.
  @param cloneDeep true if the nodes and edges are copied too.
  */
  public PBasedGraph(PBasedGraph g, boolean cloneDeep)
  {
    init();
    copy(g, cloneDeep);
  }

  private void init()
  {
    setContainer(new Array());
    listeners = new PBasedGraphListenerDispatcher();
  }

  public Object cloneShallow()
    throws CloneNotSupportedException
  {
    try {
      return new PBasedGraph(this, false);
    } catch (Exception e) {
      return null;
    }
  }

  public Object cloneDeep()
    throws CloneNotSupportedException
  {
    try {
      return new PBasedGraph(this, true);
    } catch (Exception e) {
      return null;
    }
  }
  /**
  Copies the properties, nodes and edges of the given graph; a deep copy
  copies nodes and edges in one step so that the edges join the copied nodes.
  */
  public void copy(PBasedContainer p, boolean deep)
  {
    if (!(p instanceof PBasedGraph))
    {
      super.copy(p, deep);
      return;
    }
    super.copy((PBasedModel)p, deep);
    Object[] parts = { p.getContainer(), ((PBasedGraph)p).links };
    if (deep)
      parts = (Object[])ObjectCloneHelper.cloneDeep(parts);
    else
    {
      ArrayList l = new ArrayList();
      for (int i = 0; i < ((PBasedGraph)p).links.size(); i++)
        l.add(((Object[])((PBasedGraph)p).links.get(i)).clone());
      parts = new Object[] { ObjectCloneHelper.cloneShallow(parts[0]), l };
    }
    if (parts == null || parts[0] == null)
      throw new FailedOperationException();
    setContainer((Container)parts[0]);
    links = (ArrayList)parts[1];
  }

  private Array nodeArray()
  {
    return (Array)getContainer();
  }

  /**
  Returns the graph's dispatcher when a listener is registered, else null.
  */
  private PBasedGraphListenerDispatcher graphListeners()
  {
    if (listeners instanceof PBasedGraphListenerDispatcher && listeners.listenerCount() > 0)
      return (PBasedGraphListenerDispatcher)listeners;
    return null;
  }

  /**
  Returns the event for a node or an edge (-15000) and the one it replaced (-15010).
  */
  private PBasedEvent graphEvent(Object element, Object old)
  {
    PropertySet ps = new PropertySet(2);
    if (element != null)
      ps.putProperty("-15000", element);
    if (old != null)
      ps.putProperty("-15010", old);
    return new PBasedEvent(this, ps);
  }

  private static Enumeration enumerate(java.util.List l)
  {
    return Collections.enumeration(l);
  }

  // ---- nodes ----

  public Graph addNode(Object node)
  {
    if (node == null)
      throw new NullPointerException();
    if (replaceNode(node, node) == null)
    {
      nodeArray().add(node);
      if (graphListeners() != null)
        graphListeners().nodeAdded(graphEvent(node, null));
    }
    return this;
  }

  /**
  Adds the given element as a node.
  */
  public Object add(Object element)
  {
    return addNode(element);
  }

  public Object removeNode(Object node)
  {
    int i = nodeArray().indexOf(node);
    if (i < 0)
      return null;
    Object old = nodeArray().at(i);
    removeAllEdges(old);
    nodeArray().remove(i);
    if (graphListeners() != null)
      graphListeners().nodeRemoved(graphEvent(old, null));
    return old;
  }

  public int removeAllNodes()
  {
    int n = nodeCount();
    while (nodeCount() > 0)
      removeNode(nodeArray().back());
    return n;
  }

  public void clear()
  {
    removeAllNodes();
  }

  public Object replaceNode(Object oldNode, Object newNode)
  {
    if (newNode == null)
      throw new NullPointerException();
    int i = nodeArray().indexOf(oldNode);
    if (i < 0)
      return null;
    Object old = nodeArray().at(i);
    nodeArray().put(i, newNode);
    for (int j = 0; j < links.size(); j++)
    {
      Object[] link = (Object[])links.get(j);
      if (link[0] == old)
	link[0] = newNode;
      if (link[1] == old)
	link[1] = newNode;
    }
    if (graphListeners() != null)
      graphListeners().nodeReplaced(graphEvent(newNode, old));
    return old;
  }

  public Object getNode(Object node)
  {
    int i = nodeArray().indexOf(node);
    return i < 0 ? null : nodeArray().at(i);
  }

  public boolean containsNode(Object node)
  {
    return nodeArray().indexOf(node) >= 0;
  }

  public Enumeration findNode(Object node)
  {
    ArrayList l = new ArrayList();
    if (containsNode(node))
      l.add(getNode(node));
    return enumerate(l);
  }

  public Enumeration nodes()
  {
    ArrayList l = new ArrayList();
    for (int i = 0; i < nodeCount(); i++)
      l.add(nodeArray().at(i));
    return enumerate(l);
  }

  /**
  Returns the nodes of this graph.
  */
  public Enumeration getNodes()
  {
    return nodes();
  }

  public int nodeCount()
  {
    return size();
  }

  /**
  Returns the first node that matches the properties of the given pattern.
  */
  public PBased findFirstNode(PBased pattern)
  {
    return findFirst(pattern);
  }

  private ArrayList endNodes(int end)
  {
    ArrayList l = new ArrayList();
    for (int i = 0; i < nodeCount(); i++)
      if (edgeCount(nodeArray().at(i), end) == 0)
	l.add(nodeArray().at(i));
    return l;
  }

  public Enumeration rootNodes()
  {
    return enumerate(endNodes(INCOMING));
  }

  public int rootNodeCount()
  {
    return endNodes(INCOMING).size();
  }

  public Enumeration leafNodes()
  {
    return enumerate(endNodes(OUTGOING));
  }

  public int leafNodeCount()
  {
    return endNodes(OUTGOING).size();
  }

  /**
  Returns the nodes at the other end of the node's edges in the given direction.
  */
  private ArrayList neighbours(Object node, int direction)
  {
    ArrayList l = new ArrayList();
    for (int i = 0; i < links.size(); i++)
    {
      Object[] link = (Object[])links.get(i);
      Object other = null;
      if (direction == OUTGOING && link[0].equals(node))
	other = link[1];
      else if (direction == INCOMING && link[1].equals(node))
	other = link[0];
      if (other != null && !l.contains(other))
	l.add(other);
    }
    return l;
  }

  /**
  Returns the nodes that the given node has an edge to.
  */
  public Enumeration childNodes(Object node)
  {
    return enumerate(neighbours(node, OUTGOING));
  }

  public int childNodeCount(Object node)
  {
    return neighbours(node, OUTGOING).size();
  }

  /**
  Returns the nodes that have an edge to the given node.
  */
  public Enumeration parentNodes(Object node)
  {
    return enumerate(neighbours(node, INCOMING));
  }

  // ---- edges ----

  private Object requireNode(Object node)
  {
    Object n = getNode(node);
    if (n == null)
      throw new IllegalArgumentException("Node not in graph: " + node);
    return n;
  }

  private int findLink(Object from, Object to, Object edge, BinaryPredicate p)
  {
    for (int i = 0; i < links.size(); i++)
    {
      Object[] link = (Object[])links.get(i);
      if (link[0].equals(from) && link[1].equals(to) &&
	  (p == null ? Objects.equals(link[2], edge) : p.execute(link[2], edge)))
	return i;
    }
    return -1;
  }

  public Object addEdge(Object from, Object to, Object edge)
  {
    Object f = requireNode(from), t = requireNode(to);
    int i = findLink(f, t, edge, null);
    if (i >= 0)
    {
      Object[] link = (Object[])links.get(i);
      Object old = link[2];
      link[2] = edge;
      return old;
    }
    if (this instanceof Tree && containsCycle(f, t))
      throw new IllegalArgumentException("Edge would form a cycle");
    links.add(new Object[] { f, t, edge });
    if (graphListeners() != null)
      graphListeners().edgeAdded(graphEvent(edge, null));
    return null;
  }

  /**
  Adds the edge unless an edge of the neighbourhood (from, to) matches it under
  the given predicate. The reservoir arguments are not used.
  */
  public Object addEdge(Object from, Object to, Object edge, BinaryPredicate edgePredicate,
                        Integer edgeReservoir, Object edgeReservoirData)
  {
    int i = findLink(requireNode(from), requireNode(to), edge, edgePredicate);
    if (i >= 0)
      return ((Object[])links.get(i))[2];
    addEdge(from, to, edge);
    return edge;
  }

  public Object setEdge(Object from, Object to, Object edge)
  {
    return addEdge(from, to, edge);
  }

  public Object setEdge(Object from, Object to, Object edge, BinaryPredicate edgePredicate,
                        Integer edgeReservoir, Object edgeReservoirData)
  {
    return addEdge(from, to, edge, edgePredicate, edgeReservoir, edgeReservoirData);
  }

  public Object removeEdge(Object from, Object to, Object edge)
  {
    int i = findLink(from, to, edge, null);
    if (i < 0)
      return null;
    Object old = ((Object[])links.remove(i))[2];
    if (graphListeners() != null)
      graphListeners().edgeRemoved(graphEvent(old, null));
    return old;
  }

  private int removeLinks(Object node1, Object node2, int direction)
  {
    int n = 0;
    for (int i = links.size() - 1; i >= 0; i--)
    {
      Object[] link = (Object[])links.get(i);
      boolean out = (direction & OUTGOING) != 0 && link[0].equals(node1) && (node2 == null || link[1].equals(node2));
      boolean in = (direction & INCOMING) != 0 && link[1].equals(node1) && (node2 == null || link[0].equals(node2));
      if (out || in)
      {
	links.remove(i);
	n++;
	if (graphListeners() != null)
	  graphListeners().edgeRemoved(graphEvent(link[2], null));
      }
    }
    return n;
  }

  public int removeAllEdges(Object node1, Object node2)
  {
    return removeLinks(node1, node2, OUTGOING | INCOMING);
  }

  public int removeAllEdges(Object node)
  {
    return removeLinks(node, null, OUTGOING | INCOMING);
  }

  public int removeAllEdges(Object node, int direction)
  {
    return removeLinks(node, null, direction);
  }

  public Object getEdge(Object edge)
  {
    Enumeration e = findEdge(edge);
    return e.hasMoreElements() ? e.nextElement() : null;
  }

  public boolean containsEdge(Object edge)
  {
    for (int i = 0; i < links.size(); i++)
      if (((Object[])links.get(i))[2] == edge)
	return true;
    return false;
  }

  public Enumeration findEdge(Object edge)
  {
    ArrayList l = new ArrayList();
    for (int i = 0; i < links.size(); i++)
      if (Objects.equals(((Object[])links.get(i))[2], edge))
	l.add(((Object[])links.get(i))[2]);
    return enumerate(l);
  }

  public Enumeration edges()
  {
    ArrayList l = new ArrayList();
    for (int i = 0; i < links.size(); i++)
      l.add(((Object[])links.get(i))[2]);
    return enumerate(l);
  }

  /**
  Returns the edges from one node to another, or null when there are none.
  */
  public Enumeration getEdges(Object from, Object to)
  {
    ArrayList l = new ArrayList();
    for (int i = 0; i < links.size(); i++)
    {
      Object[] link = (Object[])links.get(i);
      if (link[0].equals(from) && link[1].equals(to))
	l.add(link[2]);
    }
    return l.isEmpty() ? null : enumerate(l);
  }

  public int edgeCount()
  {
    return links.size();
  }

  public int edgeCount(Object node)
  {
    return edgeCount(node, OUTGOING | INCOMING);
  }

  public int edgeCount(Object node, int direction)
  {
    int n = 0;
    for (int i = 0; i < links.size(); i++)
    {
      Object[] link = (Object[])links.get(i);
      if (((direction & OUTGOING) != 0 && link[0].equals(node)) ||
	  ((direction & INCOMING) != 0 && link[1].equals(node)))
	n++;
    }
    return n;
  }

  /**
  Returns the nodes of a shortest path from one node to another (both
  included), or null if there is none.
  */
  public Enumeration path(Object from, Object to)
  {
    Object start = getNode(from);
    if (start == null || !containsNode(to))
      return null;
    java.util.HashMap previous = new java.util.HashMap();
    LinkedList queue = new LinkedList();
    previous.put(start, start);
    queue.add(start);
    while (!queue.isEmpty())
    {
      Object node = queue.removeFirst();
      if (node.equals(to))
      {
	LinkedList path = new LinkedList();
	for (Object n = node; ; n = previous.get(n))
	{
	  path.addFirst(n);
	  if (n == start)
	    break;
	}
	return enumerate(path);
      }
      Enumeration children = childNodes(node);
      while (children.hasMoreElements())
      {
	Object child = children.nextElement();
	if (!previous.containsKey(child))
	{
	  previous.put(child, node);
	  queue.add(child);
	}
      }
    }
    return null;
  }

  /**
  Tells whether an edge from one node to another would close a path back to its head.
  */
  public boolean containsCycle(Object from, Object to)
  {
    return from.equals(to) || path(to, from) != null;
  }

  // ---- PBasedContainer ----

  public int remove(Object value)
  {
    return removeNode(value) == null ? 0 : 1;
  }

  public int remove(Object value, int count)
  {
    return count > 0 ? remove(value) : 0;
  }

  public Object remove(Enumeration position)
  {
    return removeNode(((PBasedContainer.Iterator)position).get());
  }

  public int remove(Enumeration first, Enumeration last)
  {
    ArrayList l = new ArrayList();
    PBasedContainer.Iterator i = new PBasedContainer.Iterator(first);
    while (i.hasMoreElements() && !i.equals(last))
      l.add(i.nextElement());
    for (int j = 0; j < l.size(); j++)
      removeNode(l.get(j));
    return l.size();
  }

  public int replace(Object oldObject, Object newObject)
  {
    return replaceNode(oldObject, newObject) == null ? 0 : 1;
  }

  public int count(Object object)
  {
    return containsNode(object) ? 1 : 0;
  }

  public boolean contains(Object object)
  {
    return containsNode(object);
  }

  /**
  A listener of the nodes and edges of a graph.
  */
  public static interface Listener extends PBasedModel.Listener
  {
    void nodeAdded(PBasedEvent e);
    void edgeAdded(PBasedEvent e);
    void nodeRemoved(PBasedEvent e);
    void edgeRemoved(PBasedEvent e);
    void nodeReplaced(PBasedEvent e);
  }
}
