/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

import com.crystaldecisions.thirdparty.org.omg.CORBA.Any;

public class DbValue {
    public int size;
    public DbValueKind kind;
    public DbValueType dataType;
    public Any value;

    public DbValue(int size, DbValueKind kind, DbValueType dataType, Any value) {
        this.size = size;
        this.kind = kind;
        this.dataType = dataType;
        this.value = value;
    }
}
