/*
 * Binds each feedback row to its layout: the description, the user name, and a time string that
 * TimeUtils formats from the item's date value.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.FeedbackBean;

import java.text.ParseException;
import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean.ListBean, BaseViewHolder> {

    /**
     * The list passed in becomes the adapter's backing data; FeedbackActivity starts it empty and
     * fills it through setNewData and addData.
     */
    public FeedbackAdapter(@Nullable List<FeedbackBean.ListBean> data) {
        super(R.layout.pcter_item_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean.ListBean item) {
        helper.setText(R.id.tv_feedback_content, item.getDescription());
        helper.setText(R.id.tv_feedback_name, item.getUserName());
        // If the date cannot be parsed, the time view is cleared and the rest of the row
        // still binds.
        try {
            helper.setText(R.id.tv_feedback_time, TimeUtils.getTimeFormat(item.getDateTime()));
        } catch (ParseException e) {
            helper.setText(R.id.tv_feedback_time, "");
            e.printStackTrace();
        }
    }
}
