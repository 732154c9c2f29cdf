/*
 * Shows one forum section's posts through the base list, with refresh and load-more turned on.
 * newInstance stores the section in the arguments, and onCreate reads it back and throws without
 * it. fetchList requests the current page for that section's fSectionId and passes the result or
 * an error to the base class.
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

public class CreamNewForumFragment extends BaseFourmListFragment {

    ForumSectionEntity mForumSectionEntiy;
    /**
     * The fragment must be created here, because one made without the "section" argument throws in
     * onCreate.
     */
    public static CreamNewForumFragment newInstance(ForumSectionEntity mForumSectionEntiy) {
        CreamNewForumFragment f = new CreamNewForumFragment();
        Bundle args = new Bundle();
        args.putSerializable("section",mForumSectionEntiy);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mForumSectionEntiy= (ForumSectionEntity) getArguments().getSerializable("section");
        if (mForumSectionEntiy==null){
            throw new NullPointerException();
        }
    }

    @Override
    public void fetchList() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        // Page and size come from the base class. With pageSize 10, the second load-more after a
        // refresh asks for page 3 of 10 entries.
        Call<PostEntityResponse> postEntityResponseCall=service.fCreamPosts(1,mForumSectionEntiy.fSectionId,2,currentpage,1,pageSize);
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()){
                    try{
                        PostEntityResponse body = response.body();
                        // A null body throws at body.list and is shown as the same error as a
                        // failed response.
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: "+body.list);
                        showSucess(body.list);
                    }catch (Exception e){
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                }else {
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                if (Constant.DEBUG) Log.d(TAG, "onFailure: "+t.getMessage());
                showError(R.string.error_data);
            }
        });
    }

    @Override
    public void setListViewFreshAbale() {
        // With both pulls on, the base listener's refresh goes back to page 1 and each load-more
        // moves to the next page.
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(true);
    }


}
