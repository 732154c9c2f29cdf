/*
 * Records one voice clip and returns it to the caller as an activity result. The record button
 * starts with recording disabled and a maximum record time of 17. It is enabled, with a finish
 * listener attached, only once PermissionHelper reports that the audio and storage permissions
 * were granted. When recording ends, the length and file path go into a Record in the result
 * intent, and the activity closes with RESULT_OK. Permission results are passed on to the helper,
 * and media playback is released whenever the screen pauses.
 */
package com.fenvofen.audiorecoder.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.fenvofen.audiorecoder.DB.Record;
import com.fenvofen.audiorecoder.R;
import com.fenvofen.audiorecoder.manager.AudioRecordButton;
import com.fenvofen.audiorecoder.manager.MediaManager;
import com.fenvofen.audiorecoder.utils.PermissionHelper;

public class OnlyRecordActivity extends AppCompatActivity {


    /**
     * Key the caller reads from the result data to get the recorded clip.
     */
    public static final String RECOEDAUDIO = "record_audio";
    private AudioRecordButton mEmTvBtn;
    PermissionHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlyrecord);
        initView();
        initListener();
    }

    private void initView() {
        mEmTvBtn = (AudioRecordButton) findViewById(R.id.em_tv_btn);

        // 设置最大录音时间
        mEmTvBtn.setMaxRecordTime(17);
        mEmTvBtn.setHasRecordPromission(false);//设置未开启权限状态
    }

    private void initListener() {

        mHelper = new PermissionHelper(this);
        mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                mEmTvBtn.setHasRecordPromission(true);
                // The finish listener is attached only after the grant, so a screen whose
                // permissions were denied never returns a result.
                mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
                    @Override
                    public void onFinished(float seconds, String filePath) {
                        // 将录音信息返回给调用方
                        Record recordModel = new Record();
                        // Lengths under one second, such as 0.4 truncated to 0, are stored as 1,
                        // so a clip is never reported as zero seconds.
                        recordModel.setSecond((int) seconds <= 0 ? 1 : (int) seconds);
                        recordModel.setPath(filePath);
                        recordModel.setPlayed(false);

                        Intent intent = new Intent();
                        intent.putExtra(RECOEDAUDIO, recordModel);
                        // The Record travels in the intent under RECOEDAUDIO.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                mEmTvBtn.setHasRecordPromission(false);
                Toast.makeText(OnlyRecordActivity.this, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
   }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's grant results on to the helper that made the request.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // Playback resources are released before the superclass pause, each time the screen leaves
        // the foreground.
        MediaManager.release();
        super.onPause();
    }
}
