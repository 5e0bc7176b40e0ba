package org.melvolia.bbs.notificationlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import org.melvolia.bbs.util.FilePathUtil;

/** What the tests need of the host: installed apps, applist.txt, the main looper and list rows. */
final class Host {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Puts a launcher app with one activity, packageName + ".Main", into the package manager. */
	static void install(String packageName, String label) {
		final ShadowPackageManager spm = shadowOf(context().getPackageManager());
		// The activity is always package + ".Main"; uninstall builds the same name, and rows show
		// it as "/.Main".
		final ComponentName component = new ComponentName(packageName, packageName + ".Main");
		// Installing again finds the existing activity and only updates its label.
		final ActivityInfo info = spm.addActivityIfNotPresent(component);
		// nonLocalizedLabel is the label returned when there is no label resource.
		info.nonLocalizedLabel = label;
		spm.addOrUpdateActivity(info);
		// MAIN with LAUNCHER is the filter that makes the activity count as a launcher app.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(component, filter);
	}

	static void uninstall(String packageName) {
		final ShadowPackageManager spm = shadowOf(context().getPackageManager());
		final ComponentName component = new ComponentName(packageName, packageName + ".Main");
		// The filter goes first so launcher queries no longer find the component.
		spm.clearIntentFilterForActivity(component);
		spm.removeActivity(component);
		spm.removePackage(packageName);
	}

	static File appList() {
		return new File(FilePathUtil.getLocalDataPath(context()), Const.APPLICATION_LIST_FILE_NAME);
	}

	static void writeAppList(String... packageNames) throws IOException {
		// The local data folder may not exist yet in a fresh sandbox.
		appList().getParentFile().mkdirs();
		// One package per line; no names writes an empty file.
		Files.write(appList().toPath(), Arrays.asList(packageNames));
	}

	static List<String> readAppList() throws IOException {
		return Files.readAllLines(appList().toPath());
	}

	static void clearData() {
		appList().delete();
	}

	/**
	 * Delivers a broadcast as the host does: to each receiver that the package manager finds for it
	 * in the manifest (Robolectric's own sendBroadcast drops the manifest's data schemes).
	 */
	static void broadcast(Intent intent) throws Exception {
		for (ResolveInfo info : context().getPackageManager().queryBroadcastReceivers(intent, 0)) {
			// Each receiver is a new instance made by class name, so it needs a public no-argument
			// constructor.
			final BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance();
			receiver.onReceive(context(), intent);
		}
		// Lets work the receiver queued run before the test checks.
		settle();
	}

	/** Runs the main looper until the condition holds; the loading jobs run on threads of their own. */
	static void waitFor(BooleanSupplier condition) {
		// Gives up after 10 seconds.
		final long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs posted main-looper tasks, including results the background jobs posted back.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				// Gives the worker threads time before the next check.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the queued work of the app run to its end. */
	static void settle() {
		// A fixed pause of at least 20 × 5 ms = 100 ms, not a check that the work is done.
		for (int i = 0; i < 20; i++) {
			waitFor(() -> true);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The rows the list's adapter shows: "label|detail". */
	static List<String> rows(ListView list, int nameId, int detailId) {
		final List<String> rows = new ArrayList<String>();
		// Before loading ends there is no adapter, and the result is empty.
		if (list.getAdapter() == null) {
			return rows;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time.
			final View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(nameId)).getText() + "|"
					+ ((TextView) row.findViewById(detailId)).getText());
		}
		return rows;
	}

	private Host() {
	}
}
