/*
 * Shows another user's profile, with friend, remark, QR-code, chat and mute actions. initData
 * takes the user id either from the PERSONID extra or from the serialized FReplyDTO in the REPLY
 * extra. It then starts independent async requests for friend status, profile info and, when the
 * extras ask for them, two kinds of mute state; their callbacks may finish in any order and write
 * into the views and the shared fields isFriend, on_off and mFReplyDTO. Taps go through onClick to
 * dialogs and further requests, which update the same views when the server answers. initview must
 * run before initData, because every callback writes to views that initview looks up.
 */
package com.fenvofen.jxm_content.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.account.AccountCore;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.ChatActivity;
import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;
import com.fenvofen.jxm_content.chat.entity.FReplyDTO;
import com.fenvofen.jxm_content.chat.entity.ForbiddenSpeakEntity;
import com.fenvofen.jxm_content.chat.utils.TimeDateUtils;
import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;
import com.fenvofen.jxm_content.community.ShitupBean;
import com.fenvofen.jxm_content.group.FriendJudgeBean;
import com.fenvofen.jxm_content.remake.RemarkNameHelpImpl;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.QrCodeActy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @aboutContent: 其它用户个人中心页面
 */
public class OtherAccountCenterActy extends AbActivity implements View.OnClickListener {

    private static final String TAG = "OthersAccountCenter";
    /**
     * Intent extra key for the group id; when it is non-empty, initData also asks for the
     * group-level mute state of this user.
     */
    public static final String GROUPID = "group_id_for_postuser";
    /**
     * Intent extra key for the user id; when it is empty, initData takes the id, nickname and
     * avatar from the REPLY extra instead.
     */
    public static final String PERSONID = "person_id_for_postuser";
    /**
     * Intent extra key for a serialized FReplyDTO; initData dereferences it only when the PERSONID
     * extra is empty.
     */
    public static final String REPLY = "reply_detail";
    public static final String CARD = "forum_card_list";
    private ImageView mBack;                //返回 (toolbar)
    private ImageView mHeadicon;            //头像
    private TextView mTvName;               //姓名
    private TextView mTv_backup;            //备注
    private RelativeLayout mRl_code;        //显示二维码的按钮
    private TextView mTv_id;                //展示个人ID
    private Button mBtn_havechat;           //聊一聊
    private Button mBtn_addordelete;        // 加为好友,删除好友 (btn)
    private Button mBtn_shitup;
    /**
     * Set from the server by judgeIfFriend; onClick uses it to choose between the delete-friend
     * dialog and the friend-request dialog.
     */
    private boolean isFriend = false;
    private MainService mService;
    /**
     * Replaced in initData by the REPLY extra, which may be null, and filled with avatar and name
     * by getOtherInfo; getQRById reads replyNickName from it for the QR page title.
     */
    private FReplyDTO mFReplyDTO;
    private Context mContext;
    private String mPersonId;               //个人ID
    private String groupId;                 //群组Id
    /**
     * mPersonName and mPersonAvatar are set only on the REPLY path of initData, so they stay null
     * when the activity is opened with PERSONID; they are passed on to ChatActivity as they are.
     */
    private String mPersonName;             //个人昵称
    private String mPersonAvatar;           //个人头像
    private ProgressLayout mProgressLayout;

    /**
     * Stays 0 until fetchShitInfo succeeds, and fetchShitUp sends nothing while it is 0; a
     * negative time from the server leaves it unchanged.
     */
    private int on_off;// 标记禁言状态，1为未禁言，2为已禁言
    /**
     * Read from the "is_shitup" extra, defaulting to false; only when true is fetchShitInfo
     * called.
     */
    private boolean isShow;// 标记要不要显示 ”禁言“ 功能

    /**
     * Hidden or shown by getForbirdSpeak from message.show; tapping the row, not the switch,
     * toggles the group mute.
     */
    private RelativeLayout rlSwitchForbidden;// 群内禁言开关
    private EaseSwitchButton switchBtnForbidden;

    // 7天(毫秒)
    private final long sevenDays = 7 * 24 * 60 * 60 * 1000L;

    /**
     * The layout must be set before initToolbar and findViewById. mService must exist before
     * initData, because initData starts network calls straight away. The FReplyDTO created here is
     * replaced by whatever initData reads from the REPLY extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_acty_other_account_center);
        mContext = this;
        mFReplyDTO = new FReplyDTO();
        initToolbar(R.id.toolbar, true);
        TextView title = (TextView) findViewById(R.id.center_title);
        title.setText("个人资料");
        mService = DataResource.createService(MainService.class);
        initview();
        initData();
    }

    //获取shit 标记状态
    private void fetchShitInfo() {
        // Asks for the module-level mute status of this user, with moduleType fixed at 5.
        // onSuccess makes the button visible for role 1 but never hides it, and maps the remaining
        // time to on_off. For example, time 0 gives on_off 1 and the "mute for 7 days" label. A
        // positive time gives on_off 2 and a label with the remaining time formatted by
        // TimeDateUtils.formatDuring.
        GetRequest getRequest = HttpManager.get("business/getPersonSpeak.do")
                .params("userId", mPersonId)
                .params("moduleType", String.valueOf(5));

        getRequest.execute(new CustomCallBack<ShitupBean>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ShitupBean msg) {
                long time = msg.getTime();
                int role = msg.getRole();
                if (role == 1) mBtn_shitup.setVisibility(View.VISIBLE);
                if (time == 0) {
                    on_off = 1;
                    mBtn_shitup.setText("禁言该用户(禁言7天)");
                } else if (time > 0) {
                    on_off = 2;
                    mBtn_shitup.setText("该用户已被禁言(约" + TimeDateUtils.formatDuring(msg.getTime()) + ")");
                }
            }
        });

    }

    /**
     * Registers this activity as click listener on five views plus the mute row; the
     * EaseSwitchButton itself gets no listener, so group-mute toggling goes through the row's
     * click.
     */
    private void initview() {
        mHeadicon = (ImageView) findViewById(R.id.iv_headicon);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTv_backup = (TextView) findViewById(R.id.tv_backup);
        mRl_code = (RelativeLayout) findViewById(R.id.rl_code);
        mTv_id = (TextView) findViewById(R.id.tv_id);
        mBtn_havechat = (Button) findViewById(R.id.btn_havechat);
        mBtn_shitup = (Button) findViewById(R.id.btn_shit_up);
        mBtn_addordelete = (Button) findViewById(R.id.btn_addordelete);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);

        mTv_backup.setOnClickListener(this);
        mRl_code.setOnClickListener(this);
        mBtn_addordelete.setOnClickListener(this);
        mBtn_havechat.setOnClickListener(this);
        mBtn_shitup.setOnClickListener(this);

        rlSwitchForbidden = (RelativeLayout) findViewById(R.id.rl_switch_forbidden);
        rlSwitchForbidden.setOnClickListener(this);
        switchBtnForbidden = (EaseSwitchButton) findViewById(R.id.switch_btn_forbidden);
    }

    /**
     * The REPLY extra is required whenever PERSONID is empty, since its fields are read without a
     * null check. groupId may be null; the isEmpty check below skips the group mute query then.
     */
    private void initData() {
        mFReplyDTO = (FReplyDTO) getIntent().getSerializableExtra(REPLY);
        if (TextUtils.isEmpty(getIntent().getStringExtra(PERSONID))) {
            mPersonId = mFReplyDTO.personId;
            mPersonName = mFReplyDTO.replyNickName;
            mPersonAvatar = mFReplyDTO.imageSrc;
        } else {
            mPersonId = getIntent().getStringExtra(PERSONID);
        }
        groupId = getIntent().getStringExtra(GROUPID);

        // judge if the current user needs to show shitup
        isShow = getIntent().getBooleanExtra("is_shitup", false);
        if (isShow) fetchShitInfo();

        // The loading view is replaced when getOtherInfo gets a response or fails.
        mProgressLayout.showLoading();
        // The friend-status and profile requests run in parallel. The loading view is cleared only
        // by getOtherInfo, and the progress dialog only by setFriendBtn.
        judgeIfFriend();
        getOtherInfo();
        if (!TextUtils.isEmpty(groupId)) getForbirdSpeak();
    }

    /**
     * Acts only on a successful HTTP response whose code is "200". show 0 hides the mute row; any
     * other value shows it, with the switch on when time > 0 and off otherwise. On failure the row
     * keeps its layout visibility.
     */
    private void getForbirdSpeak() {
        mService.forbirdSpeak(mPersonId, groupId).enqueue(new Callback<ForbiddenSpeakEntity>() {
            @Override
            public void onResponse(Call<ForbiddenSpeakEntity> call, Response<ForbiddenSpeakEntity> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    ForbiddenSpeakEntity body = response.body();
                    ForbiddenSpeakEntity.MessageBean message = body.message;
                    if (message.show == 0) {
                        rlSwitchForbidden.setVisibility(View.GONE);
                    } else {
                        rlSwitchForbidden.setVisibility(View.VISIBLE);
                        if (message.time > 0) {
                            switchBtnForbidden.openSwitch();
                        } else {
                            switchBtnForbidden.closeSwitch();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ForbiddenSpeakEntity> call, Throwable t) {

            }
        });
    }

    /**
     * 判断这个用户 是否时自己的好友
     */
    private void judgeIfFriend() {

        // Called at start-up and again after a successful deletion. On code "200" it stores
        // isFriend and lets setFriendBtn relabel the button; otherwise nothing changes.
        mService.isFriend(mPersonId).enqueue(new Callback<FriendJudgeBean>() {
            @Override
            public void onResponse(Call<FriendJudgeBean> call, Response<FriendJudgeBean> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    isFriend = response.body().message.isFriend;
                    setFriendBtn();
                }
            }

            @Override
            public void onFailure(Call<FriendJudgeBean> call, Throwable t) {

            }
        });

    }

    /**
     * Also dismisses the progress dialog, which ends the dialog deleteFriend leaves open on
     * success.
     */
    private void setFriendBtn() {
        removeProgressDialog();
        if (this.isFriend) {
            mBtn_addordelete.setText("删除好友");
        } else {
            mBtn_addordelete.setText("加为好友");
        }
    }

    /**
     * 获取对方的用户信息
     */
    private void getOtherInfo() {
        // A successful HTTP response always replaces the loading view with content. An empty
        // body.code means usable data: the user is cached in ChatInfoDao, updated when userId
        // already exists and inserted otherwise, and copied into mFReplyDTO. A non-empty code
        // shows a toast and finishes the activity. An HTTP error or network failure shows content
        // plus a toast and keeps the activity open.
        mService.getUserInfo(mPersonId).enqueue(new Callback<ChatUserInfo>() {
            @Override
            public void onResponse(Call<ChatUserInfo> call, Response<ChatUserInfo> response) {
                if (response.isSuccessful()) {
                    mProgressLayout.showContent();
                    ChatUserInfo body = response.body();
                    // The remark label starts with the server nickName; updateRemark overwrites it
                    // after a successful change.
                    mTv_backup.setText("TA的备注: " + body.nickName);
                    // centerName wins when non-null; otherwise nickName is shown.
                    mTvName.setText(body.centerName == null ? body.nickName : body.centerName);
                    if (TextUtils.isEmpty(body.packageCode)) {
                        mTv_id.setText("个人ID暂时为空");
                    } else {
                        mTv_id.setText(body.packageCode);
                    }
                    GlideUtils.getInstance(mContext).loadImageView(body.avator, mHeadicon);
                    if (TextUtils.isEmpty(body.code)) {
                        ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(mContext);
                        boolean exist = chatInfoDao.checkExistById(body.userId);
                        if (exist) {
                            chatInfoDao.updateUser(body);
                        } else {
                            chatInfoDao.addNewInfo(body);
                        }
                        // mFReplyDTO is null when the activity was opened with PERSONID and no
                        // REPLY extra; it is created here so getQRById can read replyNickName.
                        if (mFReplyDTO == null) mFReplyDTO = new FReplyDTO();
                        mFReplyDTO.imageSrc = body.avator;
                        mFReplyDTO.replyNickName = body.getName();
                    } else {
                        Toast.makeText(mContext, "抱歉,数据异常,返回上级页面..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    mProgressLayout.showContent();
                    Toast.makeText(mContext, "抱歉,网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChatUserInfo> call, Throwable t) {
                if (ComConstant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== othersAccount updateInfo fail: " + t.getMessage());
                }
                mProgressLayout.showContent();
                Toast.makeText(mContext, "抱歉,网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    过滤昵称,备注等
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String buffer;
        if (TextUtils.isEmpty(str)) {
            buffer = "";
        } else {
            String regEx = "[/\\:*?<>|,，\"\n\t]";//定义包含,等标点的规则
            Pattern p = Pattern.compile(regEx);//创建模式
            Matcher m = p.matcher(str);
            buffer = m.replaceAll("");
        }
        return buffer;
    }

    @Override
    public void onClick(View view) {
        // Each branch below is a separate if on the view id; since ids differ, one click runs at
        // most one branch.
        int id = view.getId();
        //禁言该用户
        if (id == R.id.btn_shit_up) fetchShitUp();
        //编辑用户备注
        if (id == R.id.tv_backup) {
            // Remark dialog: on OK the input is filtered first, so text made only of removed
            // characters counts as empty. Input is rejected when UserUtils.stringLength(markName,
            // 20) returns true, the case the toast reports as over 20 characters. Cancel does
            // nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.jxm_content_prompt);
            View inflate = View.inflate(mContext, R.layout.jxm_content_myconponable_editview, null);
            final EditText editText = (EditText) inflate.findViewById(R.id.et_recharge);
            editText.setHint(R.string.jxm_content_remark_hint);
            builder.setView(inflate);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String markName = editText.getText().toString();
                    markName = stringFilter(markName);

                    if (TextUtils.isEmpty(markName)) {
                        showToast("内容不能为空");
                    } else if (UserUtils.stringLength(markName, 20)) {
                        showToast("不能超过20个字符");
                    } else {
                        updateRemark(mPersonId, markName);
                    }

                }
            }).show();
        }
        //显示二维码
        if (id == R.id.rl_code) {
            getQRById(mPersonId);
        }
        //聊一聊
        if (id == R.id.btn_havechat) {
            // Opens the chat with the stored id; name and avatar are null when they were not taken
            // from the REPLY extra.
            startActivity(new Intent(mContext, ChatActivity.class)
                    .putExtra("userId", mPersonId)
                    .putExtra("userName", mPersonName)
                    .putExtra("userAvatar", mPersonAvatar));
        }
        //加为好友
        if (id == R.id.btn_addordelete) {
            // A friend gets a confirm dialog that calls deleteFriend. A non-friend gets the
            // request dialog only when AccountCore reports a login; otherwise the tap does
            // nothing.
            if (isFriend) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view1 = View.inflate(this, R.layout.jxm_content_friend_delete_textview, null);
                TextView textView = (TextView) view1.findViewById(R.id.et_friend_request);
                builder.setTitle(R.string.jxm_content_friend_delete_title)
                        .setView(view1)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFriend();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

            } else if (AccountCore.getInstance(mContext).isLogin()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view1 = View.inflate(this, R.layout.jxm_content_friend_request_editview, null);
                final EditText editText = (EditText) view1.findViewById(R.id.et_friend_request);

                // Moves the cursor to the end of whatever text the inflated layout already holds;
                // empty input is rejected on OK with a toast.
                final int length = editText.getText().toString().length();
                editText.setSelection(length);
                builder.setTitle(R.string.jxm_content_friend_request_title)
                        .setView(view1)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String s = editText.getText().toString();
                                if (TextUtils.isEmpty(s)) {
                                    showToast(R.string.jxm_content_empty_content);
                                } else {
                                    requestFriend(s);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        }
        // An open switch sends 0 to lift the mute, and a closed one sends sevenDays. The switch
        // itself changes only in forbiddenMember's callback, after the server answers.
        if (view.getId() == R.id.rl_switch_forbidden) {
            if(switchBtnForbidden.isSwitchOpen()) {
                forbiddenMember(0);
            } else {
                forbiddenMember(sevenDays);
            }
        }
    }

    /**
     * The time goes to the server as a decimal string, e.g. "604800000" or "0". On code "200" the
     * server message is shown and the switch is set to match forbiddenTime; the progress dialog is
     * removed in every outcome.
     */
    private void forbiddenMember(final long forbiddenTime) {
        showProgressDialog();
        mService.forbirdMember(mPersonId, groupId, String.valueOf(forbiddenTime)).enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    showToast(response.body().message);
                    if (forbiddenTime > 0) {
                        switchBtnForbidden.openSwitch();
                    } else {
                        switchBtnForbidden.closeSwitch();
                    }
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("操作失败");
                removeProgressDialog();
            }
        });
    }

    /**
     * Maps on_off to the time parameter: 1 gives "7" and 2 gives "0", and any other value returns
     * before a request is made. After success, fetchShitInfo refreshes the label and on_off, so
     * each tap flips the state. For example, on_off 1 sends 7, and the refresh then sees time > 0
     * and sets on_off 2.
     */
    private void fetchShitUp() {
        int type;
        if (on_off == 1) {
            type = 7;
        } else if (on_off == 2) {
            type = 0;
        } else {
            return;
        }

        GetRequest getRequest = HttpManager.get("business/banningSpeak.do")
                .params("userId", mPersonId)
                .params("moduleType", String.valueOf(5))
                .params("time", String.valueOf(type));

        getRequest.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                fetchShitInfo();
            }
        });
    }

    /**
     * Success requires both HTTP success and body.isValid(). The label is then updated, and the
     * remark is stored in RemarkNameHelpImpl under the own user id concatenated with mPersonId;
     * own id "12" and person "34" give the key "1234".
     */
    public void updateRemark(final String userId, final String remarkName) {
        showProgressDialog("请稍候...");

        mService.remarkNickName(userId, remarkName).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful() && response.body().isValid()) {
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== : " + response.body().toString());

                    mTv_backup.setText("TA的备注: " + remarkName);
                    RemarkNameHelpImpl.getInstance().setName(UserUtils.getOwnUserId() + mPersonId, remarkName);
                } else {
                    showToast(R.string.jxm_content_error_data);
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                // The failure toast and dialog dismissal run only while mContext is non-null.
                if (mContext != null) {
                    showToast(R.string.jxm_content_error_data);
                    removeProgressDialog();
                }
            }
        });
    }

    /**
     * On code "200" it does not dismiss the dialog itself; it re-runs judgeIfFriend, whose
     * setFriendBtn relabels the button and removes the dialog. Any other outcome dismisses the
     * dialog and shows a failure toast.
     */
    private void deleteFriend() {
        showProgressDialog("请稍候...");
        Call<HttpStateModels> deleteFriends = mService.deleteFriends(mPersonId);
        deleteFriends.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    showToast("成功删除该好友!");
                    judgeIfFriend();
                } else {
                    removeProgressDialog();
                    showToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== deleteFriend fail: " + t.getMessage());
                }
                removeProgressDialog();
                showToast("操作失败");
            }
        });
    }

    /*
   发送好友请求
    */
    public void requestFriend(String content) {
        showProgressDialog("请稍候...");
        Call<HttpStateModels> applyFriendCall = mService.applyFriend(mPersonId, content);
        applyFriendCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    showToast("请求发送成功,\n待对方同意后会出现在您的好友列表.");
                    mBtn_addordelete.setText("已发送请求");
                    mBtn_addordelete.setClickable(false);
                    removeProgressDialog();
                } else {
                    removeProgressDialog();
                    showToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== applyFriend fail: " + t.getMessage());
                }
                removeProgressDialog();
                showToast("操作失败");
            }
        });
    }

    /**
     * 请求生成二维码
     *
     * @param userid
     */
    private void getQRById(String userid) {
        // On code "200" with a non-empty message, that message is handed to QrCodeActy.ShowQrCode.
        // The title is the nickname cut by UserUtils.subStringStr to 10, plus a suffix. An empty
        // message or a non-200 response only shows a toast, and every path dismisses the dialog
        // except a failure while mContext is null.
        showProgressDialog("请稍候...");
        mService.getQRById(userid).enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== : " + response.body().toString());
                    if (TextUtils.isEmpty(response.body().message)) {
                        showToast("服务器返回数据为空");
                        removeProgressDialog();
                    } else {
                        QrCodeActy.ShowQrCode(mContext, response.body().message, UserUtils.subStringStr(mFReplyDTO.replyNickName, 10) + "的二维码");
                        removeProgressDialog();
                    }
                } else {
                    removeProgressDialog();
                    showToast("获取二维码失败");
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (mContext != null) {
                    showToast("网络异常,获取二维码失败");
                    removeProgressDialog();
                }
            }
        });
    }
}
