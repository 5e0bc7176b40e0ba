/*
 * Lets subclasses build and refresh dialogs through one pair of abstract methods on every platform
 * level. showDialogEx picks the route. From Honeycomb on, it shows a DialogFragment whose
 * onCreateDialog calls back onCreatedDialog and then onPreparedDialog on the host activity. On
 * older platforms it uses the deprecated showDialog, and the activity's onCreateDialog and
 * onPrepareDialog overrides forward to the same pair. Each override acts only in its own platform
 * range, so a dialog is not built by both routes.
 */
package org.melvolia.bbs.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;

public abstract class DialogBaseActivity extends Activity {

    private static final String __TAG__ = DialogBaseActivity.class.getSimpleName() ;

    /**
     *      Fragmentの内部クラス
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class DialogBaseFragment extends DialogFragment {
        private static final String KEY_SHOW_ID = "SHOW_ID" ;
        private static final String KEY_SHOW_ARGS = "SHOW_ARGS" ;

        /**
         * The framework needs this empty constructor when it recreates the fragment; the id and
         * args then come back from the saved arguments Bundle.
         */
        public DialogBaseFragment() {
        }

        public DialogBaseFragment(int id, Bundle args) {
            final Bundle arguments = new Bundle() ;
            arguments.putInt(KEY_SHOW_ID, id) ;
            arguments.putBundle(KEY_SHOW_ARGS, args) ;
            setArguments(arguments) ;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int showID = getArguments().getInt(KEY_SHOW_ID) ;
            final Bundle showArgs = getArguments().getBundle(KEY_SHOW_ARGS) ;
            // The cast requires the host to be a DialogBaseActivity. Each showDialogEx makes a new
            // fragment, so on this route every showing both builds and prepares the dialog.
            Dialog dialog = ((DialogBaseActivity)getActivity()).onCreatedDialog(showID, showArgs) ;
            ((DialogBaseActivity)getActivity()).onPreparedDialog(showID, dialog, showArgs) ;
            return dialog ;
        }
    } ;

    private DialogBaseFragment mFragment = null ;

    /**
     *      Dialog表示
     * @param id ダイアログのID
     * @return true:表示成功
     */
    public boolean showDialogEx(int id) {
        return showDialogEx(id, null) ;
    }

    /**
     *      Dialog表示
     * @param id ダイアログのID
     * @param args 引数
     * @return true:表示成功
     */
    public boolean showDialogEx(int id, Bundle args) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? showDialogFragment(id, args) : showDialogActivity(id, args) ;
    }

    /**
     *      Dialog表示
     * @param id ダイアログのID
     * @param args 引数
     * @return true:表示成功
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private boolean showDialogFragment(int id, Bundle args) {
        // A new fragment is made on every call and success is always reported; mFragment keeps
        // only the latest one.
        mFragment = new DialogBaseFragment(id, args) ;
        mFragment.show(getFragmentManager(), __TAG__) ;
        return true ;
    }

    /**
     *      Dialog表示
     * @param id ダイアログのID
     * @param args 引数
     * @return true:成功
     */
    @SuppressWarnings("deprecation")
	private boolean showDialogActivity(int id, Bundle args) {
        return showDialog(id, args) ;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id, Bundle args) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? null : onCreatedDialog(id, args) ;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
            super.onPrepareDialog(id, dialog, args) ;
            onPreparedDialog(id, dialog, args) ;
        }
    }

    protected abstract Dialog onCreatedDialog(int id, Bundle args) ;
    protected abstract void onPreparedDialog(int id, Dialog dialog, Bundle args) ;
}
