/*
 * Lets the user pick members of the community whose chat id arrives as "emChatId", starting from a
 * previous selection passed as "dataListBean". onCreate reads the extras, and initRecycleView
 * creates the adapter and calls setGroupOtherMember. That method loads every member, removes the
 * current user, pre-checks members picked before, fills the adapter and only then installs the
 * search watcher. On back, a non-empty search is cleared first. Otherwise the checked members are
 * merged with the earlier picks from outside this community and returned as the activity result.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.IPickedListActivity;
import com.fenvofen.jxm_content.friend.adapter.FriendListRvAdapter;
import com.fenvofen.jxm_content.friend.entity.AllMembersBean;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FlContactUserListBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickCommunityMemberActivity extends AbActivity implements IPickedListActivity {
    @BindView(R.id.et_search_friend_list)
    EditText mEtSearchFriendList;
    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;

    private FriendListRvAdapter mFriendListRvAdapter;
    private AbActivity mContext;
    private String mEmChatId;
    private List<FlContactUser> mGroupMemberList;
    private FlContactUserListBean mAlreadyCheckedListBean;
    /**
     * The default of -1 is always replaced in onCreate by the intent value, which itself defaults
     * to Constant.TYPE_CREATE_COMMUNITY.
     */
    private int mType = -1;
    /**
     * Rebuilt as a new list on every non-empty search change.
     */
    private ArrayList<FlContactUser> mShowData ;// 查询到的结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_pick_community_member);
        ButterKnife.bind(this);
        mContext = this;

        mEmChatId = getIntent().getStringExtra("emChatId");
        String name = getIntent().getStringExtra("name");
        mType = getIntent().getIntExtra(Constant.TYPE_PICK_MEMBERS, Constant.TYPE_CREATE_COMMUNITY);
        mTvTitleBar.setText(name);
        // This extra must be present, because its mList is read in setGroupOtherMember and
        // onBackPressed without a null check.
        mAlreadyCheckedListBean = (FlContactUserListBean) getIntent().getSerializableExtra("dataListBean");

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriendList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and receives this activity as its IPickedListActivity.
        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<FlContactUser>(), this);
        mRvFriendList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mRvFriendList.setAdapter(mFriendListRvAdapter);
        setGroupOtherMember();
    }

    // 社群中除自己的所有成员
    private void setGroupOtherMember() {
        // The loading view stays until a response arrives, and only a success with body code "200"
        // or a network failure changes it.
        mProgressLayout.showLoading();
        MainService service = DataResource.createService(MainService.class);
        Call<AllMembersBean> allMembersCall = service.getAllMembers(mEmChatId);
        allMembersCall.enqueue(new Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                // Both the HTTP status and the body's code string "200" must match. Any other
                // response leaves the loading view and the empty adapter as they are.
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    if (mProgressLayout != null)
                        mProgressLayout.showContent();
                    mGroupMemberList = response.body().message;
                    // A list of one member is treated as the user alone. That list stays in
                    // mGroupMemberList, so back still builds a result, but the adapter gets no
                    // data and no search watcher is added.
                    if (mGroupMemberList.size() <= 1) {
                        // 去除自己，如果size大于1说明有其他成员
                        if (mProgressLayout != null)
                            mProgressLayout.showEmpty("该社群内无其他成员");
                    } else {
                        // The user's index is only recorded inside the loop and removed
                        // afterwards, so the loop's indices never shift. If the user appears
                        // twice, only the last match is removed.
                        int removePosition = -1;
                        for (int i = 0; i < mGroupMemberList.size(); i++) {
                            FlContactUser flContactUser = mGroupMemberList.get(i);

                            if (flContactUser.userId.equals(UserUtils.getOwnUserId())) {
                                // 找到自己
                                removePosition = i;
                            } else {
                                // 将之前已经选中的成员更新
                                for (int j = 0; j < mAlreadyCheckedListBean.mList.size(); j++) {
                                    // Compares each member against every earlier pick by userId
                                    // and sets isChecked on the member object itself, which the
                                    // adapter then displays.
                                    if (flContactUser.userId.equals(mAlreadyCheckedListBean.mList.get(j).userId))
                                        flContactUser.isChecked = true;
                                }
                            }
                        }
                        if (removePosition != -1)
                            mGroupMemberList.remove(removePosition);

                        // setDefaultData keeps the full list that the search filters against. For
                        // add-member and change-to-group, refreshRvStaticCheckedMembers is also
                        // applied to the pre-checked members.
                        mFriendListRvAdapter.setDefaultData(mGroupMemberList);
                        if (mType == Constant.TYPE_ADD_MEMBER || mType == Constant.TYPE_CHANGE_TO_GROUP)
                            mFriendListRvAdapter.refreshRvStaticCheckedMembers();
                        // The watcher is added only once data has loaded, so typing earlier
                        // filters nothing.
                        initTextWatcher();
                    }
                }
            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                if (mProgressLayout != null)
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
            }
        });
    }


    @Override
    public void refreshPickedList(List<FlContactUser> data) {

    }

    @Override
    public void refreshFriendList(List<FlContactUser> data) {

    }

    @Override
    public void refreshConfirmNum(int number) {

    }

    @Override
    public void addItem(FlContactUser user) {

    }

    @Override
    public void deleteItem(FlContactUser user) {

    }

    @Override
    public void setStaticDone(boolean isPick) {

    }

    /**
     * Routes the title-bar back button through onBackPressed, so both ways out share the same
     * result logic.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A result is returned only after a member list has loaded. Until then, back leaves the
        // screen without setting a result.
        if (mGroupMemberList != null && mGroupMemberList.size() >= 1) {
            // The first back with search text clears it, which makes the watcher restore the full
            // list. A second back returns the result.
            if (mEtSearchFriendList.getText().length() > 0) {
                mEtSearchFriendList.setText(null);
            } else {
                // 更新数据,封装成flContactUserListBean
                FlContactUserListBean flContactUserListBean = new FlContactUserListBean();

                //组装结果，步骤：1.首先加入被选中的，2.将其余成员加入
                flContactUserListBean.mList.addAll(mFriendListRvAdapter.getCheckedData());
                // 首先删除mAlreadyCheckedListBean中在mGroupMemberList列表中出现过的成员
                for (int i = 0; i < mGroupMemberList.size(); i++) {
                    // Drops from the earlier picks everyone who is a member of this community, so
                    // those picks count only if checked now. For example, with earlier picks [A,
                    // X], members [A, B] and B checked, the result is [B, X], and A is dropped
                    // because it was unchecked.
                    FlContactUser contactUser = mGroupMemberList.get(i);
                    for (int j = 0; j < mAlreadyCheckedListBean.mList.size(); j++) {
                        if (contactUser.userId.equals(mAlreadyCheckedListBean.mList.get(j).userId)){
                            // do remove操作
                            mAlreadyCheckedListBean.mList.remove(j);
                            // Stopping after one removal avoids skipping the element that shifts
                            // into index j, and only the first matching pick is removed for each
                            // member.
                            break;
                        }
                    }
                }
                // 将 mAlreadyCheckedListBean的值加入flContactUserListBean
                flContactUserListBean.mList.addAll(mAlreadyCheckedListBean.mList);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataListBean", flContactUserListBean);
                Intent mIntent = new Intent();
                // The result is set before finish() so the caller receives it.
                setResult(RESULT_OK, mIntent.putExtras(bundle));
                closeKeyBorad(mEtSearchFriendList);
                finish();
            }
        } else {
            // Leaves without setting any result, so the caller keeps its earlier selection.
            finish();
        }
    }

    /**
     * 对搜索框添加搜索函数
     */
    public void initTextWatcher() {
        mEtSearchFriendList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the full default list rather than the list shown now, so each change
                // searches everything again.
                List<FlContactUser> data = mFriendListRvAdapter.getDefaultData();
                int size = data.size();
                if (size == 0)
                    return;
                mShowData = new ArrayList<>(); // 显示结果
                // The text is used exactly as typed, surrounding spaces included.
                String trim = s.toString();
                // Clearing the field restores the full list through resumeDefaultData.
                if (TextUtils.isEmpty(trim)) {
                    mFriendListRvAdapter.resumeDefaultData();
                } else if (size > 0 && trim.length() > 0) {
                    for (int i = 0; i < size; i++) {
                        // A case-sensitive substring match on nickName, so "an" matches "Dan" but
                        // "An" does not.
                        if (data.get(i).nickName.contains(trim))
                            mShowData.add(data.get(i));
                    }
                    mFriendListRvAdapter.setData(mShowData);
                }
            }
        });
    }
}
