/*
 * Binds each read-user entry into one notify_read_item row, showing the user's name and loading
 * the avatar URL as a circular image through the shared Glide helper.
 */
package com.fenvofen.mall.DDComponentBase.notify.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.notify.entity.ReadUserList;
import com.fenvofen.mall.R;

import java.util.List;

public class ReadAdapter extends BaseQuickAdapter<ReadUserList.ReadBean, BaseViewHolder> {

    public ReadAdapter(@Nullable List<ReadUserList.ReadBean> data) {
        super(R.layout.notify_read_item, data);
    }

    /**
     * Runs for each row the list shows; a recycled row keeps its old views, so both the name and
     * the avatar are set on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, ReadUserList.ReadBean item) {
        helper.setText(R.id.name, item.getUserName());
        ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvator(), avatar);


    }
}
