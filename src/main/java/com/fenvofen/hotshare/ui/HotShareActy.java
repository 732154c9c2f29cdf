/*
 * Shows a paged, pull-to-refresh list of type-3 community posts and lets the user open, like, pin
 * or delete them. Paging state is shared by the list listener, fetchData and its callbacks. Every
 * reload path sets page to 1 and isLoadMore to false before calling fetchData. Load-more first
 * raises page. Each response then replaces or appends adapter rows, stores totalCount in total for
 * the next load-more bound, and picks the loading, error, empty or content view from the adapter
 * count. Static flags in Constant trigger a reload from onResume and onActivityResult.
 */
package com.fenvofen.hotshare.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.bean.Group;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.hotshare.MainService;
import com.fenvofen.hotshare.R;
import com.fenvofen.hotshare.adapter.CommunityHotShareAdapter;
import com.fenvofen.hotshare.common.Constant;
import com.fenvofen.hotshare.common.HttpResponse;
import com.fenvofen.hotshare.create.CreateActivity;
import com.fenvofen.hotshare.entity.NewCommunityMessage;
import com.fenvofen.hotshare.entity.NewCommunityShareEntity;
import com.fenvofen.retrofit.DataResource;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row buttons built by the adapter report back through onItemChildClick.
 */
public class HotShareActy extends BaseActivity implements FLBaseAdapter.OnChildClick {

    @BindView(R.id.mListView)
    AbPullListView mListView;
    /**
     * Cleared after the first "no more data" toast, so later load-more attempts at the end stop
     * silently for the rest of this activity's life.
     */
    private boolean isFirst = true;
    CommunityHotShareAdapter mCommunityHotShareAdapter;
    public int page = 1;//当前页
    public int pageSize = 10;//每页条数
    public int total = 0;//总条数
    /**
     * True only while the latest request came from onLoadMore. fetchData's callbacks read it to
     * append instead of replace, and onError reads it to step page back.
     */
    public boolean isLoadMore;
    private MainService mService;
    /**
     * Ids of posts with a like request in flight. Each entry is removed in both the response and
     * the failure callback.
     */
    private final Set<String> zanRequesting = new HashSet<>();
    private Boolean isFromCache = false;
    /**
     * Tags the create screen started from the menu so onActivityResult can recognise its result.
     */
    public static final int REQUEST_CODE = 101;
    /**
     * Wraps mListView to swap between loading, error, empty and content views. fetchData's
     * callbacks pick which one shows.
     */
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_share_acty_hotshare);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar,!Constant.AppForStudent);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());

        // Tapping reload on the error or empty view shows the loading view, then waits one second
        // before refetching page 1 in replace mode.
        mBaseLoadService = LoadSir.getDefault().register(mListView, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mBaseLoadService.showCallback(LoadingCallback.class);
                Flowable.just("1").delay(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        page = 1;
                        isLoadMore = false;
                        fetchData(page,pageSize);
                    }
                });
            }
        });

        // Used only for the like and unlike calls. Listing, pinning and deleting go through
        // HttpManager instead.
        mService = DataResource.createService(MainService.class);
        mCommunityHotShareAdapter = new CommunityHotShareAdapter(this);
        mListView.setAdapter(mCommunityHotShareAdapter);
        mCommunityHotShareAdapter.setOnItemChildClickListener(this);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always starts over from page 1, so the result replaces all rows.
                page = 1;
                isLoadMore = false;
                fetchData(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The flag is set before the bound check, so it stays true even when nothing is
                // fetched, until a reload path clears it.
                isLoadMore = true;
                // Example with pageSize 10 and total 25. On page 2, 20 < 25, so page 3 is
                // requested. On page 3, 30 is not below 25, so loading stops. total is 0 until the
                // first success, which blocks load-more until then.
                if (page * pageSize < total) { // 当前显示数量小于总条数的时候可以继续加载
                    page++;
                    fetchData(page, pageSize);
                } else {
                    mListView.stopLoadMore();
                    if (isFirst) {
                        showToast("没有更多数据");
                        isFirst = false;
                    }
                }
            }
        });
        // The first load uses page 1 in replace mode, since isLoadMore starts false.
        fetchData(page, pageSize);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row past the first is shifted down by one, so row 1 maps to item 0. Row 0 is
                // used unchanged.
                if (position > 0) {
                    position--;
                }
                NewCommunityShareEntity item = mCommunityHotShareAdapter.getItem(position);
                Intent intent = new Intent(HotShareActy.this, HotShareDetailActy.class);
                intent.putExtra("detail_id", item.getId());
                intent.putExtra("forum_name", item.getCommunityName());
                intent.putExtra("Commnunity_id", item.getCommunityId());
                startActivity(intent);
            }
        });
    }


    /**
     * Returns true before the request finishes. The inflate happens later inside the callback, and
     * an error leaves the menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        //用户加入了社区时才显示创建菜单
        HttpManager.get("community/myCommunitys.do")
                .execute(new CustomCallBack<List<Group>>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(List<Group> mGroup) {
                        if (mGroup != null && mGroup.size() > 0)
                            getMenuInflater().inflate(R.menu.hot_share_menu_main, menu);
                    }
                });

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.create:
                // An OK result from the create screen comes back to onActivityResult, which
                // reloads the list.
                startActivityForResult(CreateActivity.class,null,REQUEST_CODE);
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * The page argument shadows the field, so callers set the field themselves before passing it.
     * isLoadMore, not an argument, decides whether the result is appended or replaces the rows.
     * Both callbacks stop the pull header and the footer.
     */
    public void fetchData(int page, int pageSize) {
        isFromCache = false;
        final String url = "/community/getOtherMessage.do";
        String key = url + page + "type=" + 3;
        ((GetRequest) HttpManager.get(url)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .params("type", "3"))
                .execute(new CustomCallBack<CacheResult<NewCommunityMessage>>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the rows stay as they were, and a failed load-more page can be requested again.
                        if (isLoadMore && HotShareActy.this.page > 1) {
                            // The field must be named explicitly because of the shadowing
                            // parameter. For example, a failed page 3 puts the field back to 2, so
                            // the next load-more asks for 3 again.
                            HotShareActy.this.page--;
                        }
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        removeProgressDialog();
                        showToast("网络异常,请稍候重试...");
                        // Rows already shown stay visible. The error view only replaces an empty
                        // list.
                        if (mCommunityHotShareAdapter.getCount()>0)
                            mBaseLoadService.showSuccess();
                        else
                            mBaseLoadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onSuccess(CacheResult<NewCommunityMessage> cacheResult) {
                        if (cacheResult.isFromCache) {
                            isFromCache = true;
                        }
                        NewCommunityMessage communityMessages = cacheResult.data;
                        // A null body leaves rows and total unchanged, but the view state below is
                        // still chosen from the current row count.
                        if (communityMessages != null) {
                            NewCommunityMessage message = communityMessages;
                            // total sets the bound that onLoadMore checks against page * pageSize.
                            total = message.totalCount;
                            if (!isLoadMore) {
                                mCommunityHotShareAdapter.reFreshItem(message.result);
                            } else {
                                mCommunityHotShareAdapter.appendList(message.result);
                            }

                        }
                        removeProgressDialog();
                        // An empty page-1 result shows the empty view, whose reload retries page
                        // 1.
                        if (mCommunityHotShareAdapter.getCount()>0)
                            mBaseLoadService.showSuccess();
                        else
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Nothing in this class reads this flag back. It only sets it.
            Constant.NEED_FRESH_COMMUNITY = true;
            try{
                page = 1;
                isLoadMore = false;
                fetchData(page,pageSize);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by a successful like in performClickZan. Clearing it before fetching makes each
        // setting cause a single reload.
        if (Constant.NEED_FRESH_LIST_FOR_ZAN) {
            Constant.NEED_FRESH_LIST_FOR_ZAN = false;
            page = 1;
            isLoadMore = false;
            fetchData(page, pageSize);
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // position is used directly as an adapter index here, without the shift applied in
        // onItemClick.
        final NewCommunityShareEntity item = mCommunityHotShareAdapter.getItem(position);
        if (view.getId() == R.id.tv_home_page_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View mView = View.inflate(mContext, R.layout.hot_share_home_page_item_delete_textview, null);
            builder.setTitle(R.string.hot_share_friend_delete_title).setView(mView)
                    .setPositiveButton(R.string.hot_share_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // deleteItem's callbacks remove this dialog, and only while mContext
                            // is non-null.
                            showProgressDialog("请稍候");
                            deleteItem(item, position);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
        // The checks are separate ifs, but one view id can match at most one of them.
        if (view.getId() == R.id.tv_home_page_stick_top) {
            topFlag(item);
        }
        if (view.getId() == R.id.ll_star) {
            performClickZan(item, position);
        }

    }

    private void performClickZan(final NewCommunityShareEntity item, int position) {
        // One like request per row at a time; other rows stay tappable.
        if (!zanRequesting.add(item.getId())) {
            return;
        }
        // An isZan of 0 sends 1, and any other value sends 0. The local count changes only after a
        // successful, valid reply; for example, a count of 5 becomes 6 on a like.
        if (item.getIsZan() == 0) {
            mService.updateCommnunityZan(item.getId(), 1).enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    // The id is removed before the body is checked, so a rejected request also
                    // frees the row for another tap.
                    zanRequesting.remove(item.getId());
                    if (response.isSuccessful() && response.body().isValid()) {
                        item.setIsZan(1);
                        int zanCount = item.getZanCount();
                        zanCount++;
                        item.setZanCount(zanCount);
                        mCommunityHotShareAdapter.notifyDataSetChanged();
                        // Makes the next onResume reload page 1.
                        Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    zanRequesting.remove(item.getId());
                    showToast("网络异常,请稍候重试...");
                }
            });
        } else {
            mService.updateCommnunityZan(item.getId(), 0).enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    zanRequesting.remove(item.getId());
                    if (response.isSuccessful() && response.body().isValid()) {
                        item.setIsZan(0);
                        int zanCount = item.getZanCount();
                        zanCount--;
                        item.setZanCount(zanCount);
                        mCommunityHotShareAdapter.notifyDataSetChanged();
                        // An unlike clears the flag even if an earlier like set it, so onResume
                        // then skips the reload.
                        Constant.NEED_FRESH_LIST_FOR_ZAN = false;
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    zanRequesting.remove(item.getId());
                    showToast("网络异常,请稍候重试...");
                }
            });
        }
    }

    private void topFlag(NewCommunityShareEntity item) {
        int tops = 0;
        // Toggles the pin: a top of 0 sends 1, and any other value sends 0.
        if (item.getTop() == 0) {
            tops = 1;
        }
        HttpManager.get("/community/updateCommunityDetailTop.do")
                .params("detailId", item.getId())
                .params("top", String.valueOf(tops))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The toast is skipped when mContext is null, but the error is logged
                        // either way.
                        if (mContext != null) {
                            showToast("网络异常置顶失败,请稍候重试");
                        }

                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Refetches from page 1 rather than changing the item locally, so the pin
                        // state shown comes from the server's list.
                        page = 1;
                        isLoadMore = false;
                        fetchData(page, pageSize);
                    }
                });
    }


    /**
     * On success the row of this item is removed locally and nothing is refetched. total keeps the
     * value from the last fetch.
     */
    private void deleteItem(final NewCommunityShareEntity item, final int position) {
        HttpManager.get("/community/removeNewDetailById.do")
                .params("detailId", item.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mContext != null) {
                            removeProgressDialog();
                            showToast("网络异常,删除失败");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mContext != null && mCommunityHotShareAdapter != null) {
                            removeProgressDialog();
                            showToast("删除成功");
                            for (int i = 0; i < mCommunityHotShareAdapter.getCount(); i++) {
                                // Matches by id rather than by the tapped position, since a
                                // refresh may have changed the rows while the request ran. Only
                                // the first match is removed.
                                if (TextUtils.equals(mCommunityHotShareAdapter.getItem(i).getId(), item.getId())) {
                                    mCommunityHotShareAdapter.removeList(i);
                                    break;
                                }
                            }
                        }
                    }
                });
    }
}
