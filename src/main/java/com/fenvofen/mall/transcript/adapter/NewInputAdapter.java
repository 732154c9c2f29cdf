/*
 * Binds ScoreBean rows into score-entry lines. The type given to the constructor decides whether a
 * row shows an editable number field or a grade label. In number mode, each bound EditText gets a
 * MyWatcher that checks the typed text and reports it to the host Context as a position plus a
 * string: "-1" for the 缺 marker, "-2" for an empty score, or the accepted number. The watcher for
 * a field is kept in that field's tag, so the next bind can detach it before new text is set. Taps
 * on the grade label and the trailing image go to an optional OnItemClickLitener.
 */
package com.fenvofen.mall.transcript.adapter;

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

public class NewInputAdapter extends RecyclerView.Adapter {
    private List<ScoreBean> datas;
    private Context mContext;
    /**
     * Compared with InputActivity.TEST_NUM and TEST_GRADE in onBindViewHolder; any other value
     * leaves the visibility of both the field and the label untouched.
     */
    private int mType = 1;

    /**
     * datas is still null when the constructor runs, so the given list is always stored, by
     * reference, and getDatas hands back that same list.
     */
    public NewInputAdapter( Context context,   List<ScoreBean> mDatas,  int type) {
        mContext = context;
        if (datas == null) {
            datas = mDatas;
        }
        mType = type;
    }

    public List<ScoreBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ScoreBean> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_rvitem_inputscore, parent, false);
        InputHolder holder = new InputHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InputHolder mholder = (InputHolder) holder;
        // Detach the watcher from this holder's previous bind first; otherwise setText below would
        // fire it and save this row's text under the old row's position.
        if (mholder.scroelist_score_fs.getTag() instanceof TextWatcher) {
            mholder.scroelist_score_fs.removeTextChangedListener((TextWatcher) mholder.scroelist_score_fs.getTag());
        }
        ScoreBean bean = datas.get(position);
        String name = bean.getUserName();
        // Names of 9 or more characters keep only the first 8. An 8-character name is shown whole.
        if (name.length() > 8) {
            name = name.substring(0, 8);
        }
        mholder.scroelist_name.setText(name);
        mholder.scroelist_num.setText(bean.getUserNumber());
        if (mType == InputActivity.TEST_NUM) {
            mholder.scroelist_score_dj.setVisibility(View.GONE);
            // Example: a stored 87.0 shows "87", 87.5 shows "87.5", -1 shows "-1" so the watcher
            // reads it back unchanged, and -2 leaves the field blank.
            String score = "";
            if (bean.getScore() == -1) {
                score = "-1";
            } else if (bean.getScore() == -2) {
                score = "";
            } else {
                if (String.valueOf(bean.getScore()).endsWith(".0")) {//整数
                    score = score + String.valueOf(bean.getScore()).split("\\.")[0];
                } else {
                    score = score + bean.getScore();
                }
            }
            // The watcher is attached only after setText, so filling in the stored score does not
            // save it again; the tag keeps it for the next bind to remove.
            MyWatcher watcher=new MyWatcher(position,mholder.scroelist_score_fs);
            mholder.scroelist_score_fs.setText(score);
            mholder.scroelist_score_fs.addTextChangedListener(watcher);
            mholder.scroelist_score_fs.setTag(watcher);
        } else if (mType == InputActivity.TEST_GRADE) {
            mholder.scroelist_score_fs.setVisibility(View.GONE);
            int grade = bean.getScoreLevel();
            // Levels -1 and -2 get fixed labels and colors; any other level is turned into text by
            // CheckGradeUtils.checkGrade2S.
            if (grade == -1) {
                mholder.scroelist_score_dj.setText("缺");
                mholder.scroelist_score_dj.setTextColor(mContext.getResources().getColor(R.color.transcript_txt));
            } else if (grade == -2) {
                mholder.scroelist_score_dj.setText("未添加");
                mholder.scroelist_score_dj.setTextColor(mContext.getResources().getColor(R.color.orange));
            } else {
                String level = CheckGradeUtils.checkGrade2S(grade);
                mholder.scroelist_score_dj.setText(level);
                mholder.scroelist_score_dj.setTextColor(mContext.getResources().getColor(R.color.transcript_txt));
            }
        }

        //如果设置了回调
        if (mOnItemClickLitener != null) {
            //点击
            mholder.scroelist_score_dj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than captured at bind time, so a tap
                    // reports the row's current place in the layout.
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

    /**
     * Looks up the row's views once per inflated layout, so each bind reuses them without calling
     * findViewById again.
     */
    public class InputHolder extends RecyclerView.ViewHolder {
        TextView scroelist_name;
        TextView scroelist_num;
        EditText scroelist_score_fs;
        TextView scroelist_score_dj;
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




    /**
     * Both tap targets in a row call onItemClick with the holder's layout position at the moment
     * of the tap.
     */
    public  interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Listeners are attached during binding only while this is non-null, so rows bound before it
     * is set get taps only after they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Tied to one row position and one EditText; content holds the field's text from just before
     * each edit, so afterTextChanged can tell a field that was just cleared from one that was
     * already empty.
     */
    class MyWatcher implements TextWatcher{

        String content="";
        int mPos;
        EditText mEditText;
        public MyWatcher(int position, EditText mScroelist_score_fs) {
            mPos=position;
            mEditText=mScroelist_score_fs;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            content=mEditText.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The host Context is cast on every change, so it must implement SaveEditListener or
            // the cast throws ClassCastException.
            SaveEditListener listener = (SaveEditListener) mContext;
            String s = editable.toString().trim();
            double max = InputActivity.MaxScore;
            // Clearing a field that had text shows a warning and saves "-2"; a change that leaves
            // an already empty field empty saves "-2" without the warning.
            if (content != null&&!content.equals("") &&  (s==null||s.equals(""))){
                SingleToast.shortToast("分数不能为空");
                listener.SaveEdit(mPos,"-2");
            }else if(s.equals("")){
                s="-2";
                listener.SaveEdit(mPos,s);
            }else if(s.contains("-")){
                if(s.equals("-1")){
                    s="-1";
                    listener.SaveEdit(mPos,s);
                }
            }else if(s.equals("缺")) {
                if(s.equals("缺")){
                    s="-1";
                    listener.SaveEdit(mPos,s);
                }
            }else if(!s.equals("")){
                // The pattern must match the whole string: a whole number with no leading zero, or
                // 0, each optionally followed by ".5". "87", "87.5", "0" and "0.5" pass; "05",
                // "87.3" and "7." only get a toast, with no SaveEdit call.
                String regex = "^[1-9]*[1-9][0-9]*(?:\\.5|)|[0](?:\\.5|)$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(s);
                boolean b = m.matches();
                    if (!b) {
                        SingleToast.shortToast("请检查格式~");
                    } else if (s.endsWith("\\.")) {
                        SingleToast.shortToast("请检查格式~");
                    } else {
                        // Values above InputActivity.MaxScore clear the field and save "-2".
                        // The watcher is off while the field is cleared, so the out-of-range
                        // message stays.
                        if (Double.parseDouble(s) > max) {
                            SingleToast.shortToast("分数超出范围!");
                            mEditText.removeTextChangedListener(this);
                            mEditText.setText("");
                            mEditText.addTextChangedListener(this);
                            mEditText.setHint("未添加");
                            mEditText.setHintTextColor(mContext.getResources().getColor(R.color.orange));
                            listener.SaveEdit(mPos,"-2");
                        } else {
                            // In range, the trimmed text itself is passed on, so "87.5" reaches
                            // the listener exactly as typed.
                            listener.SaveEdit(mPos,s);
                        }
                    }
            }
        }
    }

    /**
     * Implemented by the host Context; content is "-1", "-2" or a number string that passed
     * MyWatcher's checks.
     */
    public interface SaveEditListener{
        public void SaveEdit(int position, String content);
    }


}
