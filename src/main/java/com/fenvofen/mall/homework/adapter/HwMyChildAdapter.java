/*
 * A ListView adapter that shows each child's round avatar, name and homework status, either
 * submitted or not submitted, colored by the isLoad flag. Rows reuse inflated views through a
 * ViewHolder stored as the view tag. The list passed in is held by reference, not copied, so
 * changes to it appear after notifyDataSetChanged. The constructor also registers the context with
 * EventUtil.
 */
package com.fenvofen.mall.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.HwCommitName;

import java.util.ArrayList;
import java.util.List;

public class HwMyChildAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HwCommitName> mHwCommitNames = new ArrayList<>();
    private Context mContext;

    public void buttonSetOnClick(ButtonInterface buttonInterface) {
        mButtonInterface = buttonInterface;
    }

    private ButtonInterface mButtonInterface;

    public interface ButtonInterface {
        void MyOnClick(View v, final int position);
    }

    public List<HwCommitName> getHwCommitNames() {
        return mHwCommitNames;
    }

    /**
     * Replaces the list reference without notifying; the ListView redraws only after
     * notifyDataSetChanged is called.
     */
    public void setHwCommitNames(List<HwCommitName> hwCommitNames) {
        mHwCommitNames = hwCommitNames;
    }

    /**
     * mData must be non-null, because getCount calls size() on it directly.
     */
    public HwMyChildAdapter(Context context, List<HwCommitName> mData) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mHwCommitNames = mData;
        EventUtil.register(context);
    }


    @Override
    public int getCount() {
        return mHwCommitNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mHwCommitNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise the holder taken from the tag
        // avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hw_item_my_child, parent, false);
            holder = new ViewHolder();
            holder.img_mychild = (ImageView) convertView.findViewById(R.id.img_mychild);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.getInstance(mContext).loadCircleImageView(mHwCommitNames.get(position).getImgUrl(), holder.img_mychild);
        Log.e("XXXX", " getView() " + mHwCommitNames.get(position).getImgUrl());
        holder.tv_name.setText(mHwCommitNames.get(position).getUserName());
        // isLoad 0 shows the orange not-submitted text. Any other value, for example 1 or -1,
        // shows the gray submitted text.
        if (mHwCommitNames.get(position).getIsLoad() == 0) {
            holder.tv_state.setText("作业未提交");
            holder.tv_state.setTextColor(Color.parseColor("#FF6C00"));
        } else {
            holder.tv_state.setText("作业已提交");
            holder.tv_state.setTextColor(Color.parseColor("#535353"));
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img_mychild;
        TextView tv_name;
        TextView tv_state;
    }
}
