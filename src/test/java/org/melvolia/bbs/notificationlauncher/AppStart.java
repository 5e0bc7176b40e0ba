package org.melvolia.bbs.notificationlauncher;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android is the host, and Robolectric plays it. Puts three launcher apps into the
 * device, chooses two of them in applist.txt, starts MainActivity and prints what it shows.
 * Not part of the test run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.install("com.example.mail", "Mail");
		Host.install("com.example.camera", "Camera");
		// The label is lower case, so the print shows how sorting treats case.
		Host.install("com.example.browser", "browser");
		// Camera is installed but not chosen, so only two rows are expected.
		Host.writeAppList("com.example.mail", "com.example.browser");

		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = activity.getListViewItem(Mode.Application);
		// The list loads off the main thread; the adapter stays null until loading ends.
		Host.waitFor(() -> list.getAdapter() != null);

		System.out.println("title: " + activity.getTitle());
		for (String row : Host.rows(list, R.id.tv_exe_list_name, R.id.tv_exe_list_detail)) {
			// A row "label|detail" is printed as "label  (detail)".
			System.out.println("row: " + row.replace("|", "  (") + ")");
		}
		System.out.println("select button visible: "
				+ (activity.getButtonNewItem(Mode.Application).getVisibility() == View.VISIBLE));
	}
}
