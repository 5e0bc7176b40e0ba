package org.melvolia.bbs.notificationlauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.melvolia.bbs.util.Logger;
import org.melvolia.bbs.util.PreferenceUtil;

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
 * </ul>
 * Subclass of _Controller.
 */
public abstract class _MainController extends _Controller {
	public static final int DIALOG_ID_FINISH = 6660;
	public static final int DIALOG_ID_ERROR = 6661;
	public static final int DIALOG_ID_FATAL_ERROR = 6662;

	protected final _MainActivityIF mActIF;

	protected int mSelectedIndex = -1;

	//コンストラクタ
	public _MainController(_MainActivityIF actIF){
		Logger.d(getTAG(), "_MainController()");
		mActIF = actIF;
	}

	abstract protected Mode getMode();
	abstract public void onCreateDialog(AlertDialog.Builder builder, int id, Bundle bundle);
	abstract public void onPrepareDialog(int id, Dialog dialog, Bundle bundle);
	abstract public void onPrepareOptionsMenu(Menu menu);
	abstract public boolean onOptionsItemSelected(MenuItem item);
	abstract public void onReloadList();
	abstract public void onReload();
	abstract public void onRegenerate();
	abstract protected String getString_KeyLastPosition();
	
	/**
	 * Save to current item list position for shared preference.<br />
	 * 設定値「前回位置」のキーにより、現在の項目位置を保存します。
	 */
	protected void saveItemPosition(){
		if(getString_KeyLastPosition() == null){
			Logger.e(getTAG(), "last position key is null!");
		}
		else if(mActIF.getListViewItem(getMode()) == null){
			Logger.e(getTAG(), "item list view is null!");
		}
		else {
			int iPosition = mActIF.getListViewItem(getMode()).getFirstVisiblePosition();
			Logger.d(getTAG(), "save last item list first position=" + iPosition);
			if(iPosition <= 0 && mSelectedIndex >= 0){
				//先頭表示時は選択位置を優先して保存
				iPosition = mSelectedIndex;
				Logger.d(getTAG(), "save last item list select position=" + iPosition);
			}
			if(iPosition < 0){
				Logger.w(getTAG(), "skip save last item list position=" + iPosition + " (key=" + getString_KeyLastPosition() + ")");
			}
			else {
				Logger.d(getTAG(), "save last item list position=" + iPosition + " (key=" + getString_KeyLastPosition() + ")");
				PreferenceUtil.write(mActIF.getActivity(), getString_KeyLastPosition(), iPosition);
			}
		}
	}

}
