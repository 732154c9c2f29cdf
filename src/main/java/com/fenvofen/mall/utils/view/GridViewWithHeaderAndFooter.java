package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView whose header views each take a whole row above the items. Item clicks reach the
 * listener with the position inside the wrapped adapter; clicks on header rows are not passed on.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<>();
    private int columns;
    private ListAdapter inner;
    private ListAdapter observed;
    private android.database.DataSetObserver observer;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        if (inner != null) {
            setAdapter(inner);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = Math.max(1, numColumns);
    }

    private int headerCells() {
        return headers.size() * columns;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        inner = adapter;
        if (observer != null) {
            observed.unregisterDataSetObserver(observer);
            observer = null;
            observed = null;
        }
        if (headers.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        BaseAdapter wrapper = new BaseAdapter() {
            @Override
            public int getCount() {
                return headerCells() + adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return position < headerCells() ? null : adapter.getItem(position - headerCells());
            }

            @Override
            public long getItemId(int position) {
                return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCells());
            }

            @Override
            public boolean isEnabled(int position) {
                return position >= headerCells();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position >= headerCells()) {
                    return adapter.getView(position - headerCells(), convertView, parent);
                }
                final View header = headers.get(position / columns);
                // GridView starts the next row below the row's last cell: the other cells of a header row take its height
                FrameLayout cell = new FrameLayout(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        if (header.getParent() != this) {
                            setMeasuredDimension(getMeasuredWidth(), header.getMeasuredHeight());
                        }
                    }
                };
                if (position % columns == 0) {
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    cell.addView(header);
                }
                return cell;
            }
        };
        observer = new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }
        };
        observed = adapter;
        adapter.registerDataSetObserver(observer);
        super.setAdapter(wrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int cells = inner == null || headers.isEmpty() ? 0 : headerCells();
                if (position >= cells) {
                    listener.onItemClick(parent, view, position - cells, id);
                }
            }
        });
    }
}
