/*
 * Shows avatars of the contacts picked so far and keeps the host IPickedListActivity informed of
 * the count. Picks arrive one at a time through addItem and deleteItem, or as a whole list through
 * setData, and tapping an avatar removes it. Every change must keep checkedNum equal to the size
 * of mData, because getItemCount returns checkedNum. After each change the host gets
 * refreshConfirmNum; after a rejected add or an avatar removal it also gets refreshFriendList with
 * the current picks.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.IPickedListActivity;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;

import java.util.ArrayList;
import java.util.List;

public class PickedRvAdapter extends RecyclerView.Adapter<PickedRvAdapter.PickedRvViewHolder> {

    private List<FlContactUser> mData = new ArrayList<>();
    private int checkedNum;
    private final IPickedListActivity mActivity;
    /**
     * When true, addItem refuses picks once checkedNum reaches maxNum.
     */
    private boolean hasMax = false;
    /**
     * Set only by the five-argument constructor and used only for the limit toast.
     */
    private Context context;
    private int maxNum;

    public PickedRvAdapter(List<FlContactUser> data, IPickedListActivity activity) {
        this.mData = data;
        this.mActivity = activity;
    }

    public PickedRvAdapter(List<FlContactUser> data, IPickedListActivity activity,Context context,boolean hasMax,int num) {
        this.mData = data;
        this.mActivity = activity;
        this.context=context;
        this.hasMax=hasMax;
        this.maxNum=num;
    }

    /**
     * Rebuilds the picked list from the isChecked flags of the given list; for example, five
     * entries with two checked give checkedNum 2 and two avatars.
     */
    public void setData(List<FlContactUser> data){
        getChecked(data);
        notifyDataSetChanged();
        mActivity.refreshConfirmNum(checkedNum);
    }

    public void addItem(FlContactUser item){
        // For example, with maxNum 9 and nine picks, a tenth add takes this branch: the item is
        // unticked, nothing is added, and the host redraws its friend list so the rejected row
        // shows unticked.
        if(hasMax && checkedNum>=maxNum) {
            Toast.makeText(context,"最多转发9个人！",Toast.LENGTH_SHORT).show();
            item.isChecked = false;
            notifyDataSetChanged();
            mActivity.refreshConfirmNum(checkedNum);
            mActivity.refreshFriendList(mData);
        }else{
            checkedNum ++;
            // The item is appended at the end, so notifyItemInserted uses the new last index.
            mData.add(item);
            notifyItemInserted(mData.size()-1);
            mActivity.refreshConfirmNum(checkedNum);
        }
    }

    /**
     * Removes only the first entry whose userId matches; when nothing matches, checkedNum is
     * unchanged and the same count is reported again.
     */
    public void deleteItem(FlContactUser item){
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).userId.equals(item.userId)){
                mData.remove(i);
                checkedNum --;
                position = i;
                break;
            }
        }
        if(position != -1) {
            notifyItemRemoved(position);
        }
        mActivity.refreshConfirmNum(checkedNum);
    }

    /**
     * Clears and refills the existing list object, so the reference given to the constructor stays
     * the list that is shown.
     */
    private void getChecked(List<FlContactUser> data){
        checkedNum = 0;
        mData.clear();
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).isChecked){
                checkedNum++;
                mData.add(data.get(i));
            }
        }
    }

    @Override
    public PickedRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickedRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jxm_content_item_picked_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final PickedRvViewHolder holder, int position) {
        GlideUtils.getInstance(holder.mIv.getContext()).loadCircleImageView(mData.get(position).avator, holder.mIv);
        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because earlier
                // removals shift positions; NO_POSITION means the row is already gone.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mData.remove(pos);
                checkedNum--;
                notifyDataSetChanged();
                mActivity.refreshConfirmNum(checkedNum);
                mActivity.refreshFriendList(mData);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the counter, not from mData.size(); the two stay equal only
        // while every change updates both.
        return checkedNum;
    }

    class PickedRvViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIv;

        PickedRvViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv_item_picked_member);
        }
    }

    public List<FlContactUser> getData() {
        return mData;
    }

}
