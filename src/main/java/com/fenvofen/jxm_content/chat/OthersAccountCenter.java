/*
 * Shows another user's profile page for a person id that comes from the launching intent, either
 * directly or from a serialized reply object. After the views are bound, initData starts three
 * asynchronous requests through one shared MainService: user info, the user's post list and
 * friendship status. User info fills the header, package code and remark row and caches the user
 * through ChatInfoDao. The post list is kept in mBody for the card click, and friendship sets
 * isFriend, which drives the friend button. Click handlers then open chat, fetch a QR code, send
 * or delete a friend request, or set a remark name. All of these depend on mPersonId being set by
 * initData first.
 */
package com.fenvofen.jxm_content.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.account.AccountCore;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;
import com.fenvofen.jxm_content.chat.entity.FReplyDTO;
import com.fenvofen.jxm_content.chat.entity.PostEntityResponse;
import com.fenvofen.jxm_content.group.FriendJudgeBean;
import com.fenvofen.jxm_content.remake.RemarkNameHelpImpl;
import com.fenvofen.jxm_content.tagTimeView.TagTimeView;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.QrCodeActy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OthersAccountCenter extends BaseActivity implements View.OnClickListener {

    private static final  String TAG = "OthersAccountCenter";
    private MainService mService;
    /**
     * Stays null until the post list request succeeds; onClick treats null as still loading.
     */
    private PostEntityResponse mBody;
    private String mPersonId;
    /**
     * Set only on the reply-object path and passed to ChatActivity. It stays null when the intent
     * carried PERSONID.
     */
    private String mPersonName;
    private String mPersonAvatar;
    /**
     * Source of the header name and avatar and of the QR title. It comes from the intent, or
     * getOtherInfo creates it when it is absent.
     */
    private FReplyDTO mFReplyDTO;
    /**
     * Intent extra key for the person id. initData falls back to REPLY when this is null or empty.
     */
    public static final String PERSONID = "person_id_for_postuser";
    /**
     * Intent extra key for a Serializable FReplyDTO that supplies the id, nickname and avatar.
     */
    public static final String REPLY = "reply_detail";
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.rl_others_card)
    RelativeLayout mRlOthersCard;
    @BindView(R.id.rl_others_collection)
    RelativeLayout mRlOthersCollection;
    @BindView(R.id.tv_add_play_friend)
    TextView mTvAddPlayFriend;
    @BindView(R.id.tv_have_a_chat)
    TextView mTvHaveAChat;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_add_follow)
    TextView mTvAddFollow;
    @BindView(R.id.rl_acty)
    RelativeLayout rlActy;
    @BindView(R.id.tag_timeview)
    TagTimeView tagTimeview;
    @BindView(R.id.rl_my_qr)
    RelativeLayout rlMyQr;
    @BindView(R.id.tv_user_packageCode)
    TextView tvUserPackageCode;

    @BindView(R.id.rl_remark)
    RelativeLayout rl_remark;
    @BindView(R.id.iv_remark)
    TextView iv_remark;

    /**
     * False until judgeIfFriend gets a "200" reply, so the button starts in the add-friend state.
     */
    private boolean isFriend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_other_account_center);
        // Binding must come before initData, which already uses mProgressLayout, tagTimeview and
        // rl_remark.
        ButterKnife.bind(this);

    // With no extras, nothing is loaded and no listeners are set, so only the bound layout shows.
    if (getIntent()!=null&&getIntent().getExtras()!=null) {
        initData();
        // Runs after initData so that a reply object read from the intent is available to
        // setNameAvatar.
        initView();

        rlMyQr.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the mPersonId resolved by initData.
            getQRById(mPersonId);
        }
    });
    }
    }

    private void initData() {
        mPersonId = getIntent().getStringExtra(PERSONID);
        mFReplyDTO = (FReplyDTO) getIntent().getSerializableExtra(REPLY);

        // TextUtils.isEmpty is true for both null and "", and either case switches to the reply
        // object for the id, name and avatar.
        if (TextUtils.isEmpty(getIntent().getStringExtra(PERSONID))) {
            mPersonId = mFReplyDTO.personId;
            mPersonName = mFReplyDTO.replyNickName;
            mPersonAvatar = mFReplyDTO.imageSrc;
        } else {
            mPersonId = getIntent().getStringExtra(PERSONID);
        }

        // One service instance, shared by every request in this class.
        mService = DataResource.createService(MainService.class);
        // getOtherInfo calls showContent on success and when the user-info request fails.
        mProgressLayout.showLoading();
        getOtherInfo();
        // The three requests run independently, and their callbacks may arrive in any order.
        getOtherPost();
        judgeIfFriend();
        tagTimeview.hiddenArrow();
        // The timeline is keyed by the same resolved person id.
        tagTimeview.init(mPersonId);
        rlActy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OthersAccountCenter.this);
                builder.setTitle(R.string.jxm_content_prompt);
                View view1 = View.inflate(mContext,R.layout.jxm_content_myconponable_editview,null);
                // Declared final so the positive-button callback can read the typed text.
                final EditText editText = (EditText) view1.findViewById(R.id.et_recharge);
                editText.setHint(R.string.jxm_content_remark_hint);
                builder.setView(view1);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String remarkname = editText.getText().toString();
                        // Empty input is ignored with no message, and the dialog closes either
                        // way.
                        if (!TextUtils.isEmpty(remarkname)){
                            updateRemark(mPersonId, remarkname);
                        }
                    }
                }).show();
            }
        });
    }


    private void judgeIfFriend() {
        // Also called again after a successful delete, to refresh the button.
        Call<FriendJudgeBean> call = mService.isFriend(mPersonId);
        call.enqueue(new Callback<FriendJudgeBean>() {
            @Override
            public void onResponse(Call<FriendJudgeBean> call, Response<FriendJudgeBean> response) {
                if (response.isSuccessful()) {
                    // The code is compared as the string "200". Any other code leaves isFriend and
                    // the button as they were.
                    if (response.body().code.equals("200")) {
                        isFriend = response.body().message.isFriend;
                        // setFriendBtn also removes the progress dialog that deleteFriend showed.
                        setFriendBtn();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendJudgeBean> call, Throwable t) {
            }
        });
    }

    private void getOtherPost() {
        // Only the response object is kept; the card click reads its count field.
        mService.getAppPostList(mPersonId, 2, 1, 1, 100).enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    mBody = response.body();
                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(this.getClass().getSimpleName(), "===== onFailure: t " + t.getMessage());
                }
                // The failure toast appears in every build, while the log line is debug-only.
                Toast.makeText(OthersAccountCenter.this, "数据获取失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户资料
     */
    private void getOtherInfo(){
        mService.getUserInfo(mPersonId).enqueue(new Callback<ChatUserInfo>() {
            @Override
            public void onResponse(Call<ChatUserInfo> call, Response<ChatUserInfo> response) {
                if (response.isSuccessful()){
                    // Content is shown as soon as the HTTP call succeeds, before the body's own
                    // code is checked.
                    mProgressLayout.showContent();
                    ChatUserInfo otherInfo = response.body();
                    // The remark row starts with the nickname, and a successful updateRemark
                    // replaces it.
                    iv_remark.setText(""+otherInfo.nickName);
                    if (Constant.DEBUG){Log.d(TAG, "===== otherAccount updateInfo success: " + otherInfo.toString());}
                    // A null or empty packageCode shows fixed placeholder text instead.
                    if(TextUtils.isEmpty(otherInfo.packageCode)){
                        tvUserPackageCode.setText("个人ID暂时为空");
                    }else {
                        tvUserPackageCode.setText(otherInfo.packageCode);
                    }

                    // An empty code in the body counts as success here. A non-empty code shows a
                    // toast and closes the page.
                    if (TextUtils.isEmpty(otherInfo.code)) {
                        ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(mContext);
                        // Acts as an upsert keyed by userId: an existing row is updated, otherwise
                        // a new one is added.
                        boolean exist = chatInfoDao.checkExistById(otherInfo.userId);
                        if (exist) {
                            chatInfoDao.updateUser(otherInfo);
                        } else {
                            chatInfoDao.addNewInfo(otherInfo);
                            if (Constant.DEBUG) {
                                Log.d(getClass().getSimpleName(), "===== end write dbdb: ");
                            }
                        }
                        // Needed when the intent gave only an id, because setNameAvatar reads this
                        // object.
                        if (mFReplyDTO == null) {
                            mFReplyDTO = new FReplyDTO();
                        }
                        mFReplyDTO.imageSrc = otherInfo.avator;
                        mFReplyDTO.replyNickName = otherInfo.getName();
                        // Replaces any name and avatar taken from the intent with the server
                        // values.
                        setNameAvatar();
                    } else {
                        Toast.makeText(OthersAccountCenter.this, "抱歉,数据异常,返回上级页面..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatUserInfo> call, Throwable t) {
                // The toast is shown in every build; only the log is inside the debug check.
                if (Constant.DEBUG){
                    Log.d(getClass().getSimpleName(), "===== othersAccount updateInfo fail: "+t.getMessage());
                }
                Toast.makeText(OthersAccountCenter.this, "抱歉,网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                mProgressLayout.showContent();
            }
        });
    }


    private void initView() {
        initToolbar(R.id.toolbar, true);
        // Without a reply object, the header stays empty until getOtherInfo fills it.
        if (mFReplyDTO != null)
            setNameAvatar();
        // isFriend is still false at this point, so the button first shows the add-friend state.
        setFriendBtn();
        mRlOthersCollection.setOnClickListener(this);
        mRlOthersCard.setOnClickListener(this);
        mTvAddPlayFriend.setOnClickListener(this);
        mTvAddFollow.setOnClickListener(this);
        mTvHaveAChat.setOnClickListener(this);


    }

    private void setNameAvatar() {
        // Loads the avatar URL into the image view as a circle through GlideUtils.
        GlideUtils.getInstance(mContext).loadCircleImageView(mFReplyDTO.imageSrc, mUserImage);
        mTvUsername.setText(mFReplyDTO.replyNickName);
        TextView tvTitle = (TextView) getToolbar().findViewById(R.id.center_title);
        // The title is the nickname plus a fixed suffix; for example, nickname "A" gives "A的个人中心".
        tvTitle.setText(mFReplyDTO.replyNickName + "的个人中心");
    }

    private void setFriendBtn() {
        // Removing the progress dialog here ends the dialog from deleteFriend once judgeIfFriend
        // answers.
        removeProgressDialog();
        if (isFriend) {
            mTvAddPlayFriend.setText("删除玩伴");
            mTvAddPlayFriend.setTextColor(getResources().getColor(R.color.cColorPrimary));
        } else {
            mTvAddPlayFriend.setText("加玩伴");
            // ARGB literal passed straight to setTextColor: black with alpha 0x8A.
            mTvAddPlayFriend.setTextColor(0x8A000000);
            // Re-enables the button that requestFriend disables after a request is sent.
            mTvAddPlayFriend.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_others_collection) {
        }
        if (v.getId() == R.id.rl_others_card) {
            Bundle b = new Bundle();
            if (mBody != null) {
                // A count of 0 shows a toast; a null body means the post list has not arrived yet.
                if (mBody.count == 0) {
                    Toast.makeText(OthersAccountCenter.this, "抱歉,该用户没有发表过主题帖", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(OthersAccountCenter.this, "请稍等,数据正在加载", Toast.LENGTH_SHORT).show();
            }
        }
        // One button serves two actions: a confirm-delete dialog when isFriend is true, a request
        // dialog otherwise.
        if (v.getId() == R.id.tv_add_play_friend) {
            if (isFriend) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.jxm_content_friend_delete_textview, null);
                TextView tv1 = (TextView) view.findViewById(R.id.et_friend_request);
                builder.setTitle(R.string.jxm_content_friend_delete_title).setView(view)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFriend();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                // Sending a request requires login; when logged out, the click does nothing.
                if (AccountCore.getInstance(this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = View.inflate(this, R.layout.jxm_content_friend_request_editview, null);
                    final EditText editText = (EditText) view.findViewById(R.id.et_friend_request);
                    // Puts the cursor after any text the layout presets in the field.
                    editText.setSelection(editText.getText().toString().length());
                    builder.setTitle(R.string.jxm_content_friend_request_title).setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = editText.getText().toString();
                                    // An empty message only shows a toast, and no request is sent.
                                    if (TextUtils.isEmpty(content)) {
                                        showToast(R.string.jxm_content_empty_content);
                                    } else {//发送请求
                                        requestFriend(content);
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        }
        if (v.getId() == R.id.tv_add_follow) {
        }
        if (v.getId() == R.id.tv_have_a_chat) {
            // The name and avatar extras are set only on the reply-object path. getOtherInfo
            // writes to mFReplyDTO, not to these fields.
            startActivity(new Intent(mContext, ChatActivity.class)
                    .putExtra("userId", mPersonId).putExtra("userName", mPersonName).putExtra("userAvatar", mPersonAvatar));
        }
    }

    /**
     * On a "200" reply it re-queries friendship. On failure or any other code the progress dialog
     * is removed.
     */
    private void deleteFriend() {
        showProgressDialog("请稍候...");
        Call<HttpStateModels> deleteFriends = mService.deleteFriends(mPersonId);
        deleteFriends.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Success needs both an HTTP success and a body code of "200".
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    showToast("成功删除该好友!");
                    // The progress dialog stays open until setFriendBtn runs from the friendship
                    // reply.
                    judgeIfFriend();
                } else {
                    removeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== deleteFriend fail: " + t.getMessage());
                }
                removeProgressDialog();
            }
        });
    }

    public void requestFriend(String content) {
        showProgressDialog("请稍候...");
        Call<HttpStateModels> applyFriendCall = mService.applyFriend(mPersonId, content);
        applyFriendCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // The dialog is removed before the result is checked, so it closes on every
                // response.
                removeProgressDialog();
                if (response.isSuccessful()) {
                    showToast("请求发送成功,\n待对方同意后会出现在您的玩伴列表.");
                    // The button stays unclickable until setFriendBtn's non-friend branch enables
                    // it again.
                    mTvAddPlayFriend.setText("已发送请求");
                    mTvAddPlayFriend.setClickable(false);
                } else {
                    showToast(R.string.jxm_content_error_data);
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== applyFriend fail: " + t.getMessage());
                }
                showToast(R.string.jxm_content_error_data);
                removeProgressDialog();
            }
        });
    }
    private void getQRById(String userid) {
        mService.getQRById(userid).enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    // Requires code "200". The message field holds the QR content passed to
                    // QrCodeActy.
                    if (response.body().code.equals("200")) {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== : " + response.body().toString());
                        }
                        if (TextUtils.isEmpty(response.body().message)){
                            showToast("服务器返回数据为空");
                        }else {//展示二维码
                            // The QR title uses the nickname held in mFReplyDTO.
                            QrCodeActy.ShowQrCode(mContext,response.body().message,mFReplyDTO.replyNickName+"的二维码");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("网络异常,获取二维码失败");
                removeProgressDialog();
            }
        });
    }

    /**
     * The cached remark key is the own id followed by the other id, e.g. "u1" and "u2" give
     * "u1u2". The dialog is removed once the request answers or fails.
     */
    public void updateRemark(String userId, final String remarkName) {
        showProgressDialog("请稍候...");
        Call<HttpResponse<String>> remarkNickName = mService.remarkNickName(userId, remarkName);
        remarkNickName.enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                removeProgressDialog();
                if (response.isSuccessful()) {
                    // Besides HTTP success, the body itself must pass isValid; otherwise an error
                    // toast shows.
                    if (response.body().isValid()) {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== : " + response.body().toString());
                        }
                        // Both the remark row and the header name switch to the new remark.
                        iv_remark.setText(""+remarkName);
                        mTvUsername.setText(""+remarkName);
                        RemarkNameHelpImpl.getInstance().setName(UserUtils.getOwnUserId() + mPersonId, remarkName);
                    } else {
                        showToast(R.string.jxm_content_error_data);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                showToast(R.string.jxm_content_error_data);
                removeProgressDialog();
            }
        });
    }
}
