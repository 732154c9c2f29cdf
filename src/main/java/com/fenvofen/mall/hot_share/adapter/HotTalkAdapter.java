package com.fenvofen.mall.hot_share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.entiry.HotTalkBean;
import com.fenvofen.mall.hot_share.R;

/**
 * 热点话题列表，每行显示话题标题。
 */
public class HotTalkAdapter extends FLBaseAdapter<HotTalkBean.HotTalk> {

    public HotTalkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hot_share_item_hottalk, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(getItem(position).getTitle());
        return convertView;
    }
}
