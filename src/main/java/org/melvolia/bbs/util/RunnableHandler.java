/*
 * Queues Runnables in per-priority FIFO lists held in a SparseArray. On each DO_NEXT_MESSAGE, the
 * head of the lowest-numbered non-empty priority is posted back to the same Handler, so one
 * trigger releases at most one Runnable. add() only queues, trigger() and triggerDelay() only send
 * the message, and the addWithTrigger variants do both. A priority's list is removed once it
 * empties. add, reset and doNextRunnable hold the lock on mRunnableQueueList while they change it;
 * the count methods do not lock. The static doDirect helpers bypass the queue entirely.
 */
package org.melvolia.bbs.util;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class RunnableHandler {
	private static final String BASE_TAG = RunnableHandler.class.getSimpleName();
	/**
	 * Marks queue messages, keeping them apart from Runnables posted to the same Handler, which
	 * fall through to super.dispatchMessage.
	 */
	private static final int DO_NEXT_MESSAGE = 0x3fc;

	/**
	 * Lower numbers run first, so negative priorities run ahead of this default.
	 */
	private static final int DEFAULT_PRIORITY = 0;

	private final String mTag;

	/**
	 * Maps each priority to its FIFO list of Runnables. The Runnable selection in doNextRunnable
	 * removes a priority's entry once its list is empty.
	 */
	final private SparseArray<List<Runnable>> mRunnableQueueList = new SparseArray<List<Runnable>>();

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so queued Runnables
	 * run on that thread.
	 */
	final private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(final Message msg) {
			switch (msg.what) {
			case DO_NEXT_MESSAGE:
				doNextRunnable();
				break;
			default:
				super.dispatchMessage(msg);
			}
		}
	};

	public RunnableHandler(final String name) {
		if (StringUtil.isEmptyNull(name)) {
			mTag = BASE_TAG;
		} else {
			// For example, the name "net" gives the tag "RunnableHandler[net]".
			mTag = new StringBuilder(BASE_TAG).append("[").append(name).append("]").toString();
		}
	}

	@Override
	protected void finalize() {
		synchronized (mRunnableQueueList) {
			if (mRunnableQueueList != null) {
				reset();
			}
		}
	}

	/**
	 * Clears each priority's list, then empties the array. Messages already sent and Runnables
	 * already posted to mHandler stay pending.
	 */
	public void reset() {
		final String __FUNCTION__ = new String("reset");
		LoggerUtil.note(mTag, __FUNCTION__, "Intend to clear all Runnable. (num=" + getRemainCount() + ")");
		for (int idx = 0; idx < mRunnableQueueList.size(); idx++) {
			final int priority = mRunnableQueueList.keyAt(idx);
			reset(priority);
		}
		synchronized (mRunnableQueueList) {
			mRunnableQueueList.clear();
		}
	}

	/**
	 * Clears the list and drops the key. A priority that has no list is left as it was.
	 */
	public void reset(final int priority) {
		final String __FUNCTION__ = new String("reset");
		synchronized (mRunnableQueueList) {
			LoggerUtil.note(mTag, __FUNCTION__, "Intend to clear Runnable. (num[" + priority + "]=" + getRemainCount(priority) + "/" + getRemainCount() + ")");
			List<Runnable> list =  mRunnableQueueList.get(priority);
			if (list != null) {
				LoggerUtil.note(mTag, __FUNCTION__, "Clear Runnable. (num[" + priority + "]=" + list.size() + ")");
				list.clear();
			}
			mRunnableQueueList.remove(priority);
		}
	}

	public void add(final Runnable r) {
		add(DEFAULT_PRIORITY, r);
	}
	/**
	 * The list for a priority is created on first use. Runnables with the same priority run in the
	 * order they were added.
	 */
	public void add(final int priority, final Runnable r) {
		final String __FUNCTION__ = new String("add");
		synchronized (mRunnableQueueList) {
			List<Runnable> list = mRunnableQueueList.get(priority);
			if (list == null) {
				list = new ArrayList<Runnable>();
			}
			list.add(r);
			mRunnableQueueList.put(priority, list);
		}
		LoggerUtil.note(mTag, __FUNCTION__, "Added Runnable=" + r + " -> num[" + priority + "]=" + getRemainCount(priority) + "/" + getRemainCount());
	}
	/**
	 * Sends one message, which releases at most one Runnable. The delayed form postpones choosing
	 * which Runnable runs.
	 */
	public void trigger() {
		final String __FUNCTION__ = new String("trigger");
		LoggerUtil.note(mTag, __FUNCTION__, "Remain all Runnable num=" + getRemainCount());
		mHandler.sendEmptyMessage(DO_NEXT_MESSAGE);
	}
	public void triggerDelay(final long delayMS) {
		final String __FUNCTION__ = new String("triggerDelay");
		LoggerUtil.note(mTag, __FUNCTION__, "Remain all Runnable num=" + getRemainCount());
		mHandler.sendEmptyMessageDelayed(DO_NEXT_MESSAGE, delayMS);
	}

	public void addWithTrigger(final Runnable r) {
		addWithTrigger(DEFAULT_PRIORITY, r);
	}
	public void addWithTrigger(final int priority, final Runnable r) {
		final String __FUNCTION__ = new String("addWithTrigger");
		add(priority, r);
		LoggerUtil.note(mTag, __FUNCTION__, "Added Runnable=" + r + " -> num[" + priority + "]=" + getRemainCount(priority) + "/" + getRemainCount());
		trigger();
	}
	public void addWithTriggerDelay(final Runnable r, final long delayMS) {
		addWithTriggerDelay(DEFAULT_PRIORITY, r, delayMS);
	}
	public void addWithTriggerDelay(final int priority, final Runnable r, final long delayMS) {
		final String __FUNCTION__ = new String("addWithTrigger");
		add(priority, r);
		LoggerUtil.note(mTag, __FUNCTION__, "Added Runnable=" + r + " -> num[" + priority + "]=" + getRemainCount(priority) + "/" + getRemainCount());
		triggerDelay(delayMS);
	}

	public boolean addWithTriggerIfNoRemain(final Runnable r) {
		return addWithTriggerIfNoRemain(DEFAULT_PRIORITY, r);
	}
	/**
	 * The total is taken before the add. Triggers and returns true only when nothing of any
	 * priority was queued. For example, with one Runnable waiting at priority 5, adding at
	 * priority 0 returns false, and both wait for a later trigger.
	 */
	public boolean addWithTriggerIfNoRemain(final int priority, final Runnable r) {
		final String __FUNCTION__ = new String("addWithTriggerIfNoRemain");
		boolean ret = false;
		int remain = getRemainCount();
		add(priority, r);
		LoggerUtil.note(mTag, __FUNCTION__, "Added Runnable=" + r + " -> num[" + priority + "]=" + getRemainCount(priority) + "/" + getRemainCount());
		if (remain == 0) {
			LoggerUtil.note(mTag, __FUNCTION__, "Trigger because last remain all Runnable num=" + remain);
			trigger();
			ret = true;
		}
		return ret;
	}

	public int getRemainCount() {
		int ret = 0;
		for (int idx = 0; idx < mRunnableQueueList.size(); idx++) {
			final int priority = mRunnableQueueList.keyAt(idx);
			ret += getRemainCount(priority);
		}
		return ret;
	}
	public int getRemainCount(final int priority) {
		int ret = 0;
		List<Runnable> list =  mRunnableQueueList.get(priority);
		if (list != null) {
			ret = list.size();
		}
		return ret;
	}

	/**
	 * Priorities are copied and sorted before the loop, so removing an emptied priority inside it
	 * cannot shift the indices being walked. For example, keys {2, -1, 0} are tried in the order
	 * -1, 0, 2. A null head is removed and the search moves on to the next priority. A real head
	 * is posted rather than run, so it runs in a later message, after this lock is released.
	 */
	private void doNextRunnable() {
		final String __FUNCTION__ = new String("doNextRunnable");
		LoggerUtil.in(mTag, __FUNCTION__, "Remain all Runnable num=" + getRemainCount());
		synchronized (mRunnableQueueList) {
			final List<Integer> priorities = new ArrayList<Integer>();
			for (int idx = 0; idx < mRunnableQueueList.size(); idx++) {
				final int priority = mRunnableQueueList.keyAt(idx);
				priorities.add(priority);
			}
			Collections.sort(priorities);
			for (int priority: priorities) {
				boolean isPost = false;
				List<Runnable> list =  mRunnableQueueList.get(priority);
				LoggerUtil.note(mTag, __FUNCTION__, "Remain Runnable num[" + priority + "]=" + list.size() + "/" + getRemainCount());
				if (list != null) {
					if (list.size() > 0) {
						Runnable r = list.get(0);
						if (r != null) {
							LoggerUtil.note(mTag, __FUNCTION__, "Do Runnable=" + r);
							mHandler.post(r);
							isPost = true;
						}
					}
					list.remove(0);
					LoggerUtil.note(mTag, __FUNCTION__, "Remain Runnable num[" + priority + "]->" + list.size() + "/" + getRemainCount());
					// reset(priority) takes the same lock again, which Java monitors allow on the
					// same thread.
					if (list.size() == 0) {
						reset(priority);
					}
				}
				if (isPost) {
					LoggerUtil.note(mTag, __FUNCTION__, "Do 1 Runnable OK. Remain Runnable num[" + priority + "]->" + getRemainCount(priority) + "/" + getRemainCount());
					break;
				}
			}
		}
		LoggerUtil.out(mTag, __FUNCTION__, "Remain all Runnable num->" + getRemainCount());
	}

	/**
	 * Posts directly to mHandler, outside the priority queues and without a trigger.
	 */
	public boolean doNext(final Runnable r) {
		return mHandler.post(r);
	}
	public boolean doDelay(final Runnable r, final long delayMS) {
		return mHandler.postDelayed(r, delayMS);
	}

	/**
	 * A new Handler binds to the calling thread's Looper, so r runs later on the caller's thread,
	 * which must have a Looper.
	 */
	public static boolean doDirectNext(final Runnable r) {
		Handler handler = new Handler();
		return handler.post(r);
	}
	public static boolean doDirectDelay(final Runnable r, final long delayMS) {
		Handler handler = new Handler();
		return handler.postDelayed(r, delayMS);
	}

	public static boolean doDirectNext(final Handler handler, final Runnable r) {
		return handler.post(r);
	}
	public static boolean doDirectDelay(final Handler handler, final Runnable r, final long delayMS) {
		return handler.postDelayed(r, delayMS);
	}
}
