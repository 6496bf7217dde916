/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public enum DbError {
    DbErr_NoError(0), DbErr_Unexpected(1), DbErr_MemoryFull(2), DbErr_InvalidArgument(3), DbErr_LogonFailed(4),
    DbErr_LogonRequired(5), DbErr_TableNotFound(6), DbErr_FailedToOpenRowset(7), DbErr_CannotBuildQuery(8),
    DbErr_DllMissingFunction(9), DbErr_GetInfo_TypeUnknown(10), DbErr_GetInfo_RequireServerInfo(11),
    DbErr_ConnectionFailed(14);

    private final int value;

    DbError(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DbError from_int(int value) {
        for (DbError e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("no DbError " + value);
    }
}
