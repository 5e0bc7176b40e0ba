/*
 * Shows a ProgressDialog while a subclass's job() runs on a separate thread, then dismisses the
 * dialog on the thread that called start. Title, message and an optional canceller are set on the
 * object before start. The dialog can be cancelled only when a canceller is present, and both the
 * back key and the Cancel button lead to its cancel() method. Cancelling does not stop the worker
 * thread, and the dismiss is still posted when job() returns.
 */
package org.melvolia.bbs.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import org.melvolia.bbs.util.internal.LoggerUtil;

// Progress Dialog Handler
public abstract class ProgressDialogJob {
    private static final String __TAG__ = ProgressDialogJob.class.getSimpleName();
    /**
     * Button label used when no cancel text is given.
     */
    private static final String DEFAULT_CANCEL_BUTTON_TEXT = "Cancel";
    
    /**
     * The field initializers run before this body, which sets the same starting values again. The
     * context is kept for building each dialog.
     */
    protected ProgressDialogJob(Context context, String title, String message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
        mCanceller = null;
        mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;
    }

    // Work run on a background thread while the dialog is shown.
    public abstract void job();
    
    public void setTitle(String title) {
        mTitle = title;
    }
    
    public void setMessage(String message) {
        mMessage = message;
    }
    
    public void setCanceller(final ProgressDialogCanceller canceller) {
        setCanceller(canceller, null);
    }

    /**
     * A null or empty cancelText restores the default label. A null canceller makes dialogs from
     * later start calls non-cancelable.
     */
    public void setCanceller(final ProgressDialogCanceller canceller,
                             final String cancelText) {
        // Enable onCancel and setting Cancel Button and Method.
        if (StringUtil.isEmptyNull(cancelText)) {
            // Default Text
            mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;
        } else {
            // Set
            mCancelButtonText = cancelText;
        }
        mCanceller = canceller;
    }
    
    public void start() {
        start(mTitle, mMessage);
    }
    
    /**
     * Builds a new dialog on each call; a null title or message leaves that part unset. Must be
     * called on a thread with a Looper, such as the UI thread, because the Handler below binds to
     * the calling thread's looper.
     */
    public void start(final String title, final String message) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        if (title != null) { progressDialog.setTitle(title); }
        if (message != null) { progressDialog.setMessage(message); }

        if (mCanceller == null) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);

            // Return Key
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        final String __FUNCTION__ = new String("OnCancelListener#onCancel");
                        LoggerUtil.in(__TAG__, __FUNCTION__, "");
                        // The canceller is read from the field when the cancel happens, so it
                        // reflects the latest setCanceller call.
                        mCanceller.cancel();
                        LoggerUtil.out(__TAG__, __FUNCTION__, "");
                    }
                });
            
            // Set "CANCEL" BUTTON
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                                     mCancelButtonText,
                                     new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog,
                                                             int which) {
                                             final String __FUNCTION__ = new String("OnClickListener@BUTTON_NEGATIVE#onClick");
                                             LoggerUtil.in(__TAG__, __FUNCTION__, "");
                                             // Cancelling the dialog fires the OnCancelListener
                                             // above, so the button and the back key share one
                                             // path to the canceller.
                                             dialog.cancel();
                                             LoggerUtil.out(__TAG__, __FUNCTION__, "");
                                         }
                                     });
        }
        
        progressDialog.show();
        
        // Created on the thread that called start; posting to it runs the dismiss back on that
        // thread once job() ends.
        final Handler handler = new Handler();
        final Runnable callback = new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            };
        
        // job() runs off the calling thread, so any view updates it needs have to be posted back.
        Thread thread = new Thread() {
                public void run() {
                    // Task Executed in Here..
                    job();
                    
                    // Go Back OutSide Thread.
                    handler.post(callback);
                }
            };
        thread.start();
    };
    
    /**
     * These hold the title and message used by the no-argument start().
     */
    private String mTitle   = null;
    private String mMessage = null;
    private ProgressDialogCanceller mCanceller = null;
    private String mCancelButtonText = DEFAULT_CANCEL_BUTTON_TEXT;

    private final Context mContext;
}
