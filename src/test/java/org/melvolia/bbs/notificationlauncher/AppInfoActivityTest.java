package org.melvolia.bbs.notificationlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.melvolia.bbs.util.AppInfoDialog.AppInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

	/**
	 * Gives a TextView's text as a plain String; the cast throws ClassCastException if the id
	 * belongs to another kind of view.
	 */
	private static String text(AppInfoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAppInfoAndOpensMarket() {
		final Intent start = new Intent(Host.context(), AppInfoActivity.class).putExtra("ADID", "YOUR_AD_ID");
		final AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, start).setup().get();
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_app_info_icon)).getDrawable());
		assertEquals("Notification Launcher", text(activity, R.id.tv_app_info_name));
		assertEquals("1.0", text(activity, R.id.tv_app_info_version_name));
		assertEquals("Copyright \u00a9 melvolia.bbs", text(activity, R.id.tv_app_info_copyright));
		// Only "ADID" is put in the start intent, with no KEY_NOTE extra, so the note block must
		// stay hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.llv_app_info_note).getVisibility());

		activity.findViewById(R.id.bt_app_info_market).performClick();
		// getNextStartedActivity takes the intent that the click started off the queue; null here
		// would make the next line throw.
		final Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=org.melvolia.bbs.notificationlauncher", market.getDataString());

		activity.findViewById(R.id.bt_app_info_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsNoteWhenGiven() {
		final Intent start = new Intent(Host.context(), AppInfoActivity.class).putExtra(AppInfoActivity.KEY_NOTE, "<b>note</b>");
		final AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, start).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llv_app_info_note).getVisibility());
		// The note extra holds HTML, but the shown text is just "note", so the bold tags are
		// applied as markup rather than shown.
		assertEquals("note", text(activity, R.id.tv_app_info_note));
	}
}
