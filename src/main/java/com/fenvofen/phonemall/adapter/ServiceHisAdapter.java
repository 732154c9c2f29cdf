/*
 * Binds each ExchangeDto to an after-sales history row. serviceVersion chooses the label and left
 * icon: 1 is return, 2 is repair and 3 is exchange. The logistics link, service state text, phone
 * model and request time are also filled in.
 */
package com.fenvofen.phonemall.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.bean.ExchangeDto;

import java.util.List;

public class ServiceHisAdapter extends BaseQuickAdapter<ExchangeDto, BaseViewHolder> {

    public ServiceHisAdapter(@Nullable List<ExchangeDto> data) {
        super(R.layout.phonemall_item_servicehis, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeDto item) {
        // Registering the logistics view sends its taps to the adapter's child-click listener,
        // even though the view may be hidden below.
        helper.addOnClickListener(R.id.tv_logistics);
        int type = item.getServiceVersion();
        TextView serviceType = helper.getView(R.id.tv_service_type);
        TextView tv_logistics=helper.getView(R.id.tv_logistics);
        // Starts as the repair icon, so a serviceVersion outside 1 to 3 still gets an icon from
        // this default.
        Drawable drawable =mContext.getResources().getDrawable(R.drawable.phonemall_ic_cs_fix);
        // logistics entry only for non-return services in state 2
        if (type != 1&&item.getState()==2) {
            tv_logistics.setVisibility(View.VISIBLE);
        }else {
            tv_logistics.setVisibility(View.GONE);
        }

        if (type == 1) {
            serviceType.setText("退货");
            drawable = mContext.getResources().getDrawable(R.drawable.phonemall_ic_cs_retune);
        } else if (type == 2) {
            serviceType.setText("维修");
            drawable =mContext.getResources().getDrawable(R.drawable.phonemall_ic_cs_fix);
        } else if (type == 3) {
            serviceType.setText("换货");
            drawable = mContext.getResources().getDrawable(R.drawable.phonemall_ic_cs_swich);
        }
        // setCompoundDrawables draws nothing without bounds; the drawable's minimum size sets them
        // here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        serviceType.setCompoundDrawables(drawable, null, null, null);

        helper.setText(R.id.tv_phonetype, item.getMobileVersion());
        helper.setText(R.id.tv_dealwith_type, item.getStateStr());
        helper.setText(R.id.tv_dealtime, "申请时间: " + item.getOrderTimeStr());
    }
}
