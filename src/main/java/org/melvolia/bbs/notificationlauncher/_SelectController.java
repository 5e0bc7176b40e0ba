package org.melvolia.bbs.notificationlauncher;

/**
 * Abstract class of Select Controller.
 */
public abstract class _SelectController extends _Controller {
	protected final _SelectActivityIF mActIF;

	//コンストラクタ
	public _SelectController(_SelectActivityIF actIF){
		mActIF = actIF;
	}

	abstract protected boolean selectManagerIsChanged();
	abstract protected boolean selectManagerSave();
	abstract protected void selectManagerClear();
	abstract protected void startReloadSelectList();
	abstract protected void startReflectSelectList();
	abstract protected void onCancelDestroy();
	abstract protected int getStringID_DialogMessageSave();
	abstract protected int getStringID_DialogMessageCancel();
	abstract protected int getStringID_ToastMessageFileWriteOK();
	abstract protected int getStringID_ToastMessageFileWriteError();
	abstract protected int getStringID_ToastMessageFileWriteCancel();
	abstract protected int getStringID_AdditionalTitle();

}
