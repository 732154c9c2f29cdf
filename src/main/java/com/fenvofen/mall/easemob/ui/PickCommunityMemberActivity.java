/*
 * Loads the members of one group chat, named by the "emChatId" extra, and shows them as a
 * checkable list. Before display it drops the entry whose userId equals the "_id" stored in
 * FLApplication.dbsp, and pre-checks anyone already in the caller's "dataListBean" picks. A search
 * box, wired only after a good load, filters rows by nickname. Back either clears the search text
 * or returns a merged pick list: this group's checked members plus the incoming picks that are not
 * in this group. The incoming bean is trimmed in place while that merge runs.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.FlContactUserListBean;
import com.fenvofen.mall.easemob.IPickedListActivity;
import com.fenvofen.mall.easemob.adapter.FriendListRvAdapter;
import com.fenvofen.mall.easemob.model.AllMembersBean;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.utils.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PickCommunityMemberActivity extends BaseActivity implements IPickedListActivity {

    @BindView(R.id.et_search_friend_list)
    EditText mEtSearchFriendList;
    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;


    private AbActivity mContext;
    private FriendListRvAdapter mFriendListRvAdapter;
    /**
     * Group id sent to getAllMembers.
     */
    private String mEmChatId;
    /**
     * Stays null until a successful load. After loading it no longer holds the own entry.
     * onBackPressed uses it both to decide whether to return a result and to filter the incoming
     * picks.
     */
    private List<FlContactUser> mGroupMemberList;
    /**
     * Picks handed in by the caller. They are read during loading to pre-check rows, and entries
     * are removed from them in onBackPressed.
     */
    private FlContactUserListBean mAlreadyCheckedListBean;
    private ArrayList<FlContactUser> mShowData;
    /**
     * Only the values 0 and 4 change behaviour here: they trigger refreshRvStaticCheckedMembers
     * after loading.
     */
    private int mType = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_community_member);
        ButterKnife.bind(this);
        mContext = this;
        mEmChatId = getIntent().getStringExtra("emChatId");
        String name = getIntent().getStringExtra("name");
        // Falls back to 5 when the caller passes no mode.
        mType = getIntent().getIntExtra(Constant.TYPE_PICK_MEMBERS, 5);
        mTvTitleBar.setText(name);
        // Set before the load starts because the load callback scans its mList.
        mAlreadyCheckedListBean = (FlContactUserListBean) getIntent().getSerializableExtra("dataListBean");
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriendList.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list; real rows arrive in setGroupOtherMember's
        // callback.
        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<FlContactUser>(), (PickCommunityMemberActivity) mContext);
        mRvFriendList.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRvFriendList.setAdapter(mFriendListRvAdapter);

        setGroupOtherMember();
    }

    private void setGroupOtherMember() {
        mProgressLayout.showLoading();
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<AllMembersBean> call = service.getAllMembers(mEmChatId);
        call.enqueue(new retrofit2.Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                // Requires both HTTP success and a body code of "200"; any other response leaves
                // the layout as it is.
                if (response.isSuccessful() && response.body().code.equals("200")) {
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    mGroupMemberList = response.body().message;
                    // A list of one or fewer entries is treated as having no other members, so the
                    // empty message is shown and no search watcher is attached.
                    if (mGroupMemberList.size() <= 1) {
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("该社群内无其他成员");
                        }
                    } else {
                        //找出自己的位置，并标记已勾选的成员
                        int remov = -1;
                        // Removal waits until after this loop so indices stay stable while
                        // scanning. Only the last index matching the own id is kept. Every other
                        // member is compared against each incoming pick by userId.
                        for (int i = 0; i < mGroupMemberList.size(); i++) {
                            FlContactUser item = mGroupMemberList.get(i);
                            if (item.userId.equals(FLApplication.dbsp.getString("_id"))) {
                                remov = i;
                            } else {
                                for (int i1 = 0; i1 < mAlreadyCheckedListBean.mList.size(); i1++) {
                                    if (item.userId.equals(mAlreadyCheckedListBean.mList.get(i1).userId)) {
                                        item.isChecked = true;
                                    }
                                }
                            }
                        }
                        // If the own entry was not found, remov stays -1 and nothing is removed.
                        // Example: [A, me, B] gives remov = 1 and the list becomes [A, B].
                        if (remov >= 0) {
                            mGroupMemberList.remove(remov);
                        }

                        // This becomes the adapter's full list. The search filter reads it through
                        // getDefaultData and restores it with resumeDefaultData.
                        mFriendListRvAdapter.setDefaultData(mGroupMemberList);
                        if (mType == 0 || mType == 4) {
                            mFriendListRvAdapter.refreshRvStaticCheckedMembers();
                        }
                        // Attached only here, so typing before a successful load filters nothing.
                        initTextWatcher();
                    }
                }

            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                // Shows a network error message in the empty state.
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络连接异常,请稍候重试...");
                }
            }
        });
    }

    @Override
    public void refreshPickedList(List<FlContactUser> data) {

    }

    @Override
    public void refreshFriendList(List<FlContactUser> list) {

    }

    @Override
    public void refreshConfirmNum(int number) {

    }

    @Override
    public void addItem(FlContactUser item) {

    }

    @Override
    public void deleteItem(FlContactUser item) {

    }

    @Override
    public void setStaticDone(boolean flag) {

    }

    public void back(View view) {
        //返回键
        onBackPressed();
    }

    @Override
    public void onBackPressed() {//点击返回
        // Until the member list has loaded with at least one entry, back leaves without setting
        // a result.
        if (mGroupMemberList == null || mGroupMemberList.size() < 1) {
            finish();
            return;
        }
        // The first back press with search text only clears the text, which lets the watcher
        // restore the full list, and the screen stays open.
        if (mEtSearchFriendList.getText().length() > 0) {
            mEtSearchFriendList.setText(null);
        } else {
            //回传数据
            FlContactUserListBean listBean = new FlContactUserListBean();

            //加入在社群的勾选项
            listBean.mList.addAll(mFriendListRvAdapter.getCheckedData());

            //去掉已在社群内勾选的成员
            for (int i = 0; i < mGroupMemberList.size(); i++) {
                // Each group member removes at most one matching entry from the incoming picks;
                // the break also keeps the removal from disturbing the inner loop. Example:
                // incoming [A, X], group [A, B], adapter checked [B] leaves incoming [X], and the
                // result is [B, X], so an unchecked A is dropped.
                FlContactUser item = mGroupMemberList.get(i);
                for (int i1 = 0; i1 < mAlreadyCheckedListBean.mList.size(); i1++) {
                    if (item.userId.equals(mAlreadyCheckedListBean.mList.get(i1).userId)) {
                        mAlreadyCheckedListBean.mList.remove(i1);
                        break;
                    }
                }
            }
            //加入不在社群的勾选项
            listBean.mList.addAll(mAlreadyCheckedListBean.mList);

            Bundle bundle = new Bundle();
            // Uses the same "dataListBean" key the caller sent, so the caller can read it back the
            // same way.
            bundle.putSerializable("dataListBean", listBean);
            setResult(RESULT_OK, new Intent().putExtras(bundle));

            closeKeyBorad(mEtSearchFriendList);
            finish();
        }

    }

    //文字监听
    public void initTextWatcher() {
        mEtSearchFriendList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters from the full default list rather than the shown rows, so each edit
                // starts fresh.
                List<FlContactUser> data = mFriendListRvAdapter.getDefaultData();
                if (data.size() != 0) {
                    mShowData = new ArrayList<>();
                    String tempName = s.toString();
                    // Empty text restores the full list.
                    if (TextUtils.isEmpty(tempName)) {
                        mFriendListRvAdapter.resumeDefaultData();
                    } else {
                        if (data.size() > 0 && tempName.length() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Plain, case-sensitive substring match on nickName.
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
}
