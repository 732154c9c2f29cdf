package com.fenvofen.mall.community.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.homework.model.HwCommentDataBean;

/**
 * 评论下的回复列表：“名字: 内容”，回复某人时“名字 回复 某人: 内容”
 */
public class HwSubCommentAdapter extends FLBaseAdapter<HwCommentDataBean.HwCommentData> {

    public HwSubCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hw_replysub_listitem, parent, false);
        }
        HwCommentDataBean.HwCommentData data = getItem(position);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(data.backName)) {
            content.setText(data.userName + ": " + data.description);
        } else {
            content.setText(data.userName + " 回复 " + data.backName + ": " + data.description);
        }
        return convertView;
    }
}
