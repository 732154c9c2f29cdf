/*
 * Shows and edits the settings of one discussion group, whose id comes from the "groupId" intent
 * extra. onCreate binds the views, registers a Hyphenate group listener and calls
 * refreshGroupInfo. That call loads the group from the server, fills the views, works out owner
 * and manager rights, builds the member grid, and then starts getAllMember to cache the roster for
 * the add-member picker. Grid buttons and settings rows open other screens for a result, and
 * onActivityResult sends each result to a server call that refreshes the screen when it succeeds.
 * Exiting destroys, leaves or quits the group depending on isLonely and isGM, and every path
 * reaches quitGroupChat, which drops the local record and closes the screen.
 */
package com.fenvofen.mall.easemob.ui;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.notify.ui.NotifyHomeActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.easemob.db.GroupInfoDao;
import com.fenvofen.mall.easemob.model.AllMembersBean;
import com.fenvofen.mall.easemob.model.DiscussGroupInfo;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.model.FriendsListBean;
import com.fenvofen.mall.easemob.model.GroupMemberBean;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.easemob.utils.PreferenceTopGroupUtils;
import com.fenvofen.mall.easemob.widget.EaseAlertDialog;
import com.fenvofen.mall.easemob.widget.EaseExpandGridView;
import com.fenvofen.mall.easemob.widget.EaseSwitchButton;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.view.activity.OthersAccountCenter;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the settings rows registered in onCreate all go through the
 * single switch in onClick.
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GroupDetailsActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so each
     * value must stay distinct. Codes 22 and 27 are sent to the child-info screen but have no case
     * in onActivityResult, so their results reach the default branch.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private static final int REQUEST_CODE_EXIT = 1;
    private static final int REQUEST_CODE_EXIT_DELETE = 2;
    private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
    private static final int REQUEST_CODE_SET_ROLE = 7;
    private static final int REQUEST_CODE_CHILD_SCHOOL_ID = 22;
    private static final int REQUEST_CODE_CHILD_GROUP_NAME = 27;
    private static final int REQUEST_CODE_EDIT_SPECIALNAME = 6;
    private static final int REQUEST_CODE_DELETE_USER = 4;
    private static final int REQUEST_CODE_OPEN_QR = 8;
    public static final String GROUPMEMBERS = "group_members";
    public static final String USERID = "user_id_in_group_detail";
    /**
     * Holds the running activity from onCreate until onDestroy, where it is set back to null. It
     * is used as the Context for the DAO, the adapter and several intents.
     */
    public static GroupDetailsActivity instance;
    @BindView(R.id.gridview)
    EaseExpandGridView mGridview;
    /**
     * Key for every server call, the DAO row, the stick-top preference and the match in
     * GroupChangeListener; it is read from the intent before any of those run.
     */
    private String groupId;
    @BindView(R.id.tv_group_name_value)
    TextView mTvGroupNameValue;
    @BindView(R.id.tv_name_in_group_value)
    TextView mTvNameInGroupValue;
    @BindView(R.id.btn_exit_grp)
    Button mBtnExitGrp;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_msg_no_disturb)
    TextView mTvMsgNoDisturb;
    @BindView(R.id.switch_btn_msg_no_disturb)
    EaseSwitchButton mSwitchBtnMsgNoDisturb;
    @BindView(R.id.rl_switch_block_groupmsg)
    RelativeLayout mRlSwitchBlockGroupmsg;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.tv_group_notice)
    TextView mTvGroupNotice;
    @BindView(R.id.tv_group_notice_value)
    TextView mTvGroupNoticeValue;
    @BindView(R.id.tv_group_id)
    TextView mTvGroupId;
    @BindView(R.id.tv_group_id_value)
    TextView mTvGroupIdValue;
    @BindView(R.id.tv_group_qr)
    TextView mTvGroupQr;
    @BindView(R.id.tv_group_set_role)
    TextView mTvGroupSetRole;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.tv_group_master_name)
    TextView mTvGroupMasterName;
    @BindView(R.id.tv_all_member_value)
    TextView mTvAllMemberValue;
    @BindView(R.id.tv_stick_top)
    TextView mTvStickTop;
    @BindView(R.id.switch_btn_stick_top)
    EaseSwitchButton mSwitchBtnStickTop;
    @BindView(R.id.rl_switch_stick_top)
    RelativeLayout mRlSwitchStickTop;
    @BindView(R.id.iv_group_qr)
    ImageView mIvGroupQr;
    @BindView(R.id.clear_all_history)
    RelativeLayout mClearAllHistory;
    @BindView(R.id.rl_group_id)
    RelativeLayout mRlGroupId;
    @BindView(R.id.thick_arrow_1)
    ImageView mThickArrow1;
    @BindView(R.id.thick_arrow_2)
    ImageView mThickArrow2;
    @BindView(R.id.thick_arrow_3)
    ImageView mThickArrow3;
    @BindView(R.id.thick_arrow_4)
    ImageView mThickArrow4;
    @BindView(R.id.thick_arrow_5)
    ImageView mThickArrow5;
    @BindView(R.id.thick_arrow_6)
    ImageView mThickArrow6;
    @BindView(R.id.thick_arrow_7)
    ImageView mThickArrow7;
    @BindView(R.id.thick_arrow_8)
    ImageView mThickArrow8;
    @BindView(R.id.thick_arrow_9)
    ImageView mThickArrow9;
    @BindView(R.id.rl_group_qr)
    RelativeLayout mRlGroupQr;
    @BindView(R.id.rl_name_in_group)
    RelativeLayout mRlNameInGroup;
    @BindView(R.id.rl_group_name)
    RelativeLayout mRlGroupName;
    @BindView(R.id.rl_chat_file)
    RelativeLayout mRlChatFile;
    @BindView(R.id.rl_group_notice)
    RelativeLayout mRlGroupNotice;
    @BindView(R.id.rl_group_set_role)
    RelativeLayout mRlGroupSetRole;
    @BindView(R.id.rl_all_member)
    RelativeLayout mRlAllMember;
    @BindView(R.id.rl_child_school_id)
    RelativeLayout mRlChildSchoolId;
    @BindView(R.id.rl_child_name_in_group)
    RelativeLayout mRlChildNameInGroup;
    /**
     * One dialog shared by the add, delete, exit and block flows; each flow creates it if it is
     * missing and sets its own message before showing it.
     */
    private ProgressDialog progressDialog;
    private GridAdapter adapter;
    /**
     * Members from the last successful refresh; the entry at index 0 is treated as the group
     * owner, and the grid adapter wraps this same list.
     */
    private List<GroupMemberBean> mMembers = new ArrayList<>();
    /**
     * Copied from the server on each refresh; it decides whether the group-id row is shown and is
     * passed to ExitGroupDialog.
     */
    private boolean isBindCommunity = false;
    private DiscussGroupInfo.MessageBean mMessage;
    /**
     * User ids of the managers, rebuilt on every refresh. If mSelfId is in this list the user can
     * rename the group and sees the delete cell, and each listed member gets a role icon in the
     * grid.
     */
    private ArrayList<String> mManagerList = new ArrayList<>();
    /**
     * Set to true only when the current user is members[0]; no code on this screen sets it back to
     * false.
     */
    private boolean isGM = false;
    /**
     * True when the current user is the owner and also the only member; exitGrop uses it to choose
     * destroying the group.
     */
    private boolean isLonely = false;
    private GroupInfoDao mGroupInfoDao;
    private EbusinessService mService;
    private String mSelfId;
    private PreferenceTopGroupUtils mSp;
    /**
     * Roster from getAllMember with the current user's entry removed; it is handed to the
     * add-member picker.
     */
    private List<FlContactUser> mGroupAllMember;
    /**
     * Gate for the add button: cleared at the start of each refresh and set only after a roster
     * with at least one entry has loaded.
     */
    private boolean mIsGetAllMember;
    /**
     * Kept in a field so onDestroy can unregister the same instance it registered.
     */
    private GroupChangeListener groupChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the preference lookup and refreshGroupInfo, because both depend on it.
        groupId = getIntent().getStringExtra("groupId");
        setContentView(R.layout.em_activity_group_details);
        // Must come after setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        instance = this;
        mService = DataResource.createService(EbusinessService.class);
        // Stored id of the logged-in user, compared against member and manager ids throughout this
        // screen.
        mSelfId = FLApplication.dbsp.getString("_id");
        // Preferences are kept per user, so stick-top and nickname settings belong to this
        // account.
        mSp = PreferenceTopGroupUtils.getInstance(this, mSelfId);
        // Restores the stick-top switch from saved preferences; it starts closed unless this group
        // was stored as pinned.
        if (mSp.getIsGroupTop(groupId)) {
            mSwitchBtnStickTop.openSwitch();
        }
        // The loading state stays up until a successful refresh calls showContent; any failure
        // closes the screen instead.
        mProgressLayout.showLoading();
        groupChangeListener = new GroupChangeListener();
        // Registered here and removed in onDestroy; only the removal and destroy events act on
        // this screen.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);

        mRlGroupName.setOnClickListener(this);
        mRlGroupQr.setOnClickListener(this);
        mRlNameInGroup.setOnClickListener(this);
        mRlChatFile.setOnClickListener(this);
        mClearAllHistory.setOnClickListener(this);
        mRlGroupNotice.setOnClickListener(this);
        mRlSwitchStickTop.setOnClickListener(this);
        mRlSwitchBlockGroupmsg.setOnClickListener(this);
        mRlAllMember.setOnClickListener(this);
        mRlGroupSetRole.setOnClickListener(this);
        mRlChildSchoolId.setOnClickListener(this);
        mRlChildNameInGroup.setOnClickListener(this);

        // Everything else on the screen is filled asynchronously by this call.
        refreshGroupInfo();
    }

    /**
     * Loads the whole roster for the picker. On code "200" it removes the current user's entry and
     * sets the ready flag. On a network failure the flag is cleared; on a non-200 reply it keeps
     * its earlier value, which refreshGroupInfo has already set to false.
     */
    private void getAllMember() {
        Call<AllMembersBean> allMembersBeanCall = DataResource.createService(EbusinessService.class).getAllMembers
            (groupId);
        allMembersBeanCall.enqueue(new Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                // The server reports success with code "200" in the body, separate from the HTTP
                // status checked by isSuccessful.
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    mGroupAllMember = response.body().message;

                    // An empty roster leaves the flag false, so the add button fetches again
                    // instead of opening an empty picker.
                    if(mGroupAllMember.size() >= 1){
                        for (int i = 0; i < mGroupAllMember.size(); i++) {
                            FlContactUser item = mGroupAllMember.get(i);
                            if(item.userId.equals(FLApplication.dbsp.getString("_id"))){
                                // Drops the current user so the roster handed to the picker does
                                // not list them.
                                mGroupAllMember.remove(i);
                            }
                        }
                        mIsGetAllMember = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                mIsGetAllMember = false;
            }
        });
    }

    /**
     * Loads the group from the server and rebuilds the whole screen from it. It runs at start and
     * again after adding or removing members, setting managers, or returning from the QR screen.
     * Any failure shows a toast and closes the activity.
     */
    private void refreshGroupInfo() {
        // Cleared first so the add button cannot open the picker with a roster from before this
        // reload.
        mIsGetAllMember = false;
        Call<DiscussGroupInfo> discussGroupInfo = mService.getDiscussGroupInfo(groupId);
        discussGroupInfo.enqueue(new Callback<DiscussGroupInfo>() {
            @Override
            public void onResponse(Call<DiscussGroupInfo> call, Response<DiscussGroupInfo> response) {
                if (response.isSuccessful()) {
                    DiscussGroupInfo body = response.body();
                    if (body.code.equals("200")) {
                        // The roster fetch starts only once the group info has loaded
                        // successfully.
                        getAllMember();
                        mMessage = body.message;
                        if (Constant.DEBUG) {
                            Toast.makeText(GroupDetailsActivity.this, "成功获取群设置", Toast.LENGTH_SHORT).show();
                        }
                        // A group with no members left closes the screen before members.get(0) is
                        // read below.
                        if (mMessage.members.size() == 0) {
                            finish();
                            Toast.makeText(GroupDetailsActivity.this, "该讨论组已无成员", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The DAO only updates a cached row that already exists; no row is
                        // inserted here.
                        mGroupInfoDao = GroupInfoDao.getInstance(instance);
                        boolean exist = mGroupInfoDao.checkExistById(groupId);
                        if (exist) { // 更新
                            mGroupInfoDao.updateUser(mMessage);
                        }
                        // Cleared before rebuilding so that demoted managers lose their rights and
                        // role icons.
                        mManagerList.clear();
                        // 获取所有管理者ID信息
                        for (GroupMemberBean item : mMessage.managers) {
                            mManagerList.add(item.userId);
                        }
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== GroupInfo mManagerList: " + mManagerList);
                        }
                        // The first member is taken as the owner. The owner sees the set-role row,
                        // and the message-block row is hidden.
                        if (mMessage.members.get(0).userId.equals(mSelfId)) {
                            isGM = true;
                            mRlGroupSetRole.setVisibility(View.VISIBLE);
                            mRlSwitchBlockGroupmsg.setVisibility(View.GONE);
                        }
                        mTvGroupMasterName.setText(mMessage.members.get(0).getName());
                        mTvGroupNameValue.setText(mMessage.name);
                        if (Constant.DEBUG) {
                            Log.d(getClass().getSimpleName(), "===== isGM: " + isGM);
                        }
                        // This runs after onCreate's setOnClickListener, which had made the row
                        // clickable, so turning it off here works. Non-managers also lose the
                        // arrow hint.
                        if (!mManagerList.contains(mSelfId)) {
                            mRlGroupName.setClickable(false);
                            mThickArrow1.setVisibility(View.INVISIBLE);
                        }
                        ImageLoader.getInstance().displayImage(mMessage.qrUrl, mIvGroupQr);
                        isBindCommunity = mMessage.bindCommunity;
                        // The searchable id row is shown only for groups bound to a community.
                        if (isBindCommunity) {
                            mTvGroupIdValue.setText(mMessage.searchId);
                            mRlGroupId.setVisibility(View.VISIBLE);
                        } else {
                            mRlGroupId.setVisibility(View.GONE);
                        }

                        mTvGroupNoticeValue.setText(body.getAnnounceMentText());

                        // 获取当前用户的群内昵称
                        if (mMessage.mine != null) {
                            mTvNameInGroupValue.setText(mMessage.mine.nickName);
                        }

                        // Replaces the list with the server's list, and a new adapter is built on
                        // it each refresh, so no old cells linger.
                        mMembers = mMessage.members;
                        // 判断当前群主是否是自己且是否只有一个人
                        isLonely = mMembers.get(0).userId.equals(mSelfId) && mMembers.size() == 1;

                        adapter = new GridAdapter(instance, R.layout.em_grid, mMembers);
                        // set adapter
                        mGridview.setAdapter(adapter);
                        // The count comes from the server field, not from the size of the member
                        // list.
                        mTitleName.setText("社群信息(" + body.message.count + ")");
                        mTvAllMemberValue.setText("全部成员 (" + body.message.count + ")");

                        // The student id and student name rows only make sense inside a community,
                        // so they are hidden without a community id.
                        if (TextUtils.isEmpty(mMessage.communityId)) {
                            mRlChildSchoolId.setVisibility(View.GONE);
                            mRlChildNameInGroup.setVisibility(View.GONE);
                        }
                        // Guarded because this callback can arrive after the layout has gone.
                        if (mProgressLayout != null) {
                            mProgressLayout.showContent();
                        }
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
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== refreshGroupInfo fail: " + t.getMessage());
                }
                Toast.makeText(GroupDetailsActivity.this, "抱歉,网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String st1 = getResources().getString(R.string.being_added);
        String st11 = getResources().getString(R.string.being_deleting);
        String st2 = getResources().getString(R.string.is_quit_the_group_chat);
        getResources().getString(R.string.chatting_is_dissolution);
        getResources().getString(R.string.are_empty_group_of_news);
        getResources().getString(R.string.is_modify_the_group_name);
        getResources().getString(R.string.Modify_the_group_name_successful);
        getResources().getString(R.string.change_the_group_name_failed_please);
        if (resultCode == RESULT_OK) {
            // Created on first need and reused; each case below sets its own message.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(st1);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            switch (requestCode) {
                case REQUEST_CODE_ADD_USER:// 添加群成员
                    // An empty selection skips both the dialog and the server call.
                    final ArrayList<String> newMembers = data.getStringArrayListExtra("un_joined_ids");
                    if (newMembers.size() >= 1) {
                        progressDialog.setMessage(st1);
                        progressDialog.show();
                        addMembersToGroup(newMembers);
                    }
                    break;
                case REQUEST_CODE_EXIT: // 退群
                    // The dialog stays up until quitGroupChat or a failure path dismisses it.
                    progressDialog.setMessage(st2);
                    progressDialog.show();
                    exitGrop();
                    break;
                case REQUEST_CODE_EDIT_GROUPNAME: // 修改群名称
                    // Updates the label, the cached DAO row and posts a community update, without
                    // reloading from the server.
                    final String returnData = data.getStringExtra("data");
                    mTvGroupNameValue.setText(returnData);
                    mGroupInfoDao.updateGroupName(groupId, returnData);
                    Constant.postCommunityUpdate();
                    break;
                case REQUEST_CODE_EDIT_SPECIALNAME: // 修改群设置的个人昵称
                    // The nickname is saved in the per-user preferences under the group id with
                    // "27" appended, and it is also pushed into EaseChatFragment.mSpecialName.
                    final String siteName = data.getStringExtra("data");
                    mTvNameInGroupValue.setText(siteName);
                    if (mSp == null) {
                        mSp = PreferenceTopGroupUtils.getInstance(this, mSelfId);
                    }
                    mSp.setGroupNickName(groupId + "27", siteName);
                    EaseChatFragment.mSpecialName = siteName;
                    break;
                case REQUEST_CODE_DELETE_USER: // 删除群成员
                    // The dialog is dismissed by the callbacks of delMembersToGroup.
                    final ArrayList<String> delMembers = data.getStringArrayListExtra("delete_ids");
                    progressDialog.setMessage(st11);
                    progressDialog.show();
                    delMembersToGroup(delMembers);
                    break;
                case REQUEST_CODE_SET_ROLE: // 添加群管理员
                    // The chosen manager ids are joined into one string by
                    // EaseUserUtils.getUserIds before they are sent.
                    ArrayList<String> masterIdList = data.getStringArrayListExtra("set_group_role");
                    String userIds = EaseUserUtils.getUserIds(masterIdList);
                    setMaster(userIds);
                    break;
                case REQUEST_CODE_OPEN_QR: // 收到点击二维码的通知后刷新Activity
                    // Reloads the group because the QR screen may have changed its state.
                    refreshGroupInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the joined manager ids. On code "200" it shows a toast and refreshes so role icons and
     * rights update; a non-200 reply shows nothing.
     */
    private void setMaster(String userIds) {
        Call<HttpStateModels> allMembersBeanCall = mService.setMaster(groupId, userIds);
        allMembersBeanCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    HttpStateModels body = response.body();
                    if (body.code.equals("200")) {
                        Toast.makeText(GroupDetailsActivity.this, "设置完毕", Toast.LENGTH_SHORT).show();
                        refreshGroupInfo();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== setRole fail: " + t.getMessage());
                }
                Toast.makeText(GroupDetailsActivity.this, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Caches the cell's child views so a recycled cell skips findViewById for them.
     */
    private static class ViewHolder {
        ImageView imageView;
        ImageView ivSetRole;
        TextView textView;
    }

    /**
     * Shows every member followed by two action cells: add and delete. Example: 3 members give a
     * count of 5, with positions 0 to 2 for members, 3 for add and 4 for delete.
     */
    private class GridAdapter extends ArrayAdapter<GroupMemberBean> {

        private int res;
        private List<GroupMemberBean> objects;

        public GridAdapter(Context context, int textViewResourceId, List<GroupMemberBean> objects) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
            res = textViewResourceId;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(res, null);

                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ivSetRole = (ImageView) convertView.findViewById(R.id.iv_role_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Looked up on every bind because it is not cached in ViewHolder.
            LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
            // Reset first because recycled cells may still show the icon from an earlier binding.
            holder.ivSetRole.setVisibility(View.GONE);
            // 最后一个item，减人按钮
            if (position == getCount() - 1) {
                holder.textView.setText("");
                holder.imageView.setImageResource(R.drawable.delete_member_icon);
                // Hidden by default and shown only when the rights check below passes.
                convertView.setVisibility(View.GONE);
                // Example: a manager in a group of 2 sees the delete cell; in a group of 1, or as
                // a plain member, it stays hidden.
                if (mManagerList.contains(mSelfId) && mMembers.size() != 1) { // 只有群主或管理员有删人的特权且>1
                    convertView.setVisibility(View.VISIBLE);
                    final String st10 = getResources().getString(R.string.The_delete_button_is_clicked);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EMLog.d(TAG, st10);
                            // Type 1 tells the picker it is selecting members to delete; the
                            // result comes back as REQUEST_CODE_DELETE_USER.
                            startActivityForResult(new Intent(GroupDetailsActivity.this, GroupPickContactsActivityCopy.class)
                                    .putExtra("groupId", groupId).putExtra(Constant.TYPE_GROUP_PICK, 1), REQUEST_CODE_DELETE_USER);
                        }
                    });
                } else { // 失去权限或者只有群主一个人的时候都看不到
                    convertView.setVisibility(View.GONE);
                }
            } else if (position == getCount() - 2) { // 添加按钮
                // The add cell is shown to every member, whatever their role.
                convertView.setVisibility(View.VISIBLE);
                holder.textView.setText("");
                holder.imageView.setImageResource(R.drawable.add_member_icon);
                final String st11 = getResources().getString(R.string.Add_a_button_was_clicked);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMLog.d(TAG, st11);
                        // 进入选人页面
                        if (mIsGetAllMember) {
                            FriendsListBean friendsListBean = new FriendsListBean();
                            friendsListBean.message.addAll(mGroupAllMember);

                            Bundle bundle = new Bundle();
                            // The roster is wrapped in FriendsListBean and passed as a
                            // Serializable under "groupAllMember".
                            bundle.putSerializable("groupAllMember", friendsListBean);

                            startActivityForResult(
                                new Intent(GroupDetailsActivity.this, PickMemberMultipleActivity.class).putExtra(Constant.TYPE_PICK_MEMBERS, 0)
                                    .putExtra("groupId", groupId).putExtras(bundle),
                                REQUEST_CODE_ADD_USER);
                        } else {
                            getAllMember();
                            showToast("网络异常未获取到全部成员,请稍候再试");
                        }


                    }
                });
            } else { // 普通item，显示群成员
                final GroupMemberBean item = getItem(position);
                if (item != null) {
                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== in normal item, position : " + position + ", and username : " + item.nickName);
                    }
                    convertView.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    // INVISIBLE, not GONE, keeps the icon's space, so cells with and without it
                    // stay the same size.
                    if (mManagerList.contains(item.userId)) {
                        holder.ivSetRole.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivSetRole.setVisibility(View.INVISIBLE);
                    }
                    holder.textView.setText(item.nickName);
                    ImageLoader.getInstance().displayImage(item.avator, holder.imageView, FLApplication.imageOptions);
                    getResources().getString(R.string.not_delete_myself);
                    getResources().getString(R.string.Are_removed);
                    getResources().getString(R.string.Delete_failed);
                    getResources().getString(R.string.confirm_the_members);
                    final String username1 = item.userId;
                    // Tapping another member opens their profile. The own cell's listener is
                    // cleared because a recycled view could still carry one from an earlier
                    // member.
                    if (!username1.equals(mSelfId)) {
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(instance, OthersAccountCenter.class);
                                intent.putExtra("person_id_for_postuser", username1);
                                startActivity(intent);
                            }

                        });
                    } else {
                        button.setOnClickListener(null);
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Two more than the member list, for the add and delete cells.
            return objects.size() + 2; // +2 是添加按钮和删除按钮
        }
    }

    /**
     * 点击退出群组按钮
     *
     * @param view
     */
    public void exitGroup(View view) {
        // The dialog gets isLonely and isBindCommunity, and a confirmed result returns as
        // REQUEST_CODE_EXIT, which leads to exitGrop.
        startActivityForResult(new Intent(this, ExitGroupDialog.class)
                .putExtra("isLonely", isLonely)
                .putExtra("isBindCommunity", isBindCommunity), REQUEST_CODE_EXIT);
    }


    /**
     * 清空群聊天记录
     */
    private void clearGroupHistory() {

        // Clears only the local Hyphenate conversation; a missing conversation is skipped, but the
        // toast is shown in both cases.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        Toast.makeText(this, R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
    }

    /**
     * Chooses how to leave. Sole owner: destroy the group. Not the owner: leave the SDK group,
     * then quit on the server. Owner with other members: quit on the server only. Example: an
     * owner with 3 members has isLonely false and isGM true, so quitGroupChat runs.
     */
    private void exitGrop() {
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== in exitGrop: ");
        }
        // 更新 工作台列表
        Constant.postCommunityUpdate();
        Logger.d("isLonely: " + isLonely + "\nisGM: " + isGM);
        if (isLonely) {
            // 群人只有自己一个人时,直接解散
            exitGroup();
            Logger.d("exitGroup");
        } else if (!isGM) {
            // 不是群主
            leaveGroup();
            Logger.d("leaveGroup");
        } else {
            // 其他情况
            quitGroupChat();
            Logger.d("quitGroupChat");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        // RESULT_OK tells the calling screen to refresh, the same as the back key.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK even when nothing changed, so the caller always gets a result.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Blocks a member through the SDK on a worker thread. The dialog and toasts are handled
     * through runOnUiThread because views must be touched on the UI thread.
     */
    protected void addUserToBlackList(final String username) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(getString(R.string.Are_moving_to_blacklist));
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().blockUser(groupId, username);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.Move_into_blacklist_success, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.failed_to_move_into, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    private void refreshMembers() {
    }

    @Override
    public void onClick(View v) {
        // Handles all the settings rows registered in onCreate.
        switch (v.getId()) {
            case R.id.clear_all_history:
                String st9 = getResources().getString(R.string.sure_to_empty_this);
                // Clearing the history asks for confirmation first; only a confirmed result clears
                // it.
                new EaseAlertDialog(GroupDetailsActivity.this, null, st9, null, new EaseAlertDialog.AlertDialogUser() {

                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (confirmed) {
                            clearGroupHistory();
                        }
                    }
                }, true).show();
                break;
            // 全部成员
            case R.id.rl_all_member:
                startActivity(new Intent(instance, ShowAllMembersActivity.class)
                        .putExtra("groupId", groupId));
                break;

            // 设置管理员
            case R.id.rl_group_set_role:
                // Type 3 puts the picker in set-role mode, and the current managers are passed so
                // they can be preselected.
                startActivityForResult(new Intent(this, GroupPickContactsActivityCopy.class)
                        .putExtra("groupId", groupId).putExtra(Constant.TYPE_GROUP_PICK, 3)
                        .putStringArrayListExtra("manager_list", mManagerList), REQUEST_CODE_SET_ROLE);
                break;

            // 学号
            case R.id.rl_child_school_id:
                // Both child rows open the same screen and differ only in the boolean flag and the
                // request code.
                startActivityForResult(new Intent(instance, ChildInfoInGroupActivity.class)
                        .putExtra("tag_child_id", true).putExtra("communityId", mMessage.communityId)
                        , REQUEST_CODE_CHILD_SCHOOL_ID);

                break;
            // 学生姓名
            case R.id.rl_child_name_in_group:
                startActivityForResult(new Intent(instance, ChildInfoInGroupActivity.class)
                        .putExtra("tag_child_name", true).putExtra("communityId", mMessage.communityId)
                        , REQUEST_CODE_CHILD_GROUP_NAME);
                break;

            // 修改群名称
            case R.id.rl_group_name:
                // Passes the current label so the editor starts from the name shown.
                startActivityForResult(new Intent(this, EditActivity.class)
                        .putExtra("data", mTvGroupNameValue.getText()).
                                putExtra("groupId", groupId), REQUEST_CODE_EDIT_GROUPNAME);
                break;

            // 修改群设置的个人昵称
            case R.id.rl_name_in_group:
                startActivityForResult(new Intent(this, EditActivity.class)
                                .putExtra("specialName", mTvNameInGroupValue.getText())
                                .putExtra("groupId", mMessage.emChatId)
                                .putExtra("type", EditActivity.CHANGE_SPECIAL_NAME).putExtra("title","更改讨论组内昵称"),
                        REQUEST_CODE_EDIT_SPECIALNAME);
                break;

            // 群公告
            case R.id.rl_group_notice:
                // Opens the general notice screen; no group id is passed.
                startActivity(new Intent(this, NotifyHomeActivity.class));
                break;
            // 群二维码
            case R.id.rl_group_qr:
                // Opens the QR image viewer; when it returns with REQUEST_CODE_OPEN_QR,
                // onActivityResult reloads the group.
                ImageUtils.imageBrower(instance, 1, new String[]{mMessage.qrUrl}, REQUEST_CODE_OPEN_QR, mMessage);
                break;
            case R.id.rl_switch_block_groupmsg://屏蔽群组
                toggleBlockGroup();
                break;
            case R.id.rl_switch_stick_top:// 置顶
                toggleGroupTop();
                break;
            default:
                break;
        }

    }

    private void toggleGroupTop() {
        // Only changes the local per-user preference; no server call is made.
        if (mSwitchBtnStickTop.isSwitchOpen()) {
            mSp.setGroupUnTop(groupId);
            mSwitchBtnStickTop.closeSwitch();
        } else {
            mSp.setGroupTop(groupId);
            mSwitchBtnStickTop.openSwitch();
        }
    }

    private void toggleBlockGroup() {
        // The switch's current state decides which way to go. The SDK call runs off the UI thread,
        // and the switch flips only after it succeeds; on failure it stays as it was.
        if (mSwitchBtnMsgNoDisturb.isSwitchOpen()) {
            EMLog.d(TAG, "change to unblock group msg");
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(getString(R.string.Is_unblock));
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 调用sdk的取消屏蔽群组方法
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
                                Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Fetched on the UI thread; st9 is final so the worker's failure callback can use it.
            String st8 = getResources().getString(R.string.group_is_blocked);
            final String st9 = getResources().getString(R.string.group_of_shielding);
            EMLog.d(TAG, "change to block group msg");
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(st8);
            progressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 调用sdk的屏蔽群组方法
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
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Leaves the Hyphenate group on a worker thread. The finally block calls quitGroupChat whether
     * or not the SDK call threw, so the server quit is always attempted.
     */
    public void leaveGroup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Exit_the_group_chat_failure) + " " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                } finally {
                    // Runs on the worker thread, but Retrofit's enqueue on Android delivers its
                    // callbacks on the main thread.
                    quitGroupChat();
                }

            }
        }).start();
    }

    /**
     * Destroys the Hyphenate group for a sole owner. As in leaveGroup, quitGroupChat runs from
     * finally even after a failure.
     */
    private void exitGroup() {
        String st5 = getResources().getString(R.string.Dissolve_group_chat_tofail);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), st5 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } finally {
                    quitGroupChat();
                }

            }
        }).start();
    }

    /**
     * Quits the group on the server. On code "200" it deletes the cached DAO row, returns
     * RESULT_OK and closes both this screen and any open ChatActivity. Other replies dismiss the
     * dialog and keep the screen open.
     */
    private void quitGroupChat() {
        Call<HttpStateModels> quitDiscuss = mService.quitDiscuss(groupId);
        quitDiscuss.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    // Example: an owner leaving a group of 3 has their group id stored under
                    // "exitGroupId"; a sole owner or a plain member does not.
                    if (!isLonely && mMembers.get(0).userId.equals(mSelfId)) {
                        FLApplication.dbsp.putString("exitGroupId", groupId);
                    }

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    // mGroupInfoDao is set by refreshGroupInfo, so this step needs at least one
                    // successful refresh.
                    mGroupInfoDao.deleteItem(groupId);
                    finish();
                    if (ChatActivity.activityInstance != null) {
                        ChatActivity.activityInstance.finish();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(GroupDetailsActivity.this, "退出讨论组失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GroupDetailsActivity.this, "因网络异常退出讨论组失败,请稍候重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 增加群成员
     *
     * @param newMembers
     */
    private void addMembersToGroup(final ArrayList<String> newMembers) {
        getResources().getString(R.string.Add_group_members_fail);
        // The selected ids are joined into one string for the server, which then updates the
        // member list.
        final String userIds = EaseUserUtils.getUserIds(newMembers);
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== add GroupDetail after combine: " + userIds);
        }
        // 调服务器，更新成员列表
        Call<HttpStateModels> addMember = mService.addMember(groupId, userIds);
        addMember.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // Reloads the group so the grid, counts and roster show the new members.
                    refreshGroupInfo();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, "添加失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GroupDetailsActivity.this, "网络异常,添加失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void delMembersToGroup(ArrayList<String> delMembers) {
        // Same flow as addMembersToGroup, with the deleteMember endpoint and its own messages.
        final String userIds = EaseUserUtils.getUserIds(delMembers);
        if (Constant.DEBUG) {
            Log.d(getClass().getSimpleName(), "===== del GroupDetail after combine: " + userIds);
        }
        // 调服务器，更新成员列表
        Call<HttpStateModels> addMember = mService.deleteMember(groupId, userIds);
        addMember.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, "请离成功", Toast.LENGTH_SHORT).show();
                    // Reloads the group so the removed members leave the grid.
                    refreshGroupInfo();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GroupDetailsActivity.this, "请离失败,请稍候重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GroupDetailsActivity.this, "网络异常,请离失败...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Only the removal and destroy events do anything; they close this screen when the event is
     * for the group shown here.
     */
    private class GroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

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
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // The parameter hides the field, so the field is reached through
            // GroupDetailsActivity.this; a null field never matches.
            if (GroupDetailsActivity.this.groupId != null && GroupDetailsActivity.this.groupId.equals(groupId)) {
                finish();
            }
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // 群被解散,退出群聊界面
            if (GroupDetailsActivity.this.groupId != null && GroupDetailsActivity.this.groupId.equals(groupId)) {
                finish();
            }
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener added in onCreate, then clears the static reference.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        instance = null;
        // Dismissed so a dialog still showing when the activity ends is not left attached to a
        // destroyed window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
