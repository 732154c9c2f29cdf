/*
 * Keeps the list of picked contacts shown as a row of avatars, with a running count that drives
 * the item count and is reported to the hosting IPickedListActivity after each change. The list is
 * rebuilt from the checked entries of a full contact list, or grown and shrunk one contact at a
 * time. Tapping an avatar removes it and hands the remaining list back to the activity.
 */
package com.fenvofen.mall.easemob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.IPickedListActivity;
import com.fenvofen.mall.easemob.model.FlContactUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PickedRvAdapter extends RecyclerView.Adapter<PickedRvAdapter.PickedRvViewHolder> {

    private List<FlContactUser> mData = new ArrayList<>();
    /**
     * Number of picked items. getItemCount returns it, so every path that changes mData also moves
     * this count by the same amount.
     */
    private int checkedNum;

    private final IPickedListActivity mActivity;

    public PickedRvAdapter(List<FlContactUser> data, IPickedListActivity activity){
        mData = data;
        this.mActivity = activity;
    }

    public void setData(List<FlContactUser> data){
        getChecked(data);
        notifyDataSetChanged();
        mActivity.refreshConfirmNum(checkedNum);
    }

    public void addItem(FlContactUser item){
        checkedNum ++;
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
        mActivity.refreshConfirmNum(checkedNum);
    }

    public void deleteItem(FlContactUser item){
        int position = -1;
        for (int i = 0; i < mData.size(); i++){
            // Contacts are matched by userId, not by reference, and only the first match is
            // removed.
            if (mData.get(i).userId.equals(item.userId)){
                mData.remove(i);
                checkedNum --;
                position = i;
                break;
            }
        }
        // When no contact matched, position stays -1 and no removal is signalled, but the activity
        // still receives the unchanged count.
        if (position != -1) {
            notifyItemRemoved(position);
        }
        mActivity.refreshConfirmNum(checkedNum);
    }

    /**
     * Example: five contacts with the second and fourth checked leave mData holding those two in
     * their original order, with checkedNum at 2.
     */
    private void getChecked(List<FlContactUser> data){
        checkedNum = 0;
        mData.clear();

        for (int i = 0; i < data.size(); i++){
            if (data.get(i).isChecked){
                checkedNum ++;
                mData.add(data.get(i));
            }
        }
    }

    @Override
    public PickedRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickedRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picked_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final PickedRvViewHolder holder, int position) {
        GlideUtils.getInstance(holder.mIv.getContext()).loadImageView(mData.get(position).avator, holder.mIv);

        holder.mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // The holder may already be detached or waiting for a layout when tapped.
                // NO_POSITION means there is no item to remove.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mData.remove(adapterPosition);
                checkedNum --;

                notifyDataSetChanged();
                mActivity.refreshConfirmNum(checkedNum);
                // The activity receives the shortened list after the new count.
                mActivity.refreshFriendList(mData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return checkedNum;
    }

    public List<FlContactUser> getData(){
        return mData;
    }

    class PickedRvViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIv;

        PickedRvViewHolder(View itemView) {
            super(itemView);
            mIv = (CircleImageView) itemView.findViewById(R.id.iv_item_picked_member);
        }
    }
}
