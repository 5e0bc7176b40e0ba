/*
 * Shows the preference screen and provides static readers for the same keys. Each reader falls
 * back to the boolean resource default that is also used when its checkbox is set up. Only
 * toggling the hide-package-name option sets the result to RESULT_OK; every other change leaves it
 * at RESULT_CANCELED, so the caller can tell whether that display option changed.
 */
package org.melvolia.bbs.notificationlauncher;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;

import org.melvolia.bbs.util.OnBooleanPreferenceChangeListener;
import org.melvolia.bbs.util.PreferenceBaseActivity;
import org.melvolia.bbs.util.PreferenceUtil;
import org.melvolia.bbs.util.ResourceUtil;

public class SettingActivity extends PreferenceBaseActivity {


	@Override
	protected void onCreated(Bundle savedInstanceState) {
		addPreferencesFromResource(R.xml.preferences);

		//画面の初期化
		//起動時呼び出し
		initCheckBox(R.string.key_auto_start, R.bool.val_auto_start_default);

		//起動項目が実行された時の終了
		initCheckBox(R.string.key_finish_at_execute_item, R.bool.val_finish_at_execute_item_default);

		// 画面点灯キープ
		initCheckBox(R.string.key_keep_screen_on, R.bool.val_keep_screen_on_default);

		//アプリケーション名表示モード(true: アプリケーション名のみ, false: アプリケーション名(パッケージ名）)
		OnBooleanPreferenceChangeListener onBooleanPreferenceChangeListenerReaload = new OnBooleanPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Boolean newValue) {
				setResult(RESULT_OK);
				return true;
			}
		};
		// Set before that checkbox gets its listener, so the result stays RESULT_CANCELED unless
		// the user actually changes the option.
		setResult(RESULT_CANCELED);
		initCheckBox(R.string.key_application_hide_package_name, R.bool.val_application_hide_package_name_default, onBooleanPreferenceChangeListenerReaload);
	}

	//値取得関数
	public static boolean isSetNotification(Context context) {
		// Returns true unconditionally, so isAutoStart depends only on the stored auto-start
		// value.
		return true;
	}

	public static boolean isAutoStart(Context context) {
		if(isSetNotification(context) == false){
			return false;
		}
		// The default comes from the same boolean resource initCheckBox uses, so an unset key
		// reads the same here as it shows on the settings screen.
		return PreferenceUtil.read(context, R.string.key_auto_start, ResourceUtil.getBoolean(context, R.bool.val_auto_start_default));
	}

	public static boolean isFinishExecuteItem(Context context) {
		return PreferenceUtil.read(context, R.string.key_finish_at_execute_item, ResourceUtil.getBoolean(context, R.bool.val_finish_at_execute_item_default));
	}

	public static boolean isKeepScreenOn(Context context) {
		return PreferenceUtil.read(context, R.string.key_keep_screen_on, ResourceUtil.getBoolean(context, R.bool.val_keep_screen_on_default));
	}

	public static boolean isApplicationHidePackageName(Context context) {
		return PreferenceUtil.read(context, R.string.key_application_hide_package_name, ResourceUtil.getBoolean(context, R.bool.val_application_hide_package_name_default));
	}
}
