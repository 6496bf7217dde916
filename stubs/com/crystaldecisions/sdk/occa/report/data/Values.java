/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

/** The values of a record selection node: ConstantValues. */
public class Values extends ArrayList<Object> {
    public Object getValue(int i) {
        return get(i);
    }
}
