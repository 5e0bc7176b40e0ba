package org.melvolia.bbs.util;

// Semaphore like class
public class SyncEvent {

	private static final long WAIT_INTERVAL = 100l;

	private boolean mIsDone = false;


	// Constructor
	public SyncEvent() {
		mIsDone = false;
	}


	// Wait done method
	public synchronized void waitDone() {
		try {
			while( mIsDone == false ) {
				// Waiting in 100 ms slices and rechecking the flag means a notify sent before this
				// wait is not lost.
				this.wait(WAIT_INTERVAL);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			// The interrupt flag is restored, and the method returns even though notifyDone was
			// never called.
			Thread.currentThread().interrupt();
		}
	}


	// Notify done method
	public synchronized void notifyDone() {
		mIsDone = true;
		this.notify();
	}


	// Reset done
	public synchronized void reset() {
		mIsDone = false;
	}
}
