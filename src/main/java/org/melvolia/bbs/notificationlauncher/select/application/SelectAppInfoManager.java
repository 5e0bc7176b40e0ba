/*
 * Wraps each entry from the base AppInfoManager in a SelectAppInfo and keeps them in its own list,
 * which all counts and lookups here use instead of the base list. reflectSelectedList loads
 * selection flags from a SelectAppManager's package names. makeSelectedList turns them back into a
 * package-name list.
 */
package org.melvolia.bbs.notificationlauncher.select.application;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.melvolia.bbs.util.AppInfo;
import org.melvolia.bbs.util.AppInfoManager;
import org.melvolia.bbs.util.Logger;

public class SelectAppInfoManager extends AppInfoManager {
    private final static String __TAG__ = SelectAppInfoManager.class.getSimpleName();

    private List<SelectAppInfo> mSelList = null;

    public SelectAppInfoManager(Context context) {
        super(context);

        mSelList = new ArrayList<SelectAppInfo>();
        // Wrapping happens only here, so mSelList holds what the base list held at construction.
        for (AppInfo appInfo : super.getList()) {
            final SelectAppInfo selAppInfo = new SelectAppInfo(appInfo);
            Logger.v(__TAG__, "label: " + selAppInfo.getLabel());
            Logger.v(__TAG__, "activity package name: " + selAppInfo.getActivityPackageName());
            Logger.v(__TAG__, "activity class name: " + selAppInfo.getActivityClassName());
            mSelList.add(selAppInfo);
        }
    }

    @Override
    protected void finalize() {
        if (mSelList != null) {
            mSelList.clear();
            mSelList = null;
        }
    }

    @Override
    public int getCount() {
        // Adapter positions index this list, so either remove method shifts the positions of later
        // entries.
        return mSelList.size();
    }

    @Override
    public SelectAppInfo get(int position) {
        return mSelList.get(position);
    }

    public void remove(int position) {
        mSelList.remove(position);
    }

    public void remove(SelectAppInfo info) {
        mSelList.remove(info);
    }

    public void reflectSelectedList(SelectAppManager selAppMan) {
        for (SelectAppInfo info : mSelList) {
            // Every flag is set afresh, so entries whose package is absent are cleared, not left
            // as they were.
            info.checkSelected(selAppMan.getList());
        }
    }

    public List<String> makeSelectedList() {
        List<String> selList = new ArrayList<String>();

        for (SelectAppInfo info : mSelList) {
            if (info.isSelected()) {
                final String packageName = info.getActivityPackageName();
                // Several activities can share a package. The first selected one adds the name and
                // later ones are skipped, so two selected activities of one package yield a single
                // entry.
                if (selList.contains(packageName)) {
                    Logger.w(__TAG__, "already exist in list: " + packageName);
                    continue;
                }
                selList.add(packageName);
            }
        }

        return selList;
    }
}
