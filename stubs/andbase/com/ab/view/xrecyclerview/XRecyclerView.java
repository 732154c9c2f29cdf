// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that wraps its adapter: adapter position 0 is the pull-to-refresh header, then
 * the views of addHeaderView, the adapter's items and a load-more footer. Pulling the header down
 * and releasing calls onRefresh; scrolling to the end calls onLoadMore.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_HEADER = -4;
    private static final int TYPE_FOOTER = -3;

    private final TextView mRefreshHeader;
    private final TextView mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final int mHeaderHeight;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        mRefreshHeader = stateView(context, 0);
        mFootView = stateView(context, 0);
        mFootView.setText("正在加载...");
        mFootView.setVisibility(GONE);
    }

    private TextView stateView(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff666666);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setVisibility(GONE);
        ViewGroup.LayoutParams lp = mFootView.getLayoutParams();
        lp.height = 0;
        mFootView.setLayoutParams(lp);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && mWrapAdapter.isWrapperPosition(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isRefreshing || mWrapAdapter == null || mWrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        if (!canScrollVertically(1)) {
            isLoadingData = true;
            ViewGroup.LayoutParams lp = mFootView.getLayoutParams();
            lp.height = mHeaderHeight;
            mFootView.setLayoutParams(lp);
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = Math.max(height, 0);
        mRefreshHeader.setLayoutParams(lp);
        mRefreshHeader.setText(isRefreshing ? "正在刷新..." : height >= mHeaderHeight ? "松开刷新" : "下拉刷新");
    }

    private boolean headerOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0 && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int current = mRefreshHeader.getLayoutParams().height;
                if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null && headerOnTop()
                        && (deltaY > 0 || current > 0)) {
                    setHeaderHeight((int) (current + deltaY / 2));
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (!isRefreshing && mRefreshHeader.getLayoutParams().height > 0) {
                    if (mRefreshHeader.getLayoutParams().height >= mHeaderHeight && mLoadingListener != null) {
                        isRefreshing = true;
                        setHeaderHeight(mHeaderHeight);
                        mLoadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        final Adapter inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + mHeaderViews.size();
        }

        boolean isWrapperPosition(int position) {
            return position < offset() || position >= offset() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER - 1000 * position;
            }
            if (position >= offset() + inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return isWrapperPosition(position) ? NO_ID : inner.getItemId(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = detach(mRefreshHeader);
            } else if (viewType == TYPE_FOOTER) {
                view = detach(mFootView);
            } else if (viewType <= TYPE_HEADER - 1000) {
                view = detach(mHeaderViews.get((TYPE_HEADER - viewType) / 1000 - 1));
            } else {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams() != null
                        ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            }
            return new ViewHolder(view) {
            };
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isWrapperPosition(position)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER && type > TYPE_HEADER - 1000) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
