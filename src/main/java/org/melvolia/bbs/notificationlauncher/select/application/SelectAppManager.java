/*
 * Keeps the list of selected package names in a text file. The constructor loads it, and add,
 * remove and clear edit it in memory and set a changed flag. save writes it back and resets that
 * flag, so callers can check isChanged to decide whether a save is needed.
 */
package org.melvolia.bbs.notificationlauncher.select.application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvolia.bbs.util.FileUtil;
import org.melvolia.bbs.util.Logger;

public class SelectAppManager {
    private final static String __TAG__ = SelectAppManager.class.getSimpleName();

    private final String mFileName;
    private List<String> mPackageNameList = null;
    /**
     * True after an in-memory edit that hasn't been written. reload and a successful save reset
     * it.
     */
    private boolean mIsChanged = false;

    public SelectAppManager(String fileName) {
        mFileName = fileName;
        Logger.d(__TAG__, "file name: " + mFileName);
        reload();
    }

    @Override
    protected void finalize() {
        if (mPackageNameList != null) {
            mPackageNameList.clear();
            mPackageNameList = null;
        }
    }

    public int getCount() {
        return mPackageNameList.size();
    }

    public List<String> getList() {
        // Returns the live list, so edits made through it leave the changed flag untouched.
        return mPackageNameList;
    }

    public void setList(List<String> newList) {
        // Replaces the list without marking it changed. A later save writes whatever this list
        // holds.
        mPackageNameList = newList;
    }

    public String get(int position) {
        return mPackageNameList.get(position);
    }

    public void clear() {
        // Clearing an already empty list leaves the changed flag as it was.
        if (mPackageNameList.size() > 0) {
            mPackageNameList.clear();
            mIsChanged = true;
        }
    }

    public void add(String packageName) {
        if (isExist(packageName) == true) {
            Logger.w(__TAG__, "already exist in list: " + packageName);
        } else {
            mPackageNameList.add(packageName);
            mIsChanged = true;
        }
    }

    public void remove(String packageName) {
        if (isExist(packageName) == true) {
            mPackageNameList.remove(packageName);
            mIsChanged = true;
        } else {
            Logger.w(__TAG__, "not found in list: " + packageName);
        }

        // List.remove drops only the first match. If the name was listed twice, for example from
        // the file, it is still found here and reported.
        if (isExist(packageName) == true) {
            Logger.e(__TAG__, "failed in remove from list: " + packageName);
        }
    }

    public boolean isExist(String packageName) {
        return mPackageNameList.contains(packageName);
    }

    public boolean isChanged() {
        return mIsChanged;
    }

    public boolean save() {
        boolean ret = true;

        try {
            FileUtil.saveTextFile(mFileName, mPackageNameList);
            // The flag is reset only when writing succeeds, so a failed save keeps the list marked
            // as changed.
            mIsChanged = false;
        } catch (IOException e) {
            Logger.e(__TAG__, "Failed in write data file: " + mFileName + " (" + e.toString() + ")");
            ret = false;
            e.printStackTrace();
        }

        return ret;
    }

    public boolean reload() {
        boolean ret = true;

        try {
            mPackageNameList = FileUtil.readTextFile(mFileName);
        } catch (IOException e) {
            Logger.w(__TAG__, "Failed in read data file: " + mFileName + " (" + e.toString() + ")");
            // A missing or unreadable file gives an empty list, and the method returns true in
            // this case too.
            mPackageNameList = new ArrayList<String>();
            e.printStackTrace();
        }
        // Reloading discards any unsaved edits, so the flag is cleared on both paths.
        mIsChanged = false;

        return ret;
    }
}
