/*
 * Binds contact rows for a pick-contacts list, and the context it is built with must be a
 * GroupPickContactsActivityCopy because every callback casts to it. In the normal mode each row
 * shows a checkbox. A row is checked when its item's flag is set or its userId is in mManagerList.
 * Clicks keep the item flags, isCheckedArray, mManagerList and mNum in step, then report mNum
 * through refreshBtnCount. After setDatasWithoutCheck the checkbox is hidden, and a row click
 * passes the item to the activity's getAtUser instead.
 */
package com.fenvofen.jxm_content.group;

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

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联系人界面adapter
 */

public class FlPickContactAdapterCopy extends RecyclerView.Adapter<FlPickContactAdapterCopy.ViewHolder> {

    /**
     * One flag per adapter position, set on a listed row's first bind and on each click; it is
     * null until refreshCheckedArray sizes it.
     */
    public boolean[] isCheckedArray;
    private List<FlContactUser> mDatas;
    private List<String> existMembers=new ArrayList<>();
    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Running count of checks passed to refreshBtnCount. It rises on the first bind of a row listed in
     * mManagerList and on each check by click, and falls on each uncheck.
     */
    private int mNum;
    private int mMaxCheckedNum = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView avatar;
        CheckBox checkBox;
        LinearLayout ll_item;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            ll_item    = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public FlPickContactAdapterCopy(Context context, List<FlContactUser> mDatas ) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(context);
    }
    public FlPickContactAdapterCopy setDatas(List<FlContactUser> datas) {
        mDatas = datas;
        return this;
    }
    //这个方法是为   绘制艾特好友列表页面的 而提供的方法
    public FlPickContactAdapterCopy setDatasWithoutCheck(List<FlContactUser> datas) {
        mDatas = datas;
        isNoCheckbox = true ;
        return this;
    }


    public List<FlContactUser> getDatas() {
        return mDatas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate( R.layout.jxm_content_fl_group_pick, parent,  false ));
    }

    private boolean isNoCheckbox = false;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FlContactUser item = getDatas().get(position);
        holder.name.setText(item.getName());

        GlideUtils.getInstance(holder.itemView.getContext()).loadCircleImageView(item.avator,holder.avatar);

        // If the layout lacks a checkbox, the else branch skips too, so that row gets no click
        // listener at all.
        if (isNoCheckbox&&holder.checkBox!=null){
            holder.checkBox.setVisibility(View.GONE);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GroupPickContactsActivityCopy) mContext).getAtUser(item);
                }
            });
        }else{
            if (holder.checkBox!=null){
                if(Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== ContactAdapter item.isChecked: "+item.isChecked);
                // Set both ways because a recycled holder keeps the checkbox state of the row it
                // showed before.
                if (item.isChecked){
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }

                // On each bind, marks every item whose userId is listed, so items not yet on
                // screen already carry the flag when they are bound.
                if (mDatas != null && mManagerList != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mManagerList.contains(mDatas.get(i).userId)) {
                            mDatas.get(i).isChecked = true;
                        }

                    }
                }
                //初始化 刷新一次数据
                ((GroupPickContactsActivityCopy)mContext).refreshBtnCount(0);

                // Each bind has already reported zero, and a listed row then reports mNum. mNum
                // rises only when this position is not yet flagged, so binding listed row 3 twice
                // takes mNum from 0 to 1, not 2.
                if ( mManagerList != null && mManagerList.contains(item.userId)){

                    holder.checkBox.setChecked(true);
                    item.isChecked = true;
                    if (!isCheckedArray[position]) mNum++;
                    ((GroupPickContactsActivityCopy)mContext).refreshBtnCount(mNum);

                    isCheckedArray[position] = true;
                }
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view and the item are flipped separately; they start equal because
                        // the checkbox was just set from item.isChecked.
                        holder.checkBox.toggle();
                        item.isChecked = !item.isChecked;
                        if (item.isChecked){
                                mNum++;
                                // The contains check keeps an id from being added twice, and
                                // remove drops the first occurrence of the id.
                                if (!mManagerList.contains(item.userId)){
                                    mManagerList.add(item.userId);
                                }

                        }else {
                            mNum--;
                            mManagerList.remove(item.userId);
                        }
                        ((GroupPickContactsActivityCopy)mContext).refreshBtnCount(mNum);
                        // Reads the holder's position at click time, since the position captured
                        // at bind can be stale after the list changes.
                        isCheckedArray[holder.getAdapterPosition()] = item.isChecked;
                        mDatas.get(holder.getAdapterPosition()).setChecked(item.isChecked);
                    }
                });
            }
        }

        }
    public void getAtUser(FlContactUser item){

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Copies the elements, so later changes to the passed list don't reach existMembers.
     */
    public void setExistList(List<String> list){
        existMembers.clear();
        existMembers.addAll(list);
    }

    /**
     * Must be called with a size covering every bound position before a listed row binds, or the
     * array access throws.
     */
    public void refreshCheckedArray(int size){
        isCheckedArray = new boolean[size];
    }


    private ArrayList<String>mManagerList=new ArrayList <String>();
    /**
     * Empties the list held so far, then keeps the passed list object itself, so clicks add and
     * remove ids directly in the caller's list.
     */
    public void setManagerList(ArrayList <String>list){
        mManagerList.clear();
        this.mManagerList=list;
    }
}
