/*
 * Lets controllers reach their host activity through a single accessor.
 */
package org.melvolia.bbs.notificationlauncher;

import org.melvolia.bbs.util.DialogBaseActivity;

public interface _ActivityIF {

	public DialogBaseActivity getActivity();
}
