/*
 * Binds AllAppList entries into rows showing a logo loaded through GlideUtils, the app name and a
 * description. onCreateViewHolder creates an AllAppHolder, which looks up the row views once.
 * onBindViewHolder then fills those views for each position from the constructor's list. A tap on
 * the row's RelativeLayout forwards the bound position to the listener from setOnItemClick. When
 * no listener is set, the tap does nothing.
 */
package com.fenvofen.appstore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.appstore.R;
import com.fenvofen.appstore.model.AllAppList;
import com.fenvofen.glide.GlideUtils;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    private List<AllAppList> mDatas;
    private Context mContext;
    private onItemOnClick mListener;

    public AppListAdapter(List<AllAppList> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
    }

    public void setOnItemClick(onItemOnClick listener) {
        this.mListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_app_list_new, parent, false);
        return new AllAppHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only AllAppHolder instances.
        AllAppHolder mHolder = (AllAppHolder) holder;

        AllAppList allAppList = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadImageView(allAppList.getLogo(), mHolder.mIvIcon);
        mHolder.mTvName.setText(allAppList.getAppName());
        String des;
        // A null or empty description is replaced by a fixed placeholder text, so the row never
        // shows a blank description.
        if (allAppList.getDescription() == null || "".equals(allAppList.getDescription())) {
            des = "暂无描述";
        } else {
            des = allAppList.getDescription();
        }
        mHolder.mTvDes.setText(des);

        mHolder.mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position passed is the one captured at this bind.
                    mListener.clickItmePos(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    private class AllAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvDes;
        private RelativeLayout mDetail;

        public AllAppHolder(View itemView) {
            super(itemView);
            mDetail = itemView.findViewById(R.id.app_item);
            mIvIcon = itemView.findViewById(R.id.app_item_icon);
            mTvName = itemView.findViewById(R.id.app_item_name);
            mTvDes = itemView.findViewById(R.id.app_item_des);

        }
    }

    public interface onItemOnClick {
        void clickItmePos(int position);
    }
}
