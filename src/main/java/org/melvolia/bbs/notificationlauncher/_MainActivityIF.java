package org.melvolia.bbs.notificationlauncher;

import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Interface of Main Activity.
 * <ul>
 * <li>Track to each of modes.</li>
 * </ul>
 * Extends _ActivityIF.
 */
public interface _MainActivityIF extends _ActivityIF{
	/**
	 * Get list view of item list by mode.
	 */
	ListView getListViewItem(Mode mode);
	/**
	 * Get spinner of target file list by mode.<br />
	 */
	Spinner getSpinnerTargetFile(Mode mode);
	/**
	 * Get button of new item by mode.<br />
	 */
	Button getButtonNewItem(Mode mode);
	/**
	 * Get text view of explain of item by mode.<br />
	 */
	TextView getTextExplainItem(Mode mode);
	/**
	 * Load job done, by mode.<br />
	 */
	void onLoadDone(Mode mode);
	/**
	 * create Runnable that finish this activity.
	 */
	Runnable createRunnableFinish(boolean showNotification);
	/**
	 * create Runnable that finish activity.
	 */
	Runnable createRunnableFinish(boolean showNotification, String toastString);
	/**
	 * create Runnable that start select activity, by mode.<br />
	 */
	Runnable createRunnableStartSelectActivity(Mode mode);
}
