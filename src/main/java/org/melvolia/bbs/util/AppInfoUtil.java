/*
 * Reads this application's own name, icon and version from the PackageManager, looked up by the
 * context's package name. Each public getter fetches fresh info through one of the two private
 * helpers and falls back to null, or -1 for the version code, when the lookup fails.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfoUtil {
	/**
	 * Returns null after printing the stack trace if the package cannot be found.
	 */
	private static ApplicationInfo _getApplicationInfo( Context context ) {
		ApplicationInfo rai = null;
		PackageManager pm = context.getPackageManager();
		try {
			rai = pm.getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA );
		} catch ( PackageManager.NameNotFoundException e ) {
			rai = null;
			e.printStackTrace();
		}
		return rai;
	}

	/**
	 * Same lookup as above but for PackageInfo, which carries the version fields; null on
	 * NameNotFoundException.
	 */
	private static PackageInfo _getPackageInfo( Context context ) {
		PackageInfo rpi = null;
		PackageManager pm = context.getPackageManager();
		try {
			rpi = pm.getPackageInfo( context.getPackageName(), PackageManager.GET_META_DATA );
		} catch ( PackageManager.NameNotFoundException e ) {
			rpi = null;
			e.printStackTrace();
		}
		return rpi;
	}

	public static String getName( Context context ) {
		String rname = null;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = _getApplicationInfo( context );
		if ( ai != null ) {
			rname = (String)ai.loadLabel( pm );
		}
		return rname;
	}

	public static Drawable getIcon( Context context ) {
		Drawable ricon = null;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = _getApplicationInfo( context );
		if ( ai != null ) {
			ricon = ai.loadIcon( pm );
		}
		return ricon;
	}

	/**
	 * -1 is returned when the package info cannot be loaded.
	 */
	public static int getVersionCode( Context context ) {
		int rcode = -1;
		PackageInfo pi = _getPackageInfo( context );
		if ( pi != null ) {
			rcode = pi.versionCode;
		}
		return rcode;
	}

	public static String getVersionName( Context context ) {
		String rname = null;
		PackageInfo pi = _getPackageInfo( context );
		if ( pi != null ) {
			rname = pi.versionName;
		}
		return rname;
	}
}
