/*
 * Builds a list of AppInfo entries from the launcher activities the PackageManager reports, either
 * all of them or one per requested package, and keeps that list sorted by label. Each constructor
 * queries ACTION_MAIN/CATEGORY_LAUNCHER activities, turns each ResolveInfo into an AppInfo through
 * addAppInfo, then calls sortByLabel. Callers read the result afterwards through getCount, get and
 * getList.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class AppInfoManager {
	private final static String __TAG__ = AppInfoManager.class.getSimpleName();

	/**
	 * Filled only during construction; getList hands out this same list, so changes made by
	 * callers alter the manager's contents.
	 */
	protected final List<AppInfo> mList = new ArrayList<AppInfo>();

	public AppInfoManager( Context context ) {
		final String __FUNCTION__ =
			new String( "AppInfoManager" );

		final PackageManager pm = context.getPackageManager();
		final Intent mainIntent = new Intent( Intent.ACTION_MAIN );
		mainIntent.addCategory( Intent.CATEGORY_LAUNCHER );
	    // Flags 0 applies no extra filtering, so every activity matching the launcher intent is
	    // listed.
	    final List<ResolveInfo> appList = pm.queryIntentActivities( mainIntent, 0 );

	    for ( ResolveInfo app : appList ) {
			LoggerUtil.note( __TAG__, __FUNCTION__,
				"add application information. package name: " + app.activityInfo.packageName
			);
	    	this.addAppInfo( pm, app );
	    }

		this.sortByLabel();
	}

	/**
	 * Keeps at most one launcher activity per listed package; a null list leaves the manager empty
	 * and only logs an error.
	 */
	public AppInfoManager( Context context, List<String> containPackageList ) {
		final String __FUNCTION__ =
			new String( "AppInfoManager" );

		if ( containPackageList != null ) {
			final PackageManager pm = context.getPackageManager();
			final Intent mainIntent = new Intent( Intent.ACTION_MAIN );
			mainIntent.addCategory( Intent.CATEGORY_LAUNCHER );

			for ( String containPackageName : containPackageList ) {
				LoggerUtil.note( __TAG__, __FUNCTION__,
					"search package. name: " + containPackageName
				);

				// The same intent is reused, so each iteration replaces the package restriction
				// set by the previous one.
				mainIntent.setPackage( containPackageName );
				final List<ResolveInfo> appList = pm.queryIntentActivities( mainIntent, 0 );

				// When a package has several launcher activities, sorting by display name makes
				// the alphabetically first one the entry that is kept.
				if ( appList.size() > 1 ) {
					Collections.sort( appList,
						new ResolveInfo.DisplayNameComparator( pm )
					);
				}
				// A package with no launcher activity, or one not installed, is logged and skipped
				// rather than failing the whole list.
				if ( appList.size() == 0 ) {
					LoggerUtil.err( __TAG__, __FUNCTION__,
						"not found package. name: " + containPackageName
					);
				} else {
					ResolveInfo app = appList.get( 0 );
					LoggerUtil.note( __TAG__, __FUNCTION__,
						"add application information. package name: " + app.activityInfo.packageName
					);
			    	this.addAppInfo( pm, app );
				}
			}

			this.sortByLabel();
		} else {
			LoggerUtil.err( __TAG__, __FUNCTION__,
				"contain package list is null."
			);
		}
	}

	@Override
	protected void finalize() {
		if ( this.mList != null ) {
			this.mList.clear();
		}
	}

	/**
	 * Loads label and icon through the PackageManager and sets the system flag from FLAG_SYSTEM in
	 * the owning application's flags.
	 */
	private void addAppInfo( PackageManager pm, ResolveInfo app ) {
		final String __FUNCTION__ =
			new String( "AppInfoManager#addAppInfo" );

		String aAppPackageName = app.activityInfo.packageName;
		String aAppLabel = app.loadLabel( pm ).toString();
		String aAppActivityName = app.activityInfo.name;
		Drawable aAppIcon = app.loadIcon( pm );
		boolean aAppIsSystem = false;
		if ( ( app.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == ApplicationInfo.FLAG_SYSTEM ) {
			aAppIsSystem = true;
		}

		AppInfo appInfo = new AppInfo(
			aAppLabel, aAppPackageName, aAppActivityName, aAppIcon, aAppIsSystem
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"label: " + appInfo.getLabel()
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"activity package name: " + appInfo.getActivityPackageName()
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"activity class name: " + appInfo.getActivityClassName()
		);
		LoggerUtil.note( __TAG__, __FUNCTION__,
			"is system: " + appInfo.isSystem()
		);

    	this.mList.add( appInfo );
	}

	public int getCount() {
		return this.mList.size();
	}

	public List<AppInfo> getList() {
		return this.mList;
	}

	public AppInfo get( int position ) {
		return this.mList.get( position );
	}

	/**
	 * Sorts in place, case-insensitively by label; entries that are null or have a null label go
	 * before all labelled ones, and two such entries compare equal. E.g. labels "beta", null,
	 * "Alpha" end up as null, "Alpha", "beta".
	 */
	public void sortByLabel() {
        Collections.sort( this.mList,
            new Comparator<AppInfo>() {
                public int compare( AppInfo o1, AppInfo o2 ) {
                	String s1 = null;
                	String s2 = null;

                	int rcmp = 0;
                	if ( ( o1 != null ) && ( o1.getLabel() != null ) ) {
                		s1 = o1.getLabel();
	                	if ( ( o2 != null ) && ( o2.getLabel() != null ) ) {
	                		s2 = o2.getLabel();
	                		rcmp = s1.compareToIgnoreCase( s2 );
	                	} else {
                			rcmp = 1;
	                	}
                	} else {
	                	if ( ( o2 != null ) && ( o2.getLabel() != null ) ) {
                			rcmp = -1;
	                	}
                	}

                    return rcmp;
                }
            }
        );
	}
}
