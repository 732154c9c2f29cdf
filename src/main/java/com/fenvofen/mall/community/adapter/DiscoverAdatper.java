package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.DiscoverEntity;

/**
 * The discover grid: one icon and name per entry.
 */
public class DiscoverAdatper extends FLBaseAdapter<DiscoverEntity> {

    public DiscoverAdatper(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_discover_grid, parent, false);
        }
        DiscoverEntity item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_discover)).setImageResource(item.drawable);
        ((TextView) convertView.findViewById(R.id.tv_discover)).setText(item.name);
        return convertView;
    }
}
