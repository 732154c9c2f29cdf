/*
 * Binds FLGroup items to rows of the group item layout, showing only each group's name; the
 * constructor accepts a null list.
 */
package com.fenvofen.mall.forum.create;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.forum.R;

import java.util.List;

public class ChooseGroupAdapter extends BaseQuickAdapter<FLGroup, BaseViewHolder> {


    public ChooseGroupAdapter(@Nullable List<FLGroup> data) {
        super(R.layout.forum_notify_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FLGroup item) {
        helper.setText(R.id.text, item.getName());
    }
}
