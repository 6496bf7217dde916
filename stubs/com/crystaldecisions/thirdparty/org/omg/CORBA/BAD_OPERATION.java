/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.thirdparty.org.omg.CORBA;

/** Thrown when an Any is read as a kind that it does not hold. */
public class BAD_OPERATION extends RuntimeException {
    public BAD_OPERATION(String message) {
        super(message);
    }
}
