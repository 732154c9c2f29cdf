package com.fenvofen.boxcom;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Adapter of the box grid layouts: one cell View per item, plus the image url of each item.
 */
public abstract class GridBaseAdapter<T> {
    protected Context context;
    protected List<T> list;

    public GridBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract int getItemId(int position);

    public abstract View getView(int position, View convertView);

    public abstract String getUrl(int position);
}
