/*
 * Base controller for the application selection screen. It pairs a SelectAppInfoManager of
 * installed apps with a SelectAppManager of ticked entries read from getListFileName, and binds
 * both to the activity's ListView through SelectAppInfoAdapter. Load, reload, reflect and display
 * are supplied as jobs to _SelectController. Save, clear and the change query all delegate to the
 * selection manager, so jobLoadSelectList must run before any of them. Package install, removal
 * and replacement broadcasts queue a fresh app load, reflection of the selection and a redisplay,
 * and a toast tells the user the list changed.
 */
package org.melvolia.bbs.notificationlauncher;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Set;

import org.melvolia.bbs.notificationlauncher.select.application.SelectAppInfo;
import org.melvolia.bbs.notificationlauncher.select.application.SelectAppInfoAdapter;
import org.melvolia.bbs.notificationlauncher.select.application.SelectAppInfoAdapterLayout;
import org.melvolia.bbs.notificationlauncher.select.application.SelectAppInfoManager;
import org.melvolia.bbs.notificationlauncher.select.application.SelectAppManager;
import org.melvolia.bbs.util.BroadcastHandler;
import org.melvolia.bbs.util.BroadcastListener;
import org.melvolia.bbs.util.Logger;
import org.melvolia.bbs.util.ResourceUtil;

public abstract class _ApplicationSelectController extends _SelectController implements BroadcastListener {

    //-------------------------------------------------------------------------
    //メンバ変数
    //-------------------------------------------------------------------------
    //アプリケーション管理
    private SelectAppInfoManager mAppMan = null;
    private SelectAppManager mSelAppMan = null;
    //浮動メッセージ
    private Toast mToast = null;

    //-------------------------------------------------------------------------
    //コンストラクタ
    //-------------------------------------------------------------------------
    public _ApplicationSelectController(_SelectActivityIF ctrlIF) {
        super(ctrlIF);

        //放送受信登録
        BroadcastHandler.addListener(this);
    }

    @Override
    public void onDestroy() {
        //放送受信解除
        BroadcastHandler.removeListener(this);

        //リストを破棄
        mSelAppMan = null;
        mAppMan = null;
        // mToast is cleared too, so displayBroadcastReceived after destruction has no earlier
        // toast to cancel.
        mToast = null;

        super.onDestroy();
    }

    //-------------------------------------------------------------------------
    //タスク処理を実装
    //-------------------------------------------------------------------------
    abstract protected String getListFileName();

    @Override
    protected void jobLoadSelectList() {
        mSelAppMan = new SelectAppManager(getListFileName());
        Logger.d(getTAG(), "selected application count=" + mSelAppMan.getCount());
    }

    @Override
    protected void jobReloadSelectList() {
        // Works on the existing manager, so it needs an earlier jobLoadSelectList.
        mSelAppMan.reload();
    }

    @Override
    protected void jobLoadList(boolean isBroadcastReceived) {
        //１回目か放送受信を受け取った場合のみ再度ロードする
        if ((mAppMan != null) && (isBroadcastReceived == false))
            return;

        mAppMan = new SelectAppInfoManager(mActIF.getActivity());

        //自アプリは除外
        for (int i = mAppMan.getCount() - 1; i >= 0; i--) {
            SelectAppInfo info = mAppMan.get(i);
            if (mActIF.getActivity().getPackageName().equalsIgnoreCase(info.getActivityPackageName()) == true) {
                Logger.d(getTAG(), "remove: " + info.getActivityPackageName());
                mAppMan.remove(i);
                break;
            }
        }
    }

    @Override
    protected void jobReflectSelectedList() {
        // Needs both mAppMan and mSelAppMan to be loaded already.
        mAppMan.reflectSelectedList(mSelAppMan);
    }

    @Override
    protected void displayBroadcastReceived(boolean isBroadcastReceived) {
        // Shows the toast only for a broadcast-triggered load when a list exists. An earlier toast
        // is cancelled first, so rapid package changes do not stack messages.
        if ((mAppMan == null) || (isBroadcastReceived == false))
            return;

        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(mActIF.getActivity(), ResourceUtil.getString(mActIF.getActivity(), R.string.toast_message_application_package_changed), Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    protected void displayList() {
        // A new adapter is created on each call. It pairs the row layout with the IDs for name,
        // detail, icon and checkbox, and with both managers.
        SelectAppInfoAdapterLayout layout = new SelectAppInfoAdapterLayout(R.layout.parts_select_list, R.id.tv_sel_list_name, R.id.tv_sel_list_detail, R.id.iv_sel_list_icon, R.id.cb_sel_list_selected);
        mActIF.getListViewItem().setAdapter(new SelectAppInfoAdapter(mActIF.getActivity(), layout, mAppMan, mSelAppMan));
    }

    @Override
    protected boolean selectManagerSave() {
        return mSelAppMan.save();
    }

    @Override
    protected void selectManagerClear() {
        mSelAppMan.clear();
    }

    @Override
    protected boolean selectManagerIsChanged() {
        return mSelAppMan.isChanged();
    }

    @Override
    protected int getStringID_DialogMessageSave() {
        return R.string.dialog_message_application_save;
    }

    @Override
    protected int getStringID_DialogMessageCancel() {
        return R.string.dialog_message_application_cancel;
    }

    @Override
    protected int getStringID_ToastMessageFileWriteOK() {
        return R.string.toast_message_application_file_write_ok;
    }

    @Override
    protected int getStringID_ToastMessageFileWriteCancel() {
        return R.string.toast_message_application_file_write_cancel;
    }

    @Override
    protected int getStringID_ToastMessageFileWriteError() {
        return R.string.toast_message_application_file_write_error;
    }

    @Override
    protected int getStringID_ProgressMessageLoadSelectList() {
        return R.string.progress_message_application_read_select_list;
    }

    @Override
    protected int getStringID_ProgressMessageReloadSelectList() {
        return R.string.progress_message_application_re_read_select_list;
    }

    @Override
    protected int getStringID_ProgressMessageLoadList() {
        return R.string.progress_message_application_read_list;
    }

    @Override
    protected int getStringID_ProgressMessageReflectSelectedList() {
        return R.string.progress_message_application_reflect_select_list;
    }

    //-------------------------------------------------------------------------
    //BroadcastListenerのオーバライド
    //-------------------------------------------------------------------------
    @Override
    public void notifyBroadcastReceive(Context context, Intent intent) {
        Logger.v(getTAG(), "broadcast receive action: " + intent.getAction());

        Set<String> categories = intent.getCategories();
        if (categories != null) {
            for (String category : categories) {
                Logger.v(getTAG(), "broadcast receive category: " + category);
            }
        }

        Logger.v(getTAG(), "broadcast receive extras [" + Intent.EXTRA_UID + "]: " + intent.getIntExtra(Intent.EXTRA_UID, 0));
        Logger.v(getTAG(), "broadcast receive extras [" + Intent.EXTRA_DATA_REMOVED + "]: " + intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false));
        Logger.v(getTAG(), "broadcast receive extras [" + Intent.EXTRA_REPLACING + "]: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));

        String action = intent.getAction();
        // As in the main controller, REMOVED and ADDED count only without EXTRA_REPLACING, so an
        // app update triggers one refresh through REPLACED; any other action returns without work.
        boolean replace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        //置き換えの場合以外
        // * 削除
        // * 追加
        // * 再設定
        // の場合はリスト更新
        if ((replace == false) && (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action) == true))
        {
            ;
        }
        else if ((replace == false) && (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action) == true))
        {
            ;
        }
        else if (Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action) == true)
        {
            ;
        }
        else
        {
            return;
        }

        //復帰時にリストのロード、ステータスのリストへの反映、リスト表示を行う
        mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableLoadList(true));
        // Load and reflect both use RUNNABLE_PRIORITY_LOAD (1) and display uses
        // RUNNABLE_PRIORITY_DISPLAY (2). How tasks of the same priority are ordered is left to
        // RunnableHandler.
        mRunHdl.add(RUNNABLE_PRIORITY_LOAD, new RunnableReflectSelectedList());
        mRunHdl.add(RUNNABLE_PRIORITY_DISPLAY, new RunnableDisplayList());
        mRunHdl.trigger();
    }
}
