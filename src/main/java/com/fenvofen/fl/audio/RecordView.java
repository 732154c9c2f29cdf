/*
 * Press-and-hold voice recorder widget: it inflates a layout with a minutes/seconds clock, a
 * record button and a hint, and the button's touch events drive an MP3 recorder. A press starts
 * recording and a one-second tick chain on a main-looper handler that counts seconds and redraws
 * the clock. Sliding above the button switches the hint to a cancel prompt. On release the
 * recording is sent if the finger is on or below the button and discarded if it is above, while a
 * cancelled gesture discards it. The touch listener and the tick handler share isPaused and
 * timeUsedInsec, and both run on the UI thread, so recording stops at a ten-minute cap whichever
 * of them gets there first.
 */
package com.fenvofen.fl.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.utils.CommonUtils;
import com.uraroji.garage.android.mp3recvoice.RecMicToMp3;

public class RecordView extends LinearLayout{
    /**
     * Created once in initView and reused for every press; a listener passed to setLisenter is
     * forwarded to it.
     */
    RecMicToMp3 voiceRecorder;

    @BindView(R.id.min)
    public TextView minText;
    @BindView(R.id.sec)
    public TextView secText;
    @BindView(R.id.bt_record)
    public Button bt_record;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    private PowerManager.WakeLock wakeLock;
    /**
     * Rebuilt as "mm:ss" on each tick by addTimeUsed; for example, 75 seconds gives "01:15".
     */
    private String timeUsed;
    /**
     * Seconds counted by the tick handler since the press; it is reset to 0 on release or cancel,
     * and 600 reaches the cap.
     */
    private int timeUsedInsec;
    /**
     * Set true whenever the clock stops (release, cancel or the cap). Ticks advance only while it
     * is false, and release and cancel read it to tell whether the handler has already stopped the
     * recorder.
     */
    boolean isPaused;//时钟是不是暂停

    public RecordView(Context context) {
        super(context);
        initView();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by every constructor. Inflating with this as root attaches the layout's children to
     * this LinearLayout, and binding must come before initListenter because that method reads
     * bt_record.
     */
    public void initView(){
        voiceRecorder = new RecMicToMp3();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.record_view,this);
        ButterKnife.bind(this,view);
        // Keeps the screen from sleeping while recording; it is acquired on press and released on
        // release or cancel, on a start failure, or when the cap is reached.
        wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "telvotia");
        initListenter();
    }

    public void initListenter(){
        bt_record.setOnTouchListener(new PressToSpeakListen());
    }
    class PressToSpeakListen implements OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!CommonUtils.isExitsSdcard()) {// 没有SD卡
                        Toast.makeText(v.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        // Stops any voice playback still running before the microphone is opened.
                        if (WorkVoicePlayClickListener.isPlaying)//如果之前有播放点，就停掉
                            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        voiceRecorder.start();
                        // Drops a tick still queued from an earlier press so that only one chain
                        // runs; startTime then queues the first tick one second later.
                        uiHandle.removeMessages(1);
                        startTime();
                        // Cleared only after start succeeds, so the first tick counts; if start
                        // throws, the clock is never started.
                        isPaused = false;
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        return false;
                    }
                case MotionEvent.ACTION_MOVE: {
                    // Y is relative to the button, so a negative value means the finger is above
                    // its top edge; the hint toggles between "release to cancel" in black and
                    // "slide up to cancel" in gray.
                    if (event.getY() < 0) {
                        tv_hint.setTextColor(v.getContext().getResources().getColor(R.color.black));
                        tv_hint.setText("松开取消发送");
                    } else {
                        tv_hint.setTextColor(v.getContext().getResources().getColor(R.color.gray));
                        tv_hint.setText("向上滑动，取消发送");
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // At the cap the tick handler normally stops the recorder and releases the
                    // wake lock; if its tick has not run yet they are stopped here, then the
                    // clock is reset.
                    if(isBeyondTime()){//录制过程中已经超过最长时长，如尚未停止则停止录制，并重置时钟
                        if (!isPaused) {
                            if (wakeLock.isHeld())
                                wakeLock.release();
                            voiceRecorder.stop();
                        }
                        isPaused = true;
                        timeUsedInsec = 0;
                        initClockUI(v);
                        return false;
                    }else {
                        // On a normal release the clock is stopped and reset first, then the same
                        // above-the-button test used on MOVE decides whether the audio is
                        // discarded or sent.
                        isPaused = true;
                        timeUsedInsec = 0;
                        initClockUI(v);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (event.getY() < 0) {
                            // discard the recorded audio.
                            voiceRecorder.discardRecording();
                            Toast.makeText(v.getContext(),"取消发送录音！",Toast.LENGTH_SHORT).show();
                        } else {
                            // stop recording and send voice file
                            try {
                                // Any failure while finishing the recording is only printed; the
                                // clock and wake lock are already reset by this point.
                                voiceRecorder.stopRecoding();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    // If the clock has already stopped, for example at the cap where the handler
                    // stopped the recorder, nothing is discarded.
                    if (!isPaused)
                        voiceRecorder.discardRecording();
                    isPaused = true;
                    timeUsedInsec = 0;
                    initClockUI(v);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    return true;
                default:
                    return false;
            }
        }

    }

    /**
     * Only the first tick is queued here; each later tick is queued by the handler itself.
     */
    private void startTime() {
        uiHandle.sendEmptyMessageDelayed(1,1000);
    }

    /**
     * Bound to the main looper so that the clock updates and the stop at the cap run on the UI
     * thread, sharing isPaused and timeUsedInsec with the touch listener without locking.
     */
    Handler uiHandle = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    // The cap is checked before incrementing. The tick that takes the count from
                    // 599 to 600 shows 10:00 and queues another tick, and that next tick sees 600,
                    // stops the recorder, releases the lock and queues nothing.
                    if(isBeyondTime()){
                        isPaused = true;
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        voiceRecorder.stop();
                    }else {
                        if (!isPaused) {
                            addTimeUsed();
                            updateClockUI();
                            // Ticks reschedule only while recording; the chain ends once paused,
                            // at the cap, or when the next press removes message 1.
                            sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
            }
        }
    };
    private void updateClockUI() {
        minText.setText(getMin() + ":");
        secText.setText(getSec());
    }

    /**
     * Posting defers the reset to the view's message queue, so it runs after the current touch
     * event finishes.
     */
    public void initClockUI(final View v) {
        v.post(new Runnable() {
            @Override
            public void run() {
                RecordView.this.minText.setText("00:");
                RecordView.this.secText.setText("00");
            }
        });
    }

    public void  addTimeUsed(){
        timeUsedInsec++;
        timeUsed = getMin() + ":" + getSec();
    };
    /**
     * Whole minutes, zero-padded to two digits: 75 seconds gives "01", and 600 gives "10".
     */
    public CharSequence getMin(){
        int min = timeUsedInsec / 60;
        return min < 10 ? "0" + min : String.valueOf(min);
    }
    /**
     * Seconds within the minute, zero-padded: 75 gives "15", and 5 gives "05".
     */
    public CharSequence getSec(){
        int sec = timeUsedInsec % 60;
        return sec < 10 ? "0" + sec : String.valueOf(sec);
    }
    /**
     * True from 600 counted seconds on: 599 gives 9 minutes and false, while 600 gives 10 minutes
     * and true.
     */
    public boolean isBeyondTime(){//是不是超出了最长时间

        int min = timeUsedInsec / 60;
        int sec = timeUsedInsec % 60;
        return min>=10&&sec>=0;
    }
    //*********************************************************** 对外的方法 ****************************
    public void setLisenter(RecMicToMp3.OnRecordLisenter lisenter){
        voiceRecorder.setLisenter(lisenter);
    }

    /**
     * Discards through the recorder directly and leaves the clock, the wake lock and isPaused
     * unchanged.
     */
    public void discardRecording(){
        voiceRecorder.discardRecording();
    }
}
