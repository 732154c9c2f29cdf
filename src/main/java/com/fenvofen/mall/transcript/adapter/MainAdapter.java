/*
 * Renders score notices in three layouts picked by each MultiScoreType's item type: 1 for a
 * student receiving, 2 for a teacher sending, and 3 for a parent receiving. Each handler fills the
 * shared fields (subject, class, exam name and time, submit time) and registers child click ids
 * such as detail. The adapter's owner handles those clicks through the base adapter's child click
 * listener. setGone here takes a visible flag, so true shows a view and false hides it.
 */
package com.fenvofen.mall.transcript.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ListBean;
import com.fenvofen.mall.transcript.bean.MultiScoreType;
import com.fenvofen.utils.IconFontUtils;

import java.util.List;

public class MainAdapter extends BaseMultiItemQuickAdapter<MultiScoreType, BaseViewHolder> {
    public MainAdapter(List<MultiScoreType> data) {
        // The item type to layout mapping must be registered before rows are created. Types other
        // than 1–3 have no layout here.
        super(data);
        addItemType(1, R.layout.transcript_new_main_student_receive);
        addItemType(2, R.layout.transcript_new_main_teacher_send);
        addItemType(3, R.layout.transcript_new_main_parent_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiScoreType item) {
        ListBean scoreSend = item.getResult();
        // An unmatched view type leaves the row unbound.
        switch (helper.getItemViewType()) {


            case 2://新老师
                handleSend(helper, scoreSend);
                break;

            case 3://新家长
                handParentReceive(helper, scoreSend);
                break;
            case 1://新学生
                handleStudentReceive(helper, scoreSend);
                break;
        }
    }

    private void handleSend(BaseViewHolder helper, ListBean scoreSend) {//老师
        helper.setGone(R.id.where, true);
        TextView subjectName = helper.getView(R.id.subject_name);
        setSubject(subjectName, helper, scoreSend);
        helper.setGone(R.id.ll_name, false);

        helper.setText(R.id.class_name, scoreSend.getGroupName());
        String examName = scoreSend.getExamName();
        // A null or empty exam name falls back to the subject joined with the exam type, e.g.
        // "Math" and "Final" give "MathFinal".
        if (examName == null || examName.equals("")) {
            examName = scoreSend.getSubjectName() + scoreSend.getExamTypeName();
        }
        helper.setText(R.id.test_name, examName);
        helper.setText(R.id.exam_time, scoreSend.getExamStrTime());

        helper.setText(R.id.class_time, turnInto(scoreSend.getSubmitTime()));
        helper.addOnClickListener(R.id.detail);
        helper.setGone(R.id.imageType, true);
        helper.setGone(R.id.type, true);
        // Statuses 2 and 3 count as sent: the edit action is hidden and the sign action shown.
        // Every other status, 0 included, takes the not-sent branch with the same result.
        if (scoreSend.getStatus() == 2 || scoreSend.getStatus() == 3) {//已发送
            helper.setGone(R.id.edit_content, false);
            helper.setGone(R.id.ll_sign_tea, true);
            helper.setBackgroundRes(R.id.imageType, R.mipmap.transcript_sc_sendok);
            helper.setText(R.id.type, "已发送");
        } else {//未发送
            if (scoreSend.getStatus() == 0) {
                helper.setGone(R.id.edit_content, true);
                helper.setGone(R.id.ll_sign_tea, false);
                helper.setBackgroundRes(R.id.imageType, R.mipmap.transcript_sc_send);
                helper.setText(R.id.type, "未发送");
            } else {
                helper.setGone(R.id.ll_sign_tea, false);
                helper.setGone(R.id.edit_content, true);
                helper.setBackgroundRes(R.id.imageType, R.mipmap.transcript_sc_send);
                helper.setText(R.id.type, "未发送");
            }
        }
        // Shows signed over total, e.g. 3 signed of 10 gives "收到  3/10".
        helper.setText(R.id.sign_count, "收到  " + scoreSend.getSignedCount() + "/" + scoreSend.getSignCount());
        // These ids are only marked clickable here. The owner's child click listener decides what
        // each one does.
        helper.addOnClickListener(R.id.edit_content);
        helper.addOnClickListener(R.id.ll_del);
        helper.addOnClickListener(R.id.ll_sign_tea);

    }

    /**
     * Any failure from TimeUtils is swallowed and yields an empty string, so a bad timestamp shows
     * blank text.
     */
    public String turnInto(long time) {
        String result = "";
        try {
            result = TimeUtils.timestampToStr1(time);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A comma in the subject marks several subjects, which are shown as plain text, leaving the
     * "where" view as the caller set it. A single subject hides "where" and is drawn through
     * IconFontUtils.
     */
    private void setSubject(TextView textview, BaseViewHolder helper, ListBean scoreSend) {
        String subject = scoreSend.getSubjectName();
        if (subject.contains(",")) {
            textview.setText(subject);
        } else {
            helper.setGone(R.id.where, false);
            IconFontUtils.getIns().setSubject(mContext, textview, scoreSend.getSubjectName());
        }
    }

    private void handParentReceive(BaseViewHolder helper, ListBean scoreSend) {
        helper.addOnClickListener(R.id.detail);
        TextView txtSubject = helper.getView(R.id.subject_name);
        setSubject(txtSubject, helper, scoreSend);

        helper.setGone(R.id.ll_name, true);
        helper.setText(R.id.student_name, scoreSend.getChildUserName());
        helper.setText(R.id.class_name, scoreSend.getGroupName());

        helper.setText(R.id.test_name, scoreSend.getExamName());
        helper.setText(R.id.exam_time, scoreSend.getExamStrTime());
        helper.setText(R.id.class_time, turnInto(scoreSend.getSubmitTime()));
        // Only status 3 shows the signed style, and every other status shows unsigned. Both
        // branches register the same sign click, so the owner must check the status.
        if (scoreSend.getStatus() == 3) {
            helper.setText(R.id.sign_text, R.string.transcript_signed);
            helper.setImageResource(R.id.img_sign, R.mipmap.transcript_fun_check);
            helper.setTextColor(R.id.sign_text, ContextCompat.getColor(mContext, R.color.transcript_unsign));
            helper.setBackgroundColor(R.id.ll_sign, ContextCompat.getColor(mContext, R.color.transcript_sign));
            helper.addOnClickListener(R.id.ll_sign);
        } else {
            helper.setText(R.id.sign_text, R.string.transcript_unsigned);
            helper.setImageResource(R.id.img_sign, R.mipmap.transcript_white_check);
            helper.setBackgroundColor(R.id.ll_sign, ContextCompat.getColor(mContext, R.color.transcript_sign1));
            helper.setTextColor(R.id.sign_text, ContextCompat.getColor(mContext, R.color.white));
            helper.addOnClickListener(R.id.ll_sign);

        }
    }

    /**
     * Student rows show the child's name and hide nothing from the sent/not-sent set, since they
     * always show imageType and type.
     */
    private void handleStudentReceive(BaseViewHolder helper, ListBean scoreSend) {
        helper.addOnClickListener(R.id.detail);
        helper.setGone(R.id.ll_name, true);
        helper.setText(R.id.student_name, scoreSend.getChildUserName());
        TextView txtSubject = helper.getView(R.id.subject_name);
        setSubject(txtSubject, helper, scoreSend);
        helper.setText(R.id.class_name, scoreSend.getGroupName());
        helper.setText(R.id.test_name, scoreSend.getExamName());//考试名称
        helper.setText(R.id.exam_time, scoreSend.getExamStrTime());//考试时间
        helper.setText(R.id.class_time, turnInto(scoreSend.getSubmitTime()));//提交时间
        helper.setGone(R.id.imageType, true);
        helper.setGone(R.id.type, true);
    }

    /**
     * Maps the codes 100 down to 90 onto A+ down to D, one grade per step. For example, 95 gives
     * "B-" and 90 gives "D". -1 gives "暂无", and any other value, including 89 or 101, falls
     * through to "D-".
     */
    public String getScoreLevel(int score) {
        String result;
        if (score == -1) {
            result = "暂无";
        } else if (score == 100) {
            result = "A+";
        } else if (score == 99) {
            result = "A";
        } else if (score == 98) {
            result = "A-";
        } else if (score == 97) {
            result = "B+";
        } else if (score == 96) {
            result = "B";
        } else if (score == 95) {
            result = "B-";
        } else if (score == 94) {
            result = "C+";
        } else if (score == 93) {
            result = "C";
        } else if (score == 92) {
            result = "C-";
        } else if (score == 91) {
            result = "D+";
        } else if (score == 90) {
            result = "D";
        } else {
            result = "D-";
        }
        return result;
    }
}
