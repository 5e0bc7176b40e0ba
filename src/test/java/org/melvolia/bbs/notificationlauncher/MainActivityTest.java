package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		Host.clearData();
		Host.install("com.example.mail", "Mail");
		Host.install("com.example.camera", "camera");
		Host.install("com.example.browser", "Browser");
	}

	private MainActivity start() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = activity.getListViewItem(Mode.Application);
		Host.waitFor(() -> list != null && list.getAdapter() != null);
		return activity;
	}

	private static java.util.List<String> rows(MainActivity activity) {
		return Host.rows(activity.getListViewItem(Mode.Application), R.id.tv_exe_list_name, R.id.tv_exe_list_detail);
	}

	@Test
	public void manualStartListsChosenAppsByLabel() throws Exception {
		Host.writeAppList("com.example.mail", "com.example.camera");
		final MainActivity activity = start();
		assertEquals(Arrays.asList("camera|com.example.camera/.Main", "Mail|com.example.mail/.Main"), rows(activity));
		assertEquals(View.GONE, activity.getButtonNewItem(Mode.Application).getVisibility());
	}

	@Test
	public void manualStartWithNothingChosenShowsSelectButton() {
		final MainActivity activity = start();
		assertEquals(0, activity.getListViewItem(Mode.Application).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.getButtonNewItem(Mode.Application).getVisibility());
	}
}
