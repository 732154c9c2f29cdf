/*
 * Lists app names, each with a percentage and a colored circle marker. Rows read three lists by
 * position: the caller's percents and names, and a fixed list of four circle drawables built in
 * the constructor. The row count comes from the percent list alone, so the name list must be at
 * least as long as it.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.R;

import java.util.ArrayList;
import java.util.List;

public class AntiStatisAdapter extends RecyclerView.Adapter<AntiStatisAdapter.MyViewHolder> {

    private Context mContext;

    private List<Integer> mList_per;
    /**
     * Indexed by row position: row 0 gets sm_circle_1, row 1 sm_circle_2, and so on up to row 3.
     */
    private List<Integer> colors = new ArrayList<>();

    List<String> mList_name;

    public AntiStatisAdapter(Context context, List<Integer> perc, List<String> list_name) {
        this.mContext = context;
        this.mList_name = list_name;
        this.mList_per = perc;
        colors.add(R.drawable.sm_circle_1);
        colors.add(R.drawable.sm_circle_2);
        colors.add(R.drawable.sm_circle_3);
        colors.add(R.drawable.sm_circle_4);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_app_rank, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.mTv_color.setBackgroundResource(colors.get(position));
        holder.mTv_name.setText(mList_name.get(position));
        // A stored value of 35 displays as "35%".
        holder.mTv_percent.setText(String.valueOf(mList_per.get(position)) + "%");


    }

    @Override
    public int getItemCount() {
        // A null percent list gives zero rows, but a null name list has no such guard.
        return mList_per == null ? 0 : mList_per.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_color;
        private TextView mTv_name;
        private TextView mTv_percent;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv_color = (TextView) itemView.findViewById(R.id.tv_anti_app_color);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_anti_app_name);
            mTv_percent = (TextView) itemView.findViewById(R.id.tv_anti_app_usetime);
        }
    }
}
