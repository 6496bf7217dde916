package com.torvevia.data.wic;

import OCA.OCAdbdll.DbError;
import OCA.OCAdbdll.DbErrorInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Level;

/**
 * The class <code> WicDriverException </code> is a special exception class
 * specific to a Web Intelligence database driver.
 */
public class WicDriverException extends Exception {
	private static final long serialVersionUID = 1L;

	private String sysInfo;

	private DbError error;

	private String key;

	/**
	 * Kept here rather than as the cause, so getCause() does not return it.
	 */
	private Throwable exception;

	public Throwable getException() {
		return exception;
	}

	/**
	 * Constructs a <tt>WicDriverException</tt>.
	 * 
	 * @param e
	 *            The corresponding driver error ID
	 * @param key
	 *            The error message will be found with this key in resource.
	 */
	public WicDriverException(int e, String key) {
		// The key is looked up while logging, so a key that does not resolve makes the constructor
		// throw.
		Constant.logger.log(Level.FATAL, "An error occurs, the error is: "
						+ Constant.res.getString(key));
		this.error = DbError.from_int(e);
		this.sysInfo = null;
		this.key = key;
	}

	public WicDriverException(DbError e, String key) {
		Constant.logger.log(Level.FATAL, "An error occurs, the error is: "
						+ Constant.res.getString(key));
		this.error = e;
		this.sysInfo = null;
		this.key = key;
	}

	/**
	 * Constructs a <tt>WicDriverException</tt>.
	 * 
	 * @param e
	 *            The corresponding driver error ID
	 * @param key
	 *            The error message will be found with this key in resource.
	 * @param sysInfo
	 *            More information will be provided
	 */
	public WicDriverException(int e, String key, String sysInfo) {
		Constant.logger.log(Level.FATAL,
				"An error occurs. The error is: " + Constant.res.getString(key)
						+ "\nDetail is: " + sysInfo);
		this.error = DbError.from_int(e);
		this.sysInfo = sysInfo;
		this.key = key;
	}

	public WicDriverException(DbError e, String key, String sysInfo) {
		Constant.logger.log(Level.FATAL,
				"An error occurs. The error is: " + Constant.res.getString(key)
						+ "\nDetail is: " + sysInfo);
		this.error = e;
		this.sysInfo = sysInfo;
		this.key = key;
	}

	/**
	 * Constructs a <tt>WicDriverException</tt>.
	 * 
	 * @param e
	 *            The corresponding driver error ID
	 * @param key
	 *            The error message will be found with this key in resource.
	 * @param exception
	 *            Original exception
	 */
	public WicDriverException(int e, String key, Throwable exception) {
		// The exception must not be null. Its stack trace is logged, and its localized message,
		// which may be null, becomes sysInfo. The key is not looked up here.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		this.exception = exception;
		exception.printStackTrace(pw);
		this.error = DbError.from_int(e);
		Constant.logger.log(Level.FATAL, sw.toString());
		this.sysInfo = exception.getLocalizedMessage();
		this.key = key;
	}

	public WicDriverException(DbError e, String key, Throwable exception) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		this.exception = exception;
		this.error = e;
		exception.printStackTrace(pw);
		this.sysInfo = exception.getLocalizedMessage();
		this.key = key;
		Constant.logger.log(Level.FATAL, sw.toString());
	}

	public DbErrorInfo getErrorValue() {
		String str;
		int warnError = 0;
		try {
			str = Constant.res.getString(key);
			// The message is the resource text, then the detail on a new line when sysInfo is set;
			// the warning level is always 0.
			return new DbErrorInfo(new DbErrorInfo[] {}, error, str
					+ (sysInfo == null ? "" : '\n' + sysInfo), warnError);
		} catch (Exception exc) {
			// If looking up the key throws, the error still carries its code, with sysInfo or
			// "Unknown error" as the text.
			return new DbErrorInfo(new DbErrorInfo[] {}, error,
					sysInfo == null ? "Unknown error" : sysInfo, warnError);
		}
	}

	@Override
	public String toString() {
		// Unlike getErrorValue, a failed key lookup here is not caught.
		StringBuffer sb = new StringBuffer(Constant.res.getString(key));
		if (sysInfo != null)
			sb.append('\n').append(sysInfo);
		return sb.toString();
	}
}
