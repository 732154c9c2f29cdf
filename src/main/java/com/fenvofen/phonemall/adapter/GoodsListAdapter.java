/*
 * Binds each GoodsInfo to a goods row. The picture is loaded through GlideUtils, then the name,
 * label and price are set, with the price prefixed by "¥ ".
 */
package com.fenvofen.phonemall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.bean.GoodsInfo;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    public GoodsListAdapter( @Nullable List<GoodsInfo> data) {
        super(R.layout.phonemall_item_goodsinfo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        // Registering the buy button sends its taps to the adapter's child-click listener instead
        // of the row's item click.
        helper.addOnClickListener(R.id.tv_buy);
        GlideUtils.getInstance(mContext).loadImageView(item.getAvatar(),(ImageView)helper.getView(R.id.iv_goods_pic));
        helper.setText(R.id.tv_goods_name,item.getName());
        helper.setText(R.id.tv_goods_des,item.getLabel());
        helper.setText(R.id.tv_price,"¥ "+item.getMoney());
    }
}
