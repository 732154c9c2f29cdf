package com.fenvofen.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频预览播放器。
 */
public class CzVideoView extends VideoView implements MediaPlayerControl {

    public CzVideoView(Context context) {
        super(context);
    }

    public CzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
