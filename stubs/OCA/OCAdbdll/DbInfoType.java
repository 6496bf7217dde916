/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

/** The kinds of server information that DbGetInfo answers, with the numbers it switches on. */
public enum DbInfoType {
    InfoType_OrderBy(0), InfoType_GroupBy(1), InfoType_Where(2), InfoType_WhereLike(3), InfoType_WhereIn(4),
    InfoType_Aggregates(5), InfoType_Expressions(6), InfoType_SelectDistinct(7), InfoType_JoinTypes(15),
    InfoType_LeadingQuote(17), InfoType_SecondQuote(18), InfoType_TrailingQuote(19), InfoType_KeysOnlyJoin(27);

    private final int value;

    DbInfoType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
