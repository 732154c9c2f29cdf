/*
 * Fetches the user's communities over Retrofit and shows them in a vertical RecyclerView, or an
 * empty-state message when the request fails or returns nothing. onCreateView binds the views and
 * caches the host activity, and onActivityCreated then shows a progress dialog and enqueues the
 * call, keeping it in mCall. The callback either fills mCommunityEntityList and calls setView, or
 * falls through to showLoadFailed, and both paths remove the dialog. onDestroyView cancels the
 * pending call before unbinding, so a late callback finds null views.
 */
package com.fenvofen.mall.easemob.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.CommunityResponse;
import com.fenvofen.mall.easemob.adapter.CommunityListRvAdapter;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityListFragment extends Fragment {

    /**
     * Created in onActivityCreated through DataResource.createService.
     */
    private MainService mService;
    private CommunityListRvAdapter mCommunityListRvAdapter;
    /**
     * Message list from the last valid response; stays null until one arrives.
     */
    private List<CommunityEntity> mCommunityEntityList;
    /**
     * Host activity cast in onCreateView, so the host must extend AbActivity or that cast throws
     * ClassCastException.
     */
    private AbActivity mContext;
    private Unbinder mUnbinder;
    /**
     * Kept only so onDestroyView can cancel the request if it is still in flight.
     */
    private Call<CommunityResponse> mCall;

    @BindView(R.id.rv_community_list)RecyclerView mRvCommunityList;
    @BindView(R.id.progressLayout)ProgressLayout mProgressLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_community_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Set here because onActivityCreated, which runs after onCreateView, uses it straight away
        // for the progress dialog.
        mContext = (AbActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext.showProgressDialog("正在获取社群数据...");
        mService = DataResource.createService(MainService.class);
        Call<CommunityResponse> call = mService.myCommunities();
        mCall = call;
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so touching views in them is allowed.
        call.enqueue(new Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                // A 2xx status alone is not enough: the body must also be non-null and pass
                // isValid(), otherwise the response is logged and treated as a failure.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isValid()) {
                        if (response.body() != null) {
                            mCommunityEntityList = response.body().message;
                            // The progress dialog is removed here after a valid response, or by
                            // showLoadFailed() otherwise.
                            setView();//获取数据成功之后显示UI
                            if (mContext != null){
                                mContext.removeProgressDialog();
                            }
                        }
                    } else {
                        Logger.d("get community data code 500, response: " + response.body());
                        showLoadFailed();
                    }
                } else {
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
                // Reached on network errors and also when onDestroyView cancels the call.
                Logger.d("get community data failure, t: " + t.getMessage());
                showLoadFailed();
            }
        });
    }

    private void showLoadFailed() {
        if (mContext != null) {
            mContext.removeProgressDialog();
        }
        // After onDestroyView cancelled the call, the bound views are null.
        if (mProgressLayout != null) {
            mProgressLayout.showEmpty("抱歉,没有社群数据");
        }
    }

    private void setView() {
        // Layout manager and divider are set only once data has arrived, on the success path.
        mRvCommunityList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvCommunityList.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // A null list and an empty list both show the same message as a failed load.
        if (mCommunityEntityList == null || mCommunityEntityList.size() == 0) {
            mProgressLayout.showEmpty("抱歉,没有社群数据");
        } else {
            // The adapter takes the host cast to PickMemberMultipleActivity, so a non-empty result
            // needs that activity as host.
            mCommunityListRvAdapter = new CommunityListRvAdapter(mCommunityEntityList, (PickMemberMultipleActivity) mContext);
            mRvCommunityList.setAdapter(mCommunityListRvAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mCall is null if onActivityCreated never ran.
        if (mCall != null) {
            mCall.cancel();
        }
        // Nulls the bound views; mUnbinder comes from onCreateView, and calling unbind a second
        // time throws IllegalStateException.
        mUnbinder.unbind();
    }
}
