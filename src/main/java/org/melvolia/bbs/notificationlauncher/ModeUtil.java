/*
 * Converts names and pager positions to modes and back; every lookup yields Application or
 * position 0.
 */
package org.melvolia.bbs.notificationlauncher;

/**
 * モードユーティリティークラス
 * 
 */
public class ModeUtil {

	private static final int PAGE_APPLICATION = 0;

	public static Mode fromString(String name) {
		return Mode.Application;
	}

	public static Mode fromPagePosition(int page) {
		return Mode.Application;
	}

	public static int toPagePosition(Mode mode) {
		int ret = PAGE_APPLICATION;
		return ret;
	}
}
