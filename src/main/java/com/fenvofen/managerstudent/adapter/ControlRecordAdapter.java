/*
 * Shows ControlRecord.ListBean entries with a name, a status icon, a status text and a separate
 * label, and forwards taps to two listeners. Taps on the edit view go to the listener set by
 * setOnRecyclewItemClick. Taps on tv_normal go to the one set by setOnRecyclewChildItemClick. Both
 * receive the position captured at bind time. The entry's level decides how the row looks. Both
 * listeners have to be set before a tap, because the handlers call them directly.
 */
package com.fenvofen.managerstudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.ControlRecord;

import java.util.ArrayList;
import java.util.List;

public class ControlRecordAdapter extends RecyclerView.Adapter<ControlRecordAdapter.MyViewholder> {
    private Context mContext;
    /**
     * The empty initial list is replaced by the constructor argument. If that argument is null,
     * getItemCount returns 0.
     */
    private List<ControlRecord.ListBean> mControlRecord = new ArrayList<>();

    private onRecycleyItemClick mOnRecycleyItemClick;
    private onRecycleyChildItemClick mOnRecycleyChildItemClick;

    public ControlRecordAdapter(Context context, List<ControlRecord.ListBean> gradeBean) {
        this.mContext = context;
        this.mControlRecord = gradeBean;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_control_record, parent, false);
        MyViewholder holder = new MyViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int positon) {
        int level = mControlRecord.get(positon).getLevel();
        // This version text does not stay: tv_code is later set to the state string on every bind.
        // That string is empty unless level is 4, 5 or 6.
        holder.mTv_code.setText(mControlRecord.get(positon).getVersion());
        holder.mTv_name.setText(mControlRecord.get(positon).getUserName());
        // The two click targets report through different interfaces, so the caller can tell an
        // edit tap from a tap on the status label for the same position.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRecycleyItemClick.click(positon);
            }
        });
        holder.mTv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRecycleyChildItemClick.click(positon);
            }
        });
        // Level 3 shows the check icon, hides tv_code and shows tv_normal. Levels 4, 5 and 6 each
        // show the error icon, colour tv_code with the primary colour, make it visible with their
        // own fixed message, and hide tv_normal. Any other level keeps the icon and visibilities
        // of the recycled row and leaves state empty.
        String state = "";
        if (level == 3) {
            state = "";
            holder.mTv_code.setTextColor(mContext.getResources().getColor(R.color.sm_sky_green));
            holder.mImg_info.setImageResource(R.drawable.sm_ic_list_check);
            holder.mTv_code.setVisibility(View.GONE);
            holder.mTv_normal.setVisibility(View.VISIBLE);
        } else if (level == 4) {
            holder.mImg_info.setImageResource(R.drawable.sm_ic_list_err);
            holder.mTv_code.setTextColor(mContext.getResources().getColor(R.color.ccColorPrimary));
            holder.mTv_code.setVisibility(View.VISIBLE);
            holder.mTv_normal.setVisibility(View.GONE);
            state = "大V老师未设置校管控";

        } else if (level == 5) {
            holder.mImg_info.setImageResource(R.drawable.sm_ic_list_err);
            holder.mTv_code.setTextColor(mContext.getResources().getColor(R.color.ccColorPrimary));
            holder.mTv_code.setVisibility(View.VISIBLE);
            holder.mTv_normal.setVisibility(View.GONE);
            state = "网络不好或可能已关机";
        } else if (level == 6) {
            holder.mImg_info.setImageResource(R.drawable.sm_ic_list_err);
            holder.mTv_code.setTextColor(mContext.getResources().getColor(R.color.ccColorPrimary));
            state = "未登陆";
            holder.mTv_code.setVisibility(View.VISIBLE);
            holder.mTv_normal.setVisibility(View.GONE);
        }

        holder.mTv_code.setText(state);

        // The divider is hidden only on the last row. With 3 records, position 2 hides it.
        if (positon == mControlRecord.size() - 1) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }

    }

    public void setOnRecyclewItemClick(onRecycleyItemClick onRecyclewItemClick) {
        mOnRecycleyItemClick = onRecyclewItemClick;
    }

    public void setOnRecyclewChildItemClick(onRecycleyChildItemClick onRecyclewItemClick) {
        mOnRecycleyChildItemClick = onRecyclewItemClick;
    }


    @Override
    public int getItemCount() {
        return mControlRecord == null ? 0 : mControlRecord.size();
    }


    public class MyViewholder extends RecyclerView.ViewHolder {
        private View mView;
        private ImageView mImg_info;
        private TextView mTv_name;
        private TextView mTv_code;
        private TextView mTv_normal;
        private TextView edit;

        public MyViewholder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.view);
            mImg_info = (ImageView) itemView.findViewById(R.id.img_info);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_code = (TextView) itemView.findViewById(R.id.tv_code);
            mTv_normal = (TextView) itemView.findViewById(R.id.tv_normal);
            edit = (TextView) itemView.findViewById(R.id.edit);

        }
    }

    /**
     * Receives the position of the row whose edit view was tapped.
     */
    public interface onRecycleyItemClick {
        void click(int position);
    }

    /**
     * Receives the position of the row whose tv_normal label was tapped.
     */
    public interface onRecycleyChildItemClick {
        void click(int position);
    }
}
