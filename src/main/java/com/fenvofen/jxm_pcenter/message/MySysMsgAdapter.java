package com.fenvofen.jxm_pcenter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.SystemMessageList;

import java.util.List;

/**
 * 系统消息列表
 */
public class MySysMsgAdapter extends BaseAdapter {
    private final List<SystemMessageList.ListBean> mList;
    private final LayoutInflater mInflater;

    public MySysMsgAdapter(Context context, SystemMessageList sysMsgList) {
        mList = sysMsgList.list;
        mInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageList.ListBean listBean = mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pcter_item_sys_msg, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_sys_msg_name)).setText("系统消息");
        ((TextView) convertView.findViewById(R.id.tv_sys_msg_content)).setText(listBean.content.trim());
        ((TextView) convertView.findViewById(R.id.tv_sys_msg_time)).setText(listBean.timeText);
        return convertView;
    }
}
