package com.fenvofen.mall.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.Themes;

/**
 * 发帖时选择版块（主题）的列表，每行显示 themedsc。
 */
public class ThemesAdapter extends FLBaseAdapter<Themes> {

    public ThemesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.forum_item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).themedsc);
        return convertView;
    }
}
