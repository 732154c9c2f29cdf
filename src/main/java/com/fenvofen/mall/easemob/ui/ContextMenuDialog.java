/*
 * Context-menu activity that chooses its layout from intent extras and reports the user's pick to
 * the caller as a result code. With qr_judge true it shows one of two QR layouts depending on
 * Constant.IS_QR. Otherwise it reads the message, the direction flag and msgTime, chooses a layout
 * by message type, and reveals the recall item for messages the user sent. Each action handler
 * sets its RESULT_CODE_* and finishes; a touch that no view consumes closes the menu with no
 * result set.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.hyphenate.chat.EMMessage;
import com.orhanobut.logger.Logger;

public class ContextMenuDialog extends EaseBaseActivity {

    /**
     * Send time from the "msgTime" extra in epoch milliseconds, read only in recall; when the
     * extra is absent it is 0, so the interval is huge and recall is always refused.
     */
    private long mMsgTime;
    /**
     * Values 1 to 6 do not clash with RESULT_OK (-1) or RESULT_CANCELED (0), so the caller can
     * tell an action from a dismissal.
     */
    public final static int RESULT_CODE_COPY = 1;
    public final static int RESULT_CODE_DELETE = 2;
    public final static int RESULT_CODE_FORWARD = 3;
    public final static int RESULT_CODE_SAVE = 4;//保存
    public final static int RESULT_CODE_ANALYZE = 5;//qr分析
    public final static int RESULT_CODE_RECALL = 6;//撤回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean qr_judge = getIntent().getBooleanExtra("qr_judge", false);
        if (qr_judge) {
            if (Constant.IS_QR) {
                setContentView(R.layout.dialog_context_menu_for_qr);
            } else {
                setContentView(R.layout.dialog_context_menu_for_no_qr);
            }
        } else {
            // On this path the "message" extra is required; without it message is null and
            // getType() throws.
            EMMessage message = getIntent().getParcelableExtra("message");
            boolean isSend = getIntent().getBooleanExtra("direct", false);//判断该消息是否是本人发送的
            mMsgTime = getIntent().getLongExtra("msgTime", 0);
            // Comparing ordinals here picks the same branch as comparing the enum constants
            // directly.
            int messageType = message.getType().ordinal();
            if (messageType == EMMessage.Type.TXT.ordinal()) {
                // A big-expression text uses the image layout and never gets the recall item.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    setContentView(R.layout.dialog_context_menu_for_image);
                } else {
                    setContentView(R.layout.dialog_context_menu_for_message);
                    if (isSend) {
                        findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);
                    }
                }
            } else if (messageType == EMMessage.Type.IMAGE.ordinal()) {
                setContentView(R.layout.dialog_context_menu_for_image);
                if (isSend) {
                    findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);
                }
            } else if (messageType == EMMessage.Type.VOICE.ordinal()) {
                setContentView(R.layout.dialog_context_menu_for_voice);
                if (isSend) {
                    findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);
                }
            } else if (messageType == EMMessage.Type.VIDEO.ordinal()) {
                setContentView(R.layout.dialog_context_menu_for_video);
                if (isSend) {
                    findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);
                }
            } else if (messageType == EMMessage.Type.FILE.ordinal()) {
                // FILE messages reuse the voice layout; any other type, such as LOCATION, sets no
                // content view at all.
                setContentView(R.layout.dialog_context_menu_for_voice);
                if (isSend) {
                    findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void copy(View view) {
        setResult(RESULT_CODE_COPY);
        finish();
    }

    public void delete(View view) {
        setResult(RESULT_CODE_DELETE);
        finish();
    }

    public void forward(View view) {
        setResult(RESULT_CODE_FORWARD);
        finish();
    }

    public void save(View view){
        setResult(RESULT_CODE_SAVE);
        finish();
    }

    public void analyze(View view){
        setResult(RESULT_CODE_ANALYZE);
        finish();
    }

    public void recall(View view){
        // Worked example: msgTime 1000 and sysTime 121000 give 120000, which is not greater than
        // 120000, so recall goes ahead; at 121001 it is refused.
        long mSysTime = System.currentTimeMillis();
        Logger.d("msgTime: " + mMsgTime + "\nsysTime: " + mSysTime);
        // Elapsed milliseconds. Anything over two minutes (120000 ms) and recall is refused.
        long interval = mSysTime - mMsgTime;
        if (interval > 2 * 60000) {
            Toast.makeText(this, "无法撤回超过两分钟的消息", Toast.LENGTH_SHORT).show();
            // A refused recall finishes without setResult, so the caller sees RESULT_CANCELED.
            finish();
            return;
        }
        setResult(RESULT_CODE_RECALL);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        // Returning true marks the touch as consumed after closing.
        return true;
    }

}
