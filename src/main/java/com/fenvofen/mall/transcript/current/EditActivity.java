/*
 * Lets the user rename the current exam. It prefills an edit box from the "examName" extra of the
 * starting intent. On save it returns the trimmed name in that same intent with RESULT_OK. Saving
 * rejects empty names and names over 16 characters with a toast. Cancelling finishes at once when
 * the box is empty; otherwise it shows a non-cancelable confirmation dialog whose confirm button
 * finishes without setting a result.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.transcript.R;

/**
 * 当前成绩重命名
 */

public class EditActivity extends BaseActivity {

	private EditText ed_examName; //考试名称
	private WindowManager wm;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transcript_activity_edit);
		findView();
		initView();
	}

	private void findView() {
		ed_examName = (EditText)findViewById(R.id.ed_examName);
	}

	private void initView() {
		// A null or empty extra leaves the edit box untouched.
		String content = getIntent().getStringExtra("examName");
		if(content!=null &&!content.equals("")){
			ed_examName.setText(content);
		}
		findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reusing the starting intent sends back any other extras the caller put in,
				// alongside the replaced "examName".
				Intent intent = getIntent();
 			String	content =ed_examName.getText().toString().trim();
				if(content!=null&&!content.equals("")){
					// Length is counted after trimming. A 17-character name is refused and the
					// activity stays open.
					if(content.length()>16) {

						showToast("名称不能超过16个字");

					}else{
					intent.putExtra("examName",content);
					EditActivity.this.setResult(RESULT_OK,intent);
					EditActivity.this.finish();
					}
				}else{

					showToast("请输入名称");

				}

			}
		});

		findViewById(R.id.tv_cancal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 				// Neither path sets a result, so the caller gets a cancelled result and keeps its
 				// old name.
 				String content = ed_examName.getText().toString().trim();
 				if(content!=null&&!content.equals("")){
					 haveClassDialog();
				}else{
					finish();
				}
			}
		});
	}
	//放弃编辑的确认对话框
	private void haveClassDialog() {
		wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		final AlertDialog mBuilder = new AlertDialog.Builder(this).create();
		// Back and outside taps cannot close the dialog; only its two buttons dismiss it.
		mBuilder.setCancelable(false);
		// show() comes first so that the custom layout set on the window below replaces the
		// content the dialog installs while it is being created.
		mBuilder.show();
		Window win = mBuilder.getWindow();
		win.setContentView(R.layout.transcript_item_haveclass_dialog);
		TextView go = (TextView) win.findViewById(R.id.dialog_go);
       go.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transcript_sign_other));
		win.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuilder.dismiss();
			}
		});

		win.findViewById(R.id.dialog_go).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mBuilder.dismiss();
				EditActivity.this.finish();

			}
		});
		WindowManager.LayoutParams lp = win.getAttributes();
		// Both sizes are derived from the display width. On a 1080-pixel-wide screen the dialog is
		// 810 by 594 pixels.
		int width = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.75);
		int heigh = (int) Math.round(wm.getDefaultDisplay().getWidth()*0.55);
		lp.width = width;
		lp.height=heigh;
		win.setAttributes(lp);
	}


}
