/*
 * Holds a screen-bright wake lock tagged with the context's class name, keeping the screen on at
 * full brightness while held. lock acquires only when the lock is not already held and reports
 * whether it did; release frees it only when held, and finalize calls release.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.os.PowerManager;

// Wake lock control
public class WakeLockCtrl {

	private final PowerManager.WakeLock mWakeLock;

	// Constructor
	public WakeLockCtrl(Context context) {
		PowerManager devicePowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = devicePowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, context.getClass().getName());
	}

	@Override
	protected void finalize() {
		release();
	}

	public boolean lock() {
		boolean ret = false;
		if( mWakeLock!=null && !mWakeLock.isHeld() ) {
			mWakeLock.acquire();
			ret = true;
		}
		return ret;
	}

	public void release() {
		if( mWakeLock!=null && mWakeLock.isHeld() ) {
			mWakeLock.release();
		}
	}
}
