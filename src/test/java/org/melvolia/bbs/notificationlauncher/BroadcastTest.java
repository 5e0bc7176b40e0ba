/*
 * Checks how the app's receivers react to system broadcasts. A boot starts MainActivity marked as
 * a boot start; it finishes and posts or withholds the status-bar notification according to two
 * stored settings. A replacement of this app's own package restarts MainActivity, while another
 * package's does not. Adding or removing a package makes the open main and select screens reload
 * their lists. setUp empties the handler's static listener list and applist.txt, so no screen or
 * file from an earlier test takes part.
 */
package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import org.melvolia.bbs.util.BroadcastHandler;
import org.melvolia.bbs.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

	@Before
	public void setUp() throws Exception {
		// screens that other tests left open are still registered with the static handler
		final Field listeners = BroadcastHandler.class.getDeclaredField("sList");
		// The field is private and static, so it is opened by reflection and read with a null
		// instance; renaming it in BroadcastHandler makes this throw NoSuchFieldException.
		listeners.setAccessible(true);
		((List<?>) listeners.get(null)).clear();
		Host.clearData();
		Host.install("com.example.mail", "Mail");
	}

	/**
	 * Adds a "package:" data URI only when a name is given; the boot broadcast passes null and
	 * carries no data.
	 */
	private static void send(String action, String packageName) throws Exception {
		final Intent intent = new Intent(action);
		if (packageName != null) {
			intent.setData(Uri.parse("package:" + packageName));
		}
		send(intent);
	}

	private static void send(Intent intent) throws Exception {
		Host.broadcast(intent);
	}

	/**
	 * Receivers start activities from the application context, so the started intent is taken from
	 * its shadow; null when nothing was started.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Boots with the given settings and returns the toast that MainActivity leaves; null for none. */
	private static String bootStart(boolean autoStart, boolean manualStarted) throws Exception {
		// Both flags are stored before the broadcast so that the receiver and the activity it
		// starts read the new values.
		PreferenceUtil.write(Host.context(), R.string.key_auto_start, autoStart);
		PreferenceUtil.write(Host.context(), R.string.key_manual_started, manualStarted);
		send(Intent.ACTION_BOOT_COMPLETED, null);
		final Intent intent = nextStarted();
		// The receiver marks the intent with KEY_BOOT_START; the activity is then built from that
		// same intent so it takes the boot path.
		assertTrue(intent.getBooleanExtra(StartupReceiver.KEY_BOOT_START, false));
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// On the boot path the activity finishes on its own, so the test waits for that instead of
		// finishing it.
		Host.waitFor(() -> controller.get().isFinishing());
		// Toasts from creation are cleared, so only the toast shown while pausing is returned.
		ShadowToast.reset();
		controller.pause();
		return ShadowToast.getTextOfLatestToast();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void bootStartsMainActivityThatFinishesWithNotification() throws Exception {
		// With auto start on and an earlier start by hand, pausing the finished activity posts the
		// notification, filed under the app_name string id.
		assertEquals("Notification Launcher stays in the status bar.", bootStart(true, true));
		assertNotNull(shadowOf(notifications()).getNotification(R.string.app_name));
	}

	@Test
	public void bootStartWithoutNotificationWhenNeverStartedByHandOrAutoStartOff() throws Exception {
		// Each missing condition has its own toast, and neither posts a notification; both boots
		// run in one test, so the final null check covers both.
		assertEquals("Not started by hand yet: no notification at boot.", bootStart(true, false));
		assertEquals("Auto start is off.", bootStart(false, true));
		assertNull(shadowOf(notifications()).getNotification(R.string.app_name));
	}

	@Test
	public void ownPackageReplacedStartsMainActivityOthersDoNot() throws Exception {
		// The package name travels in the data URI; only this app's own name leads to a start of
		// MainActivity.
		send(Intent.ACTION_PACKAGE_REPLACED, "com.example.mail");
		assertNull(nextStarted());
		send(Intent.ACTION_PACKAGE_REPLACED, Host.context().getPackageName());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void packageChangesReloadOpenScreens() throws Exception {
		// Camera is listed but not yet installed, so each screen shows one row.
		Host.writeAppList("com.example.mail", "com.example.camera");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView mainList = main.getListViewItem(Mode.Application);
		Host.waitFor(() -> mainList.getAdapter() != null);
		final SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		final ListView selectList = select.getListViewItem();
		Host.waitFor(() -> selectList.getAdapter() != null);
		assertEquals(1, mainList.getAdapter().getCount());
		assertEquals(1, selectList.getAdapter().getCount());

		Host.install("com.example.camera", "Camera");
		ShadowToast.reset();
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
		Host.waitFor(() -> mainList.getAdapter().getCount() == 2 && selectList.getAdapter().getCount() == 2);
		// Two toasts, one from each open screen as it reloads.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Applications have changed.", ShadowToast.getTextOfLatestToast());

		Host.uninstall("com.example.mail");
		// A removal with EXTRA_REPLACING true is ignored: the list still counts two rows although
		// mail is already gone from the package manager.
		send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail"))
				.putExtra(Intent.EXTRA_REPLACING, true));
		assertEquals(2, mainList.getAdapter().getCount());

		// The plain removal reloads both screens to camera alone; the detail shows the package and
		// then the class name shortened to ".Main".
		send(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail");
		Host.waitFor(() -> mainList.getAdapter().getCount() == 1 && selectList.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Camera|com.example.camera/.Main"),
				Host.rows(mainList, R.id.tv_exe_list_name, R.id.tv_exe_list_detail));
	}
}
