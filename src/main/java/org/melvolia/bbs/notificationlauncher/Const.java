/*
 * Constants shared across the app: the ad location ID, the separator placed between package and
 * class names in log output, the application list file name and the log level.
 */
package org.melvolia.bbs.notificationlauncher;

import org.melvolia.bbs.util.enumeration.LogLevel;

public class Const {
	/** AdGenerationのID */
	public final static String ADID = "YOUR_ADG_LOCATION_ID";
	public final static String PACKAGE_CLASS_SEPARATER = "/";
	public final static String APPLICATION_LIST_FILE_NAME = "applist.txt";

	/** ログレベルここでいじる！ */
	public final static LogLevel LOG_LEVEL = LogLevel.Normal;
}
