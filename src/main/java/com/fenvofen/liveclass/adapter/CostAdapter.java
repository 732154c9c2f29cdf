/*
 * Binds each cost entry to a row with a description, creation time, course name and amount. The
 * description text and the amount's sign are chosen from the entry's type code.
 */
package com.fenvofen.liveclass.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.CostListBean;
import com.fenvofen.liveclass.util.DataDetail;

import java.util.List;

public class CostAdapter extends BaseQuickAdapter<CostListBean.ListBean, BaseViewHolder> {


    public CostAdapter(List<CostListBean.ListBean> data) {
        super(R.layout.live_item_cost_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CostListBean.ListBean item) {
        // The amount string comes from DataDetail.saveCount with 2 as its first argument and is
        // reused by every branch below.
        String count = DataDetail.saveCount(2, item.getMoney());
        String textColor = "";
        // Type 0 shows the amount unsigned, type 1 prefixes "+" with no space, types 3 and 4
        // prefix "+ ", and type 2 prefixes "- ". Any other type leaves textColor empty and does
        // not set tv_detail.
        if (item.getType() == 0) {
            helper.setText(R.id.tv_detail, "购买课程");
            textColor = count;
        } else if (item.getType() == 1) {
            helper.setText(R.id.tv_detail, "账户充值");
            textColor = "+" + count;
        } else if (item.getType() == 2) {
            textColor = "- " + count;
            helper.setText(R.id.tv_detail, "余额提现");
        } else if (item.getType() == 3) {
            textColor = "+ " + count;
            helper.setText(R.id.tv_detail, "课程退款");
        } else if (item.getType() == 4) {
            textColor = "+ " + count;
            helper.setText(R.id.tv_detail, "余额提现（审核未通过）");
        }

        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_class, item.getCourseName());
        helper.setText(R.id.tv_count, "技术服务费：¥ " + textColor);
    }
}
