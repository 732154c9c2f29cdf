/*
 * Shows contacts with an avatar and a name and lets the user tick one of them. The ticked user's
 * id is kept in mId and read back through getId. A tap stores that row's userId and redraws the
 * list, and each bind sets the checked icon only where the row's userId equals mId. setDatas,
 * setDefaultData and resumeDefaultData change the constructor's list in place, so the caller's
 * list changes with it.
 */
package com.fenvofen.jxm_content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;

import java.util.List;

public class ChangeOwenrAdapter extends RecyclerView.Adapter<ChangeOwenrAdapter.ViewHolder>{

    private Context mContext;
    private List<FlContactUser> mDatas;
    private LayoutInflater mInflater;
    /**
     * Snapshot that resumeDefaultData restores from; it stays null until setDefaultData stores it.
     */
    private List<FlContactUser> mDefaultData;
    /**
     * Starts empty, and getId returns that empty value until a row is tapped.
     */
    private String mId = "";

    public ChangeOwenrAdapter(Context mContext, List<FlContactUser> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    /**
     * Clears and refills the shared list instead of replacing it, so the list given to the
     * constructor must not be null.
     */
    public void setDatas(List<FlContactUser> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.jxm_content_changeowner_list, parent, false));


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FlContactUser flContactUser = getDatas().get(position);
        GlideUtils.getInstance(mContext).loadCircleImageView(flContactUser.avator, holder.avatar);

        holder.name.setText(flContactUser.getName());
        // The row's userId must be non-null for this comparison.
        if (flContactUser.userId.equals(mId)){
            holder.check.setImageResource(R.drawable.jxm_content_tbc_checked);
        }else {
            holder.check.setImageResource(R.drawable.jxm_content_unchecked);
        }


        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so the previously ticked row loses its
                // check mark in the same pass.
                mId = flContactUser.userId;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas!=null?mDatas.size():0;
    }




    public List<FlContactUser> getDefaultData() {
        return mDefaultData;
    }

    /**
     * setDefaultData must have run first. If the default list is empty, nothing changes.
     */
    public void resumeDefaultData() {
        if (mDefaultData.size()>0) {
            mDatas.clear();
            mDatas.addAll(mDefaultData);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setDatas, this does not notify the view, so the caller must refresh it. When mDatas
     * is null, the default list is not stored either.
     */
    public void setDefaultData(List<FlContactUser> defaultData) {
        if (mDatas != null) {
            this.mDefaultData = defaultData;
            mDatas.clear();
            mDatas.addAll(defaultData);
        }
    }

    public String getId() {
        return mId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        RelativeLayout ll_item;
        ImageView check;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            check = (ImageView) itemView.findViewById(R.id.iv_check);

        }
    }

}
