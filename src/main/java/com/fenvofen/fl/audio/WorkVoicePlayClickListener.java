/*
 * Plays a voice clip when its icon is clicked and animates the icon while the clip plays. A click
 * while any clip is playing stops that clip instead of starting another. Otherwise the path comes
 * from the clicked view's tag. An existing local file is played through the main-looper handler.
 * If there is no local file, it plays an earlier download from external storage if one exists, or
 * posts a request carrying the user cookie and plays the file that comes back. The static
 * isPlaying and currentPlayListener are shared by every instance, so the click on any row can
 * reach the player another row started.
 */
package com.fenvofen.fl.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.fenvofen.fl.Constant;
import com.fenvofen.mediaopration.R;
import com.fenvofen.utils.SPManager;

import java.io.File;

/**
 * 语音播放
 */
public class WorkVoicePlayClickListener implements View.OnClickListener {

	private static final String TAG =  WorkVoicePlayClickListener.class.getSimpleName();

	private static final int VOICE_PLAY = 100;
	
	private String filePath;

	/**
	 * Shared by all instances. It becomes true only once a player has finished preparing, and
	 * stopPlayVoice sets it back to false.
	 */
	public static boolean isPlaying = false;
	/**
	 * Set in onPrepared to the instance whose player started last, so onClick on any row can stop
	 * it.
	 */
	public static WorkVoicePlayClickListener currentPlayListener = null;
	ImageView voiceIconView;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
    Activity activity;
    
    private BaseAdapter adapter;

	public WorkVoicePlayClickListener(ImageView v, Activity activity) {
		this.voiceIconView = v;
		this.activity = activity;
		
	}

	public WorkVoicePlayClickListener(ImageView v, BaseAdapter adapter, Activity activity) {
		this.adapter = adapter;
		this.voiceIconView = v;
		this.activity = activity;
		
	}
	
	/**
	 * Stops the animation, puts back the static icon frame, stops and releases the player, and
	 * clears the shared playing flag.
	 */
	public void stopPlayVoice() {
		if(voiceAnimation != null){
			voiceAnimation.stop();
		}
		
		voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
		
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
	}

	/**
	 * Any earlier player is released before a new one is built. prepareAsync returns before the
	 * source is ready, so playback starts only in the prepared callback.
	 */
	public void playVoice(String filePath) {
		if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
		}
		AudioManager audioManager = (AudioManager)  activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
	    audioManager.setMode(AudioManager.MODE_NORMAL);
	    audioManager.setSpeakerphoneOn(true);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The flag is set on prepare, not on request, so a click that comes while a
					// clip is still loading takes the start branch again.
					isPlaying = true;
					currentPlayListener = WorkVoicePlayClickListener.this;
					if (mediaPlayer != null) {
						mp.start();
						showAnimation();
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The field is released and set to null before stopPlayVoice runs, so
					// stopPlayVoice skips its own stop and release and only resets the icon and
					// flag.
					if(mediaPlayer == null){
						Log.d(TAG, "mediaPlayer == null");
					}
					else{
						mediaPlayer.release();
						mediaPlayer = null;
						stopPlayVoice();
					}
				}
			});
		} catch (Exception e) {
			// A bad data source lands here: the new player is released and a load-failure toast is
			// shown.
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}
	
    private void showAnimation() {
			voiceIconView.setImageResource( R.drawable.anim_yuyin);
			// iv_voice
			voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
			voiceAnimation.start();
	}
    
	@Override
	public void onClick(View v) {
		// This only stops playback; the clicked row's clip is not started by the same click.
		if (isPlaying) {
			currentPlayListener.stopPlayVoice();
		} else {
			// The tag must be a String holding either a local file path or the id used as the
			// download URL.
			String path = (String)v.getTag();
			
			if(Constant.DEBUG){
				Log.d(TAG, "TAG"+path);
			}
			   
			if(new File(path).exists()){
				filePath = path;
				// The value 100 matches VOICE_PLAY, so the handler plays the filePath field that
				// was set on the line above.
				voiceHandler.sendEmptyMessage(100);
			}
			else{
				   downloadAttach(path, activity, AbHttpUtil.getInstance(activity));
			}
		}
		
	}
	
	
	
	/**
	 * Runs playVoice on the main thread, using whatever filePath holds when the message is
	 * handled.
	 */
	public Handler   voiceHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
			case VOICE_PLAY:
				playVoice(filePath);
				break;

			default:
				break;
			}
		}
	};
	
	
	
	
	/**
	 * 下载附件
	 */
	public void  downloadAttach(String id,final Activity hostActivity,AbHttpUtil httpUtil){

		Log.d(TAG, "刚刚进入方法 准备下载：url:"+id);

		AbRequestParams params = new AbRequestParams();
		SPManager spManager = SPManager.getInstance();
		String cookie = spManager.getUserCookie();
		if(cookie != null)
			params.putHeader("Cookie",cookie);

		// The cache file name is taken from the id with ".mp3" appended. It lives in the download
		// directory on external storage, so each id is downloaded only once.
		String fileNameFromUrl = AbFileUtil.getFileNameFromUrl(id + ".mp3");
		Log.d(TAG, "fileNameFromUrl："+fileNameFromUrl);
		
		final String url = id;
		//下载存放路径
		File file = new File(Environment.getExternalStorageDirectory()+AbFileUtil.getDownPathFileDir() ,
				fileNameFromUrl);

		//判断是否已经下载
		if(file.exists()){//判断文件是否存在
			filePath = file.getAbsolutePath();
			Log.d(TAG, "filePath："+filePath);
		
			
			//播放已下载的文件
			voiceHandler.sendEmptyMessage(100);
		}else{
			//not download
			Log.d(TAG, "文件没有下载过！！");
			//先下载 再播放
			httpUtil.post(url, params, new AbFileHttpResponseListener(){
				//开始
				@Override
				public void onStart() {
					super.onStart();
					Toast.makeText(hostActivity, "录音文件正在加载...", Toast.LENGTH_SHORT).show();
				}
				//成功
				@Override
				public void onSuccess(int statusCode, File file) {
					super.onSuccess(statusCode, file);
					Log.d(TAG, "file name:"+file.getAbsolutePath());
				
					
					// The callback plays the downloaded file directly, and the filePath field is
					// not updated.
					playVoice(file.getAbsolutePath());
			
				}
				//失败
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					super.onFailure(statusCode, content, error);
					Toast.makeText(hostActivity, "加载失败", Toast.LENGTH_SHORT).show();
				}
				//完成
				@Override
				public void onFinish() {
				}
			});

		}
		
	}
	
	
		
}
