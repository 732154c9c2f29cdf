/*
 * Shows FromParentCount entries as rows with a circular image loaded through GlideUtils, a name
 * and a count. UninstallCountHolder looks up the three views once from appstore_item_appcount.
 * onBindViewHolder then fills them per position from the constructor's list. A tap anywhere on a
 * row passes its bound position to the listener set through setOnClick, if one is set.
 */
package com.fenvofen.appstore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.model.FromParentCount;
import com.fenvofen.glide.GlideUtils;

import java.util.List;

public class ParentCountAdapter extends RecyclerView.Adapter {

    private List<FromParentCount> mDatas;
    private Context mContext;
    private onParentItmeOnClick mListener;

    public ParentCountAdapter(List<FromParentCount> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
    }


    public void setOnClick(onParentItmeOnClick listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_appcount, parent, false);
        return new UninstallCountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders come only from onCreateViewHolder, which always builds UninstallCountHolder.
        UninstallCountHolder mHolder = (UninstallCountHolder) holder;
        FromParentCount parentCount = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(parentCount.getUrl(), mHolder.mIvIcon);
        mHolder.mTvName.setText(parentCount.getName());
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // taken as a string resource id.
        mHolder.mTvCount.setText(String.valueOf(parentCount.getCount()));

        // The whole row is the tap target here, not a single child view.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the position captured when the row was bound.
                    mListener.clickParentCountPos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null.
        return mDatas == null ? 0 : mDatas.size();
    }

    private class UninstallCountHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvCount;

        public UninstallCountHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.detail_headericon);
            mTvName = itemView.findViewById(R.id.detail_name);
            mTvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    public interface onParentItmeOnClick {
        void clickParentCountPos(int position);
    }
}
