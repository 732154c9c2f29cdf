/*
 * Binds each redeemed goods record to one row of the score exchange history list. Each row shows
 * the image, order time, name, total score spent, quantity and order number.
 */
package com.fenvofen.jxm_pcenter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;

import java.util.List;

/**
 * @description: 积分兑换记录
 */
public class ScoreChangeHistoryAdapter extends BaseQuickAdapter<ScoreStoreBean.GoodsDto, BaseViewHolder> {

    public ScoreChangeHistoryAdapter(@Nullable List<ScoreStoreBean.GoodsDto> data) {
        super(R.layout.pcter_item_score_change_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreStoreBean.GoodsDto item) {
        // Registering these child views lets the list's item-child click listener receive taps on
        // this row's logistics and appeal buttons.
        helper.addOnClickListener(R.id.logistics);
        helper.addOnClickListener(R.id.appeal);
        ImageView goods_thumb = helper.getView(R.id.goods_thumb);

        GlideUtils.getInstance(mContext).loadImageView(item.getAvatar(), goods_thumb);
        helper.setText(R.id.goods_time, item.getOrderTimeStr());
        helper.setText(R.id.goods_name, item.getName());
        // Shows the total spent rather than the unit price. For example, cost 50 with goodNum 3
        // displays "150".
        helper.setText(R.id.score_num, String.valueOf(item.getCost() * item.getGoodNum()));
        helper.setText(R.id.goods_num, String.valueOf(item.getGoodNum()) + "件");
        helper.setText(R.id.order_id, "订单号：" + item.getOrderNum());

    }
}
