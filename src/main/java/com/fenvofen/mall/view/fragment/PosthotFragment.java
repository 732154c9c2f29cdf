/*
 * Shows hot forum posts as a two-column staggered grid, fetched page by page through a Retrofit
 * call to EbusinessService.fPostsByCondition. Pull-to-refresh resets to page 1 and replaces the
 * adapter's items, while load-more advances the page and appends. A failed request rolls the page
 * back for load-more and shows an error view whose retry button requests the same page again.
 * Tapping a post opens ForumCompetionDetailActy with the post serialized in a bundle, and
 * destroying the view cancels the last request and releases the bindings.
 */
package com.fenvofen.mall.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.xrecyclerview.XRecyclerView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.model.pojo.PostEntityResponse;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.DefaultDividerDecoration;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.view.activity.ForumCompetionDetailActy;
import com.fenvofen.mall.view.adapter.PostHotlistAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 热门帖子列表页
 *
 */
public class PosthotFragment extends Fragment {
    private static final String TAG = "PosthotFragment";
    /**
     * Bundle key under which the tapped PostEntity is passed to the detail activity.
     */
    public static final String FORUM = "fourm_entity";

    /**
     * 1-based page sent with each request; pageSize fixes 10 posts per page.
     */
    private int currentpage = 1;
    private int pageSize = 10;
    /**
     * Set by the last refresh or load-more; it decides whether results replace or append and
     * whether an error steps currentpage back.
     */
    private boolean isLoadmore;

    AbActivity mContext;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.goods_RecyclerView)
    XRecyclerView goodsRecyclerView;

    private PostHotlistAdapter adapter;
    private Unbinder unbinder;
    /**
     * Only the most recent request is kept, so only that one is canceled in onDestroyView.
     */
    private Call<PostEntityResponse> mPostCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_reclclist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getGridWidth reads the bound recycler view's padding, so the adapter can only be built
        // after onCreateView has bound the views.
        adapter = new PostHotlistAdapter(getGridWidth());
        adapter.setOnItemClickListener(new PostHotlistAdapter.OnItemClickListener() {

            @Override
            public void onForumItemClicked(PostEntity mPostEntity) {

                Bundle mbundle = new Bundle();
                mbundle.putSerializable(FORUM,mPostEntity);
                mContext.openActivity(ForumCompetionDetailActy.class,mbundle);
            }
        });

        goodsRecyclerView.setAdapter(adapter);
        goodsRecyclerView.addItemDecoration(new DefaultDividerDecoration(getActivity()));
        // The two spans match the division by 2 in getGridWidth.
        goodsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentpage = 1;
                getPostHostList();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // The page is advanced before the request, and showError undoes it; for example, a
                // failing load of page 3 returns currentpage to 2.
                currentpage++;
                getPostHostList();
            }
        });
        // The loading view stays until showSucess switches to content or showError replaces it.
        showLoading();
        getPostHostList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPostCall != null) {
            mPostCall.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
          progressLayout.showLoading();
    }

    public void hiddenLoadding() {
    }


    public void showSucess(List<PostEntity> list) {

        // Both the refresh and the load-more indicators are stopped, whichever one started the
        // request.
        goodsRecyclerView.refreshComplete();
        goodsRecyclerView.loadMoreComplete();
        if (!isLoadmore) {

            adapter.reFreshItem(list);
        } else {
            adapter.appendList(list);
        }

        progressLayout.showContent();
    }

    public void showError(int res) {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.refreshComplete();
            goodsRecyclerView.loadMoreComplete();
        }
        // Refresh failures keep page 1; only a failed load-more is rolled back.
        if (isLoadmore) {
            currentpage--;
        }
        if (progressLayout != null) {
            progressLayout.showError(AbStrUtil.getString(getActivity(), res), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry re-advances the rolled-back page, so the same page is requested again
                    // in the current isLoadmore mode.
                    if (isLoadmore) {
                        currentpage++;
                    }
                    getPostHostList();
                }
            });
        }
    }

    public void getPostHostList() {
        EbusinessService service = DataResource.createService(EbusinessService.class);
        Call<PostEntityResponse> postEntityResponseCall = service.
                fPostsByCondition(2, currentpage, pageSize, -1, -1, 0, "");
        mPostCall = postEntityResponseCall;
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                // Late responses are dropped when the call was canceled, the views were unbound or
                // the fragment is detached, so nothing touches cleared views.
                if (call.isCanceled() || goodsRecyclerView == null || getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // A null body throws at body.list and is reported through the catch as a data
                    // error.
                    try {
                        //解析数据
                        PostEntityResponse body = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: " + body.list);
                        }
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
                if (call.isCanceled() || goodsRecyclerView == null || getActivity() == null) {
                    return;
                }
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
                showError(R.string.error_data);
            }
        });
    }

    private int getGridWidth() {
        int margin = AbViewUtil.dip2px(getActivity(), 6);
        // Half of the screen width minus both horizontal paddings and a 6dp margin, using integer
        // division; for example, a 1080px screen with no padding, where 6dp converts to 18px,
        // gives (1080 - 18) / 2 = 531px per column.
        return (WindowsUtil.getScreenWidth(getActivity()) - goodsRecyclerView.getPaddingRight() - goodsRecyclerView.getPaddingLeft() - margin) / 2;
    }
}
