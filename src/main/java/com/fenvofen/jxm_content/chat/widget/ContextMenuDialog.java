/*
 * Shows a context menu for one chat message as an activity and reports the chosen action back to
 * the caller through its result code. onCreate picks a layout from the launching intent. With the
 * qr_judge flag it reads msgId and picks one of two layouts by Constant.IS_QR. Without it, it
 * reads the message, its direction and its send time, picks a layout by message type, and reveals
 * the recall entry for sent messages. Each action handler sets one RESULT_CODE_* value and
 * finishes, and any touch event reaching the activity closes it with no result set.
 */
package com.fenvofen.jxm_content.chat.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.EaseBaseActivity;
import com.hyphenate.chat.EMMessage;
import com.orhanobut.logger.Logger;

public class ContextMenuDialog extends EaseBaseActivity {

	/**
	 * Result codes returned to the starting activity; each one is set by exactly one handler
	 * below.
	 */
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;
	public static final int RESULT_CODE_SAVE = 4;
	public static final int RESULT_CODE_ANALYZE = 5;
	public static final int RESULT_CODE_RECALL = 6;

	/**
	 * Assigned only in the qr_judge branch and sent back only by forward.
	 */
	private String mMsgId;
	/**
	 * Send time in epoch milliseconds, compared in recall; it stays 0 when the msgTime extra is
	 * absent or the qr_judge branch ran, and recall then refuses.
	 */
	private long mMsgTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean qr_judge = getIntent().getBooleanExtra("qr_judge", false);

		if (qr_judge) {
			mMsgId = getIntent().getStringExtra("msgId");
			if(Constant.IS_QR){
				setContentView(R.layout.jxm_content_dialog_context_menu_for_qr);
			}else{
				setContentView(R.layout.jxm_content_dialog_context_menu_for_no_qr);
			}

		} else {
			EMMessage message = getIntent().getParcelableExtra("message");
			boolean isSend = getIntent().getBooleanExtra("direct", false);
			mMsgTime = getIntent().getLongExtra("msgTime", 0);

			// Comparing ordinals gives the same result as comparing the enum constants; a type
			// other than these five sets no content view at all.
			int type = message.getType().ordinal();
			if (type == EMMessage.Type.TXT.ordinal()) {
				boolean isBigExpression = message.getBooleanAttribute("em_is_big_expression", false);
				if (isBigExpression) {
					setContentView(R.layout.jxm_content_dialog_context_menu_for_image);

				} else {
					setContentView(R.layout.jxm_content_dialog_context_menu_for_message);
					// Only sent messages get the recall entry made visible; received ones keep the
					// visibility the layout gives it.
					if (isSend) {
						findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);

					}
				}
			} else if (type == EMMessage.Type.IMAGE.ordinal()) {
				setContentView(R.layout.jxm_content_dialog_context_menu_for_image);
				if (isSend) {
					findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);

				}
			} else if (type == EMMessage.Type.VOICE.ordinal()) {
				setContentView(R.layout.jxm_content_dialog_context_menu_for_voice);
				if (isSend) {
					findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);

				}
			} else if (type == EMMessage.Type.VIDEO.ordinal()) {
				setContentView(R.layout.jxm_content_dialog_context_menu_for_video);
				if (isSend) {
					findViewById(R.id.tv_context_menu_recall).setVisibility(View.VISIBLE);

				}
			} else if (type == EMMessage.Type.FILE.ordinal()) {
				// File messages reuse the voice layout.
				setContentView(R.layout.jxm_content_dialog_context_menu_for_voice);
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
		// Forward is the only handler that attaches data, carrying back the msgId read in
		// onCreate.
		Intent data = new Intent().putExtra("msgId", mMsgId);
		setResult(RESULT_CODE_FORWARD, data);
		finish();
	}

	public void save(View view) {
		setResult(RESULT_CODE_SAVE);
		finish();
	}

	public void analyze(View view) {
		setResult(RESULT_CODE_ANALYZE);
		finish();
	}

	public void recall(View view) {
		long sysTime = System.currentTimeMillis();
		Logger.d("msgTime: " + mMsgTime + "\n" + "sysTime: " + sysTime);
		// Example: msgTime 900000 and sysTime 1000000 give a gap of 100000 ms, which is within
		// 120000, so RECALL is returned.
		long timeDifference = sysTime - mMsgTime;
		// The gap is compared in milliseconds, so any message older than two minutes is refused.
		if (timeDifference > 2 * 60 * 1000L) {
			// The refusal shows a toast and finishes without calling setResult, so the caller gets
			// the default canceled result instead of RESULT_CODE_RECALL.
			Toast.makeText(this, "无法撤回超过两分钟的消息", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setResult(RESULT_CODE_RECALL);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives closes it without a result.
		finish();
		return true;
	}
}
