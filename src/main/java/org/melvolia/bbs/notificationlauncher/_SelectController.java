/*
 * Base controller for screens where the user picks items from a list and the picks can be saved or
 * discarded. Each action queues runnables on the inherited mRunHdl and then triggers it. Each
 * loading step opens a ProgressDialogJob titled with the app name, runs a subclass hook inside it,
 * then calls trigger() again, so the handler is prompted to continue only after that hook returns.
 * Subclasses supply the job bodies, the display logic and every message string ID.
 */
package org.melvolia.bbs.notificationlauncher;

import android.content.Context;
import android.widget.Toast;

import org.melvolia.bbs.util.ProgressDialogJob;
import org.melvolia.bbs.util.ResourceUtil;

/**
 * Abstract class of Select Controller.
 * <ul>
 * <li>load select list.</li>
 * <li>reload select list.</li>
 * <li>reflect selected list.</li>
 * <li>load job.</li>
 * <li>create progress dialog</li>
 * </ul>
 */
public abstract class _SelectController extends _Controller {
	/**
	 * Activity side of this controller, set once in the constructor; its activity is the context
	 * for every progress dialog and toast.
	 */
	protected final _SelectActivityIF mActIF;

	//コンストラクタ
	public _SelectController(_SelectActivityIF actIF){
		mActIF = actIF;
		// Order matters: the saved selection is read first, then the item list, then the selection
		// is marked onto the items, and the display step goes in last at display priority.
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadSelectList());	//選択リストを読み込む
		// false means this load did not come from a received broadcast; the flag is forwarded to
		// displayBroadcastReceived and jobLoadList.
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadList(false));	//アイテムリストのロードを行う
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableReflectSelectedList());	//選択列をアイテムリストへ反映
		mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());	//listviewを表示する(リスト表示)
		// Starts the queued chain; each later step is driven by the trigger() call at the end of
		// the step before it.
		mRunHdl.trigger();
	}

	abstract protected boolean selectManagerIsChanged();
	abstract protected boolean selectManagerSave();
	abstract protected void selectManagerClear();
	abstract protected int getStringID_DialogMessageSave();
	abstract protected int getStringID_DialogMessageCancel();
	abstract protected int getStringID_ToastMessageFileWriteOK();
	abstract protected int getStringID_ToastMessageFileWriteError();
	abstract protected int getStringID_ToastMessageFileWriteCancel();
	abstract protected int getStringID_AdditionalTitle();

	/**
	 * Re-reads only the selection and re-applies it; the item list already loaded is left as it
	 * is, since no RunnableLoadList is queued.
	 */
	protected void startReloadSelectList() {
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableReloadSelectList());
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableReflectSelectedList());	//選択列をアイテムリストへ反映
		mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());	//listviewを表示する(リスト表示)
		mRunHdl.trigger();
	}

	/**
	 * Re-applies the current selection to the items without reading anything again, then redraws.
	 */
	protected void startReflectSelectList() {
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableReflectSelectedList());	//選択列をアイテムリストへ反映
		mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());	//listviewを表示する(リスト表示)
		mRunHdl.trigger();
	}

	/**
	 * Shows the subclass's write-cancelled message as a long toast, using the activity from
	 * mActIF.
	 */
	protected void onCancelDestroy() {
		//書き込みキャンセルを通知
		Toast.makeText(mActIF.getActivity(), ResourceUtil.getString(mActIF.getActivity(), getStringID_ToastMessageFileWriteCancel()), Toast.LENGTH_LONG).show();
	}

	abstract protected int getStringID_ProgressMessageLoadSelectList();
	abstract protected void jobLoadSelectList();
	abstract protected int getStringID_ProgressMessageReloadSelectList();
	abstract protected void jobReloadSelectList();
	abstract protected int getStringID_ProgressMessageReflectSelectedList();
	abstract protected void jobReflectSelectedList();
	abstract protected int getStringID_ProgressMessageLoadList();
	abstract protected void jobLoadList(boolean isBroadcastReceived);
	abstract protected void displayBroadcastReceived(boolean isBroadcastReceived);
	abstract protected void displayList();

	//選択リストを読み込む
	protected class RunnableLoadSelectList implements Runnable {
		@Override
		public void run() {
			// The dialog message comes from getStringID_ProgressMessageLoadSelectList, so each
			// subclass sets its own wording.
			ProgressDialogJobLoadSelectList job = new ProgressDialogJobLoadSelectList(mActIF.getActivity());
			job.start();
		}
	}

	private class ProgressDialogJobLoadSelectList extends ProgressDialogJob {
		protected ProgressDialogJobLoadSelectList(Context context) {
			super(context, ResourceUtil.getString(context, R.string.app_name), ResourceUtil.getString(
					context, getStringID_ProgressMessageLoadSelectList()));
		}
		@Override
		public void job() {
			_jobLoadSelectList();
		}
	}
	/**
	 * Runs as the body of the progress job; trigger() comes after the hook so the reflect step
	 * never sees a half-read selection.
	 */
	private void _jobLoadSelectList(){
		jobLoadSelectList();
		mRunHdl.trigger();
	}

	//選択リストを再読み込み
	protected class RunnableReloadSelectList implements Runnable {
		@Override
		public void run() {
			ProgressDialogJobReloadSelectList job = new ProgressDialogJobReloadSelectList(mActIF.getActivity());
			job.start();
		}
	}

	private class ProgressDialogJobReloadSelectList extends ProgressDialogJob {
		protected ProgressDialogJobReloadSelectList(Context context) {
			super(context, ResourceUtil.getString(context, R.string.app_name), ResourceUtil.getString(
					context, getStringID_ProgressMessageReloadSelectList()));
		}
		@Override
		public void job() {
			_jobReloadSelectList();
		}
	}
	private void _jobReloadSelectList(){
		jobReloadSelectList();
		mRunHdl.trigger();
	}

	//選択列をアイテムリストへ反映
	protected class RunnableReflectSelectedList implements Runnable {
		@Override
		public void run() {
			ProgressDialogJobReflectSelectedList job = new ProgressDialogJobReflectSelectedList(mActIF.getActivity());
			job.start();
		}
	}

	private class ProgressDialogJobReflectSelectedList extends ProgressDialogJob {
		protected ProgressDialogJobReflectSelectedList(Context context) {
			super(context, ResourceUtil.getString(context, R.string.app_name), ResourceUtil.getString(
					context, getStringID_ProgressMessageReflectSelectedList()));
		}
		@Override
		public void job() {
			_jobReflectSelectedList();
		}
	}
	private void _jobReflectSelectedList(){
		jobReflectSelectedList();
		mRunHdl.trigger();
	}

	//指定アイテムの全情報を取得
	protected class RunnableLoadList implements Runnable {
		/**
		 * Kept so the same flag reaches both displayBroadcastReceived and the job started in
		 * run().
		 */
		private final boolean sIsBroadcastReceived;
		public RunnableLoadList(boolean isBroadcastReceived){
			sIsBroadcastReceived = isBroadcastReceived;
		}
		@Override
		public void run() {
			//指定アイテムの情報を取得
			displayBroadcastReceived(sIsBroadcastReceived);
			ProgressDialogJobLoadList job = new ProgressDialogJobLoadList(mActIF.getActivity(), sIsBroadcastReceived);
			job.start();
		}
	}

	private class ProgressDialogJobLoadList extends ProgressDialogJob {
		private final boolean sIsBroadcastReceived;
		protected ProgressDialogJobLoadList(Context context, boolean isBroadcastReceived) {
			super(context, ResourceUtil.getString(context, R.string.app_name), ResourceUtil.getString(
					context, getStringID_ProgressMessageLoadList()));
			sIsBroadcastReceived = isBroadcastReceived;
		}
		@Override
		public void job() {
			_jobLoadList(sIsBroadcastReceived);
		}
	}
	private void _jobLoadList(boolean isBroadcastReceived){
		jobLoadList(isBroadcastReceived);
		mRunHdl.trigger();
	}

	//listviewを表示する
	protected class RunnableDisplayList implements Runnable {
		@Override
		public void run() {
			_displayList();
		}
	}
	/**
	 * Unlike the loading steps, this one does not call trigger(), so the chain stops here until a
	 * new action queues more steps.
	 */
	private void _displayList(){
		displayList();
	}

}
