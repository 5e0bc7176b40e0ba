/*
 * Copies plain text to the system clipboard and picks the API by platform level. From Honeycomb
 * on, copyContext wraps the text in a ClipData with one item and a plain-text MIME type, under the
 * given label. Older devices use the legacy android.text.ClipboardManager, which takes no label,
 * so the label is dropped there. The one-argument form uses the label "data".
 */
package org.melvolia.bbs.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipBoardUtil {

    public static final String CLIP_DATA_LABEL_DEFAULT = "data" ;

    /**
     * @param context
     * @param text
     */
    public static void copy(Context context, String text) {
        copy(context, CLIP_DATA_LABEL_DEFAULT, text) ;
    }

    /**
     * @param context
     * @param label
     * @param text
     */
    public static void copy(Context context, String label, String text) {
        // The version check keeps the ClipData classes from being reached on older platforms,
        // which lack them; @TargetApi on copyContext only silences the lint warning.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            copyContext(context, label, text) ;
        } else {
            copyText(context, text) ;
        }
    }

    /**
     * @param context
     * @param label
     * @param text
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void copyContext(Context context, String label, String text) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE) ;
        ClipData.Item item = new ClipData.Item(text) ;
        String [] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN } ;
        ClipData clip = new ClipData(label, mimeTypes, item) ;
        clipboardManager.setPrimaryClip(clip) ;
    }

    /**
     * @param context
     * @param text
     */
    private static void copyText(Context context, String text) {
        android.text.ClipboardManager clipboardManager =
                (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE) ;
        clipboardManager.setText(text) ;
    }
}
