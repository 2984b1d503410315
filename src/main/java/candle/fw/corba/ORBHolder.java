package candle.fw.corba;

import candle.fw.FW_Globals;
import candle.fw.corba.CTDataBus.DataBus;
import candle.fw.corba.CTPublisherTypes.PingablePOA;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.borland.security.Context;

import java.applet.Applet;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * Holder for general ORB access on the client and server.  A client or
 * server must call initORB() to complete initialization of the ORB before
 * accessing any of the public members.
 */
public final class ORBHolder
    {
    public final static String copyright = FW_Globals.IBMCopyright;

    /** Function-level trace support... */
    static Unit unit = null;
    static {
        unit = new Unit("ORBHolder", "candle.fw.corba", "1.5");
    }

    // ORB settings; ORBVendor also serves as the lock in initORB()
    static String ORBVendor     = "com.inprise.vbroker.orb.ORB";
    static String ORBClass      = "org.omg.CORBA.ORBClass";
    static String SingletonClass= "org.omg.CORBA.ORBSingletonClass";
    static String SingletonVendor= "com.inprise.vbroker.orb.ORBSingleton";
    /**
     * Null until initORB() has run; set once and then shared by all callers.
     */
    public static ORB orb        = null;

    public static String pingableObjectIORString = null;
    public static DataBus databus = null;
    public static PingablePOA pingableObjectImpl = null;


    /**
     * Initialize ORB prior to starting threads and otherwise accessing any of
     * its services; becomes a no-op if the ORB is already initialized.<p>
     * If the applet parameter "cnp.appletBind.mode" exists and
     * is set to "LOCALHOST" the token "ORBagentAddr" will be used to acquire the host
     * address to be used by the ORB, and the "ORBagentPort" parameter will be used
     * to acquire the port.
     */
    public final static ORB initORB(java.applet.Applet applet)
        {
        Object me = null;
        Function func = unit.entry(entryOf.Public, "initORB(java.applet.Applet)");
        String bind_mode = null;        // "cnp.appletBind.mode"
        String vb_agent_addr = null;    // "ORBagentAddr"
        String vb_agent_port = null;    // "ORBagentPort"
        // The lock is the String object ORBVendor refers to. Reassigning ORBVendor while initORB
        // can run would let two callers hold different locks.
        synchronized (ORBVendor)
            {
            // The first successful call wins; later calls return the same ORB and ignore their
            // applet argument.
            if (orb != null)
                { return (ORB)func.exitFunction(orb); }
            // Current system properties act as defaults behind the vendor settings added here.
            Properties props = new Properties(System.getProperties());
            props.put(SingletonClass, SingletonVendor);
            props.put(ORBClass, ORBVendor);
            props.put("vbroker.security.disable", "false");
            // This replaces the JVM-wide system properties, so later no-argument ORB.init() calls,
            // such as those in Encoder, pick up the same singleton class.
            System.setProperties(props);

            if (applet == null)
                {
                orb = ORB.init((String[])null, props);
                }
            else
                {
                // Only an exact "LOCALHOST" value, in any case, switches to the application-style
                // init; any other value uses the applet form.
                bind_mode = applet.getParameter("cnp.appletBind.mode");
                //This one parameter overrides ulterior requests
                if (bind_mode != null)
                    {
                    //Applet wants ORB to run on a local Smart Agent
                    if (bind_mode.toUpperCase().equals("LOCALHOST"))
                        {
                        vb_agent_addr = applet.getParameter("ORBagentAddr");
                        vb_agent_port = applet.getParameter("ORBagentPort");
                        if (vb_agent_addr != null)
                            { props.put("ORBagentAddr", vb_agent_addr); }
                        if (vb_agent_port != null)
                            { props.put("ORBagentPort", vb_agent_port); }
                        // Set again so that the agent address and port are also visible in system
                        // properties.
                        System.setProperties(props);
                        orb = ORB.init((String[])null, props);
                        }
                    else
                        { orb = ORB.init(applet, props); }
                    }
                else
                    { orb = ORB.init(applet, props); }
                }

            // Touch the VBSecurity context right after the ORB has been created
            try
                { Context VBSecContext = (Context)orb.resolve_initial_references("VBSecurityContext"); }
            catch (InvalidName e)
                {
                // A missing security context is only logged; the ORB is still returned.
                e.printStackTrace();
                if (func.isTracing(classOf.Error))
                    { func.print("failed to create VBSecurityContext:"+e.toString()); }
                }
            return (ORB)func.exitFunction(orb);
            }
        }


    } /* end of class definition */
