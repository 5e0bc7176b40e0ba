/*
 * Adds a selected flag to an app entry, starting false, that can be set from a list of package
 * names.
 */
package org.melvolia.bbs.notificationlauncher.select.application;

import android.graphics.drawable.Drawable;

import java.util.List;

import org.melvolia.bbs.util.AppInfo;

public class SelectAppInfo extends AppInfo {
    private boolean mSelected = false;

    public SelectAppInfo(String label, String activityPackageName, String activityName, Drawable icon) {
        super(label, activityPackageName, activityName, icon);

        mSelected = false;
    }

    /**
     * Builds a new entry from the source's label, package name, activity name and icon, so the
     * flag belongs to this object only.
     */
    public SelectAppInfo(AppInfo appInfo) {
        super(appInfo.getLabel(), appInfo.getActivityPackageName(),
              appInfo.getActivityName(), appInfo.getIcon());

        mSelected = false;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void checkSelected(List<String> selAppList) {
        // Matching is by package name only, so every activity of a listed package becomes
        // selected.
        setSelected(selAppList.contains(getActivityPackageName()));
    }
}
