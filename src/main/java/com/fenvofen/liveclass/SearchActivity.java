/*
 * Searches courses by keyword, lists the matches, and opens CourseDetailActivity when one is
 * tapped. A keyword arrives either from the search button, which reads the SearchView text, or
 * from the SearchView's own search callback. Both paths store it in the keyword field and call
 * fetchData. The first fetchData call registers a LoadSir service on the top layout. Every later
 * call and reload reuses that service to show error, empty or success states around the request.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.callback.EmptyCallback2;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.MainAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.view.SearchView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SearchView.SearchListener {

    private Context mContext;
    /**
     * True until the first search; it keeps LoadSir registration to a single call.
     */
    private boolean isFirst = true;
    private MainAdapter mainAdapter;
    private SearchView mSearchView;
    private RecyclerView recyclerView;
    /**
     * Last accepted keyword. Reloads from the error state search again with this value.
     */
    private String keyword = "";
    private View mView1, mView2;
    private LinearLayout mLl_top;

    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_sear);
        mContext = this;
        // findView must come first, because initView and setViewClick both use the SearchView and
        // list it finds.
        findView();
        initView();
        setViewClick();
    }


    private void findView() {
        mLl_top = (LinearLayout) findViewById(R.id.ll_top);
        recyclerView = (RecyclerView) findViewById(R.id.rv_detail);
        mSearchView = (SearchView) findViewById(R.id.search);
        mView1 = findViewById(R.id.view1);
        mView2 = findViewById(R.id.view2);
    }

    private void setViewClick() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box shows a prompt and leaves the previous keyword and results as they
                // are. Unlike onSearch, this path does not close the keyboard.
                String keyword = mSearchView.getSearchContent();
                if (keyword == null || keyword.length() == 0) {
                    showToast("请先输入搜索的内容");
                    return;
                }
                SearchActivity.this.keyword = keyword;
                fetchData();
            }
        });

        // Registered after initView has already set this activity as the search listener. This
        // listener passes the keyword on to the activity's own onSearch.
        mSearchView.setSearch(new SearchView.SearchListener() {
            @Override
            public void onSearch(EditText editText, String keyword) {
                SearchActivity.this.onSearch(editText, keyword);
            }
        });

    }

    private void fetchData() {

        // Registration is delayed to the first search, so until then the top layout has no load
        // state. The service must exist before the request because both callbacks use it.
        if (isFirst) {
            mBaseLoadService = LoadSir.getDefault().register(mLl_top, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(LoadingCallback.class);
                    }
                    fetchData();
                }
            });
            isFirst = false;
        }
        GetRequest request = HttpManager.get("excellentCourses/myKeyClassList.do?").params("keyword", keyword);
        request.execute(new CustomCallBack<List<CourseListBean.ListBean>>() {
            @Override
            public void onError(ApiException e) {
                mBaseLoadService.showCallback(ErrorCallback.class);
                if (e != null) {
                    showShortToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onSuccess(List<CourseListBean.ListBean> result) {
                if (result != null && result.size() > 0) {
                    mBaseLoadService.showCallback(SuccessCallback.class);
                    mainAdapter.setNewData(result);
                } else {
                    mBaseLoadService.showCallback(EmptyCallback2.class);
                    // Passing null clears the list, so results from an earlier search do not
                    // linger under the empty state.
                    mainAdapter.setNewData(null);
                }
            }
        });
    }

    private void initView() {
        mSearchView.setSearch(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mainAdapter = new MainAdapter(new ArrayList<CourseListBean.ListBean>());
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row from the adapter's current data and passes its big cover image,
        // collect state and id to the detail screen.
        CourseListBean.ListBean bean = (CourseListBean.ListBean) adapter.getData().get(position);
        String id = bean.getId();

        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("image", bean.getBigCover());
        intent.putExtra("state", bean.getIsCollect());
        intent.putExtra("classId", id);
        startActivity(intent);
    }

    @Override
    public void onSearch(EditText editText, String keyword) {
        // Null or empty keywords are ignored without a prompt. Otherwise the keyboard is closed
        // before the request is sent.
        if ((keyword != null) && !(keyword.equals(""))) {
            this.keyword = keyword;
            closeKeyBorad(editText);
            fetchData();
        }
    }

}
