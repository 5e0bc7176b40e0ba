/*
 * Runs a listener callback once after a delay, or repeatedly, on a java.util.Timer owned by the
 * instance. The callback runs on the timer's background thread.
 */
package org.melvolia.bbs.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimerCtrl {

	private final TimerCtrlListener mListener;
	private final Timer mTimer;

	public TimerCtrl(TimerCtrlListener listener) {
		mListener = listener;
		mTimer = new Timer();
	}

	@Override
	protected void finalize() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	public void start(long delayMS) {
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onTimer();
				}
			}
		}, delayMS);
	}


	public void start(long delayMS, long periodMS) {
		// With a period, Timer.schedule uses fixed-delay timing, so each run starts periodMS after
		// the previous one actually started.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onTimer();
				}
			}
		}, delayMS, periodMS);
	}


	/**
	 * A cancelled Timer cannot be reused, and any later start throws IllegalStateException.
	 */
	public void cancel() {
		mTimer.cancel();
	}


	public interface TimerCtrlListener {

		public void onTimer();

	}

}
