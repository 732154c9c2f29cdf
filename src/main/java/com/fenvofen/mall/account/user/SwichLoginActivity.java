/*
 * Shows two buttons after login: btnUserSetting opens UserInfoLoginActivity, and btnMain calls
 * goToHostPager, which only writes the shared "login" flag to the debug log. initView must run
 * before initCtrl, since the listeners are set on the buttons it finds.
 */
package com.fenvofen.mall.account.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;

public class SwichLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SwichLoginActivity.class.getSimpleName();
    private Button btnMain;
    private Button btnUserSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_login);

        initView();
        initCtrl();
    }

    private void initCtrl() {
        btnMain.setOnClickListener(this);
        btnUserSetting.setOnClickListener(this);
    }

    private void initView() {
        btnMain = (Button) findViewById(R.id.btnMain);
        btnUserSetting = (Button) findViewById(R.id.btnUserSetting);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMain:
                goToHostPager();
                break;
            case R.id.btnUserSetting:
                // openActivity comes from BaseActivity and receives only the target class, with no
                // extras.
                openActivity(UserInfoLoginActivity.class);
                break;
            default:
                break;
        }
    }

    private void goToHostPager() {
        // With DEBUG off this method has no effect.
        if (Constant.DEBUG)
            Log.d(TAG, FLApplication.dbsp.getBoolean("login") + "");

    }
}
