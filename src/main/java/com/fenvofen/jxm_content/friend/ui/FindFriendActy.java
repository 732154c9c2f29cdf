/*
 * Sets the layout, asks for runtime location, storage and phone-state permissions unless the
 * launcher metadata check returns 1, then loads the current user's tags and times. If the loaded
 * tag list is empty, a dialog offers to open FriendUserProfile so the user can fill it in;
 * declining or a failed load does nothing. Permissions are requested in one batch under a single
 * request code, and onRequestPermissionsResult reacts only to that code, showing a toast when a
 * location permission is refused.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.UserMata;
import com.fenvofen.jxm_content.tagTimeView.MyTagsTimeModel;
import com.fenvofen.utils.UserUtils;

import java.util.ArrayList;

public class FindFriendActy extends AbActivity {

    private static final String TAG = FindFriendActy.class.getSimpleName();

    MyTagsTimeModel myTagsTimeModel;
    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's permission
     * batch.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragmentContentView(R.layout.jxm_content_activity_dir);
        ButterKnife.bind(this);
        // The permission prompt is skipped only when getLauncherMetaData returns 1; any other
        // value leads to getPersimmions.
        if(WindowsUtil.getInstance().getLauncherMetaData(this) == 1) {
        } else {
            getPersimmions();
        }
        addFragment();
        // The success callback reads tags.size() directly, so the returned UserMata must carry a
        // non-null tags list.
        myTagsTimeModel = new MyTagsTimeModel();
        //获取用户的标签、时间信息
        myTagsTimeModel.getTagsAndTimes(true, UserUtils.getOwnUserId(), new MyTagsTimeModel.CallBack() {
            @Override
            public void onSuccess(UserMata mUserMata) {
                //判断是否有信息
                if (mUserMata.tags.size() == 0) {
                    //没有信息，弹窗，让去录入
                    AlertDialog.Builder builder = new AlertDialog.Builder(FindFriendActy.this);
                    // The negative button's listener is empty, so it only closes the dialog; the
                    // positive one opens FriendUserProfile.
                    builder.setMessage(AbStrUtil.getString(FindFriendActy.this,R.string.jxm_content_hint_update_hint))
                            .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton("去补全资料", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {

                            startActivity(FriendUserProfile.class);  //启动录入

                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    public void addFragment() {
    }


    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Below API 23 dangerous permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Unlike storage and phone state, which go through addPermission, the location
                // permissions skip the rationale check and are added whenever not granted.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION ");
            }
            else
            {
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION ");
            }
            else
            {
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }

            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {

            }

            // An empty list means every permission is granted or was held back by addPermission,
            // so no system dialog is shown.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Adds the permission to the batch only when it is not granted and
     * shouldShowRequestPermissionRationale is false, returning false in that case; it returns true
     * when the permission is already granted or a rationale would be shown, and then leaves it
     * out. Example: a permission the user denied once before gets rationale true, so it is not
     * requested again here.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDK_PERMISSION_REQUEST){
            // Every result is checked, and only a denied location permission is reported.
            boolean locationDenied = false;
            // The loop stops at the shorter of the two arrays; an interrupted request delivers
            // empty arrays, which leaves locationDenied false.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if ((Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i]))
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    locationDenied = true;
                }
            }
            // One toast is shown even when both location permissions were refused.
            if (locationDenied) {
                Toast.makeText(this,"定位权限已被禁止,手机设置中心可开启",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
