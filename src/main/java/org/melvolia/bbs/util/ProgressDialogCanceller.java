package org.melvolia.bbs.util;

// Canceller Method caller when Progress Dialog canceled.
public abstract class ProgressDialogCanceller {
    /**
     * Called once the dialog is cancelled, by the Back key or the Cancel button.
     */
    public abstract void cancel();
}
