/*
 * Shows either hot or newest forum posts, chosen by the "is_hot_or_new" argument, as a paged list
 * where only pull-to-load-more is enabled. Each fetchList call picks the service method from that
 * argument and reports back through the base class's showSucess or showError.
 */
package com.fenvofen.mall.forum.ui;

import android.util.Log;

import com.fenvofen.mall.forum.EbusinessService;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.common.Constant;
import com.fenvofen.mall.forum.entity.PostEntityResponse;
import com.fenvofen.mall.forum.fragment.BaseFourmListFragment;
import com.fenvofen.retrofit.DataResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumHotFragment extends BaseFourmListFragment {

    public static final String FORUM = "fourm_entity";

    /**
     * 网络请求获取数据
     */
    @Override
    public void fetchList() {
        //区分热门还是最新
        final int flag = getArguments().getInt("is_hot_or_new");
        Call<PostEntityResponse> call;
        EbusinessService service = DataResource.createService(EbusinessService.class);
        //flag = 0 热门
        if (flag == 0) {
            call = service.fPostsByCondition(2, currentpage, pageSize, -1, -1, 0, "");
        } else {
            call = service.getAppPostList(2, currentpage, 0, pageSize);
        }
        // Both service calls return the same response type, so one callback serves both lists. A
        // null body fails at the .list access and ends in showError.
        call.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    try {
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
        // With pull-to-refresh off, the list starts over at page one only through the base class's
        // onResume reload.
        forumListView.setPullRefreshEnable(false);
    }


}
