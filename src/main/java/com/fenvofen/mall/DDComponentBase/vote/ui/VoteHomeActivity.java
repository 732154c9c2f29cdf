/*
 * Serves as the vote home screen. It sets up the toolbar and, when the launching intent asks for
 * it, runs an update check. The create menu is added only after the server confirms manage
 * permission, and choosing it opens CreateActivity.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.constant.BundleConfig;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.vote.common.Config;
import com.fenvofen.mall.vote.ui.CreateActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.updateversion.UpdateChecker;
import com.zhouyou.http.exception.ApiException;

public class VoteHomeActivity extends BaseActivity {

    private static final String TAG = VoteHomeActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_main);
        // Passes the negation of Config.AppForStudent as the toolbar flag, so the student setting
        // and the non-student setting get different toolbar setups.
        initToolbar(R.id.toolbar, !Config.AppForStudent);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());

        Bundle bundle = getIntent().getExtras();
        // The update check runs only when the extras hold true under BundleConfig.OpenUpdate. A
        // missing key reads as false.
        if (bundle!=null&&bundle.getBoolean(BundleConfig.OpenUpdate)) {
            UpdateChecker.checkForDialog(this,"tag_app_vote");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // the create menu is only shown to users with manage permission
        if(!Config.AppForStudent) {
            // The permission request is skipped entirely when Config.AppForStudent is set, and
            // errors are ignored, so in both cases no items are inflated.
            HttpManager.get("community/judgeManagePermissionOfUser.do")
                    .execute(new CustomCallBack<Boolean>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(Boolean teacher) {
                            // The menu is inflated inside the callback, after this method has
                            // already returned true.
                            if (teacher) {
                                getMenuInflater().inflate(R.menu.vote_menu_main, menu);
                            }
                        }
                    });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == R.id.create) {
            // Tapping create consumes the event by returning false. Every other item goes to the
            // superclass.
            flag = false;
            startActivity(CreateActivity.class);
        }
        if (flag) {
            return super.onOptionsItemSelected(item);
        } else {
            return false;
        }

    }


}
