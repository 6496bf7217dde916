/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public enum DbSummaryOperation {
    NoOp, SumOp, AverageOp, CountOp, DistinctCountOp, MaxOp, MinOp;

    public int value() {
        return ordinal();
    }
}
