/*
 * A ListView-style adapter backed by one list. Refresh, append, prepend, remove and clear change
 * the list and then call notifyDataSetChanged, while the count and item lookups read it. getView
 * hands each row to the subclass's getXView. Rows can wire inner views through addOnClickListener,
 * which forwards their clicks to one shared child-click listener.
 */
package com.fenvofen.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FLBaseAdapter<T> extends BaseAdapter {
    public LayoutInflater mInflater;
    /**
     * Final and public, so the list object never changes. Edits made through this field or through
     * getList skip notifyDataSetChanged and need a manual call.
     */
    public final List<T> lists = new ArrayList<>();
    private static final String TAG = FLBaseAdapter.class.getSimpleName();
    private Context context;

    public FLBaseAdapter(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public List<T> getList() {
        return this.lists;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A null list leaves the data and the view unchanged, with no notification.
     */
    public void reFreshItem(List<T> list) {
        if (list != null) {
            this.lists.clear();
            this.lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void appendList(List<T> list) {
        if (list != null) {
            this.lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    // 添加置顶数据
    public void appendTopList(List<T> list) {
        // Inserts at index 0 and keeps the given order, so adding [a,b] in front of [c] gives
        // [a,b,c]. notifyDataSetChanged runs even when list is null.
        if (list != null) {
            this.lists.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public void removeList(int position) {
        this.lists.remove(position);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return this.lists.size();
    }

    @Override
    public T getItem(int position) {

        return this.lists.get(position);
    }

    /**
     * The id is the position, so ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == lists.size() - 1) {

        }

        return getXView(position, convertView, parent);
    }

    public abstract View getXView(int position, View convertView, ViewGroup parent);

    public interface OnChildClick {
        void onItemChildClick(View v, int position);
    }

    // item内部子View点击监听器
    private OnChildClick mOnChildClick;

    public OnChildClick getOnItemChildClickListener() {
        return mOnChildClick;
    }

    public void setOnItemChildClickListener(OnChildClick onItemChildClickListener) {
        mOnChildClick = onItemChildClickListener;
    }

    /**
     * position is captured when the row is bound, but the listener is looked up at click time, so
     * it may be set after binding. Clicks that arrive when no listener is set are ignored.
     */
    public void addOnClickListener(View view, final int position) {
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(v, position);
                    }
                }
            });
        }
    }

}
