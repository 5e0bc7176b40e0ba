package org.melvolia.bbs.notificationlauncher.select.application;

import android.view.View;

import org.melvolia.bbs.notificationlauncher.application.AppInfoAdapterLayout;

/**
 * Row layout with an additional check box id.
 */
public class SelectAppInfoAdapterLayout extends AppInfoAdapterLayout {
    private final Integer mSelectedID;

    public SelectAppInfoAdapterLayout(Integer layoutID, Integer nameID, Integer packageNameID,
            Integer iconID, Integer selectedID) {
        super(layoutID, nameID, packageNameID, iconID);
        mSelectedID = selectedID;
    }

    /**
     * Returns null when root or the id is null, and the adapter then skips the check box.
     */
    public View getViewSelected(View root) {
        View ret = null;

        if (root != null && mSelectedID != null) {
            ret = root.findViewById(mSelectedID);
        }

        return ret;
    }
}
