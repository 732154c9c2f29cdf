package com.fenvofen.errorbook.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.bean.ExpandEntity;

import java.util.List;

/**
 * 错题筛选抽屉：每组一个标题（年级、学科、题型、考试类型），下面是组内选项，选中的高亮。
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private List<ExpandEntity> mGroups;

    public ExpandableAdapter(Context context, List<ExpandEntity> groups) {
        super(context);
        mGroups = groups;
    }

    public List<ExpandEntity> getGroups() {
        return mGroups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ExpandEntity.ListBean> children = mGroups.get(groupPosition).getList();
        return children == null ? 0 : children.size();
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
        return R.layout.eb_adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.eb_adapter_expandable_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView header = holder.get(R.id.tv_expandable_header);
        header.setText(mGroups.get(groupPosition).getType_name());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ExpandEntity.ListBean child = mGroups.get(groupPosition).getList().get(childPosition);
        TextView name = holder.get(R.id.tv_expandable_child);
        name.setText(child.getName());
        name.setSelected(child.isChoose());
        name.setTextColor(ContextCompat.getColor(mContext, child.isChoose() ? R.color.cColorPrimary : R.color.eb_text_title));
    }
}
