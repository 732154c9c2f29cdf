/*
 * Shows system messages in a list, one row per ListBean taken from a SystemMessageList. Rows are
 * inflated once and reused through a tagged ViewHolder. Each bind sets a fixed title, the trimmed
 * message content and the message's time text. The adapter keeps the list reference given at
 * construction and offers no method to change it.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.SystemMessageList;

import java.util.List;

public class MySysMsgAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SystemMessageList.ListBean> mList;
    private final LayoutInflater mInflater;

    /**
     * sysMsgList and its list must be non-null, since the list is read here and sized in
     * getCount(); the adapter keeps that same list object, not a copy.
     */
    public MySysMsgAdapter(AbActivity context, SystemMessageList sysMsgList) {
        mList = sysMsgList.list;

        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SystemMessageList.ListBean listBean = mList.get(position);
        ViewHolder mHolder;
        // A recycled row carries its ViewHolder in the tag, so only a null convertView needs
        // inflation and binding.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_sys_msg, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Every row shows the same fixed title, whatever the message.
        mHolder.mTvSysMsgName.setText("系统消息");
        // Calling trim() means each message's content must be non-null; leading and trailing
        // whitespace is dropped before display.
        mHolder.mTvSysMsgContent.setText(listBean.content.trim());
        mHolder.mTvSysMsgTime.setText(listBean.timeText);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_sys_msg_name)
        TextView mTvSysMsgName;
        @BindView(R.id.tv_sys_msg_content)
        TextView mTvSysMsgContent;
        @BindView(R.id.tv_sys_msg_time)
        TextView mTvSysMsgTime;
        @BindView(R.id.rl_content_detail)
        RelativeLayout mRlContentDetail;
        @BindView(R.id.ll_item_my_sys_msg)
        LinearLayout mLlItemMySysMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
