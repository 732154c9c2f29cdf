/*
 * A host activity for the friend feature that places FriendMainFragment into its content
 * container. Unless the launcher meta-data value is 1, it first asks for runtime location, storage
 * and phone-state permissions on API 23 and later. It then loads the current user's tags and
 * times. If the user has no tags, a dialog offers to open FriendUserProfile. Permission results
 * are matched to the request by SDK_PERMISSION_REQUEST, and a refused location permission produces
 * a message.
 */
package com.fenvofen.mall.friend;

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
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.UserMata;
import com.fenvofen.mall.friend.model.MyTagsTimeModel;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import java.util.ArrayList;

public class FindFriendActy extends BaseActivity {

    /**
     * This request code ties requestPermissions to the check in onRequestPermissionsResult.
     * Results that arrive with any other code are ignored.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private static final String TAG = FindFriendActy.class.getSimpleName();


    MyTagsTimeModel myTagsTimeModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_dir);
        ButterKnife.bind(this);
        // The permission request is skipped only when the launcher meta-data value equals 1.
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            getPersimmions();

        }
        // The fragment is added without waiting for the permission answer, because the request is
        // asynchronous and its result arrives later in onRequestPermissionsResult.
        addFragment();
        myTagsTimeModel = new MyTagsTimeModel();
        // The first argument is true and the id of the signed-in user is passed. Only the size of
        // the returned tags list is used.
        myTagsTimeModel.getTagsAndTimes(true, UserInfoDetail.getOwnUserId(), new MyTagsTimeModel.CallBack() {
            @Override
            public void onSuccess(UserMata mUserMata) {
                // The prompt appears only when the tag list is empty. The negative button does
                // nothing beyond the dialog's own dismissal.
                if (mUserMata.tags.size() == 0) {
                    new AlertDialog.Builder(FindFriendActy.this).setMessage(AbStrUtil.getString(FindFriendActy.this, R.string.hint_update_hint))
                            .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton("去补全资料", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openActivity(FriendUserProfile.class);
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
        // replace swaps out any fragment already inside R.id.content instead of stacking a new one
        // on top of it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new FriendMainFragment()).commit();
    }

    /**
     * 6.0 以后的动态权限检查
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Below API 23 nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
      /*
       * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
       */
            // 定位权限
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
                // Fine and coarse location are added whenever they are not granted, with no
                // rationale check, unlike the two permissions handled through addPermission.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION ");

            } else {
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");

            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION ");

            } else {
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED");

            }
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }

            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
            }

            // When every permission is already granted or skipped, the list is empty and no
            // request is made.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            // The toast is shown once when any requested location permission is refused; an
            // empty result, as from a cancelled request, shows nothing.
            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                if ((Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i]))
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "定位权限已被禁止,手机设置中心可开启", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
