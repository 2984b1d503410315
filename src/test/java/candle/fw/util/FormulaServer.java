/*
 * Answers ATTRIBUTE_TYPE and SITUATION requests from two tables that the tests fill, returning an
 * Attribute or a PBasedModel as the result, and null for anything else. Each request is answered
 * synchronously inside executeRequest through setResult, and no observer is called. Because the
 * factory hands requests to this exemplar, the formula classes under test get their attribute
 * captions, affinities and embedded situation formulas from here.
 */
package candle.fw.util;

import candle.fw.model.Attribute;
import candle.fw.model.PBased;
import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedRequest;
import candle.fw.model.RequestExemplar;

import java.util.Hashtable;

/**
 * Answers the requests the formula classes make, as the portal server would: ATTRIBUTE_TYPE
 * (an attribute with a caption and an affinity) and SITUATION (a situation with a formula and an affinity).
 */
class FormulaServer implements RequestExemplar
{
   /**
    * Tests fill both tables before the server is registered.
    */
   final Hashtable<String, String[]> attributes = new Hashtable<>(); // id -> {group caption, attribute caption, affinity}
   final Hashtable<String, String[]> situations = new Hashtable<>(); // name -> {formula, affinity}

   public PBasedRequest makeRequest(String type, int subType, String node, Object object, String group)
   {
      // The exemplar passes itself into the request, so the request's execution comes back to this
      // object.
      return new PBasedRequest(type, subType, node, object, this, group);
   }

   public PBasedRequest makeRequest(String type, int subType, String node, Object object, String group, PBased owner)
   {
      // The owner is ignored, so these requests carry no constraints from it.
      return makeRequest(type, subType, node, object, group);
   }

   public void executeRequest(PBasedRequest request, PBased context)
   {
      // The request object is the lookup key; a null object becomes "null" and so matches no
      // entry.
      String name = String.valueOf(request.getObject());
      Object result = null;
      if (request.getRequestType().equals("ATTRIBUTE_TYPE") && attributes.containsKey(name)) {
         String[] a = attributes.get(name);
         Attribute attr = new Attribute();
         attr.putProperty("-1020", name);
         // The id is split at its first '.', so "NTPROCESS.CPU" gives "NTPROCESS" and "CPU". An id
         // with no '.' would make substring throw, so every key in the table has one.
         attr.putProperty("-16002", name.substring(0, name.indexOf('.')));
         attr.putProperty("-16003", name.substring(name.indexOf('.') + 1));
         attr.putProperty("-16000", a[0]);
         attr.putProperty("-16009", a[1]);
         attr.putProperty("-16004", a[2]);
         result = attr;
      } else if (request.getRequestType().equals("SITUATION") && situations.containsKey(name)) {
         PBasedModel sit = new PBasedModel(name, name);
         // The formula and the affinity are stored on the situation model.
         sit.putProperty("-17007a", situations.get(name)[0]);
         sit.putProperty("-1032", situations.get(name)[1]);
         result = sit;
      }
      // When nothing matches, the result is set to null.
      request.setResult(result);
   }

   public void requestDestroyed(PBasedRequest request)
   {
   }

   public void requestCopied(PBasedRequest request)
   {
   }
}
