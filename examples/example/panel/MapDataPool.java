/*
 * Keeps panel values per field name in a Hashtable and creates each field's PanelDataElement on
 * first access through element. Every getter, setter and isModified call on an unseen field
 * therefore adds an entry that starts with whatever a fresh element holds. The bulk setters copy
 * default or initial values into current values for the fields seen so far. isDirty reports
 * whether any stored field's current value differs from its initial one.
 */
package example.panel;

import candle.kjr.panel.PanelDataElement;
import candle.kjr.panel.PanelDataPool;

import com.objectspace.jgl.Array;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;

/**
 * The caller's side of a panel: a PanelDataPool keeping one PanelDataElement
 * (default, current and initial value) per field.
 */
public class MapDataPool implements PanelDataPool
{
   /**
    * Maps field name to PanelDataElement; it only grows, since no method removes an entry.
    */
   private final Hashtable elements = new Hashtable();

   /**
    * Lazy lookup: a miss creates and stores an element backed by a three-slot Array, so callers
    * never get null from here.
    */
   private PanelDataElement element(String field)
   {
      PanelDataElement e = (PanelDataElement) elements.get(field);
      if (e == null)
         elements.put(field, e = new PanelDataElement(new Array(3)));
      return e;
   }

   public Object getDefaultValue(String field) { return element(field).getDefaultValue(); }
   public void setDefaultValue(String field, Object value) { element(field).setDefaultValue(value); }
   public Object getCurrentValue(String field) { return element(field).getCurrentValue(); }
   public void setCurrentValue(String field, Object value) { element(field).setCurrentValue(value); }
   public Object getInitialValue(String field) { return element(field).getInitialValue(); }
   public void setInitialValue(String field, Object value) { element(field).setInitialValue(value); }

   public void setCurrentValuesFromDefault()
   {
      for (Enumeration e = elements.elements(); e.hasMoreElements();) {
         PanelDataElement d = (PanelDataElement) e.nextElement();
         d.setCurrentValue(d.getDefaultValue());
      }
   }

   public void setCurrentValuesFromInitial()
   {
      for (Enumeration e = elements.elements(); e.hasMoreElements();) {
         PanelDataElement d = (PanelDataElement) e.nextElement();
         d.setCurrentValue(d.getInitialValue());
      }
   }

   /**
    * Checks fields in whatever order the Hashtable enumerates them and stops at the first modified
    * one; an empty pool is never dirty.
    */
   public boolean isDirty()
   {
      for (Enumeration e = elements.keys(); e.hasMoreElements();)
         if (isModified((String) e.nextElement()))
            return true;
      return false;
   }

   public boolean isModified(String field)
   {
      // Objects.equals treats two nulls as equal, so a field with neither value set counts as
      // unmodified; reading here also registers the field.
      return !Objects.equals(getCurrentValue(field), getInitialValue(field));
   }
}
