package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.MethodNotSupportedException;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Sequence;
import com.objectspace.jgl.UnaryPredicate;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

/**
Provides the interface and some of the implementation code to represent a
PBasedContainer containing sequenced model objects with listener support.
*/

public abstract class PBasedSequence extends PBasedContainer implements Sequence
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = null;
  static
  {
    unit = new Unit("PBasedSequence", "candle.fw.model", "1.4");
  }
  /**
  No sort order.
  */
  public static final int UNSORTED = 0;
  /**
  Ascending sort order.
  */
  public static final int ASCENDING = 1;
  /**
  Descending sort order.
  */
  public static final int DESCENDING = 2;

  /**
  The listener dispatcher managing this container's registered listeners.
  */
  protected transient PBasedSequenceListenerDispatcher listeners;

  private static final long serialVersionUID = 262144L;

  /**
  Constructs PBasedSequence.

  @param na the name to assign to the object being created.
  */

  protected PBasedSequence(String na)
  {
    super(na);
  }
  /**
  Constructs PBasedSequence.

  @param initialCapacity The initial number of elements possibly stored.
  @param na the name to assign to the object being created.
  */
  protected PBasedSequence(Object initialCapacity,String na){
    super(initialCapacity,na);
  }
   /**
 Constructs PBasedSequence.

 @param initialCapacity The initial number of elements possibly stored.
 @param na the name to assign to the object being created.
 @param ty the type to assign to the object being created.
  */
  protected PBasedSequence(Object initialCapacity,String na,String ty)
  {
    super(initialCapacity,na,ty);
  }
   /**
  Constructs a PBasedSequence.
  */
  protected PBasedSequence()
  {

  }

  /**
  Constructs a deep copy of the given PBasedSequence.
  */
  protected PBasedSequence(PBasedSequence s)
  {
    copy(s, true);
  }

   /**
   Constructs a copy or shallow copy of the given PBasedSequence.

   @param s - PBasedSequence object to copy.
   @param isDeep true if a deep copy is required, otherwise one level verus n levels.
  */
  protected PBasedSequence(PBasedSequence s, boolean isDeep)
  {
    copy(s, isDeep);
  }

  /**
  Returns the element in this container having the specified index.

  @param i the index of the element to return ( 0..(size - 1) , the valid
  range ).
  */
  public Object at(int i)
  {
    return ((Sequence)getContainer()).at(i);
  }
  /**
  Returns the last element in this container.
  */
  public Object back()
  {
    return ((Sequence)getContainer()).back();
  }
  /**
  Returns the first element in this container.
  */
  public Object front()
  {
    return ((Sequence)getContainer()).front();
  }
  /**
  Adds the given element to the front of this container. Automatically
  increases the capacity of the container as necessary to contain the given
  element.<p>

  The elements in this container are subsequently moved up to retain sequential
  indexing.<p>

  @param e - The element to add to the front of this container.
  @exception NullPointerException If the given object is null.
  */
  public void pushFront(Object e)
  {
    if (e != null)
    {
      ((Sequence)getContainer()).pushFront(e);
      notifyForAdd(e, 0);
    }
    else
      throw new NullPointerException();
  }
  /**
  Adds the given element to the back of this container. Automatically increases
  the capacity of the container as necessary to contain the given element.

  @param e - The element to add to the back of this container.
  @exception NullPointerException If the given object is null.
  */
  public void pushBack(Object e)
  {
    if (e != null)
    {
      ((Sequence)getContainer()).pushBack(e);
      notifyForAdd(e, size() - 1);
    }
    else
      throw new NullPointerException();
  }
  /**
  Indexably sets the specified element in the container to the specified object,
  inserting the specified object if the element does not currently exist.
  Automatically increases the capacity of this container as necessary to store
  the object at the given index.

  @param i the index at which to replace the object.
  @param e the object to set into the container.
  @exception NullPointerException If the given object is null.
  */
  public void put(int i, Object e)
  {
    if (e != null)
    {
      Object oldElement = at(i);
      ((Sequence)getContainer()).put(i, e);
      if (oldElement == null)
      {
	notifyForAdd(e, i);
      }
      else
      {
	notifyForReplace(oldElement, e, i);
      }
    }
    else
      throw new NullPointerException();
  }

   /**
  Adds the given element to this container. Automatically increases the capacity
  of the container as necessary to contain the given element.

  @param e - The element to add to this container.
  @exception NullPointerException If the given object is null.
  */
  public Object add(Object e)
  {
    pushBack(e);
    return this;
  }
   /**
  Inserts the given element at the given index into this container. Automatically
  increases the capacity of the container as necessary to contain the given
  element.<p>

  The elements in this container are subsequently moved up to retain sequential
  indexing.<p>

  @param e - The element to insert into this container.
  @param i - The position in the container at which to insert the element. The
             valid range is 0..(size - 1).
  @exception NullPointerException If the given object is null.
  */
  public abstract void insert(int i, Object e);

  /**
  Removes the element at the front of this container.<p>

  The elements in this container are subsequently moved down to retain
  sequential indexing.<p>
  */
  public Object popFront()
  {
    Object o = ((Sequence)getContainer()).popFront();
    notifyForRemove(o, 0);
    return o;
  }

  /**
  Removes the element at the back of this container.
  */
  public Object popBack()
  {
    Object o = ((Sequence)getContainer()).popBack();
    notifyForRemove(o, size());
    return o;
  }

  /**
   Removes all elements in this container that match the given BaseModel.<p>

   The elements in this container are subsequently moved down to retain
   sequential indexing.<p>

   @param e - The element to remove from this container.
   @exception NullPointerException - if the given object is null.
   @return The number of elements removed.
  */
  public int remove(Object e)
  {
    if (e != null)
    {
      int numRemoved = 0;
      if (size() > 0)
      {
	if (listeners != null && listeners.listenerCount() > 0)
	{
	  Vector v = remove((PBasedContainer.Iterator)start(), (PBasedContainer.Iterator)finish(), e, size());
	  numRemoved = v.size();
	}
	else
	{
	  numRemoved = ((Sequence)getContainer()).remove(e);
	}
      }
      return numRemoved;
    }
    else
      throw new NullPointerException();
  }

  /**
   Removes a given number of elements in this container that match the given
   BaseModel.<p>

   The elements in this container are subsequently moved down to retain
   sequential indexing.<p>

   @param e - The BaseModel object to remove from this container.
   @param count - number of matching entries to remove.
   @exception NullPointerException - if the given object is null.
   @return The number of elements removed.
  */
  public int remove(Object e, int count)
  {
    if (e != null)
    {
      int numRemoved = 0;
      if (count > 0 && size() > 0)
      {
	if (listeners != null && listeners.listenerCount() > 0)
	{
	  Vector v = remove((PBasedContainer.Iterator)start(), (PBasedContainer.Iterator)finish(), e, count);
	  numRemoved = v.size();
	}
	else
	{
	  numRemoved = ((Sequence)getContainer()).remove(e, count);
	}
      }
      return numRemoved;
    }
    else
      throw new NullPointerException();
  }

  /**
  Removes all elements in this container within the given indices that match
  the given BaseModel.<p>

  The elements in this container are subsequently moved down to retain
  sequential indexing.<p>

  @param firstIndex the first index of the elements to remove.
  @param lastIndex the last index of the elements to remove.
  @param e - The BaseModel object to remove from this container.
  @exception NullPointerException - if the given object is null.
  @return The number of elements removed.
  */
  public int remove(int firstIndex, int lastIndex, Object e)
  {
    if (e != null)
    {
      int numRemoved = 0;
      if (size() > 0)
      {
	if (listeners != null && listeners.listenerCount() > 0)
	{
	  PBasedContainer.Iterator first = (PBasedContainer.Iterator)start();
	  first.advance(firstIndex);
	  PBasedContainer.Iterator last = (PBasedContainer.Iterator)start();
	  last.advance(lastIndex + 1);
	  Vector v = remove(first, last, e, size());
	  numRemoved = v.size();
	}
	else
	{
	  numRemoved = ((Sequence)getContainer()).remove(firstIndex, lastIndex, e);
	}
      }
      return numRemoved;
    }
    else
      throw new NullPointerException();
  }

  /**
  Removes an element from the container which matches the object at the
  current position of the given enumeration.<p>

  @param e - Enumeration of the object to remove from the container.
  @exception IllegalArgumentException - if the enumeration's object is not a
  PBasedContainer.Iterator
  @exception NullPointerException if the given object is null.
  @return The removed object.
  Note: The derivative implementations of remove() provide a more efficient
  means to remove by value, however, this method will be efficient if you have
  established a set of enumerations to walk such as in a subrange.
  */
  public Object remove(Enumeration e)
  {
    if (e != null)
    {
      if (e instanceof PBasedContainer.Iterator)
      {
	int index = ((PBasedContainer.Iterator)e).index();
	Object o = ((Sequence)getContainer()).remove(((PBasedContainer.Iterator)e).iter);
	notifyForRemove(o, index);
	return o;
      }
      else
	throw new IllegalArgumentException("Enumeration argument not a PBasedContainer.Iterator");
    }
    else
      throw new NullPointerException();
  }

  /**
  Removes elements from the container based on the current position of the
  given enumerations. To remove an element at a specific index, the enumeration
  must be a PBasedContainer.Iterator.
  <p>

  The elements in the list are subsequently moved down to retain
  sequential indexing.<p>

  @param first The first element to remove.
  @param last The last element to remove.
  @return The count of objects removed.

  @exception NullPointerException if either argument is null.
  @exception IllegalArgumentException if either enumeration's object is not a
  PBasedContainer.Iterator
  */
  public int remove(Enumeration first, Enumeration last)
  {
    if (first != null && last != null)
    {
      int numRemoved = 0;
      if (size() > 0)
      {
	if (!(first instanceof PBasedContainer.Iterator) || !(last instanceof PBasedContainer.Iterator))
	  throw new IllegalArgumentException("Enumeration argument not a PBasedContainer.Iterator");

	if (listeners != null && listeners.listenerCount() > 0)
	{
	  Vector v = remove((PBasedContainer.Iterator)first, (PBasedContainer.Iterator)last, null, size());
	  numRemoved = v.size();
	}
	else
	{
	  numRemoved = ((Sequence)getContainer()).remove(((PBasedContainer.Iterator)first).iter, ((PBasedContainer.Iterator)last).iter);
	}
      }
      return numRemoved;
    }
    else
      throw new NullPointerException();
  }

  /**
  Replaces equal elements of this container with a new value. The number of
  replaced elements is returned.<p>

  @param oldVal the key element to replace.
  @param newVal The element to replace with.
  @return The number of replaced elements.
  @exception NullPointerException if either value is null.
  */
  public int replace(Object oldVal, Object newVal)
  {
    if (oldVal != null && newVal != null)
    {
      int numReplaced = 0;
      if (size() > 0)
      {
	if (listeners != null && listeners.listenerCount() > 0)
	{
	  Vector v = replace((PBasedContainer.Iterator)start(), (PBasedContainer.Iterator)finish(), oldVal, newVal);
	  numReplaced = v.size();
	}
	else
	{
	  numReplaced = ((Sequence)getContainer()).replace(oldVal, newVal);
	}
      }
      return numReplaced;
    }
    else
      throw new NullPointerException();
  }

  /**
  Replaces equal elements with the index range of this container with a new value.
  Returns the number of replaced elements.
  <p>
  @param first the first index in a contiguous sequence of elements.
  @param last the last index in a contiguous sequence of elements.
  @param oldVal the key element to replace.
  @param newVal The element to replace with.
  @exception NullPointerException if either value is null.
  @return The number of replaced elements.
  */
  public int replace(int first, int last, Object oldVal, Object newVal)
  {
    if (oldVal != null && newVal != null)
    {
      int numReplaced = 0;
      if (size() > 0)
      {
	if (listeners != null && listeners.listenerCount() > 0)
	{
	  PBasedContainer.Iterator fIter = (PBasedContainer.Iterator)start();
	  fIter.advance(first);
	  PBasedContainer.Iterator lIter = (PBasedContainer.Iterator)start();
	  lIter.advance(last + 1);
	  Vector v = replace(fIter, lIter, oldVal, newVal);
	  numReplaced = v.size();
	}
	else
	{
	  numReplaced = ((Sequence)getContainer()).replace(first, last, oldVal, newVal);
	}
      }
      return numReplaced;
    }
    else
      throw new NullPointerException();
  }

  /**
  Returns the number of matches for the given object.
  @exception NullPointerException if the given value is null.
  */
  public int count(Object e)
  {
    if (e != null)
    {
      return ((Sequence)getContainer()).count(e);
    }
    else
      throw new NullPointerException();
  }

  /**
   Returns the number of matches for the given object in the index range.
   @exception NullPointerException if the given value is null.
   */
   public int count(int firstIndex, int lastIndex, Object e)
   {
     if (e != null)
     {
       return ((Sequence)getContainer()).count(firstIndex, lastIndex, e);
     }
     else
       throw new NullPointerException();
   }

  /**
  Returns true if this container has at least one equal value for the given
  object; false otherwise.
  @exception NullPointerException if the given value is null.
  */
  public boolean contains(Object e)
  {
    if (e != null)
    {
      return ((Sequence)getContainer()).contains(e);
    }
    else
      throw new NullPointerException();
  }

  /**
  Returns the first index in the container of a matching element for the given
  object.
  @exception NullPointerException if the given value is null.
  */
  public int indexOf(Object e)
  {
    if (e != null)
    {
      return ((Sequence)getContainer()).indexOf(e);
    }
    else
      throw new NullPointerException();
  }
  /**
  Returns the first index in the container of a matching element in the index
  range.
  @exception NullPointerException if the given value is null.
  */
  public int indexOf(int first, int last, Object e)
  {
    if (e != null)
    {
      return ((Sequence)getContainer()).indexOf(first, last, e);
    }
    else
      throw new NullPointerException();
  }

   /**
   Returns the index of the PBased.

   @param e PBased object whose index should be returned.
   @return The index of the PBased, defaults to -1 if not found or list is empty.
  */
  public int indexOf(PBased e)
  {
    if (e == null)
      throw new IllegalArgumentException();
    int pos = -1, index = 0;
    UnaryPredicate mI = new PBasedMatchPredicate(e);
    Enumeration elements = elements();
    while (elements.hasMoreElements())
    {
      if (mI.execute(elements.nextElement()) == true)
      {
	pos = index;
	break;
      }
      index++;
    }
    return pos;
  }

  /**
  This method is called to indicate that this Listener has registered to be
  notified of changes to the container occurring from any source.

  @param listener A reference to the PBased to be notified of changes to the
  list.
  */
  public void addPBasedSequenceListener(PBasedSequence.Listener listener)
  {
    if (listeners == null)
      listeners = new PBasedSequenceListenerDispatcher();
    listeners.addListener(listener);
  }

  /**
  This method is called to indicate that this Listener has registered to be
  notified of changes to the container occurring from any source with a key
  object match criteria.

  @param listener A reference to the PBased to be notified of changes to the
  list.
  @param key The object to match
  */
  public void addPBasedSequenceListener(PBasedSequence.Listener listener, Object key)
  {
    if (listeners == null)
      listeners = new PBasedSequenceListenerDispatcher();
    listeners.addListener(listener, key);
  }

  /**
  This method is called to indicate that this Listener has registered to be
  notified of changes to the container occurring from any source with a
  predicate match criteria.

  @param listener A reference to the PBased to be notified of changes to the
  list.
  @param p The unary predicate to match interested object(s)
  */
  public void addPBasedSequenceListener(PBasedSequence.Listener listener, UnaryPredicate p)
  {
    if (listeners == null)
      listeners = new PBasedSequenceListenerDispatcher();
    listeners.addListener(listener, p);
  }

  /**
  This method is called to indicate that this Listener has registered to be
  notified of changes to the container occurring from any source with a
  predicate match criteria having a current context object.

  @param listener A reference to the PBased to be notified of changes to the
  list.
  @param context Provides the context for the interested object in which to
  supply the predicate with (on the right hand side of the execute() call).
  @param p The unary predicate to match interested object(s)
  */
  public void addPBasedSequenceListener(PBasedSequence.Listener listener, Object context, UnaryPredicate p)
  {
    if (listeners == null)
      listeners = new PBasedSequenceListenerDispatcher();
    listeners.addListener(listener, context, p);
  }

  /**
  This method is called to remove a registered Listener from further notification of
  changes to the container occurring from any source.

  @param listener A reference to the PBased to be removed as the registered listener.
  */
  public void removePBasedSequenceListener(PBasedSequence.Listener listener)
  {
    if (listeners != null)
      listeners.removeListener(listener);
  }

  /**
  This method is called to temporarily suspend Listener events to registered listeners from user
  editing activities or number crunching operations. There is no state
  maintained of missed notifications.
  */
  public void suspendListenerNotification()
  {
    if (listeners != null)
      listeners.suspend();
  }

  /**
  This method supports the ability to resume notification of events to registered
  listeners. This method may be used if the client needs to perform preprocessing
  operations that might alter the list's contents before resuming listener
  notification NOTE: the use of suspendListenerNotification() is recommended
  to minimize number crunching done when notifying your listeners of changes
  against the list in which you are actually interested and repetetive
  recalculation against intermediate transient values.
  */
  public void resumeListenerNotification()
  {
    if (listeners != null)
      listeners.resume();
  }
/**
Remove elements from the container.  If the key argument is null, every element
in the range is removed until the number remaining reaches zero.
*/
private Vector remove(PBasedContainer.Iterator first, PBasedContainer.Iterator last, Object key, int remaining)
{
  if (last.index() == size())
    // Normal end of container case where last is actually size - 1
    validateRange(first.index(), last.index() - 1);
  else
    // Range ends before the end of the container
    validateRange(first.index(), last.index());

  Vector v = new Vector(), indices = new Vector();
  // Walk through the range(s) adding to Vector and removing from the container.
  while (first.hasMoreElements() && !first.equals(last) && remaining > 0)
  {
    Object e = first.get();
    if ((key == null) || e.equals(key))
    {
      v.addElement(e);
      // Insert the object index corresponding to the object added to the vector
      // and remove it from the container.
      indices.addElement(new Integer(first.index()));
      ((Sequence)getContainer()).remove(first.iter);
      last.retreat();
      remaining--;
    }
    else
      first.advance();
  }

  int removed = v.size();
  if (removed > 0)
  {
    if (removed == 1)
      notifyForRemove(v.elementAt(0), ((Integer)indices.elementAt(0)).intValue());
    else
      notifyForRemove(v, indices);
  }

  return v;
}

/**
Replace elements at the iterator positions for the range given.
*/
private Vector replace(PBasedContainer.Iterator first, PBasedContainer.Iterator last, Object oldKey, Object newVal)
{
  if (last.index() == size())
    // Normal end of container case where last is actually size - 1
    validateRange(first.index(), last.index() - 1);
  else
    // Range ends before the end of the container
    validateRange(first.index(), last.index());

  Vector v = new Vector(), indices = new Vector();
  // Walk through the range(s) replacing matching elements and recording them.
  while (first.hasMoreElements() && !first.equals(last))
  {
    PBased e = (PBased)first.get();
    if (e.equals(oldKey))
    {
      first.put(newVal);
      // Insert the replaced objects
      v.addElement(e);
      indices.addElement(new Integer(first.index()));
      first.advance();
    }
    else
      first.advance();
  }

  int replaced = v.size();
  if (replaced > 0)
  {
    if (replaced == 1)
      notifyForReplace(v.elementAt(0), newVal, ((Integer)indices.elementAt(0)).intValue());
    else
      notifyForReplace(v, newVal, indices);
  }

  return v;
}

  /**
  Sorts all elements in this container using the given comparison function.
  */
  public void sort(BinaryPredicate pred)
  {
    Sorting.sort((Sequence)getContainer(), pred);
  }
  /**
  Not supported.
  */
  public void sort(Object start, BinaryPredicate pred)
  {
    throw new MethodNotSupportedException();
  }
  /**
  Not supported.
  */
  public void sort(Object start, int direction)
  {
    throw new MethodNotSupportedException();
  }

  /**
  This method is used to notify interested parties of addition of a element to this
  container.

  @param e The element added to the container.
  @param i index of the element added.
  */
  private void notifyForAdd(Object e, int i)
  {
    if (listeners != null && listeners.listenerCount() > 0)
    {
      PropertySet ps = new PropertySet(2);
      ps.putProperty("-15000", e);
      ps.putProperty("-15020", new Integer(i));
      PBasedEvent e1 = new PBasedEvent(this, ps);
      listeners.elementAdded(e1);
    }
  }
  /**
  This method is used to notify interested parties of removal of single elements
  from this container.

  @param e The removed element.
  @param i The index of the element.
  */
  private void notifyForRemove(Object e, int i)
  {
    if (listeners != null && listeners.listenerCount() > 0)
    {
      PropertySet ps = new PropertySet(2);
      ps.putProperty("-15000", e);
      ps.putProperty("-15020", new Integer(i));
      PBasedEvent e1 = new PBasedEvent(this, ps);
      listeners.elementRemoved(e1);
    }
  }
  /**
  This method is used to notify interested parties of removal of elements from
  this container.

  @param v The removed elements.
  @param indices an integer object describing the indices of removed elements
  for each element in the object vector.
  */
  private void notifyForRemove(Vector v, Vector indices)
  {
    if (listeners != null && listeners.listenerCount() > 0)
    {
      PropertySet ps = new PropertySet(2);
      ps.putProperty("-15000", v);
      ps.putProperty("-15020", indices);
      PBasedEvent e1 = new PBasedEvent(this, ps);
      listeners.elementsRemoved(e1);
    }
  }
  /**
  This method is used to notify interested parties of replacement of an element
  in this container.

  @param old - The old element replace.
  @param e - The elements which replaced them.
  @param i - index of the replacement element.
  */
  private void notifyForReplace(Object old, Object e, int i)
  {
    if (listeners != null && listeners.listenerCount() > 0)
    {
      PropertySet ps = new PropertySet(3);
      ps.putProperty("-15010", old);
      ps.putProperty("-15000", e);
      ps.putProperty("-15020", i);
      PBasedEvent e1 = new PBasedEvent(this, ps);
      listeners.elementReplaced(e1);
    }
  }
  /**
  This method is used to notify interested parties of replacement of the given
  elements with a given value.

  @param olds - The olds replace.
  @param e - The elements which replaced them.
  @param indices - The indices of the replacements elements.
  */
  private void notifyForReplace(Vector olds, Object e, Vector indices)
  {
    if (listeners != null && listeners.listenerCount() > 0)
    {
      PropertySet ps = new PropertySet(3);
      ps.putProperty("-15010", olds);
      ps.putProperty("-15000", e);
      ps.putProperty("-15020", indices);
      PBasedEvent e1 = new PBasedEvent(this, ps);
      listeners.elementsReplaced(e1);
    }
  }
  /**
  * Constructs and throws IllegalArgument or Index Out Of Bounds Exception
  * for an iterator range.
  */
  private void validateRange(int first, int last)
  {
    if (last < first)
      throw new IllegalArgumentException("Ending index less than starting index");

    int size = size();
    if ((first < 0) || (first >= size))
      throw new IndexOutOfBoundsException("Attempt to access index " + first +
      " when valid range is 0.." + (size - 1));
    if ((last < 0) || (last >= size))
      throw new IndexOutOfBoundsException("Attempt to access index " + last +
      " when valid range is 0.." + (size - 1));
  }
   public static interface Notifier extends BaseNotifier
  {
    /**
    Adds this listener to the list of listeners. This listener will receive
    events for all adds, removals, and replacements.

    @param listener the listener to add.
    */
    void addPBasedSequenceListener(PBasedSequence.Listener listener);
    /**
    Adds this listener to the list of listeners. This listener will receive
    events for all adds, removals, and replacements for the given key object.

    @param listener the listener to add.
    @param key Object providing an equality criteria.
    */
    void addPBasedSequenceListener(PBasedSequence.Listener listener, Object key);
    /**
    Adds this listener to the list of listeners. This listener will receive
    events for all adds, removals, and replacements for the given predicate.

    @param listener the listener to add.
    @param pred UnaryPredicate providing an matching criteria.
    */
    void addPBasedSequenceListener(PBasedSequence.Listener listener, UnaryPredicate pred);
    /**
    Adds this listener to the list of listeners. This listener will receive
    events for all adds, removals, and replacements for the given predicate and
    context.

    @param listener the listener to add.
    @param context Object context providing an execute criteria for the predicate.
    @param pred UnaryPredicate providing an matching criteria.
    */
    void addPBasedSequenceListener(PBasedSequence.Listener listener, Object context, UnaryPredicate pred);
    /**
    Removes this listener from the list of listeners.

    @param listener the listener to remove.
    */
    void removePBasedSequenceListener(PBasedSequence.Listener listener);
  }
  /**
  A container of elements with a sequential index by which a user can access
  the elements.<p>

  Note: This is the listener which is attached at the model container level for
  implementation.
  */
  public static interface Listener extends EventListener
  {
    /**
    Called when a single element is added to this container.

    @param e Event object describing the list change results.
    */
    void elementAdded(PBasedEvent e);
    /**
    Called when a one or more elements are added to this container.

    @param e Event object describing the list change results.
    */
    void elementsAdded(PBasedEvent e);
    /**
    Called when this event is notified indicating that an object has been removed
    from the container.

    @param e Event object describing the list's change results.
    */
    void elementRemoved(PBasedEvent e);
    /**
    Called when this event is notified indicating that one or more elements are
    removed from the container.

    @param e Event object describing the list's change results.
    */
    void elementsRemoved(PBasedEvent e);
    /**
    Called when this event is notified indicating that an object has been replaced
    in the container.

    @param e Event object describing the list's change results.
    */
    void elementReplaced(PBasedEvent e);
    /**
    Called when this event is notified indicating that one or more elements are
    replaced in the container.

    @param e Event object describing the list's change results.
    */
    void elementsReplaced(PBasedEvent e);
  }
}
