/*
 * Adds a checkbox to each application row and keeps two stores in step. Ticking a box sets the
 * flag on the SelectAppInfo at that position and adds or removes its package name in the
 * SelectAppManager. The base getView is repeated here so that the select-specific overloads of
 * createViewHolder and setViewHolder are the ones called.
 */
package org.melvolia.bbs.notificationlauncher.select.application;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.melvolia.bbs.notificationlauncher.application.AppInfoAdapter;
import org.melvolia.bbs.util.Logger;

public class SelectAppInfoAdapter extends AppInfoAdapter {
    private final static String __TAG__ = SelectAppInfoAdapter.class.getSimpleName();

    /**
     * These narrower copies of the base fields reach the select layout and SelectAppInfo entries
     * without casts.
     */
    private final SelectAppInfoAdapterLayout mLayout;
    private final SelectAppInfoManager mAppMan;
    private final SelectAppManager mSelAppMan;

    public SelectAppInfoAdapter(Context context, SelectAppInfoAdapterLayout layout,
            SelectAppInfoManager appMan, SelectAppManager selAppMan) {
        // The base constructor is used without a hide flag, so package names are shown.
        super(context, layout, appMan);
        mAppMan = appMan;
        mLayout = layout;
        mSelAppMan = selAppMan;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderSelect holder;
        if (convertView == null) {
            convertView = mLayout.getLayoutView(mInflater);
            // Because mLayout here is a SelectAppInfoAdapterLayout, this resolves to the overload
            // below, not the base method. Likewise, the holder's type picks the select overload of
            // setViewHolder.
            holder = createViewHolder(mLayout, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSelect)convertView.getTag();
        }
        setViewHolder(holder, position);

        return convertView;
    }

    protected ViewHolderSelect createViewHolder(SelectAppInfoAdapterLayout layout, View convertView) {
        ViewHolderSelect holder = new ViewHolderSelect();
        // The base method finds the shared views, and its plain holder is then copied into the
        // select holder.
        AppInfoAdapter.ViewHolder root = super.createViewHolder(layout, convertView);
        holder.tvName = root.tvName;
        holder.tvPackageName = root.tvPackageName;
        holder.ivIcon = root.ivIcon;
        holder.tbSelectState = (CheckBox)layout.getViewSelected(convertView);

        return holder;
    }

    protected void setViewHolder(ViewHolderSelect holder, int position) {
        super.setViewHolder(holder, position);

        final SelectAppInfo info = mAppMan.get(position);

        if (holder.tbSelectState != null) {
            // The position is stored on the checkbox before setChecked. If setChecked fires a
            // listener left from an earlier binding of this recycled row, that listener already
            // reads the new position.
            holder.tbSelectState.setTag(position);
            holder.tbSelectState.setChecked(info.isSelected());

            // A fresh listener replaces the old one on each bind. It reads the position from the
            // button's tag rather than capturing it.
            holder.tbSelectState.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        Logger.v(__TAG__, "ToggleButton#onCheckedChanged(" + isChecked + ")");
                        final int position = (Integer)button.getTag();
                        final SelectAppInfo info = mAppMan.get(position);
                        final String packageName = info.getActivityPackageName();
                        info.setSelected(isChecked);
                        Logger.d(__TAG__, packageName + ": selected=" + info.isSelected());
                        // Adding a name already present or removing an absent one only logs a
                        // warning in SelectAppManager.
                        if (isChecked == true) {
                            Logger.d(__TAG__, "add to selected application list: " + packageName);
                            mSelAppMan.add(packageName);
                        } else {
                            Logger.d(__TAG__, "remove from selected application list: " + packageName);
                            mSelAppMan.remove(packageName);
                        }
                        Logger.d(__TAG__, "-> selected application count=" + mSelAppMan.getCount());
                    }
                });
        }
    }

    static class ViewHolderSelect extends ViewHolder {
        CheckBox tbSelectState = null;
    }
}
