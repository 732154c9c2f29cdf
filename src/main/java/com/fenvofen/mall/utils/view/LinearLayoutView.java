package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：高度变小视为软键盘弹出，变回视为收起，通知监听者
 */
public class LinearLayoutView extends LinearLayout {
    private static final int KEYBORAD_HIDE = 0;
    private static final int KEYBORAD_SHOW = 1;

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBordStateListener != null && oldh != 0 && h != oldh) {
            keyBordStateListener.stateChange(h < oldh ? KEYBORAD_SHOW : KEYBORAD_HIDE);
        }
    }

    public interface KeyBordStateListener {
        void stateChange(int keyBoardState);
    }
}
