/*
 * Checks SettingActivity's preference screen and the helpers for password and file-list
 * preferences that it shares with PreferenceUtil. The first test reads the four check boxes and
 * clicks each row once to toggle it. It then expects the static getters to report the new values,
 * the result to be OK and the values to survive a recreate. The second test adds password edit
 * texts and list preferences to the live screen and checks what the helpers give when no value is
 * stored or the stored file is gone.
 */
package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.melvolia.bbs.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void checkBoxesShowAndStoreTheSettings() {
		PreferenceUtil.write(Host.context(), R.string.key_keep_screen_on, true);
		final ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		final SettingActivity activity = controller.get();
		// Settling lets the fragment build its list before it is read.
		Host.settle();
		// the preference fragment's own list, inside the activity's content
		final ListView list = (ListView) activity.getFragmentManager().findFragmentById(android.R.id.content)
				.getView().findViewById(android.R.id.list);
		// Four rows, one per check box; clicking indexes 0 to 3 once each toggles all four.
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
		// A change sets RESULT_OK, which MainActivity answers by redrawing its list.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		// a rotation brings the same screen back
		final SettingActivity recreated = controller.recreate().get();
		Host.settle();
		assertTrue(((CheckBoxPreference) recreated.findPreference("application_hide_package_name")).isChecked());
	}

	/** The base activity's and PreferenceUtil's password edit texts and file lists. */
	@Test
	public void passwordEditTextsAndStaleFileLists() throws Exception {
		final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Host.settle();
		final PreferenceScreen screen = ((PreferenceFragment) activity.getFragmentManager()
				.findFragmentById(android.R.id.content)).getPreferenceScreen();
		final int[] keys = { R.string.key_manual_started, R.string.key_application_last_position };
		for (int key : keys) {
			// The edit texts are made at run time under the keys of two other settings, which are
			// never written in this test.
			final EditTextPreference password = new EditTextPreference(activity);
			password.setKey(activity.getString(key));
			password.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			screen.addPreference(password);
		}
		// a password with no value yet: only the dummy stars
		assertTrue(activity.initEditText(keys[0]).getSummary().toString().matches("\\**"));
		assertTrue(PreferenceUtil.initEditText(activity, keys[1]).getSummary().toString().matches("\\**"));

		// the stored file is gone: the first file of the folder is chosen
		final File dir = new File(Host.context().getFilesDir(), "lists");
		dir.mkdirs();
		new File(dir, "a.txt").createNewFile();
		final int[] lists = { R.string.app_name, R.string.label_explain_application };
		for (int key : lists) {
			final ListPreference list = new ListPreference(activity);
			list.setKey(activity.getString(key));
			screen.addPreference(list);
			// Each list stores a file name that does not exist in the folder, so both helpers must
			// fall back.
			PreferenceUtil.write(activity, key, "gone.txt");
		}
		assertEquals("a.txt", PreferenceUtil.initFileList(activity, lists[0], dir.getPath()).getValue());
		// The activity's helper must give the same answer as PreferenceUtil's.
		assertEquals("a.txt", activity.initFileList(lists[1], dir.getPath()).getValue());
	}
}
