package com.fenvofen.phonemall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.bean.OrderListResult;

import java.util.List;

/**
 * Shows one order per row. The logistics and call areas are registered as child-click targets.
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderListResult.OrderDetial, BaseViewHolder> {

    public OrderListAdapter(@Nullable List<OrderListResult.OrderDetial> data) {
        super(R.layout.phonemall_item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResult.OrderDetial item) {
        helper.addOnClickListener(R.id.fl_logistics);
        helper.addOnClickListener(R.id.fl_call);

        helper.setText(R.id.tv_order_num,"订单号: "+item.getOrderNo());
        helper.setText(R.id.tv_order_date,"订单日期: "+item.getOrderTimeStr());
        helper.setText(R.id.tv_order_count,"购买数量: "+item.getGoodNum());
        helper.setText(R.id.tv_order_price,"订单总价: ¥"+item.getMoney());
        ImageView pic=helper.getView(R.id.iv_goods_pic);
        // The goods name and picture are filled only when the order carries a goods DTO. Otherwise
        // those views are cleared, and a pending picture load is cancelled, so a recycled row shows
        // nothing from an earlier order.
        if (item.getMonetaryGoodsDto() != null) {
            helper.setText(R.id.tv_goods_name,item.getMonetaryGoodsDto().getName());
            GlideUtils.getInstance(mContext).loadImageView(item.getMonetaryGoodsDto().getAvatar(),pic);
        } else {
            helper.setText(R.id.tv_goods_name,"");
            GlideUtils.getInstance(mContext).loadImageView(null,pic);
        }
    }
}
