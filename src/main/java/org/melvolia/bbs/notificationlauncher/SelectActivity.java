/*
 * Runs the screen where the user ticks applications in a list, then saves or discards that
 * selection. onCreate builds the ad area, a RunnableHandler and an ApplicationSelectController.
 * The controller fills the ListView it gets through getListViewItem and owns the selection state.
 * The activity itself only routes the buttons, the menu items and the back key to two confirmation
 * dialogs. Confirming save writes the selection through the controller when it has changed and
 * reports the result in a toast. Either dialog's OK ends the activity by queuing a RunnableFinish,
 * and onDestroy tears down the controller, the handler and the ad control, in that order.
 */
package org.melvolia.bbs.notificationlauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import org.melvolia.bbs.util.DialogBaseActivity;
import org.melvolia.bbs.util.Logger;
import org.melvolia.bbs.util.ResourceUtil;
import org.melvolia.bbs.util.RunnableHandler;
import org.melvolia.bbs.util.ScreenUtil;
import org.melvolia.bbs.util.ad.ADCtrl;

/**
 * Implements _SelectActivityIF so the controller can reach this activity, its list view and a
 * finish task without depending on the concrete class.
 */
public class SelectActivity extends DialogBaseActivity implements _SelectActivityIF {

	//-------------------------------------------------------------------------
	//ログ用
	//-------------------------------------------------------------------------
	private static final String __TAG__ = SelectActivity.class.getSimpleName();

	//-------------------------------------------------------------------------
	//メンバ変数
	//-------------------------------------------------------------------------
	public static final String KEY_MODE =  Mode.class.getSimpleName();

	//ダイアログID
	protected static final int DIALOG_ID_SAVE   = 7770;
	/**
	 * The two dialog IDs are consecutive, 7770 and 7771, and onCreatedDialog switches on them, so
	 * any new dialog ID must not collide with these.
	 */
	protected static final int DIALOG_ID_CANCEL = DIALOG_ID_SAVE + 1;

	//AND広告処理
	protected ADCtrl mADC = null;

	//ハンドラ処理
	protected RunnableHandler mRunHdl = null;

	//モード制御クラス
	private _SelectController mModeCtrl = null;

	//選択リスト
	private ListView mlvSelect = null;

	//-------------------------------------------------------------------------
	//Activityイベント処理
	//-------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//タイトル左アイコンの準備
		ScreenUtil.setTitleLeftIcon(this);

		//画面設定
		setContentView(R.layout.activity_select);

		//タイトルにアイコンを設定
		ScreenUtil.setTitleLeftIconDrawable(this, R.drawable.ic_launcher);

		Logger.d(__TAG__, "onCreate()");

		//モードはアプリケーション固定
		Mode mode = Mode.Application;

		//リソースの初期化
		{
			//AND広告
			LinearLayout llvAd = (LinearLayout)findViewById(R.id.llv_select_ad);
			mADC = new ADCtrl(this, llvAd, "YOUR_AD_ID");

			//ハンドラの初期化
			mRunHdl = new RunnableHandler(__TAG__);

			// Sets the default result to canceled, so leaving by any path other than a confirmed
			// dialog reports RESULT_CANCELED; returnMainActivity overwrites it.
			setResult(RESULT_CANCELED);

			// Kept in a field because the controller fills this list through getListViewItem.
			mlvSelect = (ListView)findViewById(R.id.lv_select_list);

			//ボタンの取得
			Button btnSave = (Button)findViewById(R.id.bt_select_save);
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogSave();
				}
			});

			Button btnCancel = (Button)findViewById(R.id.bt_select_cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialogCancel();
				}
			});
		}

		//モード変化
		switch(mode){
			case Application:
				// mode is fixed to Application just above, so mModeCtrl is always non-null after
				// onCreate. The menu, dialog and save code later use it without a null check.
				mModeCtrl = new ApplicationSelectController(this);
				break;

			default:
				mRunHdl.addWithTrigger(new RunnableFinish());
				break;
		}

		//タイトルに選択種別を追加
		if (mModeCtrl != null) {
			// An ID of 0 or less means no suffix. Otherwise the resource string is appended after
			// a space, so a title "Launcher" with the suffix "Apps" becomes "Launcher Apps".
			int addID = mModeCtrl.getStringID_AdditionalTitle();
			if (addID > 0) {
				String title = (String)getTitle();
				title += " ";
				title += ResourceUtil.getString(this, addID);
				setTitle(title);
			}
		}
	}

	@Override
	public void onDestroy() {
		Logger.d(__TAG__, "onDestroy()");

		if (mModeCtrl != null) {
			// onCancelDestroy is called only while the selection manager reports unsaved changes,
			// and it always runs before the controller's general onDestroy.
			if (mModeCtrl.selectManagerIsChanged() == true) {
				mModeCtrl.onCancelDestroy();
			}
			mModeCtrl.onDestroy();
			mModeCtrl = null;
		}

		if (mRunHdl != null) {
			mRunHdl.reset();
			mRunHdl = null;
		}

		//release the ADC
		if (mADC != null) {
			mADC.destroy();
			mADC = null;
		}

		//JAVAGarbageCollectionを実行（かなり無駄実行だが…）
		System.gc();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(__TAG__, "onResume()");

		// The ad is resumed and paused in step with the activity; the null checks cover calls that
		// come after onDestroy has cleared mADC.
		if (mADC != null)
			mADC.resume();
	}

	@Override
	protected void onPause() {
		Logger.d(__TAG__, "onPause()");

		if (mADC != null)
			mADC.pause();

		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//-------------------------------------------------------------------------
	// オプションメニュー
	//-------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_select, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		switch(item.getItemId()){
			//アプリ一覧再読み込み
			case R.id.menu_select_revert:
				// Reloads the saved selection through the controller; the list redraw is left to
				// the controller's queued tasks.
				mModeCtrl.startReloadSelectList();
				ret = true;
				break;

			//選択クリア
			case R.id.menu_select_clear:
				// Clearing changes only the selection manager. startReflectSelectList is still
				// needed to push the empty selection into the displayed list.
				mModeCtrl.selectManagerClear();
				mModeCtrl.startReflectSelectList();
				ret = true;
				break;

			//選択保存
			case R.id.menu_select_save:
				showDialogSave();
				ret = true;
				break;

			//選択保存キャンセル
			case R.id.menu_select_cancel:
				showDialogCancel();
				ret = true;
				break;

			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}

		return ret;
	}

	@Override
	protected Dialog onCreatedDialog(int id, Bundle args) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch(id) {
			case DIALOG_ID_SAVE:
				builder.setTitle(R.string.app_name);
				// The message ID comes from the controller, so the wording follows the mode. OK
				// passes RESULT_OK to returnMainActivity, and Cancel just closes the dialog and
				// leaves the user on this screen.
				builder.setMessage(mModeCtrl.getStringID_DialogMessageSave());

				builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							returnMainActivity(RESULT_OK);
						}
					}
				);

				builder.setNegativeButton(R.string.dialog_button_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							;
						}
					}
				);
				break;

			case DIALOG_ID_CANCEL:
				builder.setTitle(R.string.app_name);
				builder.setMessage(mModeCtrl.getStringID_DialogMessageCancel());

				builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Discarding also goes through returnMainActivity, so the activity
							// finishes the same way as after a save, only without writing
							// anything.
							returnMainActivity(RESULT_CANCELED);
						}
					}
				);

				builder.setNegativeButton(R.string.dialog_button_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							;
						}
					}
				);

				break;

			// An unknown ID still produces an empty AlertDialog rather than null.
			default:
				break;
		}

		Dialog dialog = builder.create();
		return dialog;
	}

	@Override
	protected void onPreparedDialog(int id, Dialog dialog, Bundle args) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		//[戻る] ボタンを無効にする
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never leaves directly: it opens the cancel confirmation, and the method returns
			// false for it.
			showDialogCancel();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	//-------------------------------------------------------------------------
	//private関数
	//-------------------------------------------------------------------------
	private void showDialogSave() {
		Bundle args= new Bundle();
		showDialogEx(DIALOG_ID_SAVE, args);
	}

	private void showDialogCancel() {
		Bundle args= new Bundle();
		showDialogEx(DIALOG_ID_CANCEL, args);
	}

	/**
	 * Sets the result first and saves only for RESULT_OK with pending changes. It always finishes
	 * through mRunHdl rather than calling finish directly.
	 */
	private void returnMainActivity(int result) {
		setResult(result);

		if ((result == RESULT_OK) && (mModeCtrl.selectManagerIsChanged() == true)) {
			boolean ret = mModeCtrl.selectManagerSave();
			// A failed save gets the longer toast duration. When nothing changed, no save happens
			// and no toast is shown.
			if (ret == true)
				Toast.makeText(this, ResourceUtil.getString(this, mModeCtrl.getStringID_ToastMessageFileWriteOK()), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, ResourceUtil.getString(this, mModeCtrl.getStringID_ToastMessageFileWriteError()), Toast.LENGTH_LONG).show();
		}

		mRunHdl.addWithTrigger(new RunnableFinish());
	}

	//-------------------------------------------------------------------------
	//_SelectActivityIFのオーバライド
	//-------------------------------------------------------------------------
	@Override
	public DialogBaseActivity getActivity() {
		return this;
	}

	@Override
	public ListView getListViewItem() {
		return mlvSelect;
	}

	@Override
	public Runnable createRunnableFinish() {
		return new RunnableFinish();
	}

	//-------------------------------------------------------------------------
	//タスク
	//-------------------------------------------------------------------------
    //Activityの終わり
    protected class RunnableFinish implements Runnable {

		//-------------------------------------------------------------------------
		//タスク処理を実装
		//-------------------------------------------------------------------------
		@Override
		public void run() {
			// Ends the activity with whatever result setResult last stored.
			finish();
		}
	}
}
