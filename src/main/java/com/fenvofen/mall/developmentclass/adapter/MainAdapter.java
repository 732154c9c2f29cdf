/*
 * Binds one class card in the lesson list. The status value selects the card's phase (1
 * registration, 2 in progress, 3 ended), and within that phase the stage value selects the cover
 * image, the status text and its color, the small button image and the button label. Name, teacher
 * and type are set after the switch. For role 1, the button is then overridden to show the sign-up
 * list along with a head count. Three views are registered for child clicks, so the hosting screen
 * decides what a tap does.
 */
package com.fenvofen.mall.developmentclass.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.bean.LessonBean;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<LessonBean, BaseViewHolder> {

    public MainAdapter(List<LessonBean> data) {
        super(R.layout.developmentclass_adapter_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBean item) {
        ImageView classCover = helper.getView(R.id.class_cover);
        ImageView classSmallcover = helper.getView(R.id.class_smallcover);
        TextView classLesson = helper.getView(R.id.class_lesson);
        // Status values other than 1, 2 and 3 match no case, so the views set inside the switch
        // keep whatever a recycled holder last showed.
        switch (item.getStatus()) {
            case 1:   // 报名
                // The week-and-lesson line is hidden during registration and shown in the two
                // later phases.
                classLesson.setVisibility(View.GONE);
                // The stage picks the registration look: 1 not started, 2 open with a grab button,
                // 3 rush sign-up, 4 open but the button reads sold out, 6 closed, 8 paused. Any
                // other stage sets none of these four views.
                if (item.getStage() == 1) {
                    classCover.setImageResource(R.mipmap.developmentclass_notstart);
                    helper.setText(R.id.class_stauts, "报名未开始");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));
                    classSmallcover.setImageResource(R.mipmap.developmentclass_not_start);
                    helper.setText(R.id.class_submit, "报名未开始");
                    helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.black_3_53));
                } else if (item.getStage() == 6) {
                    classCover.setImageResource(R.mipmap.developmentclass_signend);
                    helper.setText(R.id.class_stauts, "报名已结束");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));
                    classSmallcover.setImageResource(R.mipmap.developmentclass_done);
                    helper.setText(R.id.class_submit, "已结束");
                    helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.gray_3a0));
                } else if (item.getStage() == 4) {
                    classCover.setImageResource(R.mipmap.developmentclass_sign);
                    helper.setText(R.id.class_stauts, "报名中");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.orange));
                    classSmallcover.setImageResource(R.mipmap.developmentclass_done);
                    helper.setText(R.id.class_submit, "已抢光");
                    helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.black_3_53));
                } else if (item.getStage() == 2) {
                    classCover.setImageResource(R.mipmap.developmentclass_sign);
                    helper.setText(R.id.class_stauts, "报名中");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.orange));
                    classSmallcover.setImageResource(R.mipmap.developmentclass_sign_submit);
                    helper.setText(R.id.class_submit, "抢课");
                    helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.orange));
                } else if (item.getStage() == 3) {
                    classCover.setImageResource(R.mipmap.developmentclass_sign);
                    helper.setText(R.id.class_stauts, "火速报名中");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.orange));
                    classSmallcover.setImageResource(R.mipmap.developmentclass_sign_submit);
                    helper.setText(R.id.class_submit, "火速报名");
                    helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.orange));
                } else if (item.getStage() == 8) {
                    classCover.setImageResource(R.mipmap.developmentclass_notstart);
                    helper.setText(R.id.class_stauts, "报名暂停中");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));
                    classSmallcover.setImageResource(R.mipmap.developmentclass_not_start);
                    helper.setText(R.id.class_submit, "报名暂停中");
                    helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.black_3_53));
                }
                // Every registration card shows the application window in the
                // developmentclass_blue color, with a line break between the 报名开始： start part and
                // the 报名截止： end part.
                helper.setTextColor(R.id.class_time, ContextCompat.getColor(mContext, R.color.developmentclass_blue));
                helper.setText(R.id.class_time, "报名开始：" + item.getApplyStartTime() + "\n报名截止：" + item.getApplyEndTime());
                break;
            case 2: // 进行中
                classLesson.setVisibility(View.VISIBLE);
                // Stage 1 and stages 2 or 3 show the same not-started text and differ only in the
                // cover image. Stage 8 shows paused, and every other stage, 4 and 6 included, is
                // shown as started in developmentclass_green.
                if (item.getStage() == 1) {
                    classCover.setImageResource(R.mipmap.developmentclass_notstart);
                    helper.setText(R.id.class_stauts, "课程未开始");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));
                } else if (item.getStage() == 2 || item.getStage() == 3) {
                    classCover.setImageResource(R.mipmap.developmentclass_notstart_study);
                    helper.setText(R.id.class_stauts, "课程未开始");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));
                } else if (item.getStage() == 8) {
                    classCover.setImageResource(R.mipmap.developmentclass_notstart);
                    helper.setText(R.id.class_stauts, "报名暂停中");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));
                } else {
                    classCover.setImageResource(R.mipmap.developmentclass_studying);
                    helper.setText(R.id.class_stauts, "课程已开始");
                    helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.developmentclass_green));
                }
                // Whatever the stage, an in-progress card's button offers details, and the time
                // line switches from the application window to the vote start and end times.
                classSmallcover.setImageResource(R.mipmap.developmentclass_watch_detail);
                helper.setText(R.id.class_submit, "查看详情");
                helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.black_3_53));
                helper.setTextColor(R.id.class_time, ContextCompat.getColor(mContext, R.color.developmentclass_green));
                helper.setText(R.id.class_time, "课程时间:" + item.getVoteStartTime() + "至" + item.getVoteEndTime());
                helper.setTextColor(R.id.class_lesson, ContextCompat.getColor(mContext, R.color.developmentclass_green));
                // The text begins with a run of spaces before the week; for example, with
                // getWeek() 3 and getLessonType() 5 it ends in 周3 第5课.
                helper.setText(R.id.class_lesson, "                 周" + item.getWeek() + " 第" + item.getLessonType() + "课");
                break;
            case 3: // 已结束
                classLesson.setVisibility(View.VISIBLE);
                // Ended cards follow the in-progress layout but skip every stage check and use
                // gray_3a0 for the status, time and lesson texts.
                classCover.setImageResource(R.mipmap.developmentclass_end);
                helper.setText(R.id.class_stauts, "课程已经结束");
                helper.setTextColor(R.id.class_stauts, ContextCompat.getColor(mContext, R.color.gray_3a0));

                classSmallcover.setImageResource(R.mipmap.developmentclass_watch_detail);
                helper.setText(R.id.class_submit, "查看详情");
                helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.black_3_53));
                helper.setTextColor(R.id.class_time, ContextCompat.getColor(mContext, R.color.gray_3a0));
                helper.setText(R.id.class_time, "课程时间:" + item.getVoteStartTime() + "至" + item.getVoteEndTime());
                helper.setTextColor(R.id.class_lesson, ContextCompat.getColor(mContext, R.color.gray_3a0));
                helper.setText(R.id.class_lesson, "                 周" + item.getWeek() + " 第" + item.getLessonType() + "课");
                break;
        }
        // Name, teacher and course type are bound for every status, including statuses that the
        // switch does not match.
        helper.setText(R.id.class_name, item.getCourseName());
        helper.setText(R.id.class_teacher, "上课老师：" + item.getTeacherName());
        helper.setText(R.id.lessone_type, item.getTypeName());
        // This check must come after the switch: it replaces the button image, label and color
        // chosen there and shows the total head count, e.g. 上课人数：12人 when getUserAllNumber() is
        // 12.
        if (item.getRole() == 1) {
            helper.setVisible(R.id.class_teacher_people, true);
            helper.setText(R.id.class_teacher_people, "上课人数：" + item.getUserAllNumber() + "人");
            classSmallcover.setImageResource(R.mipmap.developmentclass_watch_name);
            helper.setText(R.id.class_submit, "报名名单");
            helper.setTextColor(R.id.class_submit, ContextCompat.getColor(mContext, R.color.black_3_53));
        } else {
            // Other roles hide the head count, because a recycled holder may previously have shown
            // a role 1 card.
            helper.setVisible(R.id.class_teacher_people, false);
        }
        // Taps on the button area, its image and its label are each reported through the adapter's
        // item-child click listener with the view's id, so the listener can tell them apart.
        helper.addOnClickListener(R.id.submit_layout);
        helper.addOnClickListener(R.id.class_smallcover);
        helper.addOnClickListener(R.id.class_submit);

    }
}
