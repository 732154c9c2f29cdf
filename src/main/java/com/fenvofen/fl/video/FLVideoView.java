/*
 * Wraps the platform VideoView so that every call to pause() or start() first changes playback as
 * usual and then notifies one optional listener. The listener lives in a single field that each
 * setter call replaces, and the callbacks are skipped while it is null.
 */
package com.fenvofen.fl.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 自定义播放器，监听暂停和播放两个状态
 */
public class FLVideoView extends VideoView {

    private OnPlayOnOrPauseListenr mOnPlayOnOrPauseListenr;

    public FLVideoView(final Context context) {
        super(context);
    }

    public FLVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FLVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void pause() {
        // The superclass call runs before the callback, so the listener sees the player already
        // paused, or already started in start().
        super.pause();
        if (mOnPlayOnOrPauseListenr != null) {
            mOnPlayOnOrPauseListenr.onClickPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (mOnPlayOnOrPauseListenr != null) {
            mOnPlayOnOrPauseListenr.onClickStart();
        }
    }

    /**
     * 设置播放事件监听器
     * @param onPlayOnOrPauseListenr
     */
    public void setmOnPlayOnOrPauseListenr(OnPlayOnOrPauseListenr onPlayOnOrPauseListenr) {
        // Only one listener is kept; a new one replaces the previous, and passing null stops the
        // callbacks.
        this.mOnPlayOnOrPauseListenr = onPlayOnOrPauseListenr;
    }

    /**
     * 播放事件监听器
     */
    public interface OnPlayOnOrPauseListenr {
        void onClickStart();

        void onClickPause();
    }
}
