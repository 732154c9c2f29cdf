/*
 * Displays contacts with a checkbox each and reports selection changes to the host
 * IPickedListActivity through addItem and deleteItem. Each FlContactUser carries two flags:
 * isChecked for the user's own pick, and isStaticChecked for rows shown ticked but locked.
 * refreshRvStaticCheckedMembers sets isStaticChecked from
 * PickMemberMultipleActivity.mGroupAllMemberList. setDefaultData stores a default list and
 * resumeDefaultData restores it, while setData swaps in other contents. getCheckedData collects
 * the rows that are currently checked.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.IPickedListActivity;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class FriendListRvAdapter extends RecyclerView.Adapter<FriendListRvAdapter.FriendListViewHolder> {

    /**
     * setData, setDefaultData and resumeDefaultData all clear and refill this same list object;
     * the reference itself is never replaced.
     */
    private List<FlContactUser> mData;
    /**
     * Kept by reference; resumeDefaultData copies it back into mData, so it must be set before
     * that call.
     */
    private  List<FlContactUser> mDefaultData;
    /**
     * Reused across getCheckedData calls, so every call returns the same list object.
     */
    private List<FlContactUser> mCheckedData;
    /**
     * Counts user-selected rows; getChecked recomputes it without locked rows, and each tap moves
     * it up or down by one.
     */
    private int mCheckedNum;

    private final IPickedListActivity mContext;

    public FriendListRvAdapter(List<FlContactUser> data, IPickedListActivity context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public FriendListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jxm_content_fl_group_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(final FriendListViewHolder holder, int position) {
        final FlContactUser flContactUser = mData.get(position);
        holder.name.setText(flContactUser.nickName);
        GlideUtils.getInstance(holder.avatar.getContext()).loadCircleImageView(flContactUser.avator, holder.avatar);
        // Holders are recycled, so the tick is reset before this row's flags are applied;
        // otherwise a previous row's tick would carry over.
        holder.checkBox.setChecked(false);
        //禁用动态改变项
        if(flContactUser.isStaticChecked){
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.jxm_content_em_checkbox_bg_gray_selector);
            holder.ll_item.setClickable(false);
        }else if(flContactUser.isChecked) {
            holder.checkBox.setChecked(true);
        }
        // Only unlocked rows get the normal selector and a toggle listener.
        if(!flContactUser.isStaticChecked){
            holder.checkBox.setButtonDrawable(R.drawable.jxm_content_em_checkbox_bg_selector);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three things change together here: the checkbox, the entity's isChecked flag
                    // and the host's picked list, which keeps the host in step with this list.
                    holder.checkBox.toggle();
                    flContactUser.isChecked = !flContactUser.isChecked;
                    if(flContactUser.isChecked) {
                        mCheckedNum++;
                        mContext.addItem(flContactUser);
                    } else {
                        mCheckedNum--;
                        mContext.deleteItem(flContactUser);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the new contents into the existing list and redraws it. It then recounts the checked
     * rows from each entity's own isChecked flag.
     */
    public void setData(List<FlContactUser> data) {
        mData.clear();
        mData.addAll(data);

        Logger.d("in setData ready to notifyDataSetChanged");
        notifyDataSetChanged();

        getChecked();
    }

    /**
     * Recomputes mCheckedNum from scratch; for example, three checked rows with one of them locked
     * yield 2.
     */
    private void getChecked(){
        mCheckedNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).isChecked){
                //不计算动态改变项目
                if(!mData.get(i).isStaticChecked){
                    mCheckedNum++;
                }
            }
        }
    }

    public List<FlContactUser> getData() {
        return mData;
    }

    /**
     * Includes every row with isChecked set, locked or not, in list order. The returned list is
     * cleared and refilled on the next call, so a caller that needs a snapshot should copy it.
     */
    public List<FlContactUser> getCheckedData(){
        if(mCheckedData == null){
            mCheckedData = new ArrayList<>();
        } else {
            mCheckedData.clear();
        }
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).isChecked) {
                mCheckedData.add(mData.get(i));
            }
        }
        return mCheckedData;
    }

    /**
     * Stores the reference for later restores and replaces the shown contents without notifying,
     * so the view updates only when a later notify runs.
     */
    public void setDefaultData(List<FlContactUser> defaultData){
        this.mDefaultData = defaultData;
        mData.clear();
        mData.addAll(defaultData);
    }

    public void resumeDefaultData(){
        // Restores only when the default list has entries; an empty default leaves the current
        // rows in place.
        if(mDefaultData.size() > 0 ){
            mData.clear();
            mData.addAll(mDefaultData);
            notifyDataSetChanged();
        }
    }

    public List<FlContactUser> getDefaultData(){
        return mDefaultData;
    }

    //刷新设置不可动态选定项
    public void refreshRvStaticCheckedMembers(){
        // Does nothing when the group member list is null or empty. A row becomes locked when its
        // userId equals a member's userId. The flag is set here but never cleared, so a row stays
        // locked until its entity is replaced.
        if(PickMemberMultipleActivity.mGroupAllMemberList != null && PickMemberMultipleActivity.mGroupAllMemberList.size() >= 1){
            for (int i = 0; i < mData.size(); i++) {
                for (int i1 = 0; i1 < PickMemberMultipleActivity.mGroupAllMemberList.size(); i1++) {
                    // Compares with equals on the row's userId, so each row needs a non-null
                    // userId.
                    if(mData.get(i).userId.equals(PickMemberMultipleActivity.mGroupAllMemberList.get(i1).userId)){
                        mData.get(i).isStaticChecked = true;
                        break;
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    class FriendListViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView avatar;
        private CheckBox checkBox;
        private LinearLayout ll_item;

        public FriendListViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

}
