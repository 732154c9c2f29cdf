/*
 * Shows a ranked list of apps with a numbered colour badge, a name, a usage percentage and, if
 * times are given, a usage time in minutes. The lists passed in are held by reference and read at
 * the same position, and the row count comes from the percentage list, so the name list and any
 * time list must be at least as long. The four-argument constructor supplies the times; with the
 * three-argument one the time field stays hidden.
 */
package com.fenvofen.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;

import java.util.ArrayList;
import java.util.List;

public class AntiStatisAdapter extends RecyclerView.Adapter<AntiStatisAdapter.MyViewHolder> {
    private  Context mContext;
    private   List<Integer>   mList_per;
    private   List<String>    mList_name ;
    /**
     * Both constructors fill this with four badge backgrounds: position 0 to 3 picks sm_circle_1
     * to sm_circle_4, so at most four rows can be bound.
     */
    private  List<Integer>    colors = new ArrayList<>();
    private  List<Integer>    mEachTime;

    public AntiStatisAdapter(Context context, List<Integer> perc,List<String> name){
        mContext=context;
        mList_name=name;
        mList_per=perc;
        colors.add(R.drawable.sm_circle_1);
        colors.add(R.drawable.sm_circle_2);
        colors.add(R.drawable.sm_circle_3);
        colors.add(R.drawable.sm_circle_4);
    }
    public AntiStatisAdapter(Context context, List<Integer> perc,List<String> name,List<Integer> time){
        mContext=context;
        mList_name=name;
        mList_per=perc;
        mEachTime=time;
        colors.add(R.drawable.sm_circle_1);
        colors.add(R.drawable.sm_circle_2);
        colors.add(R.drawable.sm_circle_3);
        colors.add(R.drawable.sm_circle_4);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.sm_item_app_rank,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mTv_color.setBackgroundResource(colors.get(position));
        // The badge text is the 1-based rank, so position 0 shows 1.
        holder.mTv_color.setText(String.valueOf(position+1));
        holder.mTv_name.setText(mList_name.get(position));
        holder.mTv_percent.setText(String.valueOf(mList_per.get(position))+"%");
        // Hidden by default so that rows from an adapter without a time list show no time field.
        holder.mTv_time.setVisibility(View.GONE);
        //毫秒换算为分钟
        if(mEachTime!=null){
            holder.mTv_time.setVisibility(View.VISIBLE);
            // Integer division drops the remainder: 150000 ms gives 150 s, then 2, shown as 2m.
            holder.mTv_time.setText(mEachTime.get(position)/1000/60+"m");
        }
    }

    @Override
    public int getItemCount() {
        return mList_per==null?0:mList_per.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_color;
        private TextView mTv_time;
        private TextView mTv_percent;
        private TextView mTv_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_color=itemView.findViewById(R.id.tv_anti_app_color);
            mTv_name=itemView.findViewById(R.id.tv_anti_app_name);
            mTv_percent=itemView.findViewById(R.id.tv_anti_app_usetime);
            mTv_time=itemView.findViewById(R.id.tv_anti_app_time);
        }
    }
}
