package com.fenvofen.managerstudent.parent.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.AppListBean;
import com.fenvofen.managerstudent.parent.bean.ScanAppListbean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The child's classes as groups (name as header) with their apps as children, shown while the
 * group is expanded.
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private Context mContext;
    private List<ScanAppListbean> mGroups;
    private Set<Integer> mExpanded = new HashSet<>();

    public ExpandableAdapter(Context context, List<ScanAppListbean> groups) {
        super(context);
        mContext = context;
        mGroups = groups;
    }

    public boolean isExpand(int groupPosition) {
        return mExpanded.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        mExpanded.add(groupPosition);
        notifyDataSetChanged();
    }

    public void collapseGroup(int groupPosition) {
        mExpanded.remove(groupPosition);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AppListBean> apps = mGroups.get(groupPosition).getList();
        return isExpand(groupPosition) && apps != null ? apps.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.sm_item_list;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.sm_item_parent_applist;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView name = holder.get(R.id.tv_grade);
        name.setText(mGroups.get(groupPosition).getName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppListBean app = mGroups.get(groupPosition).getList().get(childPosition);
        TextView name = holder.get(R.id.tv_app_name);
        name.setText(app.getAppName());
        ImageView logo = holder.get(R.id.img_app_logo);
        GlideUtils.getInstance(mContext).loadImageView(app.getLogo(), logo);
    }
}
