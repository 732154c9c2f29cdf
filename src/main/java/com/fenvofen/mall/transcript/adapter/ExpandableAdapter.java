package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ChildEntity;
import com.fenvofen.mall.transcript.bean.ExpandableGroupEntity;

import java.util.ArrayList;

/**
 * 成绩单筛选：每组一个标题，展开时显示组内选项，选中的选项高亮。
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private ArrayList<ExpandableGroupEntity> mGroups;

    public ExpandableAdapter(Context context, ArrayList<ExpandableGroupEntity> groups) {
        super(context);
        mGroups = groups;
    }

    public ArrayList<ExpandableGroupEntity> getGroups() {
        return mGroups;
    }

    public void setGroups(ArrayList<ExpandableGroupEntity> groups) {
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpandableGroupEntity group = mGroups.get(groupPosition);
        return group.isExpand() && group.getChildren() != null ? group.getChildren().size() : 0;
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
        return R.layout.transcript_adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.transcript_adapter_expandable_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView header = holder.get(R.id.tv_expandable_header);
        header.setText(mGroups.get(groupPosition).getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ChildEntity child = mGroups.get(groupPosition).getChildren().get(childPosition);
        TextView name = holder.get(R.id.tv_expandable_child);
        name.setText(child.getName());
        name.setSelected(child.isChoose());
        name.setTextColor(ContextCompat.getColor(mContext, child.isChoose() ? R.color.cColorPrimary : R.color.transcript_text_title));
    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        mGroups.get(groupPosition).setExpand(true);
        notifyDataSetChanged();
    }

    public void collapseGroup(int groupPosition) {
        mGroups.get(groupPosition).setExpand(false);
        notifyDataSetChanged();
    }
}
