/*
 * Static logging gate over android.util.Log, controlled by one shared level. v and d write only at
 * Debug, i and w write at any level other than None, and e always writes. Messages pass through
 * StringUtil.safeString before output.
 */
package org.melvolia.bbs.util;

import android.util.Log;

import org.melvolia.bbs.util.enumeration.LogLevel;

/**
 * ロギングクラス
 */
public class Logger {

	/**
	 * Starting level: i, w and e are written, v and d are held back until Debug is set.
	 */
	private static LogLevel	sLogLevel = LogLevel.Normal;
	
	public static void setLogLevel(LogLevel logLevel) {
		sLogLevel = logLevel;
	}

	public static void v(final String tag, final String msg) {
		if (sLogLevel == LogLevel.Debug) {
			Log.v(tag, StringUtil.safeString(msg));
		}
	}
	
	public static void d(final String tag, final String msg) {
		if (sLogLevel == LogLevel.Debug) {
			Log.d(tag, StringUtil.safeString(msg));
		}
	}
	
	public static void i(final String tag, final String msg) {
		if (sLogLevel != LogLevel.None) {
			Log.i(tag, StringUtil.safeString(msg));
		}
	}
	
	public static void w(final String tag, final String msg) {
		if (sLogLevel != LogLevel.None) {
			Log.w(tag, StringUtil.safeString(msg));
		}
	}
	
	public static void e(final String tag, final String msg) {
		Log.e(tag, StringUtil.safeString(msg));
	}
}
