/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.enterprise.ocaframework;

import com.crystaldecisions.thirdparty.org.omg.CORBA.ORB;

public class ServiceMgrFactory {
    private static final ServiceMgrFactory SERVICE_MGR = new ServiceMgrFactory();
    private final ORB orb = new ORB();

    public static ServiceMgrFactory getServiceMgr() {
        return SERVICE_MGR;
    }

    public ORB getORB() {
        return orb;
    }
}
