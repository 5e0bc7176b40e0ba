/*
 * Drives the application-list mode of the main screen. The constructor wires the list and the
 * new-item button, displayList rebuilds the adapter from mAppMan, and item clicks lead to
 * doAppFunction. A tap runs function 0 directly. A long press stores the position in
 * mSelectedIndex and opens a dialog whose entries call doAppFunction with the chosen entry index
 * against that stored position. Opening the selection screen, from the button or the menu, and
 * finishing the activity are posted through mRunHdl.addWithTrigger rather than run inline.
 */
package org.melvolia.bbs.notificationlauncher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.File;

import org.melvolia.bbs.notificationlauncher.application.AppInfoAdapter;
import org.melvolia.bbs.notificationlauncher.application.AppInfoAdapterLayout;
import org.melvolia.bbs.util.AppInfo;
import org.melvolia.bbs.util.FilePathUtil;
import org.melvolia.bbs.util.IntentUtil;
import org.melvolia.bbs.util.Logger;
import org.melvolia.bbs.util.ResourceUtil;

public class ApplicationMainController extends _ApplicationMainController {

    /**
     * Shared by showDialogFunction, onCreateDialog and onPrepareDialog, which all switch on this
     * value to recognise the function dialog.
     */
    private static final int DIALOG_ID_FUNCTION = 1110;

    private static final String __TAG__ = ApplicationMainController.class.getSimpleName();

    /**
     * Holds the last toast shown, so that a new package-change toast cancels the previous one
     * instead of stacking behind it.
     */
    private Toast mToast = null;

    public ApplicationMainController(_MainActivityIF ctrlIF) {
        super(ctrlIF);

        mActIF.getListViewItem(getMode()).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A plain tap always runs function 0, which launches the listed
                        // application.
                        doAppFunction(0, position);
                    }
                }
        );

        mActIF.getListViewItem(getMode()).setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        showDialogFunction(position);
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire for the same touch.
                        return true;
                    }
                }
        );

        mActIF.getSpinnerTargetFile(getMode()).setVisibility(View.GONE);

        mActIF.getTextExplainItem(getMode()).setText(R.string.label_explain_application);

        mActIF.getButtonNewItem(getMode()).setText(R.string.button_application_select);
        mActIF.getButtonNewItem(getMode()).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posted through mRunHdl instead of started here, with the same runnable
                        // the select menu item uses.
                        mRunHdl.addWithTrigger(mActIF.createRunnableStartSelectActivity(Mode.Application));
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        mToast = null;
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

    @Override
    public void onReloadList() {
    }

    @Override
    protected String getListFileName() {
        return FilePathUtil.getLocalDataPath(mActIF.getActivity()) + File.separator + Const.APPLICATION_LIST_FILE_NAME;
    }

    @Override
    protected void displayBroadcastReceived(boolean isBroadcastReceived) {
        // Nothing is shown before mAppMan exists or when the flag is false; each true flag cancels
        // any earlier toast before showing a new short one.
        if (mAppMan != null) {
            if (isBroadcastReceived == true) {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(mActIF.getActivity(),
                        ResourceUtil.getString(mActIF.getActivity(), R.string.toast_message_application_package_changed),
                        Toast.LENGTH_SHORT);
                mToast.show();
            }
        }
    }

    @Override
    protected void displayList() {

        // The new-item button shows only for an empty list, while the select menu item stays
        // available either way.
        if (mAppMan.getCount() == 0) {
            mActIF.getButtonNewItem(getMode()).setVisibility(View.VISIBLE);
        } else {
            mActIF.getButtonNewItem(getMode()).setVisibility(View.GONE);
        }
        AppInfoAdapterLayout list_layout = new AppInfoAdapterLayout(
                R.layout.parts_main_list,
                R.id.tv_exe_list_name,
                R.id.tv_exe_list_detail,
                R.id.iv_exe_list_icon);
        // A new adapter is built on every call and the hide-package-name setting is read at that
        // moment, so a changed setting takes effect on the next displayList.
        mActIF.getListViewItem(getMode()).setAdapter(
                new AppInfoAdapter(mActIF.getActivity(),
                        list_layout,
                        mAppMan,
                        SettingActivity.isApplicationHidePackageName(mActIF.getActivity())
                )
        );
    }

    @Override
    public void onCreateDialog(
            AlertDialog.Builder builder,
            int id,
            Bundle args) {
        switch (id) {
            case DIALOG_ID_FUNCTION:
                // Entry positions in R.array.item_application_function are the func values of
                // doAppFunction, so the order must stay 0 launch, 1 details settings, 2 market
                // page; any further entry does nothing.
                ArrayAdapter<CharSequence> functionadapter = ArrayAdapter.createFromResource(mActIF.getActivity(),
                        R.array.item_application_function, android.R.layout.select_dialog_item);

                // This title is replaced in onPrepareDialog by the label passed in args.
                builder.setTitle(R.string.app_name);
                builder.setAdapter(functionadapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped entry's position; mSelectedIndex was set by
                                // showDialogFunction before the dialog opened.
                                doAppFunction(which, mSelectedIndex);
                            }
                        }
                );
                // The listener is empty, so the button only dismisses the dialog.
                builder.setNegativeButton(R.string.dialog_button_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // Without args, the title from onCreateDialog stays; otherwise the label that
        // showDialogFunction stored under DIALOG_KEY_TITLE is read back.
        if (args != null) {
            switch (id) {
                case DIALOG_ID_FUNCTION:
                    ((AlertDialog) dialog).setTitle((String) args.get(DIALOG_KEY_TITLE));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The select item is made visible on every menu preparation in this mode.
        menu.findItem(R.id.menu_application_select).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True only for the select item; every other ID returns false.
        boolean ret = false;
        switch (item.getItemId()) {

            case R.id.menu_application_select:
                mRunHdl.addWithTrigger(mActIF.createRunnableStartSelectActivity(Mode.Application));
                ret = true;
                break;

            default:
                break;
        }
        return ret;
    }

    @Override
    protected int getStringID_KeyLastPosition() {
        return R.string.key_application_last_position;
    }

    @Override
    protected Mode getMode() {
        return Mode.Application;
    }

    @Override
    protected String getTAG() {
        return __TAG__;
    }

    private void showDialogFunction(int position) {
        // mSelectedIndex must be set before the dialog shows, because the dialog's click handler
        // reads it later.
        mSelectedIndex = position;
        Bundle args = new Bundle();
        args.putString(DIALOG_KEY_TITLE, mAppMan.get(position).getLabel());
        mActIF.getActivity().showDialogEx(DIALOG_ID_FUNCTION, args);
    }

    private void doAppFunction(int func, int position) {
        Intent intent = null;
        // position indexes mAppMan directly, so it must match the adapter order built in
        // displayList.
        AppInfo info = mAppMan.get(position);
        Logger.v(getTAG(), "label(" + position + "): " + info.getLabel());
        // Logged as package, Const.PACKAGE_CLASS_SEPARATER and class name, e.g.
        // com.example.app/com.example.app.MainActivity.
        Logger.v(getTAG(), "activity(" + position + ") package/class name: " +
                info.getActivityPackageName() + Const.PACKAGE_CLASS_SEPARATER + info.getActivityClassName());

        switch (func) {
            case 0:
                intent = IntentUtil
                        .createApplicationIntent(info.getActivityPackageName(), info.getActivityName());
                mActIF.getActivity().startActivity(intent);
                // After each of the three intents, the activity finishes only if the
                // finish-after-execute setting is on; the notification setting is read then and
                // passed to the finish runnable.
                if (SettingActivity.isFinishExecuteItem(mActIF.getActivity())) {
                    mRunHdl.addWithTrigger(mActIF.createRunnableFinish(SettingActivity.isSetNotification(mActIF.getActivity())));
                }
                break;
            case 1:
                intent = IntentUtil.createApplicationDetailsSettingsIntent(info.getActivityPackageName());
                mActIF.getActivity().startActivity(intent);
                if (SettingActivity.isFinishExecuteItem(mActIF.getActivity())) {
                    mRunHdl.addWithTrigger(mActIF.createRunnableFinish(SettingActivity.isSetNotification(mActIF.getActivity())));
                }
                break;
            case 2:
                intent = IntentUtil.createApplicationMarketDetailsIntent(info.getActivityPackageName());
                mActIF.getActivity().startActivity(intent);
                if (SettingActivity.isFinishExecuteItem(mActIF.getActivity())) {
                    mRunHdl.addWithTrigger(mActIF.createRunnableFinish(SettingActivity.isSetNotification(mActIF.getActivity())));
                }
                break;
            // Any other func starts nothing and does not finish the activity.
            default:
                break;
        }
    }
}
