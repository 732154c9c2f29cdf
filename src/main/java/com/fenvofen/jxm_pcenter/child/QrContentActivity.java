/*
 * Shows a scanned result as text. onCreate sets the layout and toolbar and puts the activity's
 * title in the toolbar's centre label. It then copies the "result_string" extra into the content
 * view when the launching intent has extras.
 */
package com.fenvofen.jxm_pcenter.child;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

public class QrContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_qr_content);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the key is missing, getString returns null.
            String result = bundle.getString("result_string");
            TextView tv_qr = (TextView) findViewById(R.id.tv_qr_content);
            tv_qr.setText(result);
        }
    }
}
