/*
 * Checks how ExpressionPredicate shows an attribute reference by resolving it through a
 * RequestExemplar registered with RequestFactory. Catalogue answers ATTRIBUTE_TYPE for
 * "NTLOGCLDSK.PCFREE" only, with an Attribute whose table, column, caption and enum values the
 * predicate text must then show. The factory is shut down before and after the test, so the
 * exemplar is only present while the test runs.
 */
package candle.fw.model;

import static org.junit.Assert.assertEquals;

import candle.fw.util.ExpressionPredicate;
import candle.fw.util.MethodNotSupportedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExpressionHelperTest
{
   /** Answers ATTRIBUTE_TYPE requests for NTLOGCLDSK.PCFREE. */
   static class Catalogue implements RequestExemplar
   {
      /**
       * Any other request type throws MethodNotSupportedException, so only attribute lookups are
       * served.
       */
      public PBasedRequest makeRequest(String type, int subType, String node, Object object, String group)
      {
         if (!"ATTRIBUTE_TYPE".equals(type))
            throw new MethodNotSupportedException();
         return new PBasedRequest(type, subType, node, object, this, group);
      }
      public PBasedRequest makeRequest(String type, int subType, String node, Object object, String group, PBased owner)
      {
         return makeRequest(type, subType, node, object, group);
      }
      /**
       * For any other object no result is set, which the "#unknown" case relies on.
       */
      public void executeRequest(PBasedRequest request, PBased context) throws RequestException
      {
         if (!"NTLOGCLDSK.PCFREE".equals(request.getObject()))
            return;
         PropertySet def = new PropertySet(), enums = new PropertySet();
         enums.putProperty("1", "Full");
         def.putProperty("-16005", new Long(4));
         def.putProperty("-16002", "NT_Logical_Disk");
         def.putProperty("-16003", "%_Free");
         def.putProperty("-16000", "Logical Disk");
         def.putProperty("-16009", "% Free");
         def.putProperty("-16015", enums);
         // A failure building the Attribute is turned into a RequestException tied to the request.
         try { request.setResult(new Attribute(def)); } catch (InvalidObjException e) { throw new RequestException(request, e.toString()); }
      }
      public void requestDestroyed(PBasedRequest request) { }
      public void requestCopied(PBasedRequest request) { }
   }

   /**
    * Running before and after keeps an exemplar from leaking into or out of other test classes.
    */
   @Before
   @After
   public void shutDown()
   {
      RequestFactory.shutDownRequestFactory();
   }

   @Test
   public void predicatesShowTheCaptionEnumTextAndTableNameOfTheirAttribute()
   {
      RequestFactory.registerExemplar(new Catalogue());
      ExpressionPredicate p = new ExpressionPredicate("VALUE", "#'NTLOGCLDSK.PCFREE'", "*EQ", "1", "");
      // The caption is built from "-16000" and "-16009" joined by a dot.
      assertEquals("Logical Disk.% Free", p.captionName(true));
      // The raw value "1" is shown as "Full", the text mapped to "1" in "-16015".
      assertEquals("#'NTLOGCLDSK.PCFREE' *EQ Full", p.formPredicate(false, false, false, false));
      // The short name is rewritten to table and column from "-16002" and "-16003", quoted and
      // followed by a space.
      assertEquals("#'NT_Logical_Disk.%_Free' ", p.valueTranslate("#NTLOGCLDSK.PCFREE"));
      // A name the catalogue does not know loses its "#" and is returned as-is with a trailing
      // space.
      assertEquals("unknown ", p.valueTranslate("#unknown"));
   }
}
