/*
 * Exercises the candle.fw.model containers in memory: PBasedList, PBasedArray and PBasedTable as
 * sequences, plus PBasedGraph and PBasedTree. The helpers build models and match patterns that
 * share the "-3000" property, and the finding methods return a model when a pattern with the same
 * "-3000" value is given. Listeners record event kinds in order, so each test can compare the
 * whole event sequence. Further tests cover deep and shallow copies, and the edges a graph or tree
 * accepts or refuses.
 */
package candle.fw.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ForwardIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

public class ContainersTest
{
   /** Records the kind of each sequence and table event. */
   static class Recorder implements PBasedTable.Listener
   {
      List<String> events = new ArrayList<String>();
      public void elementAdded(PBasedEvent e) { events.add("elementAdded"); }
      public void elementsAdded(PBasedEvent e) { events.add("elementsAdded"); }
      public void elementRemoved(PBasedEvent e) { events.add("elementRemoved"); }
      public void elementsRemoved(PBasedEvent e) { events.add("elementsRemoved"); }
      public void elementReplaced(PBasedEvent e) { events.add("elementReplaced"); }
      public void elementsReplaced(PBasedEvent e) { events.add("elementsReplaced"); }
      public void columnAdded(PBasedEvent e) { events.add("columnAdded"); }
      public void columnRemoved(PBasedEvent e) { events.add("columnRemoved"); }
      public void cellReplaced(PBasedEvent e) { events.add("cellReplaced"); }
   }

   static PBasedModel node(String name)
   {
      PBasedModel m = new PBasedModel();
      m.putProperty("-3000", name);
      return m;
   }

   /**
    * A pattern shares the "-3000" value of a node but is a PropertySet rather than a PBasedModel.
    */
   static PropertySet pattern(String name)
   {
      PropertySet p = new PropertySet();
      p.putProperty("-3000", name);
      return p;
   }

   /**
    * A null enumeration stays null rather than failing in Collections.list.
    */
   static List<Object> list(Enumeration e)
   {
      return e == null ? null : Collections.list(e);
   }

   @Test
   public void sequencesAddRemoveReplaceAndFindRowsWithEvents()
   {
      // The same steps run on each of the three sequence kinds, so they must behave alike.
      for (PBasedSequence s : new PBasedSequence[] { new PBasedList(), new PBasedArray(), new PBasedTable() })
      {
         Recorder r = new Recorder();
         s.addPBasedSequenceListener(r);
         PBasedModel a = node("a"), b = node("b"), c = node("c");
         s.add(a);
         s.add(b);
         // replace and remove return the number of elements they affected, here 1 each.
         assertEquals(1, s.replace(b, c));
         assertEquals(1, s.remove(a));
         assertEquals(1, s.size());
         assertSame(c, s.findFirst(pattern("c")));
         assertEquals(0, s.indexOf((PBased) pattern("c")));
         assertEquals(-1, s.indexOf((PBased) pattern("b")));
         assertEquals(List.of("elementAdded", "elementAdded", "elementReplaced", "elementRemoved"), r.events);
         s.add(a);
         s.add(a);
         // With a added twice next to each other, a single remove takes out both matches and
         // returns 2, leaving only c.
         assertEquals("adjacent matches", 2, s.remove(a));
         assertEquals(List.of(c), list(s.elements()));
         // getValue without a flag sees "c2", the value put with the extra true, while getValue
         // with false still sees "c".
         c.putProperty("-3000", "c2", true);
         assertEquals("c2", s.getValue("-3000", (ForwardIterator) s.start()));
         assertEquals("c", s.getValue("-3000", (ForwardIterator) s.start(), false));
      }
   }

   @Test
   public void tableGivesColumnsAndCellsAndKeepsRowAndColumnEventsApart()
   {
      PBasedTable t = new PBasedTable();
      Recorder r = new Recorder();
      t.addPBasedSequenceListener(r);
      t.addColumn(pattern("NAME"));
      // A row may be a PBasedArray or a plain JGL Array, and both count as rows.
      t.add(new PBasedArray(new Array(new Object[] { "db1", "40" })));
      t.add(new Array(new Object[] { "db2", "90" }));
      assertEquals(2, t.getRowCount());
      assertEquals(1, t.getColumnCount());
      // getCell takes row then column, both from zero, so (1, 1) is "90" in the second row. It
      // reads that cell even though only one column is defined.
      assertEquals("90", t.getCell(1, 1));
      assertEquals("NAME", ((PBased) t.getColumn(0)).getProperty("-3000"));
      // Adding a column fires columnAdded, never elementAdded, so listeners can tell column
      // changes from row changes.
      assertEquals(List.of("columnAdded", "elementAdded", "elementAdded"), r.events);
   }

   @Test
   public void graphHoldsNodesAndEdgesAndGivesRootsLeavesChildrenParentsAndPaths()
   {
      PBasedGraph g = new PBasedGraph();
      PBasedModel a = node("a"), b = node("b"), c = node("c"), d = node("d");
      g.add(a); g.add(b); g.add(c); g.add(d);
      g.addEdge(a, b, "ab");
      g.addEdge(a, c, "ac");
      g.addEdge(c, d, "cd");
      // The edges are a→b, a→c and c→d, so a is the only node without a parent and b and d the
      // only ones without children.
      assertEquals(List.of(a), list(g.rootNodes()));
      assertEquals(List.of(b, d), list(g.leafNodes()));
      assertEquals(List.of(b, c), list(g.childNodes(a)));
      assertEquals(List.of(c), list(g.parentNodes(d)));
      assertEquals(List.of(a, c, d), list(g.path(a, d)));
      // Edges are directed: d has no way back to a.
      assertNull(g.path(d, a));
      assertSame(c, g.findFirstNode(pattern("c")));
      assertEquals(List.of("cd"), list(g.getEdges(c, d)));
      // containsCycle(d, a) is true because a already reaches d through c, while (a, d) is false.
      assertTrue(g.containsCycle(d, a));
      assertFalse(g.containsCycle(a, d));

      // Removing c also removes its edges ac and cd, leaving only ab, so edgeCount is 1.
      assertSame(c, g.removeNode(c));
      assertEquals(1, g.edgeCount());
      assertEquals(List.of(b, d), list(g.leafNodes()));
   }

   @Test
   public void graphListenerHearsEachNodeAndEdgeAddedRemovedOrReplaced()
   {
      PBasedGraph g = new PBasedGraph();
      List<String> events = new ArrayList<String>();
      g.addPBasedListener(new PBasedGraph.Listener() {
         // Each event names its subject under "-15000". A replacement also carries the replaced
         // node under "-15010", which is why "nodeReplaced d c" appears below.
         void add(String kind, PBasedEvent e) { events.add(kind + " " + e.getProperty("-15000") + (e.getProperty("-15010") == null ? "" : " " + e.getProperty("-15010"))); }
         public void nodeAdded(PBasedEvent e) { add("nodeAdded", e); }
         public void edgeAdded(PBasedEvent e) { add("edgeAdded", e); }
         public void nodeRemoved(PBasedEvent e) { add("nodeRemoved", e); }
         public void edgeRemoved(PBasedEvent e) { add("edgeRemoved", e); }
         public void nodeReplaced(PBasedEvent e) { add("nodeReplaced", e); }
         public void propertyAdded(PBasedEvent e) { events.add("propertyAdded"); }
         public void propertyChanged(PBasedEvent e) { events.add("propertyChanged"); }
         public void propertyRemoved(PBasedEvent e) { events.add("propertyRemoved"); }
      });
      g.putProperty("-3000", "g");
      g.addNode("a"); g.addNode("b"); g.addNode("c");
      g.addEdge("a", "b", "ab");
      g.addEdge("b", "c", "bc");
      g.replaceNode("c", "d");
      g.removeEdge("a", "b", "ab");
      g.removeNode("b");
      // Removing node b first fires edgeRemoved for its remaining edge bc and then nodeRemoved.
      // Replacing c with d leaves edge bc under its old label.
      assertEquals(List.of("propertyAdded", "nodeAdded a", "nodeAdded b", "nodeAdded c", "edgeAdded ab", "edgeAdded bc",
                           "nodeReplaced d c", "edgeRemoved ab", "edgeRemoved bc", "nodeRemoved b"), events);
   }

   @Test
   public void copiedTablesAndGraphsKeepTheirRowsColumnsNodesAndEdges() throws Exception
   {
      PBasedTable t = new PBasedTable();
      t.addColumn(pattern("NAME"));
      t.add(new PBasedArray(new Array(new Object[] { "db1" })));
      // cloneDeep copies each row, while clone shares the row objects. Both keep the column
      // definitions.
      PBasedTable deep = (PBasedTable) t.cloneDeep(), shallow = (PBasedTable) t.clone();
      assertEquals("db1", deep.getCell(0, 0));
      assertEquals("NAME", ((PBased) deep.getColumn(0)).getProperty("-3000"));
      assertNotSame(t.at(0), deep.at(0));
      assertSame(t.at(0), shallow.at(0));
      assertEquals(1, shallow.getColumnCount());

      PBasedGraph g = new PBasedGraph();
      PBasedModel a = node("a"), b = node("b");
      g.add(a); g.add(b);
      g.addEdge(a, b, "ab");
      PBasedGraph copy = (PBasedGraph) g.cloneDeep();
      // The deep copy has new node objects yet keeps the a→b edge between them. The shallow copy
      // keeps the original nodes, so getEdges can be asked with a and b.
      PBasedModel root = (PBasedModel) copy.rootNodes().nextElement();
      assertNotSame(a, root);
      assertEquals("b", ((PBased) copy.childNodes(root).nextElement()).getProperty("-3000"));
      assertEquals(List.of("ab"), list(((PBasedGraph) g.cloneShallow()).getEdges(a, b)));
   }

   @Test
   public void edgesNeedTheirNodesAndAGraphTakesACycleThatATreeRefuses()
   {
      PBasedGraph g = new PBasedGraph();
      PBasedModel a = node("a"), b = node("b");
      g.add(a); g.add(b);
      // Both ends of an edge must already be nodes of the graph, otherwise addEdge throws
      // IllegalArgumentException.
      try { g.addEdge(a, node("x"), "ax"); fail(); } catch (IllegalArgumentException expected) { }
      g.addEdge(a, b, "ab");
      g.addEdge(b, a, "ba");
      // With a→b and b→a every node has a parent, so the graph has no root.
      assertEquals(0, g.rootNodeCount());

      PBasedTree t = new PBasedTree();
      t.add(a); t.add(b);
      t.addEdge(a, b, "ab");
      // Unlike a graph, a tree refuses the edge that would close the a→b→a cycle, and its edge
      // count stays 1.
      try { t.addEdge(b, a, "ba"); fail(); } catch (IllegalArgumentException expected) { }
      assertEquals(1, t.edgeCount());
   }

   @Test
   public void treeGivesPathsAndPathProperties()
   {
      PBasedTree t = new PBasedTree();
      PBasedModel root = node("root"), x = node("x"), y = node("y");
      root.putProperty("-3100", "from root");
      x.putProperty("-3101", "from x");
      y.putProperty("-3101", "from y");
      t.add(root); t.add(x); t.add(y);
      t.addEdge(root, x, "e1");
      t.addEdge(x, y, "e2");
      assertSame(root, t.getRootNode());
      assertSame(x, t.getParentNode(y));
      assertArrayEquals(new Object[] { root, x, y }, t.getPathForNode(y));
      // A path property is found on the nearest node along the path that has it. "-3100" exists
      // only on the root, while for "-3101" y's own value wins over x's.
      assertEquals("from root", t.getPathPropertyForModel(y, "-3100"));
      assertEquals("from y", t.getPathPropertyForModel(y, "-3101"));
      PBasedArray query = new PBasedArray();
      query.add(pattern("root"));
      query.add(pattern("x"));
      // Each pattern in the query matches one level of the path from the root, giving the nodes
      // root and x.
      assertArrayEquals(new Object[] { root, x }, t.getPathForPropertyPath(query));

      // Copying a tree through the constructor gives new node objects along the same three-node
      // path.
      Object[] copied = new PBasedTree(t).getPathForNode(y);
      assertEquals(3, copied.length);
      assertNotSame(root, copied[0]);
   }
}
