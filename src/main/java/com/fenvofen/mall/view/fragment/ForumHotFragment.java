/*
 * Loads one page of forum posts into the list that the base class manages, and hands the result to
 * showSucess or to showError. An integer argument picks between two server queries, and both use
 * the base class's currentpage and pageSize. The list allows pull-up loading of more pages but not
 * pull-down refresh.
 */
package com.fenvofen.mall.view.fragment;

import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.PostEntityResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumHotFragment extends BaseFourmListFragment {

    /**
     * Extra key that ForumNewHomeFragment uses to pass a tapped banner PostEntity to
     * ForumCompetionDetailActy.
     */
    public final static String FORUM = "fourm_entity";

    @Override
    public void fetchList() {
        // The arguments Bundle must be set before fetchList runs; ForumNewHomeFragment stores 1
        // for its "最新" tab and 0 for its "最热" tab.
        int isHot = getArguments().getInt(ForumNewHomeFragment.IS_HOT_OR_NEW);
        EbusinessService ebusinessService = DataResource.createService(EbusinessService.class);
        Call<PostEntityResponse> listCall = null;
        // Only 0 takes the fPostsByCondition query; any other value, such as the 1 stored for
        // "最新", takes getAppPostList.
        if (isHot == 0) {
            listCall = ebusinessService.fPostsByCondition(2, currentpage, pageSize, -1, -1, 0, "");
        } else {
            listCall = ebusinessService.getAppPostList(2, currentpage, 0, pageSize);
        }
        listCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    // A null body makes body.list throw here, so it is reported through error_data
                    // like an HTTP failure instead of crashing the callback.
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
                if (Constant.DEBUG) Log.d("BaseFourmListFragment", "onFailure: " + t.getMessage());
                showError(R.string.error_data);
            }
        });
    }

    @Override
    public void setListViewFreshAbale() {
        // Pull-up paging stays on so the next currentpage can be fetched, while pull-down refresh
        // is switched off.
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(false);
    }
}
