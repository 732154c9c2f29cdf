/*
 * Renders contacts as checkable rows for GroupPickContactsActivityCopy, which the adapter gets by
 * casting its context. In normal mode a row tap toggles the checkbox and the item's isChecked,
 * moves the running count mNum up or down, reports it through refreshBtnCount, and records the
 * state in isCheckedArray by position. After setDatasWithoutCheck the checkbox is hidden and a tap
 * passes the contact to getAtUser instead. Ids given to setManagerList are checked and counted
 * once, on their first bind. refreshCheckedArray must be called with at least the item count
 * before rows are bound or tapped.
 */
package com.fenvofen.mall.easemob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.ui.GroupPickContactsActivityCopy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FlPickContactAdapterCopy extends RecyclerView.Adapter<FlPickContactAdapterCopy.ViewHolder> {

    /**
     * Must be a GroupPickContactsActivityCopy, since both click paths and the manager step cast it
     * and would throw ClassCastException otherwise.
     */
    private Context mContext;
    private List<FlContactUser> mDatas;
    private List<String> existMembers = new ArrayList<String>();
    private int mMaxCheckedNum = -1; // 最大可选人数量
    private final LayoutInflater mInflater;
    // 各位置的选中状态
    public boolean[] isCheckedArray;
    private ArrayList<String> mManagerList = new ArrayList<>();
    // 已默认选中过的群管理成员，避免重复绑定时再次选中和计数
    private List<String> mAppliedManagers = new ArrayList<String>();
    /**
     * Changed only by taps and manager auto-checks, never recomputed from the data, so swapping in
     * a new list through setDatas keeps the old count.
     */
    private int mNum; // 已选择数量

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    public FlPickContactAdapterCopy setDatas(List<FlContactUser> datas) {
        mDatas = datas;
        return this;
    }

    private boolean isNoCheckbox = false;
    /**
     * A one-way switch: no shown method sets isNoCheckbox back to false.
     */
    public FlPickContactAdapterCopy setDatasWithoutCheck(List<FlContactUser> datas) {
        mDatas = datas;
        isNoCheckbox = true;
        return this;
    }

    public FlPickContactAdapterCopy(Context context, List<FlContactUser> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.fl_group_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FlContactUser item = getDatas().get(position);
        holder.name.setText(item.getName());
        ImageLoader.getInstance().displayImage(item.avator, holder.avatar, FLApplication.imageOptions);

        // 选择界面checkbox无用的情况下
        if (isNoCheckbox && holder.checkBox != null) {
            // Without a checkbox the row acts as a single pick, handing the contact straight to
            // the host.
            holder.checkBox.setVisibility(View.GONE);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GroupPickContactsActivityCopy) mContext).getAtUser(item);
                }
            });
        } else if (holder.checkBox != null) {
            if (Constant.DEBUG) {
                Log.d(this.getClass().getSimpleName(), "===== ContactAdapter item.isChecked: " + item.isChecked);
            }

            if (item.isChecked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false); // 这里取消选中后也要手动置为false
            }
            // 群管理成员默认选中
            if (mManagerList != null && mManagerList.contains(item.userId)
                    && !mAppliedManagers.contains(item.userId)) {
                // The auto-check happens during binding, so only manager rows that get bound are
                // checked and counted; a manager row never scrolled into view adds nothing to
                // mNum.
                mAppliedManagers.add(item.userId);
                holder.checkBox.setChecked(true);
                item.isChecked = true;
                mNum++;
                ((GroupPickContactsActivityCopy) mContext).refreshBtnCount(mNum);
                // Writes by position, so isCheckedArray must already be allocated with
                // refreshCheckedArray or this throws.
                isCheckedArray[position] = true;
            }

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checkbox and the flag flip together, and the count follows the new flag:
                    // tapping the same row twice adds 1 and then subtracts 1.
                    holder.checkBox.toggle();
                    item.isChecked = !item.isChecked;
                    // 在确定按钮上显示已选择数量
                    if (item.isChecked) {
                        mNum++;
                    } else {
                        mNum--;
                    }
                    ((GroupPickContactsActivityCopy) mContext).refreshBtnCount(mNum);

                    // 记录该位置的选中状态
                    isCheckedArray[holder.getAdapterPosition()] = item.isChecked;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Copies the ids into the adapter's own list, so later changes to the argument do not affect
     * it; a null argument makes addAll throw.
     */
    public void setExistList(List<String> existList) {
        existMembers.clear();
        existMembers.addAll(existList);
    }

    /**
     * findViewById returns null when the layout lacks a view, which is why binding checks checkBox
     * for null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView avatar;
        CheckBox checkBox;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Allocates a new all-false array; item flags, mNum and the applied-manager list are left as
     * they are.
     */
    public void refreshCheckedArray(int len) {
        isCheckedArray = new boolean[len];
    }

    /**
     * After this the field may be null, which the bind check allows; mAppliedManagers is not
     * reset, so ids already applied are not checked or counted again.
     */
    public void setManagerList(ArrayList<String> managerList) {
        mManagerList.clear();
        mManagerList = managerList;
    }
}
