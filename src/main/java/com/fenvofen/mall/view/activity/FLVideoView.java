/*
 * Extends VideoView so that every start or pause call, including ones made from code and not only
 * by clicks, also notifies an optional listener after the playback call has run.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FLVideoView extends VideoView {

    public FLVideoView(Context context) {
        super(context);

    }

    public FLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void pause() {
        // super runs first, so the listener sees the state after the pause.
        super.pause();
        if (mOnPlayOnOrPauseListenr != null){
            mOnPlayOnOrPauseListenr.onClickPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (mOnPlayOnOrPauseListenr != null){
            mOnPlayOnOrPauseListenr.onClickStart();
        }
    }

    /**
     * Null until the setter is called; while null, start and pause send no callbacks.
     */
    private OnPlayOnOrPauseListenr mOnPlayOnOrPauseListenr;

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setmOnPlayOnOrPauseListenr(OnPlayOnOrPauseListenr onPlayOnOrPauseListenr) {
        this.mOnPlayOnOrPauseListenr = onPlayOnOrPauseListenr;
    }

    public interface OnPlayOnOrPauseListenr {

        public void onClickStart();

        public void onClickPause();

    }
}
