package candle.kjr.swing;

import candle.kjr.JR_Globals;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;
import com.objectspace.jgl.predicates.LessString;

import java.util.Enumeration;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Provides a model containing and ordered set of elements.  
 */
public class OrderedModel extends AbstractListModel
    implements ListDataListener
{         
    public static final String IBMCopyright = JR_Globals.IBMCopyright;
    
    /**
     * Constructor that orders elements as strings.
     */
    public OrderedModel() 
        { set = new OrderedSet(new LessString()); } 
    
    /**
     * Constructor that accepts the ordering predicate.
     */
    public OrderedModel(BinaryPredicate p) 
        { set = new OrderedSet(p); }
    
    /**
     * Constructor that accepts the ordering predicate and whether
     * duplicates are allowed.
     */
    public OrderedModel(BinaryPredicate p, boolean allowDuplicates) 
        { set = new OrderedSet(p, allowDuplicates); }
    
    /**
     * Returns the live set. Changes made through it, like add, remove and clear, fire no list
     * events; call setChanged afterwards.
     */
    public OrderedSet getSet() { return set; }
    
    public int getSize() { return set.size(); }
    
    /**
     * An empty set or an index outside 0 to size - 1 gives null instead of an exception.
     */
    public Object getElementAt(int index) 
    {
        if (set != null && set.size() > 0) 
        {
            OrderedSetIterator i = set.begin();
            
            // Reads the element index positions after the start of the set.
            return ((index >= 0 && index < set.size())
                ? i.get(index) : null);
        }
        
        return null;
    }
    
    /**
     * Removes the element at the given position, if there is one.
     */
    public void removeElementAt(int index) 
    { 
        // Removes by value, through remove, using the set's own matching of equal elements.
        Object o = getElementAt(index);
        
        if (o != null) 
            remove(o);
    }
    
    /**
     * These listener methods do nothing, so registering this model as a listener has no effect.
     */
    public void contentsChanged(ListDataEvent e) { }
    public void intervalAdded(ListDataEvent e) { }
    public void intervalRemoved(ListDataEvent e) { }
    
    public Enumeration elements() { return set.elements(); }
    
    /**
     * Fires no event. Views update only after setChanged.
     */
    public void add(Object o) 
    {
        set.add(o);
    }
    
    public void remove(Object o) 
    { 
        set.remove(o);
    }
    
    public Object find(Object key) 
    {
        OrderedSetIterator iter = set.find(key);
        
        return (iter != null ? iter.get() : null);
    }
    
    /**
     * Retrieve the object specified by the given 'key' element.
     */
    public Object get(Object key) { return set.get(key); }
    
    public void clear() { set.clear(); }
    
    /**
     * This method needs to be called after someone makes changes to the
     * model's contents.
     */
    public void setChanged() { fireContentsChanged(this, 0, set.size() - 1); }
    
    /**
     * The ordered elements backing this model.
     */
    private OrderedSet set;
}
