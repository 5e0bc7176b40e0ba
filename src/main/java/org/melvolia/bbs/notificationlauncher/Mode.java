/*
 * Operating modes that key the main screen's pages and controllers.
 */
package org.melvolia.bbs.notificationlauncher;

/**
 * 動作モード
 */
public enum Mode {
	None,
	Application
}
