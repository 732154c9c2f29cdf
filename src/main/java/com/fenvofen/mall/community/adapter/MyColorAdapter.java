package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One coloured cell per "#RRGGBB" string of the pen palette.
 */
public class MyColorAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> colors;

    public MyColorAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = new View(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            holder = new ViewHolder();
            holder.color = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.color.setBackgroundColor(Color.parseColor(colors.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        View color;
    }
}
