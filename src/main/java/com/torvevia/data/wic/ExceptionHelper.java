/*
 * Turns service faults into OCA error information. getDbError maps an ExceptionCode to a DbError,
 * and getErrorResourceKey maps the same code to a resource key. getErrorString looks that key up
 * in Constant.res and appends the fault's own message, and getDbErrorInfo joins both into a
 * DbErrorInfo with no nested errors and native code 0. Fixed factories build the unexpected,
 * connection-failed, no-error and logon-required cases the same way from their own keys.
 */
package com.torvevia.data.wic;

import OCA.OCAdbdll.DbError;
import OCA.OCAdbdll.DbErrorInfo;

import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.ExceptionCode;

public class ExceptionHelper {


	/**
	 * A null code, or any code not listed, falls through to DbErr_Unexpected. QUERY_CANCELLED and
	 * QUERY_TIMEOUT both map to DbErr_FailedToOpenRowset, so at this level the two differ only in
	 * their message text.
	 */
	public static DbError getDbError(ExceptionCode exceptionCode) {

		if (exceptionCode != null) {

			if (exceptionCode.equals(ExceptionCode.INTERNAL_ERROR))
				return DbError.DbErr_Unexpected;

			else if (exceptionCode.equals(ExceptionCode.INVALID_DATA_OBJECT))
				return DbError.DbErr_TableNotFound;

			else if (exceptionCode.equals(ExceptionCode.INVALID_PARAMETER))
				return DbError.DbErr_InvalidArgument;

			else if (exceptionCode.equals(ExceptionCode.INVALID_SESSION))
				return DbError.DbErr_LogonRequired;

			else if (exceptionCode.equals(ExceptionCode.LOGIN_FAILED))
				return DbError.DbErr_LogonFailed;

			else if (exceptionCode.equals(ExceptionCode.QUERY_CANCELLED))
				return DbError.DbErr_FailedToOpenRowset;

			else if (exceptionCode.equals(ExceptionCode.QUERY_TIMEOUT))
				return DbError.DbErr_FailedToOpenRowset;

			else if (exceptionCode.equals(ExceptionCode.SERVICE_NOT_AVAILABLE))
				return DbError.DbErr_ConnectionFailed;

			else if (exceptionCode.equals(ExceptionCode.CANNOT_PARSE_SQL))
				return DbError.DbErr_CannotBuildQuery;
		}

		return DbError.DbErr_Unexpected;
	}

	/**
	 * These keys are looked up in Constant.res. The fields are public static and not final, so
	 * reassigning one changes the text that every lookup below returns.
	 */
	public static String UNEXPECTED_RESOURCE_KEY = "UNEXPECTED";
	public static String INTERNAL_ERROR_RESOURCE_KEY = "INTERNAL_ERROR";
	public static String INVALID_DATA_OBJECT_RESOURCE_KEY =
			"INVALID_DATA_OBJECT";
	public static String INVALID_PARAMETER_RESOURCE_KEY =
			"INVALID_PARAMETER";
	public static String INVALID_SESSION_RESOURCE_KEY = "INVALID_SESSION";
	public static String LOGIN_FAILED_RESOURCE_KEY = "LOGIN_FAILED";
	public static String QUERY_CANCELLED_RESOURCE_KEY = "QUERY_CANCELLED";
	public static String QUERY_TIMEOUT_RESOURCE_KEY = "QUERY_TIMEOUT";
	public static String SERVICE_NOT_AVAILABLE_RESOURCE_KEY =
			"SERVICE_NOT_AVAILABLE";
	public static String CANNOT_PARSE_SQL_RESOURCE_KEY = "CANNOT_PARSE_SQL";
	public static String NO_ERROR_RESOURCE_KEY = "NO_ERROR";
	public static String MALFORMED_URL_RESOURCE_KEY = "MALFORMED_URL";
	public static String UNSUPPORTED_VERSION_RESOURCE_KEY =
			"UNSUPPORTED_VERSION";
	public static String INVALID_LOGIN_RESOURCE_KEY = "INVALID_LOGIN";
	public static String LOGON_REQUIRED_RESOURCE_KEY = "LOGON_REQUIRED";
	public static String FAILED_ROWSET_RESOURCE_KEY = "FAILED_ROWSET";
	public static String CONNECTION_FAILED_RESOURCE_KEY = "CONNECTION_FAILED";
	public static String USERID_INVALID_RESOURCE_KEY = "USERID_INVALID";



	/**
	 * Follows the same branch order as getDbError, but it keeps cancel and timeout apart with
	 * distinct keys. A null or unlisted code yields UNEXPECTED_RESOURCE_KEY.
	 */
	public static String getErrorResourceKey(ExceptionCode exceptionCode) {

		String key = UNEXPECTED_RESOURCE_KEY;

		if (exceptionCode != null) {
			if (exceptionCode.equals(ExceptionCode.INTERNAL_ERROR)) {
				key = INTERNAL_ERROR_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.INVALID_DATA_OBJECT)) {
				key = INVALID_DATA_OBJECT_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.INVALID_PARAMETER)) {
				key = INVALID_PARAMETER_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.INVALID_SESSION)) {
				key = INVALID_SESSION_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.LOGIN_FAILED)) {
				key = LOGIN_FAILED_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.QUERY_CANCELLED)) {
				key = QUERY_CANCELLED_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.QUERY_TIMEOUT)) {
				key = QUERY_TIMEOUT_RESOURCE_KEY;
			} else if (exceptionCode
					.equals(ExceptionCode.SERVICE_NOT_AVAILABLE)) {
				key = SERVICE_NOT_AVAILABLE_RESOURCE_KEY;
			} else if (exceptionCode.equals(ExceptionCode.CANNOT_PARSE_SQL)) {
				key = CANNOT_PARSE_SQL_RESOURCE_KEY;
			} else {
			    key = UNEXPECTED_RESOURCE_KEY;
            }
		}
        else
        {
            key = UNEXPECTED_RESOURCE_KEY;
        }

		return key;
	}

	/**
	 * The fault is dereferenced, so it must not be null. For example, INVALID_SESSION with the
	 * message "expired" gives the localized INVALID_SESSION text, a newline, then "expired". With
	 * a null message, only the localized text is returned.
	 */
	public static String getErrorString(ApiFault fault) {

		ExceptionCode exceptionCode = fault.getExceptionCode();
		String exceptionMessage = fault.getExceptionMessage();

		StringBuffer errMsg =
				new StringBuffer(Constant.res
						.getString(getErrorResourceKey(exceptionCode)));
		if (exceptionMessage != null) {
			errMsg.append('\n');
			errMsg.append(exceptionMessage);
		}

		return errMsg.toString();
	}

	public static DbErrorInfo getDbErrorInfo(ApiFault fault) {
		ExceptionCode exceptionCode = fault.getExceptionCode();
        int nativeCode = 0;
		// The error code and the message come from the same ExceptionCode, so the DbError and its
		// text stay consistent. An empty nested array and native code 0 mean no underlying error
		// detail is passed on.
		DbErrorInfo dbErrorInfo =
				new DbErrorInfo(new DbErrorInfo[0],
						getDbError(exceptionCode), getErrorString(fault), nativeCode);

		return dbErrorInfo;
	}


    /**
     * Return a DbErrorInfo with an unexpected error message
     * @return the unexpected error
     */
    public static DbErrorInfo getUnexpectedError()
    {
        int nativeCode = 0;
        DbErrorInfo dbErrorInfo = new DbErrorInfo(new DbErrorInfo[0], DbError.DbErr_Unexpected, Constant.res.getString(UNEXPECTED_RESOURCE_KEY), nativeCode);
        return dbErrorInfo;
    }

    /**
     * Return a DbErrorInfo with a  connection failed message
     * @return the connection failed error
     */

    public static DbErrorInfo getConnectionFailedError(){
        int nativeCode = 0;
        DbErrorInfo dbErrorInfo = new DbErrorInfo(new DbErrorInfo[0], DbError.DbErr_ConnectionFailed, Constant.res.getString(CONNECTION_FAILED_RESOURCE_KEY), nativeCode);
        return dbErrorInfo;
    }

    /**
     * Return a DbErrorInfo with a  no error message
     * @return the no error info
     */

    public static DbErrorInfo getNoError(){
        int nativeCode = 0;
        // Even the success case carries a localized NO_ERROR message, so callers always receive
        // non-empty text alongside DbErr_NoError.
        DbErrorInfo dbErrorInfo = new DbErrorInfo(new DbErrorInfo[0], DbError.DbErr_NoError, Constant.res.getString(NO_ERROR_RESOURCE_KEY), nativeCode);
        return dbErrorInfo;
    }

    /**
     * Return a DbErrorInfo with a  logon required message
     * @return the logon required error
     */

    public static DbErrorInfo getLogonRequired(){
        int nativeCode = 0;
        DbErrorInfo dbErrorInfo = new DbErrorInfo(new DbErrorInfo[0], DbError.DbErr_LogonRequired, Constant.res.getString(LOGON_REQUIRED_RESOURCE_KEY), nativeCode);
        return dbErrorInfo;
    }

}
