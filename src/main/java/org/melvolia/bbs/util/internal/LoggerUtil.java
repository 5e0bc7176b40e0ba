/*
 * Writes tagged log lines through Logger. in, out and note are written only while the static flag
 * is enabled, and the flag is off by default. The tag is built as tag + "# " + func + "()", so tag
 * "ADInterstitialCtrl" with func "show" gives "ADInterstitialCtrl# show()". The message gets a "{
 * ", "} ", ": " or "!!! " prefix depending on the method.
 */
package org.melvolia.bbs.util.internal;

import org.melvolia.bbs.util.Logger;

public class LoggerUtil {
	public static void setEnable() {
		sIsEnableUtilLog = true;
	}
	public static void setDisable() {
		sIsEnableUtilLog = false;
	}
	public static boolean isEnable() {
		return sIsEnableUtilLog;
	}
	public static void in(String tag, String func, String message) {
		if(sIsEnableUtilLog == true) {
			Logger.i(tag + MARK_CLASS + func + MARK_FUNC, MARK_IN + message);
		}
	}
	public static void out(String tag, String func, String message) {
		if(sIsEnableUtilLog == true) {
			Logger.i(tag + MARK_CLASS + func + MARK_FUNC, MARK_OUT + message);
		}
	}
	public static void note(String tag, String func, String message) {
		if(sIsEnableUtilLog == true) {
			Logger.i(tag + MARK_CLASS + func + MARK_FUNC, MARK_NOTE + message);
		}
	}
	public static void err(String tag, String func, String message) {
		// Error lines ignore the flag and are always passed to Logger.e.
		Logger.e(tag + MARK_CLASS + func + MARK_FUNC, MARK_ERROR + message);
	}

	private static boolean sIsEnableUtilLog     = false;		// util側のログも出力するか


	private static final String MARK_CLASS = "# ";
	private static final String MARK_FUNC = "()";
	private static final String MARK_IN = "{ ";
	private static final String MARK_OUT = "} ";
	private static final String MARK_NOTE = ": ";
	private static final String MARK_ERROR = "!!! ";
}
