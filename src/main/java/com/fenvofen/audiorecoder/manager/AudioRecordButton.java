package com.fenvofen.audiorecoder.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.fenvofen.audiorecoder.utils.Constant;

import java.io.File;

/**
 * 按住录音、松开结束的按钮：录到 Constant.FilePath.RECORD_PATH 下的 amr 文件，手指上移超出按钮后松开则取消，
 * 到达最长时长自动结束；结束时回调 AudioFinishRecorderListener.onFinished(秒数, 文件路径)。
 */
public class AudioRecordButton extends Button {
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";
    private static final int CANCEL_DISTANCE = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasRecordPromission;
    private int maxRecordTime = 60;
    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean wantCancel;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            finishRecord(false);
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasRecordPromission) {
                    Toast.makeText(getContext(), "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
                    return true;
                }
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    wantCancel = event.getY() < -CANCEL_DISTANCE;
                    setText(wantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder != null) {
                    finishRecord(wantCancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return true;
    }

    private void startRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), Constant.FilePath.RECORD_PATH);
        dir.mkdirs();
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        wantCancel = false;
        setText(TEXT_RECORDING);
        handler.postDelayed(timeUp, maxRecordTime * 1000L);
    }

    private void finishRecord(boolean cancel) {
        handler.removeCallbacks(timeUp);
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            cancel = true;
        }
        releaseRecorder();
        setText(TEXT_NORMAL);
        if (cancel) {
            new File(mFilePath).delete();
        } else if (mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
