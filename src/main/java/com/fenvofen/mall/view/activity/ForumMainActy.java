/*
 * Hosts the forum home screen. On creation it requests missing runtime permissions and sets a
 * title bar whose back button and update check depend on a launcher meta-data value. It also adds
 * a right-hand add button and places a ForumNewHomeFragment into R.id.content. The add button
 * opens AddForumActivity only when loginFromWhich reports a login, and that method reads the
 * LoginFromOrigin flag set in onCreate.
 */
package com.fenvofen.mall.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.fenvofen.mall.R;
import com.fenvofen.mall.Tools;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.updateversion.UpdateChecker;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.forum.ui.ForumNewHomeFragment;

import java.util.ArrayList;

/**
 * 论坛
 */
public class ForumMainActy extends BaseActivity {
    public static final int REQUEST_CODE = 1001;
    private static final String TAG = "ForumMainActivity";
    private String permissionInfo;
    /**
     * Request code sent with the permission request made in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private boolean LoginFromOrigin = false; //true表示非启动入口，用账号判断登录；false表示启动入口，用共享Cookie判断登录


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_for_fragment);
        getPersimmions();
        // A value of 1 takes the else branch, which means no back button, an update check and a
        // cookie-based login test; any other value shows a back button and uses the account check.
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            WindowsUtil.initDisplayDefaultTitle(this, R.string.fourm_main);
            LoginFromOrigin = true;
        } else {
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this, R.string.fourm_main);
            UpdateChecker.checkForDialog(ForumMainActy.this, "tag_app_forum");
            LoginFromOrigin = false;
        }

        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login test runs at click time, so a login made after onCreate is seen.
                if (loginFromWhich()){
                    openActivity(AddForumActivity.class);
                }
            }
        });

        String pageName = getPackageName();
        Log.d("pagename", pageName);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Using replace rather than add swaps out any fragment already in R.id.content.
        fragmentTransaction.replace(R.id.content, new ForumNewHomeFragment()).commit();


    }

    private boolean loginFromWhich() {
      return  LoginFromOrigin?AccountCore.getInstance(this).isLogin():Tools.loadCookieByContentProvider(this);
    }


    @TargetApi(23)
    private void getPersimmions() {
        // Runtime permission checks exist only from API 23; older devices skip the whole block.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
                Log.d(TAG, "getPersimmions:CAMERA ");
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION ");
            } else {
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            // Only missing permissions are requested: if camera is granted but coarse location is
            // not, the array holds just location, plus storage if addPermission put it in.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Adds the permission to the list and returns false only when it is not granted and no
     * rationale should be shown; a granted permission, or one needing a rationale, is left out and
     * returns true.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        boolean ret = true;
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                ret = false;
                permissionsList.add(permission);
            }
        }
        return ret;
    }
}
