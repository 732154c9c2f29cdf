/*
 * Displays a scanned QR result by reading the "result" string extra from the launching intent and
 * putting it into the tv_qr_content text view under a fixed title.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

public class QrContentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_qr_content);
		WindowsUtil.initDisplayDefaultTitle(this, "二维码扫描结果");

		String result = getIntent().getStringExtra("result");
		TextView tv_qr = (TextView) findViewById(R.id.tv_qr_content);
		tv_qr.setText(result);

	}
}
