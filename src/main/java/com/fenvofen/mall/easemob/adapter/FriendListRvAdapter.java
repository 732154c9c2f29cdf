/*
 * Lists friends as checkable rows for a host that implements IPickedListActivity. Rows flagged
 * isStaticChecked are drawn checked with a gray checkbox and made non-clickable;
 * refreshRvStaticCheckedMembers sets that flag for users already in
 * PickMemberMultipleActivity.mGroupAllMemberList. Other rows toggle isChecked on tap and call
 * addItem or deleteItem on the host. setDefaultData keeps a base list that resumeDefaultData
 * restores; setData swaps in another list and recounts selections through refreshConfirmNum, and
 * getCheckedData gathers every item whose isChecked is set.
 */
package com.fenvofen.mall.easemob.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.IPickedListActivity;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.ui.PickMemberMultipleActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class FriendListRvAdapter extends RecyclerView.Adapter<FriendListRvAdapter.FriendListViewHolder> {
    private List<FlContactUser> mData;
    private final IPickedListActivity mContext;
    /**
     * Null until setDefaultData runs, and both resumeDefaultData and getDefaultData rely on it.
     */
    private List<FlContactUser> mDefaultData;
    private List<FlContactUser> mCheckedData;
    /**
     * Counts only selectable checked rows; taps adjust it and getChecked rebuilds it from the
     * data.
     */
    private int mCheckedNum;

    public FriendListRvAdapter(List<FlContactUser> data, IPickedListActivity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public FriendListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FriendListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fl_group_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(final FriendListViewHolder holder, int position) {
        final FlContactUser flContactUser = mData.get(position);
        holder.name.setText(flContactUser.nickName);
        GlideUtils.getInstance(holder.avatar.getContext()).loadCircleImageView(flContactUser.avator, holder.avatar);
        // Reset on every bind because holders are recycled; the checks below then set it again
        // from the item.
        holder.checkBox.setChecked(false);

        if (flContactUser.isStaticChecked) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setButtonDrawable(R.drawable.em_checkbox_bg_gray_selector);
            holder.ll_item.setClickable(false);
        }else if(flContactUser.isChecked) {
                holder.checkBox.setChecked(true);
        }
        // Non-static rows get the normal checkbox drawable back, undoing the gray one a recycled
        // static row may have left.
        if (!flContactUser.isStaticChecked) {
            holder.checkBox.setButtonDrawable(R.drawable.em_checkbox_bg_selector);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // Each tap is sent to the host right away; the new
                                                      // count is not sent to refreshConfirmNum here, only
                                                      // in getChecked.
                                                      holder.checkBox.toggle();
                                                      flContactUser.isChecked = !flContactUser.isChecked;
                                                      // 在已选择成员列表里添加或删除项
                                                      if (flContactUser.isChecked) {
                                                          mCheckedNum++;
                                                          mContext.addItem(flContactUser);
                                                      } else {
                                                          mCheckedNum--;
                                                          mContext.deleteItem(flContactUser);
                                                      }
                                                  }
                                              }
            );
        }
    }

    @Override
    public int getItemCount() {
        // mData must not be null, since this has no guard unlike the other adapters.
        return mData.size();
    }

    /**
     * Items are copied into the existing mData, so the adapter keeps its constructor list object;
     * the count is rebuilt after the redraw.
     */
    public void setData(List<FlContactUser> data) {
        mData.clear();
        mData.addAll(data);
        Logger.d("in setData ready to notifyDataSetChanged");
        notifyDataSetChanged();
        getChecked();
    }

    /**
     * Rebuilds the count from the data, e.g. three checked items of which one is static give 2,
     * which is then sent to the host.
     */
    private void getChecked() {
        mCheckedNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked && !mData.get(i).isStaticChecked) {
                mCheckedNum++;
            }
        }
        mContext.refreshConfirmNum(mCheckedNum);
    }

    public List<FlContactUser> getData() {
        return mData;
    }

    /**
     * Reuses one list object, so an earlier result is cleared and refilled by the next call;
     * static rows count only if isChecked is also true.
     */
    public List<FlContactUser> getCheckedData() {
        if (mCheckedData == null) {
            mCheckedData = new ArrayList<>();
        } else {
            mCheckedData.clear();
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked)
                mCheckedData.add(mData.get(i));
        }
        return mCheckedData;
    }

    /**
     * Fills mData without redrawing, and keeps the caller's list by reference, so later changes to
     * it appear on resume.
     */
    public void setDefaultData(List<FlContactUser> defaultData) {
        mDefaultData = defaultData;
        mData.clear();
        mData.addAll(defaultData);
    }

    /**
     * An empty default list leaves the current data as it is.
     */
    public void resumeDefaultData() {
        if (mDefaultData.size() > 0) {
            mData.clear();
            mData.addAll(mDefaultData);
            notifyDataSetChanged();
        }
    }

    public List<FlContactUser> getDefaultData() {
        return mDefaultData;
    }

    /**
     * Compares each row with every group member by userId and stops at the first match, so row
     * userIds must be non-null; flags are only ever set here, never cleared.
     */
    public void refreshRvStaticCheckedMembers() {

        // 已在群内的成员标记为固定选中
        if (PickMemberMultipleActivity.mGroupAllMemberList == null
                || PickMemberMultipleActivity.mGroupAllMemberList.size() < 1) {
            return;
        } else {
            for(int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < PickMemberMultipleActivity.mGroupAllMemberList.size(); j++) {
                    if (mData.get(i).userId.equals(PickMemberMultipleActivity.mGroupAllMemberList.get(j).userId)) {
                        mData.get(i).isStaticChecked = true;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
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
