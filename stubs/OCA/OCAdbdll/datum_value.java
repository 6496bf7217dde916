/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

/** One value of a record: a union of the kinds below, or null. */
public class datum_value {
    private Object value;

    public void _null(boolean isNull) {
        value = null;
    }

    public boolean _null() {
        return value == null;
    }

    public void bool(boolean v) {
        value = v;
    }

    public void s8(char v) {
        value = v;
    }

    public void s16(short v) {
        value = v;
    }

    public void s32(int v) {
        value = v;
    }

    public void s64(long v) {
        value = v;
    }

    public void number(double v) {
        value = v;
    }

    public void text(String v) {
        value = v;
    }

    public void date(datetime_value v) {
        value = v;
    }

    public void time(datetime_value v) {
        value = v;
    }

    public void datetime(datetime_value v) {
        value = v;
    }

    public void blob(byte[] v) {
        value = v;
    }

    /** The value that was set, of the setter's kind (Boolean, Character, Short, Integer, Long, Double, String, datetime_value or byte[]), or null. */
    public Object value() {
        return value;
    }
}
