package com.fenvofen.jxm_content.add;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.community.CommunityResponse;
import com.fenvofen.jxm_content.friend.adapter.CommunityListRvAdapter;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.widget.DividerItemDecoration;
import com.fenvofen.retrofit.DataResource;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseCommunityActivity extends AbActivity{

    private RecyclerView mRv;
    private ProgressLayout mProgressLayout;
    private MainService mService;
    private List<CommunityEntity> mCommunityEntityList;
    private AbActivity mContext;
    private CommunityListRvAdapter mCommunityListRvAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxm_content_activity_choose_community);
        initToolbar(R.id.toolbar, true);

        TextView tv = ((TextView) mToolbar.findViewById(R.id.center_title));
        tv.setText(R.string.jxm_content_just_enter_community_to_chat);
        mContext = this;

        mRv = ((RecyclerView) findViewById(R.id.rv));
        mProgressLayout = ((ProgressLayout) findViewById(R.id.progressLayout));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        getData();
    }

    private void getData() {

        mProgressLayout.showLoading();
        mService = DataResource.createService(MainService.class);
        Call<CommunityResponse> call = mService.myCommunities();
        call.enqueue(new retrofit2.Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isValid()) {
                        if (response.body() != null) {
                            mCommunityEntityList = response.body().message;
                            setView();
                            if (mProgressLayout != null && mCommunityEntityList != null && mCommunityEntityList.size() > 0) {
                                mProgressLayout.showContent();
                            }
                        }
                    }else {
                        Logger.d("get community data code 500, response: " + response.body());
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("网络请求异常，请稍后重试");
                        }
                    }
                } else {
                    Logger.d("get community data failure, code: " + response.code());
                    if (mProgressLayout != null) {
                        mProgressLayout.showEmpty("网络请求异常，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
                Logger.d("get community data failure, t: " + t.getMessage());
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络请求失败，请稍后重试");
                }
            }
        });
    }

    private void setView() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRv.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
        if (mCommunityEntityList == null || mCommunityEntityList.size() == 0) {
            mProgressLayout.showEmpty("抱歉,没有社群数据");
            return;
        }
        mCommunityListRvAdapter = new CommunityListRvAdapter(mCommunityEntityList,mContext);
        mRv.setAdapter(mCommunityListRvAdapter);
    }
}
