/*
 * Shows a list of signers, each with a circular avatar, a nickname, a formatted time and a divider
 * below the row. The list comes from the constructor and is read on each bind. Parse failures on
 * the time leave that field blank instead of failing the bind.
 */
package com.fenvofen.mall.transcript.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.SignInfoBean;
import com.fenvofen.utils.UserUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * function：签名人名单adapter
 */
public class JoinNameListAdapter extends RecyclerView.Adapter<JoinNameListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The starting empty list is replaced by the constructor argument, which may be null.
     * getItemCount copes with a null list.
     */
    private List<SignInfoBean.SignListBean> mUnSignListBeanList = new ArrayList<>();

    public JoinNameListAdapter(Context context, List<SignInfoBean.SignListBean> unsingList) {
        this.mContext = context;
        this.mUnSignListBeanList = unsingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transcipt_item_join_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtils.getInstance(mContext).loadCircleImageView(mUnSignListBeanList.get(position).getAvator(), (holder.mImg_photo));
        // The nickname goes through UserUtils.subStringStr with the argument 10 before display.
        holder.mTv_name.setText(UserUtils.subStringStr(mUnSignListBeanList.get(position).getNickName(), 10));
        try {
            // If parsing fails, the time view is cleared.
            holder.mTv_time.setText(TimeUtils.getTimeFormat(mUnSignListBeanList.get(position).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.mTv_time.setText("");
        }
        // Hides the divider under the last row. With 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        if (position == mUnSignListBeanList.size()-1){
            holder.view1.setVisibility(View.GONE);
        }else if (mUnSignListBeanList.size() ==0){
            holder.view1.setVisibility(View.GONE);
        }else {
            // The visibility is set again on each bind, because a recycled holder may still have
            // the divider hidden from a last-row bind.
            holder.view1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mUnSignListBeanList==null?0:mUnSignListBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg_photo;
        private TextView mTv_name, mTv_time;
        private View view1;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg_photo = itemView.findViewById(R.id.img_photo);
            mTv_name = itemView.findViewById(R.id.tv_userName);
            mTv_time = itemView.findViewById(R.id.tv_time);
            view1 = itemView.findViewById(R.id.view);
        }
    }
}
