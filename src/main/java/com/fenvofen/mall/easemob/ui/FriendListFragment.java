/*
 * Shows the user's friends as a checkable list for picking members, with a search box that filters
 * by nickname. The host must be a PickMemberMultipleActivity, because it is cast to AbActivity and
 * then to that type, and the arguments must be set because getArguments() is read without a null
 * check. After loading, the adapter keeps the full list as its default data. The search watcher is
 * attached only after a successful load, and refreshRv lets the host mark chosen friends as
 * checked.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.adapter.FriendListRvAdapter;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.model.FriendsListBean;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.mall.utils.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendListFragment extends Fragment {

    @BindView(R.id.et_search_friend_list)
    EditText mEtSearchFriendList;
    @BindView(R.id.rv_friend_list)
    RecyclerView mRvFriendList;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;

    private AbActivity mContext;
    private FriendListRvAdapter mFriendListRvAdapter;
    private List<FlContactUser> mShowData;
    /**
     * Read from the TYPE_PICK_MEMBERS argument, or -1 when it is absent; only 0 and 4 trigger
     * refreshRvStaticCheckedMembers after a load.
     */
    private int mType;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_list,container,false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this,view);
        mContext = (AbActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mType = getArguments().getInt(Constant.TYPE_PICK_MEMBERS, -1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRvFriendList.setLayoutManager(linearLayoutManager);
        // Starts empty; setDefaultData fills it after a successful load.
        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<FlContactUser>(), (PickMemberMultipleActivity) mContext);
        mRvFriendList.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRvFriendList.setAdapter(mFriendListRvAdapter);

        mProgressLayout.showLoading();
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        ebusinessService.getFriends(UserInfoDetail.getOwnUserId()).enqueue(new Callback<FriendsListBean>() {
            @Override
            public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                if (response.isSuccessful()) {
                    // Checked for null because the callback can arrive after onDestroyView has
                    // unbound the views.
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }
                    try {
                        // A null body or message throws here and the catch swallows it, leaving
                        // the content view over an empty list.
                        List<FlContactUser> list = response.body().message;
                        mFriendListRvAdapter.setDefaultData(list);
                        // An empty friend list is not treated as an error; the toast tells the
                        // user they can skip picking friends.
                        if (list.size() == 0 && mContext != null) {
                            mContext.showToast("您可以忽略选择好友，\n直接下一步创建社群");
                        }
                        if (mType == 0 || mType == 4) {
                            mFriendListRvAdapter.refreshRvStaticCheckedMembers();
                        }
                        // Attached only once default data exists, so filtering never runs before
                        // the adapter holds the full list.
                        initTextWatcher();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络异常,请稍候重试\n" + response.code());
                }
            }

            @Override
            public void onFailure(Call<FriendsListBean> call, Throwable t) {
                // Like onResponse, this null-checks mProgressLayout.
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络异常,请稍候重试\n" + t.getMessage());
                }
            }
        });
    }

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
                // Each keystroke filters the adapter's default data rather than the rows currently
                // shown, so every search starts from the full list. Empty text restores the
                // defaults. Otherwise rows are kept by a case-sensitive substring match on
                // nickName; for example, "an" keeps "Dan" but drops "Anna".
                List<FlContactUser> data = mFriendListRvAdapter.getDefaultData();
                if (data.size() == 0) {
                    return;
                }
                mShowData = new ArrayList<>();
                String searchStr = s.toString();
                if (TextUtils.isEmpty(searchStr)) {
                    mFriendListRvAdapter.resumeDefaultData();
                } else if (data.size() > 0 &&searchStr.length() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).nickName.contains(searchStr)) {
                            mShowData.add(data.get(i));
                        }
                    }
                    mFriendListRvAdapter.setData(mShowData);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder ensures that unbind runs only once for these views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 刷新列表
     * @param list 选择的好友列表
     */
    public void refreshRv(List<FlContactUser> list) {
        // First unchecks each row, then checks it again if its userId appears in the given list,
        // using a nested scan of rows times selections. For example, rows A, B and C with the
        // selection [C] leave only C checked. An empty list unchecks every row.
        List<FlContactUser> mListExistList = mFriendListRvAdapter.getData();
        for (int i = 0; i < mListExistList.size(); i++) {
            mListExistList.get(i).isChecked = false;
            for (int j = 0; j < list.size(); j++) {
                if (mListExistList.get(i).userId.equals(list.get(j).userId)) {
                    mListExistList.get(i).isChecked = true;
                }
            }
        }
        mFriendListRvAdapter.notifyDataSetChanged();
    }
}
