package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EBusinessOrderGoods;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订单里的商品行：图片、名称、规格、价格、数量和状态。
 */
public class OrdersChildlistAdapter extends FLBaseAdapter<EBusinessOrderGoods> {

    public OrdersChildlistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.orderchild_listitem, null);
        }
        EBusinessOrderGoods item = getItem(position);
        ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.iv_goodspic));
        ((TextView) convertView.findViewById(R.id.tv_goodsName)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_kindName)).setText(item.kind);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.priceStr1);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("x" + item.count);
        TextView state = (TextView) convertView.findViewById(R.id.tv_orderState);
        state.setText(item.getStateStr());
        return convertView;
    }
}
