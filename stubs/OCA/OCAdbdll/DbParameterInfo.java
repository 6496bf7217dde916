/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public class DbParameterInfo {
    public int parameterHandle;
    public String name;
    public String description;
    public DbParameterDirection direction;
    public DbValueType valueType;
    public int size;
    public int nDecimalPlaces;
    public int precision;
    public boolean isNullable;
    public boolean allowMultipleValues;
    public boolean allowRangeValues;
    public DbValue defaultValue;
    public boolean hasDefaultValue;
    public boolean isHidden;
    public short editMask;
    public boolean discreteAndRange;
    public boolean isReadOnly;
    public boolean isLinked;

    public DbParameterInfo(int parameterHandle, String name, String description, DbParameterDirection direction,
            DbValueType valueType, int size, int nDecimalPlaces, int precision, boolean isNullable,
            boolean allowMultipleValues, boolean allowRangeValues, DbValue defaultValue, boolean hasDefaultValue,
            boolean isHidden, short editMask, boolean discreteAndRange, boolean isReadOnly, boolean isLinked) {
        this.parameterHandle = parameterHandle;
        this.name = name;
        this.description = description;
        this.direction = direction;
        this.valueType = valueType;
        this.size = size;
        this.nDecimalPlaces = nDecimalPlaces;
        this.precision = precision;
        this.isNullable = isNullable;
        this.allowMultipleValues = allowMultipleValues;
        this.allowRangeValues = allowRangeValues;
        this.defaultValue = defaultValue;
        this.hasDefaultValue = hasDefaultValue;
        this.isHidden = isHidden;
        this.editMask = editMask;
        this.discreteAndRange = discreteAndRange;
        this.isReadOnly = isReadOnly;
        this.isLinked = isLinked;
    }
}
