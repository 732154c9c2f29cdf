/*
 * Lets the user pick several friends from a sorted, indexed and searchable list, then either
 * creates a community or discussion group on the server or hands the picked user ids back to the
 * caller, depending on the entry type read from the intent. onCreate reads the intent extras and
 * calls initRecycleView, which builds a horizontal strip of picked members and a vertical friend
 * list and then starts getData. The friends response is filtered, sorted and shown, the index bar
 * is wired to it, and only then is the search watcher attached. Picks arrive through the
 * IPickedListActivity callbacks into the picked adapter, and save reads that adapter to build the
 * id list.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.add.ChooseCommunityActivity;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.CreateDiscussGroupBean;
import com.fenvofen.jxm_content.chat.utils.EaseUserUtils;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.jxm_content.friend.IPickedListActivity;
import com.fenvofen.jxm_content.friend.adapter.FriendListRvAdapter;
import com.fenvofen.jxm_content.friend.adapter.PickedRvAdapter;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FlContactUserListBean;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.jxm_content.widget.indexlib.suspension.TitleItemDecoration;
import com.fenvofen.retrofit.DataResource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickMemberMultipleActivity extends AbActivity implements IPickedListActivity {

    /**
     * Request codes that tell the two child-screen results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_MEMBER = 27;
    private static final int REQUEST_CODE_CHOOSE_COMMUNITY = 233;

    @BindView(R.id.rv_picked_member)
    RecyclerView mRvPickedMember;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.btn_confirm_with_num)
    Button mBtnConfirmWithNum;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.ll_choose_a_community)
    RelativeLayout mLlChooseACommunity;
    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    private PickedRvAdapter mPickedRvAdapter;
    private FriendListRvAdapter mFriendListRvAdapter;

    /**
     * Falls back to 0 when the "isPublic" extra is absent and is passed unchanged to
     * createCommunity.
     */
    private int mIsPublic;

    /**
     * Filled from the intent only for the add-member and change-to-group types, and read in save
     * for change-to-group. It is static, so for other types it keeps whatever an earlier instance
     * stored.
     */
    public static List<FlContactUser> mGroupAllMemberList;  //群成员

    /**
     * Starts as the empty list handed to the decoration; after loading it is replaced by the
     * filtered friend list, which is then pushed to the index bar and decoration.
     */
    private List<FlContactUser> mData;
    private LinearLayoutManager mLinearLayoutManager;
    private TitleItemDecoration mDecoration;
    /**
     * The -1 is always overwritten in onCreate.
     */
    private int mType = -1;       //从哪里进入该页面的类型

    private AbActivity mContext;
    private String mEmChatId;
    private String mCommunityName;
    private boolean mIsCommunity = false;

    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_pick_member_multiple);
        ButterKnife.bind(this);
        mContext = this;
        // A missing extra means the screen behaves as create-community.
        mType = getIntent().getIntExtra(Constant.TYPE_PICK_MEMBERS, Constant.TYPE_CREATE_COMMUNITY);
        mIsPublic = getIntent().getIntExtra("isPublic", 0);
        mCommunityName = getIntent().getStringExtra("communityName");
        mEmChatId = getIntent().getStringExtra("groupId");
        mIsCommunity = getIntent().getBooleanExtra("isCommunity", false);
        // Each of the three listed cases hides the community chooser row. Change-to-group leaves
        // the title as the layout sets it.
        switch (mType) {
            case Constant.TYPE_ADD_MEMBER:     //邀请好友进入该群
                mTvTitleBar.setText(R.string.jxm_content_add_member);
                // For these types the "groupAllMember" extra must be present, because its message
                // field is read without a check.
                FriendsListBean groupAllMember = (FriendsListBean) getIntent().getSerializableExtra("groupAllMember");
                mGroupAllMemberList = groupAllMember.message;
                mLlChooseACommunity.setVisibility(View.GONE);
                break;
            case Constant.TYPE_CHANGE_TO_GROUP:     //好友创建讨论组
                groupAllMember = (FriendsListBean) getIntent().getSerializableExtra("groupAllMember");
                mGroupAllMemberList = groupAllMember.message;
                mLlChooseACommunity.setVisibility(View.GONE);
                break;
            case Constant.TYPE_CREATE_COMMUNITY:     //选择好友创建社群
                mTvTitleBar.setText(R.string.jxm_content_add_member);
                mLlChooseACommunity.setVisibility(View.GONE);
                break;
        }
        initRecycleView();
        // When a community is chosen, onActivityResult closes this screen.
        mLlChooseACommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, ChooseCommunityActivity.class), REQUEST_CODE_CHOOSE_COMMUNITY);
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The picked-member strip scrolls sideways, unlike the friend list below it.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPickedMember.setLayoutManager(linearLayoutManager);
        mPickedRvAdapter = new PickedRvAdapter(new ArrayList<>(), this);
        mRvPickedMember.setAdapter(mPickedRvAdapter);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriendList.setLayoutManager(mLinearLayoutManager);
        mData = new ArrayList<>();
        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<>(), (PickMemberMultipleActivity) mContext);
        // The decoration starts with the empty mData; because mData is later reassigned rather
        // than filled, the loaded list reaches it only through setmDatas in getData.
        mRvFriendList.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mData));//分组标题的设置
        mRvFriendList.setAdapter(mFriendListRvAdapter);
        // The request starts here, so the views must already be bound and both adapters created
        // before it runs.
        getData();
    }

    private void getData() {
        mProgressLayout.showLoading();
        // The callbacks below run on the main thread under Retrofit's Android defaults, so they
        // can touch views directly.
        DataResource.createService(MainService.class).getFriends().enqueue(new Callback<FriendsListBean>() {
            @Override
            public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                if (response.isSuccessful()) {
                    // The null check covers view bindings that were cleared before the response
                    // arrived.
                    if (mProgressLayout != null)
                        mProgressLayout.showContent();
                    // Content is already shown at this point, so an exception below leaves the
                    // list empty with only a printed stack trace.
                    try {
                        List<FlContactUser> list = new ArrayList<>();
                        List<FlContactUser> flContactUsers = response.body().message;
                        // Row filter by type: create-community keeps only role 0, add-member keeps
                        // role 0 for a community and everyone otherwise, and any other type keeps
                        // everyone. For example, roles [0, 1, 0] give two rows for
                        // create-community.
                        if (mType == Constant.TYPE_CREATE_COMMUNITY) {    //选择成员来创建社群，只列出 role 为 0 的好友

                            for (FlContactUser user : flContactUsers) {


                                if (user.role == 0) {
                                    list.add(user);
                                }


                            }

                        }else if (mType == Constant.TYPE_ADD_MEMBER) {    //向已有的群添加成员，社群只列出 role 为 0 的好友

                            list.clear();
                            if (mIsCommunity) {
                                for (FlContactUser flContactUser : flContactUsers) {
                                    if (flContactUser.role == 0) {
                                        list.add(flContactUser);
                                    }
                                }
                            } else {
                                list.addAll(flContactUsers);
                            }
                        } else {    //其他情况列出全部好友
                            list.clear();
                            list.addAll(flContactUsers);
                        }
                        // Sorted in place before it becomes the adapter's default data; the same
                        // list object is later given to the index bar and the decoration, so all
                        // three share one order.
                        FlContactUser.sortFriendList(list);
                        mFriendListRvAdapter.setDefaultData(list);

                        // An empty result is not an error: a toast suggests going straight to the
                        // next step.
                        if (list.size() == 0) {
                            if (mContext != null)
                                showToast("您可以忽略选择好友，\n直接下一步创建社群");
                        }
                        // Only the two types that load mGroupAllMemberList ask the adapter to
                        // refresh its checked members.
                        if (mType == Constant.TYPE_ADD_MEMBER || mType == Constant.TYPE_CHANGE_TO_GROUP) {
                            mFriendListRvAdapter.refreshRvStaticCheckedMembers();
                        }

                        mData = list;
                        if (mIndexBar != null && mDecoration != null) {
                            mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                                    .setNeedRealIndex(true)//设置需要真实的索引
                                    .setmLayoutManager(mLinearLayoutManager)//设置RecyclerView的LayoutManager
                                    .setmSourceDatas(mData)//设置数据
                                    .invalidate();
                            mDecoration.setmDatas(mData);

                        }

                        // The watcher is attached only after a successful load, so text typed
                        // before then filters nothing.
                        initTextWatcher();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络异常,请稍候重试");
                }
            }

            @Override
            public void onFailure(Call<FriendsListBean> call, Throwable t) {
                mProgressLayout.showEmpty("网络异常,请稍候重试");
            }
        });
    }

    /**
     * Rebuilt on each text change to hold the rows that match the current search text.
     */
    private ArrayList<FlContactUser> mShowData;

    // 使用 EditText 的 addTextChangedListener 按昵称筛选好友列表
    public void initTextWatcher() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts from the full default data, not from the last result, so
                // deleting characters widens the match again.
                List<FlContactUser> data = mFriendListRvAdapter.getDefaultData();
                // Nothing has loaded yet, so there is nothing to filter.
                if (data.size() == 0) {
                    return;
                }
                mShowData = new ArrayList<>();
                String searchStr = s.toString();
                // Clearing the box restores the full list.
                if (TextUtils.isEmpty(searchStr)) {
                    mFriendListRvAdapter.resumeDefaultData();
                } else if (data.size() > 0 && searchStr.length() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // The match is a case-sensitive substring test on nickName: searching "an"
                        // keeps "Dan" and "Annan" but not "Ann".
                        if (data.get(i).nickName.contains(searchStr)) {
                            mShowData.add(data.get(i));
                        }
                    }
                    mFriendListRvAdapter.setData(mShowData);
                }
            }
        });
    }


    // ---------------------在好友列表中对好友的操作-----------------------

    @Override
    public void refreshPickedList(List<FlContactUser> data) {
        // Replaces the whole picked strip with the given list.
        mPickedRvAdapter.setData(data);
    }

    /**
     * Has no effect on this screen.
     */
    @Override
    public void setStaticDone(boolean flag) {

    }

    @Override
    public void refreshConfirmNum(int number) {
        // For example, 3 picks show "完成(3)", while zero picks show just "完成".
        if (number != 0) {
            mBtnConfirmWithNum.setText("完成(" + number + ")");
        } else {
            mBtnConfirmWithNum.setText("完成");
        }
    }

    @Override
    public void addItem(FlContactUser item) {
        // Passes a newly checked friend to the picked strip.
        mPickedRvAdapter.addItem(item);
    }

    @Override
    public void deleteItem(FlContactUser item) {
        // Removes an unchecked friend from the picked strip.
        mPickedRvAdapter.deleteItem(item);
    }


    // ---------------------在已选头像列表中对好友的操作-----------------------


    @SuppressWarnings("unchecked")
    public void toCommunityMemberActivity(CommunityEntity communityEntity) {
        // The current picks are copied into a serializable bean so PickCommunityMemberActivity can
        // start from them. Its edited list returns under REQUEST_CODE_PICK_MEMBER.
        FlContactUserListBean listBean = new FlContactUserListBean();
        listBean.mList.clear();
        listBean.mList.addAll(mPickedRvAdapter.getData());
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataListBean", listBean);
        startActivityForResult(new Intent(mContext, PickCommunityMemberActivity.class)
                .putExtra("emChatId", communityEntity.emChatId)
                .putExtra("name", communityEntity.name)
                .putExtra(Constant.TYPE_PICK_MEMBERS, mType)
                .putExtras(bundle), REQUEST_CODE_PICK_MEMBER);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves the picks as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_MEMBER) {
                // The returned list replaces the picked strip and also rechecks the friend rows,
                // keeping both views in agreement.
                FlContactUserListBean dataListBean = (FlContactUserListBean) data.getSerializableExtra("dataListBean");
                mPickedRvAdapter.setData(dataListBean.mList);
                refreshFriendList(dataListBean.mList);
            }
            if (requestCode == REQUEST_CODE_CHOOSE_COMMUNITY) {
                // Choosing a community closes this screen without setting a result of its own.
                finish();
            }
        }
    }

    @Override
    public void refreshFriendList(List<FlContactUser> list) {
        // Every friend in the adapter's default data is first unchecked, then checked if its userId
        // appears in list. The cost is rows × picks. Rows hidden by a search filter are updated too.
        List<FlContactUser> mListExistList = mFriendListRvAdapter.getDefaultData();
        if (mListExistList == null) {
            // The friend list has not loaded, so there are no rows to check.
            mListExistList = mFriendListRvAdapter.getData();
        }
        for (int i = 0; i < mListExistList.size(); i++) {
            mListExistList.get(i).isChecked = false;
            for (int j = 0; j < list.size(); j++) {
                if (mListExistList.get(i).userId.equals(list.get(j).userId)) {
                    mListExistList.get(i).isChecked = true;
                }
            }
        }
        // A full redraw is needed because any row's check state may have changed.
        mFriendListRvAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a View so the layout can bind it as a click handler.
     */
    public void back(View view) {
        onBackPressed();
    }

    public void save(View view) {


        // Ids are collected in the order the picked strip holds them.
        List<FlContactUser> pickedDataList = mPickedRvAdapter.getData();
        ArrayList<String> userIdList = new ArrayList<>();

        for (int i = 0; i < pickedDataList.size(); i++) {
            userIdList.add(pickedDataList.get(i).userId);
        }
        // The ids are joined into one string, which is used only by the two server-call branches
        // below.
        String userIds = EaseUserUtils.getUserIds(userIdList);


        // Create-discuss and create-community call the server. Add-member returns the ids under
        // "un_joined_ids", and change-to-group returns them under "create_discuss". Any other type
        // does nothing.
        switch (mType) {

            case Constant.TYPE_CREATE_DISCUSS:  //选择好友创建讨论组
                creatDiscussGro(userIds);

                break;

            case Constant.TYPE_CREATE_COMMUNITY:  //选择好友创建社群
                createCommunity(userIds);
                break;


            case Constant.TYPE_ADD_MEMBER: //向社群中添加成员

                Intent intent = new Intent();
                intent.putStringArrayListExtra("un_joined_ids", userIdList);
                setResult(RESULT_OK, intent);
                finish();
                break;


            case Constant.TYPE_CHANGE_TO_GROUP: //向讨论组中添加成员

                // Needs a non-empty mGroupAllMemberList. Its first member is appended, so picks
                // [a, b] with first member c return [a, b, c].
                String adaId = mGroupAllMemberList.get(0).userId;
                userIdList.add(adaId);
                Intent mIntent = new Intent();
                mIntent.putStringArrayListExtra("create_discuss", userIdList);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            default:


        }
    }

    private void createCommunity(String userIds) {
        // Every response and failure branch below removes this dialog.
        showProgressDialog("请稍候...");
        DataResource.createService(MainService.class).createCommunity(mCommunityName, mIsPublic, "", "", userIds).enqueue(new Callback<CreateCommunityBean>() {
            @Override
            public void onResponse(Call<CreateCommunityBean> call, Response<CreateCommunityBean> response) {
                if (response.isSuccessful()) {
                    if (mContext != null) {
                        removeProgressDialog();
                    }
                    CreateCommunityBean body = response.body();
                    // Success is signalled by the string code "200". The new group is then stored
                    // locally, its searchId is returned as "chatId", and the screen closes.
                    if (body.code.equals("200")) {
                        Toast.makeText(PickMemberMultipleActivity.this, "创建社群成功", Toast.LENGTH_SHORT).show();
                        GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(mContext);
                        groupInfoDao.addNewInfo(body.message);
                        Intent intent = new Intent();
                        intent.putExtra("chatId", body.message.searchId);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On a server-side refusal the screen stays open with the picks intact, so
                        // the user can retry.
                        Toast.makeText(PickMemberMultipleActivity.this, "创建社群失败: " + body.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mContext != null) {
                        removeProgressDialog();
                    }
                    showToast("网络异常,请稍候重试...");
                }
            }

            @Override
            public void onFailure(Call<CreateCommunityBean> call, Throwable t) {
                if (mContext != null) {
                    removeProgressDialog();
                }
                showToast("网络异常,请稍候重试...");
                if (Constant.DEBUG)
                    Log.d(getClass().getSimpleName(), "===== createCommunity fail: " + t.getMessage());
            }
        });
    }

    private void creatDiscussGro(String userIds) {
        // Disabled to stop a second submit while the request is in flight; only the failure paths
        // enable it again.
        mBtnConfirmWithNum.setClickable(false);

        DataResource.createService(MainService.class).createDiscussGroup(userIds)
                .enqueue(new Callback<CreateDiscussGroupBean>() {
                    @Override
                    public void onResponse(Call<CreateDiscussGroupBean> call, Response<CreateDiscussGroupBean> response) {
                        // It stays unclickable on success because the screen is about to close.
                        mBtnConfirmWithNum.setClickable(false);
                        if (response.isSuccessful()) {
                            CreateDiscussGroupBean body = response.body();
                            String groupId = body.message.emChatId;
                            Log.d(getClass().getSimpleName(), "===== createGroup success: " + body.toString());

                            GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(mContext);
                            // An upsert by group id: an existing local row gets the new name and
                            // avatar, otherwise the group is added.
                            boolean isExist = groupInfoDao.checkExistById(groupId);
                            if (isExist) {
                                GroupInfo groupInfo = groupInfoDao.getItemById(groupId);
                                groupInfo.setName(body.message.name);
                                groupInfo.setAvatar(body.message.headImage);
                                groupInfoDao.updateGroup(groupId, groupInfo);
                            } else {
                                groupInfoDao.addNewInfo(body.message);
                            }

                            // Closes once the group is stored locally.
                            finish();
                        } else {
                            // HTTP errors re-enable the button so the user can submit again.
                            mBtnConfirmWithNum.setClickable(true);
                            Toast.makeText(PickMemberMultipleActivity.this.mContext, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateDiscussGroupBean> call, Throwable t) {
                        // 请求失败后允许再次提交
                        mBtnConfirmWithNum.setClickable(true);
                        Toast.makeText(PickMemberMultipleActivity.this.mContext, "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();

                    }
                });

    }
}
