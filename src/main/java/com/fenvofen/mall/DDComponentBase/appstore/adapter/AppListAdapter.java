/*
 * Shows a list of AllAppList entries in a RecyclerView, one inflated row per entry with logo, name
 * and description. The adapter keeps the list reference it was given, so getItemCount and binding
 * read that same list. onCreateViewHolder builds an AllAppHolder that caches the row's views, and
 * onBindViewHolder fills them. Binding also wires a tap on the row's detail area back to the
 * listener set through setOnItemClick, passing the bound position.
 */
package com.fenvofen.mall.DDComponentBase.appstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.appstore.model.AllAppList;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, kept as is; a null list yields zero rows.
     */
    private List<AllAppList> mDatas;
    private Context mContext;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private onItemOnClick mListener;

    public AppListAdapter(List<AllAppList> data, Context context) {
        this.mDatas = data;
        this.mContext = context;
    }

    public void setOnItemClick(onItemOnClick listener) {
        mListener = listener;
    }

    /**
     * Callback that receives the adapter position of the row whose detail area was tapped.
     */
    public interface onItemOnClick {
        void clickItmePos(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appstore_item_app_list, parent, false);
        return new AllAppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AllAppHolder mHolder = (AllAppHolder) holder;
        AllAppList allAppList = mDatas.get(position);
        GlideUtils.getInstance(mContext).loadImageView(allAppList.getLogo(), mHolder.mIvIcon);
        mHolder.mTvName.setText(allAppList.getAppName());
        String des;
        // A null or empty description falls back to the fixed text "暂无描述", so the description
        // field is never blank; e.g. "" shows the fallback, while "x" shows "x".
        if (allAppList.getDescription() == null || "".equals(allAppList.getDescription())) {
            des = "暂无描述";
        } else {
            des = allAppList.getDescription();
        }
        mHolder.mTvDes.setText(des);
        // A new listener replaces the one from the holder's previous item on every bind, so a
        // recycled row reports the position it was last bound to.
        mHolder.mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickItmePos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private class AllAppHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName, mTvDes;
        private RelativeLayout mDetail;

        /**
         * Looks up the four views once per inflated row, so later binds reuse them without
         * searching the view tree again.
         */
        public AllAppHolder(View itemView) {
            super(itemView);
            mDetail = (RelativeLayout) itemView.findViewById(R.id.app_item);
            mIvIcon = (ImageView) itemView.findViewById(R.id.app_item_icon);
            mTvName = (TextView) itemView.findViewById(R.id.app_item_name);
            mTvDes = (TextView) itemView.findViewById(R.id.app_item_des);
        }
    }
}
