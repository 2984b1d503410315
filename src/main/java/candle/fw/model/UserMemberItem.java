/*
 * Represents a user or user group as a property-based model entry. Its id, name, description and
 * an image tag are kept in numbered properties, and callers can attach an optional tree of
 * contents. The constructor classifies the entry from its id, and the nested predicate orders
 * entries by id.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.BinaryPredicate;

import javax.swing.tree.DefaultMutableTreeNode;

public class UserMemberItem extends PBasedModel
{
    private static final String IBMCopyright = FW_Globals.IBMCopyright;
    private static Unit unit = null;
    
    static
    {
        unit = new Unit("UserMemberItem","candle.fw.model","1.0");
    }
    
    private DefaultMutableTreeNode contents = null;
    
    public UserMemberItem(String id, String name, String description)
    {
        super(id,"",name);
        putProperty("-1023",description);

        // isUserGroup reads the id back from property -1020, so this relies on the superclass
        // constructor having stored it there. An id such as "*ADMINS" is tagged "USERGROUP", and
        // "ALICE" is tagged "USER".
        if (isUserGroup())
        {
            putProperty("-3000","USERGROUP");
        }
        else
        {
            putProperty("-3000","USER");
        }
    }
    
    /**
     * Any id whose first character is an asterisk counts as a group; a null id throws
     * NullPointerException.
     */
    public boolean isUserGroup()
    {
        if (getId().startsWith("*"))
            return true;
        return false;
    }
    
    public String getId()
    {
        return (String)getProperty("-1020");
    }
    
    public String getName()
    {
        return (String)getProperty("-1022");
    }

    public String getDescription()
    {
        return (String)getProperty("-1023");
    }
    
    public String getImage()
    {
        return (String)getProperty("-3000");
    }
    
    public DefaultMutableTreeNode getContents()
    {
        return contents;
    }

    public void setContents(DefaultMutableTreeNode contents)
    {
        this.contents = contents;
    }

    public String toString()
    {
        return getId();
    }
    
    public static class UserMemberPredicate implements BinaryPredicate
    {

        /**
         * True only when both arguments are PBasedModel and arg0's -1020 string sorts strictly
         * before arg1's, as "ALICE" before "BOB". Equal ids or other types give false.
         */
        public boolean execute(Object arg0, Object arg1)
        {
            if (arg0 instanceof PBasedModel && arg1 instanceof PBasedModel)
            {
                String p1 = (String)((PBasedModel)arg0).getProperty("-1020");
                String p2 = (String)((PBasedModel)arg1).getProperty("-1020");
                int compat = p1.compareTo(p2);
                if (compat < 0)
                {
                    return true;
                }
            }
            return false;
        }
        
    }
    
    /**
     * Same object or equal id strings count as equal; a null item throws because its getId is
     * called.
     */
    public boolean equals(UserMemberItem item)
    {
        if (this == item)
            return true;
        if (item.getId().equals(this.getId()))
        {
            return true;
        }
        
        return false;
    }
    
}
