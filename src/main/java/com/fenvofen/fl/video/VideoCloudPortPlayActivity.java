/*
 * Plays a network video whose address comes from the starting intent. When the address has no
 * suffix, or a suffix containing swf, it shows only an exit control and does not play. onCreate
 * wires the player, controller and listeners, onClick closes the screen or replays, and
 * onSaveInstanceState stores the position that onCreate seeks back to when the activity is
 * recreated.
 */
package com.fenvofen.fl.video;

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

import com.ab.util.AbFileUtil;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fl.Constant;
import com.fenvofen.mediaopration.R;

public class VideoCloudPortPlayActivity extends AbActivity implements View.OnClickListener {
	private Activity activity = this;
	private FLVideoView videoView;

	private static final String TAG = "VideoCloudPlayActivity";
	public static final String VIDEO_ID = "videoId";

	public String videoId;

	public int watchTime;

	public int totalTime;

	public String url;

	public boolean isStased;

	private ProgressBar pb;

	private TextView tv_isexit;
	private MediaController controller;

	private LinearLayout end_view;
	private TextView tv_replay;
	private TextView back;
	private TextView back_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_activity_video_clouddetail);
		pb = (ProgressBar) getViewById(R.id.pb);
		videoView = (FLVideoView) getViewById(R.id.mVideoView);
		tv_isexit = (TextView) getViewById(R.id.tv_isexit);
		end_view = (LinearLayout) getViewById(R.id.end_view);
		back_finish = (TextView) getViewById(R.id.back_finish);
		back = (TextView) getViewById(R.id.back);
		tv_replay = (TextView) getViewById(R.id.tv_replay);

		Intent intent = getIntent();
		url = intent.getStringExtra("videoUrl");
		if (Constant.DEBUG) {
			Log.d(TAG, "url:" + url);
		}
		if (TextUtils.isEmpty(url))
			finish();
		videoId = intent.getStringExtra("videoId");
		tv_isexit.setOnClickListener(this);
		// The suffix picks the path: null or anything containing swf only shows the exit text,
		// while any other suffix, e.g. mp4, sets up playback.
		String string = AbFileUtil.getSuffixFromNetUrl(url);
		if (string == null) {
			tv_isexit.setVisibility(View.VISIBLE);
		} else if (string.contains("swf")) {
			tv_isexit.setVisibility(View.VISIBLE);
		} else {
			tv_isexit.setVisibility(View.GONE);
			controller = new MediaController(this) {
				@Override
				public boolean dispatchKeyEvent(KeyEvent event) {
					// 返回键直接关闭页面
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						activity.finish();
					}
					// The event is still passed on after finish(), so the controller's own
					// back-key handling also runs.
					return super.dispatchKeyEvent(event);
				}

			};
			// 设置网络视频路径
			videoView.setVideoURI(Uri.parse(url));

			// 设置控制器
			videoView.setMediaController(controller);
			// Starts at 0 on a fresh launch; after recreation it uses the saved position, and
			// Bundle.getInt gives 0 when the key was never stored.
			int seek = 0;
			if (null != savedInstanceState) {
				seek = savedInstanceState.getInt("videoPosition");
			}
			videoView.seekTo(seek);

			// 获得焦点
			videoView.requestFocus();
			// 开启进度条
			pb.setVisibility(View.VISIBLE);
			// 开始播放视频
			videoView.start();

			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Every playback error shows the same under-review notice; returning false
					// marks the error as not handled, so VideoView's default error handling still
					// runs.
					Toast.makeText(VideoCloudPortPlayActivity.this, "视频审核中，请耐心等待", Toast.LENGTH_SHORT).show();
					return false;
				}
			});

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Hides the spinner shown before start() once the source is ready.
					pb.setVisibility(View.GONE);
				}
			});

			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// Completion shows the end panel, and the replay branch of onClick hides it
					// again.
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

			tv_replay.setOnClickListener(this);
			back.setOnClickListener(this);
			back_finish.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back || v.getId() == R.id.back_finish || v.getId() == R.id.tv_isexit) {
			finish();
		}
		if (v.getId() == R.id.tv_replay) {
			end_view.setVisibility(View.INVISIBLE);
			// The suffix is computed again from the same url, so the branch matches the one
			// onCreate took.
			String string = AbFileUtil.getSuffixFromNetUrl(url);
			if (string.contains("swf")) {
				tv_isexit.setVisibility(View.VISIBLE);
			} else {
				tv_isexit.setVisibility(View.GONE);
				videoView.requestFocus();
				pb.setVisibility(View.VISIBLE);

				// Setting the URI again before start() reloads the source, so replay begins from
				// the start instead of staying at the end.
				videoView.setVideoURI(Uri.parse(url));
				videoView.start();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 当出现后台打开时记住播放位置
		if (videoView.isPlaying()) {
			// Only a video that is playing saves its position; a paused or finished one leaves the
			// key absent, so onCreate restarts at 0.
			outState.putInt("videoPosition", videoView.getCurrentPosition());
		}
	}
}
