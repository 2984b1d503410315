/*
 * Tests how a situation condition is built from ExpressionPredicate, ExpressionList and
 * ExpressionDefinition, and how it becomes display text, a formula and an SQL-like string.
 * Attribute ids such as "NTPROCESS.PROCNAME" are looked up through FormulaServer, registered with
 * RequestFactory, which supplies the group and attribute captions used in the text and the
 * formula. A formula built this way is then compiled by SituationFormula to show that it parses.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import candle.fw.model.Attribute;
import candle.fw.model.RequestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExpressionTest
{
   /**
    * The affinity value served for both attributes, used as it stands.
    */
   static final String SYS_8 = "000800000000000000000000" + "00000000" + "0A" + "000000001";

   FormulaServer server = new FormulaServer();

   @Before
   public void startServer()
   {
      // Each entry maps an id to its group caption, attribute caption and affinity.
      server.attributes.put("NTPROCESS.PROCNAME", new String[] { "NT_Process", "Process_Name", SYS_8 });
      server.attributes.put("NTPROCESS.CPU", new String[] { "NT_Process", "%_Processor_Time", SYS_8 });
      // Cleared before registering the server so attribute lookups in this test reach this server.
      Attribute.clearAttributeCache();
      RequestFactory.registerExemplar(server);
   }

   @After
   public void stopServer()
   {
      // Deregistered so later tests do not reach this server.
      RequestFactory.deregisterExemplar(server);
   }

   static ExpressionPredicate name(String value)
   {
      // The operator "==" comes out as "*EQ", and the "AND" connector joins this predicate to the
      // next one.
      return new ExpressionPredicate("VALUE", "#'NTPROCESS.PROCNAME'", "==", value, "AND");
   }

   @Test
   public void definitionFormsDisplayTextAndACompilableFormula()
   {
      ExpressionList first = new ExpressionList(1);
      first.addPredicate(name("'notepad'"));
      // Without an operator argument the predicate compares with "*EQ", as the expected texts
      // show.
      first.addPredicate("VALUE", "#'NTPROCESS.CPU'", "90");
      ExpressionList second = new ExpressionList(2);
      // "*SIT*Disk_Low" refers to an embedded situation, and its value "Y" shows as True in the
      // display text and as *TRUE in the formula.
      second.addPredicate(new ExpressionPredicate("SIT", "*SIT*Disk_Low", "*EQ", "Y", ""));
      ExpressionDefinition def = new ExpressionDefinition("Busy");
      def.addExpression(first, "OR");
      // The connector given with a list joins it to the next list. The last list's "AND" is not
      // written out, as the expected strings show.
      def.addExpression(second, "AND");

      assertEquals("( Process_Name *EQ 'notepad' AND %_Processor_Time *EQ 90)\nOR SIT(Disk_Low) *EQ True",
                   def.expressionString(true, true, false, true, false).replaceAll(" +", " "));
      String formula = def.formFormula();
      assertEquals("*IF ( *VALUE NT_Process.Process_Name *EQ 'notepad' *AND *VALUE NT_Process.%_Processor_Time *EQ 90)\n"
                   + "*OR *SIT Disk_Low *EQ *TRUE;", formula.replaceAll(" +", " "));
      assertEquals("( VALUE(#'NTPROCESS.PROCNAME') *EQ 'notepad' AND VALUE(#'NTPROCESS.CPU') *EQ 90) OR ( SIT(*SIT*Disk_Low) *EQ Y)",
                   def.formSQL().replaceAll(" +", " "));

      // Compiling the generated formula shows that it parses, and it names one predicate group and
      // one embedded situation.
      SituationFormula sit = new SituationFormula("Busy", formula);
      assertTrue(sit.lastParserError(), sit.compileFormula());
      assertEquals(1, sit.getPredicateGroupNames().size());
      assertEquals("NT_Process", sit.getPredicateGroupNames().at(0));
      assertEquals(1, sit.getEmbeddedSitNames().size());
      assertEquals("Disk_Low", sit.getEmbeddedSitNames().at(0));
   }

   @Test
   public void expressionPartsCompareByContentAndGiveTheirConnector()
   {
      ExpressionList first = new ExpressionList(1, 1), second = new ExpressionList(2, 2);
      first.addPredicate(name("'notepad'"));
      second.addPredicate(name("'calc'"));
      ExpressionDefinition two = new ExpressionDefinition("Busy"), one = new ExpressionDefinition("Busy");
      two.addExpression(first, "OR");
      two.addExpression(second, "AND");
      one.addExpression(first, "OR");
      // Definitions that differ in their number of lists are unequal in both directions.
      assertFalse(two.equals(one));
      assertFalse(one.equals(two));

      ExpressionPredicate x = new ExpressionPredicate("1", "X > 1", "AND");
      // With no followers, finalConnector is the predicate's own connector.
      assertEquals("AND", x.finalConnector());
      assertFalse(x.equals(new ExpressionPredicate("2", "Y < 2", "AND")));
      // A list with no predicates has an empty connector.
      assertEquals("", new ExpressionList(1).connector());
   }

   @Test
   public void predicateNormalisesTheOperatorAndNamesTheAttribute()
   {
      ExpressionPredicate p = name("'notepad'");
      assertEquals("*EQ", p.oper());
      assertEquals("==", p.visualOperator());
      // The id is the attribute text without the "#'" prefix and closing quote. captionName comes
      // from the server, and with true it is prefixed by the group caption.
      assertEquals("NTPROCESS.PROCNAME", p.id());
      assertEquals("Process_Name", p.captionName());
      assertEquals("NT_Process.Process_Name", p.captionName(true));
      // With these flags the predicate adds *VALUE and the group caption, which is the form used
      // in formulas.
      assertEquals("*VALUE NT_Process.Process_Name *EQ 'notepad'", p.formPredicate(true, true, false, true, true));
      assertEquals("*LE", new ExpressionPredicate("VALUE", "#'NTPROCESS.CPU'", "*LE", "5", "").oper());
      assertEquals("<=", new ExpressionPredicate("VALUE", "#'NTPROCESS.CPU'", "*LE", "5", "").visualOperator());
      // an embedded situation shows TRUE/FALSE
      assertEquals("SIT(Disk_Low) *EQ False",
                   new ExpressionPredicate("SIT", "*SIT*Disk_Low", "*EQ", "N", "").formPredicate(true, true, false, true));
      try {
         // XOR is not among the accepted connectors and throws IllegalArgumentException.
         new ExpressionPredicate("VALUE", "#'NTPROCESS.CPU'", "*LE", "5", "XOR");
         fail("accepted connector XOR");
      } catch (IllegalArgumentException expected) {
      }
   }

   @Test
   public void complexPredicateJoinsItsFollowers()
   {
      ExpressionPredicate p = name("'notepad'");
      p.addExpressionPredicate(new ExpressionPredicate("VALUE", "#'NTPROCESS.CPU'", ">", "50", "OR"));
      p.addExpressionPredicate(name("'calc'"));
      // predicateCount counts the predicate itself plus its two followers.
      assertEquals(3, p.predicateCount());
      assertEquals("OR", p.getPredicate(1).connector());
      // finalConnector is the connector of the last follower, here "AND" from name().
      assertEquals("AND", p.finalConnector());
      // The display form puts the followers after the first predicate in parentheses, while the
      // SQL form lists all three flat.
      assertEquals("(Process_Name *EQ 'notepad' AND (%_Processor_Time *GT 50 OR Process_Name *EQ 'calc'))",
                   p.formPredicate(true, true, false, true));
      assertEquals("VALUE(#'NTPROCESS.PROCNAME') *EQ 'notepad' AND VALUE(#'NTPROCESS.CPU') *GT 50 OR VALUE(#'NTPROCESS.PROCNAME') *EQ 'calc'",
                   p.formSQL());
      try {
         // Valid indexes are 0 to 2 for three predicates.
         p.getPredicate(3);
         fail("index 3 of 3 predicates");
      } catch (IndexOutOfBoundsException expected) {
      }
   }
}
