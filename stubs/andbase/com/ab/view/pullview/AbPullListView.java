// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.listener.AbPtrListViewListener;

/**
 * ListView with a pull-down-to-refresh header (always list position 0) and a load-more footer.
 * Pulling the header past its height and releasing calls onRefresh; scrolling to the end calls
 * onLoadMore. stopRefresh/stopLoadMore end those states.
 */
public class AbPullListView extends ListView {

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mHeaderHeight;

    private AbPtrListViewListener mListener;
    private OnScrollListener mScrollListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mLastY = -1;

    public AbPullListView(Context context) {
        this(context, null);
    }

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        mHeaderView = newStateView(context);
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);
        mFooterView = newStateView(context);
        mFooterView.setText("加载更多");
        addFooterView(mFooterView, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private TextView newStateView(Context context) {
        TextView view = new TextView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // a list measures a row of height 0 without a limit: the pull header at 0 takes no room
                if (getLayoutParams() != null && getLayoutParams().height == 0) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff666666);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        return view;
    }

    /** With nothing but its own header and footer it takes no room unless given a height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getCount() <= 2) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setAbPtrListViewListener(AbPtrListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable && !mRefreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mLoading) {
            mFooterView.setVisibility(enable ? VISIBLE : GONE);
            mFooterView.setText("加载更多");
        }
    }

    /** Turns pull refresh and load more off. */
    public void forbidenFresh() {
        setPullRefreshEnable(false);
        setPullLoadEnable(false);
    }

    /** Turns pull refresh and load more on again. */
    public void publicFresh() {
        setPullRefreshEnable(true);
        setPullLoadEnable(true);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("加载更多");
        mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
    }

    /** Ends both the refresh and the load more. */
    public void stopFreshState() {
        stopRefresh();
        stopLoadMore();
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mLoading || mRefreshing || mListener == null
                || getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        mLoading = true;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.setText("正在加载...");
        mListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
        if (mRefreshing) {
            mHeaderView.setText("正在刷新...");
        } else {
            mHeaderView.setText(height >= mHeaderHeight ? "松开刷新" : "下拉刷新");
        }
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
                int current = mHeaderView.getLayoutParams().height;
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (deltaY > 0 || current > 0)) {
                    setHeaderHeight((int) (current + deltaY / 1.8f));
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && mHeaderView.getLayoutParams().height >= mHeaderHeight) {
                    mRefreshing = true;
                    setHeaderHeight(mHeaderHeight);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
