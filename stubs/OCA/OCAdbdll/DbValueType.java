/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public enum DbValueType {
    int8sValue(0), int8uValue(1), int16sValue(2), int16uValue(3), int32sValue(4), int32uValue(5), numberValue(6),
    booleanValue(8), dateValue(9), timeValue(10), stringValue(11), datetimeValue(15), decimalValue(16),
    int64sValue(17), int64uValue(18), unknownValue(19);

    private final int value;

    DbValueType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
