/*
 * Lists the posts of one forum section, paged, with both pull-to-refresh and pull-to-load-more
 * enabled. The section comes from the arguments set by newInstance. Each fetchList call asks the
 * service for the current page and hands the result to the base class's showSucess or showError.
 */
package com.fenvofen.mall.forum.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.common.Constant;
import com.fenvofen.mall.forum.entity.ForumSectionEntity;
import com.fenvofen.mall.forum.entity.PostEntityResponse;
import com.fenvofen.mall.forum.fragment.BaseFourmListFragment;
import com.fenvofen.retrofit.DataResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreamNewForumFragment extends BaseFourmListFragment {

    ForumSectionEntity mForumSectionEntiy;

    /**
     * Stores the section under "section" so onCreate can read it back, including when the system
     * recreates the fragment from its arguments.
     */
    public static CreamNewForumFragment newInstance(ForumSectionEntity mForumSectionEntiy) {
        CreamNewForumFragment f = new CreamNewForumFragment();
        Bundle args = new Bundle();

        args.putSerializable("section", mForumSectionEntiy);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing section fails here at creation, before any request could be built with a null
        // section id.
        mForumSectionEntiy = (ForumSectionEntity) getArguments().getSerializable("section");
        if (mForumSectionEntiy == null)
            throw new NullPointerException();
    }

    /**
     * 请求网络数据
     */
    @Override
    public void fetchList() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<PostEntityResponse> postEntityResponseCall = service.fCreamPosts(1,
                mForumSectionEntiy.fSectionId, 2, currentpage, 1, pageSize);
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body makes the .list access throw, and the catch turns that into
                        // the error view. The same happens for any exception thrown inside
                        // showSucess.
                        PostEntityResponse postEntityResponse = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: " + postEntityResponse.list);
                        }
                        showSucess(postEntityResponse.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.forum_error_data);
                    }
                } else {
                    showError(R.string.forum_error_data);
                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
                showError(R.string.forum_error_data);
            }
        });
    }

    @Override
    public void setListViewFreshAbale() {
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(true);
    }
}
