/*
 * Records microphone audio into an AMR narrowband file under the voice directory from PathUtil and
 * reports each step through an optional OnRecordLisenter. startRecording creates and starts a
 * MediaRecorder and notes the start time. stopRecoding or discardRecording then stops and releases
 * the recorder; stopRecoding keeps the file and returns whole seconds recorded, while
 * discardRecording deletes the file. Only one recorder is held, in the recorder field, and both
 * ending calls do nothing while it is null.
 */
package com.fenvofen.mall.utils.view;

import android.media.MediaRecorder;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;

import com.fenvofen.mall.Constant;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 定制MediaRecorder
 *
 */
public class FLVoiceRecorder {
    /**
     * Non-null only between startRecording and the next stop or discard; the ending methods use it
     * to tell whether a recording is active.
     */
    MediaRecorder recorder;
    static final String PREFIX = "voice";
    static final String EXTENSION = ".amr";
    private static final String TAG = "FLVoiceRecorder";
    private boolean isRecording = false;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    private File file;
    private OnRecordLisenter lisenter;
    /** 录音开始时间 */
    private long startTime;
    private Handler handler;

    public FLVoiceRecorder(Handler handler) {
        this.handler=handler;
    }

    public FLVoiceRecorder() {
    }

    /**
     * 开启录音
     * @param FileName 文件的命名前缀
     * @return 文件的绝对路径
     */
    public String startRecording(String FileName) {
        // Cleared first so that the returned path comes from this run.
        file = null;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AMR-NB encodes 8 kHz mono audio, which matches the channel count and sampling rate
            // set next.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            // The name has to be built before the path, because getVoiceFilePath reads
            // voiceFileName.
            voiceFileName = getVoiceFileName(FileName);
            voiceFilePath=getVoiceFilePath();
            file = new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            isRecording = true;
            recorder.start();
            if (lisenter!=null){
                lisenter.onRecordStart("开始录音");
            }
        } catch (IOException e) {
            // Only IOException, which prepare throws here, is handled; the recorder is released
            // and nulled so the ending methods treat it as idle.
            recorder.release();
            recorder = null;
            if (lisenter!=null){
                lisenter.onRecordError("录音失败");
            }
        }
        // stopRecoding measures the duration from this time.
        startTime=new Date().getTime();
        return file!=null?file.getAbsolutePath():null;
    }

    /**
     * 销毁录音文件，不保存文件
     */
    public void discardRecording() {
        // Calling this when nothing is recording, or calling it a second time, does nothing.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // No audio was captured; the file is deleted below anyway.
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            if (lisenter!=null){
                lisenter.onRecordStop("放弃录音");
            }
            isRecording=false;
        }
    }

    /**
     * 停止录音
     * @return 录音的时长
     */
    public int stopRecoding() {
        int during=0;
        if (recorder != null) {
            isRecording=false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // No audio was captured; the output file is unusable.
                if (file != null) {
                    file.delete();
                }
                file = null;
            }
            recorder.release();
            recorder = null;
            // The elapsed milliseconds are cast to int and then divided, which truncates: 4500 ms
            // gives 4 seconds.
            during= (int)(new Date().getTime()-startTime)/1000;
            // file is null here only when stop failed, in which case the error callback fires; the
            // duration is returned either way.
            if (file != null) {
                if (lisenter!=null){
                    lisenter.onRecordCompleted(file);
                }
                return during;
            } else {
                if (lisenter!=null){
                    lisenter.onRecordError("录音失败");
                }
                return during;
            }
        }
        return during;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null)
            recorder.release();
    }

    /**
     * Returns the prefix, then the first 15 characters of the current local time's string form,
     * then the .amr extension.
     */
    public String getVoiceFileName(String prefix) {
        Time localTime = new Time();
        localTime.setToNow();
        return prefix + localTime.toString().substring(0, 15) + EXTENSION;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Relies on voiceFileName having been set first; before the first startRecording, the path
     * ends in "/null".
     */
    public String getVoiceFilePath() {
        if (Constant.DEBUG) Log.d(TAG, "getVoiceFilePath: "+PathUtil.getInstance().getVoicePath()+"/"+voiceFileName);
        return PathUtil.getInstance().getVoicePath()+"/"+voiceFileName ;
    }

    public void setLisenter(OnRecordLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * 录音状态回调
     */
    public interface OnRecordLisenter{
        /**
         * onRecordStart fires after start succeeds, onRecordError when prepare or stop fails,
         * onRecordCompleted with the kept file, and onRecordStop after a discard.
         */
        void onRecordStart(String msg);
        void onRecordError(String msg);
        void onRecordCompleted(File msg);
        void onRecordStop(String msg);
    }
}
