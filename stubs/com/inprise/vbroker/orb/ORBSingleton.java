// Stand-in for the VisiBroker singleton ORB (com.inprise.vbroker.orb.ORBSingleton) that
// candle.fw.corba.ORBHolder names; it is the glassfish singleton ORB.
package com.inprise.vbroker.orb;

public class ORBSingleton extends com.sun.corba.ee.impl.orb.ORBSingleton
    {
    }
