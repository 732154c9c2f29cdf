/*
 * Opening screen of the activity sign-up module: it sets up the toolbar titled 活动报名. While the
 * options menu is being built, it asks the server about the user's permission and shows a toast
 * unless the answer is 5. Choosing the create item opens CreateActivity.
 */
package com.fenvofen.activity_join;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvofen.activity_join.common.Constant;
import com.fenvofen.activity_join.create.CreateActivity;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.zhouyou.http.exception.ApiException;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.aj_activity_main);
        initToolbar (R.id.toolbar, !Constant.AppForStudent);
        TextView mTitle = (TextView)mToolbar.findViewById (R.id.center_title);
        mTitle.setText ("活动报名");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The request is sent each time the options menu is created, so the toast can reappear
        // whenever the menu is rebuilt. Only a result of exactly 5 avoids it.
        HttpManager.get ("community/judgeThreePersonPermission.do")
                .execute (new CustomCallBack<Integer> () {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage ());
                    }

                    @Override
                    public void onSuccess(Integer result) {

                        if (result!=5){
                            showToast(R.string.aj_create_unpermission);
                        }
                    }
                });
        // Returns true at once so the menu is shown; the permission answer arrives later and only
        // affects the toast.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Only the create item is handled here, and hasConsumed stays false for it even after
        // CreateActivity starts. Any other id goes to the base class, whose return value is passed
        // on.
        boolean hasConsumed = false;
         if (item.getItemId () == R.id.create) {
                startActivity (CreateActivity.class);
        } else {
            hasConsumed = super.onOptionsItemSelected (item);
        }
        return hasConsumed;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed ();
    }


}
