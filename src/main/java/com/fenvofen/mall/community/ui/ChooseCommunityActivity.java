/*
 * Shows the user's communities as a vertical list loaded from the server. onCreate sets the
 * layout, title and layout manager, then calls getData. getData shows a loading state and sends
 * the request asynchronously. On a successful, valid reply it stores the list, builds the rows
 * through setView and switches to the content state. An HTTP error, an invalid body or a network
 * failure each leave an empty state with a message.
 */
package com.fenvofen.mall.community.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.CommunityResponse;
import com.fenvofen.mall.easemob.adapter.CommunityListRvAdapter;
import com.fenvofen.mall.easemob.widget.DividerItemDecoration;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 这是选择社群（有群聊功能，才能说话）
 */
public class ChooseCommunityActivity extends BaseActivity {


    private AbActivity mContext;
    private MainService mService;
    private List<CommunityEntity> mCommunityEntityList;
    private RecyclerView mRv;
    private CommunityListRvAdapter mCommunityListRvAdapter;
    private ProgressLayout mProgressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_choose_community);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.just_enter_community_to_chat);
        mContext = this;
        mRv = (RecyclerView) findViewById(R.id.rv);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progressLayout);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getData();

    }

    /**
     * Shows the loading state first, so the screen has something to display until one of the
     * callbacks below replaces it; on Android, Retrofit delivers these callbacks on the main
     * thread.
     */
    private void getData() {
        mProgressLayout.showLoading();
        mService = DataResource.createService(MainService.class);
        Call<CommunityResponse> call = mService.myCommunities();
        call.enqueue(new retrofit2.Callback<CommunityResponse>() {
            @Override
            public void onResponse(Call<CommunityResponse> call, Response<CommunityResponse> response) {
                // There are three outcomes here: a 2xx reply with a non-null, valid body fills the
                // list; a 2xx reply with a null or invalid body shows the request-error message; a
                // non-2xx code shows the same message with the code logged.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isValid()) {
                        if (response.body() != null) {
                            // message carries the community list and may be null or empty; setView
                            // handles both cases.
                            mCommunityEntityList = response.body().message;
                            setView();
                            if (mProgressLayout != null) mProgressLayout.showContent();

                        }
                    } else {
                        Logger.d("get community data code 500, response: " + response.body());
                        if (mProgressLayout != null) {
                            mProgressLayout.showEmpty("网络请求异常，请稍后重试");
                        }
                    }
                } else {
                    Logger.d("get community data failed, code: " + response.code());
                    if (mProgressLayout != null) {
                        mProgressLayout.showEmpty("网络请求异常，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommunityResponse> call, Throwable t) {
                // Reached when no HTTP reply arrives, for example on a connection error, so it
                // shows a different message from the error-response branches.
                Logger.d("get community data failure, t: " + t.getMessage());
                if (mProgressLayout != null) {
                    mProgressLayout.showEmpty("网络请求失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Runs once per successful response. It replaces the layout manager and adds one divider
     * decoration each time it is called.
     */
    private void setView() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // A null list and a zero-size list are handled the same way, with the no-community message
        // instead of an adapter.
        if (mCommunityEntityList == null || mCommunityEntityList.size() == 0) {
            mProgressLayout.showEmpty("抱歉,没有社群数据");
        } else {
            mCommunityListRvAdapter = new CommunityListRvAdapter(mCommunityEntityList, mContext);
            mRv.setAdapter(mCommunityListRvAdapter);
        }
    }
}
