/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public class datetime_value {
    public short year;
    /** 1 to 12 */
    public short month;
    public short day;
    /** milliseconds of the day */
    public int time;

    public datetime_value(short year, short month, short day, int time) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.time = time;
    }
}
