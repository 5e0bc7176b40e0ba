package org.melvolia.bbs.notificationlauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.melvolia.bbs.util.Logger;
import org.melvolia.bbs.util.PreferenceUtil;
import org.melvolia.bbs.util.ProgressDialogJob;
import org.melvolia.bbs.util.ResourceUtil;

/**
 * Abstract class of Main Controller.
 * <ul>
 * <li>Create dialog</li>
 * <li>Prepare dialog</li>
 * <li>Prepare option menu</li>
 * <li>Start reload data</li>
 * <li>Start regenerate list</li>
 * <li>Option menu are selected</li>
 * <li>Save item list position</li>
 * <li>select list loaded.</li>
 * <li>list loaded.</li>
 * <li>list displayed.</li>
 * <li>set item position.</li>
 * <li>save to item position on pause.</li>
 * <li>create progress dialog for load select list.</li>
 * <li>create progress dialog for load list.</li>
 * <li>display broadcast message.</li>
 * <li>load job.</li>
 * </ul>
 * Subclass of _Controller.
 */
public abstract class _MainController extends _Controller {
	/**
	 * Dialog ids for the finish, error and fatal-error dialogs; the three values must stay
	 * distinct.
	 */
	public static final int DIALOG_ID_FINISH = 6660;
	public static final int DIALOG_ID_ERROR = 6661;
	public static final int DIALOG_ID_FATAL_ERROR = 6662;

	protected final _MainActivityIF mActIF;

	/**
	 * -1 means nothing is selected. saveItemPosition uses this index only when it is 0 or more.
	 */
	protected int mSelectedIndex = -1;

	//コンストラクタ
	public _MainController(_MainActivityIF actIF){
		Logger.d(getTAG(), "_MainController()");
		mActIF = actIF;
		// Queues the full startup sequence in this order: select list, item list, display, then
		// restore the saved position. trigger starts it.
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadSelectList());
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadList(false));
		mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());
		mRunHdl.add(RUNNABLE_PRIORITY_SET_POSITION, new RunnableSetItemPosition());
		mRunHdl.trigger();
	}

	abstract protected Mode getMode();
	abstract public void onCreateDialog(AlertDialog.Builder builder, int id, Bundle bundle);
	abstract public void onPrepareDialog(int id, Dialog dialog, Bundle bundle);
	abstract public void onPrepareOptionsMenu(Menu menu);
	abstract public boolean onOptionsItemSelected(MenuItem item);
	abstract public void onReloadList();
	
	/**
	 * Save to current item list position for shared preference.<br />
	 * 設定値「前回位置」のキーにより、現在の項目位置を保存します。
	 */
	protected void saveItemPosition(){
		// A null key means no string id is configured (id 0), so nothing is saved.
		if(getString_KeyLastPosition() == null){
			Logger.e(getTAG(), "last position key is null!");
		}
		else if(mActIF.getListViewItem(getMode()) == null){
			Logger.e(getTAG(), "item list view is null!");
		}
		else {
			int iPosition = mActIF.getListViewItem(getMode()).getFirstVisiblePosition();
			Logger.d(getTAG(), "save last item list first position=" + iPosition);
			// At the top of the list the selection is the better restore point. First visible 0
			// with selected 7 saves 7. First visible 12 saves 12 whatever is selected.
			if(iPosition <= 0 && mSelectedIndex >= 0){
				//先頭表示時は選択位置を優先して保存
				iPosition = mSelectedIndex;
				Logger.d(getTAG(), "save last item list select position=" + iPosition);
			}
			// A negative position is never written, so the value stored earlier stays.
			if(iPosition < 0){
				Logger.w(getTAG(), "skip save last item list position=" + iPosition + " (key=" + getString_KeyLastPosition() + ")");
			}
			else {
				Logger.d(getTAG(), "save last item list position=" + iPosition + " (key=" + getString_KeyLastPosition() + ")");
				PreferenceUtil.write(mActIF.getActivity(), getString_KeyLastPosition(), iPosition);
			}
		}
	}

	@Override
	public void onPause() {
		// The position is saved on every pause, before the base class handles it.
		saveItemPosition();
		super.onPause();
	}

	public void onReload() {
		// Same sequence as the constructor, rerun so the data is loaded fresh.
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadSelectList());
		mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadList(false));
		mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());
		mRunHdl.add(RUNNABLE_PRIORITY_SET_POSITION, new RunnableSetItemPosition());
		mRunHdl.trigger();
	}

	public void onRegenerate() {
		// Rebuilds the display from data already loaded, without loading again. The position is
		// restored afterwards.
		mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());
		mRunHdl.add(RUNNABLE_PRIORITY_SET_POSITION, new RunnableSetItemPosition());
		mRunHdl.trigger();
	}

	protected String getString_KeyLastPosition(){
		// Resource id 0 marks "no key". Callers then skip saving or restoring.
		if(getStringID_KeyLastPosition() == 0){
			Logger.e(getTAG(), "id=0! return null key string!");
			return null;
		}
		else {
			return ResourceUtil.getString(mActIF.getActivity(), getStringID_KeyLastPosition());
		}
	}

	abstract protected int getStringID_KeyLastPosition();
	abstract protected int getStringID_ProgressMessageLoadSelectList();
	abstract protected int getStringID_ProgressMessageLoadList();
	abstract protected void jobLoadSelectList();
	abstract protected void jobLoadList(boolean isBroadcastReceived);
	abstract protected void displayBroadcastReceived(boolean isBroadcastReceived);
	abstract protected void displayList();

	//select list loaded.
	protected class RunnableLoadSelectList implements Runnable {
		@Override
		public void run() {
			//選択リストを取得
			ProgressDialogJobLoadSelectList job = new ProgressDialogJobLoadSelectList(mActIF.getActivity());
			job.start();
		}
	}

	//select list loaded.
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

	//select list loaded.
	private void _jobLoadSelectList(){
		jobLoadSelectList();
		// mRunHdl is triggered only after the load returns, so the next queued step starts with
		// the select list in place.
		mRunHdl.trigger();
	}

	//list loaded.
	protected class RunnableLoadList implements Runnable {
		private final boolean sIsBroadcastReceived;
		public RunnableLoadList(boolean isBroadcastReceived){
			sIsBroadcastReceived = isBroadcastReceived;
		}
		@Override
		public void run() {
			//指定アイテムの情報を取得
			displayBroadcastReceived(sIsBroadcastReceived);
			// The broadcast state is shown before the load job starts.
			ProgressDialogJobLoadList job = new ProgressDialogJobLoadList(mActIF.getActivity(), sIsBroadcastReceived);
			job.start();
		}
	}

	//list loaded.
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

	//list loaded.
	private void _jobLoadList(boolean isBroadcastReceived){
		jobLoadList(isBroadcastReceived);
		// Shared post-load handling runs before trigger, so it comes ahead of the display step.
		mActIF.onLoadDone(getMode());		//ロード完了時の処理(共通)
		mRunHdl.trigger();
	}

	//list displayed.
	protected class RunnableDisplayList implements Runnable {
		@Override
		public void run() {
			_displayList();
		}
	}

	//list displayed.
	private void _displayList(){
		displayList();
		mRunHdl.trigger();
	}

	//set item position.
	protected class RunnableSetItemPosition implements Runnable {
		@Override
		public void run() {
			_setItemPosition();
		}
	}

	//set item position.
	private void _setItemPosition(){
		// Id 0 means no saved position, so restoring is skipped.
		if(getStringID_KeyLastPosition() == 0){
			//無視
		}
		else {
			if(mActIF.getListViewItem(getMode()) == null){
				Logger.w(this.getTAG(), "item list view is null!");
			}
			else {
				int iPosition = mActIF.getListViewItem(getMode()).getFirstVisiblePosition();
				// A list that is already scrolled keeps its own position. The stored value is read
				// only at the top, and defaults to 0.
				if(iPosition <= 0){
					iPosition = PreferenceUtil.read(mActIF.getActivity(), getStringID_KeyLastPosition(), 0);
					Logger.v(getTAG(), "read last item list position=" + iPosition + " (key id=" + getStringID_KeyLastPosition() + ")");
				}
				Logger.v(getTAG(), "get/read last item list position=" + iPosition);
				// Clamps to the last row: a saved 30 with 10 rows selects row 9.
				if(iPosition > mActIF.getListViewItem(getMode()).getCount()-1){
					iPosition = mActIF.getListViewItem(getMode()).getCount()-1;
				}
				mActIF.getListViewItem(getMode()).setSelection(iPosition);
			}
		}
	}

}
