/*
 * Shows the posts of one forum section, loaded page by page through the base list fragment.
 * newInstance stores the section in the arguments, and onCreate reads it back and refuses to run
 * without it. fetchList requests one page asynchronously and passes either the post list or an
 * error message to the base class. On resume it fetches again only while the shared refresh flag
 * in CommonUtil is set.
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
import com.fenvofen.mall.forum.utils.CommonUtil;
import com.fenvofen.retrofit.DataResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubNewForumFragment extends BaseFourmListFragment {
    ForumSectionEntity mForumSectionEntiy;

    /**
     * Create instances through this method so that the "section" argument exists when onCreate
     * reads it.
     */
    public static SubNewForumFragment newInstance(ForumSectionEntity forumSectionEntity) {
        SubNewForumFragment f = new SubNewForumFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", forumSectionEntity);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, and this line throws.
        mForumSectionEntiy = (ForumSectionEntity) getArguments().getSerializable("section");
        // A missing section would break every request, so the fragment fails early instead.
        if (mForumSectionEntiy == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and is not reset here, so every resume fetches again while it stays
        // true.
        if (CommonUtil.ISREFRESH) {
            fetchList();
        }
    }

    @Override
    public void fetchList() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        // currentpage and pageSize come from the base list fragment, which moves them between
        // pages.
        Call<PostEntityResponse> postEntityResponseCall = service.fPosts(mForumSectionEntiy.fSectionId, 2, currentpage, 1, pageSize, 0);
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    // A missing body makes body.list throw, and the catch turns that into the data
                    // error message.
                    try {
                        PostEntityResponse body = response.body();
                        if (Constant.DEBUG) {
                            Log.d("BaseFourmListFragment", "onResponse: " + body.list);
                        }
                        showSucess(body.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.forum_error_data);
                    }
                } else {
                    // A response outside the success range gets the same data error as a failed
                    // parse.
                    showError(R.string.forum_error_data);
                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                if (Constant.DEBUG) {
                    Log.d("BaseFourmListFragment", "onFailure: " + t.getMessage());
                }

                // Network or conversion failures end in the same user-facing error.
                showError(R.string.forum_error_data);
            }
        });
    }

    @Override
    public void setListViewFreshAbale() {
        // Turns on both pull-to-refresh and load-more for this list.
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(true);
    }


}
