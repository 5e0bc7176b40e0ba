/*
 * Shared base for controllers. It gives each controller its own RunnableHandler, tagged with
 * getTAG(), and priority constants for queued tasks. onDestroy resets that handler, so subclasses
 * that override it must call super.
 */
package org.melvolia.bbs.notificationlauncher;

import org.melvolia.bbs.util.RunnableHandler;

public abstract class _Controller {

    //-------------------------------------------------------------------------
    //定数
    //-------------------------------------------------------------------------
    //タスク優先度
    protected static final int RUNNABLE_PRIORITY_DISPLAY = 2;
    protected static final int RUNNABLE_PRIORITY_LOAD = 1;
    /**
     * Priority values passed to RunnableHandler.add: load 1, display 2, position restore 3.
     */
    protected static final int RUNNABLE_PRIORITY_SET_POSITION = 3;

    //ダイアログ・キー
    protected static final String DIALOG_KEY_TITLE = new String("TITLE");
    protected static final String DIALOG_KEY_MESSAGE = new String("MESSAGE");

    //-------------------------------------------------------------------------
    //メンバ変数
    //-------------------------------------------------------------------------
    //ハンドラ処理
    protected final RunnableHandler mRunHdl = new RunnableHandler(getTAG());

    //Activityイベント処理
    public void onDestroy(){
        mRunHdl.reset();
    }

    /**
     * Empty lifecycle hooks that subclasses may override.
     */
    protected void onResume(){

    }

    protected void onPause(){

    }

    abstract protected String getTAG();


}
