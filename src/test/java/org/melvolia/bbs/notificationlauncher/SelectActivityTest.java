/*
 * Checks SelectActivity, where installed launcher apps are ticked for the list. Each row has a
 * check box taken from applist.txt; save, cancel, back, revert and clear go through confirmation
 * dialogs. setUp installs mail and camera and writes a list holding only mail, so each test starts
 * with camera unchecked and mail checked. Dialogs are answered by clicking a button of the latest
 * AlertDialog and then settling, so the file write and the finish have run before the assertions.
 */
package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

	private ActivityController<SelectActivity> mController;
	private SelectActivity mActivity;

	@Before
	public void setUp() throws Exception {
		Host.clearData();
		Host.install("com.example.mail", "Mail");
		Host.install("com.example.camera", "camera");
		Host.writeAppList("com.example.mail");
	}

	private void start() {
		mController = Robolectric.buildActivity(SelectActivity.class).setup();
		mActivity = mController.get();
		Host.waitFor(() -> list().getAdapter() != null);
	}

	private ListView list() {
		return mActivity.getListViewItem();
	}

	/** The rows: "label|detail|checked". */
	private List<String> rows() {
		final List<String> rows = new ArrayList<String>();
		for (String row : Host.rows(list(), R.id.tv_sel_list_name, R.id.tv_sel_list_detail)) {
			// rows.size() is the index of the row just read, so each label is paired with the
			// check state at the same position.
			rows.add(row + "|" + checkBox(rows.size()).isChecked());
		}
		return rows;
	}

	private CheckBox checkBox(int position) {
		// getView with a null convertView builds a new row view; the tests tick boxes on such
		// views and expect the saved file to change to match.
		final View row = list().getAdapter().getView(position, null, list());
		return (CheckBox) row.findViewById(R.id.cb_sel_list_selected);
	}

	private void answer(View trigger, int button) {
		// Reset first, so the dialog found is the one this trigger opens.
		ShadowAlertDialog.reset();
		trigger.performClick();
		answer(button);
	}

	private void answer(int button) {
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		Host.settle();
	}

	private void close() {
		// Drives the activity to destroyed; the toast about an unsaved selection is checked only
		// after this.
		mController.pause().stop().destroy();
	}

	@Test
	public void listsOtherLauncherAppsWithTheirSelection() {
		start();
		// Sorted ignoring case, so camera comes before Mail.
		assertEquals(Arrays.asList("camera|com.example.camera/.Main|false", "Mail|com.example.mail/.Main|true"), rows());
		assertEquals("Notification Launcher Select applications", mActivity.getTitle().toString());
	}

	@Test
	public void saveWritesSelection() throws Exception {
		start();
		checkBox(0).setChecked(true);
		checkBox(1).setChecked(false);
		// Camera is ticked and mail unticked, so after confirming, the file holds camera alone,
		// the result is OK and the activity finishes.
		answer(mActivity.findViewById(R.id.bt_select_save), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("com.example.camera"), Host.readAppList());
		assertEquals("Saved the selected applications.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void saveMenuShowsWriteErrorWhenFileCannotBeWritten() throws Exception {
		start();
		checkBox(0).setChecked(true);
		// A directory replaces applist.txt under the same name, so the write fails and must show
		// the error toast.
		Host.appList().delete();
		Host.appList().mkdirs();
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_select_save));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Could not save the selected applications.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelLeavesFileAndTellsOfUnsavedChange() throws Exception {
		start();
		checkBox(0).setChecked(true);
		// The negative answer keeps the screen open; the positive answer then leaves with
		// RESULT_CANCELED and the file unchanged.
		answer(mActivity.findViewById(R.id.bt_select_cancel), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(mActivity.isFinishing());

		answer(mActivity.findViewById(R.id.bt_select_cancel), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(mActivity).getResultCode());
		assertTrue(mActivity.isFinishing());
		close();
		assertEquals(Arrays.asList("com.example.mail"), Host.readAppList());
		// The toast appears because row 0 was changed; in the back-key test nothing changed and no
		// toast shows.
		assertEquals("The selection was not saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAndCancelMenuAskBeforeLeaving() {
		start();
		ShadowAlertDialog.reset();
		// A back key press opens the same confirmation as the cancel button.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(mActivity.isFinishing());

		ShadowAlertDialog.reset();
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_select_cancel));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(mActivity.isFinishing());
		close();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void revertReloadsFileAndClearUnchecksAll() throws Exception {
		start();
		checkBox(0).setChecked(true);
		// Revert reloads from the file, which undoes the tick on camera; it is polled because the
		// reload runs asynchronously.
		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_select_revert));
		Host.waitFor(() -> rows().equals(Arrays.asList("camera|com.example.camera/.Main|false", "Mail|com.example.mail/.Main|true")));

		assertTrue(shadowOf(mActivity).clickMenuItem(R.id.menu_select_clear));
		Host.waitFor(() -> rows().equals(Arrays.asList("camera|com.example.camera/.Main|false", "Mail|com.example.mail/.Main|false")));
		answer(mActivity.findViewById(R.id.bt_select_save), DialogInterface.BUTTON_POSITIVE);
		// Saving after clear writes a file that reads back as an empty list.
		assertEquals(Collections.emptyList(), Host.readAppList());
	}
}
