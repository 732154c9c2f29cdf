package com.fenvofen.mall.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.RepliesDTO;

/**
 * 楼层下的回复：每行“昵称：内容”。
 */
public class FrelySubAdapter extends FLBaseAdapter<RepliesDTO> {

    public FrelySubAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.forum_item_text, parent, false);
        }
        RepliesDTO item = getItem(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(item.nickName + "：" + item.content);
        return convertView;
    }
}
