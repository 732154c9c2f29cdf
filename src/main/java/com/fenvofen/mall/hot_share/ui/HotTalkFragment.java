/*
 * Shows a paged list of hot topics from getHotTopicList.do in a pull-to-refresh list, with a
 * LoadSir overlay for loading, error and empty states. The first load, pull-to-refresh and reload
 * all reset to page 1 and replace the adapter's items, while load-more advances the page and
 * appends. The page, total and isLoadMore fields are shared between the listeners and the network
 * callback, which reads isLoadMore to choose between replacing and appending. Tapping a row opens
 * HotTalkDetailActivity with that topic.
 */
package com.fenvofen.mall.hot_share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.HotTalkBean;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.adapter.HotTalkAdapter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HotTalkFragment extends BaseFragment implements FLBaseAdapter.OnChildClick{
    /**
     * Keeps the no-more-data toast to at most once per fragment instance; later load-more attempts
     * at the end just stop silently.
     */
    private  boolean isFirst =true;
    public  int page  = 1;
    public  int pageSize = 10;
    /**
     * Item count reported by the server on the last successful response; it stays 0 until then, so
     * a load-more before any data arrives finds 0 < 0 false and stops.
     */
    public  int total = 0;
    AbPullListView mListView;
    HotTalkAdapter hotTalkAdapter;
    private LoadService mBaseLoadService;
    /**
     * Set by each listener before fetching so onSuccess knows whether to replace the list (false)
     * or append to it (true).
     */
    public boolean isLoadMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View layout = View.inflate(getActivity(), R.layout.hot_share_fragment_hot_share,null);
        mListView = (AbPullListView)layout.findViewById(R.id.mListView);
        hotTalkAdapter = new HotTalkAdapter(getActivity());
        mListView.setAdapter(hotTalkAdapter);
        hotTalkAdapter.setOnItemChildClickListener(this);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isLoadMore  = false;
                fetchData(page,pageSize);
            }

            @Override
            public void onLoadMore() {
                isLoadMore  = true;
                // Requests another page only while the pages loaded so far cover fewer items than
                // the total: with pageSize 10 and total 25, page 2 gives 20 < 25 so page 3 is
                // fetched; at page 3, 30 < 25 fails and loading stops.
                if(page*pageSize<total){
                    page++;
                    fetchData(page,pageSize);
                }else{
                    mListView.stopLoadMore();
                    if(isFirst){
                        showToast("没有更多数据");
                        isFirst = false;
                    }
                }
            }
        });
        // Initial load of page 1; isLoadMore is still false here, so the results replace the
        // adapter contents.
        fetchData(page,pageSize);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 are shifted down by one before the adapter lookup, so row 3
                // reads item 2, while position 0 is left as item 0.
                if(position>0){
                    position = position-1;
                }
                HotTalkBean.HotTalk hotTalk = hotTalkAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), HotTalkDetailActivity.class);
                intent.putExtra("hottalk", hotTalk);
                startActivity(intent);
            }
        });

        // Wraps the list in a LoadSir overlay; tapping the error or empty view triggers onReload.
        mBaseLoadService = LoadSir.getDefault().register(mListView, new Callback.OnReloadListener() {

            @Override
            public void onReload(View v) {
                mBaseLoadService.showCallback(LoadingCallback.class);
                // Shows the loading view, then after a one-second delay resets to page 1 in
                // refresh mode and fetches again.
                Flowable.just("1")
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                page = 1;
                                isLoadMore  = false;
                                fetchData(page,pageSize);
                            }
                        });
            }
        });
        return layout;
    }

    public void fetchData(int pages, int pageSize) {
        String url = "/jxmapi/pageIndex/getHotTopicList.do";
        GetRequest request = HttpManager.get(url);
        request.params("page", String.valueOf(pages))
            .params("pageSize", String.valueOf(pageSize))
            .execute(new CustomCallBack<CacheResult<HotTalkBean>>() {
                @Override
                public void onError(ApiException e) {
                    // Both stop calls run whichever gesture started the request, so the active
                    // indicator always ends.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    hiddenProgressDialog();
                    if(mBaseLoadService!=null) {
                        mBaseLoadService.showCallback(ErrorCallback.class);
                    }
                }
                @Override
                public void onSuccess(CacheResult<HotTalkBean> hotTalkBean) {
                    HotTalkBean data  =  hotTalkBean.data;
                    if(data!=null){
                        // The total is updated on every page, so a changed count on the server
                        // changes when load-more stops.
                        total =   data.getCount();
                        if(!isLoadMore) {
                            hotTalkAdapter.reFreshItem(data.getList());
                        }else{
                            hotTalkAdapter.appendList(data.getList());
                        }
                    }
                    hiddenProgressDialog();
                    // The empty state depends on everything the adapter holds, not on this
                    // response alone: an empty appended page still shows success if earlier items
                    // exist.
                    if(hotTalkAdapter.getCount()>0){
                        mBaseLoadService.showSuccess();
                    }else{
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                }
            });

    }

    @Override
    public void onItemChildClick(View view, int position) {
        HotTalkBean.HotTalk item = hotTalkAdapter.getItem(position);
    }
}
