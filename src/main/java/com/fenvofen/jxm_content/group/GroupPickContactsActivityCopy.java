/*
 * Lets the user pick contacts for one group action, chosen by the TYPE_GROUP_PICK intent extra:
 * add members, remove members, start a discussion, set deputy roles, turn a chat into a
 * discussion, create a community, or pick one member to @. onCreate sets up an empty list and
 * starts one asynchronous server request for that mode. The reply replaces mList, which
 * setRecycleView then passes to the adapter, the side index bar and the section-title decoration.
 * Pressing confirm runs save, which collects the user IDs checked in the adapter and returns them
 * through setResult, except in community mode, where it first sends a create request. Pressing
 * back closes the screen without a result, and the @ mode returns its one pick through getAtUser.
 */
package com.fenvofen.jxm_content.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.utils.EaseAtMessageHelper;
import com.fenvofen.jxm_content.chat.utils.EaseSendGiftAtMsgHelper;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.jxm_content.contact.UnJoinedFriend;
import com.fenvofen.jxm_content.friend.entity.AllMembersBean;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.jxm_content.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.UserUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用人员选择器
 */
public class GroupPickContactsActivityCopy extends AbActivity {

    private static final String TAG = "GroupPickContactsActivi";

    /**
     * The rows currently shown. It is null until the first reply arrives, and each fetch replaces
     * it with the list from the response body.
     */
    private List<FlContactUser> mList;
    @BindView(R.id.side_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.rv_common)
    RecyclerView mRv;
    @BindView(R.id.side_bar_hint)
    TextView mTvSideBarHint;
    @BindView(R.id.tv_max_two_hint)
    TextView mTvMaxTwoHint;
    /**
     * Looked up with findViewById rather than bound by ButterKnife. It starts unclickable, and the
     * fetch callbacks decide when it is enabled.
     */
    private Button mButton;
    @BindView(R.id.layout_progress_common)
    ProgressLayout mProgressLayout;
    private MainService mService;
    private LinearLayoutManager mManager;
    private TitleItemDecoration mDecoration;
    private Context mContext;
    private FlPickContactAdapterCopy contactAdapter;
    /**
     * IDs of the members already in the group, read from the local EMClient group cache. It is
     * replaced by an empty list when there is no groupId or the group is not cached, so the
     * contains() checks in getMembersList never see null.
     */
    private List<String> existMembers;
    protected boolean isCreatingNewGroup;
    /**
     * The picker mode, read from the intent with a default of 0. It chooses the request, the
     * title, which conditions enable the button and which result key save uses.
     */
    private int mType;
    /**
     * Set only in TYPE_CHANGE_TO_GROUP mode. This user is removed from the friend list in
     * changeToGroup and then appended to the picks in save.
     */
    private String mUserId;
    /**
     * Set only in TYPE_CREATE_COMMUNITY mode, and passed on to the createCommunity request
     * together with mCommunityName.
     */
    private int mIsPublic;
    private String mCommunityName;
    private ArrayList<String> mManagerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_em_activity_group_pick_contacts);
        ButterKnife.bind(this);
        mContext = this;
        // Null when the caller passes no group, which is the case for the create flows.
        String groupId = getIntent().getStringExtra("groupId");
        mType = getIntent().getIntExtra(Constant.TYPE_GROUP_PICK, 0);

        if (Constant.DEBUG) {
            String typeName = initTypeName();
            Log.d(getClass().getSimpleName(), "===== before switch the mType is: " + typeName);
        }

        // 判断群组是否存在，不存在则创建新群组
        if (groupId == null) { // create new group
            isCreatingNewGroup = true;

        } else { // update existing group
            // getGroup reads the SDK's local cache. When the group is not there, existMembers
            // stays null until the fallback below.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            if (group != null) {
                existMembers = group.getMembers();
            }

            if (Constant.DEBUG) {
                Log.d(getClass().getSimpleName(), "===== testest existMembers: " +
                        existMembers + ",and groupId: " + groupId);
            }
        }
        if (existMembers == null) {//不是从群组来的
            existMembers = new ArrayList<String>();
        }

        mButton = (Button) findViewById(R.id.btn_confirm_with_num);
        // Starts unclickable, so it cannot be pressed before data arrives. The success callbacks
        // or refreshBtnCount turn it back on.
        mButton.setClickable(false);

        // 设置RecycleView参数
        mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
        // mList is still null here. The adapter and the decoration only get real rows later, when
        // setRecycleView runs in a callback.
        contactAdapter = new FlPickContactAdapterCopy(mContext, mList);
        mRv.setAdapter(contactAdapter);

        mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mList));
        mRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // The loading view stays until a callback calls showContent or showEmpty. For a mode that
        // has no case below, nothing is fetched and loading never ends.
        mProgressLayout.showLoading();

        // 创建请求服务
        mService = DataResource.createService(MainService.class);

        switch (mType) {

            case Constant.TYPE_ADD_MEMBER:
                mTvTitleBar.setText("添加成员");
                getUnJoinList(groupId);
                break;

            case Constant.TYPE_DEL_MEMBER:
                mTvTitleBar.setText("请离成员");
                getDelList(groupId);
                break;

            case Constant.TYPE_CREATE_DISCUSS:
                showAllFriends();
                break;

            case Constant.TYPE_SET_ROLE:
                mTvTitleBar.setText("设置副社长");
                // The caller must supply manager_list with at least one entry. Otherwise remove(0)
                // fails on a null list or an empty one. The first entry is dropped before the list
                // reaches the adapter.
                ArrayList<String> managerList = getIntent().getStringArrayListExtra("manager_list");
                managerList.remove(0);
                contactAdapter.setManagerList(managerList);
                getSetRoleMembers(groupId);
                // The hint is shown only in the role-setting mode, where save limits the picks to
                // ten.
                mTvMaxTwoHint.setVisibility(View.VISIBLE);
                break;

            case Constant.TYPE_CHANGE_TO_GROUP:
                mUserId = getIntent().getStringExtra("userId");
                changeToGroup();
                break;

            case Constant.TYPE_CREATE_COMMUNITY:
                mIsPublic = getIntent().getIntExtra("isPublic", 0);
                mCommunityName = getIntent().getStringExtra("communityName");
                showAllFriends();
                break;

            case Constant.TYPE_AT_FUNCTION:
                showOtherMembers(groupId);
                // There is no confirm step in @ mode. Picking a row is expected to end in
                // getAtUser.
                mButton.setVisibility(View.INVISIBLE);
                mTvTitleBar.setText("选择成员");
                break;

            default:
                break;
        }
    }

    /**
     * Loads every member of the group, removes the current user, sorts the rest and shows them
     * without checkbox state. For example, members [me, A] keep [A]. Members [me] alone show the
     * "no other members" message.
     */
    private void showOtherMembers(String groupId) {
        Call<AllMembersBean> allMembersCall = mService.getAllMembers(groupId);
        allMembersCall.enqueue(new Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                // Only code "200" fills the list. Any other reply shows the error text.
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    mList = response.body().message;
                    if (mList.size() > 1 ) {
                        for (FlContactUser item : mList) {
                            if (item.userId.equals(UserUtils.getOwnUserId())) {
                                // The loop breaks right after the removal. Going on iterating
                                // after remove() inside a for-each would throw
                                // ConcurrentModificationException.
                                mList.remove(item);
                                break;
                            }
                        }
                        FlContactUser.sortFriendList(mList);
                        setRecycleViewWithoutCheck();
                    } else {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("该社群内无其他成员");
                        }
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    /**
     * Returns the chosen member's display name and user ID to the caller as RESULT_OK, then closes
     * the screen.
     */
    public void getAtUser(FlContactUser item) {
        Intent intent = new Intent().putExtra("nickName", item.getName()).putExtra("username", item.userId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Loads the friend list for turning a one-to-one chat into a discussion. It leaves out
     * mUserId, the other party, who is added back in save.
     */
    private void changeToGroup() {
        Call<FriendsListBean> friendsCall = mService.getFriends();
        friendsCall.enqueue(new Callback<FriendsListBean>() {
            @Override
            public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                if (response.isSuccessful()) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    mList = response.body().message;

                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== getFriends return list: " + mList.toString());
                    }
                    //因为原来在会话里面，所以原来的用户自动过滤
                    if (mList.size() != 1 ) {
                        // Here the list is sorted before mUserId is removed. Removal keeps the
                        // order, so the result is the same either way.
                        FlContactUser.sortFriendList(mList);
                        for (FlContactUser item : mList) {
                            if (item.userId.equals(mUserId)) {
                                mList.remove(item);
                                break;
                            }
                        }
                        setRecycleView();
                        // The checked-state array is sized to the list after filtering, so its
                        // indexes match the rows the adapter holds.
                        contactAdapter.refreshCheckedArray(mList.size());
                    } else {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("没有更多好友,无法创建讨论组");
                        }
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<FriendsListBean> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    /**
     * Loads all group members for choosing deputies. The entry at position 0, which the comment
     * calls the group owner, is removed. This depends on the server listing the owner first, and
     * the list is not sorted, so the server order is kept.
     */
    private void getSetRoleMembers(String groupId) {
        Call<AllMembersBean> allMembers = mService.getAllMembers(groupId);
        allMembers.enqueue(new Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                if (response.isSuccessful()) {
                    AllMembersBean body = response.body();
                    if (body.code.equals("200")) {
                        if (mProgressLayout != null) {
                            mProgressLayout.showContent();
                        }
                        mList = body.message;
                        //去掉群主
                        if (mList.size() <= 1) {
                            if (mProgressLayout != null) {
                                mProgressLayout.showEmpty("群内没有其他成员");
                            }
                            // With no one to promote, the button is hidden rather than only
                            // disabled.
                            mButton.setVisibility(View.INVISIBLE);
                        } else {
                            mList.remove(0);
                            setRecycleView();
                            contactAdapter.refreshCheckedArray(mList.size());
                            // Enabled right away, since refreshBtnCount never disables it in this
                            // mode, so confirming with nothing picked is allowed.
                            mButton.setClickable(true);
                        }
                    } else {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("网络数据异常,请稍候重试...");
                        }
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    /**
     * The server returns the members that may be removed, so no filtering happens on the client.
     * An empty reply shows the "nobody can be removed" message.
     */
    private void getDelList(String groupId) {
        Call<UnJoinedFriend> canDelListCall = mService.getCanDelList(groupId);
        canDelListCall.enqueue(new Callback<UnJoinedFriend>() {
            @Override
            public void onResponse(Call<UnJoinedFriend> call, Response<UnJoinedFriend> response) {
                if (response.isSuccessful()) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    mList = response.body().message;
                    if (mList.size() == 0) {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("没有可请离成员");
                        }
                    } else {
                        FlContactUser.sortFriendList(mList);
                        setRecycleView();
                        contactAdapter.refreshCheckedArray(mList.size());
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<UnJoinedFriend> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    /**
     * The server returns only friends not yet in the group, which is why an empty reply means
     * every friend is already a member.
     */
    private void getUnJoinList(String groupId) {
        Call<UnJoinedFriend> unJoinedFriendsCall = mService.getUnJoinedFriends(groupId);
        unJoinedFriendsCall.enqueue(new Callback<UnJoinedFriend>() {
            @Override
            public void onResponse(Call<UnJoinedFriend> call, Response<UnJoinedFriend> response) {
                if (response.isSuccessful()) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    mList = response.body().message;
                    if (mList.size() == 0) {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("您的好友已都在该群!");
                        }
                    } else {
                        FlContactUser.sortFriendList(mList);
                        setRecycleView();
                        contactAdapter.refreshCheckedArray(mList.size());
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<UnJoinedFriend> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    /**
     * Shared by the discussion and community modes. For community mode an empty friend list still
     * enables confirm, so a community can be created with no invited members.
     */
    private void showAllFriends() {
        Call<FriendsListBean> friendsCall = mService.getFriends();
        friendsCall.enqueue(new Callback<FriendsListBean>() {
            @Override
            public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                if (response.isSuccessful()) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    mList = response.body().message;

                    if (Constant.DEBUG) {
                        Log.d(getClass().getSimpleName(), "===== getFriends return list: " + mList.toString());
                    }

                    if (mList.size() == 0) {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("暂无玩伴,可直接创建社群或先去添加玩伴");
                        }
                        if (mType == Constant.TYPE_CREATE_COMMUNITY) {//设置可以建立空社团
                            // In this case setRecycleView never runs, so the adapter keeps the
                            // null list it was built with. save then relies on the selected ==
                            // null branch.
                            mButton.setClickable(true);
                        }
                    } else {
                        FlContactUser.sortFriendList(mList);
                        setRecycleView();
                        contactAdapter.refreshCheckedArray(mList.size());
                        mButton.setClickable(true);
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<FriendsListBean> call, Throwable t) {
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    /**
     * Pushes the same mList instance into the adapter, the index bar and the title decoration, so
     * the rows, the letter index and the section headers all agree. The index bar also gets the
     * layout manager so that touching a letter can scroll the list.
     */
    private void setRecycleView() {
        contactAdapter.setDatas(mList).notifyDataSetChanged();
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setmSourceDatas(mList)
                .invalidate();
        mDecoration.setmDatas(mList);
    }

    /**
     * Same as setRecycleView, but it loads the adapter through setDatasWithoutCheck. It is used
     * only by the @ member mode, which has no checkboxes.
     */
    private void setRecycleViewWithoutCheck() {
        contactAdapter.setDatasWithoutCheck(mList).notifyDataSetChanged();
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setmSourceDatas(mList)
                .invalidate();
        mDecoration.setmDatas(mList);
    }

    /**
     * Turns the current picks into a result for the caller, under a key that depends on the mode.
     * Community mode returns early and leaves closing to createCommunity's success callback. Other
     * modes, such as @ mode, fall through to finish() with no result set.
     */
    public void save(View v) {
        ArrayList<String> selected = getMembersList();
        if (mType == Constant.TYPE_CREATE_DISCUSS) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("create_discuss", selected));

        } else if (mType == Constant.TYPE_ADD_MEMBER) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("un_joined_ids", selected));

        } else if (mType == Constant.TYPE_DEL_MEMBER) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("delete_ids", selected));

        } else if (mType == Constant.TYPE_SET_ROLE) {
            // Allows at most ten picks. For example, with 11 checked a toast appears, no result is
            // set, and the screen stays open for the user to adjust.
            if (selected.size() > 10) {
                Toast.makeText(this, "抱歉,只能设置十位副社长", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("set_group_role", selected));

        } else if (mType == Constant.TYPE_CHANGE_TO_GROUP) {
            // The add below also changes what the debug log prints. For example, picks [a, b]
            // become [a, b, mUserId].
            //添加原来的那个人也在讨论组中
            selected.add(mUserId);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("create_discuss", selected));

        } else if (mType == Constant.TYPE_CREATE_COMMUNITY) {
            showProgressDialog("正在创建...");
            // getMembersList returns null when the adapter holds no data, which is the no-friends
            // community case. Null is then sent as the member field.
            if (selected == null) {
                createCommunity(null);
            } else {
                // The ID list is combined into the single string that the create request takes.
                String userIds = EaseUserUtils.getUserIds(selected);
                createCommunity(userIds);
            }
            return;
        }
        // Reached by every mode except community, which returned above. The null check covers
        // getMembersList returning null.
        if (Constant.DEBUG) {
            if (selected != null) {
                Log.d(getClass().getSimpleName(), "===== GroupPick the return StringList are: " + selected.toString());
            }
        }
        finish();
    }

    /**
     * Sends the create-community request with the name and visibility captured in onCreate. The
     * progress dialog opened in save is closed in both callbacks. On code "200" the returned group
     * info is saved through GroupInfoDao before RESULT_OK is set and the screen closes.
     */
    private void createCommunity(String userIds) {
        Call<CreateCommunityBean> communityCall = mService.createCommunity(mCommunityName, mIsPublic, "", "", userIds);
        communityCall.enqueue(new Callback<CreateCommunityBean>() {
            @Override
            public void onResponse(Call<CreateCommunityBean> call, Response<CreateCommunityBean> response) {
                removeProgressDialog();
                if (response.isSuccessful()) {
                    CreateCommunityBean body = response.body();
                    if (body.code.equals("200")) {
                        Toast.makeText(GroupPickContactsActivityCopy.this, "创建社群成功", Toast.LENGTH_SHORT).show();
                        GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(mContext);
                        groupInfoDao.addNewInfo(body.message);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On a server-side rejection the screen stays open with the server's error
                        // text, so the user can press confirm again.
                        Toast.makeText(GroupPickContactsActivityCopy.this, "创建社群失败: " + body.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast("创建社群失败,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<CreateCommunityBean> call, Throwable t) {
                removeProgressDialog();
                showToast("网络异常,请稍候重试...");
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== createCommunity fail: " + t.getMessage());
                }
            }
        });
    }

    // 获取创建新群组时将要添加到群组中的成员列表
    private ArrayList<String> getToBeAddMembers() {
        List<String> members = new ArrayList<String>();

        if (contactAdapter.isCheckedArray == null) {  //没人被选中
            return null;

        } else {
            // This assumes the array is no longer than getDatas().
            // refreshCheckedArray(mList.size()) sets its length in the fetch callbacks.
            int length = contactAdapter.isCheckedArray.length;
            for (int i = 0; i < length; i++) {
                String userId = contactAdapter.getDatas().get(i).userId;

                // 群组已存在且群组中不存在的联系人才将被加入群组
                if (contactAdapter.isCheckedArray[i] && (mType == Constant.TYPE_CREATE_DISCUSS || mType == Constant.TYPE_CHANGE_TO_GROUP || mType == Constant.TYPE_CREATE_COMMUNITY)) {
                    members.add(userId);
                } else if (contactAdapter.isCheckedArray[i] && !existMembers.contains(userId) && mType == Constant.TYPE_ADD_MEMBER) {
                    members.add(userId);
                } else if (contactAdapter.isCheckedArray[i]) {//已建群(添加成员myGroup走此逻辑)
                    members.add(userId);
                }
            }
            return (ArrayList<String>) members;
        }
    }

    /**
     * Builds the picked ID list from each row's own isChecked flag. It returns null when there is
     * no adapter or no data, and an empty list when nothing is checked. As in getToBeAddMembers,
     * every checked row ends up in the result whatever the mode.
     */
    public ArrayList<String> getMembersList() {
        ArrayList<String> members = null;

        if (contactAdapter != null && contactAdapter.getDatas() != null) {
            members = new ArrayList<>();
            for (FlContactUser user : contactAdapter.getDatas()) {
                String userId = user.userId;
                // 群组已存在且群组中不存在的联系人才将被加入群组
                if (user.isChecked && (mType == Constant.TYPE_CREATE_DISCUSS || mType == Constant.TYPE_CHANGE_TO_GROUP || mType == Constant.TYPE_CREATE_COMMUNITY)) {
                    members.add(userId);
                } else if (user.isChecked && !existMembers.contains(userId) && mType == Constant.TYPE_ADD_MEMBER) {
                    members.add(userId);
                } else if (user.isChecked) {//已建群(添加成员myGroup走此逻辑)
                    members.add(userId);
                }
            }
        }

        return members;
    }

    /**
     * 刷新按钮上面显示的人数数量
     */
    public void refreshBtnCount(int num) {
        int count = 0;

        if (contactAdapter == null || contactAdapter.getDatas() == null) {
            return;
        }
        for (FlContactUser user : contactAdapter.getDatas()) {
            if (user.isChecked) {
                count++;
            }
        }
        // The background is reset on every call, whatever the count.
        mButton.setBackgroundResource(R.drawable.jxm_content_em_mm_title_act_btn);

        if (mType == Constant.TYPE_SET_ROLE || mType == Constant.TYPE_CREATE_COMMUNITY || mType == Constant.TYPE_CREATE_DISCUSS) {
            if (count != 0) {
                mButton.setText("确定(" + count + ")");
            } else {
                mButton.setText("确定");
            }
        } else {
            if (count != 0) {
                mButton.setText("确定(" + count + ")");
                mButton.setClickable(true);
            } else {
                mButton.setText("确定");
                mButton.setClickable(false);
            }
        }
    }

    /**
     * Closes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    public void back(View view) {
        finish();
    }

    // 初次获取到数据后的转换
    private void transform(List<GroupMemberBean> members) {
        mList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (GroupMemberBean item : members) {
            if (!item.userId.equals(UserUtils.getOwnUserId())) {
                FlContactUser user = new FlContactUser();
                user.userId = item.userId;
                user.avator = item.avator;
                user.userName = item.userName;
                user.nickName = item.nickName;
                mList.add(user);
                map.put(item.userId, item.nickName);
            }
        }
        // 设置@列表
        EaseAtMessageHelper.get().setMembers(map);
        EaseSendGiftAtMsgHelper.get().setAtGiftmembers(map);
        FlContactUser.sortFriendList(mList);
    }

    @Nullable
    private String initTypeName() {
        String typeName = null;
        switch (mType) {

            case Constant.TYPE_ADD_MEMBER:
                typeName = "TYPE_ADD_MEMBER";
                break;

            case Constant.TYPE_DEL_MEMBER:
                typeName = "TYPE_DEL_MEMBER";
                break;

            case Constant.TYPE_CREATE_DISCUSS:
                typeName = "TYPE_CREATE_DISCUSS";
                break;

            case Constant.TYPE_SET_ROLE:
                typeName = "TYPE_SET_ROLE";
                break;

            case Constant.TYPE_CHANGE_TO_GROUP:
                typeName = "TYPE_CHANGE_TO_GROUP";
                break;

            case Constant.TYPE_CREATE_COMMUNITY:
                typeName = "TYPE_CREATE_COMMUNITY";
                break;

            default:
                break;
        }
        return typeName;
    }
}
