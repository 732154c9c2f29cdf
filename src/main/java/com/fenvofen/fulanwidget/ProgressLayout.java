package com.fenvofen.fulanwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容容器：布局中的子 View 是内容，另可切换为加载中、空数据或出错（带重试按钮）状态。
 */
public class ProgressLayout extends RelativeLayout {
    private static final String DEFAULT_EMPTY = "暂无数据";
    private static final String DEFAULT_ERROR = "加载失败,请重试";

    private final List<View> contentViews = new ArrayList<>();
    private ProgressBar loadingView;
    private TextView emptyView;
    private LinearLayout errorView;
    private TextView errorText;
    private Button retryButton;

    public ProgressLayout(Context context) {
        super(context);
        onFinishInflate();
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);

        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(center));

        emptyView = new TextView(getContext());
        emptyView.setTextColor(Color.GRAY);
        emptyView.setTextSize(15);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(center));

        errorView = new LinearLayout(getContext());
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorText = new TextView(getContext());
        errorText.setTextColor(Color.GRAY);
        errorText.setTextSize(15);
        errorText.setGravity(Gravity.CENTER);
        errorView.addView(errorText);
        retryButton = new Button(getContext());
        retryButton.setText("重试");
        errorView.addView(retryButton);
        addView(errorView, new LayoutParams(center));

        showContent();
    }

    private void switchTo(View state) {
        for (View view : contentViews) {
            view.setVisibility(state == null ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }

    public void showContent() {
        switchTo(null);
    }

    public void showLoading() {
        switchTo(loadingView);
    }

    public void showEmpty() {
        showEmpty(DEFAULT_EMPTY);
    }

    public void showEmpty(String message) {
        emptyView.setText(message);
        switchTo(emptyView);
    }

    public void showError(OnClickListener retryListener) {
        showError(DEFAULT_ERROR, retryListener);
    }

    public void showError(String message, OnClickListener retryListener) {
        errorText.setText(message);
        retryButton.setOnClickListener(retryListener);
        switchTo(errorView);
    }

    /**
     * 列表为空时显示空数据，否则显示内容
     */
    public void notifyListViewViewState(Adapter adapter) {
        if (adapter == null || adapter.getCount() <= 0) {
            showEmpty();
        } else {
            showContent();
        }
    }
}
