/*
 * Supplies list rows for the entries held by an AppInfoManager. Each row is inflated through an
 * AppInfoAdapterLayout, and its child views are looked up once and cached in a ViewHolder stored
 * as the view's tag. Each bind then copies the entry's label, package and class name, and icon
 * into those views. Subclasses extend both the holder and the binding step.
 */
package org.melvolia.bbs.notificationlauncher.application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.melvolia.bbs.notificationlauncher.Const;
import org.melvolia.bbs.util.AppInfo;
import org.melvolia.bbs.util.AppInfoManager;

public class AppInfoAdapter extends BaseAdapter {
    protected final LayoutInflater mInflater;
    protected final AppInfoAdapterLayout mLayout;
    protected final AppInfoManager mAppMan;
    /**
     * When true, the package-name view is blanked instead of showing the package name, separator
     * and class name.
     */
    protected final boolean mIsHidePackageName;

    public AppInfoAdapter(Context context, AppInfoAdapterLayout layout, AppInfoManager appMan) {
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
        mAppMan = appMan;
        // The three-argument form always shows the package name.
        mIsHidePackageName = false;
    }

    public AppInfoAdapter(Context context, AppInfoAdapterLayout layout, AppInfoManager appMan,
            boolean isHidePackageName) {
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
        mAppMan = appMan;
        mIsHidePackageName = isHidePackageName;
    }

    @Override
    public int getCount() {
        return mAppMan.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAppMan.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow the manager's current order rather than
        // a fixed app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Child lookups happen only for a new row. A recycled row reuses the holder saved in
            // its tag, so it must have been built by this adapter.
            convertView = mLayout.getLayoutView(mInflater);
            holder = createViewHolder(mLayout, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so every field is rewritten to drop data
        // left from the previous position.
        setViewHolder(holder, position);

        return convertView;
    }

    protected ViewHolder createViewHolder(AppInfoAdapterLayout layout, View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.tvName = (TextView)layout.getViewName(convertView);
        holder.tvPackageName = (TextView)layout.getViewPackageName(convertView);
        holder.ivIcon = (ImageView)layout.getViewIcon(convertView);
        return holder;
    }

    protected void setViewHolder(ViewHolder holder, int position) {
        AppInfo info = mAppMan.get(position);
        // A view is null when the layout gave no id for it, and it is then skipped.
        if (holder.tvName != null) {
            holder.tvName.setText(info.getLabel());
        }
        if (holder.tvPackageName != null) {
            if (mIsHidePackageName == true) {
                // Text is cleared rather than left alone so a recycled row doesn't keep another
                // app's package name.
                holder.tvPackageName.setText(null);
            } else {
                holder.tvPackageName.setText(info.getActivityPackageName() + Const.PACKAGE_CLASS_SEPARATER +
                        info.getActivityClassName());
            }
        }
        if (holder.ivIcon != null) {
            holder.ivIcon.setImageDrawable(info.getIcon());
            holder.ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public static class ViewHolder {
        public TextView tvName = null;
        public TextView tvPackageName = null;
        public ImageView ivIcon = null;
    }
}
