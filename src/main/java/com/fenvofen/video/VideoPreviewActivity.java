/*
 * Plays one video full screen and closes when playback ends or when the view is touched. The
 * static launcher picks the URL, preferring a locally saved copy, and passes it to the activity
 * through the intent extras under KEY_URL.
 */
package com.fenvofen.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.fenvofen.ninegrid.R;

import java.io.File;

public class VideoPreviewActivity extends AppCompatActivity  {

    private static final String TAG = VideoPreviewActivity.class.getSimpleName();

    public static String KEY_URL = "MPVDIEO";
    /**
     * The object built with new is not the activity that the intent starts; it is only returned to
     * the caller.
     */
    public static VideoPreviewActivity newInstance(Context context, String url){
        VideoPreviewActivity fragment = new VideoPreviewActivity();
        // 优先使用已缓存到本地的视频文件
        String savePath = PreferenceManager.getDefaultSharedPreferences(context).getString(url,"");
        // The default preferences map a remote URL to a saved path. That path replaces the URL
        // only when it is non-empty and the file still exists; otherwise the original URL is sent.
        if(!TextUtils.isEmpty(savePath)){
            File pathFile = new File(savePath);
            if(pathFile.exists()){
                url = savePath;
            }
        }
        Intent intent = new Intent();
        intent.setClass(context, VideoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL,url);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return fragment;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_play);
        CzVideoView mVideoView = (CzVideoView) this.findViewById(R.id.videoView);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no URL, so the activity finishes before it touches the video
        // view.
        if(bundle==null){
            this.finish();
            return;
        }
        String mUrl = bundle.getString(KEY_URL);
        // An empty URL leaves the activity open with nothing playing.
        if(!TextUtils.isEmpty(mUrl)) {
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mVideoView.start();
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VideoPreviewActivity.this.finish();
                }
            });
            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the event unconsumed; the finish is already
                    // scheduled.
                    VideoPreviewActivity.this.finish();
                    return false;
                }
            });
        }
    }
}
