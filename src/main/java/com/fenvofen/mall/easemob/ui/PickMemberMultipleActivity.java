/*
 * Multiple-choice picker over the current user's friends, whose behaviour is chosen by the
 * Constant.TYPE_PICK_MEMBERS extra. onCreate reads the mode and its extras, then builds a vertical
 * friend list and a horizontal strip of picks. The strip is driven through the IPickedListActivity
 * methods addItem, deleteItem, refreshPickedList and refreshConfirmNum; both adapters are handed
 * this activity. toCommunityMemberActivity sends the current picks to PickCommunityMemberActivity,
 * and onActivityResult merges the returned list into both views. save turns the picks into user
 * ids and either returns them to the caller (modes 0, 2, 4) or creates a community (mode 5).
 */
package com.fenvofen.mall.easemob.ui;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.FlContactUserListBean;
import com.fenvofen.mall.community.ui.ChooseCommunityActivity;
import com.fenvofen.mall.easemob.IPickedListActivity;
import com.fenvofen.mall.easemob.adapter.FriendListRvAdapter;
import com.fenvofen.mall.easemob.adapter.PickedRvAdapter;
import com.fenvofen.mall.easemob.db.GroupInfoDao;
import com.fenvofen.jxm_content.community.CreateCommunityBean;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.model.FriendsListBean;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.utils.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PickMemberMultipleActivity extends BaseActivity implements IPickedListActivity {
    /**
     * Request code for ChooseCommunityActivity; an OK result from it closes this screen.
     */
    private static final int REQUEST_CODE_CHOOSE_COMMUNITY = 233;
    /**
     * Request code for PickCommunityMemberActivity, whose OK result carries the merged picks.
     */
    private static final int REQUEST_CODE_PICK_MEMBER = 27;

    /**
     * Static, so it keeps the last value set across instances. It is filled in modes 0 and 4 from
     * the "groupAllMember" extra, and save in mode 4 appends the userId of its first entry.
     */
    public static List<FlContactUser> mGroupAllMemberList;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.btn_confirm_with_num)
    Button mBtnConfirmWithNum;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.rv_picked_member)
    RecyclerView mRvPickedMember;
    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    @BindView(R.id.ll_choose_a_community)
    LinearLayout mLlChooseACommunity;

    private AbActivity mContext;
    private PickedRvAdapter mPickedRvAdapter;
    private FriendListRvAdapter mFriendListRvAdapter;
    private ArrayList<FlContactUser> mShowData;
    private int mType = -1;
    /**
     * Together with mCommunityName, passed to createCommunity in mode 5.
     */
    private int mIsPublic;
    private String mCommunityName;
    private String mEmChatId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_member_multiple);
        ButterKnife.bind(this);
        mContext = this;
        mType = getIntent().getIntExtra(Constant.TYPE_PICK_MEMBERS, 5);
        mIsPublic = getIntent().getIntExtra("isPublic", 0);
        mCommunityName = getIntent().getStringExtra("communityName");
        mEmChatId = getIntent().getStringExtra("groupId");
        // Modes 0 and 4 require a "groupAllMember" extra; without it the cast yields null and
        // reading message throws. Mode 4 keeps the layout's title. Any other value, such as 2,
        // leaves the community chooser visible.
        switch (mType) {
            case 0:
                mTvTitleBar.setText(R.string.add_member);
                FriendsListBean groupAllMember0 = (FriendsListBean) getIntent().getSerializableExtra("groupAllMember");
                mGroupAllMemberList = groupAllMember0.message;
                mLlChooseACommunity.setVisibility(View.GONE);
                break;
            case 4:
                FriendsListBean groupAllMember2 = (FriendsListBean) getIntent().getSerializableExtra("groupAllMember");
                mGroupAllMemberList = groupAllMember2.message;
                mLlChooseACommunity.setVisibility(View.GONE);
                break;
            case 5:
                mTvTitleBar.setText(R.string.add_member);
                mLlChooseACommunity.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        initRecycleView();

        mLlChooseACommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, ChooseCommunityActivity.class), REQUEST_CODE_CHOOSE_COMMUNITY);
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip showing the current picks.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPickedMember.setLayoutManager(linearLayoutManager);

        mPickedRvAdapter = new PickedRvAdapter(new ArrayList<>(), this);
        mRvPickedMember.setAdapter(mPickedRvAdapter);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriendList.setLayoutManager(linearLayoutManager2);

        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<FlContactUser>(), (PickMemberMultipleActivity) mContext);
        mRvFriendList.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRvFriendList.setAdapter(mFriendListRvAdapter);

        getData();
    }


    private void getData() {
        mProgressLayout.showLoading();
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<FriendsListBean> call = service.getFriends(UserInfoDetail.getOwnUserId());
        call.enqueue(new retrofit2.Callback<FriendsListBean>() {
            @Override
            public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                // Unlike the community screen, success here depends only on HTTP status, not on a
                // body code.
                if (response.isSuccessful()) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    // Catches any exception thrown while handling the body, such as a null body or
                    // list, and prints its stack trace; the layout has already switched to content
                    // by then.
                    try {
                        List<FlContactUser> list = response.body().message;
                        mFriendListRvAdapter.setDefaultData(list);
                        // An empty friend list is not an error: a toast tells the user they can
                        // skip picking friends and create the community directly.
                        if (list.size() == 0) {
                            if (mContext != null) {
                                mContext.showToast("您可以忽略选择好友，\n直接下一步创建社群");
                            }
                        }
                        // Modes 0 and 4 ask the adapter to refresh its statically checked members
                        // once data is set.
                        if (mType == 0 || mType == 4) {
                            mFriendListRvAdapter.refreshRvStaticCheckedMembers();
                        }
                        initTextWatcher();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mProgressLayout != null) {
                    // The HTTP status code is appended below the error text.
                    mProgressLayout.showEmpty("网络异常,请稍候重试\n" + response.code());
                }
            }

            @Override
            public void onFailure(Call<FriendsListBean> call, Throwable t) {
                // Shows the throwable's message below the error text.
                mProgressLayout.showEmpty("网络异常,请稍候重试\n" + t.getMessage());
            }
        });
    }

    //文字监听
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
                // Same filter as the community screen: each edit rebuilds mShowData from the full
                // list, empty text restores it, and matching is a case-sensitive nickName
                // substring.
                List<FlContactUser> data = mFriendListRvAdapter.getDefaultData();
                if (data.size() != 0) {
                    mShowData = new ArrayList<FlContactUser>();
                    String tempName = s.toString();
                    if (TextUtils.isEmpty(tempName)) {
                        mFriendListRvAdapter.resumeDefaultData();
                    } else {
                        if (data.size() > 0 && tempName.length() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).nickName.contains(tempName)) {
                                    mShowData.add(data.get(i));
                                }
                            }
                            mFriendListRvAdapter.setData(mShowData);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refreshPickedList(List<FlContactUser> data) {
        // Replaces the whole strip with the given list.
        mPickedRvAdapter.setData(data);
    }

    @Override
    public void refreshConfirmNum(int number) {
        // Example: 3 gives "完成(3)", while 0 gives the bare label.
        if (number != 0) {
            mBtnConfirmWithNum.setText("完成(" + number + ")");
        } else {
            mBtnConfirmWithNum.setText("完成");
        }
    }

    @Override
    public void addItem(FlContactUser item) {
        mPickedRvAdapter.addItem(item);
    }

    @Override
    public void deleteItem(FlContactUser item) {
        mPickedRvAdapter.deleteItem(item);
    }

    @Override
    public void setStaticDone(boolean flag) {

    }

    /**
     * Copies the current picks into a new FlContactUserListBean under "dataListBean". It then
     * opens PickCommunityMemberActivity for the given community with this screen's mode; its
     * answer arrives under REQUEST_CODE_PICK_MEMBER.
     */
    public void toCommunityMemberActivity(CommunityEntity communityEntity) {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so the current picks stay as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_MEMBER) {
                // Replaces the strip with the returned merged list, then re-syncs the friend
                // list's checkboxes to it.
                FlContactUserListBean dataListBean = (FlContactUserListBean) data.getSerializableExtra("dataListBean");
                mPickedRvAdapter.setData(dataListBean.mList);
                refreshFriendList(dataListBean.mList);
            }
            // Choosing a community also closes this picker.
            if (requestCode == REQUEST_CODE_CHOOSE_COMMUNITY) {
                finish();
            }
        }
    }


    @Override
    public void refreshFriendList(List<FlContactUser> list) {
        // Every row is first unchecked, then checked again if its userId appears in the list.
        // Example: rows [A, B, C] with list [C] leaves only C checked.
        List<FlContactUser> mListExistList = mFriendListRvAdapter.getDefaultData();
        if (mListExistList == null) {
            // The friend list has not loaded, so there is no full list yet.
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
        // Flags were changed in place on shared objects, so a full redraw is needed.
        mFriendListRvAdapter.notifyDataSetChanged();
    }

    public void back(View view) {
        //返回键
        onBackPressed();
    }


    public void save(View view) {
        // Ids are collected in strip order.
        List<FlContactUser> pickedDataList = mPickedRvAdapter.getData();
        ArrayList<String> pickedUserIdList = new ArrayList<>();
        for (int i = 0; i < pickedDataList.size(); i++) {
            pickedUserIdList.add(pickedDataList.get(i).userId);
        }
        // This combined form is used only by mode 5.
        String userIds = EaseUserUtils.getUserIds(pickedUserIdList);
        // Mode 0 returns the ids under "un_joined_ids", and modes 2 and 4 under "create_discuss".
        // Mode 5 stays open until the server replies. Other modes do nothing.
        switch (mType) {
            case 0:
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("un_joined_ids", pickedUserIdList));
                finish();
                break;
            case 5:
                createCommunity(userIds);
                break;
            case 2:
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("create_discuss", pickedUserIdList));
                finish();
                break;
            case 4:
                // Requires a non-empty mGroupAllMemberList. Example: picks [u1, u2] with first
                // group entry g return [u1, u2, g].
                pickedUserIdList.add(mGroupAllMemberList.get(0).userId);
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("create_discuss", pickedUserIdList));
                finish();
                break;
            default:
                break;
        }
    }

    private void createCommunity(String members) {
        // The dialog stays up until either callback runs.
        showProgressDialog("请稍候...");
        EbusinessService service = DataResource.createService(EbusinessService.class);
        // Sends the stored name and public flag, two empty strings, and the joined member ids.
        Call<CreateCommunityBean> call = service.createCommunity(mCommunityName, mIsPublic, "", "", members);
        call.enqueue(new retrofit2.Callback<CreateCommunityBean>() {
            @Override
            public void onResponse(Call<CreateCommunityBean> call, Response<CreateCommunityBean> response) {
                if (response.isSuccessful()) {
                    if (mContext != null) {
                        removeProgressDialog();
                    }
                    CreateCommunityBean body = response.body();
                    // Only body code "200" counts as created. The new group from body.message is
                    // stored through GroupInfoDao before returning RESULT_OK. Any other code shows
                    // the server's errorMessage and keeps the screen open, so save can be tried
                    // again.
                    if (body.code.equals("200")) {
                        Toast.makeText(PickMemberMultipleActivity.this, "创建社群成功", Toast.LENGTH_SHORT).show();
                        GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(mContext);
                        groupInfoDao.addNewInfo(body.message);
                        PickMemberMultipleActivity.this.setResult(RESULT_OK);
                        PickMemberMultipleActivity.this.finish();
                    } else {
                        Toast.makeText(PickMemberMultipleActivity.this, "创建社群失败: " + body.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error dismisses the dialog and shows a network toast without closing
                    // the screen.
                    removeProgressDialog();
                    PickMemberMultipleActivity.this.showToast("网络异常,请稍候重试...");
                }

            }

            @Override
            public void onFailure(Call<CreateCommunityBean> call, Throwable t) {
                if (mContext != null) {
                    removeProgressDialog();
                }
                PickMemberMultipleActivity.this.showToast("网络异常,请稍候重试...");
                // The failure is logged only when Constant.DEBUG is set.
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== createCommunity fail: " + t.getMessage());
                }
            }
        });
    }

}
