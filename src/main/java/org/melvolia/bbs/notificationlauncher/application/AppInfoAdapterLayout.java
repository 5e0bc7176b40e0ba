/*
 * Holds the resource ids of a row layout and of its name, package-name and icon views, and
 * inflates the row or finds each child on request. Each id may be null. A null id, or a null
 * inflater or root, yields a null view, which the adapter treats as "this row has no such view".
 */
package org.melvolia.bbs.notificationlauncher.application;

import android.view.LayoutInflater;
import android.view.View;

public class AppInfoAdapterLayout {
    private final Integer mLayoutID;
    private final Integer mNameID;
    private final Integer mPackageNameID;
    private final Integer mIconID;

    public AppInfoAdapterLayout(Integer layoutID, Integer nameID, Integer packageNameID, Integer iconID) {
        mLayoutID = layoutID;
        mNameID = nameID;
        mPackageNameID = packageNameID;
        mIconID = iconID;
    }

    public View getLayoutView(LayoutInflater inflater) {
        View ret = null;

        if (inflater != null && mLayoutID != null) {
            // The row is inflated with no parent, so its root layout parameters from the resource
            // are not resolved against a container.
            ret = inflater.inflate(mLayoutID, null);
        }

        return ret;
    }

    public View getViewName(View root) {
        View ret = null;

        if (root != null && mNameID != null) {
            ret = root.findViewById(mNameID);
        }

        return ret;
    }

    public View getViewPackageName(View root) {
        View ret = null;

        if (root != null && mPackageNameID != null) {
            ret = root.findViewById(mPackageNameID);
        }

        return ret;
    }

    public View getViewIcon(View root) {
        View ret = null;

        if (root != null && mIconID != null) {
            ret = root.findViewById(mIconID);
        }

        return ret;
    }
}
