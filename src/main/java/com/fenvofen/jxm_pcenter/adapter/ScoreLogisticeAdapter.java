/*
 * Binds each logistics trace to one row of a tracking list, showing the station text and the time
 * the trace was accepted.
 */
package com.fenvofen.jxm_pcenter.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.LogisticsBean;

import java.util.List;

public class ScoreLogisticeAdapter extends BaseQuickAdapter<LogisticsBean.Trace, BaseViewHolder> {

    public ScoreLogisticeAdapter(@Nullable List<LogisticsBean.Trace> data) {
        super(R.layout.pcter_item_score_logistice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.Trace item) {
        int position = helper.getAdapterPosition();
        if (position == 0) {
        }

        // Both values are shown exactly as the trace supplies them; no formatting is applied here.
        helper.setText(R.id.logistics_address, item.getAcceptStation());
        helper.setText(R.id.logistics_time, item.getAcceptTime());
    }
}
