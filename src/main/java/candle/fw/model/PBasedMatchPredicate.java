package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.NamedAttributeHelper;

import com.objectspace.jgl.UnaryPredicate;

import java.util.Enumeration;

/**
 * <tt>PBasedMatchPredicate</tt> is a predicate used to compare the content of
 * two <tt>PBased</tt> objects property by property.
 * <br>The controlling object is the <tt>PBased</tt> object against which all
 * <tt>PBased</tt> objects presented will be compared.
 * <br>A property set which indicates the properties of immediate interest may
 * be provided.
 */
public class PBasedMatchPredicate implements UnaryPredicate
{
   public static final String copyright =
	  FW_Globals.IBMCopyright;


   /**
    * When compareSet and propertyList are both null, every PBased object matches.
    */
   protected PBased compareSet;
   protected String[] propertyList;


/**
 * Constructs a <tt>PBasedMatchPredicate</tt> which takes all input
 * <tt>PBased</tt> objects as matches.
 */
public PBasedMatchPredicate()
{
}


/**
 * Constructs a <tt>PBasedMatchPredicate</tt> which uses the input object as
 * the controlling <tt>PBased</tt> object.
 * @param pbased input <tt>PBased</tt> object.
 * @exception IllegalArgumentException if property set is empty
 */
public PBasedMatchPredicate(PBased pbased)
{
   // A null pbased is accepted and leaves a predicate that matches everything. One without
   // properties is rejected by setCompareSet().
   propertyList = null;
   setCompareSet(pbased);
}


/**
 * Constructs a <tt>PBasedMatchPredicate</tt> which uses the input
 * <tt>PBased</tt> object and property list to define the match.
 * @param pbased input <tt>PBased</tt> object.
 * @param propertyList array of property names of immediate interet.
 */
public PBasedMatchPredicate(PBased pbased, String[] propertyList)
{
   // At least one input is required. An empty array is treated as no list. A pbased without
   // properties is ignored when a list is given, and rejected otherwise.
   if (pbased != null || propertyList != null)
   {
	  if (propertyList != null && propertyList.length > 0)
		 this.propertyList = propertyList;
	  else
		 this.propertyList = null;
	  compareSet = null;
	  if (pbased != null)
	  {
		 if (pbased.propertyCount() > 0)
			compareSet = pbased;
		 else
		 if (this.propertyList == null)
			throw new java.lang.IllegalArgumentException();
	  }
	  
   }
   else
	  throw new java.lang.NullPointerException();
}


/**
 * Sets the controlling <tt>PBased</tt> object.
 * <br>The current controlling <tt>PBased</tt> object, if any, is removed.
 * @param pbased
 * @exception IllegalArgumentException if property set is empty
 */
public void setCompareSet(PBased pbased)
{
   if (pbased != null)
   {
	  if (pbased.propertyCount() > 0)
		 compareSet = pbased;
	  else
		 throw new java.lang.IllegalArgumentException();
   }
   else
	  compareSet = null;
}


/**
 * Sets the property list.
 * <br>The current property list, if any, is removed.
 * @param propertyList
 * @exception IllegalArgumentException if property set is empty
 */
public void setPropertyList(String[] propertyList)
{
   // Unlike the constructor, this method rejects an empty array instead of treating it as null.
   if (propertyList != null)
   {
	  if (propertyList.length > 0)
		 this.propertyList = propertyList;
	  else
		 throw new java.lang.IllegalArgumentException();
   }
   else
	  this.propertyList = null;
}


/**
 *
 * @param object input object which must be of type <tt>PBased</tt>.
 * @return true if <code>object</code> argument matches the controlling
 * <tt>PBased</tt> object. The elements of <code>object</code> must match
 * the elements of the current controlling <tt>PBased</tt> object exactly.
 * @exception NullPointerException if input object is null.
 */
public boolean execute(Object object)
{
   boolean match = true;

   if (object != null)
   {
	  // The controlling object always matches itself.
	  if (compareSet == object)
		 match = true;
	  else
	  if (object instanceof PBased)
	  {
		 PBased pbased = (PBased)object;

		 if (propertyList != null)
		 {
			// Every listed name must exist on the candidate. The values of these properties are
			// not compared.
			for (int i = 0; i < propertyList.length && match; i++)
			   match = pbased.containsProperty(propertyList[i]);
		 }
		 if (match)
		 {
			if (compareSet != null)
			{
			   // The candidate needs at least as many properties as the controlling object. For
			   // example, a candidate with 2 properties fails against one with 3 before any values
			   // are compared.
			   if (pbased.propertyCount() > 0 &&
				   pbased.propertyCount() >= compareSet.propertyCount())
			   {
				  for (Enumeration e = compareSet.propertyElements();
					   e.hasMoreElements() && match;)
				  {
					 PropertyElement element = (PropertyElement)e.nextElement();
					 Object value = pbased.getProperty(element.getName());
					 // Only the candidate's String values go through resolveText(). Controlling
					 // values are compared as stored, and the candidate's value is the receiver of
					 // equals().
					 if (value instanceof String)
						value = NamedAttributeHelper.resolveText(
							(String)value);
					 if (value != null)
						match = value.equals(element.getValue());
					 else
						match = false;
				  }
			   }
			   else
				  match = false;
			}
		 }
	  }
	  else
		 match = false;
   }
   else
	  throw new java.lang.NullPointerException();

   return match;
}
}
