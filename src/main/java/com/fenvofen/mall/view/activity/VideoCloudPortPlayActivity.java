/*
 * Plays a video whose address comes in the "videoUrl" intent extra, using an FLVideoView driven by
 * a MediaController. onCreate takes the URL's suffix and uses it to pick a branch. If there is no
 * suffix, or the suffix contains "swf", only the exit text tv_isexit is shown. Otherwise playback
 * is set up: the controller is attached, a saved position is restored, playback starts, and
 * listeners are wired to hide the progress bar once the video is prepared and to show end_view at
 * the end. onClick handles the back buttons and replay. onSaveInstanceState stores the position
 * that the next onCreate seeks to.
 */
package com.fenvofen.mall.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbFileUtil;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;

public class VideoCloudPortPlayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoCloudPlayActivity";

    private MediaController controller;
    @BindView(R.id.mVideoView) public FLVideoView videoView;
    @BindView(R.id.tv_isexit) public TextView tv_isexit;
    @BindView(R.id.end_view) public LinearLayout end_view;
    @BindView(R.id.back_finish) public TextView back_finish;
    @BindView(R.id.back) public TextView back;
    @BindView(R.id.tv_replay) public TextView tv_replay;
    @BindView(R.id.pb) public ProgressBar pb;
    /**
     * The intent extra key whose value is read into videoId.
     */
    public static final String VIDEO_ID = "videoId";
    public String url;
    public String videoId;
    public boolean isStased;
    public int watchTime; // 观看时长
    public int totalTime; // 该视频总时长
    /**
     * Held so the anonymous MediaController below can finish the activity; inside that class, this
     * refers to the controller.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clouddetail);
        // Binding has to come after setContentView so the annotated views exist, because they are
        // used right below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("videoUrl");
        if(Constant.DEBUG){
            Log.d(TAG, "url:" + url);
        }

        if(TextUtils.isEmpty(url)){
            finish();
        }
        videoId = intent.getStringExtra(VIDEO_ID);
        tv_isexit.setOnClickListener(this);
        String mimeType = AbFileUtil.getSuffixFromNetUrl(url);
        // Two cases are not played: a URL with no suffix (null) and a suffix containing "swf". For
        // example, a URL ending in ".swf" only shows tv_isexit, whose click listener from above
        // closes the activity.
        if(mimeType == null) {
            tv_isexit.setVisibility(View.VISIBLE);
        } else if (mimeType.contains("swf")) {
            tv_isexit.setVisibility(View.VISIBLE);
        } else {
            tv_isexit.setVisibility(View.GONE);

            // 构造实例
            controller = new MediaController(this) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        activity.finish();
                    }
                    return super.dispatchKeyEvent(event);
                }
            };
            // 为VView设置MediaController以具备控制能力
            videoView.setVideoURI(Uri.parse(url));
            videoView.setMediaController(controller);

            // 恢复上次保存的播放位置
            int seekTo = 0;
            if (savedInstanceState !=  null) {
              seekTo = savedInstanceState .getInt("videoPosition");
            }
            videoView.seekTo(seekTo);

            videoView.requestFocus();
            // The progress bar stays up until the prepared listener below hides it.
            pb.setVisibility(View.VISIBLE);
            videoView.start();
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Every playback error shows the same fixed toast, whatever the what and extra
                    // codes are. Returning false reports the error as not handled by this
                    // listener.
                    Toast.makeText(VideoCloudPortPlayActivity.this, "视频审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pb.setVisibility(View.GONE);
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // end_view appears at the end of playback. The replay handler hides it again.
                    end_view.setVisibility(View.VISIBLE);
                }
            });

            videoView.setmOnPlayOnOrPauseListenr(new FLVideoView.OnPlayOnOrPauseListenr() {
                @Override
                public void onClickStart() {

                }

                @Override
                public void onClickPause() {

                }
            });


            // These three listeners are only registered in the playable branch. In the suffix-less
            // or swf branch, only tv_isexit responds to clicks.
            tv_replay .setOnClickListener(this);
            back.setOnClickListener(this);
            back_finish.setOnClickListener(this);


        }

    }

    @Override
    public void onClick(View view) {
        // back, back_finish and tv_isexit all just close the activity. Only tv_replay does more.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.back_finish:
                finish();
                break;
            case R.id.tv_isexit:
                finish();
                break;
            case R.id.tv_replay:
                end_view.setVisibility(View.INVISIBLE);
                // Replay looks at the suffix again. For a playable URL it sets the same URI and
                // starts over from the beginning, showing the progress bar until onPrepared hides
                // it.
                String mimeType = AbFileUtil.getSuffixFromNetUrl(url);
                if (mimeType.contains("swf")) {
                    // flash 类型
                    tv_isexit.setVisibility(View.VISIBLE);
                } else {
                    tv_isexit.setVisibility(View.GONE);
                    videoView.requestFocus();
                    pb.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(url));
                    videoView.start();
                }
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
      // The position, in milliseconds, is stored only while the video is playing. Say it is
      // playing at 42000: onCreate later seeks to 42000. If it is paused or finished, nothing is
      // stored and the restore seeks to 0.
      if (videoView.isPlaying())
          outState.putInt("videoPosition", videoView.getCurrentPosition());
    }

}
