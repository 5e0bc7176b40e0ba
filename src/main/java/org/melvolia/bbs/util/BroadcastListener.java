/*
 * Callback that BroadcastHandler invokes for each broadcast it forwards.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.Intent;

public interface BroadcastListener {
	public void notifyBroadcastReceive( Context context, Intent intent );
}
