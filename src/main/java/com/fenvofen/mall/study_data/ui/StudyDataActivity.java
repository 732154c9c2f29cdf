/*
 * Home screen for reference data. It sets the toolbar title, wires the search and add icons, and
 * places a StudyDataFragment in the fragment container. When the options menu is created, it
 * requests the user's communities. A non-empty result reveals the add icon and sets the shared
 * Constant.canTransmit flag, and an empty result clears the flag. Student builds hide the
 * attention text.
 */
package com.fenvofen.mall.study_data.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.bean.Group;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.study_data.Constant;
import com.fenvofen.mall.study_data.R;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class StudyDataActivity extends BaseActivity implements View.OnClickListener {
    private ImageView search;
    /**
     * Starts false and is not changed in this class, so the community request runs each time the
     * menu is created.
     */
    private boolean isSearch = false;
    private ImageView mIv_add;
    private TextView attention;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_activity_studydatalist);
        // The second argument is false in student builds.
        initToolbar(R.id.toolbar, !Constant.AppForStudent);
        ((TextView) getToolbar().findViewById(R.id.center_title)).setText("参考资料");
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        mIv_add = (ImageView) findViewById(R.id.iv_add);
        mIv_add.setOnClickListener(this);
        attention = (TextView) findViewById(R.id.attention);
        if (Constant.AppForStudent){
            attention.setVisibility(View.GONE);
        }
        // replace swaps out any fragment already in the container, so each onCreate ends with a
        // single new StudyDataFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, new StudyDataFragment())
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent instead of the one that created the
        // activity.
        setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {//此时控制创建发布的显示
        if (!isSearch) {
            HttpManager.get("community/myThreeRoleCommunitys.do")
                    .execute(new CustomCallBack<List<Group>>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(List<Group> groups) {
                            if (groups != null && groups.size() > 0) {
                                mIv_add.setVisibility(View.VISIBLE);
                                Constant.canTransmit = true;
                            } else {
                                // An empty list clears the flag but does not hide the add icon.
                                Constant.canTransmit = false;
                            }
                        }
                    });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == R.id.create) {
            startActivity(CreateActivity.class);
            // The create item starts CreateActivity, the same screen as the add icon, and returns
            // false. Other items go to the superclass.
            ret = false;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            startActivity(SearchActivity.class);
        } else if (v.getId() == R.id.iv_add) {
            startActivity(CreateActivity.class);
        }
    }
}
