package com.fenvofen.fulanwidget.TextView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * 短信验证码倒计时：restart() 从 60 秒开始每秒递减显示，结束时回调 onFinish。
 */
public class TimerTextView extends android.widget.TextView {
    private static final int SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remain;
    private OnTimerTextViewTickListener mOnTimerTextViewTickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remain--;
            if (remain > 0) {
                setText(remain + "s");
                handler.postDelayed(this, 1000);
            } else {
                setText("");
                if (mOnTimerTextViewTickListener != null) {
                    mOnTimerTextViewTickListener.onFinish(TimerTextView.this);
                }
            }
        }
    };

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void restart() {
        handler.removeCallbacks(tick);
        remain = SECONDS;
        setText(remain + "s");
        handler.postDelayed(tick, 1000);
    }

    public void start() {
        restart();
    }

    public void setmOnTimerTextViewTickListener(OnTimerTextViewTickListener listener) {
        mOnTimerTextViewTickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface OnTimerTextViewTickListener {
        void onFinish(TimerTextView chronometer);
    }
}
