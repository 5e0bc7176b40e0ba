/*
 * Holds the label, package name, activity name, icon and system flag of one launchable activity,
 * as filled in by AppInfoManager; each field is plain mutable state behind a getter and setter.
 */
package org.melvolia.bbs.util;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private String mLabel = null;
	private String mActivityPackageName = null;
	private String mActivityName        = null;
	private Drawable mIcon = null;
	/**
	 * Boxed so it stays null when the four-argument constructor is used, which leaves the system
	 * flag unknown.
	 */
	private Boolean mIsSystem = null;

	public AppInfo(
			String aLabel,
			String aActivityPackage,
			String aActivityName,
			Drawable aIcon ) {
		this.mLabel = aLabel;
		this.mActivityPackageName = aActivityPackage;
		this.mActivityName = aActivityName;
		this.mIcon = aIcon;
		this.mIsSystem = null;
	}

	public AppInfo(
			String aLabel,
			String aActivityPackage,
			String aActivityName,
			Drawable aIcon,
			boolean aIsSystem ) {
		this.mLabel = aLabel;
		this.mActivityPackageName = aActivityPackage;
		this.mActivityName = aActivityName;
		this.mIcon = aIcon;
		this.mIsSystem = aIsSystem;
	}

	public String getLabel() { return this.mLabel; }
	public void setLabel( String lLabel ) { this.mLabel = lLabel; }
	public String getActivityPackageName() { return this.mActivityPackageName; }
	public void setActivityPackageName( String lActivityPackage ) { this.mActivityPackageName = lActivityPackage; }
	public String getActivityName() { return this.mActivityName; }
	public void setActivityName( String lActivityName ) { this.mActivityName = lActivityName; }
	/**
	 * Removes the package name from the activity name, e.g. activity "a.b.Main" with package "a.b"
	 * gives ".Main"; returns null when no activity name is set. String.replace removes every
	 * occurrence of the package text, not only a leading prefix.
	 */
	public String getActivityClassName() {
		String rclassName = null;

		if ( this.mActivityName != null ) {
			rclassName = this.mActivityName.replace( this.mActivityPackageName, "" );
		}

		return rclassName;
	}
	public Drawable getIcon() { return this.mIcon; }
    public void setIcon( Drawable lIcon ) { this.mIcon = lIcon; }
    public Boolean isSystem() { return this.mIsSystem; }
    public void setSystem( boolean lIsSystem ) { this.mIsSystem = lIsSystem; }
}
