/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.thirdparty.org.omg.CORBA;

/**
 * Unlike the OMG StringHolder, this one does not implement Streamable: it has no _read, _write or
 * _type.
 */
public class StringHolder {
    public String value;

    public StringHolder() {
    }

    public StringHolder(String value) {
        this.value = value;
    }
}
