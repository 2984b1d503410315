// Stand-in for the VisiBroker ORB (com.inprise.vbroker.orb.ORB), which cannot be had: the ORB class that
// candle.fw.corba.ORBHolder names.  It hands everything on to the glassfish ORB; like an ORB without the
// VisiBroker security service, it answers "VBSecurityContext" with InvalidName.
package com.inprise.vbroker.orb;

import org.omg.CORBA.ORBPackage.InvalidName;

public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl
    {
    static {
        // the glassfish ORB needs this on JDK 17 before it is created
        if (System.getProperty("org.glassfish.gmbal.no.multipleUpperBoundsException") == null)
            { System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true"); }
    }

    public org.omg.CORBA.Object resolve_initial_references(String name) throws InvalidName
        {
        if ("VBSecurityContext".equals(name))
            { throw new InvalidName(name); }
        return super.resolve_initial_references(name);
        }
    }
