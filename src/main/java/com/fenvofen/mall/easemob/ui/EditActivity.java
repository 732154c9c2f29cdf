/*
 * Edits a chat group's name, or a special name within that group, and hands the new text back to
 * the caller. onCreate fills the field from intent extras. save checks the text, shows a progress
 * dialog and sends the change to the server through a Retrofit service, choosing the call by the
 * type extra. A reply whose code is "200" returns the text as the data extra with RESULT_OK and
 * finishes; any other outcome clears the dialog and shows a toast.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.StringUtils;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditActivity extends BaseActivity {

	private EditText editText;
    private String mGroupId;
    /**
     * 0, the default when the extra is missing, edits the group name; CHANGE_SPECIAL_NAME edits
     * the special name.
     */
    private int mType;
	// type value for changing the special name
	public static final int CHANGE_SPECIAL_NAME = 1;
	private ProgressLayout mProgressLayout;
	private EbusinessService mService;
	private String mSpecialName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_edit);

		editText = (EditText) findViewById(R.id.edit_text);
		mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
		
		mType = getIntent().getIntExtra("type", 0);
		mGroupId = getIntent().getStringExtra("groupId");
		
		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");
		String specialName = getIntent().getStringExtra("specialName");

		
		if(title != null){
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}
	
		if(data != null){
			editText.setText(data);
		}
		// When both extras are present, the special name replaces data because it is set last.
		if(specialName != null) {
			editText.setText(specialName);
		}

		// Puts the cursor after the prefilled text.
		editText.setSelection(editText.length());
	}
	
	/**
	 * Click handler from the layout. The checks run in order: empty text, the StringUtils length
	 * limit of 30, then all-digit text; the first one that fails shows a toast and stops before
	 * any network call.
	 */
	public void save(View view){

		mService = DataResource.createService(EbusinessService.class);
		final String changedName = editText.getText().toString();

		//check group name & length
		if (TextUtils.isEmpty(changedName)) {
			Toast.makeText(EditActivity.this, "社群名称不能为空,请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.calculateLength(changedName) > 30) {
			showToast("社群名称长度为15汉字或30英文,请重新输入");
			return;
		}

		if (StringUtils.checkIfAllNumber(changedName)) {
			showToast("社群名称不支持纯数字,请重新输入");
			return;
		}

		showProgressDialog("请稍候...");

		// Both branches send mGroupId with the new text and differ only in endpoint and messages.
		if (mType == 0) {

			Call<HttpStateModels> groupNameChangeCall = mService.changeGroupName(mGroupId, changedName);
			groupNameChangeCall.enqueue(new Callback<HttpStateModels>() {
				@Override
				public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {

					if (response.isSuccessful()) {
						HttpStateModels body = response.body();
						// The server's own code field decides success, so an HTTP success with
						// another code counts as a failure.
						if (body.code.equals("200")) {
							EditActivity.this.setResult(RESULT_OK,new Intent().putExtra("data", changedName));
							EditActivity.this.finish();
						} else {
							removeProgressDialog();
							Toast.makeText(EditActivity.this, "更改群名失败,请稍候重试...", Toast.LENGTH_SHORT).show();
						}
					} else {
						removeProgressDialog();
						Toast.makeText(EditActivity.this, "更改群名失败,请稍候重试...", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<HttpStateModels> call, Throwable t) {

					removeProgressDialog();
					Toast.makeText(EditActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
				}
			});


		} else if (mType == CHANGE_SPECIAL_NAME) {
			Logger.d("calculateLength(changedName): " + calculateLength(changedName));
			// A tighter limit from calculateLength below runs after the dialog is shown, so this
			// branch must remove the dialog itself. For example, five Chinese characters count 10
			// and pass, while eleven count 22 and fail.
			if (calculateLength(changedName) > 20) {
				Toast.makeText(EditActivity.this, "昵称只支持10个汉字或20个英文的长度...", Toast.LENGTH_SHORT).show();
				removeProgressDialog();
				return;
			}

			Call<HttpStateModels> specialNameCall = mService.changeSpecialName(mGroupId, changedName);
			specialNameCall.enqueue(new Callback<HttpStateModels>() {
				@Override
				public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {

					if (response.isSuccessful()) {
						HttpStateModels body = response.body();
						if (body.code.equals("200")) {
							EditActivity.this.setResult(RESULT_OK,new Intent().putExtra("data", changedName));
							EditActivity.this.finish();
						} else {
							removeProgressDialog();
							Toast.makeText(EditActivity.this, "更改昵称失败,请稍候重试...", Toast.LENGTH_SHORT).show();
						}
					} else {
						removeProgressDialog();
						Toast.makeText(EditActivity.this, "更改昵称失败,请稍候重试...", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<HttpStateModels> call, Throwable t) {

					removeProgressDialog();
					Toast.makeText(EditActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * Counts each ASCII char as 1 and every other char as 2, so "ab中" gives 1 + 1 + 2 = 4; null or
	 * empty text gives 0.
	 */
	private int calculateLength(String changedName) {
		int result = 0;

		if (TextUtils.isEmpty(changedName)) {
			return 0;
		}

		char[] chars = changedName.toCharArray();

		for (char aChar : chars) {
			result += 1;
			if (!EditActivity.isLetter(aChar)) {
				result += 1;
			}
		}

		return result;
	}

	/**
	 * True only for chars below 0x80, because integer division by 0x80 gives zero only there; 'a'
	 * (0x61) gives 0, while '中' gives a nonzero quotient.
	 */
	public static boolean isLetter(char c) {
		int k = 0x80;
		return c / k == 0 ? true : false;
	}
	
	/**
	 * Click handler that closes the screen without setting a result.
	 */
	public void back(View view){
		finish();
	}

}
