/*
 * Runs helpers of the util package under Robolectric, each test on its own. Covered: the battery
 * percent, the maximum of a progress dialog, the defaults of the service dialog, freeing an image
 * view, reading a whole stream, and property values that contain '='.
 */
package org.melvolia.bbs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The utility library's rules that no screen of the app reaches. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void batteryPercentBeforeAndAfterTheFirstBroadcast() {
		final Context context = RuntimeEnvironment.getApplication();
		final BatteryInfo info = new BatteryInfo(context);
		// Until a battery broadcast arrives, the percent is 0.
		assertEquals(0, info.getPercent());
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200));
		// The broadcast reaches the receiver only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, info.getPercent());
	}

	@Test
	public void progressDialogTakesTheMaximumGivenToStart() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ProgressDialogTask(activity, "title", 3) {
			@Override
			public Boolean task() {
				return true;
			}

			@Override
			public void preTask() {
			}

			@Override
			public void postTask(Boolean result) {
			}
		}.start(7);
		assertEquals(7, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
	}

	@Test
	public void serviceDialogWithoutExtrasKeepsItsDefaults() {
		// The activity is started with no extras, so the title and the negative button must fall
		// back to "Error" and "Cancel".
		Robolectric.buildActivity(ServiceDialogActivity.class).setup();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(dialog).getTitle().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void freeImageBitmapTakesAnyDrawable() {
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// A ColorDrawable is not a bitmap drawable. The helper must still take it off the view.
		view.setImageDrawable(new ColorDrawable(0xff000000));
		ImageViewUtil.freeImageBitmap(view);
		assertNull(view.getDrawable());
	}

	@Test
	public void readBinaryFileReadsToTheEndOfTheStream() throws Exception {
		// available() tells only of the first part
		final byte[] bytes = FileUtilBase.readBinaryFile(new SequenceInputStream(
				new ByteArrayInputStream(new byte[] { 1, 2 }), new ByteArrayInputStream(new byte[] { 3 })));
		// The byte 3 sits in the second stream, so it is read only if reading goes on until the
		// stream ends.
		assertArrayEquals(new byte[] { 1, 2, 3 }, bytes);
	}

	@Test
	public void propertyValueKeepsItsEqualsSigns() throws Exception {
		final File file = mFolder.newFile("a.properties");
		// The value holds a second '=' after the one that ends the key.
		Files.write(file.toPath(), Arrays.asList("url=http://example.com/?a=1"));
		final Properties properties = new Properties();
		properties.load(new FileInputStream(file));
		// Only the first '=' splits key from value, so "?a=1" stays in the value.
		assertEquals("http://example.com/?a=1", properties.getProperty("url"));
	}
}
