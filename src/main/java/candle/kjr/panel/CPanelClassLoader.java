package candle.kjr.panel;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/**
 * Class used to load a panel class by its class name.
 */
class CPanelClassLoader
{
    public static final String IBMCopyright =   JR_Globals.IBMCopyright;       

    static Unit unit                 	=   null;

    static
    {
        unit = new Unit("CPanelClassLoader","candle.kjr.panel","1.2");
    }

    static final long serialVersionUID = 0x40000;

    
    /**
     * Default constructor.
     */
    CPanelClassLoader()
    {
        super();

    } 
    
    
    /**
     *  Issues a normal class load and returns the Class.
     */
    public Class loadClass(String classname, boolean resolve) throws ClassNotFoundException
    {
        Function function = unit.entry(entryOf.Public, "CPanelClassLoader(name,resolve)");
                
        Class theClass = Class.forName(classname);
            
        return (Class) function.exitFunction(theClass);
    }
}
