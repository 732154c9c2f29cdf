/*
 * Action-sheet style confirmation for leaving a group, whose wording depends on the isLonely,
 * isBindCommunity and isDestory extras. Confirming returns RESULT_OK to the caller; cancelling, or
 * a touch that no view consumes, closes without a result.
 */
package com.fenvofen.jxm_content.group;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.EaseBaseActivity;

public class ExitGroupDialog extends EaseBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxm_content_em_logout_actionsheet);
		TextView textView = (TextView) findViewById(R.id.tv_text);
		Button exitBtn = (Button) findViewById(R.id.btn_exit);
		boolean isLonely = getIntent().getBooleanExtra("isLonely", false);
		boolean isBindCommunity = getIntent().getBooleanExtra("isBindCommunity", false);
		boolean isDestory = getIntent().getBooleanExtra("isDestory", false);
		// The first match wins: a last member of a bound community and a non-last member with
		// isDestory both get the destroy-community text; a last member otherwise gets
		// destroy-group.
		if(isLonely && isBindCommunity){
			textView.setText(R.string.jxm_content_exit_will_destory_community);
			exitBtn.setText(R.string.jxm_content_destroy_community);
		}else if(isLonely) {//是否是最后一个群成员 是则删除群
			//最后一个成员 选择退出群
			textView.setText(R.string.jxm_content_exit_will_destory_group);
			exitBtn.setText(R.string.jxm_content_destroy_group);
		} else if(!isLonely && isBindCommunity && isDestory){
			textView.setText(R.string.jxm_content_exit_will_destory_community);
			exitBtn.setText(R.string.jxm_content_destroy_community);
		}else {
			textView.setText(R.string.jxm_content_exit_group_hint);
			String deleteToast = getIntent().getStringExtra("deleteToast");
			// A deleteToast extra replaces the default hint text only in this fallback case.
			if(deleteToast != null) textView.setText(deleteToast);

			exitBtn.setText(R.string.jxm_content_exit_group);
		}
	}

	
	public void logout(View view) {
		setResult(RESULT_OK);
		finish();
	}
	
	
	public void cancel(View view){
		finish();
	}
	
	/**
	 * Any touch that reaches the activity closes it, just as cancel does.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
