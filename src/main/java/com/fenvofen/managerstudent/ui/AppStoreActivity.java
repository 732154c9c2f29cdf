/*
 * Lists the apps tied to one community, given by the "id" extra, lets the user filter them by
 * keyword, and switches each app between state 1 and state 2 on the server. fetchAppList sends the
 * community id and the stored keyword, and a non-empty reply rebuilds the RecyclerView with a
 * fresh AppListAdapter. Tapping an item calls installAndUnstall with the opposite state. A
 * successful reply calls fetchAppList again, so the list reloads with whatever keyword is stored
 * at that moment. The id and keyword fields are shared by all these paths.
 */
package com.fenvofen.managerstudent.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.adapter.AppListAdapter;
import com.fenvofen.managerstudent.entity.AppListBean;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.List;

public class AppStoreActivity extends AbActivity {
    @BindView(R.id.rv_detail)
    RecyclerView mXRecyclerView;
    @BindView(R.id.img_back)
    ImageView mTv_back;
    @BindView(R.id.tv_search_cancel)
    TextView mTv_cancel1;
    @BindView(R.id.tv_sure)
    TextView mTv_sure;
    @BindView(R.id.ed_contetn)
    EditText mEd_content;
    @BindView(R.id.img_search)
    ImageView mTv_search;
    @BindView(R.id.rl_search)
    RelativeLayout mRl_search;
    @BindView(R.id.tv_applist_title)
    TextView mTv_title;

    /**
     * Holds this activity; used as the context for the layout manager and adapter built in
     * initRecyclew.
     */
    private Context mContext;
    /**
     * Community id sent with both requests; fetchAppList stops with a toast while it is null or
     * empty, so a missing "id" extra blocks all loading.
     */
    private String id = "";
    /**
     * Search term sent with every list request; it starts empty, so the first load asks for the
     * unfiltered list, and it stays in force across reloads until the search or cancel buttons
     * change it.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_app_store);
        // Binding must come before initView and closeKeyBorad, because the annotated view fields
        // are null until then.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        closeKeyBorad(mEd_content);
        // Read after the listeners are attached; fetchAppList below depends on this value.
        id = getIntent().getStringExtra("id");
        fetchAppList();
    }

    private void fetchAppList() {
        if (id == null || id.equals("")) {
            this.showToast("获取孩子信息失败");
            return;
        }

        GetRequest appListBeanGetRequest = HttpManager.get("controlphone/getShouldAppList.do")
                .params("communityId", this.id)
                .params("keyword", this.keyword);
        // onStart shows the progress dialog, and both onError and onSuccess remove it, so each
        // finished request clears it.
        appListBeanGetRequest.execute(new CustomCallBack<List<AppListBean>>() {

            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", e.getMessage());
                removeProgressDialog();
                showToast(e.getMessage());

            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(List<AppListBean> appListBean) {
                removeProgressDialog();
                Log.d("error111", String.valueOf(appListBean));
                // A null list returns here without touching the adapter, leaving any earlier list
                // on screen.
                if (appListBean == null || appListBean.equals("")) {
                    AppStoreActivity.this.showToast("服务器暂无相关数据");
                    return;
                }
                int toddayTranscript3 = 0;
                toddayTranscript3 = appListBean.size();
                // An empty result shows a toast and removes any list already on screen.
                if (toddayTranscript3 == 0) {
                    mXRecyclerView.setAdapter(null);
                    AppStoreActivity.this.showToast("暂无数据");
                } else {

                    initRecyclew(appListBean);
                }

            }
        });

    }

    /**
     * Rebuilds the list from scratch on every non-empty load: a new vertical LinearLayoutManager
     * and a new AppListAdapter over the given beans replace the old ones, and the click listener
     * is attached to the new adapter.
     */
    private void initRecyclew(List<AppListBean> appListBean) {
        mXRecyclerView.removeAllViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        final AppListAdapter listAdapter = new AppListAdapter(mContext, appListBean);
        mXRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnRecyclewItemClick(new AppListAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(String appid, int state) {
                // Each click requests the opposite state: an item reporting state 1 sends type
                // "2", one reporting state 2 sends type "1", and any other state sends nothing.
                if (state == 1) {
                    installAndUnstall(appid, 2);
                } else if (state == 2) {
                    installAndUnstall(appid, 1);

                }
            }
        });

    }

    /**
     * Sends the community id, the target state as a string in "type" and the app id; pos is that
     * target state, not a list position.
     */
    private void installAndUnstall(String appid, int pos) {
        GetRequest appListBeanGetRequest = HttpManager.get("controlphone/addCommunityAppList.do")
                .params("communityId", this.id)
                .params("type", String.valueOf(pos))
                .params("appId",appid);
        appListBeanGetRequest.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                Log.d("===errorr", e.getMessage());
                removeProgressDialog();
                showToast("操作失败");

            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(String appListBean) {
                removeProgressDialog();
                Log.d("error111", String.valueOf(appListBean));
                // Only a non-empty reply counts as success: its text is shown as the toast and the
                // list is reloaded. A null or empty reply shows a failure toast and leaves the
                // list as it was.
                if (appListBean == null || appListBean.equals("")) {
                    AppStoreActivity.this.showToast("操作失败");
                } else {
                    AppStoreActivity.this.showToast(appListBean);
                    fetchAppList();
                }
            }
        });
    }

    /**
     * mTv_cancel1 is given a listener here and again at the end of this method. A View keeps only
     * the last click listener set, so the one that closes the search bar and clears the keyword is
     * the one that runs.
     */
    private void initView() {
        mTv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_search.setVisibility(View.GONE);
                mTv_search.setVisibility(View.GONE);
                mTv_sure.setVisibility(View.GONE);
                mTv_title.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
            }
        });
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_search.setVisibility(View.VISIBLE);
                // mTv_search is made visible here and hidden again at the end, so it ends up gone
                // while the search bar is open.
                mTv_search.setVisibility(View.VISIBLE);
                mTv_sure.setVisibility(View.VISIBLE);
                mTv_title.setVisibility(View.GONE);
                mTv_search.setVisibility(View.GONE);
            }
        });
        //返回上一个Activity
        mTv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = "";
                // The keyword is overwritten before the empty check, so submitting blank text
                // clears any earlier search term even though no reload follows; the next reload,
                // for example after a state change, then sends an empty keyword.
                keyword = mEd_content.getText().toString().trim();
                if (keyword == null || keyword.equals("")) {
                    AppStoreActivity.this.showToast("请先输入关键字");
                    return;
                }
                closeKeyBorad(mEd_content);
                mRl_search.setVisibility(View.GONE);
                mTv_search.setVisibility(View.GONE);
                mTv_sure.setVisibility(View.GONE);
                mTv_title.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                // Clears the current row views before the filtered request is sent.
                mXRecyclerView.removeAllViews();
                fetchAppList();
            }
        });
        mTv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the stored keyword and the input box before reloading, so the list
                // returns to the unfiltered result.
                keyword = "";
                mEd_content.setText("");
                mEd_content.setHint("应用名称");
                mRl_search.setVisibility(View.GONE);
                mTv_sure.setVisibility(View.GONE);
                mTv_title.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                fetchAppList();
            }
        });
    }
}
