package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;
import com.fenvofen.mall.ebussness.model.entity.ExpencesInfo;
import com.fenvofen.mall.ebussness.model.entity.FinalOrder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 确认订单的商品行；按行里的商品算出体验金、抵用劵可抵的金额（分）。
 */
public class TempOrdersAdapter extends FLBaseAdapter<ECartsEntity> {

    public TempOrdersAdapter(Context context) {
        super(context);
    }

    /** 体验金可抵金额：不超过各商品可用体验金（experienceOff×数量）之和。 */
    public int getActuExpence(ExpencesInfo expencesInfo) {
        int off = 0;
        for (ECartsEntity e : getList()) {
            off += e.experienceOff * e.count;
        }
        return Math.min(expencesInfo.getExpPrice(), off);
    }

    public void computerActuExpence(ExpencesInfo expencesInfo, FinalOrder finalOrder) {
        finalOrder.exprencePrice = getActuExpence(expencesInfo);
    }

    /** 抵用劵可抵金额：不超过各商品可用抵用额（voucherOff×数量）之和。 */
    public void computerActuVoucher(int denomination, FinalOrder finalOrder) {
        int off = 0;
        for (ECartsEntity e : getList()) {
            off += e.voucherOff * e.count;
        }
        finalOrder.voucherPrice = Math.min(denomination, off);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.orderchild_listitem, null);
        }
        ECartsEntity item = getItem(position);
        ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.iv_goodspic));
        ((TextView) convertView.findViewById(R.id.tv_goodsName)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_kindName)).setText(item.kind);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.priceStr1);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("x" + item.count);
        return convertView;
    }
}
