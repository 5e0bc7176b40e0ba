/*
 * Keeps a FIFO list of RequestBase objects and runs them on the thread of the Looper bound to
 * mHandler. add() only queues a request, and trigger() sends one message. Each message runs and
 * removes only the head request, and nothing triggers again on its own, so draining N requests
 * takes N triggers. mHandler is built during field initialisation, so the object must be created
 * on a thread that has a Looper.
 */
package org.melvolia.bbs.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class RequestHandler {
	private final static int DO_NEXT_MESSAGE = 0x139;
	final private List<RequestBase> mRequestQueue = new ArrayList<RequestBase>();

	private String mTag = RequestHandler.class.getSimpleName();

	/**
	 * Overriding dispatchMessage catches DO_NEXT_MESSAGE before normal handling; other messages go
	 * through super.
	 */
	final private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(final Message msg) {
			switch (msg.what) {
			case DO_NEXT_MESSAGE:
				doNextRequest();
				break;
			default:
				super.dispatchMessage(msg);
			}
		}
	};

	public RequestHandler(final String name) {
		if (StringUtil.isEmptyNull(name) == false) {
			mTag = String.valueOf(mTag) + "[" + name + "]";
		}
	}

	@Override
	protected void finalize() {
		if (mRequestQueue != null) {
			mRequestQueue.clear();
		}
	}

	public void reset() {
		final String __FUNCTION__ = new String("reset");
		mRequestQueue.clear();
		LoggerUtil.note(mTag, __FUNCTION__, "request num=" + mRequestQueue.size());
	}
	public void add(final RequestBase req) {
		final String __FUNCTION__ = new String("add");
		mRequestQueue.add(req);
		LoggerUtil.note(mTag, __FUNCTION__, "request num=" + mRequestQueue.size());
	}
	public void trigger() {
		final String __FUNCTION__ = new String("trigger");
		mHandler.sendEmptyMessage(DO_NEXT_MESSAGE);
		LoggerUtil.note(mTag, __FUNCTION__, "request num=" + mRequestQueue.size());
	}
	public void addWithTrigger(final RequestBase req) {
		final String __FUNCTION__ = new String("addWithTrigger");
		add(req);
		trigger();
		LoggerUtil.note(mTag, __FUNCTION__, "request num=" + mRequestQueue.size());
	}

	/**
	 * Triggers only when the queue was empty before this add. With two requests already queued,
	 * the new one waits for later triggers.
	 */
	public void addWithTriggerIfNoRemain(final RequestBase req) {
		int remain = getRemainCount();
		add(req);
		if (remain == 0) {
			trigger();
		}
	}

	public int getRemainCount() {
		return mRequestQueue.size();
	}

	private void doNextRequest() {
		final String __FUNCTION__ = new String("doNextRequest");
		RequestBase req = null;
		LoggerUtil.in(mTag, __FUNCTION__, "request num=" + mRequestQueue.size());
		// The head is removed only after doAction returns, so while it runs getRemainCount still
		// counts it. A null entry is dropped without any action. A trigger that arrives with an
		// empty queue does nothing.
		if (mRequestQueue.size() > 0) {
			req = mRequestQueue.get(0);
			if (req != null) {
				req.doAction();
			}
			mRequestQueue.remove(0);
		}
		LoggerUtil.out(mTag, __FUNCTION__, "request=" + req);
	}
}
