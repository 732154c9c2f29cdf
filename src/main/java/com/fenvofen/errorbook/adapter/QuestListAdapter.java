/*
 * Binds NewQuestListBean.ListBean question entries into rows inflated from eb_item_quest_detail,
 * showing grade, subject, description, question type, test name, a number derived from the entry's
 * level, and at most one image. The constructor keeps the given context both as a Context for
 * inflation and Picasso and as an Activity for ImageUtils.imageBrower, so callers have to pass an
 * Activity. Tapping the row container reports the position to the registered text-click listener.
 * Tapping the image opens the image browser on the entry's full image list starting at index 0.
 */
package com.fenvofen.errorbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.bean.NewQuestListBean;
import com.fenvofen.errorbook.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuestListAdapter extends RecyclerView.Adapter<QuestListAdapter.MyViewHolder>{
    private  Context mContext;
    /**
     * The same object as mContext, held as an Activity for the image browser call.
     */
    private Activity context;
    private  List<NewQuestListBean.ListBean> mList =new ArrayList<>();
    private OnRecyclewTextClickListener mOnRecyclewTextClickListener;
    public QuestListAdapter(Context context , List<NewQuestListBean.ListBean> mList) {
        this.mContext = context;
        // Throws ClassCastException during construction if the context is not an Activity.
        this.context = (Activity)(context);
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row while keeping the
        // parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.eb_item_quest_detail, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The whole ll_list container is the click target, and each bind replaces the listener
        // with one capturing this position.
        holder.mLl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnRecyclewTextClickListener.onTextClick(position);
            }
        });
        holder.mTv_grade.setText(mList.get(position).getGradeName());
        holder.mTv_subject.setText(mList.get(position).getSubjectName());
        holder.mTv_content.setText(mList.get(position).getDescription());
        holder.mTv_quest_type.setText(mList.get(position).getQuestionTypeName());
        holder.mTv_subject.setText(mList.get(position).getSubjectName());
        String model = mList.get(position).getTestName();
        // The test name is written only when it is non-null and non-empty; otherwise the text view
        // is cleared.
        if(model != null && !model.equals("")){
            holder.mTv_model.setText(model);
        }else{
            holder.mTv_model.setText("");
        }
        // Levels map 1 to 1, 2 to 7 and 3 to 30; any other value keeps the default of 1. For
        // example, level 2 makes the row show "7".
        int logic_type = mList.get(position).getLevel();
        int content_level = 1;
        if(logic_type == 1){
            content_level = 1;
        }else if(logic_type == 2){
            content_level = 7;
        }else if(logic_type == 3){
            content_level = 30;
        }
        // Concatenating with an empty string makes a text value, so setText does not read the int
        // as a resource id.
        holder.mTv_logic.setText( content_level+ "");

        // Declared final so the image click listener can capture it.
        final List<String> imgList = mList.get(position).getImageList();
        // Only the first image is loaded into mImg1; mImg2 is hidden in both branches.
        if(imgList != null && imgList.size() > 0){
            holder.mImg2.setVisibility(View.GONE);
            holder.mImg1.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(imgList.get(0)).into(holder.mImg1);
            holder.mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtils.imageBrower(context, 0,imgList);
                }
            });
        }else{
            // Hiding the image when the list is null or empty keeps a recycled row from showing a
            // picture that belongs to an earlier item.
            holder.mImg1.setVisibility(View.GONE);
            holder.mImg2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setOnRecyclewTextClick(OnRecyclewTextClickListener onRecyclewTextClickListener){
        this.mOnRecyclewTextClickListener = onRecyclewTextClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mTv_quest_type;
        private TextView mTv_model;
        private TextView mTv_logic;
        private TextView mTv_grade;
        private TextView mTv_subject;
        private TextView mTv_content;

        private ImageView mImg1;
        private ImageView mImg2;
        private LinearLayout mLl_list;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            mTv_logic = (TextView) itemView.findViewById(R.id.logic_type);
            mTv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
            mTv_quest_type = (TextView) itemView.findViewById(R.id.tv_quest_type);
            mTv_model = (TextView) itemView.findViewById(R.id.tv_model);
            mTv_content = (TextView) itemView.findViewById(R.id.quest_content);
            mImg1 = (ImageView) itemView.findViewById(R.id.img_detail_quest1);
            mImg2 = (ImageView) itemView.findViewById(R.id.img_detail_quest2);
            mLl_list = (LinearLayout) itemView.findViewById(R.id.ll_list);
        }
    }

    /**
     * Implemented by the host to receive the position of a tapped row container.
     */
    public interface OnRecyclewTextClickListener{
        void onTextClick(int position);
    }
}
