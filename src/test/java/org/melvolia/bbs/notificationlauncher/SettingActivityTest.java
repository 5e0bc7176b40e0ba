package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.melvolia.bbs.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void checkBoxesShowAndStoreTheSettings() {
		PreferenceUtil.write(Host.context(), R.string.key_keep_screen_on, true);
		final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Host.settle();
		// the preference fragment's own list, inside the activity's content
		final ListView list = (ListView) activity.getFragmentManager().findFragmentById(android.R.id.content)
				.getView().findViewById(android.R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		// stored value or the default
		assertTrue(((CheckBoxPreference) activity.findPreference("auto_start")).isChecked());
		assertTrue(((CheckBoxPreference) activity.findPreference("finish_at_execute_item")).isChecked());
		assertTrue(((CheckBoxPreference) activity.findPreference("keep_screen_on")).isChecked());
		assertFalse(((CheckBoxPreference) activity.findPreference("application_hide_package_name")).isChecked());

		for (int i = 0; i < 4; i++) {
			list.performItemClick(null, i, i);
		}
		assertFalse(SettingActivity.isAutoStart(activity));
		assertFalse(SettingActivity.isFinishExecuteItem(activity));
		assertFalse(SettingActivity.isKeepScreenOn(activity));
		assertTrue(SettingActivity.isApplicationHidePackageName(activity));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
