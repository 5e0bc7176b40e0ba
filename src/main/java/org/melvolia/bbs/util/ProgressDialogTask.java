/*
 * Runs the subclass's task() on an AsyncTask background thread while a horizontal ProgressDialog
 * is shown on the UI thread. start() stores the title, maximum, format and messages in fields,
 * then creates and executes a new ExecuteTask. That task reads those fields when it builds the
 * dialog in onPreExecute, calls preTask() once the dialog is showing, runs task() in the
 * background, and calls postTask(result) before dismissing the dialog. update(), called from
 * task(), reaches the dialog through publishProgress. A canceller set before start() makes the
 * dialog cancelable and adds a negative button.
 */
package org.melvolia.bbs.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.melvolia.bbs.util.internal.LoggerUtil;

public abstract class ProgressDialogTask {
	private final static String __TAG__ = ProgressDialogTask.class.getSimpleName();
	/**
	 * Filled with the current progress and then the maximum, so progress 3 of 10 shows as "3/10".
	 */
	private static final String DEFAULT_PROGRESS_FORMAT = "%d/%d";
	private static final String DEFAULT_CANCEL_BUTTON_TEXT = "Cancel";

	private final Context mContext;

	private String mTitle;
	private int mProgressMax;
	private String mProgressFormat;
	private String mPreTaskMessage;
	private String mPostTaskMessage;

	private ProgressDialogCanceller mCanceller = null;
	private String mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;

	private ExecuteTask mExecTask = null;

	public ProgressDialogTask(final Context context, final String title, final int progressMax) {
		mContext = context;
		mTitle = title;
		mProgressMax = progressMax;
		mProgressFormat = DEFAULT_PROGRESS_FORMAT;
		mPreTaskMessage = null;
		mPostTaskMessage = null;
		mCanceller = null;
		mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;
	}

	public ProgressDialogTask(final Context context, final String title, final int progressMax,
								final String progressFormat, final String preTaskMessage, final String postTaskMessage) {
		mContext = context;
		mTitle = title;
		mProgressMax = progressMax;
		mPreTaskMessage = preTaskMessage;
		mPostTaskMessage = postTaskMessage;
		mCanceller = null;
		mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;

		// Any format that StringUtil.isEmptyNull accepts falls back to the default; the shorter
		// constructor always uses the default.
		if (StringUtil.isEmptyNull(progressFormat)) {
			mProgressFormat = DEFAULT_PROGRESS_FORMAT;
		} else {
			mProgressFormat = progressFormat;
		}
	}

	public void setCanceller(final ProgressDialogCanceller canceller) {
		setCanceller(canceller, null);
	}

	/**
	 * The button text falls back to "Cancel" in the same way. mCanceller is read only when
	 * ExecuteTask.onPreExecute builds the dialog, so it must be set before start() to have any
	 * effect.
	 */
	public void setCanceller(final ProgressDialogCanceller canceller, final String text) {
		if (StringUtil.isEmptyNull(text)) {
			mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;
		} else {
			mCancelButtonText = text;
		}
		mCanceller = canceller;
	}

	public void start() {
		start(mTitle, mProgressMax, mProgressFormat, mPreTaskMessage, mPostTaskMessage);
	}
	public void start(final int progresMax) {
		start(mTitle, progresMax, mProgressFormat, mPreTaskMessage, mPostTaskMessage);
	}

	/**
	 * Overwrites the stored fields, so a later start() or start(int) reuses these values. Each
	 * call replaces mExecTask with a new ExecuteTask, so update() reaches only the latest run.
	 * doInBackground ignores the Integer argument.
	 */
	@SuppressLint("UseValueOf")
	public void start(final String title, final int progresMax,
						final String progressFormat, final String preTaskMessage, final String postTaskMessage) {
		mTitle = title;
		mProgressMax = progresMax;
		mProgressFormat = StringUtil.isEmptyNull(progressFormat) ? DEFAULT_PROGRESS_FORMAT : progressFormat;
		mPreTaskMessage = preTaskMessage;
		mPostTaskMessage = postTaskMessage;
		mExecTask = new ExecuteTask();
		mExecTask.execute(new Integer(0));
	}

	/**
	 * Calls made before the first start() are dropped because mExecTask is still null. This may be
	 * called from task() on the background thread, because publishProgress hands the value to
	 * onProgressUpdate on the UI thread.
	 */
	public void update(final Integer progress) {
		if (mExecTask != null) {
			mExecTask.update(progress);
		}
	}

	/**
	 * nProgressDialog exists only between onPreExecute and onPostExecute.
	 */
	private class ExecuteTask extends AsyncTask<Integer, Integer, Boolean> {
		private ProgressDialog nProgressDialog = null;

		@Override
		protected Boolean doInBackground(final Integer... params) {
			// Runs off the UI thread, so task() must not touch views. Its result is passed to
			// postTask.
			Boolean ret = task();
			return ret;
		}

		@Override
		protected void onPreExecute() {
			nProgressDialog = new ProgressDialog(mContext);
			if (mTitle != null) {
				nProgressDialog.setTitle(mTitle);
			}
			if (mPreTaskMessage != null) {
				nProgressDialog.setMessage(mPreTaskMessage);
			}
			nProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			nProgressDialog.setMax(mProgressMax);
			nProgressDialog.setProgress(0);

			// Without a canceller, the back key cannot close the dialog. With one, both the back
			// key and the negative button end in onCancel, which only calls mCanceller.cancel().
			// Stopping task() is left to that canceller.
			if (mCanceller == null) {
				nProgressDialog.setCancelable(false);
			} else {
				nProgressDialog.setCancelable(true);
				nProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(final DialogInterface dialog) {
						final String __FUNCTION__ = new String("OnCancelListener#onCancel");
						LoggerUtil.in(__TAG__, __FUNCTION__, "");
						mCanceller.cancel();
						LoggerUtil.out(__TAG__, __FUNCTION__, "");
					}
				});
				nProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mCancelButtonText,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String __FUNCTION__ = new String("OnClickListener@BUTTON_NEGATIVE#onClick");
						LoggerUtil.in(__TAG__, __FUNCTION__, "");
						// dialog.cancel() fires the OnCancelListener above, so the canceller runs
						// once whichever way the user cancels.
						dialog.cancel();
						LoggerUtil.out(__TAG__, __FUNCTION__, "");
					}
				});
			}

			// preTask() runs on the UI thread after the dialog is visible and before
			// doInBackground starts.
			nProgressDialog.show();
			preTask();
		}

		@Override
		protected void onProgressUpdate(final Integer... progress) {
			nProgressDialog.setProgress(progress[0]);
			// Only progress[0] is used. With the default format, progress 4 and a maximum of 20
			// give "4/20". The first update replaces the pre-task message.
			String message = String.format(mProgressFormat, progress[0], mProgressMax);
			nProgressDialog.setMessage(message);
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			// postTask() runs while the dialog is still on screen, showing the post-task message
			// if one was given.
			if (mPostTaskMessage != null) {
				nProgressDialog.setMessage(mPostTaskMessage);
			}
			postTask(result);
			nProgressDialog.hide();
			nProgressDialog.dismiss();
			nProgressDialog = null;
		}

		public void update(final Integer progress) {
			publishProgress(progress);
		}
	}

	public abstract Boolean task();

	public abstract void preTask();

	public abstract void postTask(Boolean result);
}
