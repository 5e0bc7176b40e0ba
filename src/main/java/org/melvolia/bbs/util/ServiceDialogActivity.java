/*
 * Shows an alert dialog whose title, message and button label come from the starting intent's
 * extras under the three KEY_ names, falling back to built-in English text. The activity exists
 * only to host this dialog: pressing its single button closes the dialog and finishes the
 * activity.
 */
package org.melvolia.bbs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class ServiceDialogActivity extends Activity {

	public static final String KEY_MESSAGE="MESSAGE";
	public static final String KEY_BUTTON_LABEL="BUTTON_LABEL";
	public static final String KEY_TITLE="TITLE";

	private static final String DEFAULT_MESSAGE="Some kind of errors occurred!!";
	private static final String DEFAULT_BUTTON_LABEL="Cancel";
	private static final String DEFAULT_TITLE="Error";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 受け取ったメッセージをダイアログで表示
		String button_label=DEFAULT_BUTTON_LABEL;
		String title=DEFAULT_TITLE;
		String message=DEFAULT_MESSAGE;
		Intent intent=getIntent();
		// An intent started without extras has a null bundle, so all three defaults stay in use; a
		// missing key keeps its default through getString's second argument.
		if( intent!=null && intent.getExtras()!=null ){
			button_label=intent.getExtras().getString(KEY_BUTTON_LABEL, button_label);
			title=intent.getExtras().getString(KEY_TITLE, title);
			message=intent.getExtras().getString(KEY_MESSAGE, message);
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(button_label, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				// Finishing removes the otherwise empty host activity once the dialog is gone.
				finish();
			}
		});
		AlertDialog alert=builder.create();
		alert.show();
	}


}
