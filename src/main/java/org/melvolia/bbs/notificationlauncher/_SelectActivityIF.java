package org.melvolia.bbs.notificationlauncher;

import android.widget.ListView;

/**
 * Interface of Select Activity.
 * <ul>
 * <li>Track to list view.</li>
 * </ul>
 * Extends _ActivityIF.
 */
public interface _SelectActivityIF extends _ActivityIF {
	/**
	 * Get list view of item list.
	 */
	ListView getListViewItem();
	/**
	 * create Runnable that finish this activity.
	 */
	Runnable createRunnableFinish();
}
