/*
 * Lists the user's friends for a member-picking screen and filters them by nickname as the user
 * types. onActivityCreated reads the pick type from the arguments, installs an empty adapter,
 * shows the loading view and, only when SPManager holds user info, fetches the friend list; the
 * response fills the adapter's default data, optionally pre-checks existing members, and then
 * attaches the search watcher. refreshRv lets the host sync check marks with a selection made
 * elsewhere. The host must be a PickMemberMultipleActivity, as it is cast to that type for the
 * adapter.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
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

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.adapter.FriendListRvAdapter;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.friend.entity.FriendsListBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendListFragment extends Fragment {
    @BindView(R.id.et_search_friend_list) EditText mEtSearchFriendList;
    @BindView(R.id.rv_friend_list) RecyclerView mRvFriendList;
    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
    private List<FlContactUser> mShowData;
    private FriendListRvAdapter mFriendListRvAdapter;
    /**
     * Host activity taken in onCreateView; it is cast again to PickMemberMultipleActivity when the
     * adapter is built.
     */
    private AbActivity mContext;
    /**
     * Pick type from the arguments, -1 when absent; TYPE_ADD_MEMBER and TYPE_CHANGE_TO_GROUP
     * trigger the pre-check step after loading.
     */
    private int mType;
    private Unbinder mUnbinder;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jxm_content_fragment_friend_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mContext = (AbActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here, or this line throws NullPointerException.
        mType = getArguments().getInt(Constant.TYPE_PICK_MEMBERS,-1);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriendList.setLayoutManager(linearLayoutManager);
        mFriendListRvAdapter = new FriendListRvAdapter(new ArrayList<FlContactUser>(), (PickMemberMultipleActivity) mContext);
        mRvFriendList.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        mRvFriendList.setAdapter(mFriendListRvAdapter);
        mProgressLayout.showLoading();
        // Without stored user info no request is made and the loading view stays up.
        if (SPManager.getInstance().getUserInfo() != null) {
            MainService service = DataResource.createService(MainService.class);
            service.getFriends()
                    .enqueue(new Callback<FriendsListBean>() {
                        @Override public void onResponse(Call<FriendsListBean> call, Response<FriendsListBean> response) {
                            if (response.isSuccessful()) {
                                // The response can arrive after onDestroyView, when unbind has set
                                // the layout to null, hence the null checks in both callbacks.
                                if(mProgressLayout!=null){
                                    mProgressLayout.showContent();//Shows contentview and hide other view
                                }      try {
                                    // A null body or any other exception in this block is only
                                    // printed, leaving the content view shown with no rows.
                                    List<FlContactUser> list = response.body().message;
                                    mFriendListRvAdapter.setDefaultData(list);
                                    if(mType==Constant.TYPE_ADD_MEMBER|| mType == Constant.TYPE_CHANGE_TO_GROUP) {
                                        mFriendListRvAdapter.refreshRvStaticCheckedMembers();
                                    }
                                    // Search is wired only once data has arrived, so typing before
                                    // a successful response filters nothing.
                                    initTextWatcher();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else if (mProgressLayout != null) {
                                // The HTTP status is appended on a new line, e.g. the message
                                // followed by 500.
                                mProgressLayout.showEmpty("网络异常,请稍候重试\n" + response.code());
                            }
                        }

                        @Override public void onFailure(Call<FriendsListBean> call, Throwable t) {
                            if (mProgressLayout != null) {
                                mProgressLayout.showEmpty("网络异常,请稍候重试\n" + t.getMessage());
                            }
                        }
                    });
        }


    }

    public void initTextWatcher() {
        mEtSearchFriendList.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each filter starts from the adapter's default data, so every keystroke searches
                // the full list rather than the previous result.
                List<FlContactUser> data =mFriendListRvAdapter.getDefaultData();
                // With no friends loaded, typing changes nothing.
                if(data.size()==0)
                    return;
                mShowData = new ArrayList<>();
                String searchStr = s.toString();
                // Clearing the field brings back the full list through resumeDefaultData.
                if (TextUtils.isEmpty(searchStr)) {
                    mFriendListRvAdapter.resumeDefaultData();
                } else {
                    if (data != null && data.size() > 0) {
                        if (searchStr != null && searchStr.length() > 0) {
                            for(int i=0;i<data.size();i++){
                                // Case-sensitive substring match on nickName, so "plan" matches
                                // "plane" but not "PLAN"; a null nickName throws here.
                                if(data.get(i).nickName.contains(searchStr)){
                                    mShowData.add(data.get(i));
                                }
                            }
                            // setData shows only the matches; resumeDefaultData later restores the
                            // full list.
                            mFriendListRvAdapter.setData(mShowData);
                        }

                    }
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use keeps a repeated onDestroyView from calling unbind twice,
        // which would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Marks each displayed friend checked when its userId appears in list and unchecked otherwise,
     * then redraws, comparing every row against every entry. Example: rows A, B, C with list [B]
     * leave only B checked. Each displayed row needs a non-null userId, since equals is called on
     * it.
     */
    public void refreshRv(List<FlContactUser> list) {
        List<FlContactUser> mListExistList=mFriendListRvAdapter.getData();
        for (int i=0;i<mListExistList.size();i++){
            // Reset first so friends dropped from the outside selection lose their mark.
            mListExistList.get(i).isChecked=false;
            for (int i1=0;i1<list.size();i1++){
                if(mListExistList.get(i).userId.equals(list.get(i1).userId)){
                    mListExistList.get(i).isChecked=true;
                }
            }
        }
        mFriendListRvAdapter.notifyDataSetChanged();
    }
}
