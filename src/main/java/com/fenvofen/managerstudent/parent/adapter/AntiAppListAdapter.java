/*
 * Binds app entries, each with a name and a logo, into RecyclerView rows and leaves out the last
 * entry of the list. The adapter keeps the caller's list by reference and reads it on every bind,
 * so changes made to it elsewhere appear only after a notify call on the adapter. Logos load
 * through Picasso, with sm_apk as the fallback image.
 */
package com.fenvofen.managerstudent.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.parent.bean.AntiAppBeen;
import com.squareup.picasso.Picasso;

import java.util.List;

// 负责应用防沉迷界面的应用显示

public class AntiAppListAdapter extends RecyclerView.Adapter<AntiAppListAdapter.MyViewHolder> {
    private Context  mContext;
    List<AntiAppBeen.ListBean> mListBeen;
    public AntiAppListAdapter(Context context, List<AntiAppBeen.ListBean> listBeen){
        mContext=context;
        mListBeen=listBeen;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the row to the RecyclerView.
        View view=LayoutInflater.from(mContext).inflate(R.layout.sm_item_parent_applist,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
          holder.mTv_app_name.setText(mListBeen.get(position).getAppName());
          String logo=mListBeen.get(position).getLogo();
                // An empty logo skips loading and shows sm_apk. A failed load shows sm_apk.
                if (!TextUtils.isEmpty(logo)){
                    Picasso.with(mContext).load(logo).error(R.drawable.sm_apk).into(holder.mImg_app_logo);
                } else {
                    // Cancelling any pending Picasso request first stops an earlier load on this
                    // recycled view from later replacing the default icon.
                    Picasso.with(mContext).cancelRequest(holder.mImg_app_logo);
                    holder.mImg_app_logo.setImageResource(R.drawable.sm_apk);
                }
    }

    @Override
    public int getItemCount() {
        //最后一个元素不显示
        return mListBeen==null?0:mListBeen.size()-1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg_app_logo;
        private TextView mTv_app_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            mImg_app_logo=itemView.findViewById(R.id.img_app_logo);
            mTv_app_name=itemView.findViewById(R.id.tv_app_name);
        }
    }
}
