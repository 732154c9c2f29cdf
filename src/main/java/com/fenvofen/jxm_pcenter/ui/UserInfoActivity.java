/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, phone binding and
 * password, or log out. Each onResume re-reads stored values from UserUtils into the views and
 * re-attaches the row click handlers, and onClick routes each click by view id. A new avatar goes
 * from the picker to onActivityResult, then through a MediaUtils upload to upAvator, which hands
 * the uploaded URL to UpAvatarService through the binder from the bindService call in onCreate,
 * released in onDestroy. A nickname goes through the dialog, stringFilter and the length check,
 * then a Retrofit request, and only a success reply updates the view, the stored nickname and the
 * event bus.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.Constant;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.AvatarEntry;
import com.fenvofen.jxm_pcenter.entity.ChangeNickNameEntry;
import com.fenvofen.jxm_pcenter.login.BindPhoneActivity;
import com.fenvofen.jxm_pcenter.login.UpdatePwdActivity;
import com.fenvofen.jxm_pcenter.service.UpAvatarService;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
import com.kcode.bottomlib.BottomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Response;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ServiceConnection {
    private TextView tv_nickName;
    private TextView tv_username;
    private TextView tv_bind_phone;
    private ImageView iv_avatar;
    /**
     * Set in onServiceConnected and null until the bind started in onCreate completes; upAvator
     * does nothing while it is null.
     */
    private UpAvatarService.MyBinder myBinder = null;
    private RelativeLayout mRlScore;
    private View v_divide;
    /**
     * Read once from the "isRen" intent extra, defaulting to 0; only the value 1 shows the divider
     * and makes the score row clickable.
     */
    private int mIsRen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_user_setting_info);
        initToolbar(R.id.toolbar, true);

        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());

        Intent intent = new Intent(this, UpAvatarService.class);
        // BIND_AUTO_CREATE starts UpAvatarService if needed; the binding lasts until unbindService
        // in onDestroy, so the two calls must stay paired.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        mIsRen = getIntent().getIntExtra("isRen", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not in onCreate, so values changed in BindPhoneActivity or
        // UpdatePwdActivity show when the user returns here.
        initView();
    }

    private void initView() {
        getViewById(R.id.rl_user_avatar).setOnClickListener(this);
        getViewById(R.id.btn_logout).setOnClickListener(this);
        getViewById(R.id.rl_user_nick).setOnClickListener(this);

        mRlScore = (RelativeLayout) getViewById(R.id.rl_score);
        v_divide = getViewById(R.id.v_divide);

        // For any value other than 1 the divider is hidden and the score row gets no listener,
        // though this method never changes the row's own visibility.
        if (mIsRen == 1) {
            v_divide.setVisibility(View.VISIBLE);
            mRlScore.setOnClickListener(this);
        } else {
            v_divide.setVisibility(View.GONE);
        }

        getViewById(R.id.rl_user_password).setOnClickListener(this);
        // The password row is hidden whenever UserUtils.isThirdLogin returns true.
        getViewById(R.id.rl_user_password).setVisibility(UserUtils.isThirdLogin() ? View.GONE : View.VISIBLE);

        iv_avatar = (ImageView) getViewById(R.id.iv_avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(UserUtils.getAvatar(),iv_avatar);

        tv_username = (TextView) getViewById(R.id.tv_username);
        tv_username.setText(UserUtils.getOwnUserName());

        tv_nickName = (TextView) getViewById(R.id.tv_nickName);
        tv_nickName.setText(UserUtils.getNickName());

        tv_bind_phone = (TextView) getViewById(R.id.tv_bind_phone);

        // The phone row gets a click listener only while no phone is stored. Once a number is
        // stored, this method removes the listener and hides the arrow.
        if (TextUtils.isEmpty(UserUtils.getPhone())) {
            tv_bind_phone.setText("未绑定");
            getViewById(R.id.rl_bind_phone).setOnClickListener(this);
        } else {
            tv_bind_phone.setText(UserUtils.getPhone());
            getViewById(R.id.rl_bind_phone).setOnClickListener(null);
            getViewById(R.id.arrow_bind_phone).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch tests the id on its own, and the ids differ, so at most one action runs per
        // click.
        if (v.getId() == R.id.btn_logout) {
            // The button labelled sure is attached as the negative button and is the only one that
            // logs out; the cancel button has a null listener and just closes the dialog.
            new AlertDialog.Builder(mContext).setMessage(R.string.pcter_is_switch).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserUtils.userloginOut(mContext);
                }
            }).setPositiveButton(R.string.cancel,null).create().show();
        }

        if (v.getId() == R.id.rl_user_avatar) {
            showActionSheet();
        }
        if (v.getId() == R.id.rl_user_nick) {
            changeNickName();
        }
        if (v.getId() == R.id.rl_bind_phone) {
            startActivity(BindPhoneActivity.class);
        }
        if (v.getId() == R.id.rl_user_password) {
            startActivity(UpdatePwdActivity.class);
        }
        // Reachable only when mIsRen is 1, because initView sets this listener in no other case.
        if (v.getId() == R.id.rl_score) {
            Html5Activity.newInstance(mContext, "http://www.app-guide.example/appguide/integral.html", "积分规则");
        }
    }

    //底部菜单选择拍照或相册设置头像
    public void showActionSheet() {
        BottomDialog dialog = BottomDialog.newInstance("设置头像", new String[]{"拍照", "从相册中选择"});
        dialog.show(getSupportFragmentManager(), "dialog");
        // Position 0 opens the camera and 1 the gallery limited to one image; both crop with a
        // circular dimmed layer, compress, and return to onActivityResult under CHOOSE_REQUEST.
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                if (position == 0) {
                    PictureSelector.create(UserInfoActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .circleDimmedLayer(true)
                            .freeStyleCropEnabled(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                if (position == 1) {
                    PictureSelector.create(UserInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .isCamera(false)
                            .selectionMode(PictureConfig.SINGLE)
                            .enableCrop(true)
                            .compress(true)
                            .circleDimmedLayer(true)
                            .freeStyleCropEnabled(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });

    }

    //封装一个修改昵称的功能
    private void changeNickName() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pcter_friend_request_editview, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_friend_request);
        editText.setText(tv_nickName.getText().toString());
        // Pre-fills the current nickname and puts the cursor after its last character.
        editText.setSelection(editText.getText().toString().length());
        builder.setTitle(R.string.pcter_change_nick_name).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checks run on the filtered text, so input made only of removed characters,
                // e.g. "//", ends up empty and gets the empty-content toast instead of a request.
                String content = editText.getText().toString().trim();
                content = stringFilter(content);
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.pcter_empty_content);
                } else {
                    // When UserUtils.stringLength(content, 20) returns true the request is skipped
                    // and the 20-character toast is shown.
                    if (UserUtils.stringLength(content, 20)) {
                        showToast(R.string.pcter_nickname_no_more_20);
                    } else {
                        changeNickName(content);
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Returns "" for null or empty input, otherwise the text with every slash, colon, asterisk,
     * question mark, angle bracket, pipe, ASCII or full-width comma, double quote, newline and tab
     * removed. Example: "a/b:c" becomes "abc". The backslash before the colon only escapes it, so
     * backslashes stay.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        if (TextUtils.isEmpty(str)){
            return "";
        } else {
            // 清除掉所有特殊字符
            String regEx = "[/\\:*?<>|,，\"\n\t]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
    }

    //修改昵称
    private void changeNickName(final String content) {
        // The progress dialog is removed in both onResponse and onFailure, so it closes whatever
        // the outcome.
        showProgressDialog("请稍候...");
        MainService service = DataResource.createService(MainService.class);
        Call<HttpStateModels> applyFriendCall = service.changeForumNickname(content);
        applyFriendCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                removeProgressDialog();
                // Success needs both an HTTP 2xx status and a body code of "200"; only then are
                // the view, UserUtils and the ChangeNickNameEntry event updated, all with the
                // filtered text.
                if (response.isSuccessful()) {
                    if (response.body().code.equals("200")) {
                        showToast("成功修改昵称");
                        tv_nickName.setText(content);
                        UserUtils.setNickname(content);
                        EventUtil.sendEvent(new ChangeNickNameEntry(content));
                    } else showToast("修改失败,请稍候重试...");
                } else showToast("修改失败,请稍候重试...");
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                removeProgressDialog();
                showToast("修改失败,请稍候重试...");
                // The failure message is logged only when Constant.DEBUG is set.
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== changeNickname fail: " + t.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only CHOOSE_REQUEST results are handled, and both picker options use this code.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!selectList.isEmpty()) {
                    // Only the first item is used, and later paths override earlier ones: the cut
                    // path beats the compressed path, which beats the original, so a cropped and
                    // compressed image uploads the cropped file.
                    LocalMedia localMedia = selectList.get(0);
                    String url = localMedia.getPath();
                    if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                        url = localMedia.getCompressPath();
                    }
                    if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                        url = localMedia.getCutPath();
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.add(url);
                    // MediaUtils uploads the local file; on success the first returned value goes
                    // to upAvator, and on failure the message is shown as a toast.
                    new MediaUtils.Builder()
                            .setContext(mContext)
                            .setPicListener(new MediaUtils.UpPicListener() {
                                @Override
                                public void upPicSuccess(List<String> list) {
                                    upAvator(list.get(0));
                                }
                                @Override
                                public void onUploadFailure(String response) {
                                    showToast(response);
                                }
                            }).create().upLoadPic(list);
                }
                break;
        }
    }

    //更新头像服务,上传成功后更新本地头像
    private void upAvator(String avatar) {
        // The URL goes to the service through the binder and the callback is set on the service
        // itself; if the service is not yet connected, the uploaded URL is not passed on and
        // nothing on screen changes.
        if (myBinder != null){
            myBinder.setData(avatar);
            myBinder.getMyService().setCallback(new UpAvatarService.Callback() {
                @Override
                public void onDataChange(String avatar) {
                    // Posts an AvatarEntry event, then uses observeOn to move the image load onto
                    // the main thread, so the view is touched there whichever thread the service
                    // calls back on.
                    EventUtil.sendEvent(new AvatarEntry(avatar));
                    Flowable.just(avatar)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String avatarUrl) throws Exception {
                                // 设置头像
                                GlideUtils.getInstance(mContext).loadCircleImageView(avatarUrl, iv_avatar);
                                    // 清除裁剪后生成的在缓存中图片
                                    new RxPermissions(UserInfoActivity.this).
                                            request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                            subscribe(new Consumer<Boolean>() {
                                                // The cache files left by cropping are deleted only
                                                // when both storage permissions are granted; if
                                                // either is refused they stay.
                                                @Override public void accept(Boolean granted) throws Exception {
                                                    if (granted) {
                                                        PictureFileUtils.deleteCacheDirFile(UserInfoActivity.this);
                                                    }
                                                }
                                            });
                                }
                            });
                    }
                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Keeps the binder so upAvator can reach the service; the cast expects the binder to be an
        // UpAvatarService.MyBinder.
        myBinder = (UpAvatarService.MyBinder) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate before the base class tears down.
        unbindService(this);
        super.onDestroy();
    }
}
