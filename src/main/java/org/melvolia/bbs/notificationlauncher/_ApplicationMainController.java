/*
 * Base controller for main screens that list applications. It loads the saved selection from the
 * file named by getListFileName into a SelectAppManager, then builds an AppInfoManager from the
 * activity and that selection's list, so jobLoadSelectList must run before jobLoadList. The
 * controller registers with BroadcastHandler when constructed and unregisters in onDestroy. While
 * registered, it answers package removal, addition and replacement by queuing a reload, a
 * redisplay and a position restore on mRunHdl.
 */
package org.melvolia.bbs.notificationlauncher;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

import org.melvolia.bbs.notificationlauncher.select.application.SelectAppManager;
import org.melvolia.bbs.util.AppInfoManager;
import org.melvolia.bbs.util.BroadcastHandler;
import org.melvolia.bbs.util.BroadcastListener;
import org.melvolia.bbs.util.Logger;

public abstract class _ApplicationMainController extends _MainController implements BroadcastListener {

    //-------------------------------------------------------------------------
    //メンバ変数
    //-------------------------------------------------------------------------
    //アプリケーション管理
    protected AppInfoManager mAppMan = null;
    protected SelectAppManager mSelAppMan = null;


    //-------------------------------------------------------------------------
    //コンストラクタ
    //-------------------------------------------------------------------------
    public _ApplicationMainController(_MainActivityIF ctrlIF) {
        super(ctrlIF);

        //配信情報の登録
        BroadcastHandler.addListener(this);
    }

    /**
     * Unregisters first, so no new package broadcast can queue reload tasks while the managers are
     * being cleared.
     */
    @Override
    public void onDestroy() {
        //配信情報の解除
        BroadcastHandler.removeListener(this);

        //リストの破棄
        mSelAppMan = null;
        mAppMan = null;

        super.onDestroy();
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public void onRegenerate() {
        super.onRegenerate();
    }

    //-------------------------------------------------------------------------
    //タスク処理を実装
    //-------------------------------------------------------------------------
    @Override
    protected void jobLoadSelectList() {
        Logger.d(getTAG(), "load selected application");
        mSelAppMan = new SelectAppManager(getListFileName());
        Logger.d(getTAG(), "load selected application count=" + mSelAppMan.getCount());
    }

    @Override
    protected void jobLoadList(boolean isBroadcastReceived) {
        Logger.d(getTAG(), "load application");
        // Rebuilt on every call; unlike the selection controller, this ignores isBroadcastReceived
        // and never reuses an earlier list.
        mAppMan = new AppInfoManager(mActIF.getActivity(), mSelAppMan.getList());
        Logger.d(getTAG(), "load application count=" + mAppMan.getCount());
    }

    @Override
    protected int getStringID_ProgressMessageLoadSelectList() {
        return R.string.progress_message_application_read_select_list;
    }

    @Override
    protected int getStringID_ProgressMessageLoadList() {
        return R.string.progress_message_application_read_list;
    }


    //-------------------------------------------------------------------------
    //BroadcastListenerを実装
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
        // EXTRA_REPLACING separates an update from a real install or uninstall. An update arrives
        // as REMOVED and ADDED with the flag set, plus REPLACED, so counting only REPLACED reloads
        // the list once instead of three times. Any other action returns without queuing work.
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
        mRunHdl.add(new RunnableLoadList(true));
        // Load and display are added without a priority, while the position restore uses
        // RUNNABLE_PRIORITY_SET_POSITION. RunnableLoadList(true) marks the load as
        // broadcast-triggered, and trigger starts the queue.
        mRunHdl.add(new RunnableDisplayList());
        mRunHdl.add(RUNNABLE_PRIORITY_SET_POSITION, new RunnableSetItemPosition());
        mRunHdl.trigger();
    }


    //-------------------------------------------------------------------------
    //protected関数を定義
    //-------------------------------------------------------------------------
    abstract protected String getListFileName();
}
