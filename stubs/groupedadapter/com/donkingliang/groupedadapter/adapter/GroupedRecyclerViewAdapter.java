// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), written from this project's callers.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/** A list of groups, each an optional header, its children and an optional footer, laid out one after another. */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;
    protected Context mContext;
    private OnHeaderClickListener onHeaderClickListener;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /** Items the group takes in the list: header, children, footer. */
    public int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    private int groupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += countGroupItem(g);
        }
        return start;
    }

    /** List position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        return groupStart(groupPosition);
    }

    /** Redraws every item of the group. */
    public void changeGroup(int groupPosition) {
        int count = countGroupItem(groupPosition);
        if (count > 0) {
            notifyItemRangeChanged(groupStart(groupPosition), count);
        }
    }

    /** Redraws one child. */
    public void changeChild(int groupPosition, int childPosition) {
        notifyItemChanged(groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }

    @Override
    public int getItemCount() {
        return groupStart(getGroupCount());
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for a list position. */
    public int judgeType(int position) {
        int[] place = locate(position);
        return place[1] == -1 ? TYPE_HEADER : place[1] == -2 ? TYPE_FOOTER : TYPE_CHILD;
    }

    /** {group, child}; child -1 = header, -2 = footer. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int count = countGroupItem(g);
            if (position < start + count) {
                int offset = position - start;
                if (hasHeader(g)) {
                    if (offset == 0) {
                        return new int[]{g, -1};
                    }
                    offset--;
                }
                return new int[]{g, offset < getChildrenCount(g) ? offset : -2};
            }
            start += count;
        }
        return new int[]{-1, -2};
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] place = locate(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] at = locate(pos);
                if (at[1] == -1 && onHeaderClickListener != null) {
                    onHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, at[0]);
                } else if (at[1] >= 0 && onChildClickListener != null) {
                    onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, at[0], at[1]);
                }
            }
        });
        if (place[1] == -1) {
            onBindHeaderViewHolder(holder, place[0]);
        } else if (place[1] == -2) {
            onBindFooterViewHolder(holder, place[0]);
        } else {
            onBindChildViewHolder(holder, place[0], place[1]);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
