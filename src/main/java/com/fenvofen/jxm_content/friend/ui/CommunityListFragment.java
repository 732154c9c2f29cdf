/*
 * Fetches the user's communities from the server once the host activity exists and shows them in a
 * vertical list, or an empty-state message when the list is null or empty. onCreateView inflates
 * the layout and binds the views, onActivityCreated starts the asynchronous request, its callback
 * stores the list and calls setView, and onDestroyView cancels the pending call before releasing
 * the bindings. The call is kept in a field so teardown can reach it.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.community.CommunityResponse;
import com.fenvofen.jxm_content.friend.adapter.CommunityListRvAdapter;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.retrofit.DataResource;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityListFragment extends BaseFragment {
    @BindView(R.id.rv_community_list)
    RecyclerView mRvCommunityList;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    private CommunityListRvAdapter mCommunityListRvAdapter;
    private List<CommunityEntity> mCommunityEntityList;
    private Unbinder mUnbinder;
    private MainService mService;
    /**
     * Held so onDestroyView can cancel a request still in flight; a cancelled Retrofit call
     * reports to onFailure, so onResponse cannot reach setView after the views are unbound.
     */
    private Call<CommunityResponse> mCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jxm_content_fragment_community_list, container, false);
        // onDestroyView calls unbind on this, which sets the bound view fields back to null.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mService = DataResource.createService(MainService.class);
        Call<CommunityResponse> call = mService.myCommunities();
        mCall = call;
        call.enqueue(new Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                // Only a successful HTTP status with a non-null body whose isValid holds reaches
                // setView; an unsuccessful status or a null body is dropped silently, leaving the
                // layout as inflated.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isValid()) {
                            // The body's message field carries the community list that setView
                            // checks for null or empty.
                            mCommunityEntityList = response.body().message;
                            setView();
                        } else {
                            Logger.d("get community data code 500, response: " + response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
                // Network errors end here with only a log line, and so does the cancel issued from
                // onDestroyView.
                Logger.d("get community data failure, t: " + t.getMessage());
            }
        });
    }

    private void setView() {
        // Layout manager and divider are set only here, after data arrives, so the list has
        // neither until the response is handled.
        mRvCommunityList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvCommunityList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        if (mCommunityEntityList != null && mCommunityEntityList.size() != 0) {
            // set community list rv data
            mCommunityListRvAdapter = new CommunityListRvAdapter(mCommunityEntityList, (AbActivity) getActivity());
            mRvCommunityList.setAdapter(mCommunityListRvAdapter);
        } else {
            mProgressLayout.showEmpty("抱歉,没有社群数据");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mCall is null only when onActivityCreated never ran.
        if (mCall != null) {
            mCall.cancel();
        }
        mUnbinder.unbind();
    }
}
