package candle.fw.util;

import com.objectspace.jgl.predicates.LessNumber;

/**
 * Orders lists by id, highest first. Lists with the same id put non-quick before quick, then rank
 * by ascending sub id. Example: ids 5 and 3 give 5 first.
 */
class ExpressionListComparator extends LessNumber
{
    private int _id;

    public void ExpressionListComparator()
    {
    }

    /**
     * Returns true when x must come before y. Both arguments must be ExpressionList instances.
     */
    public boolean execute( Object x, Object y )
    {
        int xID = ((ExpressionList)x).id();
        int yID = ((ExpressionList)y).id();
    
        if ( xID == yID )
        {
            // Sort order when IDs are the same

            //  Place the "quick" ones at the end of
            //  the list

            if ( ((ExpressionList)x).isQuick() == false && ((ExpressionList)y).isQuick() )
            {
               return true;
            }

            if ( ((ExpressionList)x).isQuick() && ((ExpressionList)y).isQuick() == false )
            {
               return false;
            }

            return ((ExpressionList)x).subid() < ((ExpressionList)y).subid();
        }
        else
        {
            // Sort order when IDs are different 
            return xID > yID;
        }
    }
}
