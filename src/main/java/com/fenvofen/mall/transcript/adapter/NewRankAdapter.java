/*
 * Fills a ranking list from NewScoreRankBean entries in one of two layouts chosen through isWho.
 * In mode 3 the rows are the subjects of the single entry at index pos, and each row reads the
 * same index from that entry's parallel lists. In every other mode each row is one entry, and pos
 * picks which element of that entry's lists to show, falling back to the first element when a list
 * is shorter. The constructor's type chooses between numeric scores with ranks and letter grades,
 * and the first entry's show type and source flag decide which columns stay visible. Row taps go
 * to an optional OnRecyclewItemClick with the row index.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.NewScoreRankBean;
import com.fenvofen.mall.transcript.ui.InputActivity;

import java.util.ArrayList;
import java.util.List;

public class NewRankAdapter extends RecyclerView.Adapter<NewRankAdapter.MyViewHolder> {

    private  int pos;//存储大标签位置
    private List<NewScoreRankBean> mResult = new ArrayList<>();
    private Context mContext;
    /**
     * Refreshed from the first entry on every bind and read by showUI: 2 shows only the score, 0
     * the order and score, 1 the score and rank, and 3 only the order.
     */
    private int mType = -1;
    /**
     * Also refreshed from the first entry on every bind; 1 makes the school rank column visible.
     */
    private int isfromPt = 0;
    private String username = "";
    private int pmType = -1;
    /**
     * Set through isWho; 3 selects the subject layout, while 1 or 5 show mTv_floorplan in the
     * entry layout.
     */
    private int isStudent;
    /**
     * Set through showAllTab; in numeric mode 3, true skips showUI.
     */
    private boolean all;
    public OnRecyclewItemClick mOnRecyclewItemClick;

    public NewRankAdapter(Context context, List<NewScoreRankBean> result, int position, int type) {
        mResult = result;
        mContext = context;
        pmType=type;
        pos =position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcript_new_item_rank, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        // The callback is looked up at tap time, so one set later still works, but the index
        // passed is the position captured when the row was bound.
        holder.mLl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclewItemClick != null) {
                    mOnRecyclewItemClick.onClick(position);
                }
            }
        });
        String name="";
        String order = "";
        String num = "";
        String num1 = "";
        String num2="";
        int score = 0;

        // In mode 3 the row index walks the subject list of entry pos, which is why getItemCount
        // returns that list's size in this mode.
        if(isStudent==3) {
            holder.mTv_floorplan.setVisibility(View.GONE);
            name = mResult.get(pos).getSubjectName().get(position);
        }else {
            if (isStudent == 1 || isStudent == 5) {
                holder.mTv_floorplan.setVisibility(View.VISIBLE);
            }else {
                holder.mTv_floorplan.setVisibility(View.GONE);
            }
            name = mResult.get(position).getUserName();
        }
        // Reading index 0 needs a non-empty mResult; getItemCount returns 0 for an empty or null
        // list, so no bind reaches this line then.
        mType = mResult.get(0).getFsShowType();
        isfromPt = mResult.get(0).getIsFromPt();
        // Rows whose name equals username get orange text in all four columns.
        if (username != null && !username.equals("")&& username.equals(name)) {
            holder.mTv_name.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mTv_score.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mTv_rank.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.mTv_order.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        if (pmType == InputActivity.TEST_NUM) {
            // && binds tighter than ||, so this reads (mode 3 and not all) or mode 2 or mode 5;
            // other modes only set the school rank column from isfromPt.
            if(isStudent==3&&!all || isStudent==2 || isStudent==5) {
                showUI(holder);
            }else if( isfromPt==1){
                holder.mTv_shool_rank.setVisibility(View.VISIBLE);
            }else {
                holder.mTv_shool_rank.setVisibility(View.GONE);
            }
            if(isStudent==3) {
                // Mode 3 reads element position from each list of entry pos; xcList may be null or
                // shorter, and then num2 stays empty.
                num = mResult.get(pos).getRankList().get(position);
                if (mResult.get(pos).getXcList() != null &&mResult.get(pos).getXcList().size()>position) {
                    num2 = mResult.get(pos).getXcList().get(position);
                }
                order = mResult.get(pos).getScoreRep().get(position);
                num1 = mResult.get(pos).getScore().get(position);
            }else {
                List<String> scoreRep = mResult.get(position).getScoreRep();
                List<String> score1 = mResult.get(position).getScore();
                List<String> rankList = mResult.get(position).getRankList();
                List<String> xcList = mResult.get(position).getXcList();
                // Example with pos 2: a list of size 3 gives element 2, a list of size 1 gives
                // element 0, and a null or empty list leaves the value as the empty string set
                // above.
                if(scoreRep != null &&scoreRep.size()>pos) {
                    order = mResult.get(position).getScoreRep().get(pos);
                }else if(scoreRep != null &&scoreRep.size()<=pos && !scoreRep.isEmpty()){
                    order = mResult.get(position).getScoreRep().get(0);
                }
                if(score1 != null &&score1.size()>pos) {
                    num1 = mResult.get(position).getScore().get(pos);
                }else if(score1 != null &&score1.size()<=pos && !score1.isEmpty()){
                    num1 = mResult.get(position).getScore().get(0);
                }
                if (rankList != null &&rankList.size()>pos) {
                    num = mResult.get(position).getRankList().get(pos);
                    if (xcList != null &&xcList.size()>pos) {
                        num2 = mResult.get(position).getXcList().get(pos);
                    }
                }else if(rankList != null &&rankList.size()<=pos && !rankList.isEmpty()){
                    num = mResult.get(position).getRankList().get(0);
                }
                if (xcList != null &&xcList.size()>pos) {
                    num2 = mResult.get(position).getXcList().get(pos);
                }else if(xcList != null &&xcList.size()<=pos && !xcList.isEmpty()){
                    num2 = mResult.get(position).getXcList().get(0);
                }
            }
            // An empty score shows "-", "-1" shows 缺, and any other text is shown as given.
            if (num1.equals("")){
                num1="-";
            }else if(num1.equals("-1")){
                num1="缺";
             }
            if(num2!=null){
                holder.mTv_shool_rank.setText(num2);
            }
            // A rank of "-1" is shown as "-".
            if(num.equals("-1")){
                holder.mTv_rank.setText("-");
            }else{
                holder.mTv_rank.setText(num);
            }
            holder.mTv_order.setText(order);
        } else if (pmType == InputActivity.TEST_GRADE) {
            // Grade mode always hides the order, rank and school rank columns and shows only the
            // level in mTv_score.
            holder.mTv_order.setVisibility(View.GONE);
            holder.mTv_rank.setVisibility(View.GONE);
            holder.mTv_shool_rank.setVisibility(View.GONE);

            if(isStudent==3){
                // The same index rules as in numeric mode apply; when no level is found, score
                // stays 0, which getScoreLevel turns into "D-".
                score = mResult.get(pos).getScoreLevel().get(position);
            }else{
                List<Integer> scoreLevel = mResult.get(position).getScoreLevel();
                if(scoreLevel != null &&scoreLevel.size()>pos) {
                    score = mResult.get(position).getScoreLevel().get(pos);
                }else if(scoreLevel != null &&scoreLevel.size()<=pos && !scoreLevel.isEmpty()){
                    score = mResult.get(position).getScoreLevel().get(0);
                }

            }
            if (score == -1) {
                num1="缺";
            } else if (score == -2) {
                num1="未填写";
            }else{
                num1 = getScoreLevel(score);
            }
        }
        if (name == null) {
            name = "返回为空";
        }
            holder.mTv_name.setText(name);
            holder.mTv_score.setText(num1);

        // mView1 is hidden on the first row and shown on the others; it is set on every bind
        // because holders are reused.
        if (position == 0) {
            holder.mView1.setVisibility(View.GONE);
        } else {
            holder.mView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mTv_score is made visible first, and mode 3 then hides it again; an mType outside 0 to 3
     * changes nothing more, so the other columns keep the visibility the reused holder last had.
     */
    private void showUI(MyViewHolder holder) {
        holder.mTv_score.setVisibility(View.VISIBLE);
        if (mType == 2) {//只显示分数
            holder.mTv_order.setVisibility(View.GONE);
            holder.mTv_rank.setVisibility(View.GONE);
            holder.mTv_shool_rank.setVisibility(View.GONE);
        } else if (mType == 0) {
           holder.mTv_order.setVisibility(View.VISIBLE);
            holder.mTv_rank.setVisibility(View.GONE);
            holder.mTv_shool_rank.setVisibility(View.GONE);
        } else if (mType == 1) {//分数排名都显示
            holder.mTv_rank.setVisibility(View.VISIBLE);
        if(isfromPt==1){
            holder.mTv_shool_rank.setVisibility(View.VISIBLE);
        }else{
            holder.mTv_shool_rank.setVisibility(View.GONE);
        }

            holder.mTv_order.setVisibility(View.GONE);
        } else if (mType == 3) {
            holder.mTv_order.setVisibility(View.VISIBLE);
            holder.mTv_score.setVisibility(View.GONE);
            holder.mTv_rank.setVisibility(View.GONE);
            holder.mTv_shool_rank.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
            // In mode 3 the count is the number of subject names in entry pos; otherwise it is the
            // number of entries, and 0 for a null list.
            if(isStudent==3){
                if(mResult!=null&&mResult.size()>0) {
                    return mResult.get(pos).getSubjectName().size();
                }else {
                    return 0;
                }
            }else{
                return mResult == null ? 0 : mResult.size();
            }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_order;
        private TextView mTv_rank;
        private TextView mTv_shool_rank;
        private View mView1;
        private TextView mTv_name;
        private TextView mTv_score;
        private TextView mTv_floorplan;
        private LinearLayout mLl_top;

        public MyViewHolder(View view) {
            super(view);
            mLl_top = (LinearLayout) view.findViewById(R.id.ll_top);
            mTv_floorplan = (TextView) view.findViewById(R.id.tv_floorplan);
            mTv_name = (TextView) view.findViewById(R.id.tv_name);
            mTv_order = (TextView) view.findViewById(R.id.tv_num);
            mTv_score = (TextView) view.findViewById(R.id.tv_score);
            mTv_rank = (TextView) view.findViewById(R.id.tv_rank);
            mTv_shool_rank = (TextView) view.findViewById(R.id.tv_school_rank);
            mView1 = view.findViewById(R.id.view);
        }
    }


    public void setOnRecyclewViewItemClick(OnRecyclewItemClick OnRecyclewItemClick) {
        this.mOnRecyclewItemClick=OnRecyclewItemClick;
    }

    public interface OnRecyclewItemClick{
        public void onClick(int position);
    }

    /**
     * Maps levels 100 down to 90 to A+ through D, -1 to 暂无, and every other value to D-; for
     * example, 97 gives B+ and 85 gives D-. onBindViewHolder handles -1 and -2 before it calls
     * this.
     */
    public String getScoreLevel(  int score){
        return  score == -1 ? "暂无" : score == 100 ? "A+" : score == 99 ? "A" :
                score == 98 ? "A-" : score == 97 ? "B+" : score == 96 ? "B" :
                        score == 95 ? "B-" : score == 94 ? "C+" : score == 93 ? "C" :
                                score == 92 ? "C-" : score == 91 ? "D+" :
                                        score == 90 ? "D" : "D-";
    }

    /**
     * getItemCount and every bind read this mode, so a change appears only after the adapter is
     * notified.
     */
    public void isWho(int student) {
        isStudent=student;
    }

    /**
     * Read only in numeric mode 3, where it decides whether showUI runs.
     */
    public void showAllTab(boolean all){
        this.all=all;

    }
}
