/*
 * Starts MainActivity, with the KEY_BOOT_START extra set to true, after the device finishes
 * booting or after this app's own package is replaced. Each received intent is first logged with
 * its action, its categories, and its UID and package-change extras. Any action other than those
 * two is ignored.
 */
package org.melvolia.bbs.notificationlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

import org.melvolia.bbs.util.IntentUtil;
import org.melvolia.bbs.util.Logger;

//BootReceiver
public class StartupReceiver extends BroadcastReceiver {

	//-------------------------------------------------------------------------
	//ログ用
	//-------------------------------------------------------------------------
	private static final String __TAG__ = StartupReceiver.class.getSimpleName();

	//-------------------------------------------------------------------------
	//定数
	//-------------------------------------------------------------------------
	public static final String KEY_BOOT_START = StartupReceiver.class.getPackage().getName() + ":" + "BOOT_START";

	//-------------------------------------------------------------------------
	//BroadcastReceiverオーバライド
	//-------------------------------------------------------------------------
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Logger.v(__TAG__, "broadcast receive action: " + action);

		Set<String> categories = intent.getCategories();
		if (categories != null) {
			for (String category : categories) {
				Logger.v(__TAG__, "broadcast receive category: " + category);
			}
		}

		// When an extra is absent, as on a boot broadcast, the defaults 0 and false are logged
		// instead.
		Logger.v(__TAG__, "broadcast receive extras [" + Intent.EXTRA_UID + "]: " + intent.getIntExtra(Intent.EXTRA_UID, 0));
		Logger.v(__TAG__, "broadcast receive extras [" + Intent.EXTRA_DATA_REMOVED + "]: " + intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false));
		Logger.v(__TAG__, "broadcast receive extras [" + Intent.EXTRA_REPLACING + "]: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));

		// BOOT_COMPLETED：当系统开启并完成初始化时，广播Boot intent。
		if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(action)) {
			startMainActivity(context);

		// PACKAGE_REPLACED：带数据的包变更
		} else if (Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action) == true) {

			// The data string has the form package:<name>, so stripping the prefix turns
			// package:com.example.app into com.example.app.
			String uri = intent.getDataString();
			Logger.v(__TAG__, "broadcast receive uri: " + uri);

			//パッケージ名 (ex package:com.android.chrome)
			String packageName = uri.replace("package:", "");
			Logger.v(__TAG__, "broadcast receive package: " + packageName);

			//自アプリの更新時のみ起動
			if (StartupReceiver.class.getPackage().getName().equals(packageName) == false) {
				// Replacement of any other package is ignored. The name is compared with this
				// class's Java package, so a match requires the application ID to equal that
				// package.
				return;
			}

			startMainActivity(context);
		}
	}

	//-------------------------------------------------------------------------
	//private関数を定義
	//-------------------------------------------------------------------------
	private static void startMainActivity(Context context) {
		// The extra lets MainActivity tell a broadcast-driven start apart from a normal launch.
		Intent nextIntent = IntentUtil.createApplicationIntent(context, MainActivity.class.getName());
		nextIntent.putExtra(KEY_BOOT_START, true);
		context.startActivity(nextIntent);
	}
}
