/*
 * Compiles situation formulas against a FormulaServer that supplies attribute and situation
 * definitions, then checks what a compiled SituationFormula reports: group names, embedded
 * situations, the *UNTIL parts, its affinity, its graph and a logic array rebuilt into a formula.
 * The server is filled and registered before each test and deregistered after it, with the
 * attribute cache cleared beforehand and the situation cache flushed afterwards, so no test sees
 * definitions or lookups left by another. Other tests cover *MISSING, correlated situations, value
 * lists, rejected formulas and the limit on formula width.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import candle.fw.model.Attribute;
import candle.fw.model.ExpressionGraphNode;
import candle.fw.model.PBasedGraph;
import candle.fw.model.RequestFactory;
import candle.fw.model.SituationHelper;
import candle.kjr.util.Affinity;

import com.objectspace.jgl.Array;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SituationFormulaTest
{
   /**
    * The three affinity strings are the last entry of each attribute or situation definition; the
    * expected affinity in the first test is combined from all three.
    */
   static final String SYS_8 = "000800000000000000000000" + "00000000" + "0A" + "000000001";
   static final String SYS_1 = "000100000000000000000000" + "00000000" + "0A" + "000000002";
   static final String SYS_C = "000C00000000000000000000" + "00000000" + "0A" + "000000003";

   static final String BUSY = "*IF *VALUE NT_Process.%_Processor_Time *GE 90 *AND ( *SIT Disk_Low *EQ *TRUE"
      + " *OR *VALUE NT_Memory.Available_Bytes *LT 1000 ) *UNTIL ( *SIT Disk_OK *OR *TTL 0:00:15:00 )";

   FormulaServer server = new FormulaServer();

   @Before
   public void startServer()
   {
      // Each attribute entry holds two names followed by an affinity; the second name is what
      // getMissingAttribute later reports under "-16009".
      server.attributes.put("NT_Process.%_Processor_Time", new String[] { "Process", "CPU", SYS_8 });
      server.attributes.put("NT_Memory.Available_Bytes", new String[] { "Memory", "Free", SYS_1 });
      server.attributes.put("NT_Process.Process_Name", new String[] { "Process", "Name", SYS_8 });
      server.situations.put("Busy", new String[] { BUSY, SYS_8 });
      server.situations.put("Disk_Low", new String[] { "*IF *VALUE NT_Logical_Disk.%_Free *LT 10", SYS_C });
      Attribute.clearAttributeCache();
      RequestFactory.registerExemplar(server);
   }

   @After
   public void stopServer()
   {
      RequestFactory.deregisterExemplar(server);
      SituationHelper.FlushCache();
   }

   static List<Object> list(Array a)
   {
      // The jgl Array is copied into an Object[] so it can be compared with a java.util.List.
      Object[] items = new Object[a.size()];
      a.copyTo(items);
      return Arrays.asList(items);
   }

   static List<Object> list(Enumeration e)
   {
      return Collections.list(e);
   }

   @Test
   public void compilesASituationFormula() throws Exception
   {
      // as SituationHelper does it for a situation definition from the server
      assertEquals(Arrays.asList("NT_Process", "NT_Memory", "NT_Logical_Disk"), list(SituationHelper.GetSituationGroupNames("Busy")));

      SituationFormula f = new SituationFormula("Busy", BUSY);
      assertTrue(f.compileFormula());
      assertEquals(Arrays.asList("NT_Process", "NT_Memory"), list(f.getPredicateGroupNames()));
      assertEquals(Arrays.asList("Disk_Low"), list(f.getEmbeddedSitNames()));
      assertTrue(f.hasSituation());
      assertTrue(f.hasUNTIL());
      assertEquals("Disk_OK", f.untilSIT());
      assertEquals("0:00:15:00", f.untilTTL());
      // Three distinct predicates: the CPU test, the Disk_Low situation and the memory test.
      assertEquals(3, f.uniquePredicateCount());
      // The affinity ORs the CPU attribute (SYS_8), the memory attribute (SYS_1) and the embedded
      // Disk_Low situation (SYS_C).
      assertEquals(new Affinity(SYS_8).or(new Affinity(SYS_1)).or(new Affinity(SYS_C)).toString(), f.getAffinity().toString());
      assertEquals(BUSY, f.formula());
      // Integer division, so the percentage is rounded down.
      assertEquals(BUSY.length() * 100 / AbstractFormula.MAX_PDT_WIDTH, f.getPctFull());

      server.situations.put("Odd", new String[] { "*IF *VALUE NT_Process.Process_Name *EQ x", "not an affinity" });
      try
      {
         // The affinity entry of Odd is not a valid affinity string, so computing the affinity
         // throws InvalidParameterException.
         SituationHelper.CalculateSituationAffinity("Odd", false);
         fail("a malformed affinity");
      }
      catch (InvalidParameterException e)
      {
      }
   }

   @Test
   public void theGraphLeadsFromIfThroughThePredicatesToTrue()
   {
      SituationFormula f = new SituationFormula("Busy", BUSY);
      f.compileFormula();
      PBasedGraph g = f.formulaGraph();
      List<Object> roots = list(g.rootNodes()), leaves = list(g.leafNodes());
      assertEquals(1, roots.size());
      assertTrue(((ExpressionGraphNode)roots.get(0)).isIfNode());
      assertEquals(1, leaves.size());
      assertTrue(((ExpressionGraphNode)leaves.get(0)).isTrueNode());
      // IF, CPU, (, Disk_Low, Memory, ), TRUE
      assertEquals(7, g.nodeCount());

      // one row per *OR-ed condition, one column per attribute
      Array rows = f.formLogicArray();
      // CPU *AND ( Disk_Low *OR Memory ) expands to two *OR-ed rows, CPU with Disk_Low and CPU
      // with Memory, each with three cells, one per unique predicate.
      assertEquals(2, rows.size());
      Array first = (Array)rows.at(0), second = (Array)rows.at(1);
      assertEquals(3, first.size());
      // sorted: a blank cell sorts before a predicate
      assertEquals("", first.at(1));
      assertEquals("", second.at(2));

      SituationFormula fromRows = new SituationFormula("Busy", "");
      fromRows.setFormula(f.formGraphFromLogicArray(rows));
      // The rebuilt formula wraps each row in parentheses, puts the Memory row before the Disk_Low
      // row, and leaves out the *UNTIL clause.
      assertEquals("*IF ( ( *VALUE NT_Process.%_Processor_Time *GE 90 *AND *VALUE NT_Memory.Available_Bytes *LT 1000 )"
         + " *OR ( *VALUE NT_Process.%_Processor_Time *GE 90 *AND *SIT Disk_Low *EQ *TRUE ) )",
         fromRows.formula());
      assertEquals(Arrays.asList("Disk_Low"), list(fromRows.getEmbeddedSitNames()));
   }

   @Test
   public void missingCorrelationAndLists()
   {
      String text = "*IF *MISSING NT_Process.Process_Name *EQ ( 'a b','c' ) *AND *SIT Other@Node1 *EQ *FALSE";
      SituationFormula f = new SituationFormula("Gone", text);
      assertTrue(f.compileFormula());
      assertTrue(f.hasMissing());
      assertEquals("Name", f.getMissingAttribute().getProperty("-16009"));
      assertTrue(f.isCorrelated());
      assertFalse(f.hasUNTIL());
      // The "@Node1" suffix marks the situation as correlated but is not part of the embedded
      // name.
      assertEquals(Arrays.asList("Other"), list(f.getEmbeddedSitNames()));
      // The compiled text collapses "( 'a b','c' )" to "('a b','c')", and the quoted value with a
      // space stays one list item.
      assertEquals("*IF *MISSING NT_Process.Process_Name *EQ ('a b','c') *AND *SIT Other@Node1 *EQ *FALSE", f.formula());
      assertEquals(Arrays.asList("Other"), list(f.gatherEmbeds(text)));

      SituationFormula plain = new SituationFormula("Plain", "*IF *VALUE NT_Process.Process_Name *EQ x *OR *VALUE NT_Process.Process_Name *EQ x;");
      assertTrue(plain.compileFormula());
      // The same predicate written twice counts once, and the trailing ";" is accepted.
      assertEquals(1, plain.uniquePredicateCount());
      assertFalse(plain.hasMissing() || plain.isCorrelated() || plain.hasSituation());
      assertNull(plain.getMissingAttribute());
   }

   @Test
   public void malformedFormulasAreRefused()
   {
      String[] bad = {
         "",
         "*VALUE A.b *EQ 1",
         "*IF *VALUE A.b *XX 1",
         "*IF *NOSUCH A.b *EQ 1",
         "*IF ( *VALUE A.b *EQ 1",
         "*IF *VALUE A.b *EQ 1 )",
         "*IF *VALUE A.b *EQ 1 *AND",
         "*IF *VALUE A.b *EQ *AND",
         "*IF *VALUE A.b *EQ 'open",
         "*IF *SIT Other *EQ 5",
         "*IF *VALUE A.b *EQ 1 *UNTIL ( *FOR 5 )",
      };
      for (String text : bad) {
         SituationFormula f = new SituationFormula("Bad", text);
         // Each text is refused: it reports a non-empty error, builds no graph, and keeps its
         // formula text unchanged.
         assertFalse(text, f.compileFormula());
         assertTrue(text, f.lastParserError().length() > 0);
         assertNull(text, f.formulaGraph());
         assertEquals(text, f.formula());
      }
   }

   @Test
   public void checkFormulaRefusesAFormulaWiderThanThePDT()
   {
      StringBuilder text = new StringBuilder("*IF *VALUE NT_Process.Process_Name *EQ p0");
      SituationFormula f = new SituationFormula("Wide", text.toString());
      assertTrue(f.checkFormula());
      // Predicates are appended until the text is longer than MAX_PDT_WIDTH, one past the limit.
      for (int i = 1; text.length() <= AbstractFormula.MAX_PDT_WIDTH; i++)
         text.append(" *OR *VALUE NT_Process.Process_Name *EQ p").append(i);
      f.setFormula(text.toString());
      assertFalse(f.checkFormula());
      // The error text carries the code "1020".
      assertTrue(f.lastParserError().contains("1020"));
   }
}
