/*
 * Runs the launcher's main screen, a ViewPager whose pages are layouts held in mViewMap, each
 * paired by Mode with a _MainController in mCtrlMap. onCreate sets up only the ad bar and the
 * handler, then hands a RunnableStartup to mRunHdl; startup() uses the boot-start extra and saved
 * preferences to either finish at once or build the Application page and switch to it. Lifecycle,
 * menu, dialog and activity-result callbacks are passed on to the current page's controller or to
 * every controller. Each action that leaves the screen is a Runnable that first sets
 * mShowNotification and mOnPauseToastString, which onPause reads to decide whether to toast and
 * post the status-bar notification.
 */
package org.melvolia.bbs.notificationlauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.melvolia.bbs.util.AppInfoDialog.AppInfoActivity;
import org.melvolia.bbs.util.DialogBaseActivity;
import org.melvolia.bbs.util.Logger;
import org.melvolia.bbs.util.NotificationCtrl;
import org.melvolia.bbs.util.PreferenceUtil;
import org.melvolia.bbs.util.ResourceUtil;
import org.melvolia.bbs.util.RunnableHandler;
import org.melvolia.bbs.util.ScreenUtil;
import org.melvolia.bbs.util.ad.ADCtrl;
import org.melvolia.bbs.util.enumeration.LogLevel;
import org.melvolia.bbs.util.internal.LoggerUtil;

/**
 * Also implements _MainActivityIF, so controllers can reach the activity, the page widgets for a
 * Mode, and ready-made finish or select runnables.
 */
public class MainActivity extends DialogBaseActivity implements _MainActivityIF {

	private static final String __TAG__ = MainActivity.class.getSimpleName();

	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to decide whether the
	 * current controller regenerates or reloads.
	 */
	protected static final int REQUEST_CODE_SETTING = 602;
	protected static final int REQUEST_CODE_SELECT = 313;

	private ADCtrl mADC = null;
	private RunnableHandler mRunHdl = null;
	/**
	 * When true and the notification setting is on, onPause posts the app notification;
	 * RunnableFinish can set it false so an exit leaves no notification.
	 */
	private boolean mShowNotification = false;
	/**
	 * Message toasted in onPause while the notification setting is on; null means no toast, and
	 * onResume puts back the default set-notification text.
	 */
	private String mOnPauseToastString = null;
	private ViewPager mvpMain = null;
	/**
	 * Controller for the Application page; it is also stored in mCtrlMap, which is why onDestroy
	 * nulls it when it meets it in the map.
	 */
	private ApplicationMainController mApplicationCtrl = null;
	/**
	 * Empty until a manual startup fills it, so every lookup here may return null and each caller
	 * checks before use.
	 */
	private final Map<Mode, _MainController> mCtrlMap = new HashMap<Mode, _MainController>();
	/**
	 * Its size is the pager's page count, and the widget getters search these layouts, returning
	 * null for a mode with no layout.
	 */
	private final Map<Mode, View> mViewMap = new HashMap<Mode, View>();
	/**
	 * Makes the current controller pause only once per drag gesture; it is cleared when the pager
	 * returns to idle.
	 */
	private boolean mIsNotifyPagerDrag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtil.setTitleLeftIcon(this);
		setContentView(R.layout.activity_main);
		ScreenUtil.setTitleLeftIconDrawable(this, R.drawable.ic_launcher);
		// The log level comes from Const, and LoggerUtil is enabled only when that level is Debug.
		Logger.setLogLevel(Const.LOG_LEVEL);
		if (Const.LOG_LEVEL == LogLevel.Debug) {
			LoggerUtil.setEnable();
		}
		Logger.d(__TAG__, "onCreate()");
		{ // Create AD Controller.
			LinearLayout llvAd = (LinearLayout) findViewById(R.id.llv_main_ad);
			mADC = new ADCtrl(this, llvAd,
					"YOUR_AD_ID");
		}
		mIsNotifyPagerDrag = false;
		mRunHdl = new RunnableHandler(__TAG__);
		// Default for the first pause: post the notification unless a runnable has said otherwise.
		mShowNotification = true;
		mvpMain = (ViewPager) findViewById(R.id.vp_main);
		{ // Start Mode Activity.
			// An ordinary launch has no such extra and is read as false, which leads startup()
			// down the manual-start branch.
			final boolean isBootStart = getIntent().getBooleanExtra(
					StartupReceiver.KEY_BOOT_START, false);
			Logger.d(__TAG__, "boot start=" + isBootStart);
			// The pager gets no adapter until this runnable calls startup(), so the activity shows
			// no page until then.
			mRunHdl.addWithTrigger(new RunnableStartup(isBootStart));
		}
	}

	@Override
	public void onDestroy() {
		Logger.d(__TAG__, "onDestroy()");
		// Destroy every controller; nulling mApplicationCtrl when it is met keeps the later check
		// from destroying it twice.
		if (mCtrlMap != null) {
			for (final Mode key : mCtrlMap.keySet()) {
				final _MainController ctrl = mCtrlMap.get(key);
				if (ctrl != null) {
					ctrl.onDestroy();
					if (ctrl.equals(mApplicationCtrl)) {
						mApplicationCtrl = null;
					}
				}
			}
			mCtrlMap.clear();
		}
		// Reached only when the application controller was not destroyed in the loop above.
		if (mApplicationCtrl != null) {
			mApplicationCtrl.onDestroy();
			mApplicationCtrl = null;
		}
		if (mRunHdl != null) {
			mRunHdl.reset();
			mRunHdl = null;
		}
		if (mADC != null) {
			mADC.destroy();
			mADC = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		Logger.d(__TAG__, "onResume()");
		if (mADC != null) {
			mADC.resume();
		}
		// Cancels the notification posted in onPause under the same app_name id, since the screen
		// is visible again.
		NotificationCtrl.cancel(this, R.string.app_name);
		// Restores the defaults that a runnable may have changed before the last pause: notify on
		// pause, and toast the set-notification message.
		mShowNotification = true;
		mOnPauseToastString = getString_SetNotification();
		if (mCtrlMap != null) {
			for (final Mode key : mCtrlMap.keySet()) {
				final _MainController ctrl = mCtrlMap.get(key);
				if (ctrl != null) {
					ctrl.onResume();
				}
			}
		}
		// Keep-screen-on follows the setting on each resume; onPause always clears it, so it
		// applies only while the activity is in front.
		if (SettingActivity.isKeepScreenOn(this)) {
			Logger.d(__TAG__, "add FLAG_KEEP_SCREEN_ON");
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			Logger.d(__TAG__, "clear FLAG_KEEP_SCREEN_ON");
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onPause() {
		Logger.d(__TAG__, "onPause()");
		// Only the current page's controller is paused; ModeUtil maps every pager position to
		// Application.
		final Mode mode = ModeUtil.fromPagePosition(mvpMain.getCurrentItem());
		Logger.d(__TAG__, "clear FLAG_KEEP_SCREEN_ON");
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		{ // Pause Controller.
			final _MainController ctrl = mCtrlMap.get(mode);
			if (ctrl != null) {
				ctrl.onPause();
			}
		}
		// With the notification setting off, nothing is toasted or posted, whatever the runnables
		// set.
		if (SettingActivity.isSetNotification(this)) {
			if (mOnPauseToastString != null) {
				Toast.makeText(this, mOnPauseToastString, Toast.LENGTH_SHORT).show();
			}
			if (mShowNotification) {
				// Posted under the app_name id that onResume cancels, with MainActivity.class
				// passed as the target.
				NotificationCtrl.set(this, MainActivity.class, R.string.app_name,
						getString_Notification(), R.drawable.notification, R.drawable.ic_launcher, false);
			}
		}
		if (mADC != null) {
			mADC.pause();
		}
		System.gc();
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The select item is hidden every time the menu is prepared; the current controller may
		// show it again in its own onPrepareOptionsMenu.
		menu.findItem(R.id.menu_application_select).setVisible(false);
		final Mode mode = ModeUtil.fromPagePosition(mvpMain.getCurrentItem());
		final _MainController ctrl = mCtrlMap.get(mode);
		if (ctrl != null) {
			ctrl.onPrepareOptionsMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// The current page's controller gets the item first; MainActivity handles it only when the
		// controller returns false or no controller exists.
		do { // Select item.
			final Mode mode = ModeUtil.fromPagePosition(mvpMain.getCurrentItem());
			final _MainController ctrl = mCtrlMap.get(mode);
			if (ctrl != null) {
				ret = ctrl.onOptionsItemSelected(item);
			}
		} while (false);

		if (ret == false) { // MainActivity
			final int itemId = item.getItemId();
			switch (itemId) {
			case R.id.menu_setting:
				mRunHdl.addWithTrigger(new RunnableStartSettingActivity());
				ret = true;
				break;
			case R.id.menu_app_info:
				mRunHdl.addWithTrigger(new RunnableStartAppInfoActivity());
				ret = true;
				break;
			case R.id.menu_finish:
				// With the notification setting on, the user must confirm the exit in the finish
				// dialog; otherwise the app finishes at once without a notification or toast.
				if (SettingActivity.isSetNotification(this)) {
					showDialogFinish();
				} else {
					mRunHdl.addWithTrigger(new RunnableFinish(false, null));
				}
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
			}
		}
		return ret;
	}

	@Override
	protected Dialog onCreatedDialog(int id, Bundle args) {
		// One builder serves every dialog id: DIALOG_ID_FINISH is filled here, and any other id
		// goes to every controller, each of which must fill it only for its own ids.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case _MainController.DIALOG_ID_FINISH: // Finish dialog.
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.dialog_message_finish);
			builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OK finishes the activity without a notification or toast.
							mRunHdl.addWithTrigger(new RunnableFinish(false, null));
						}
					});
			builder.setNegativeButton(R.string.dialog_button_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			break;
		default:
			for (final Mode mode : mCtrlMap.keySet()) {
				final _MainController ctrl = mCtrlMap.get(mode);
				if (ctrl != null) {
					ctrl.onCreateDialog(builder, id, args);
				}
			}
			break;
		}
		final Dialog dialog = builder.create();
		return dialog;
	}

	@Override
	protected void onPreparedDialog(int id, Dialog dialog, Bundle args) {
		// Every controller sees every dialog id, as in onCreatedDialog.
		for (final Mode mode : mCtrlMap.keySet()) {
			final _MainController ctrl = mCtrlMap.get(mode);
			if (ctrl != null) {
				ctrl.onPrepareDialog(id, dialog, args);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from settings makes the current controller regenerate, and one from
		// selection makes it reload; cancelled results and unknown codes do nothing.
		final Mode mode = ModeUtil.fromPagePosition(mvpMain.getCurrentItem());
		final _MainController ctrl = mCtrlMap.get(mode);
		switch (requestCode) {
		case REQUEST_CODE_SETTING:
			if (resultCode == Activity.RESULT_OK) {
				if (ctrl != null) {
					ctrl.onRegenerate();
				}
			}
			break;
		case REQUEST_CODE_SELECT:
			if (resultCode == Activity.RESULT_OK) {
				if (ctrl != null) {
					ctrl.onReload();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Joins pre text, app name and post text, so pieces "A", "B" and "C" give "ABC"; onPause uses
	 * the result as the notification text.
	 */
	protected String getString_Notification() {
		final StringBuilder sb = new StringBuilder();
		sb.append(ResourceUtil.getString(this, R.string.text_notification_pre));
		sb.append(ResourceUtil.getString(this, R.string.app_name));
		sb.append(ResourceUtil.getString(this, R.string.text_notification_post));
		return sb.toString();
	}

	/**
	 * Same join as the notification text, with toast pieces; onResume and createRunnableFinish use
	 * it as the default pause toast.
	 */
	protected String getString_SetNotification() {
		final StringBuilder sb = new StringBuilder();
		sb.append(ResourceUtil.getString(this, R.string.toast_message_set_notification_pre));
		sb.append(ResourceUtil.getString(this, R.string.app_name));
		sb.append(ResourceUtil.getString(this, R.string.toast_message_set_notification_post));
		return sb.toString();
	}

	protected void showDialogFinish() {
		final Bundle args = new Bundle();
		// The id alone selects the finish dialog in onCreatedDialog, so the args bundle stays
		// empty.
		showDialogEx(_MainController.DIALOG_ID_FINISH, args);
	}

	/**
	 * A boot start ends in one of three finishes: with auto start on and an earlier manual start,
	 * it posts the notification and toasts the set-notification text; with auto start on but no
	 * manual start yet, it toasts a message and posts no notification; with auto start off, it
	 * toasts the auto-start-off message. A manual start builds the page and the pager instead.
	 */
	private void startup(boolean isBootStart) {
		final boolean isManualStarted = PreferenceUtil.read(this, R.string.key_manual_started, false);
		Logger.d(__TAG__, "manual started=" + isManualStarted);
		if (isBootStart) { // Boot start -> auto
			if (SettingActivity.isAutoStart(this)) { // Auto start.
				if (isManualStarted) { // Manual started -> set notification
					Logger.d(__TAG__, "auto start after manual started -> add notification");
					mRunHdl.addWithTrigger(new RunnableFinish(true, getString_SetNotification()));
				} else { // Never manual started -> finish.
					Logger.d(__TAG__, "auto start never manual started -> finish");
					mRunHdl.addWithTrigger(new RunnableFinish(false, ResourceUtil.getString(this, R.string.toast_message_auto_start_never_manual_started)));
				}
			} else { // Auto start off
				Logger.d(__TAG__, "auto start off -> finish");
				mRunHdl.addWithTrigger(new RunnableFinish(false, ResourceUtil.getString(this, R.string.toast_message_auto_start_off)));
			}
		} else { // Manual start.
			Logger.d(__TAG__, "manual start -> start mode activity");
			// Records the manual start, so later boot starts finish with the notification.
			PreferenceUtil.write(this, R.string.key_manual_started, true);

			final Mode startupMode = Mode.Application;
			// Crete view
			{
				final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				{ // Create application main view.
					// Inflated without a parent because MainPagerAdapter adds the view to the
					// pager itself.
					mViewMap.put(Mode.Application, inflater.inflate(R.layout.view_page_main, null));
					mApplicationCtrl = new ApplicationMainController(this);
					// Clearing first leaves exactly one controller in the map even if startup runs
					// again.
					mCtrlMap.clear();
					mCtrlMap.put(Mode.Application, mApplicationCtrl);
				}
			}
			{ // Add ViewPager.
				final PagerAdapter adapter = new MainPagerAdapter();
				// Set only after mViewMap is filled, since getCount reads its size.
				mvpMain.setAdapter(adapter);
				mvpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
					}
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					@Override
					public void onPageScrollStateChanged(int state) {
						// The current controller is paused on the first DRAGGING of a gesture and
						// not again until IDLE, which clears the flag and re-enables the current
						// page's views.
						final Mode mode = ModeUtil.fromPagePosition(mvpMain.getCurrentItem());
						switch (state) {
						case ViewPager.SCROLL_STATE_IDLE:
							mIsNotifyPagerDrag = false;
							setEnabledView(mode);
							break;
						case ViewPager.SCROLL_STATE_DRAGGING:
							if (mIsNotifyPagerDrag == false) {
								final _MainController ctrl = mCtrlMap.get(mode);
								if (ctrl != null) {
									ctrl.onPause();
								}
								mIsNotifyPagerDrag = true;
							}
							break;
						case ViewPager.SCROLL_STATE_SETTLING:
							break;
						default:
							break;
						}
					}
				});
			}
			// The switch goes through mRunHdl after the adapter is set, so the pager has pages
			// when setCurrentItem runs.
			mRunHdl.addWithTrigger(new RunnableSwitchMode(startupMode));
		}
	}

	/**
	 * Moves the pager to the mode's page, always position 0 through ModeUtil, and then enables
	 * that page's views.
	 */
	private void switchMode(Mode mode) {
		mvpMain.setCurrentItem(ModeUtil.toPagePosition(mode));
		setEnabledView(mode);
	}

	private void setEnabledView(Mode mode) {
	}

	private void startAppInfoActivity() {
		final Intent intent = new Intent(this, AppInfoActivity.class);
		// AppInfoActivity receives the ad id and the launcher icon as extras.
		intent.putExtra(ADCtrl.KEY_AD_ID, "YOUR_AD_ID");
		intent.putExtra(AppInfoActivity.KEY_ICON_ID, R.drawable.ic_launcher);
		startActivity(intent);
	}

	private void startSettingActivity() {
		final Intent intent = new Intent(this, SettingActivity.class);
		// Started for result so that a RESULT_OK makes the current controller regenerate.
		startActivityForResult(intent, REQUEST_CODE_SETTING);
	}

	private void startSelectActivity(Mode mode) {
		final Intent intent = new Intent(this, SelectActivity.class);
		// Mode is an enum and so Serializable, which lets it travel as an intent extra.
		intent.putExtra(SelectActivity.KEY_MODE, mode);
		startActivityForResult(intent, REQUEST_CODE_SELECT);
	}
	@Override
	public void onLoadDone(Mode mode) {
	}

	//
	// Implements
	//
	@Override
	public DialogBaseActivity getActivity() {
		return this;
	}

	@Override
	public ListView getListViewItem(Mode mode) {
		// Returns null when no layout exists for the mode, for example before a manual startup has
		// built the page.
		ListView ret = null;
		do { // get listview by mode.
			final View layout = mViewMap.get(mode);
			if (layout == null) {
				break;
			}
			ret = (ListView) layout.findViewById(R.id.lv_main_list);
		} while (false);
		return ret;
	}

	@Override
	public TextView getTextExplainItem(Mode mode) {
		TextView ret = null;
		do {
			final View layout = mViewMap.get(mode);
			if (layout == null) {
				break;
			}
			ret = (TextView) layout.findViewById(R.id.tv_explain);
		} while (false);
		return ret;
	}

	@Override
	public Button getButtonNewItem(Mode mode) {
		Button ret = null;
		do {
			final View layout = mViewMap.get(mode);
			if (layout == null) {
				break;
			}
			ret = (Button) layout.findViewById(R.id.bt_select_new);
		} while (false);
		return ret;
	}

	@Override
	public Spinner getSpinnerTargetFile(Mode mode) {
		Spinner ret = null;
		do {
			final View layout = mViewMap.get(mode);
			if (layout == null) {
				break;
			}
			ret = (Spinner) layout.findViewById(R.id.sp_target_file);
		} while (false);
		return ret;
	}

	@Override
	public Runnable createRunnableFinish(boolean showNotification) {
		// Uses the default set-notification message as the pause toast.
		return new RunnableFinish(showNotification, getString_SetNotification());
	}

	@Override
	public Runnable createRunnableFinish(boolean showNotification, String toastString) {
		return new RunnableFinish(showNotification, toastString);
	}

	@Override
	public Runnable createRunnableStartSelectActivity(Mode mode) {
		return new RunnableStartSelectActivity(mode);
	}

	//
	// Private Class
	//
	/**
	 * ViewPager用アダプター.
	 */
	private class MainPagerAdapter extends PagerAdapter {
		/**
		 * Zero before a manual startup and one after, because only the Application layout is ever
		 * added.
		 */
		@Override
		public int getCount() {
			return mViewMap.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, since instantiateItem returns the layout it
			// adds.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Every position maps to Application, so the stored Application layout is the page
			// added to the container and returned as its key.
			final Mode mode = ModeUtil.fromPagePosition(position);
			final View layout = mViewMap.get(mode);
			((ViewPager) container).addView(layout);
			return layout;
		}

		/**
		 * Only detaches the view from the pager; it stays in mViewMap and can be added again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/**
	 * finish() leads to onPause, so the flags set here decide whether that pause toasts and posts
	 * the notification.
	 */
	protected class RunnableFinish implements Runnable {
		private final boolean sShowNotification;
		private final String sOnPauseToastString;
		public RunnableFinish(boolean showNotification, String toastString) {
			sShowNotification = showNotification;
			sOnPauseToastString = toastString;
		}
		@Override
		public void run() {
			mShowNotification = sShowNotification;
			mOnPauseToastString = sOnPauseToastString;
			Logger.d(__TAG__, "finish");
			MainActivity.this.finish();
		}
	}

	protected class RunnableStartAppInfoActivity implements Runnable {
		@Override
		public void run() {
			// Going to another screen keeps the notification but drops the toast.
			mShowNotification = true;
			mOnPauseToastString = null;
			startAppInfoActivity();
		}
	}

	protected class RunnableStartSettingActivity implements Runnable {
		@Override
		public void run() {
			// Same as the app-info case: notification kept, no toast, and RESULT_OK later
			// regenerates the controller.
			mShowNotification = true;
			mOnPauseToastString = null;
			startSettingActivity();
		}
	}

	protected class RunnableStartSelectActivity implements Runnable {
		private final Mode sMode;
		public RunnableStartSelectActivity(Mode mode) {
			sMode = mode;
		}
		@Override
		public void run() {
			// Notification kept and no toast; a RESULT_OK later makes the current controller
			// reload.
			mShowNotification = true;
			mOnPauseToastString = null;
			startSelectActivity(sMode);
		}
	}

	private class RunnableStartup implements Runnable {
		private final boolean mIsBootStart;
		public RunnableStartup(boolean isBootStart) {
			mIsBootStart = isBootStart;
		}
		@Override
		public void run() {
			// Runs through mRunHdl, from onCreate.
			startup(mIsBootStart);
		}
	}

	private class RunnableSwitchMode implements Runnable {
		private final Mode sMode;
		public RunnableSwitchMode(Mode mode) {
			sMode = mode;
		}
		@Override
		public void run() {
			// Queued by startup() after the adapter is set.
			switchMode(sMode);
		}
	}

}
