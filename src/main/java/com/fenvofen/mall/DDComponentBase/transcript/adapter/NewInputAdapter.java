/*
 * Binds a list of ScoreBean rows to a RecyclerView where each student's result is entered either
 * as a typed numeric score or as a grade chosen through a click callback, depending on the type
 * passed in. Numeric edits go through MyWatcher, which checks the text against a half-point
 * pattern and InputActivity.MaxScore, then hands accepted values to the hosting Context cast to
 * SaveEditListener. The holder's EditText keeps its current watcher in its tag, so
 * onBindViewHolder can detach it before a recycled row is rebound. The preview icon on a row opens
 * ScorePreviewActivity for that student.
 */
package com.fenvofen.mall.DDComponentBase.transcript.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.transcript.bean.ScoreBean;
import com.fenvofen.mall.DDComponentBase.transcript.ui.InputActivity;
import com.fenvofen.mall.DDComponentBase.transcript.ui.ScorePreviewActivity;
import com.fenvofen.mall.DDComponentBase.transcript.uitls.CheckGradeUtils;
import com.fenvofen.mall.DDComponentBase.widget.Toast.SingleToast;
import com.fenvofen.mall.R;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewInputAdapter extends RecyclerView.Adapter {


    private List<ScoreBean> datas;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Compared against InputActivity.TEST_NUM and TEST_GRADE in onBindViewHolder; any other value
     * binds only the name and number.
     */
    private int mType = 1;//考试类型

    /**
     * Holds the caller's list reference rather than a copy; a null list gives zero rows through
     * getItemCount.
     */
    public NewInputAdapter(Context context, List<ScoreBean> datas, int type) {
        this.mContext = context;
        if (this.datas == null) {
            this.datas = datas;
        }
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_rvitem_inputscore, parent, false);
        return new InputHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InputHolder mholder = (InputHolder) holder;
        // A recycled holder still has the previous row's watcher attached; without removing it,
        // the setText below would fire that watcher and save this row's text under the old
        // position.
        if (mholder.scroelist_score_fs.getTag() instanceof TextWatcher) {
            mholder.scroelist_score_fs.removeTextChangedListener((TextWatcher) mholder.scroelist_score_fs.getTag());
        }
        final ScoreBean bean = datas.get(position);
        String userName = bean.getUserName();
        // Names longer than 8 characters are cut to their first 8; the name must not be null here.
        if (userName.length() > 8) {
            userName = userName.substring(0, 8);
        }
        mholder.scroelist_name.setText(userName);
        mholder.scroelist_num.setText(bean.getUserNumber());
        if (mType == InputActivity.TEST_NUM) {//分数
            mholder.scroelist_score_dj.setVisibility(View.GONE);
            // Formats the double for display: -1.0 means no score yet and shows empty, 90.0 shows
            // as 90, and 90.5 stays 90.5.
            String score = "";
            if (bean.getScore() == -1.0) {
                score = "";
            } else if (String.valueOf(bean.getScore()).endsWith(".0")) {
                score += String.valueOf(bean.getScore()).split("\\.")[0];
            } else {
                score += bean.getScore();
            }
            // The watcher is added only after setText, so filling the field does not itself
            // trigger a save; the tag keeps it for removal on the next bind.
            MyWatcher watcher = new MyWatcher(position);//内部类
            mholder.scroelist_score_fs.setText(score);
            mholder.scroelist_score_fs.addTextChangedListener(watcher);
            mholder.scroelist_score_fs.setTag(watcher);
            //查分按钮
            mholder.scorelist_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ScorePreviewActivity.class);
                    // Uses the position captured when the row was bound to pick the student whose
                    // single result is previewed.
                    String singleid = datas.get(position).getId();
                    String groupExamDetailId = datas.get(position).getGroupExamDetailId();
                    Logger.i(groupExamDetailId + singleid);
                    intent.putExtra(ScorePreviewActivity.PERSON_PERMISSION, 1);
                    intent.putExtra(ScorePreviewActivity.GROPUEXAMDETALID, groupExamDetailId);
                    intent.putExtra(ScorePreviewActivity.SINGLEID, singleid);
                    // TEST_TYPE 1 tells the preview screen the exam is numeric; the grade branch
                    // passes 2.
                    intent.putExtra(ScorePreviewActivity.TEST_TYPE, 1);
                    intent.putExtra(ScorePreviewActivity.CHECK_SINGLE, true);
                    mContext.startActivity(intent);
                }
            });
        } else if (mType == InputActivity.TEST_GRADE) {//等级
            mholder.scroelist_score_fs.setVisibility(View.GONE);
            int grade = bean.getScoreLevel();
            if (grade == -1) {
                // -1 means no grade yet, so the row shows blank spaces instead of a level.
                mholder.scroelist_score_dj.setText("  ");
            } else {
                // CheckGradeUtils maps the stored integer level to its display text.
                String level = CheckGradeUtils.checkGrade2S(grade);
                mholder.scroelist_score_dj.setText(level);
            }
            // Handlers are set only when a listener was registered; getLayoutPosition is read at
            // click time, so the callback gets the row's current position rather than the one
            // captured at bind.
            if (mOnItemClickLitener != null) {
                mholder.scroelist_score_dj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = mholder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(mholder.scroelist_score_dj, pos);
                    }
                });
                mholder.scorelist_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = mholder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(mholder.scorelist_show, pos);
                    }
                });
            }
            //查分按钮
            mholder.scorelist_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ScorePreviewActivity.class);
                    String singleid = datas.get(position).getId();
                    String groupExamDetailId = datas.get(position).getGroupExamDetailId();
                    Logger.i(groupExamDetailId + singleid);
                    intent.putExtra(ScorePreviewActivity.PERSON_PERMISSION, 1);
                    intent.putExtra(ScorePreviewActivity.GROPUEXAMDETALID, groupExamDetailId);
                    intent.putExtra(ScorePreviewActivity.SINGLEID, singleid);
                    intent.putExtra(ScorePreviewActivity.TEST_TYPE, 2);//TEST_GRADE
                    intent.putExtra(ScorePreviewActivity.CHECK_SINGLE, true);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }




    //保存编辑后数据的接口
    public interface SaveEditListener {
        /**
         * Implemented by the Context given to the constructor, which MyWatcher casts to this type;
         * a cleared field is reported as the string "-1".
         */
        public void SaveEdit(int position, String edit);
    }

    //item的按钮点击事件
    public interface OnItemClickLitener {
        /**
         * In grade mode the click handlers pass the clicked view and its layout position read at
         * click time.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    //监听并控制输入的成绩
    class MyWatcher implements TextWatcher {
        /**
         * Row index fixed at construction; a new watcher is made on every bind.
         */
        int mPos;

        public MyWatcher(int position) {
            mPos = position;
        }


        //数据长度改变前
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        //数据改变
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }


        //自定义最大分值
        @Override
        public void afterTextChanged(Editable editable) {
            // Throws ClassCastException if the Context given to the adapter does not implement
            // SaveEditListener.
            SaveEditListener listener = (SaveEditListener) mContext;
            String input = editable.toString();
            double max = InputActivity.MaxScore;
            // An empty field saves "-1", the same marker onBindViewHolder shows as an empty score.
            if (input.equals("")) {
                input = "-1";
                listener.SaveEdit(mPos, input);
            } else {
                // Accepts a whole number without leading zeros, optionally followed by .5, or 0
                // and 0.5; for example 10, 85 and 85.5 pass while 85.3, 05 and 85. fail, because
                // matches() needs the whole input to fit one alternative.
                String rep = "^[1-9]*[1-9][0-9]*(?:\\.5|)|[0](?:\\.5|)$";
                Pattern pattern = Pattern.compile(rep);
                Matcher matcher = pattern.matcher(input);
                boolean isRight = matcher.matches();
                // Rejected text only shows a toast and nothing is saved, so the bean keeps its
                // previous value.
                if (isRight == false) {
                    SingleToast.shortToast("请检查格式~");

                } else {
                    if (input.endsWith("\\.")) {
                        SingleToast.shortToast("请检查格式~");

                    } else {
                        // InputActivity.MaxScore is read on every change; with a maximum of 100,
                        // input 100.5 shows the range toast while 100 is saved.
                        if (Double.parseDouble(input) > max) {
                            SingleToast.shortToast("分数超出范围!");
                        } else {
                            listener.SaveEdit(mPos, input);
                        }
                    }
                }
            }
        }
    }



    /**
     * Every row inflates both score views; onBindViewHolder hides whichever one the exam type does
     * not use.
     */
    public class InputHolder extends RecyclerView.ViewHolder {

        TextView scroelist_name;
        TextView scroelist_num;
        TextView scroelist_score_dj;
        EditText scroelist_score_fs;
        ImageView scorelist_show;


        public InputHolder(View itemView) {
            super(itemView);
            scroelist_name = (TextView) itemView.findViewById(R.id.scroelist_name);
            scroelist_num = (TextView) itemView.findViewById(R.id.scroelist_num);
            scroelist_score_fs = (EditText) itemView.findViewById(R.id.scroelist_score_fs);
            scroelist_score_dj = (TextView) itemView.findViewById(R.id.scroelist_score_dj);
            scorelist_show = (ImageView) itemView.findViewById(R.id.scorelist_show);

        }
    }
}
