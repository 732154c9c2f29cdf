/*
 * Runs a keyword search over reference data and shows the results as a paged list. A keyword
 * arrives from the search button or from the SearchView callback, is kept in keyword, and
 * fetchData(1, true) replaces the list. Pull-to-refresh reloads page 1 for the same keyword, and
 * load-more fetches the next page and appends it. The callbacks share keyword, page, totalCount
 * and isErr, and only a successful response clears isErr. Tapping a row opens its first attachment
 * once storage permission is granted; the row's child views delete or forward the item.
 */
package com.fenvofen.mall.study_data.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.video.VideoPlayActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.mall.study_data.Constant;
import com.fenvofen.mall.study_data.R;
import com.fenvofen.mall.study_data.adapter.MainAdapter;
import com.fenvofen.mall.study_data.entity.StdItemBean;
import com.fenvofen.mall.study_data.entity.StdListBean;
import com.fenvofen.mall.study_data.util.MediaUtil;
import com.fenvofen.mall.study_data.view.SearchView;
import com.fenvofen.widget.SelectActivitiy;
import com.kingja.loadsir.core.LoadService;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchView.SearchListener {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private SearchView mSearchView;
    private MainAdapter mMainAdapter;
    private View mView1;
    private View mView2;
    private LoadService mBaseLoadService;
    private ImageView mImg_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.std_activity_search);
        // findView must run before setclick, because setclick uses mSwipeRefreshLayout and
        // mRecyclerView, which stay null until findView assigns them.
        initX5();
        findView();
        setclick();
    }

    private void initX5() {
        QbSdk.initX5Environment(getApplicationContext(), null);
    }

    private void setclick() {
        // The adapter starts with an empty list; fetchData fills it by replacing or appending
        // data.
        mMainAdapter = new MainAdapter(new ArrayList<StdItemBean>());
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Binds load-more to mRecyclerView, so the RecyclerView must already be found.
        mMainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMainAdapter.setOnItemChildClickListener(this);
        mMainAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mMainAdapter);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mSearchView.getSearchContent();
                // An empty box only shows a message, so keyword keeps whatever the last accepted
                // search set.
                if (content == null || content.length() ==0){
                    showToast("请先输入搜索的内容");
                    return;
                }
                keyword = content;
                // The assignment resets the page field to 1 and passes that same value, so later
                // load-more calls count up from page 1.
                fetchData(page = 1, true);
            }
        });
    }

    /**
     * The page parameter shadows the field, so only the caller's value is sent. Builds a GET
     * request to the student or parent endpoint, chosen by Constant.AppForStudent, with pageSize
     * 20, type "0" and the current keyword. With refresh true the results replace the adapter's
     * data; with false they are appended and the load-more footer is completed.
     */
    private void fetchData(int page, boolean refresh){
        String StudentUrl ="referencedate/getStudentReferenceData";
        String ParentUrl = "referencedate/getReferenceData.do";
        String url = Constant.AppForStudent ?  StudentUrl : ParentUrl;
        String urlall = url + keyword;
        url = Constant.AppForStudent ?  StudentUrl : ParentUrl;
        GetRequest getRequest = HttpManager.get(url).params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .params("type", "0")
                .params("keyword", keyword);
        getRequest.execute(new CustomCallBack<StdListBean>() {


            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                if (null != e)
                    showToast(e.getMessage());
                // Marks the failure so onLoadMoreRequested stops requesting pages until a refresh
                // or a new search gets a successful response.
                isErr = true;
                mMainAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(StdListBean voteList) {
                removeProgressDialog();
                // totalCount is the server's total for the whole search, not the size of this
                // page; onLoadMoreRequested compares it with the loaded row count.
                totalCount = voteList.getCount();
                isErr = false;
                // The two divider views and the no-data image follow the total count, including on
                // appended pages, so a zero total shows only the image.
                if (totalCount > 0) {
                    mView1.setVisibility(View.VISIBLE);
                    mView2.setVisibility(View.VISIBLE);
                    mImg_nodata.setVisibility(View.GONE);
                } else {
                    mView1.setVisibility(View.GONE);
                    mView2.setVisibility(View.GONE);
                    mImg_nodata.setVisibility(View.VISIBLE);
                }
                if (refresh) {
                    mMainAdapter.setNewData(voteList.getResult());
                } else {
                    mMainAdapter.addData(voteList.getResult());
                    mMainAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Skips the progress dialog while the activity is finishing; onPause and each
                // callback remove it again.
                if (!isFinishing()) {
                    showProgressDialog("加载中....");
                }
            }
        });
    }

    private void findView() {
        mImg_nodata = ((ImageView) findViewById(R.id.nodata));
        mView1 = findViewById(R.id.view1);
        mView2 = findViewById(R.id.view2);
        mSwipeRefreshLayout = getViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_detail);
        mSearchView = (SearchView) findViewById(R.id.search);
        // Registers this activity so that the SearchView's own search action arrives in onSearch.
        mSearchView.setSearch(this);
    }

    /**
     * Set by a failed request and cleared only by a successful one; while it is set, load-more
     * reports a failure instead of fetching.
     */
    private boolean isErr;
    /**
     * The last page requested; refresh and search reset it to 1, and load-more pre-increments it.
     */
    private int page = 1;
    private final int pageSize = 20;
    private int totalCount;
    /**
     * Starts empty. An empty keyword blocks refresh and load-more until a search sets it.
     */
    private String keyword = "";
    @Override
    public void onRefresh() {
        //请求搜索后可下拉刷新
        if (keyword == null || keyword.equals("")){
            showToast("请先输入搜索的内容");
            // Stops the spinner that the swipe gesture started, since no request follows.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // Load-more is turned off during the refresh so that an append cannot run alongside the
        // replacing page-1 request.
        mMainAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchData(page = 1, true);
                // The request runs through a callback, so the spinner is cleared and load-more
                // turned back on right after the request starts, not when its response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                mMainAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        // The delete success callback later removes this captured item wherever it now sits.
        final StdItemBean item = (StdItemBean) adapter.getData().get(position);
        // The confirm dialog sends the delete request only on OK. Cancel passes a null listener
        // and does nothing else.
        if (view.getId() == R.id.tv_data_delete) {
            new AlertDialog.Builder(mContext)
                    .setMessage(R.string.std_confirm_delete_homepage_item)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String id = item.getId();
                            GetRequest getRequest = HttpManager.get("referencedate/delReferenceData.do").params("id", id);
                            getRequest.execute(new CustomCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    showToast(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String s) {
                                    int index = adapter.getData().indexOf(item);
                                    // A negative index means the item is no longer in the adapter,
                                    // for example after a refresh replaced the data, so nothing is
                                    // removed.
                                    if (index >= 0) {
                                        adapter.remove(index);
                                    }
                                }


                            });
                        }
                    })
                    .create().show();
        }
        if (view.getId() == R.id.transmit) {
            // Forwarding opens the selection screen with the community list URL, this item's id
            // and type 2. Request code 193 marks the result as coming from this request.
            Intent intent = new Intent(SearchActivity.this, SelectActivitiy.class);
            intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
            intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择要转发的班级");
            intent.putExtra("id", item.getId());
            intent.putExtra("type", 2);
            startActivityForResult(intent,193);
        }
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        //点击条目时 查看详情
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showToast("请先开启存储权限");
                        } else {
                            // The row is read by the position captured at click time, after the
                            // permission result arrives.
                            StdItemBean item = (StdItemBean) adapter.getData().get(position);
                            // Only the first attachment is opened. An empty attachment list shows
                            // a message instead.
                            if (item.getAttachements() == null || item.getAttachements().isEmpty()) {
                                showToast("暂无附件");
                                return;
                            }
                            FileBean fileBean = item.getAttachements().get(0);
                            String url = fileBean.getUrl();
                            String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
                            // Only a ".m3u8" suffix goes to the video player here. Other suffixes
                            // are checked for audio, and everything else is downloaded and opened
                            // as a document.
                            if (suffixFromNetUrl.equals(".m3u8")){
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("videoPath",url);
                                startActivity(intent);
                            } else if (FileUtils.isAudio(suffixFromNetUrl)) {
                                MediaUtil.playVoice(SearchActivity.this, url);
                            } else {
                                DocumentReadUtils.downloadAttach(url, suffixFromNetUrl, (BaseActivity) mContext, AbHttpUtil.getInstance(mContext));
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        if (keyword == null || keyword.equals("")){
            showToast("请先输入搜索的内容");
            return;
        }
        // Fewer rows than one page means the first page was the last: loadMoreEnd(true) ends
        // paging with the footer hidden. An empty list also takes this branch.
        if (mMainAdapter.getData().size() < pageSize) {
            mMainAdapter.loadMoreEnd(true);
        } else {
            // Example with totalCount 45: 20 rows fetches page 2, 40 rows fetches page 3, and 45
            // rows reaches this branch. The end footer then shows and is hidden two seconds later
            // on the main thread.
            if (mMainAdapter.getData().size() >= totalCount) {
                mMainAdapter.loadMoreEnd(false);
                Flowable.just("1").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mMainAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                if (!isErr) {
                    // page is incremented before the request.
                    fetchData(++page, false);
                } else {
                    // No request is sent while the last request failed. The footer shows a failure
                    // and isErr stays set until a successful refresh or search.
                    isErr = true;
                    mMainAdapter.loadMoreFail();
                }
            }
            // Reached on every branch where at least a full page is loaded, so pull-to-refresh is
            // enabled again after paging.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    @Override
    protected void onPause() {//关闭对话框，防止出错
        super.onPause();
        // Removes a progress dialog that a pending request may still be showing.
        removeProgressDialog();
    }

    @Override
    public void onSearch(EditText editText, String key) {
        // Unlike the search button, this path takes the key without an empty check. It closes the
        // keyboard and restarts from page 1, replacing the list.
        keyword = key;
        closeKeyBorad(editText);
        fetchData(page = 1,true);
    }
}
