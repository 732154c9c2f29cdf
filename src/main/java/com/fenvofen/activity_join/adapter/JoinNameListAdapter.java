/*
 * RecyclerView adapter for people from a JoinListEntity sign list. Each row shows a circular
 * avatar loaded through GlideUtils, a nickname and a time, with a divider under every row but the
 * last. The list comes from the caller and is kept by reference. ViewHolder looks up the row's
 * views once, so binding only fills them.
 */
package com.fenvofen.activity_join.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.activity_join.R;
import com.fenvofen.activity_join.bean.JoinListEntity;
import com.fenvofen.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class JoinNameListAdapter extends RecyclerView.Adapter<JoinNameListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * guards against that case.
     */
    private List<JoinListEntity.SignListBean> mUnSignListBeanList = new ArrayList<> ();


    public JoinNameListAdapter(Context context, List<JoinListEntity.SignListBean> unsingList) {
        this.mContext = context;
        this.mUnSignListBeanList = unsingList;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (mContext).inflate (R.layout.aj_item_join_list, parent, false);
        ViewHolder holder = new ViewHolder (view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GlideUtils.getInstance (mContext).loadCircleImageView (mUnSignListBeanList.get (position).getAvator (), holder.mImg_photo);

        holder.mTv_name.setText (mUnSignListBeanList.get (position).getNickName ());
        holder.mTv_time.setText (mUnSignListBeanList.get (position).getTime ());

        // For example, with 3 items, positions 0 and 1 show the divider and position 2 hides it.
        // Both branches set visibility, so a recycled row never keeps a stale divider.
        if (position != mUnSignListBeanList.size () - 1 && mUnSignListBeanList.size () != 0) {
            holder.divider.setVisibility (View.VISIBLE);
        } else {
            holder.divider.setVisibility (View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called against it.
        int count = mUnSignListBeanList == null ? 0 : mUnSignListBeanList.size ();
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg_photo;
        private TextView mTv_name;
        private TextView mTv_time;
        private View divider;

        public ViewHolder(View itemView) {
            super (itemView);
            mImg_photo = (ImageView) itemView.findViewById (R.id.img_photo);
            mTv_name = (TextView) itemView.findViewById (R.id.tv_userName);
            mTv_time = (TextView) itemView.findViewById (R.id.tv_time);
            divider = itemView.findViewById (R.id.view);
        }
    }
}
