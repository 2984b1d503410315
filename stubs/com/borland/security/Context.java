// Stand-in for the VisiBroker security context type (com.borland.security.Context), to which
// candle.fw.corba.ORBHolder casts the "VBSecurityContext" initial reference.
package com.borland.security;

public interface Context extends org.omg.CORBA.Object
    {
    }
