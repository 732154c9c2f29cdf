/*
 * Binds each reader entry to a row showing the user name and a circular avatar, which GlideUtils
 * loads from getAvator. No click listeners are registered.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.ReadUserList;

import java.util.List;

public class ReadAdapter extends BaseQuickAdapter<ReadUserList.ReadBean,BaseViewHolder> {
    public ReadAdapter(@Nullable List<ReadUserList.ReadBean> data) {
        super(R.layout.notify_read_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReadUserList.ReadBean item) {

        helper.setText(R.id.name,item.getUserName());
        ImageView avatar=helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvator(),avatar);

    }
}
