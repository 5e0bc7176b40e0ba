/*
 * Builds Android Intents that open a launcher activity by explicit package and class, the system
 * app-details settings screen, or a market details page; the methods only construct intents and
 * never start them.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtil {

	// アプリケーションの起動
	public static Intent createApplicationIntent(String packageName, String activityName) {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(packageName, activityName);
		// NEW_TASK is needed when the intent is started from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	// 自アプリのActivityの起動
	public static Intent createApplicationIntent(Context context, String className) {
		return createApplicationIntent(context.getPackageName(), className);
	}

	// アプリケーション詳細設定画面
	public static Intent createApplicationDetailsSettingsIntent(String packageName) {
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
	}

	// マーケットの詳細画面
	public static Intent createApplicationMarketDetailsIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
