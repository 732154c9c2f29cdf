/*
 * Shows another user's profile and lets the current user act on it. At creation the person id is
 * taken from the intent, then three independent Retrofit requests run: profile info, the person's
 * posts, and friend status. Each callback updates its own views when it arrives. Profile info is
 * also cached in the local chat-info database and fills the name and avatar. The posts reply is
 * kept for the post card list screen, and the friend flag drives the add/delete friend button.
 * Friend requests, deletion, remark names and the QR code each show a progress dialog and close it
 * from their callbacks.
 */
package com.fenvofen.mall.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.easemob.db.ChatInfoDao;
import com.fenvofen.mall.easemob.model.ChatUserInfo;
import com.fenvofen.mall.easemob.model.FriendJudgeBean;
import com.fenvofen.mall.easemob.model.RemarkNameHelpImpl;
import com.fenvofen.mall.easemob.ui.ChatActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.friend.TagTimeView;
import com.fenvofen.mall.friend.model.OtherActyActivity;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.model.pojo.FReplyDTO;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.model.pojo.PostEntityResponse;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks on the post card row, the friend button and the chat button all go through the onClick
 * below, which switches on the view id.
 */
public class OthersAccountCenter extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OthersAccountCenter";
    /**
     * Intent key under which the whole PostEntityResponse is handed to ForumCardListActivity.
     */
    public static final String CARD = "forum_card_list";


    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.sv_content)
    ScrollView mSvContent;

    @BindView(R.id.fl_user_center_head_view)
    FrameLayout mFlUserCenterHeadView;

    @BindView(R.id.user_image)
    ImageView mUserImage;

    @BindView(R.id.updateFlag)
    ImageView mUpdateFlag;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_user_packageCode)
    TextView tvUserPackageCode;

    @BindView(R.id.rl_others_collection)
    RelativeLayout mRlOthersCollection;
    @BindView(R.id.tv_others_collection)
    TextView mTvOthersCollection;
    @BindView(R.id.iv_others_collection)
    ImageView mIvOthersCollection;

    @BindView(R.id.rl_others_card)
    RelativeLayout mRlOthersCard;
    @BindView(R.id.tv_others_card)
    TextView mTvOthersCard;
    @BindView(R.id.iv_others_card)
    ImageView mIvOthersCard;

    @BindView(R.id.tv_add_play_friend)
    TextView mTvAddPlayFriend;
    @BindView(R.id.tv_add_follow)
    TextView mTvAddFollow;
    @BindView(R.id.tv_have_a_chat)
    TextView mTvHaveAChat;

    @BindView(R.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;

    @BindView(R.id.iv_u_arrow)
    ImageView mIvUArrow;
    @BindView(R.id.rl_remark)
    RelativeLayout rl_remark;
    @BindView(R.id.iv_remark)
    TextView iv_remark;
    private Context context;

    private int mCount;  //数目 默认是 0
    /**
     * Taken from the "person_id_for_postuser" extra when that is non-empty, otherwise from the
     * reply DTO. Every request in this screen is keyed by it.
     */
    private String mPersonId; //人ID
    /**
     * Set from the reply DTO in initData when available, then overwritten by the getOtherInfo
     * result. It is passed to ChatActivity, so it stays null if chat is opened before the profile
     * loads and no DTO was given.
     */
    private String mPersonName; //人 名称
    private String mPersonAvatar; //人 Avatar 

    /**
     * Stays null until getAppPostList succeeds. The card row click treats null as "still loading".
     */
    private PostEntityResponse mBody;
    private List<PostEntity> mListBeanList;
    /**
     * Replaced in initData by the "reply_detail" extra, which may be null. getOtherInfo creates
     * one if needed before writing name and avatar into it. setNameAvatar reads only from this
     * object.
     */
    private FReplyDTO mFReplyDTO;
    private EbusinessService mService;
    /**
     * This same activity, kept as an AbActivity for the inherited progress dialog and toast
     * helpers.
     */
    private AbActivity mAbActivity;
    /**
     * Starts false, so the button shows "add friend" until judgeIfFriend reports otherwise.
     */
    private boolean isFriend = false;
    @BindView(R.id.rl_acty)
    RelativeLayout rlActy;
    @BindView(R.id.tag_timeview)
    TagTimeView tagTimeview;
    @BindView(R.id.rl_my_qr)
    RelativeLayout rlMyQr;
    @BindView(R.id.free_time)
    TagFlowLayout freeTime;
    @BindView(R.id.hobbys)
    TagFlowLayout hobbys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_other_account_center);
        ButterKnife.bind(this);
        mAbActivity = this;

        // This instance is immediately replaced by the intent extra inside initData.
        mFReplyDTO = new FReplyDTO();

        // initData must run first: it sets mService and mFReplyDTO, which initView and every click
        // listener rely on.
        initData();
        initView();
        // Uses mPersonId at click time, so it must be set before the user can tap.
        rlMyQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getQRById(mPersonId);
            }
        });
    }

    private void initData() {
        mFReplyDTO = (FReplyDTO) getIntent().getSerializableExtra("reply_detail");
        // TextUtils.isEmpty is true for both a missing and an empty extra. In that case id, name
        // and avatar all come from the reply DTO. Otherwise only the id is known, and name and
        // avatar wait for getOtherInfo.
        if (TextUtils.isEmpty(getIntent().getStringExtra("person_id_for_postuser"))) {
            mPersonId = mFReplyDTO.personId;
            mPersonName = mFReplyDTO.replyNickName;
            mPersonAvatar = mFReplyDTO.imageSrc;
        } else {
            mPersonId = getIntent().getStringExtra("person_id_for_postuser");
        }


        // Has to be created before the three requests below, which are all sent through it.
        mService = DataResource.createService(EbusinessService.class);
        // A successful getOtherInfo response, or a failed request, replaces the loading view.
        mProgressLayout.showLoading();
        // These requests run concurrently, and their callbacks may arrive in any order. Each one
        // touches separate state, so no ordering between them is needed.
        getOtherInfo();
        getOtherPost();

        judgeIfFriend();//请求是否是好友
        // The tag view loads its own data for this person id.
        tagTimeview.hiddenArrow();
        tagTimeview.init(mPersonId);
        rlActy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bunlde = new Bundle();
                bunlde.putString("person_id_for_postuser", mPersonId);
                openActivity(OtherActyActivity.class, bunlde);
            }
        });
        // Remark dialog: an empty input is ignored without feedback. Any non-empty text is sent to
        // updateRemark.
        rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OthersAccountCenter.this);
                builder.setTitle(R.string.prompt);
                View view = View.inflate(mAbActivity, R.layout.myconponable_editview, null);
                final EditText editText = (EditText) view.findViewById(R.id.et_recharge);
                editText.setHint(R.string.remark_hint);
                builder.setView(view);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String remarkName = editText.getText().toString();
                        if (!TextUtils.isEmpty(remarkName)) {
                            updateRemark(mPersonId, remarkName);
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Friend status is applied only on an HTTP success whose body code is "200". Any other reply
     * keeps the previous button state. Because setFriendBtn closes the progress dialog, this is
     * also how the dialog opened by deleteFriend is closed.
     */
    private void judgeIfFriend() {
        mService.isFriend(mPersonId)//判断是否是好友
                .enqueue(new Callback<FriendJudgeBean>() {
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

    private void getOtherPost() {
        // The whole reply is stored for the card list. An unsuccessful HTTP status leaves mBody
        // null, so the card row keeps answering with the loading toast. A network failure shows a
        // retry toast instead.
        mService.getAppPostList(mPersonId, 2, 1, 1, 100)
                .enqueue(new Callback<PostEntityResponse>() {
                    @Override
                    public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                        if (response.isSuccessful()) {
                            mBody = response.body();
                        }
                    }

                    @Override
                    public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== onFailure: t " + t.getMessage());
                        }
                        Toast.makeText(OthersAccountCenter.this, "数据获取失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * On HTTP success the content view replaces the loading view. An empty body code marks a
     * usable profile. Any non-empty code shows an error toast and closes the screen.
     */
    private void getOtherInfo() {
        mService.getUserInfo(mPersonId)
                .enqueue(new Callback<ChatUserInfo>() {
                    @Override
                    public void onResponse(Call<ChatUserInfo> call, Response<ChatUserInfo> response) {
                        if (response.isSuccessful()) {
                            mProgressLayout.showContent();
                            ChatUserInfo body = response.body();
                            // The remark row starts with the raw nickName, while the title further
                            // down uses getName().
                            iv_remark.setText(body.nickName + "");
                            if (Constant.DEBUG) {
                                Log.d(TAG, "===== otherAccount updateInfo success: " + body.toString());
                            }
                            // Falls back to a fixed placeholder text when the profile has no
                            // packageCode.
                            if (TextUtils.isEmpty(body.packageCode)) {
                                tvUserPackageCode.setText("个人ID暂时为空");
                            } else {
                                tvUserPackageCode.setText(body.packageCode);
                            }
                            if (TextUtils.isEmpty(body.code)) {
                                // Caches the profile keyed by userId: an existing row is updated,
                                // otherwise a new one is inserted. Repeat visits therefore never
                                // add duplicates.
                                ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(mAbActivity);
                                boolean exist = chatInfoDao.checkExistById(body.userId);
                                if (exist) {
                                    chatInfoDao.updateUser(body);
                                } else {
                                    chatInfoDao.addNewInfo(body);
                                    if (Constant.DEBUG) {
                                        Log.d(getClass().getSimpleName(), "===== end write dbdb: ");
                                    }
                                }
                                // Null when the screen was opened with only a person id and no
                                // reply DTO.
                                if (null == mFReplyDTO) {
                                    mFReplyDTO = new FReplyDTO();
                                }
                                // Both the DTO and the plain fields are refreshed. The DTO feeds
                                // setNameAvatar, and the plain fields feed the chat intent.
                                mFReplyDTO.imageSrc = body.avator;
                                mFReplyDTO.replyNickName = body.getName();
                                mPersonName = body.getName();
                                mPersonAvatar = body.avator;
                                setNameAvatar();
                            } else {
                                Toast.makeText(OthersAccountCenter.this, "抱歉,数据异常,返回上级页面..", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatUserInfo> call, Throwable t) {
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== othersAccount updateInfo fail: " + t.getMessage());
                        }
                        Toast.makeText(OthersAccountCenter.this, "抱歉,网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                        mProgressLayout.showContent();
                    }
                });

    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(OthersAccountCenter.this, "个人中心");
        // Null when no "reply_detail" extra was given. Name and avatar then appear only after
        // getOtherInfo succeeds.
        if (mFReplyDTO != null) {
            setNameAvatar();
        }
        // Draws the initial not-friend state. judgeIfFriend redraws it when its reply arrives.
        setFriendBtn();

        mRlOthersCollection.setOnClickListener(this);
        mRlOthersCard.setOnClickListener(this);

        mTvAddPlayFriend.setOnClickListener(this);
        mTvAddFollow.setOnClickListener(this);
        mTvHaveAChat.setOnClickListener(this);
    }

    /**
     * Requires a non-null mFReplyDTO. Both callers check for or create one first.
     */
    private void setNameAvatar() {
        ImageLoader.getInstance().displayImage(mFReplyDTO.imageSrc, mUserImage, FLApplication.imageOptions);
        mTvUsername.setText(mFReplyDTO.replyNickName);
    }

    private void setFriendBtn() {
        // Closing the dialog here ends the wait started by deleteFriend once the friend state has
        // been re-fetched.
        removeProgressDialog();
        if (isFriend) {
            mTvAddPlayFriend.setText("删除好友");
            mTvAddPlayFriend.setTextColor(getResources().getColor(R.color.colorPrimary));

        } else {
            mTvAddPlayFriend.setText("加好友");
            // ARGB colour: black at alpha 0x8A, which is 138 of 255, about 54% opacity.
            mTvAddPlayFriend.setTextColor(0x8A000000);
            // Re-enables the button that requestFriend disables after sending a request, but only
            // when this branch runs.
            mTvAddPlayFriend.setClickable(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_others_card:
                Bundle pBundle = new Bundle();

                // Three cases: posts not loaded yet shows a wait toast, a count of 0 shows a "no
                // posts" toast, and otherwise the list screen opens with the stored reply.
                if (null != mBody) {
                    if (mBody.count != 0) {
                        pBundle.putSerializable(CARD, mBody);
                        openActivity(ForumCardListActivity.class, pBundle);
                    } else {
                        Toast.makeText(OthersAccountCenter.this, "抱歉,该用户没有发表过主题帖", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OthersAccountCenter.this, "请稍等,数据正在加载", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_play_friend:
                // For a current friend, the button asks for confirmation and deletes. The break
                // inside this branch skips the friend-request path below.
                if (isFriend) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final View view = View.inflate(this, R.layout.friend_delete_textview, null);
                    final TextView editText = (TextView) view.findViewById(R.id.et_friend_request);
                    builder.setTitle(R.string.friend_delete_title)
                            .setView(view)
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
                            })
                            .show();
                    break;
                }
                // The request dialog is shown only to a logged-in user. Otherwise the click does
                // nothing.
                if (AccountCore.getInstance(OthersAccountCenter.this).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final View view = View.inflate(this, R.layout.friend_request_editview, null);
                    final EditText editText = (EditText) view.findViewById(R.id.et_friend_request);
                    // Puts the cursor after any text the layout pre-fills.
                    editText.setSelection(editText.getText().toString().length());
                    builder.setTitle(R.string.friend_request_title)
                            .setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = editText.getText().toString();
                                    // An empty message is rejected with a toast and sends nothing.
                                    if (TextUtils.isEmpty(content)) {
                                        showToast(R.string.empty_content);
                                    } else {
                                        requestFriend(content);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
                break;
            case R.id.tv_have_a_chat:
                // Name and avatar may still be null here if the profile request has not returned
                // yet.
                startActivity(new Intent(mAbActivity, ChatActivity.class)
                        .putExtra("userId", mPersonId)
                        .putExtra("userName", mPersonName)
                        .putExtra("userAvatar", mPersonAvatar)
                );
                break;
            default:
                break;
        }
    }

    /**
     * After a "200" reply the friend state is fetched again rather than set locally. Any other
     * reply leaves the progress dialog open.
     */
    private void deleteFriend() {
        showProgressDialog("请稍候...");
        Call<HttpStateModels> deleteFriends = mService.deleteFriends(mPersonId);
        deleteFriends.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    showToast("成功删除该好友!");
                    judgeIfFriend();//删除之后 需要重新判断 一下是否是好友  然后刷新好友按钮
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== deleteFriend fail: " + t.getMessage());
                }
                removeProgressDialog();
                showToast("抱歉,网络异常,请稍候重试");
            }
        });
    }


    /**
     * Sends the friend request with the user's message and opens a progress dialog, which the
     * callbacks close.
     */
    public void requestFriend(String content) {//添加新的好友
        showProgressDialog("请稍候...");
        Call<HttpStateModels> applyFriendCall = mService.applyFriend(mPersonId, content);
        applyFriendCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Only the HTTP status is checked here, not the body code. On an unsuccessful
                // status the progress dialog is left open.
                if (response.isSuccessful()) {
                    showToast("请求发送成功,\n待对方同意后会出现在您的好友列表.");
                    // Disabling the button stops a second request being sent from this screen. A
                    // later setFriendBtn call in the not-friend state makes it clickable again.
                    mTvAddPlayFriend.setText("已发送请求");
                    mTvAddPlayFriend.setClickable(false);

                    mAbActivity.removeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== applyFriend fail: " + t.getMessage());
                }
                removeProgressDialog();
                showToast("抱歉,网络异常,请稍候重试");
            }
        });
    }

    /**
     * A "200" reply carries the QR image in its message field, which is opened as the only entry
     * of the array given to ImageUtils.imageBrower. An empty message shows a toast instead.
     */
    private void getQRById(String userid) {
        mAbActivity.showProgressDialog("请稍候...");
        mService.getQRById(userid).enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== : " + response.body().toString());
                    }
                    if (TextUtils.isEmpty(response.body().message)) {
                        mAbActivity.showToast("服务器返回数据为空");
                        mAbActivity.removeProgressDialog();
                    } else {
                        ImageUtils.imageBrower(OthersAccountCenter.this, 1,
                                new String[]{response.body().message});
                        mAbActivity.removeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                // Guards the dialog helpers before using them in the failure path.
                if (mAbActivity != null) {
                    mAbActivity.showToast("网络异常,获取二维码失败");
                    mAbActivity.removeProgressDialog();
                }
            }
        });
    }

    /**
     * On success, both the remark row and the title show the new remark, and it is stored locally.
     * A network failure shows an error toast and closes the dialog.
     */
    public void updateRemark(String userId, final String remarkName) {
        mAbActivity.showProgressDialog("请稍候...");
        mService.remarkNickName(userId, remarkName).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful() && response.body().isValid()) {
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== : " + response.body().toString());
                    }
                    iv_remark.setText(remarkName + "");
                    mTvUsername.setText(remarkName + "");
                    // The local remark key is the own user id followed directly by the person id.
                    // For example, own id "12" and person id "34" give the key "1234".
                    RemarkNameHelpImpl.getInstance().setName(UserInfoDetail.getOwnUserId() + mPersonId, remarkName);
                    mAbActivity.removeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                if (mAbActivity != null) {
                    mAbActivity.showToast(R.string.error_data);
                    mAbActivity.removeProgressDialog();
                }
            }
        });
    }

}
