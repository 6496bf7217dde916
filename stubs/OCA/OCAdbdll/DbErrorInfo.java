/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public class DbErrorInfo {
    public DbErrorInfo[] subErrors;
    public DbError errCode;
    public String errmsg;
    public int nativeCode;

    public DbErrorInfo(DbErrorInfo[] subErrors, DbError errCode, String errmsg, int nativeCode) {
        this.subErrors = subErrors;
        this.errCode = errCode;
        this.errmsg = errmsg;
        this.nativeCode = nativeCode;
    }
}
