package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.Tree;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.util.Enumeration;

/**
The PBasedTree class provides utility methods useful when accessing PBased
objects organized by a tree object. The methods provide convenience functions
not explicitly implemented in the BaseModel and derived classes.

@see PBased
*/

public class PBasedTree extends PBasedGraph implements Tree
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = null;
  static
  {
    unit = new Unit("PBasedTree", "candle.fw.model", "1.4");
  }

  private static final long serialVersionUID = 262144L;

  /**
  Constructs PBasedTree.

  @param initialCapacity The initial capacity of the graph.
   @param name the name to assign to the object being created.
   @param type the type to assign to the object being created.
  */
  public PBasedTree(Object initialCapacity, String name, String type)
  {
    super(initialCapacity, name, type);
  }
  /**
  Constructs PBasedTree.

  @param initialCapacity The initial capacity of the graph.
  @param name the name to assign to the object being created.
  */
  public PBasedTree(Object initialCapacity, String name)
  {
    super(initialCapacity, name);
  }
  /**
  Constructs PBasedTree.

  @param name the name to assign to the object being created.
  */
  public PBasedTree(String name)
  {
    super(name);
  }
    /**
  Constructs a PBasedTree.
  */
  public PBasedTree()
  {
    super();
  }
  /**
  Constructs a deep copy of the given PBasedTree.

  @param l  the PBasedTree to copy.
  */
  public PBasedTree(PBasedTree l)
  {
    copy(l, true);
  }
  /**
  Constructs a copy of the PBasedTree.

  @param l Reference to the PBasedTree.
  @param isDeep true, if a deep copy is needed.
  */
  public PBasedTree(PBasedTree l, boolean isDeep)
  {
    copy(l, isDeep);
  }
/**
Utility method for returning a dummy tree holding a single node model with the
given tree name and model name.
*/
  public static PBasedTree createDummyTree(String treeName, String modelName)
  {
    PBasedTree t = new PBasedTree();
    // The tree and its single node are built with fixed property keys; the node model becomes the
    // tree's only element.
    t.putProperty("-1034", false);
    PBasedModel n = new PBasedModel();
    n.putProperty("-1022", treeName);
    n.putProperty("-1021", "NODE");
    n.putProperty("-3000", modelName);
    n.putProperty("-1034", true);
    t.add(n);
    return t;
  }
  public Object getRootNode()
  {
    // The first root returned wins; null if the tree has no root or rootNodes returns null.
    Object root = null;
    Enumeration e = rootNodes();
    if (e != null && e.hasMoreElements())
      root = e.nextElement();
    return root;
  }
  public Object getParentNode(Object node)
  {
    // Only the first parent is returned, and null if there is none.
    if (node == null)
      throw new NullPointerException();
    Object parent = null;
    Enumeration e = parentNodes(node);
    if (e != null && e.hasMoreElements())
      parent = e.nextElement();
    return parent;
  }
  /**
  This method returns an array describing the object's position within the tree
  where the root node is at index 0, and the descendants follow sequentialy until
  the child has been reached. If the node is not found within the tree, null
  is returned.

  @param node The object to find the path for.
  @return The array or null if the object is not found within the tree.
  */
  public Object[] getPathForNode(Object node)
  {
    Object[] path = null;
    // Every return goes through exitFunction, so each traced entry is paired with an exit.
    Function func = unit.entry(entryOf.Public, "getPathForNode(Object)");
    if (node == null)
      throw new NullPointerException();
    else
    {
      Object root = getRootNode();
      if (root != null)
        path = findNodePath(root, node, 0);
    }
    return (Object[])func.exitFunction(path);
  }
  /**
   * Depth-first search of child nodes. The array is sized at the depth of the match and filled on
   * the way back up: a match at level 2 gives a length-3 array with the match at index 2, its
   * parent at 1 and the root at 0.
   */
  private Object[] findNodePath(Object node, Object toFind, int level)
  {
    Object result = null;
    Function func = unit.entry(entryOf.Public, "findNodePath(Object,Object,int)");
    if (node != null && toFind != null)
    {
      Object[] found = null;
      // A node matches by identity or by equals; the first matching branch ends the search.
      if (node == toFind || node.equals(toFind))
      {
	found = new Object[level + 1];
	found[level] = toFind;
	return (Object[])func.exitFunction(found);
      }
      else
      {
	// The loop ends when childNodes returns null or the enumeration is exhausted.
	for(Enumeration e = childNodes(node); e != null; )
	{
	  if (e.hasMoreElements() == true)
	  {
	    found = findNodePath(e.nextElement(), toFind, level + 1);
	    if (found != null)
	    {
	      found[level] = node;
	      break;
	    }
	  }
	  else
	    break;
	}
      }
      return (Object[])func.exitFunction(found);
    }
    else
    {
      throw new NullPointerException();
    }
  }
  /**
  This method returns an array describing the given PBasedArray's object position
  within the tree where the root node is at index 0, and the model values mapping
  to the PBasedModel positions within the tree that should follow sequentialy (if
  it is at the head of the array). If the node is not found within the tree, null
  is returned.

  @param a PBasedArray defining a query string to walk a tree.
  @return The found path array or null if the object is not found within the tree.
  */
  public Object[] getPathForPropertyPath(PBasedArray a)
  {
    Object[] path = null;
    Function func = unit.entry(entryOf.Public, "getPathForPropertyPath(PBasedArray)");
    if (a == null)
      throw new NullPointerException();
    else
    {
      // The search starts at the node found for the array's first entry.
      PBased root = findFirstNode((PBased)a.at(0));
      if (root != null)
        path = findNodePath(root, a, 0);
    }
    return (Object[])func.exitFunction(path);
  }
  /**
   * Entry k of the array is matched by PBasedMatchPredicate against a node at depth k. A path is
   * returned only when every entry is matched along one branch, so an array longer than the branch
   * yields null.
   */
  private Object[] findNodePath(PBased node, PBasedArray aToFind, int level)
  {
    PBased result = null;
    Function func = unit.entry(entryOf.Public, "findNodePath(PBased,PBasedArray,int)");
    Object[] found = null;
    if (aToFind.size() > level)
    {
      PBased m = (PBased)aToFind.at(level);
      PBasedMatchPredicate mI = new PBasedMatchPredicate(m);
      if (mI != null && mI.execute(node) == true)
      {
	// Reaching the last entry sizes the result: a 3-entry array completes at level 2 with a
	// length-3 array.
	if (aToFind.size() == level + 1)
	{
	  found = new Object[level + 1];
	  found[level] = node;
	}
	else
	{
	  for(Enumeration e = childNodes(node); e != null; )
	  {
	    if (e.hasMoreElements() == true)
	    {
	      found = findNodePath((PBased)e.nextElement(), aToFind, level + 1);
	      if (found != null)
	      {
		found[level] = node;
		break;
	      }
	    }
	    else
	      break;
	  }
	}
      }
    }
    return (Object[])func.exitFunction(found);
  }
  /**
  Returns a property's value from the object found along the path mapping
  described by the PBasedModel node array given.

  @param node The node found in the array path for which to get the property
  @param pName the name of the property to associate with the node.
  @return The property value of the property found, or null
  */
  public Object getPathPropertyForModel(PBasedModel node, String pName)
  {
    Object value = null;
    Function func = unit.entry(entryOf.Public, "getPathPropertyForModel(PBasedModel,String)");
    Object result = null;
    // No path gives a null value; otherwise the property is looked up through a
    // PropertyContextPool built from the whole path.
    Object[] path = getPathForNode(node);
    if (path != null)
    {
      PropertyContextPool cP = new PropertyContextPool(path);
      value = cP.getProperty(pName);
    }
    return func.exitFunction(value);
  }

}
