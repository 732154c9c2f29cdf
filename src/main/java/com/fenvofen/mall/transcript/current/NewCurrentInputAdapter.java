/*
 * Binds one row per ScoreBean for score entry. Each row shows the name cut to eight characters,
 * the student number, and either an editable score box or a grade label, depending on the mode
 * given to the constructor. Scores use sentinels: -1, which grade mode shows as "缺", and -2, shown
 * as "未添加" or an empty box. In points mode each score box carries a MyWatcher that validates the
 * typed text and reports it as a string through the hosting Context, which must implement
 * SaveEditListener. Grade labels and the show icon forward taps to an optional OnItemClickLitener
 * with the row's current position.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ScoreBean;
import com.fenvofen.mall.transcript.ui.InputActivity;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;
import com.fenvofen.widget.toast.SingleToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  录入新成绩单adapter
 */
public class NewCurrentInputAdapter extends RecyclerView.Adapter{
    private Context mContext;


    /**
     * Compared against InputActivity.TEST_NUM and TEST_GRADE. A value matching neither leaves both
     * the score box and the grade label as inflated.
     */
    private int mType =1;

    /**
     * Held by reference from the caller. setDatas swaps it without notifying the RecyclerView.
     */
    private List<ScoreBean> datas;



    public List<ScoreBean> getDatas() {
        return datas;
    }

    public NewCurrentInputAdapter(Context context, List<ScoreBean> list, int type) {
        mContext = context;
        if (datas == null) {
            datas = list;
        }
        mType = type;
    }

    public void setDatas(List<ScoreBean> datas) {
        this.datas = datas;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_rvitem_inputscore, parent, false);
        InputHolder inputHolder = new InputHolder(view);
        return inputHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final InputHolder mholder = (InputHolder) holder;

        // A recycled holder still carries the watcher bound to its previous position. Removing it
        // first stops the setText below from saving that edit under the old row's index.
        if (mholder.scroelist_score_fs.getTag() instanceof TextWatcher) {
            mholder.scroelist_score_fs.removeTextChangedListener((TextWatcher) mholder.scroelist_score_fs.getTag());
        }


        ScoreBean bean = datas.get(position);
        String userName = bean.getUserName();
        if (userName.length() > 8) {
            userName = userName.substring(0, 8);
        }
        mholder.scroelist_name.setText(userName);
        mholder.scroelist_num.setText(bean.getUserNumber());
        if (mType == InputActivity.TEST_NUM) {
            mholder.scroelist_score_dj.setVisibility(View.GONE);
            String score = "";
            // Absent (-1) is shown literally as "-1", and not entered (-2) as an empty box.
            if (bean.getScore() == -1) {
                score = "-1";
            } else if (bean.getScore() == -2) {
                score = "";
            } else {
                // Whole numbers drop the trailing ".0": 85.0 shows as "85", while 85.5 stays
                // "85.5".
                if (String.valueOf(bean.getScore()).endsWith(".0")) {
                    score = "" + String.valueOf(bean.getScore()).split("\\.")[0];
                } else {
                    score = "" + bean.getScore();
                }

            }
            // The text is set before the new watcher is attached, so filling the row does not
            // trigger a SaveEdit.
            MyWatcher watcher = new MyWatcher(position,mholder.scroelist_score_fs);
            mholder.scroelist_score_fs.setText(score);
            mholder.scroelist_score_fs.addTextChangedListener(watcher);
            mholder.scroelist_score_fs.setTag(watcher);

        } else if (mType == InputActivity.TEST_GRADE) {
            mholder.scroelist_score_fs.setVisibility(View.GONE);
            int grade = bean.getScoreLevel();
            if (grade == -1) {
                mholder.scroelist_score_dj.setText("缺");
                mholder.scroelist_score_dj.setTextColor(mContext.getResources().getColor(R.color.transcript_txt));

            } else if (grade == -2) {
                mholder.scroelist_score_dj.setText("未添加");
                mholder.scroelist_score_dj.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                // Any grade other than the two sentinels is turned into its label by
                // CheckGradeUtils.
                String level = CheckGradeUtils.checkGrade2S(grade);
                mholder.scroelist_score_dj.setText(level);
                mholder.scroelist_score_dj.setTextColor(mContext.getResources().getColor(R.color.transcript_txt));

            }
        }

        // Click handlers are attached only if a listener was set before this bind; rows bound
        // earlier get none until they are rebound.
        if (mOnItemClickLitener != null) {
            mholder.scroelist_score_dj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays right after the row moves,
                    // unlike the position captured at bind.
                    int pos = mholder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(view, pos);
                }
            });
            mholder.scorelist_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = mholder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(view, pos);
                }
            });

        }


    }

    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }
    public class InputHolder extends RecyclerView.ViewHolder {
        TextView scroelist_name;
        TextView scroelist_num;
        EditText scroelist_score_fs;
        TextView  scroelist_score_dj;
        ImageView scorelist_show;

        public InputHolder(View itemView) {
            super(itemView);
            scroelist_name = (TextView) itemView.findViewById(R.id.scroelist_name);
            scroelist_num = (TextView) itemView.findViewById(R.id.scroelist_num);
            scroelist_score_fs = (EditText) itemView.findViewById(R.id.scroelist_score_fs);
            scroelist_score_dj = (TextView) itemView.findViewById(R.id.scroelist_score_dj);
            scorelist_show = (ImageView)itemView.findViewById(R.id.scorelist_show);
        }
    }

    /**
     * Holds the row index fixed at bind time and the text from just before each edit.
     * afterTextChanged uses that text to tell clearing a score apart from a box that was already
     * empty.
     */
    class MyWatcher implements TextWatcher {
        String content =  "";
        int mPos;
        EditText mEditText;

        public MyWatcher(int position,EditText editText) {
            mPos=position;
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            content = mEditText.getText().toString();


        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            // A Context that does not implement SaveEditListener makes this cast throw
            // ClassCastException.
            SaveEditListener listener = (SaveEditListener) mContext;
            String score = s.toString().trim();
            double max = InputActivity.MaxScore;
            // Clearing a previously filled box warns and saves -2. An edit that leaves an already
            // empty box empty saves -2 silently.
            if (!(content == null || content.equals("")) && (score == null || score.equals(""))) {
                SingleToast.shortToast("分数不能为空");
                listener.SaveEdit(mPos, "-2");

            } else if (score.equals("")) {

                score = "-2";
                listener.SaveEdit(mPos, score);

            } else if(score.contains("-")) {

                // Text containing a minus sign is saved only when it is exactly "-1"; partial
                // input such as "-" saves nothing.
                if (score.equals("-1")) {
                    score = "-1";
                    listener.SaveEdit(mPos, score);

                }
            }else if(score.equals("缺")){
                 if (score.equals("缺")) {

                     // Typing "缺" is stored as the absent sentinel -1.
                     score = "-1";
                    listener.SaveEdit(mPos, score);

                }
            }else {

                // Accepts a whole number without a leading zero, or 0, each optionally followed by
                // ".5". "92" and "92.5" pass; "92.3" and "05" get the format toast and nothing is
                // saved.
                String regex = "^[1-9]*[1-9][0-9]*(?:\\.5|)|[0](?:\\.5|)$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(score);
                boolean b = m.matches();
                if (!b) {
                    SingleToast.shortToast("请检查格式~");
                } else  {

                    if (score.endsWith("\\.")) {
                        SingleToast.shortToast("请检查格式~");
                    } else {

                        // Scores above InputActivity.MaxScore are rejected; with a maximum of 100,
                        // "100.5" clears the box and saves -2.
                        if (Double.parseDouble(score) > max) {
                            SingleToast.shortToast("分数超出范围!");
                            // The watcher detaches itself while clearing, so the empty text does
                            // not re-enter afterTextChanged and raise the "cannot be empty" toast
                            // as well.
                            mEditText.removeTextChangedListener(this);
                            mEditText.setText("");
                            mEditText.addTextChangedListener(this);

                            mEditText.setHint("未添加");
                            mEditText.setHintTextColor(mContext.getResources().getColor(R.color.orange));
                            listener.SaveEdit(mPos, "-2");

                        } else {
                            listener.SaveEdit(mPos, score);

                        }


                    }
                }


            }
        }


    }
    /**
     * //设置两个监听
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * onItemClick is called from both the grade label and the show icon, and the view argument
     * tells them apart.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

     //编辑监听
    public interface SaveEditListener {
        /**
         * content is "-1", "-2" or the validated score text, for example "92.5".
         */
        void SaveEdit(int position, String content);
    }



}
