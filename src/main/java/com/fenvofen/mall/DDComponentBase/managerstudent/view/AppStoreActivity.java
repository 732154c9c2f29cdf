/*
 * Lists the apps for the community id passed in the "id" Intent extra and lets the user act on
 * them and search by keyword. The id and keyword fields feed every list request, and each
 * request's result replaces the list or shows the empty view. An item click sends a type/appId
 * request, and a non-empty reply triggers a fresh list fetch. The search bar toggles between the
 * title and an input field: confirming sets the keyword, and cancelling clears it and reloads.
 * Each request shows a progress dialog when it starts, and both its error and success paths remove
 * it.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.view;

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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.CustomCallBack;
import com.fenvofen.mall.DDComponentBase.baseService.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.managerstudent.adapter.AppListAdapter;
import com.fenvofen.mall.DDComponentBase.managerstudent.entity.AppListBean;
import com.fenvofen.mall.R;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class AppStoreActivity extends AbActivity {

    /**
     * Set in onCreate. Used to build the layout manager and the adapter.
     */
    private Context mContext;
    @BindView(R.id.ed_contetn)
    EditText mEd_content;
    @BindView(R.id.rv_detail)
    RecyclerView mXRecyclerView;
    @BindView(R.id.tv_search_cancel)
    TextView mTv_cancel1;
    @BindView(R.id.tv_sure)
    TextView mTv_sure;
    @BindView(R.id.img_back)
    ImageView mTv_back;
    @BindView(R.id.img_search)
    ImageView mTv_search;
    @BindView(R.id.rl_search)
    RelativeLayout mRl_search;
    @BindView(R.id.tv_applist_title)
    TextView mTv_title;
    @BindView(R.id.img_app_no)
    RelativeLayout mRl_no;


    /**
     * Replaced by the Intent extra in onCreate. It is null when the extra is absent, and
     * fetchAppList checks for that.
     */
    private String id = "";
    /**
     * Sent with every list request. An empty value is also sent, and only the search confirm and
     * cancel handlers change it.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_app_store);
        // Binding must come before initView, because the listeners are attached to the bound
        // fields.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        this.closeKeyBorad(mEd_content);
        // Read before the first fetch, which needs it as the communityId parameter.
        id = getIntent().getStringExtra("id");

        fetchAppList();
    }

    private void fetchAppList() {

        // Without an id no request is sent. A toast reports that the child information could not
        // be loaded.
        if (id == null || id.equals("")) {
            showToast("获取孩子信息失败");
            return;
        }

        // GET request whose body is read as a list of AppListBean. The current keyword narrows the
        // results.
        HttpManager.get("controlphone/getShouldAppList.do").
                params("communityId", id).
                params("keyword", keyword).
                execute(new CustomCallBack<List<AppListBean>>() {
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
                        // A null body shows a "no data on the server" toast and leaves the current
                        // list as it was.
                        if (appListBean == null || appListBean.equals("")) {
                            showToast("服务器暂无相关数据");
                        } else {
                            int size = appListBean.size();
                            // An empty list shows only the empty view. The old adapter is
                            // removed.
                            if (size == 0) {
                                mXRecyclerView.setAdapter(null);
                                mRl_no.setVisibility(View.VISIBLE);
                            } else {
                                mRl_no.setVisibility(View.GONE);
                                // A non-empty list rebuilds the adapter, replacing the previous
                                // rows instead of appending to them.
                                initRecyclew(appListBean);
                            }
                        }

                    }
                });

    }


    /**
     * Creates a new vertical layout manager and adapter on each call, then attaches the item-click
     * handler to that new adapter.
     */
    private void initRecyclew(List<AppListBean> appListBean) {
        mXRecyclerView.removeAllViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        AppListAdapter listAdapter = new AppListAdapter(mContext, appListBean);
        mXRecyclerView.setAdapter(listAdapter);

        listAdapter.setOnRecyclewItemClick(new AppListAdapter.OnRecyclewClickListener() {
            @Override
            public void onclick(String appid, int pos) {
                // Maps the adapter's code to the request type: 1 sends type 2 and 2 sends type 1.
                // Any other code is ignored.
                if (pos == 1) {
                    installAndUnstall(appid, 2);
                } else if (pos == 2) {
                    installAndUnstall(appid, 1);
                }
            }
        });
    }

    /**
     * Sends communityId, the type and the appId. A non-empty reply is shown as a toast and the
     * list is reloaded so it reflects the change. A null or empty reply only toasts a failure.
     */
    private void installAndUnstall(String appid, int pos) {
        HttpManager.get("controlphone/addCommunityAppList.do").
                params("communityId", id).
                params("type", String.valueOf(pos)).
                params("appId", appid).
                execute(new CustomCallBack<String>() {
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
                        if (appListBean == null || appListBean.equals("")) {
                            showToast("操作失败");
                        } else {
                            showToast(appListBean);
                            // The reload reuses the current keyword, so a filtered list stays
                            // filtered.
                            fetchAppList();
                        }
                    }
                });

    }


    private void initView() {

        mTv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Opens the search bar: it shows the input and confirm button and hides the title and the
        // search icon.
        mTv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_search.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                mTv_sure.setVisibility(View.VISIBLE);
                mTv_title.setVisibility(View.GONE);
                mTv_search.setVisibility(View.GONE);
            }
        });

        mTv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // An empty trimmed input only toasts a prompt and leaves the bar open. Otherwise the
        // keyboard closes, the title bar returns and the list is fetched with the new keyword.
        mTv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = "";
                keyword = mEd_content.getText().toString().trim();
                if (keyword == null || keyword.equals("")) {
                    showToast("请先输入关键字");
                } else {
                    closeKeyBorad(mEd_content);
                    mRl_search.setVisibility(View.GONE);
                    mTv_search.setVisibility(View.GONE);
                    mTv_sure.setVisibility(View.GONE);
                    mTv_title.setVisibility(View.VISIBLE);
                    mTv_search.setVisibility(View.VISIBLE);
                    mXRecyclerView.removeAllViews();

                    fetchAppList();
                }

            }
        });

        // A View keeps one click listener, so this one replaces the one set earlier. It closes the
        // bar, clears the keyword and the field, and reloads the unfiltered list.
        mTv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_search.setVisibility(View.GONE);
                mTv_search.setVisibility(View.GONE);
                mTv_sure.setVisibility(View.GONE);
                mTv_title.setVisibility(View.VISIBLE);
                mTv_search.setVisibility(View.VISIBLE);
                keyword = "";
                mEd_content.setText("");
                mEd_content.setHint("应用名称");

                fetchAppList();
            }
        });
    }
}
