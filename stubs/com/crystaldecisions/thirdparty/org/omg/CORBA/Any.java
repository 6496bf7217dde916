/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.thirdparty.org.omg.CORBA;

/** A value of one kind, read back only as that kind. */
public class Any {
    /**
     * This stub tracks each kind as a string tag and can be built directly, whereas CORBA's Any is
     * abstract, is obtained from an ORB, and records kinds as TypeCodes that its type() method
     * returns.
     */
    private String kind;
    private Object value;

    private void insert(String kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    private Object extract(String kind) {
        if (!kind.equals(this.kind)) {
            throw new BAD_OPERATION("this Any holds " + this.kind + ", not " + kind);
        }
        return value;
    }

    public void insert_boolean(boolean value) {
        insert("boolean", value);
    }

    public boolean extract_boolean() {
        return (Boolean) extract("boolean");
    }

    public void insert_char(char value) {
        insert("char", value);
    }

    public char extract_char() {
        return (Character) extract("char");
    }

    public void insert_short(short value) {
        insert("short", value);
    }

    public short extract_short() {
        return (Short) extract("short");
    }

    public void insert_ushort(short value) {
        insert("ushort", value);
    }

    public short extract_ushort() {
        return (Short) extract("ushort");
    }

    public void insert_long(int value) {
        insert("long", value);
    }

    public int extract_long() {
        return (Integer) extract("long");
    }

    public void insert_ulong(int value) {
        insert("ulong", value);
    }

    public int extract_ulong() {
        return (Integer) extract("ulong");
    }

    public void insert_longlong(long value) {
        insert("longlong", value);
    }

    public long extract_longlong() {
        return (Long) extract("longlong");
    }

    public void insert_ulonglong(long value) {
        insert("ulonglong", value);
    }

    public long extract_ulonglong() {
        return (Long) extract("ulonglong");
    }

    public void insert_float(float value) {
        insert("float", value);
    }

    public float extract_float() {
        return (Float) extract("float");
    }

    public void insert_double(double value) {
        insert("double", value);
    }

    public double extract_double() {
        return (Double) extract("double");
    }

    public void insert_wstring(String value) {
        insert("wstring", value);
    }

    public String extract_wstring() {
        return (String) extract("wstring");
    }
}
