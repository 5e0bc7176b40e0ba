/*
 * Drives MainActivity through Robolectric to check the launcher list and its life cycle. It covers
 * which chosen apps are listed, what a tap or a long press starts, and how the select, settings,
 * app-info and finish menus hand off to other screens. It also checks that pausing posts the
 * ongoing notification, drops the keep-screen-on flag and saves the list position. setUp installs
 * three launcher apps and deletes applist.txt; each test writes its own list before start().
 * mController and mActivity hold the screen of the current test, and recreate or a second start()
 * replaces them.
 */
package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.melvolia.bbs.util.AppInfoDialog.AppInfoActivity;
import org.melvolia.bbs.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;

	@Before
	public void setUp() {
		Host.clearData();
		Host.install("com.example.mail", "Mail");
		Host.install("com.example.camera", "camera");
		Host.install("com.example.browser", "Browser");
	}

	/**
	 * The list loads off the main thread, so the adapter must be set before rows are read; calling
	 * list() before start() hits a null mActivity.
	 */
	private void start() {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		Host.waitFor(() -> list().getAdapter() != null);
	}

	private ListView list() {
		return mActivity.getListViewItem(Mode.Application);
	}

	private List<String> rows() {
		return Host.rows(list(), R.id.tv_exe_list_name, R.id.tv_exe_list_detail);
	}

	private ShadowActivity shadow() {
		return shadowOf(mActivity);
	}

	/**
	 * The notification is filed under the app_name string id; this gives null when none is posted.
	 */
	private Notification notification() {
		final NotificationManager nm = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(R.string.app_name);
	}

	/**
	 * A dialog may be built after the click returns, so this polls until Robolectric records one;
	 * callers reset ShadowAlertDialog first so that an older dialog is not returned.
	 */
	private AlertDialog dialog() {
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Calls the long-click listener directly with a null view, passing the same index as both
	 * position and id.
	 */
	private void longPress(int position) {
		ShadowAlertDialog.reset();
		list().getOnItemLongClickListener().onItemLongClick(list(), null, position, position);
	}

	@Test
	public void manualStartListsChosenAppsByLabel() throws Exception {
		Host.writeAppList("com.example.mail", "com.example.gone", "com.example.camera");
		start();
		// sorted ignoring case; a chosen package that is not installed is left out
		assertEquals(Arrays.asList("camera|com.example.camera/.Main", "Mail|com.example.mail/.Main"), rows());
		assertEquals(View.GONE, mActivity.getButtonNewItem(Mode.Application).getVisibility());
		// A start by hand stores key_manual_started, which the boot path requires before it posts
		// a notification.
		assertTrue(PreferenceUtil.read(mActivity, R.string.key_manual_started, false));
	}

	@Test
	public void manualStartWithNothingChosenShowsSelectButton() {
		start();
		// An empty choice still gets an adapter, with zero rows, and the select button shows
		// instead.
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(View.VISIBLE, mActivity.getButtonNewItem(Mode.Application).getVisibility());
	}

	@Test
	public void tapStartsAppAndFinishesWithNotification() throws Exception {
		Host.writeAppList("com.example.mail");
		start();
		// Row 0 is mail, the only listed app; finish-at-execute is on by default, so the activity
		// finishes after starting it.
		list().performItemClick(null, 0, 0);
		Host.waitFor(() -> mActivity.isFinishing());
		final Intent started = shadow().getNextStartedActivity();
		assertEquals("com.example.mail", started.getComponent().getPackageName());
		assertEquals("com.example.mail.Main", started.getComponent().getClassName());
		// The notification is posted only on pause, so the controller is paused before the check.
		mController.pause();
		assertTrue(notification() != null);
	}

	@Test
	public void tapWithFinishOffStaysOpen() throws Exception {
		PreferenceUtil.write(Host.context(), R.string.key_finish_at_execute_item, false);
		Host.writeAppList("com.example.mail");
		start();
		list().performItemClick(null, 0, 0);
		// With finishing turned off there is no finish to wait for, so the queued work is run out
		// and the activity is checked to still be open.
		Host.settle();
		assertEquals("com.example.mail.Main", shadow().getNextStartedActivity().getComponent().getClassName());
		assertFalse(mActivity.isFinishing());
	}

	@Test
	public void longPressOffersThreeFunctions() throws Exception {
		// Finishing is turned off so that starting the app from the first dialog item leaves the
		// activity open for the next two long presses.
		PreferenceUtil.write(Host.context(), R.string.key_finish_at_execute_item, false);
		Host.writeAppList("com.example.mail", "com.example.camera");
		start();
		// Rows sort as camera, Mail, so position 1 is mail; the dialog's title is its label and
		// its items are start, app details settings and store page, in that order.
		longPress(1);
		assertEquals("Mail", shadowOf(dialog()).getTitle().toString());
		assertEquals(3, shadowOf(dialog()).getAdapter().getCount());
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("com.example.mail.Main", shadow().getNextStartedActivity().getComponent().getClassName());

		longPress(1);
		shadowOf(dialog()).clickOnItem(1);
		Intent intent = shadow().getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:com.example.mail", intent.getDataString());

		longPress(1);
		shadowOf(dialog()).clickOnItem(2);
		intent = shadow().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.mail", intent.getDataString());
	}

	@Test
	public void selectButtonAndMenuStartSelectScreenAndOkReloads() throws Exception {
		start();
		mActivity.getButtonNewItem(Mode.Application).performClick();
		// Both the button and the menu item start the select screen for a result, and each is
		// taken off the queue in turn.
		Host.waitFor(() -> shadow().peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult forResult = shadow().getNextStartedActivityForResult();
		assertEquals(SelectActivity.class.getName(), forResult.intent.getComponent().getClassName());

		assertTrue(shadow().clickMenuItem(R.id.menu_application_select));
		Host.waitFor(() -> shadow().peekNextStartedActivityForResult() != null);
		forResult = shadow().getNextStartedActivityForResult();
		assertEquals(SelectActivity.class.getName(), forResult.intent.getComponent().getClassName());

		// The file is rewritten before the OK result, so the reload finds browser alone, and the
		// button hides because the list is no longer empty.
		Host.writeAppList("com.example.browser");
		shadow().receiveResult(forResult.intent, Activity.RESULT_OK, null);
		Host.waitFor(() -> list().getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Browser|com.example.browser/.Main"), rows());
		assertEquals(View.GONE, mActivity.getButtonNewItem(Mode.Application).getVisibility());
	}

	@Test
	public void settingsOkRedrawsListWithoutPackageName() throws Exception {
		Host.writeAppList("com.example.mail");
		start();
		assertTrue(shadow().clickMenuItem(R.id.menu_setting));
		Host.waitFor(() -> shadow().peekNextStartedActivityForResult() != null);
		final ShadowActivity.IntentForResult forResult = shadow().getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), forResult.intent.getComponent().getClassName());

		// The setting changes before the OK result; the redraw leaves the detail empty, giving
		// "Mail|".
		PreferenceUtil.write(Host.context(), R.string.key_application_hide_package_name, true);
		shadow().receiveResult(forResult.intent, Activity.RESULT_OK, null);
		Host.waitFor(() -> rows().equals(Arrays.asList("Mail|")));
	}

	@Test
	public void appInfoMenuStartsAppInfoActivity() {
		start();
		assertTrue(shadow().clickMenuItem(R.id.menu_app_info));
		Host.waitFor(() -> shadow().peekNextStartedActivity() != null);
		final Intent intent = shadow().getNextStartedActivity();
		assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("YOUR_AD_ID", intent.getStringExtra("ADID"));
		assertEquals(R.drawable.ic_launcher, intent.getIntExtra("ICON_ID", 0));
	}

	@Test
	public void finishMenuOkFinishesWithoutNotification() {
		start();
		assertTrue(shadow().clickMenuItem(R.id.menu_finish));
		dialog();
		// the dialog outlives a rotation
		mActivity = mController.recreate().get();
		Host.waitFor(() -> list().getAdapter() != null);
		final DialogFragment restored = (DialogFragment) mActivity.getFragmentManager().findFragmentByTag("DialogBaseActivity");
		((AlertDialog) restored.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> mActivity.isFinishing());
		// After the finish is confirmed, pausing shows no toast and posts no notification, unlike
		// a tap that finishes the activity.
		ShadowToast.reset();
		mController.pause();
		assertNull(notification());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseNotifiesAndResumeCancels() {
		// Stored before start, so the window flag is already set when the activity resumes.
		PreferenceUtil.write(Host.context(), R.string.key_keep_screen_on, true);
		start();
		final int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// Masking with the flag gives the flag when it is set and 0 when it is clear.
		assertEquals(keepOn, mActivity.getWindow().getAttributes().flags & keepOn);
		mController.pause();
		assertEquals(0, mActivity.getWindow().getAttributes().flags & keepOn);
		assertEquals("Notification Launcher stays in the status bar.", ShadowToast.getTextOfLatestToast());
		final Notification notification = notification();
		assertEquals("Notification Launcher", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Touch to open Notification Launcher.", notification.extras.getString(Notification.EXTRA_TEXT));
		// The notification is ongoing, and its content intent reopens MainActivity.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Resuming cancels the notification that the pause posted.
		mController.resume();
		assertNull(notification());
	}

	@Test
	public void listPositionIsSavedOnPauseAndRestored() throws Exception {
		Host.writeAppList("com.example.mail", "com.example.camera", "com.example.browser");
		start();
		// Row 2 is long-pressed and its dialog dismissed with the negative button; the pause then
		// stores 2 as the last position.
		longPress(2);
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		mController.pause();
		assertEquals(2, PreferenceUtil.read(Host.context(), R.string.key_application_last_position, 0));

		start();
		// The restored position may appear as the selection or as the first visible row, so either
		// one passes.
		Host.waitFor(() -> list().getSelectedItemPosition() == 2 || list().getFirstVisiblePosition() == 2);
	}
}
