/*
 * Shows one child's profile (avatar, name, relation, nickname, phone, account) and lets a parent
 * whose "isControl" extra is 1 change the avatar, name and relation, and, when status is not 0,
 * remove the child. onCreate reads the intent extras, builds the relation labels, asks the server
 * whether renaming is allowed, then loads the child. The load's success callback fills the views
 * through setView, which also wires the edit click handlers for that parent only. Each edit goes
 * out as its own request: the avatar through the picker result, upload and uploadAvatar; the name
 * through reName; the relation through the Retrofit saveChildInfo call. mChildData, mOldName and
 * isMatch are the state these handlers read and update.
 */
package com.fenvofen.managerstudent.newHomeManage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.utils.UserUtils;
import com.kcode.bottomlib.BottomDialog;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Response;

public class ChildNewInfoActy extends AbActivity implements View.OnClickListener, MediaUtils.UpPicListener {

    /**
     * Stays -1 until the rename-state reply parses as an integer. A value of 0 makes a tap on the
     * name row show the "cannot rename" dialog instead of the edit dialog; any other value allows
     * editing.
     */
    private int isMatch = -1;
    /**
     * Account status from the "status" extra, defaulting to 1; a value of 0 hides the delete
     * button.
     */
    private int status = 1;
    private Context mContext;
    private RelativeLayout mRoot;
    private RelativeLayout mRl_user_avatar;
    private ImageView mIv_avatar;
    private RelativeLayout mRl_user_name;
    private TextView mTv_username;
    private RelativeLayout mRl_child_releation;
    private TextView mTv_call_you;
    private ImageView mArrow_3;
    private RelativeLayout mRl_child_nickname;
    private TextView mTv_real_nickname;
    private ImageView mArrow_4;
    private ImageView arrow_1;
    private ImageView arrow_name;
    private RelativeLayout mRl_bind_phone;
    private TextView mTv_bind_phone;
    private ImageView mArrow_bind_phone;
    private RelativeLayout mRl_child_jxmid;
    private TextView mTv_child_jxmid;
    private AlertDialog.Builder mBuilder;
    /**
     * Label picked on the relation wheel; it is written to the relation row when the dialog is
     * confirmed.
     */
    private String mSelectedRelation;
    private android.app.AlertDialog.Builder mDelChildDialog;
    /**
     * Value of the "isControl" extra. -1 means the extra is absent and the screen is closed; 1
     * enables the edit rows and the delete button.
     */
    private int mIsMainParent;
    /**
     * Child loaded by initData; null until that request succeeds, and setView, doSaveInfo and
     * showDelChildDialog do nothing while it is null.
     */
    private ChildInfoBean mChildData;
    /**
     * Child id from the "sonId" extra, sent as childId, userId or sonId depending on the endpoint.
     */
    private String mSonId;
    /**
     * Seven labels in a fixed order. A relation code n from 1 to 7 is shown as entry n-1, and code
     * 0 is shown as entry 0.
     */
    private List<String> mRelationDataList;
    private LoadService mBaseLoadService;
    /**
     * Relation code sent by doSaveInfo: wheel position + 1, so the third label (position 2) is
     * sent as 3.
     */
    private int mRelationType;
    private Button mDelBtn;
    /**
     * Name currently shown; it prefills the rename dialog and is sent as oldName.
     */
    private String mOldName;
    /**
     * Retrofit service used only for the relation save.
     */
    private EbusinessService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_acty_child_info);
        mContext = this;
        mService = DataResource.createService(EbusinessService.class);
        initView();
        initIntent();
        initSelectData();
        initJudge();
        initData();
    }

    /**
     * finish() only schedules the close, so when the extra is missing the remaining init steps in
     * onCreate still run.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null && mBaseLoadService != null) {
            showToast("数据异常,请重试...");
            finish();
            return;
        } else {
            mIsMainParent = intent.getIntExtra("isControl", -1);
            status = intent.getIntExtra("status",1); //当前登录账号的状态
            mSonId = intent.getStringExtra("sonId");
        }
        if (mIsMainParent == -1) {
            showToast("数据异常,请重试...");
            finish();
        }
    }

    /**
     * Label order fixes the code mapping: index 0 father, 1 mother, 2 and 3 maternal grandparents,
     * 4 and 5 grandparents, 6 other.
     */
    private void initSelectData() {
        mBuilder = new AlertDialog.Builder(mContext);
        mRelationDataList = new ArrayList<>();
        mRelationDataList.add(getResources().getString(R.string.sm_father));
        mRelationDataList.add(getResources().getString(R.string.sm_mother));
        mRelationDataList.add(getResources().getString(R.string.sm_maternal_grandfather));
        mRelationDataList.add(getResources().getString(R.string.sm_maternal_grandmother));
        mRelationDataList.add(getResources().getString(R.string.sm_grandfather));
        mRelationDataList.add(getResources().getString(R.string.sm_grandmother));
        mRelationDataList.add(getResources().getString(R.string.sm_other));
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "TA的信息");
        mRl_user_avatar = (RelativeLayout) findViewById(R.id.rl_user_avatar);
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mIv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        mRl_user_name = (RelativeLayout) findViewById(R.id.rl_user_name);
        mTv_username = (TextView) findViewById(R.id.tv_username);
        mRl_child_releation = (RelativeLayout) findViewById(R.id.rl_child_releation);
        mTv_call_you = (TextView) findViewById(R.id.tv_call_you);
        mArrow_3 = (ImageView) findViewById(R.id.arrow_3);
        mRl_child_nickname = (RelativeLayout) findViewById(R.id.rl_child_nickname);
        mTv_real_nickname = (TextView) findViewById(R.id.tv_real_nickname);
        mArrow_4 = (ImageView) findViewById(R.id.arrow_4);
        arrow_1 = (ImageView) findViewById(R.id.arrow_1);
        arrow_name = (ImageView) findViewById(R.id.arrow_name);
        mRl_bind_phone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        mTv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        mArrow_bind_phone = (ImageView) findViewById(R.id.arrow_bind_phone);
        mRl_child_jxmid = (RelativeLayout) findViewById(R.id.rl_child_jxmid);
        mTv_child_jxmid = (TextView) findViewById(R.id.tv_child_jxmid);
        mDelBtn = (Button) findViewById(R.id.btn_delet_child);
        // The reload tap on the error page shows the loading state and repeats initData only; the
        // rename-state query is not repeated.
        mBaseLoadService = LoadSir.getDefault().register(mRoot, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                initData();
            }
        });
    }


    /**
     * Asks the server whether the child's name may be changed. Errors are ignored and a reply that
     * is not a number leaves isMatch at -1, so editing stays allowed in both cases; a reply of "0"
     * sets isMatch to 0 and blocks it.
     */
    private void initJudge() {
        GetRequest post = HttpManager.get("controlhome/judgeRenameState.do")
                .params("childId", mSonId);
        post.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                if(!TextUtils.isEmpty(s)){
                    try {
                        isMatch = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the child with the given id. An error or a null bean shows the error page, whose
     * reload calls this method again; a bean is stored and drawn with setView.
     */
    private void initData() {
        GetRequest post = HttpManager.get("bind/getNewOneBindDtos.do")
                .params("userId", mSonId);
        post.execute(new CustomCallBack<ChildInfoBean>() {
            @Override
            public void onError(ApiException e) {
                Logger.d("get children data fail t.message : "+e.getMessage());
                if (mContext != null && mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }

            }

            @Override
            public void onSuccess(ChildInfoBean childInfoBean) {
                if (childInfoBean != null && mContext != null) {
                    mBaseLoadService.showSuccess();
                    mChildData = childInfoBean;
                    setView();
                } else {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }
        });
    }

    /**
     * Empty nickname, phone and account fields show "暂无", and an empty name shows as blank text.
     */
    private void setView() {
        if (mChildData != null) {

            if (status == 0 || mIsMainParent != 1) {//只有状态不为0的主账号才显示删除按钮
                mDelBtn.setVisibility(View.GONE);
            } else {
                mDelBtn.setVisibility(View.VISIBLE);
                mDelBtn.setOnClickListener(this);
            }

            mOldName = TextUtils.isEmpty(mChildData.thirdName) ? "" : mChildData.thirdName;
            mTv_real_nickname.setText(TextUtils.isEmpty(mChildData.nickName) ? "暂无" : mChildData.nickName);
            mTv_bind_phone.setText(TextUtils.isEmpty(mChildData.mobileNumber) ? "暂无" : mChildData.mobileNumber);
            mTv_username.setText(mOldName);
            GlideUtils.getInstance(mContext).loadCircleImageView(mChildData.avatar, mIv_avatar);//头像
            // The server code is offset by one into the label list: relation 3 shows entry 2,
            // while codes 0 and 1 both show entry 0.
            if (mChildData.relation == 0) {
                mTv_call_you.setText(mRelationDataList.get(mChildData.relation));//和小孩直接的关系
            } else {
                mTv_call_you.setText(mRelationDataList.get(mChildData.relation - 1));//和小孩直接的关系
            }
            mTv_child_jxmid.setText(TextUtils.isEmpty(mChildData.userName) ? "暂无" : mChildData.userName);//小孩的账号

            // Only the avatar, relation and name rows get a click handler; the nickname and phone
            // rows never become editable.
            if (mIsMainParent == 1) {
                mArrow_3.setVisibility(View.VISIBLE);
                arrow_name.setVisibility(View.VISIBLE);
                arrow_1.setVisibility(View.VISIBLE);
                mRl_user_avatar.setOnClickListener(this);//主账号才可以点击, 非主账号,不可以操作修改
                mRl_child_releation.setOnClickListener(this);
                mRl_user_name.setOnClickListener(this);
            } else {
                arrow_name.setVisibility(View.INVISIBLE);
                arrow_1.setVisibility(View.INVISIBLE);
                mArrow_3.setVisibility(View.INVISIBLE);
                mRl_user_avatar.setClickable(false);
                mRl_child_releation.setClickable(false);
                mRl_user_name.setClickable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_child_releation) {//你是谁

            doChangeRelation();

        } else if (v.getId() == R.id.rl_user_avatar) {//头像

            showActionSheet();

        } else if (v.getId() == R.id.rl_user_name) {//命名

            // isMatch is 0 only when the server reply parsed to 0; every other state opens the
            // edit dialog.
            if (isMatch == 0) {
                showIsCheckingDialog();
                return;
            } else {

                changeNickName();
            }

        } else if (v.getId() == R.id.btn_delet_child) {//删除孩子

            showDelChildDialog();

        }
    }

    /**
     * On OK the text is trimmed and passed through stringFilter, then rejected if empty or if
     * UserUtils.stringLength reports it as over 20. For example, "///" filters to "" and shows the
     * empty-content toast; a valid name is sent with the current mOldName.
     */
    private void changeNickName() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.sm_editview, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_friend_request);
        editText.setText(mOldName);
        editText.setSelection(editText.getText().toString().length());
        builder.setTitle("修改小孩姓名")
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = editText.getText().toString().trim();

                        content = stringFilter(content);

                        if (TextUtils.isEmpty(content)) {
                            showToast("内容不能为空");
                            return;
                        } else if (UserUtils.stringLength(content, 20)) {  //判断字符串过长的情况（20）
                            showToast("昵称不能超过20个字符");
                            return;
                        }else {
                            doSendChangeInfoTask(mOldName, content);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * A new wheel view is built each time, and the shared mBuilder receives it through setView.
     */
    private void doChangeRelation() {
        View viewRelation = View.inflate(mContext, R.layout.sm_simple_one_wheel_dialog, null);
        WheelPicker wheelPickerRelation = (WheelPicker) viewRelation.findViewById(R.id.wheel_picker);
        wheelPickerRelation.setData(mRelationDataList);
        // These defaults match the first label, so confirming without moving the wheel saves code
        // 1.
        mSelectedRelation = mRelationDataList.get(0);
        mRelationType = 0x01;
        wheelPickerRelation.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mSelectedRelation = (String) data;
                mRelationType = position + 1;
            }
        });


        mBuilder.setTitle("设置与小孩的关系")
                .setView(viewRelation)
                .setPositiveButton(R.string.sm_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The label changes before the save request is sent. A failed request puts
                        // the stored relation back on the label.
                        mTv_call_you.setText(mSelectedRelation);
                        doSaveInfo();
                    }
                }).show();
    }

    /**
     * Item 0 opens the camera, item 1 opens the gallery for a single image. Both crop and compress
     * and return with CHOOSE_REQUEST, which onActivityResult handles.
     */
    private void showActionSheet() {
        final BottomDialog dialog = BottomDialog.newInstance("设置头像",
                new String[]{"拍照", "从相册中选择"});
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                if (position == 0) {
                    //从摄像机获取图片
                    PictureSelector.create(ChildNewInfoActy.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .circleDimmedLayer(true)
                            .freeStyleCropEnabled(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }if (position == 1) {
                    PictureSelector.create(ChildNewInfoActy.this)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // A cancelled or empty pick leaves the avatar and server untouched.
                if (selectList == null || selectList.size() == 0) {
                    return;
                }
                GlideUtils.getInstance(mContext).loadCircleImageView(selectList.get(0).getPath(), mIv_avatar);
                ArrayList<String> list = new ArrayList<>();

                if(selectList.get(0).isCompressed()){
                    list.add(selectList.get(0).getCompressPath());
                }else {
                    list.add(selectList.get(0).getCutPath());
                }
                new MediaUtils.Builder().setContext(mContext).setPicListener(this).create().upLoadPic(list);//上传服务器
                break;
            default:
                break;
        }
    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        String path = messageBeanList.get(0);
        doSendToServer(path, mSonId);
    }

    @Override
    public void onUploadFailure(String msg) {
        showToast(msg);
    }


    /**
     * The server's success text is shown as the toast.
     */
    private void doSendToServer(final String path, String sonId) {
        GetRequest post = HttpManager.get("controlhome/uploadAvatar.do")
                .params("sonId", sonId)
                .params("avatar", path);
        post.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                showToast("上传失败");
            }

            @Override
            public void onSuccess(String s) {
                showToast(s);
            }
        });

    }

    /**
     * The dialog cannot be cancelled by back or outside taps; the "知道了" text is the only way to
     * close it. The layout is placed on the window after show(), and its views are then looked up
     * from that window.
     */
    private void showIsCheckingDialog() {
        final AlertDialog mBuilder = new AlertDialog.Builder(mContext).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.sm_dialog_exception);
        TextView knew = (TextView) win.findViewById(R.id.dialog_knew);
        TextView des1 = (TextView) win.findViewById(R.id.tv_des1);
        TextView des2 = (TextView) win.findViewById(R.id.tv_des2);
        des1.setVisibility(View.VISIBLE);
        des2.setVisibility(View.GONE);
        des1.setText(getResString(R.string.sm_cannot_changename));
        knew.setText("知道了");
        des1.setTextColor(Color.parseColor("#535353"));
        knew.setTextColor(Color.parseColor("#535353"));

        knew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();

            }
        });
    }

    /**
     * Sends the child's bind id, an empty string, the new relation code, and the stored location,
     * school and grade fields unchanged.
     */
    private void doSaveInfo() {
        if (mChildData != null) {

            mService.saveChildInfo(mChildData.bindId, "", mRelationType,//relation
                    mChildData.provinceName,
                    mChildData.regionName,
                    mChildData.regionAreaName,
                    mChildData.schoolName,
                    mChildData.gradeType)
                    .enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                            if (response.isSuccessful()) {
                                // A successful HTTP reply whose body is not valid is logged and
                                // handled as a failure.
                                if (response.body().isValid()) {
                                    // Storing the new code here makes later failure reverts fall
                                    // back to this relation instead of the old one.
                                    mChildData.relation = mRelationType;
                                    if (mContext != null) {
                                         showToast(response.body().message);
                                    }
                                } else {
                                    Logger.d("save child info code 500, response: " + response.body());
                                    // A successful HTTP reply with an invalid body is logged and
                                    // routed to onFailure, which reverts the label.
                                    onFailure(call, new Throwable(response.body().message));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                            Logger.d("save child info failure, t: " + t.getMessage());
                            if (mContext != null) {
                                // Restores the label from the stored code, for example relation 2
                                // shows entry 1 (mother).
                                mTv_call_you.setText(mRelationDataList.get(mChildData.relation == 0 ? 0 : mChildData.relation - 1));
                                showToast("保存失败");
                            }
                        }
                    });
        }
    }

    /**
     * Removes every / : * ? < > | , ， " newline and tab from the text, so "a/b:c" becomes "abc".
     * Null or empty input returns "".
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String newStr="";
        if(TextUtils.isEmpty(str)){
            return newStr;
        }else{
            // 清除掉所有特殊字符

            String regEx="[/\\:*?<>|,，\"\n\t]";

            Pattern p = Pattern.compile(regEx);

            Matcher m = p.matcher(str);

            newStr=m.replaceAll("");
        }

        return newStr;
    }
    /**
     * Sends the old and new names, empty cid and reason, and the child id. A non-empty reply
     * updates the label, mOldName and mChildData.thirdName, so the next rename dialog and the
     * delete prompt use the new name. An empty reply changes nothing, and an error shows its
     * message only if it has one.
     */
    private void doSendChangeInfoTask(String oldName, final String newName) {
        GetRequest post = HttpManager.get("controlhome/reName.do")
                .params("oldName", oldName)
                .params("newName", newName)
                .params("cid", "")
                .params("reason", "")
                .params("childId", mSonId);
        post.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if(e != null){
                    String message = e.getMessage();
                    if(!TextUtils.isEmpty(message)){
                        showToast(message);
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The label, mOldName and the loaded child's name are updated.
                    mTv_username.setText(newName);
                    mOldName = newName;
                    mChildData.thirdName = newName;
                    showToast(s);
                }
            }
        });
    }

    /**
     * The builder is created once and kept. Later calls update the message with the current
     * thirdName and set the positive button again before showing; the title and cancel button are
     * set only on the first call.
     */
    private void showDelChildDialog() {
        if (mChildData != null) {
            if (mDelChildDialog != null) {
                mDelChildDialog.setMessage("确认要删除" + mChildData.thirdName + "吗?");
                mDelChildDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDelTask();
                    }
                });
                mDelChildDialog.show();
            } else {
                mDelChildDialog = new android.app.AlertDialog.Builder(mContext);
                mDelChildDialog.setTitle("提 示");
                mDelChildDialog.setMessage("确认要删除" + mChildData.thirdName + "吗?");
                mDelChildDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDelTask();
                    }
                }).setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    /**
     * Only a reply containing "成功" counts as success: it shows the toast, returns RESULT_OK to the
     * launching activity and closes the screen. Any other reply is ignored without feedback.
     */
    private void doDelTask() {
        GetRequest post = HttpManager.get("controlhome/removeChild.do")
                .params("sonId", mSonId);
        post.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    if(e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())){
                        showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("成功")) {
                        showToast(s);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }
}
