/*
 * Binds scheduled lessons like CourseListAdapter, but with its own status texts and a single mode
 * field, isShow, set through setShow and read on every bind. Teacher, subject and content fall
 * back to placeholder text. In the purchase view (isShow 2) the label shows ended, not bought, a
 * price or timed out. The general view shows ended, a price, bought, a replay button or a
 * go-to-class button; the two buttons get different icons from setBackResource and are registered
 * as child clicks.
 */
package com.fenvofen.liveclass.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.util.DataDetail;

import java.util.List;

public class OldCourseListAdapter extends BaseQuickAdapter<ScheduleBean.ListBean, BaseViewHolder> {

    /**
     * The value 2 selects the purchase view; other values select the general view. isShow also
     * decides the label's visibility wherever a status does not set it.
     */
    private int isShow;
    public OldCourseListAdapter(@Nullable List<ScheduleBean.ListBean> data) {
        super(R.layout.live_schedule_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean.ListBean item) {

        String ownName = item.getOwnName();
        String subject = item.getSubjectName();
        if (ownName != null && ownName.length() > 0) {
            helper.setText(R.id.tv_teacher, item.getOwnName());
        } else {
            helper.setText(R.id.tv_teacher, "暂无老师信息");
        }

        if (subject != null && subject.length() > 0) {
            helper.setText(R.id.tv_subject, item.getSubjectName());
        } else {
            helper.setText(R.id.tv_subject, "暂无学科信息");
        }

        TextView mTv_statue = helper.getView(R.id.tv_statue);

        helper.setText(R.id.tv_title, "第" + item.getOrder() + "课");
        helper.setText(R.id.tv_time, item.getStartTime());
        String content = item.getContent();

        if (content != null && content.length() > 0) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, "暂无详情");
        }
        int state = item.getStatus();
        String statue = "";
        // setGone with true makes the label visible, and unlike CourseListAdapter nothing later
        // overrides this. So with isShow 0, statuses 0, 1 and 2 set text on a label that stays
        // gone. Example: isShow 1 with status 2 shows a green "已购买".
        helper.setGone(R.id.tv_state, isShow == 1 || isShow == 2);
        if (isShow == 2) { // 未购买状态，显示金额和是否超时
            if (state == 0) {
                statue = "已结束";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            } else if (state == 1) {
                statue = "未购买";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            } else if (state == 2) {
                statue = "¥" + DataDetail.saveCount(2, item.getClassNewPrice());
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cColorPrimary));
            } else if (state == 3) {
                statue = "已超时";
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
            }
            helper.setText(R.id.tv_state, statue);
        } else { // 其他状态
            // Statuses 0 to 2 hide the button and show only the label. Status 1 here shows the
            // price in the primary color rather than a not-opened text.
            if (state == 0) {
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_light_black));
                statue = "已结束";
            } else if (state == 1) {
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cColorPrimary));
                statue = "¥ " + DataDetail.saveCount(2, item.getClassNewPrice());
            } else if (state == 2) {
                helper.setGone(R.id.tv_statue, false);
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.live_green));
                statue = "已购买";
            } else if (state == 3) {
                // Statuses 3 and 5 force the label visible but leave statue empty, so the label is
                // blank beside the clickable button.
                helper.setGone(R.id.tv_state, true);
                helper.setVisible(R.id.tv_statue, true);
                helper.addOnClickListener(R.id.tv_statue);
                helper.setText(R.id.tv_statue, "可回看");
                helper.setTextColor(R.id.tv_statue, ContextCompat.getColor(mContext, R.color.live_middle_orange));
                setBackResource(mTv_statue, 3);
            } else if (state == 5) { // 正在直播
                setBackResource(mTv_statue, 5);
                helper.setGone(R.id.tv_state, true);
                helper.setText(R.id.tv_statue, "去上课");
                helper.setTextColor(R.id.tv_statue, ContextCompat.getColor(mContext, R.color.live_green));
                helper.setVisible(R.id.tv_statue, true);
                helper.addOnClickListener(R.id.tv_statue);
            }
            // Any status outside 0 to 3 and 5 also reaches this line with an empty label.
            helper.setText(R.id.tv_state, statue);
        }
    }

    private void setBackResource(TextView mTv_statue, int style) {
        // Both styles set a drawable: the play icon for style 3 and live_ic_play_g for anything
        // else. It is sized to its minimum dimensions because setCompoundDrawables needs bounds.
        Drawable drawable;
        if (style == 3) { // 看回放
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.live_ic_play);

        } else { // 直播
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.live_ic_play_g);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTv_statue.setCompoundDrawablePadding(10);
        mTv_statue.setCompoundDrawables(drawable, null, null, null);

    }
    public void setShow(int isShow) {
        this.isShow = isShow;
    }
}
