/*
 * Shows the post list for one forum section. newInstance puts the section into the fragment
 * arguments, and onCreate reads it back into mForumSectionEntiy. fetchList then uses the section
 * id to request a page of posts through Retrofit. Each outcome is passed to showSucess or
 * showError from the base list fragment. setListViewFreshAbale turns on both pull-to-refresh and
 * pull-to-load-more for the list.
 */
package com.fenvofen.mall.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.model.pojo.PostEntityResponse;
import com.fenvofen.mall.utils.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubNewForumFragment extends BaseFourmListFragment {


    /**
     * Set in onCreate and never null after it returns, so fetchList can read fSectionId without a
     * check.
     */
    ForumSectionEntity mForumSectionEntiy;

    /**
     * The only shown way to supply the section: it is stored under the key "section" that onCreate
     * reads.
     */
    public static SubNewForumFragment newInstance(ForumSectionEntity fourmEntity) {
        SubNewForumFragment f = new SubNewForumFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", fourmEntity);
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
        // If the fragment was built without newInstance, getArguments() is null and this line
        // throws. A bundle without "section" ends in the explicit NullPointerException below.
        mForumSectionEntiy = (ForumSectionEntity) getArguments().getSerializable("section");
        if (mForumSectionEntiy == null) {
            throw new NullPointerException();
        }


    }

    @Override
    public void fetchList() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        // The section id, the base class's currentpage and pageSize, and three fixed numeric
        // arguments go into fPosts. enqueue runs the call off the main thread and delivers the
        // callbacks on Android's main thread.
        Call<PostEntityResponse> postEntityResponseCall = service.fPosts(mForumSectionEntiy.fSectionId, 2, currentpage, 1, pageSize, 0);
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                // A non-2xx HTTP status gets the same error_data message as a bad body or a
                // network failure.
                if (response.isSuccessful()) {
                    // A null body makes body.list throw here. The catch turns that into the error
                    // view instead of a crash.
                    try {
                        PostEntityResponse body = response.body();
                        if (Constant.DEBUG) Log.d("BaseFourmListFragment", "onResponse: " + body.list);
                        showSucess(body.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                } else {
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                // Reached on network failure or when the response cannot be converted into
                // PostEntityResponse.
                if (Constant.DEBUG) Log.d("BaseFourmListFragment", "onFailure: " + t.getMessage());
                showError(R.string.error_data);
            }
        });
    }


    @Override
    public void setListViewFreshAbale() {
        // Both pull directions are enabled, so the user can refresh the first page and load later
        // pages.
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(true);

    }
}
