/*
 * Shows and edits the settings of one chat group. On every resume it fetches the group's details
 * from the app server through MainService, fills the bound views and rebuilds the member grid, and
 * records the group id in "#"-separated preference lists. Row taps start editor, picker or
 * confirmation activities with request codes. onActivityResult maps each returned code to a server
 * call (add, delete or exit members, set managers, destroy the group), and most successful calls
 * end in another refreshGroupInfo. Push and block switches go through the EMClient SDK on worker
 * threads and are updated back on the UI thread, and a GroupChangeListener closes the page when
 * this group is destroyed or the user is removed from it.
 */
package com.fenvofen.jxm_content.group;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.ChatActivity;
import com.fenvofen.jxm_content.chat.EaseChatFragment;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.DiscussGroupInfo;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.chat.widget.EaseAlertDialog;
import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;
import com.fenvofen.jxm_content.friend.entity.AllMembersBean;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;
import com.fenvofen.jxm_content.ui.ChildInfoGroupActy;
import com.fenvofen.jxm_content.ui.ManagerDesActy;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.jxm_content.ui.OwnerDesActy;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.QrCodeActy;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 群组详情页面
 */
public class GroupDetailsActivity extends AbActivity implements View.OnClickListener {
    /**
     * Log tag for the EMLog calls in toggleBlockGroup and in the grid adapter's click handlers.
     */
    private static final String TAG = "GroupDetailsActivity";
    /**
     * Request codes for startActivityForResult; the ones used here are matched by the switch in
     * onActivityResult, which acts only on RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private static final int REQUEST_CODE_EXIT = 1;
    private static final int REQUEST_CODE_EXIT_DELETE = 2;
    private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
    private static final int REQUEST_CODE_DELETE_USER = 4;
    private static final int REQUEST_CODE_EDIT_SPECIALNAME = 6;
    private static final int REQUEST_CODE_SET_ROLE = 7;
    private static final int REQUEST_CODE_NOTIFY = 8;
    private static final int REQUEST_CODE_OPEN_QR = 8;

    private static final int REQUEST_CODE_DESTORY_GRP = 288;                //解散此群
    private static final int REQUEST_CODE_CHANGE_OWNER = 289;               //转让群

    private static final int REQUEST_CODE_CHILD_SCHOOL_ID = 22;
    private static final int REQUEST_CODE_CHILD_GROUP_NAME = 27;

    /**
     * Views filled by ButterKnife.bind in onCreate, which works only after setContentView has
     * inflated the layout that holds these ids.
     */
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.rl_group_name)
    RelativeLayout mRlGroupName;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.tv_group_name_value)
    TextView mTvGroupNameValue;

    @BindView(R.id.rl_group_qr)
    RelativeLayout mRlGroupQr;
    @BindView(R.id.tv_group_qr)
    TextView mTvGroupQr;

    @BindView(R.id.iv_group_qr)
    ImageView mIvGroupQr;
    @BindView(R.id.rl_group_id)
    RelativeLayout mRlGroupId;
    @BindView(R.id.tv_group_id)
    TextView mTvGroupId;
    @BindView(R.id.tv_group_id_value)
    TextView mTvGroupIdValue;

    @BindView(R.id.rl_name_in_group)
    RelativeLayout mRlNameInGroup;
    @BindView(R.id.tv_name_in_group_value)
    TextView mTvNameInGroupValue;

    @BindView(R.id.rl_group_notice)
    RelativeLayout mRlGroupNotice;

    @BindView(R.id.tv_group_notice_value)
    TextView mTvGroupNoticeValue;

    @BindView(R.id.rl_chat_file)
    RelativeLayout mRlChatFile;
    @BindView(R.id.clear_all_history)
    RelativeLayout mClearAllHistory;

    @BindView(R.id.rl_all_member)
    RelativeLayout mRlAllMember;
    @BindView(R.id.tv_all_member_value)
    TextView mTvAllMemberValue;

    @BindView(R.id.rl_group_set_role)
    RelativeLayout mRlGroupSetRole;
    @BindView(R.id.tv_group_set_role)
    TextView mTvGroupSetRole;

    @BindView(R.id.rl_child_school_id)
    RelativeLayout mRlChildSchoolId;

    @BindView(R.id.rl_child_name_in_group)
    RelativeLayout mRlChildNameInGroup;
    @BindView(R.id.btn_exit_grp)
    Button mBtnExitGrp;
    @BindView(R.id.btn_destroy_thisgrp)
    Button mBtnDestroyGrp;
    @BindView(R.id.rl_switch_block_groupmsg)
            RelativeLayout mRlSwitchBlockGroupmsg;
    @BindView(R.id.rl_switch_stick_top)
    RelativeLayout mRlSwitchStickTop;
    @BindView(R.id.tv_stick_top)
    TextView mTvStickTop;
    @BindView(R.id.rl_switch_all_stop_talk)
    RelativeLayout mRlSwitchAllStopTalk;
    @BindView(R.id.rl_switch_stick_disturb)
    RelativeLayout mRlSwitchStickDisturb;
    @BindView(R.id.rl_group_change_owner)
    RelativeLayout mRlChangeOwner;

    @BindView(R.id.tv_msg_no_disturb)
    TextView mTvMsgNoDisturb;

    @BindView(R.id.switch_btn_msg_no_disturb)
    EaseSwitchButton mSwitchBtnMsgNoDisturb;
    @BindView(R.id.switch_btn_stick_top)
    EaseSwitchButton mSwitchBtnStickTop;
    @BindView(R.id.switch_btn_stick_disturb)
    EaseSwitchButton mSwitchBtnStickDisturb;
    @BindView(R.id.switch_btn_all_stop_talk)
    EaseSwitchButton mSwitchBtnAllStopTalk;
    @BindView(R.id.tv_group_master_name)
    TextView mTvGroupMasterName;
    @BindView(R.id.tv_change_owner_des)
    TextView mTvChangeOwnerDes;
    /**
     * Of the arrow icons, the code changes only arrow 1 and arrow 10. Arrow 1 follows whether the
     * group-name row can be edited, and arrow 10 follows the rows shown only to the owner of a
     * community group.
     */
    @BindView(R.id.thick_arrow1)
    ImageView mThickArrow1;
    @BindView(R.id.thick_arrow2)
    ImageView mThickArrow2;
    @BindView(R.id.thick_arrow3)
    ImageView mThickArrow3;
    @BindView(R.id.thick_arrow4)
    ImageView mThickArrow4;
    @BindView(R.id.thick_arrow5)
    ImageView mThickArrow5;
    @BindView(R.id.thick_arrow6)
    ImageView mThickArrow6;
    @BindView(R.id.thick_arrow7)
    ImageView mThickArrow7;
    @BindView(R.id.thick_arrow8)
    ImageView mThickArrow8;
    @BindView(R.id.thick_arrow9)
    ImageView mThickArrow9;

    @BindView(R.id.tv_group_notice)
    TextView mTvGroupNotice;

    @BindView(R.id.thick_arrow10)
    ImageView mThickArrow10;
    /**
     * Member grid; GridAdapter adds two action cells (add and delete) after the members.
     */
    @BindView(R.id.gridview)
    EaseExpandGridView mGridview;
    /**
     * Shows loading from onCreate until a successful refreshGroupInfo switches it to the content.
     */
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * Chat SDK group id taken from the "groupId" extra; it keys SDK calls, most server calls and
     * the preference lists.
     */
    private String groupId;
    /**
     * Server-side id from message.id, used by stopAllTalk and passed to member profile pages; it
     * stays null until the first successful refresh.
     */
    private String groupIds;

    /**
     * One dialog shared by the add, delete, exit, destroy, block and push flows. It is created
     * lazily in onActivityResult and toggleBlockGroup, replaced by a new one in
     * toggleGroupDisturb, and dismissed by their callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Rebuilt on every successful refresh over the newest member list.
     */
    private GridAdapter adapter;
    /**
     * Read from the SDK's local cache in onCreate; when it is null, updateGroup first pulls the
     * configs from the server.
     */
    private EMPushConfigs pushConfigs;
    /**
     * Members as returned by the server. Index 0 is treated as the group master, which is why
     * refreshGroupInfo rejects an empty list before reading it.
     */
    private List<GroupMemberBean> mMembers = new ArrayList<>();

    /**
     * Set in onCreate and used as the Context for the DAO, the grid adapter and the all-members
     * intent.
     */
    public static GroupDetailsActivity instance;
    public final static String USERID = "user_id_in_group_detail";
    /**
     * Assigned only inside a successful refreshGroupInfo; the rename result and quitGroupChat use
     * it afterwards.
     */
    private GroupInfoDao mGroupInfoDao;

    private MainService mService;
    private String mSelfId;
    /**
     * Per-user preferences (keyed by the own user id) for the pin-to-top flag and the in-group
     * nickname.
     */
    private PreferenceTopGroupUtils mSp;

    /**
     * Copied from message.bindCommunity. It decides between community and discussion-group
     * behaviour: the role check before exit or delete, the title text, the id row and the
     * owner-only rows.
     */
    private boolean isBindCommunity = false;
    /**
     * Manager user ids, used for the role icons, the delete cell's visibility and whether the name
     * row can be edited. The bean list beside it goes to the role-setting page.
     */
    private ArrayList<String> mManagerList = new ArrayList<>();
    private ArrayList<GroupMemberBean> mManagerInfoList = new ArrayList<>();
    /**
     * Set to true in refreshGroupInfo when the first member is the current user; only the
     * owner-transfer result sets it back to false.
     */
    private boolean isGM = false;    //group master
    public static final String GROUPMEMBERS = "group_members";
    /**
     * True when the current user is the group's only member. realExitTask then takes the path that
     * also destroys the SDK group.
     */
    private boolean isLonely = false;
    /**
     * Last group details from the server, null until the first success. onClick reads emChatId,
     * qrUrl, name, searchId and communityId from it.
     */
    private DiscussGroupInfo.MessageBean mMessage;

    /**
     * Candidate list for the add-member picker, and the flag saying it loaded; the add cell opens
     * the picker only when the flag is true.
     */
    private List<FlContactUser> mGroupAllMember;
    private boolean mIsGetAllMember;
    /**
     * Kept so onDestroy can unregister exactly the listener that onCreate added.
     */
    private GroupChangeListener groupChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because the preferences, the listener checks and every request
        // below depend on it.
        groupId = getIntent().getStringExtra("groupId");
        setContentView(R.layout.jxm_content_em_activity_group_details);
        ButterKnife.bind(this);

        // Published before any request is started, since the refresh callbacks use it as their
        // Context.
        instance = this;
        pushConfigs = EMClient.getInstance().pushManager().getPushConfigs();
        mService = DataResource.createService(MainService.class);
        mSelfId = UserUtils.getOwnUserId();
        // Preferences scoped by user id, so pin-to-top flags and nicknames stay separate for each
        // logged-in account.
        mSp = PreferenceTopGroupUtils.getInstance(this, mSelfId);    //set unique tag

        // The pin-to-top state comes only from local preferences, not from the server.
        if (mSp.getIsGroupTop(groupId)) {
            mSwitchBtnStickTop.openSwitch();
        }

        // The content appears only after refreshGroupInfo succeeds; onResume, which follows
        // onCreate, starts that request.
        mProgressLayout.showLoading();
        //注册群变动监听
        if (EMClient.getInstance() != null && EMClient.getInstance().groupManager() != null) {
            // Registered only when the SDK client and its group manager exist; otherwise the field
            // stays null and onDestroy skips removal.
            groupChangeListener = new GroupChangeListener();
            EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        }

        // Sets the do-not-disturb switch from the SDK's no-push group list.
        updateGroup();
        // All rows route to onClick. The change-owner row is not wired here: refreshGroupInfo
        // gives it a listener only for the owner of a community group.
        mRlGroupName.setOnClickListener(this);
        mRlGroupQr.setOnClickListener(this);
        mRlNameInGroup.setOnClickListener(this);
        mRlChatFile.setOnClickListener(this);       //群文件
        mClearAllHistory.setOnClickListener(this);  //清空聊天记录
        mRlGroupNotice.setOnClickListener(this);
        mRlSwitchStickTop.setOnClickListener(this);
        mRlSwitchAllStopTalk.setOnClickListener(this);
        mRlSwitchStickDisturb.setOnClickListener(this);
        mRlSwitchBlockGroupmsg.setOnClickListener(this);
        mRlAllMember.setOnClickListener(this);
        mRlGroupSetRole.setOnClickListener(this);
        mRlChildSchoolId.setOnClickListener(this);
        mRlChildNameInGroup.setOnClickListener(this);
        mBtnExitGrp.setOnClickListener(this);
        mBtnDestroyGrp.setOnClickListener(this);
    }

    /**
     * Loads the candidate list for adding members and removes the current user's entries from it.
     * mIsGetAllMember is set only on a 200 response with a non-empty list, so an empty or failed
     * load leaves the add cell retrying through this method.
     */
    private void getAllMember() {
        MainService mService = DataResource.createService(MainService.class);
        retrofit2.Call<AllMembersBean> allMembersBeanCall = mService.getAllMembers(groupId);
        allMembersBeanCall.enqueue(new retrofit2.Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                // Any status other than a successful response with code "200" leaves the flag as
                // refreshGroupInfo reset it, which is false.
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    mGroupAllMember = response.body().message;
                    if (mGroupAllMember.size() >= 1) {
                        // drop the current user from the list
                        for (int i = 0; i < mGroupAllMember.size(); i++) {
                            FlContactUser item = mGroupAllMember.get(i);
                            if (item.userId.equals(UserUtils.getOwnUserId()))
                                mGroupAllMember.remove(i);
                        }
                        mIsGetAllMember = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                // A failure clears the flag so the add cell reloads instead of opening with an old
                // list.
                mIsGetAllMember = false;
            }
        });
    }

    /**
     * getPushConfigsFromServer blocks on the network, so it runs on a worker thread. The switch is
     * then set on the UI thread from the no-push list.
     */
    private void updateGroup() {
        new Thread(new Runnable() {
            public void run() {
                if (pushConfigs == null) {
                    try {
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //获取群聊屏蔽状态
                        List<String> disabledIds = EMClient.getInstance().pushManager().getNoPushGroups();
                        // A null list is handled like "not blocked", so the switch closes.
                        if (disabledIds != null && disabledIds.contains(groupId)) {
                            mSwitchBtnStickDisturb.openSwitch();
                        } else {
                            mSwitchBtnStickDisturb.closeSwitch();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the group details from the server and refreshes the page.
     * Invoked on every onResume().
     */
    private void refreshGroupInfo() {
        // Both flags are reset before the request so values from a previous load cannot leak: an
        // exit cannot see an old lonely state, and the add cell stays disabled until getAllMember
        // completes again.
        isLonely = false;       //reset to false for initial
        mIsGetAllMember = false;
        retrofit2.Call<DiscussGroupInfo> discussGroupInfo = mService.getDiscussGroupInfoNew(groupId);
        discussGroupInfo.enqueue(new retrofit2.Callback<DiscussGroupInfo>() {
            @Override
            public void onResponse(Call<DiscussGroupInfo> call, Response<DiscussGroupInfo> response) {
                // Only a response with a body and a non-null message is handled. Any other
                // response closes the page after a toast.
                if (response.isSuccessful() && response.body() != null && response.body().message != null) {
                    DiscussGroupInfo body = response.body();
                    if (body.code.equals("200")) {
                        // Starts the candidate-list load in parallel with the rest of this
                        // handler.
                        getAllMember();
                        groupIds = body.message.id;
                        mMessage = body.message;

                        if (Constant.DEBUG)
                            Toast.makeText(GroupDetailsActivity.this, "成功获取群设置", Toast.LENGTH_SHORT).show();

                        //a group without members: just finish
                        if (mMessage.members.size() == 0) {
                            finish();
                            Toast.makeText(GroupDetailsActivity.this, "该讨论组已无成员", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The DAO only updates a row that already exists; this code never inserts
                        // a group it has not stored.
                        mGroupInfoDao = GroupInfoDao.getInstance(instance);
                        boolean isExist = mGroupInfoDao.checkExistById(groupId);
                        if (isExist) {
                            mGroupInfoDao.updateUser(mMessage);
                        }

                        // speakType 1 turns on the mute-all switch, and any other value turns it
                        // off. This also resets any optimistic change made by toogleGroupStopTalk.
                        if (mMessage.speakType == 1) {
                            mSwitchBtnAllStopTalk.openSwitch();
                        } else {
                            mSwitchBtnAllStopTalk.closeSwitch();
                        }

                        // Cleared before refilling so that repeated refreshes do not pile up
                        // duplicate managers.
                        mManagerList.clear();
                        mManagerInfoList.clear();
                        for (GroupMemberBean item : mMessage.managers) {
                            mManagerList.add(item.userId);
                            mManagerInfoList.add(item);
                        }
                        if (Constant.DEBUG)
                            Log.d(getClass().getSimpleName(), "===== GroupInfo mManagerList: " + mManagerList);
                        // the first member is the group master
                        if (mMessage.members.get(0).userId.equals(mSelfId)) {
                            // Only ever set to true here. After a transfer, onActivityResult
                            // clears it before refreshing.
                            isGM = true;
                            // The owner gets the role-setting row, and the block-message row is
                            // hidden for them.
                            mRlGroupSetRole.setVisibility(View.VISIBLE);
                            mRlSwitchBlockGroupmsg.setVisibility(View.GONE);
                        }

                        // Shows the first member's name, shortened by subStringStr with a limit of
                        // 10.
                        mTvGroupMasterName.setText(UserUtils.subStringStr(mMessage.members.get(0).getName(), 10));
                        mTvGroupNameValue.setText(mMessage.name);
                        if (Constant.DEBUG)
                            Log.d(getClass().getSimpleName(), "===== isGM: " + isGM);
                        // Non-managers cannot open the name editor and lose the arrow; the role-3
                        // check further down can turn both back on.
                        if (!mManagerList.contains(mSelfId)) {
                            mRlGroupName.setClickable(false);
                            mThickArrow1.setVisibility(View.INVISIBLE);
                        }

                        // The group QR image is loaded from qrUrl; the QR row opens it full-size
                        // through QrCodeActy.
                        GlideUtils.getInstance(mContext).loadImageView(mMessage.qrUrl, mIvGroupQr);
                        isBindCommunity = mMessage.bindCommunity;
                        // Only community groups have a searchable id, so the id row is shown only
                        // for them.
                        if (isBindCommunity) {
                            mTvGroupIdValue.setText(mMessage.searchId);
                            mRlGroupId.setVisibility(View.VISIBLE);
                        } else {
                            mRlGroupId.setVisibility(View.GONE);
                        }

                        // Both are hidden by default on every refresh and shown again only for the
                        // owner of a community group, so a transferred owner loses them.
                        mBtnDestroyGrp.setVisibility(View.GONE);
                        mTvChangeOwnerDes.setVisibility(View.INVISIBLE);
                        if (isGM && isBindCommunity) {
                            mRlSwitchAllStopTalk.setVisibility(View.VISIBLE);
                            mThickArrow10.setVisibility(View.VISIBLE);
                            mBtnDestroyGrp.setVisibility(mMessage.bigSchool == 1 ? View.GONE : View.VISIBLE); //大V群不可解散
                            mTvChangeOwnerDes.setVisibility(View.VISIBLE);
                            // This is the only place the change-owner row receives a click
                            // listener.
                            mRlChangeOwner.setOnClickListener(GroupDetailsActivity.this);
                        }
                        mTvGroupNoticeValue.setText(getAnnounceMentText(mMessage.curAnnounceMent));
                        // mine holds the current user's own membership; when it is null, the old
                        // nickname label stays.
                        if (mMessage.mine != null) {
                            mTvNameInGroupValue.setText(UserUtils.subStringStr(mMessage.mine.nickName, 10));
                        }

                        // The grid shows the server list directly. GridAdapter.getCount adds two,
                        // so 3 members give 5 cells.
                        mMembers = mMessage.members;
                        // Example: members = [self] gives isLonely = true; members = [self, u2]
                        // leaves it false.
                        if (mMembers.get(0).userId.equals(mSelfId) && mMembers.size() == 1) {
                            isLonely = true;
                        }
                        // userIds is handed to the adapter so it can mark muted members with the
                        // forbid icon.
                        adapter = new GridAdapter(instance, R.layout.jxm_content_em_grid, mMembers,mMessage.userIds);

                        // show group members
                        mGridview.setAdapter(adapter);
                        // The title text and the member count come from message.count, not from
                        // the list size.
                        if (isBindCommunity) {
                            mTitleName.setText("社群信息(" + body.message.count + ")");
                            // Role 3 restores the name editor even for a user who is not in the
                            // manager list.
                            if (mMessage.mine != null && mMessage.mine.role == 3) {
                                mRlGroupName.setClickable(true);
                                mThickArrow1.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTitleName.setText("聊天群信息(" + body.message.count + ")");
                        }
                        mTvAllMemberValue.setText("全部成员 (" + body.message.count + ")");
                        mTvAllMemberValue.setText("全部成员 (" + body.message.count + ")");

                        // Without a communityId, the child-school and child-name rows have nothing
                        // to show.
                        if(TextUtils.isEmpty(mMessage.communityId)) {
                            mRlChildSchoolId.setVisibility(View.GONE);
                            mRlChildNameInGroup.setVisibility(View.GONE);
                        }

                        // remember this group id under the matching "#"-separated preference list
                        if (isBindCommunity && mMessage.bigSchool == 1 && mContext != null) {
                            String mBigSchool = SPUtils.getString(mContext, "sp_bigschool");
                            if (TextUtils.isEmpty(mBigSchool)) {
                                mBigSchool = groupId + "#";
                                SPUtils.setString(mContext, "sp_bigschool", mBigSchool);
                            } else if (!TextUtils.isEmpty(mBigSchool) && !mBigSchool.contains(groupId)) {
                                mBigSchool = mBigSchool + groupId + "#";
                                SPUtils.setString(mContext, "sp_bigschool", mBigSchool);
                            }
                            String mCommunity = SPUtils.getString(mContext, "sp_school");
                            if (TextUtils.isEmpty(mCommunity)) {
                                mCommunity = groupId + "#";
                                SPUtils.setString(mContext, "sp_school", mCommunity);
                            } else if (!TextUtils.isEmpty(mCommunity) && !mCommunity.contains(groupId)) {
                                mCommunity = mCommunity + groupId + "#";
                                SPUtils.setString(mContext, "sp_school", mCommunity);
                            }
                        } else if (isBindCommunity && mMessage.bigSchool != 1 && mContext != null) {
                            String mCommunity = SPUtils.getString(mContext, "sp_school");
                            if (TextUtils.isEmpty(mCommunity)) {
                                mCommunity = groupId + "#";
                                SPUtils.setString(mContext, "sp_school", mCommunity);
                            } else if (!TextUtils.isEmpty(mCommunity) && !mCommunity.contains(groupId)) {
                                mCommunity = mCommunity + groupId + "#";
                                SPUtils.setString(mContext, "sp_school", mCommunity);
                            }
                        } else if (!isBindCommunity && mMessage.bigSchool != 1 && mContext != null) {   //讨论组
                            String mTempChat = SPUtils.getString(mContext, "sp_temp_chat");
                            if (TextUtils.isEmpty(mTempChat)) {
                                mTempChat = groupId + "#";
                                SPUtils.setString(mContext, "sp_temp_chat", mTempChat);
                            } else if (!TextUtils.isEmpty(mTempChat) && !mTempChat.contains(groupId)) {
                                mTempChat = mTempChat + groupId + "#";
                                SPUtils.setString(mContext, "sp_temp_chat", mTempChat);
                            }
                        }

                        // Null-checked because the page may already be torn down when the response
                        // arrives.
                        if (mProgressLayout != null)
                            mProgressLayout.showContent();
                    } else {
                        Toast.makeText(GroupDetailsActivity.this, "抱歉,数据异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(GroupDetailsActivity.this, "抱歉,数据异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<DiscussGroupInfo> call, Throwable t) {
                // A network failure closes the page after a toast, since the page has nothing to
                // show without the details.
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== refreshGroupInfo fail: " + t.getMessage());
                Toast.makeText(GroupDetailsActivity.this, "抱歉,网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Picks the notice preview text in this order: the title, then the content, then a picture
     * placeholder when both are empty. For example, title "" with content "hi" gives "hi", and a
     * null notice gives the "no notice yet" text.
     */
    private String getAnnounceMentText(CommunityShareEntity curAnnounceMent) {
        if (curAnnounceMent != null) {
            if (!TextUtils.isEmpty(curAnnounceMent.title)) {
                return curAnnounceMent.title;
            } else if (!TextUtils.isEmpty(curAnnounceMent.content)) {
                return curAnnounceMent.content;
            } else {
                return "[图片]";
            }
        }
        return "还没有发布过通知";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Message strings for the progress dialog; each branch picks the one that matches its
        // operation.
        String st1 = getResources().getString(R.string.jxm_content_being_added);
        String st11 = getResources().getString(R.string.jxm_content_being_deleting);
        String st2 = getResources().getString(R.string.jxm_content_is_quit_the_group_chat);
        String st3 = getResources().getString(R.string.jxm_content_chatting_is_dissolution);
        String st9 = getResources().getString(R.string.jxm_content_are_empty_group_of_news);
        String st10 = getResources().getString(R.string.jxm_content_is_modify_the_group_name);
        String st12 = getResources().getString(R.string.jxm_content_Modify_the_group_name_successful);
        String st13 = getResources().getString(R.string.jxm_content_change_the_group_name_failed_please);
        String st14 = getResources().getString(R.string.jxm_content_is_changing_owner);
        if (resultCode == RESULT_OK) {
            // Created on the first OK result; each case sets its own message before show().
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(st1);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:
                    // The picker returns the chosen ids under "un_joined_ids". An empty pick
                    // returns before the dialog is shown, so no spinner is left open.
                    ArrayList<String> newmembers = data.getStringArrayListExtra("un_joined_ids");
                    if (newmembers.size() < 1) {
                        return;
                    }
                    progressDialog.setMessage(st1);
                    progressDialog.show();
                    addMembersToGroup(newmembers);
                    break;
                // ExitGroupDialog confirmed the exit; exitGrop runs the role check and the exit.
                case REQUEST_CODE_EXIT:
                    progressDialog.setMessage(st2);
                    progressDialog.show();
                    exitGrop();
                    break;
                case REQUEST_CODE_EDIT_GROUPNAME:  //modify group name
                    // The editor returns the new name under "data"; the label and the stored group
                    // row both take it. This relies on mGroupInfoDao having been set by an earlier
                    // successful refresh.
                    final String returnData = data.getStringExtra("data");
                    mTvGroupNameValue.setText(returnData);
                    mGroupInfoDao.updateGroupName(groupId, returnData);
                    break;
                case REQUEST_CODE_DELETE_USER: //del members
                    ArrayList<String> delMembers = data.getStringArrayListExtra("delete_ids");
                    progressDialog.setMessage(st11);
                    progressDialog.show();
                    delMembersToGroup(delMembers);
                    break;
                case REQUEST_CODE_EDIT_SPECIALNAME:   //modify name_in_group
                    final String returnData1 = data.getStringExtra("data");
                    mTvNameInGroupValue.setText(returnData1);
                    if (mSp == null)
                        mSp = PreferenceTopGroupUtils.getInstance(this, mSelfId);
                    // The nickname is stored under the key groupId + "27" and also copied into
                    // EaseChatFragment's static field, so an open chat shows the new name.
                    mSp.setGroupNickName(groupId + "27", returnData1);
                    EaseChatFragment.mSpecialName = returnData1;
                    break;
                case REQUEST_CODE_SET_ROLE:   //pick members for manager role
                    // The selected manager ids are joined into one string, and setMaster sends
                    // that string to the server.
                    String userIds = EaseUserUtils.getUserIds(data.getStringArrayListExtra("set_group_role"));
                    setMaster(userIds);
                    break;
                case REQUEST_CODE_NOTIFY:
                    refreshGroupInfo();
                    break;
                case REQUEST_CODE_DESTORY_GRP:
                    progressDialog.setMessage(st3);
                    progressDialog.show();
                    destoryGroup();
                    break;
                case REQUEST_CODE_CHANGE_OWNER:
                    // The owner state is dropped locally before refreshing, because
                    // refreshGroupInfo can only turn isGM on and never off. Without this, the old
                    // owner's rows would reappear.
                    isGM = false;
                    mRlChangeOwner.setClickable(false);
                    mRlGroupSetRole.setVisibility(View.GONE);
                    mThickArrow10.setVisibility(View.INVISIBLE);
                    refreshGroupInfo();
                    break;
            }
        }
    }

    /**
     * Sends the new owner to the server. On a 200 it shows a toast and refreshes; any other code
     * only closes the progress dialog. It expects progressDialog to be non-null.
     */
    private void setNewGm(String newGm) {
        retrofit2.Call<HttpStateModels> setNewGroupGm = mService.setNewGroupGm(groupId, newGm);
        setNewGroupGm.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    Toast.makeText(GroupDetailsActivity.this, "转让成功", Toast.LENGTH_SHORT).show();
                    refreshGroupInfo();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== setRole fail: " + t.getMessage());
                Toast.makeText(GroupDetailsActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to destroy the group. On a 200 the page finishes; a non-200 code only
     * dismisses the dialog, with no message.
     */
    private void destoryGroup() {
        retrofit2.Call<HttpStateModels> destoryGroupNotLonely = mService.destoryGroupNotLonely(groupId);
        destoryGroupNotLonely.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    finish();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== setRole fail: " + t.getMessage());
                Toast.makeText(GroupDetailsActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the joined manager ids. On a 200 the page refreshes so the role icons and the manager
     * list match the server.
     */
    private void setMaster(String userIds) {
        retrofit2.Call<HttpStateModels> allMembersBeanCall = mService.setMaster(groupId, userIds);
        allMembersBeanCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    HttpStateModels body = response.body();
                    if (body.code.equals("200")) {
                        Toast.makeText(GroupDetailsActivity.this, "设置完毕", Toast.LENGTH_SHORT).show();
                        refreshGroupInfo();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== setRole fail: " + t.getMessage());
                Toast.makeText(GroupDetailsActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * blockUser is a blocking SDK call, so it runs on a worker thread. Both outcomes hop back to
     * the UI thread to close the dialog and show a toast.
     */
    protected void addUserToBlackList(final String username) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(getString(R.string.jxm_content_Are_moving_to_blacklist));
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().blockUser(groupId, username);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.jxm_content_Move_into_blacklist_success, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                } catch (HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.jxm_content_failed_to_move_into, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void refreshMembers(){
    }

    /**
     * Opens the exit confirmation, which receives the lonely and community flags. Its OK result
     * comes back as REQUEST_CODE_EXIT.
     */
    private void exitGrouppp() {
        startActivityForResult((new Intent(this, ExitGroupDialog.class))
                        .putExtra("isLonely", isLonely)
                        .putExtra("isBindCommunity", isBindCommunity),
                REQUEST_CODE_EXIT);
    }

    /**
     * Clears only the locally stored messages of the group conversation. The toast appears even
     * when no conversation exists.
     */
    private void clearGroupHistory() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        Toast.makeText(this, R.string.jxm_content_messages_are_empty, Toast.LENGTH_SHORT).show();
    }

    /**
     * Community groups first call judgeRole with type 0 and the user's own id. Only a response
     * text containing 成功 continues to the exit; an error or any other text shows the refusal
     * dialog. Discussion groups exit directly.
     */
    private void exitGrop() {
        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== in exitGrop: ");
        if (isBindCommunity) {
            HttpManager.get("group/judgeRole.do").params("emChatId", groupId)
                    .params("userIds", mSelfId).params("type", String.valueOf(0)).execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    canotExitGroup(true, "");
                }

                @Override
                public void onSuccess(String s) {
                    if (!TextUtils.isEmpty(s) && s.contains("成功"))
                        realExitTask();
                    else
                        canotExitGroup(true, "");
                }
            });
        } else
            realExitTask();
    }

    /**
     * @param isExitOrDel true when the current user exits, false when members are being deleted
     * @param userIds the members to delete, only used for deletion
     */
    private void canotExitGroup(boolean isExitOrDel, String userIds) {
        // Example: "u1" counts as a single delete and "u1,u2" does not. Exit calls pass "", so
        // isSingleDelete stays false for them.
        boolean isSingleDelete = false;     //only one member selected for deletion
        if (!TextUtils.isEmpty(userIds) && !userIds.contains(","))
            isSingleDelete = true;
        // Three messages are possible: the user's own exit, one selected member, or several
        // selected members.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext).setTitle(
                "提示").setCancelable(true).setMessage(isExitOrDel ? "您是班主任，请先移交您的班级社群的社长身份，再退出学校大V群" : isSingleDelete ? "该老师是班主任，需先移交TA的班级社群的社长身份，再退出学校大V群" : "选择的成员中有班主任，不可删除，点击确定后，则仅成功删除非班主任的成员");
        // For an exit or a single delete, the dialog only closes the progress spinner and nothing
        // is sent.
        if (isExitOrDel) {   //exit
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (isSingleDelete) {
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            // For several members, confirming sends the same full id list to realDeleteMember.
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    realDeleteMember(userIds);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }


    /**
     * Picks the exit path. The only member goes through exitGroup, a non-owner through leaveGroup,
     * and the owner calls quitGroupChat directly. All three paths end in quitGroupChat.
     */
    private void realExitTask() {
        Logger.d("isLonely: " + isLonely + "\nisGM: " + isGM);
        if (isLonely) {
            exitGroup();
            Logger.d("exitGroup");
        } else {
            if (!isGM) {
                leaveGroup();
                Logger.d("leaveGroup");
            } else
            {
                quitGroupChat();
                Logger.d("quitGroupChat");
            }
        }
    }

    /**
     * The finally block is what reaches quitGroupChat, from the worker thread. That is fine
     * because Retrofit's enqueue is asynchronous and on Android delivers its callback on the main
     * thread.
     */
    public void leaveGroup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.jxm_content_Exit_the_group_chat_failure) + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    quitGroupChat();
                }
            }
        }).start();
    }

    /**
     * Calls quitGroupChat from a new thread; the lonely-member cleanup happens in its callback.
     */
    private void exitGroup() {
        String st5 = getResources().getString(R.string.jxm_content_Dissolve_group_chat_tofail);
        new Thread(new Runnable() {
            public void run() {
                quitGroupChat();
            }
        }).start();
    }

    /**
     * Tells the server the user is quitting. On a 200 it clears the local conversation and removes
     * the stored group row. It returns RESULT_OK to the caller and closes this page and any open
     * ChatActivity, so the back stack does not land in the chat of the group just left.
     */
    private void quitGroupChat() {
        retrofit2.Call<HttpStateModels> quitDiscuss = mService.quitDiscuss(groupId);
        quitDiscuss.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    if (!isLonely && mMembers.get(0).userId.equals(mSelfId))     //GM
                        SPUtils.setString(GroupDetailsActivity.this, "exitGroupId", groupId);
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
                    if (conversation != null)
                        conversation.clearAllMessages();
                    if (isLonely) { //the last member destroys the group
                        // destroyGroup is a blocking SDK call, so it runs on its own thread; an
                        // empty groupId skips it.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    if (!TextUtils.isEmpty(groupId))
                                        EMClient.getInstance().groupManager().destroyGroup(groupId);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    if (progressDialog != null) progressDialog.dismiss();
                    setResult(RESULT_OK);
                    // Uses the DAO that the earlier successful refreshGroupInfo assigned.
                    mGroupInfoDao.deleteItem(groupId);
                    finish();
                    if (ChatActivity.activityInstance != null)
                        ChatActivity.activityInstance.finish();
                } else {
                    if (progressDialog != null) progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, R.string.jxm_content_Exit_the_group_chat_failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GroupDetailsActivity.this, "因网络异常退出讨论组失败,请稍候重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 增加群成员
     *
     */
    private void addMembersToGroup(final ArrayList<String> newmembers) {
        String failmessage = getResources().getString(R.string.jxm_content_Add_group_members_fail);
        // The picked ids are joined by EaseUserUtils into the single string the addMember endpoint
        // takes.
        String newMember = EaseUserUtils.getUserIds(newmembers);
        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== add GroupDetail after combine: " + newMember);
        retrofit2.Call<HttpStateModels> addMember = mService.addMember(groupId, newMember);
        addMember.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // A successful add refreshes the page so the grid and the member count show
                    // the new members.
                    refreshGroupInfo();    //add members
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, R.string.jxm_content_Add_group_members_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GroupDetailsActivity.this, "网络异常,添加失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Community groups first call judgeRole with type 1 and the ids being removed. Only a response
     * text containing 成功 deletes directly; otherwise canotExitGroup explains the refusal and may
     * let the user go on anyway.
     */
    private void delMembersToGroup(ArrayList<String> delmembers) {
        final String userIds = EaseUserUtils.getUserIds(delmembers);
        if (Constant.DEBUG)
            Log.d(getClass().getSimpleName(), "===== del GroupDetail after combine: " + userIds);

        if (isBindCommunity) {
            HttpManager.get("group/judgeRole.do").params("emChatId", groupId).params("userIds", userIds)
                    .params("type", String.valueOf(1)).execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    canotExitGroup(false, userIds);
                }

                @Override
                public void onSuccess(String s) {
                    if (!TextUtils.isEmpty(s) && s.contains("成功"))
                        realDeleteMember(userIds);
                    else
                        canotExitGroup(false, userIds);
                }
            });
        } else
            realDeleteMember(userIds);
    }

    /**
     * The dialog closes before the status is checked, so it closes in every outcome. A non-200
     * code shows no message, and a 200 refreshes the grid.
     */
    private void realDeleteMember(final String userIds) {
        retrofit2.Call<HttpStateModels> addMember = mService.deleteMember(groupId, userIds);
        addMember.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(retrofit2.Call<HttpStateModels> call, Response<HttpStateModels> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    Toast.makeText(GroupDetailsActivity.this, "请离成功", Toast.LENGTH_SHORT).show();
                    refreshGroupInfo();    //remove members
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpStateModels> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GroupDetailsActivity.this, "网络异常,请离失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Independent checks: each view id matches at most one branch, so one tap runs one action.
        if (v.getId() == R.id.rl_switch_block_groupmsg) {
            toggleBlockGroup();
        }

        if (v.getId() == R.id.rl_switch_stick_top) {
            toggleGroupTop();
        }

        if (v.getId() == R.id.rl_switch_all_stop_talk) {
            toogleGroupStopTalk();
        }

        if (v.getId() == R.id.rl_switch_stick_disturb) {
            toggleGroupDisturb();
        }

        if (v.getId() == R.id.clear_all_history) {
            String st9 = getResources().getString(R.string.jxm_content_sure_to_empty_this);
            // Asks for confirmation first; only a confirmed result clears the local history.
            new EaseAlertDialog(this, null, st9, null, new EaseAlertDialog.AlertDialogUser() {
                @Override
                public void onResult(boolean confirmed, Bundle bundle) {
                    if (confirmed) {
                        clearGroupHistory();
                    }
                }
            }, true).show();
        }

        if (v.getId() == R.id.rl_group_name) {
            // The current name goes in as "data"; the editor's result is handled under
            // REQUEST_CODE_EDIT_GROUPNAME.
            startActivityForResult((new Intent(this, EditActivity.class)).putExtra("data", mTvGroupNameValue.getText()).putExtra("groupId", groupId), REQUEST_CODE_EDIT_GROUPNAME);
        }
        if (v.getId() == R.id.rl_all_member) {
            startActivity((new Intent(instance, ShowAllMembersActivity.class)).putExtra("groupId", groupId));
        }

        if (v.getId() == R.id.rl_group_set_role) {
            Intent intent;
            // Community groups use ManagerDesActy and discussion groups use the contact picker.
            // Both get the current managers and return under REQUEST_CODE_SET_ROLE.
            if(isBindCommunity) {
                intent = (new Intent(this, ManagerDesActy.class));
            }else{
                intent = (new Intent(this, GroupPickContactsActivityCopy.class));
            }
            intent.putExtra("groupId", groupId).putExtra(Constant.TYPE_GROUP_PICK, Constant.TYPE_SET_ROLE).putExtra("manager_list", mManagerList).putExtra("managerInfo", mManagerInfoList);
            startActivityForResult(intent, REQUEST_CODE_SET_ROLE);
        }

        if (v.getId() == R.id.rl_name_in_group) {
            // Reads mMessage.emChatId, so this needs a finished successful refresh.
            startActivityForResult(new Intent(this, EditActivity.class).putExtra("specialName", mTvNameInGroupValue.getText()).putExtra("groupId", mMessage.emChatId)
                    .putExtra("type", EditActivity.CHANGE_SPECIAL_NAME).putExtra("title", "更改讨论组内昵称"), REQUEST_CODE_EDIT_SPECIALNAME);
        }
        if (v.getId() == R.id.rl_group_notice) {
        }
        if (v.getId() == R.id.rl_group_qr) {
            // Like the row above, this needs mMessage from a successful refresh.
            QrCodeActy.ShowQrCode(mContext, mMessage.qrUrl, "群组二维码", mMessage.name, mMessage.searchId, isBindCommunity);
        }
        if(v.getId() == R.id.rl_child_school_id){
            Intent intent = new Intent(mContext,ChildInfoGroupActy.class);
            intent.putExtra("communityId",mMessage.communityId);
            startActivity(intent);
        }
        if(v.getId() == R.id.rl_child_name_in_group){
        }
        if (v.getId() == R.id.btn_exit_grp) {
            exitGrouppp();
        }
        if (v.getId() == R.id.btn_destroy_thisgrp) {
            // Repeats the big-school rule from refreshGroupInfo, so a big-school group cannot be
            // destroyed even if the button is visible.
            if (mMessage != null && mMessage.bigSchool !=1)
                destoryThisGroup();
        }

        if(v.getId() == R.id.rl_group_change_owner){
            // The transfer page reports an OK result under REQUEST_CODE_CHANGE_OWNER, which drops
            // the owner state and refreshes.
            startActivityForResult((new Intent(this,OwnerDesActy.class)).putExtra("emChatId",groupId),REQUEST_CODE_CHANGE_OWNER);
        }
    }

    /**
     * Reuses the exit confirmation with isDestory set; an OK result calls destoryGroup.
     */
    private void destoryThisGroup() {
        startActivityForResult((new Intent(this, ExitGroupDialog.class))
                        .putExtra("isLonely", isLonely)
                        .putExtra("isBindCommunity", isBindCommunity)
                        .putExtra("isDestory", true),
                REQUEST_CODE_DESTORY_GRP);
    }

    /**
     * 是否开启全体禁言
     */
    private void toogleGroupStopTalk() {
        // The switch flips at once, without waiting for the server. Time "0" lifts the mute and
        // "1000" sets it, and the next refresh resets the switch from speakType.
        if (mSwitchBtnAllStopTalk.isSwitchOpen()) {
            stopAllTalk("0");
            mSwitchBtnAllStopTalk.closeSwitch();

        } else {
            stopAllTalk("1000");
            mSwitchBtnAllStopTalk.openSwitch();
        }
    }


    /**
     * Sends the server-side id groupIds, not the SDK id. Success shows the server's reply text and
     * an error shows the exception message.
     */
    private void stopAllTalk(String time) {
        HttpManager.get("business/addCommunityAllSpeak.do")
                .params("groupId",groupIds).params("time",time).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (e != null && e.getMessage() != null)
                    showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                showToast(s);
            }
        });
    }

    /**
     * 是否开启群置顶
     */
    private void toggleGroupTop() {
        // A purely local change that updates only the per-user preferences.
        if (mSwitchBtnStickTop.isSwitchOpen()) {
            mSp.setGroupUnTop(groupId);
            mSwitchBtnStickTop.closeSwitch();

        } else {
            mSp.setGroupTop(groupId);
            mSwitchBtnStickTop.openSwitch();
        }
    }

    /**
     * 是否群屏蔽
     */
    private void toggleGroupDisturb() {
        // An open switch means the group is in the SDK's no-push list, as updateGroup reads it. So
        // an open switch passes false to clear the entry and a closed one passes true to add it.
        final List<String> list = new ArrayList<>();
        list.add(groupId);

        // A new dialog replaces the shared field each time.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("");
        progressDialog.show();
        // toggle group notify
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (mSwitchBtnStickDisturb.isSwitchOpen()) {
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(list, false);

                    } else {
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(list, true);

                    }
                    // The switch flips only after the SDK call has returned without throwing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (mSwitchBtnStickDisturb.isSwitchOpen()) {
                                mSwitchBtnStickDisturb.closeSwitch();

                            } else {
                                mSwitchBtnStickDisturb.openSwitch();

                            }
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    showToast("操作失败！");
                }
            }
        }).start();
    }

    /**
     * Blocks or unblocks group messages through the SDK on a worker thread, choosing by the
     * switch's current state. The switch flips only after success; a failure shows a long toast
     * and leaves the switch as it was.
     */
    private void toggleBlockGroup() {
        if (mSwitchBtnMsgNoDisturb.isSwitchOpen()) {
            EMLog.d(TAG, "change to unblock group msg");
            // Created lazily with the same settings used in onActivityResult.
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(getString(R.string.jxm_content_Is_unblock));
            progressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mSwitchBtnMsgNoDisturb.closeSwitch();
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.jxm_content_remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

        } else {

            String st8 = getResources().getString(R.string.jxm_content_group_is_blocked);
            final String st9 = getResources().getString(R.string.jxm_content_group_of_shielding);
            EMLog.d(TAG, "change to block group msg");
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(st8);
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mSwitchBtnMsgNoDisturb.openSwitch();
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the page, so editor and picker results show up.
        // onActivityResult runs before onResume, so some results refresh twice.
        refreshGroupInfo();
    }

    public void back(View view) {
        // Same result as the system back button: the caller always gets RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that callbacks arriving after destruction skip the preference writes guarded
        // by mContext != null.
        mContext = null;
        if (groupChangeListener != null) {
            // Removing the listener stops SDK events from finishing a page that is already
            // destroyed.
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only user removal and group destruction do anything, and both close this page when the
     * event names this page's group.
     */
    private class GroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, final String reason) {

        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {

        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onInvitationDeclined(final String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            // The parameter hides the field, so the page's own id is read through
            // GroupDetailsActivity.this.groupId.
            if (groupId != null && groupId.equals(GroupDetailsActivity.this.groupId))
                finish();
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            if (groupId != null && groupId.equals(GroupDetailsActivity.this.groupId))
                finish();
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        }

        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {

        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {

        }

        @Override
        public void onMemberExited(String groupId, String member) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
        }
    }

    //----------------------grid view adapter. and class viewHolder----------------------

    private static class ViewHolder {
        /**
         * Per-cell views, kept in the cell's tag so recycled cells skip findViewById.
         */
        ImageView imageView;
        ImageView forbidAvatar;
        TextView textView;
        ImageView ivSetRole;
    }

    /**
     * Grid adapter with two extra cells after the members. Example: 3 members give a count of 5,
     * where positions 0–2 are members, 3 is the add cell and 4 is the delete cell.
     */
    private class GridAdapter extends ArrayAdapter<GroupMemberBean> {

        private List<GroupMemberBean> objects;
        private List<String> userIds;
        private int res;

        /**
         * Holds the same member list that ArrayAdapter uses, plus the muted-user ids for the
         * forbid marks.
         */
        public GridAdapter(Context context, int textViewResourceId, List<GroupMemberBean> objects, List<String> userIds) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
            this.userIds = userIds;
            res = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(res, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.forbidAvatar = (ImageView) convertView.findViewById(R.id.forbid_avatar);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ivSetRole = (ImageView) convertView.findViewById(R.id.iv_role_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Looked up on every call because the holder does not keep it; each branch sets a new
            // click listener on it.
            LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
            // Reset first because recycled cells may still show a previous member's role icon.
            holder.ivSetRole.setVisibility(View.GONE);

            // 最后一个item，减人图标
            if (position == getCount() - 1) {
                holder.textView.setText("");
                holder.imageView.setImageResource(R.drawable.jxm_content_delete_member_icon);
                // Hidden by default. It is shown to managers when there is more than one member,
                // or to a user whose role is 3.
                convertView.setVisibility(View.GONE);
                if (mManagerList.contains(mSelfId) && mMembers.size() != 1)
                    convertView.setVisibility(View.VISIBLE);

                if (mMessage != null && mMessage.mine != null && mMessage.mine.role == 3)
                    convertView.setVisibility(View.VISIBLE);

                // 设置成删除按钮
                final String st10 = getResources().getString(R.string.jxm_content_The_delete_button_is_clicked);
                // Opens the contact picker in delete mode; the chosen ids return under
                // REQUEST_CODE_DELETE_USER.
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        EMLog.d(TAG, st10);
                        // 进入选人页面
                        startActivityForResult(
                                (new Intent(GroupDetailsActivity.this, GroupPickContactsActivityCopy.class)).putExtra("groupId", groupId)
                                        .putExtra(Constant.TYPE_GROUP_PICK, Constant.TYPE_DEL_MEMBER), REQUEST_CODE_DELETE_USER);
                    }
                });
            } else if (position == getCount() - 2) { // 添加群组成员按钮
                // The add cell is made visible explicitly because a recycled view may have been
                // hidden as a delete cell.
                convertView.setVisibility(View.VISIBLE);
                holder.textView.setText("");
                holder.imageView.setImageResource(R.drawable.jxm_content_add_member_icon);
                // 点击进入添加群成员页面
                final String st11 = getResources().getString(R.string.jxm_content_Add_a_button_was_clicked);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMLog.d(TAG, st11);
                        // The picker opens only with a loaded candidate list, passed in a Bundle
                        // as a serializable FriendsListBean. Otherwise the list is reloaded and
                        // the user is asked to try again.
                        if (mIsGetAllMember) {
                            FriendsListBean friendsListBean = new FriendsListBean();
                            friendsListBean.message.addAll(mGroupAllMember);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("groupAllMember", friendsListBean);
                            startActivityForResult(
                                    (new Intent(GroupDetailsActivity.this, PickMemberMultipleActivity.class))
                                            .putExtra(Constant.TYPE_PICK_MEMBERS, Constant.TYPE_ADD_MEMBER)
                                            .putExtra("groupId", groupId)
                                            .putExtra("isCommunity", isBindCommunity)
                                            .putExtras(bundle)
                                    , REQUEST_CODE_ADD_USER);
                        } else {
                            getAllMember();     //try to load the members again
                            showToast("网络异常未获取到全部成员,请稍候再试");
                        }
                    }
                });
            } else { // 普通item，显示群组成员
                // Positions below the member count map straight to members.
                final GroupMemberBean item = getItem(position);
                if(item != null) {
                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== in normal item, position : " + position + ", and username : " + item.nickName);
                    convertView.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);

                    // mark members who are forbidden to talk
                    if (userIds != null && userIds.size() > 0) {

                        if (userIds.contains(item.userId)) {
                            holder.forbidAvatar.setVisibility(View.VISIBLE);
                        } else {
                            holder.forbidAvatar.setVisibility(View.GONE);
                        }
                    } else {
                        holder.forbidAvatar.setVisibility(View.GONE);
                    }
                    if (mManagerList.contains(item.userId)) {
                        holder.ivSetRole.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so names line up
                        // across cells.
                        holder.ivSetRole.setVisibility(View.INVISIBLE);
                    }
                    holder.textView.setText(item.nickName);
                    GlideUtils.getInstance(mContext).loadCircleImageView(item.avator, holder.imageView);

                    final String st12 = getResources().getString(R.string.jxm_content_not_delete_myself);
                    final String st13 = getResources().getString(R.string.jxm_content_Are_removed);
                    final String st14 = getResources().getString(R.string.jxm_content_Delete_failed);
                    final String st15 = getResources().getString(R.string.jxm_content_confirm_the_members);

                    final String username1 = item.userId;
                    // The user's own cell gets no profile listener; other members open their
                    // profile together with the server group id.
                    if (!username1.equals(mSelfId))
                        button.setOnClickListener(new View.OnClickListener() {    // open the member's profile
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, OtherAccountCenterActy.class);
                                intent.putExtra("person_id_for_postuser", username1);
                                intent.putExtra("group_id_for_postuser", groupIds);
                                startActivity(intent);
                            }
                        });
                }
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // The two extra cells are the add and delete actions drawn by getView.
            return objects.size() + 2;
        }

    }

}
