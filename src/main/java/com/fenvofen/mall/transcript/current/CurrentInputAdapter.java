/*
 * Builds one row per student bean showing the name, the student number and either an editable
 * score or a tappable grade, chosen by the exam type given at construction. Typed scores go
 * through a per-row MyWatcher, which checks the text against a score pattern and the full mark and
 * reports the result to the context through SaveEditListener. Grade taps and icon taps are passed
 * to OnItemClickLitener. Scores use -1 for absent and -2 for not entered, and grades use the same
 * two values for 缺 and 未添加.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.fenvofen.mall.transcript.bean.NewScoreBean;
import com.fenvofen.mall.transcript.ui.InputActivity;
import com.fenvofen.mall.transcript.uitls.CheckGradeUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.widget.toast.SingleToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrentInputAdapter extends RecyclerView.Adapter {
    private List<NewScoreBean> datas;
    private Context mContext;
    private int mType = 1;
    /**
     * Shared by every row's watcher: once a keystroke loads it from the stored value, that value
     * holds for all rows.
     */
    private double maxScore;
    public CurrentInputAdapter(Context context, List<NewScoreBean> datas, int type, double maxscore){
        mContext = context;
        this.maxScore = maxscore;
        // datas is always null here, so the passed list is always stored as is; the caller keeps
        // the same list, and edits to its beans show in the rows.
        if (this.datas == null) {
            this.datas = datas;
        }
        this.mType = type;
    }
    public List<NewScoreBean> getDatas() {
        return datas;
    }
    public void setDatas(List<NewScoreBean> datas) {
        this.datas = datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_new_inputscore, parent, false);
        return new InputHolder(view);
    }
    public interface SaveEditListener{
        void SaveEdit(int position,String string);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InputHolder mholder = (InputHolder) holder;
        // Rows are recycled, so the watcher from the earlier binding is taken off first; otherwise
        // the setText below would fire it and save this student's text at the old row's position.
        if (mholder.scroelist_score_fs.getTag() instanceof TextWatcher) {
            mholder.scroelist_score_fs.removeTextChangedListener((TextWatcher) mholder.scroelist_score_fs.getTag());
        }
        NewScoreBean bean = datas.get(position);
        String userName = bean.getUserName();
        // Names longer than 8 characters are cut to the first 7, so a 9-character name shows 7
        // characters and an 8-character one stays whole.
        if (userName.length() > 8){
            userName = userName.substring(0, 7);
        }
        mholder.scroelist_name.setText(userName);
        mholder.scroelist_num.setText(bean.getUserNumber());
        String score ="";
        if (mType == InputActivity.TEST_NUM) {
            mholder.scroelist_score_dj.setVisibility(View.GONE);
            // The first score element may be a Double or a String, hence the mixed checks: -1.0
            // shows "-1", "-2" or "-2.0" shows empty, "95.0" shows "95" and "87.5" stays "87.5".
            if (bean.getScore().get(0).equals(-1.0)){
                 score = "-1";
            }else if( bean.getScore().get(0).equals("-2") || bean.getScore().get(0).equals("-2.0")){
                 score = "";
            }else
            if ((""+bean.getScore().get(0)).endsWith(".0")){
                 score +=  (""+bean.getScore().get(0)).split("\\.")[0];
            }else if (  !(""+bean.getScore().get(0)).equals("")){
                score += bean.getScore().get(0);
            }

            // The watcher is added only after setText, so filling the field from the bean does not
            // trigger a save.
            final MyWatcher watcher = new MyWatcher(position,mholder.scroelist_score_fs);
            mholder.scroelist_score_fs.setText(score);

            mholder.scroelist_score_fs.addTextChangedListener(watcher);

            // The tag keeps this watcher so the next binding of the holder can remove it.
            mholder.scroelist_score_fs.setTag(watcher);
        } else if(mType == InputActivity.TEST_GRADE) {
            mholder.scroelist_score_fs.setVisibility(View.GONE);
            // Grade -1 shows 缺, -2 shows 未添加 in orange, and any other value is turned into a label
            // by CheckGradeUtils.checkGrade2S.
            int grade = (int) bean.getScoreLevel().get(0);
            if (grade == -1){
                mholder.scroelist_score_dj.setText("缺");
                mholder.scroelist_score_dj.setTextColor(ContextCompat.getColor(mContext,R.color.transcript_txt));
            }else if ( grade  == -2){
                mholder.scroelist_score_dj.setText("未添加");
                mholder.scroelist_score_dj.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
            }else {
                String level = CheckGradeUtils.checkGrade2S(grade);
                mholder.scroelist_score_dj.setText(level);
                mholder.scroelist_score_dj.setTextColor(ContextCompat.getColor(mContext,R.color.transcript_txt));
            }

        }

        // Click handlers are attached only if a listener was set when the row binds; each reads
        // getLayoutPosition at tap time so the position stays current after list changes.
        if (mOnItemClickLitener != null) {
            mholder.scroelist_score_dj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        // No list yet means zero rows.
        return datas == null ? 0 : datas.size();
    }
     //条目点击监听器
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
       void onItemLongClick(View view, int position);
    }
     private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public class InputHolder extends RecyclerView.ViewHolder  {
        TextView scroelist_name,scroelist_num,scroelist_score_dj;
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
     //分数输入
    class MyWatcher implements TextWatcher {
        int mPos;
        EditText mEditText;
        /**
         * Holds the field's text from just before the change, with "-2" read as empty and "-1" as
         * 缺, so afterTextChanged can tell that a filled field was cleared.
         */
        String content = "";
        public MyWatcher(int position, EditText scroelist_score_fs) {
            this.mPos = position;
            this.mEditText = scroelist_score_fs;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            content = mEditText.getText().toString();
            if (content.equals("-2")){
                content = "";
            }else if (content.equals("-1")){
                content = "缺";
            }
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The context has to implement SaveEditListener, or this cast throws
            // ClassCastException on the first keystroke.
            SaveEditListener listener = (SaveEditListener) mContext;

            String string = s.toString().trim();
            // The limit is the card's full mark handed in by the screen. Only when it handed none
            // (0) is it read from SPManager, where the last 等第设置 opened stored it; if that is
            // missing too, every score above 0 is out of range.
            String max = SPManager.getInstance().getStringValus("maxScore");
            if (maxScore <= 0 && max != null && !max.equals("") ){
                maxScore = Double.parseDouble(max);
            }
            // Clearing a field that held a value warns and saves -2; an edit that leaves an
            // already empty field empty saves -2 silently in the next branch.
            if (content!= null && !content.equals("") && (string == null || string.equals(""))){
                SingleToast.shortToast("分数不能为空");
                listener.SaveEdit(mPos,"-2");
            }else if (string.equals("")) {
                string = "-2";
                listener.SaveEdit(mPos,string);
            }else if (string.contains("-")){
                if (string.equals("-1") ) {
                    string = "-1";
                    listener.SaveEdit(mPos, string);
                }else if ( !string.equals("-")){
                    SingleToast.shortToast("分数超出范围!");
                    mEditText.setText("");
                    mEditText.setHint("未添加");
                    mEditText.setHintTextColor(ContextCompat.getColor(mContext,R.color.orange));
                }
            }else if (string.equals("缺")){
                if (string.equals("缺") ) {
                    string = "-1";
                    listener.SaveEdit(mPos, string);
                }
            }else {
                    // The whole text must be a whole number without a leading zero, optionally
                    // ending in ".5", or else 0 or 0.5: "95", "87.5" and "0.5" pass, while "87.3",
                    // "087" and "87." are refused without saving.
                    String regex = "^[1-9]*[1-9][0-9]*(?:\\.5|)|[0](?:\\.5|)$";
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(string);
                    boolean b = m.matches();
                    if (!b) {
                        SingleToast.shortToast("请检查格式~");
                    }else  if (string.endsWith("\\.")) {
                        SingleToast.shortToast("请检查格式~");
                    } else if (Double.parseDouble(string) > maxScore) {
                        SingleToast.shortToast("分数超出范围!");
                        mEditText.removeTextChangedListener(this);
                        mEditText.setText("");
                        mEditText.addTextChangedListener(this);
                        mEditText.setHint("未添加");
                        mEditText.setHintTextColor(mContext.getResources().getColor(R.color.orange ));
                        listener.SaveEdit(mPos,"-2");
                    } else {
                        // A valid score is saved exactly as typed, for example "87.5".
                        listener.SaveEdit(mPos,string);
                    }

            }
        }
    }
}
