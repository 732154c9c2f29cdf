/*
 * Shows a paged, pull-to-refresh list of community share posts for one selected community, and
 * lets the user like, pin or delete posts. Creating the view first requests the community list.
 * Its success picks the selected community and calls fetchData for page 1. Each fetch either
 * replaces or appends the adapter rows and stores the total count, which gates load-more. The
 * fields for page, total and the selected community are shared by the refresh, load-more, reload,
 * event-bus, resume and menu paths. A load-state service wraps the list and switches between the
 * loading, error, empty and content views according to how each request ends.
 */
package com.fenvofen.mall.hot_share.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.bean.ClassBean;
import com.fenvofen.bean.ClassMainBean;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.HomeFisrtLoginEntiry;
import com.fenvofen.mall.hot_share.MainService;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.adapter.CommunityHotShareAdapter;
import com.fenvofen.mall.hot_share.common.Constant;
import com.fenvofen.mall.hot_share.common.HttpResponse;
import com.fenvofen.mall.hot_share.entity.EventBusEntry;
import com.fenvofen.mall.hot_share.entity.NewCommunityMessage;
import com.fenvofen.mall.hot_share.entity.NewCommunityShareEntity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.bottommenu.BottomMenuFragment;
import com.fenvofen.widget.bottommenu.MenuItem;
import com.fenvofen.widget.bottommenu.MenuItemOnClickListener;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 晒友消息界面
 */

public class HotShareFragment extends BaseFragment implements FLBaseAdapter.OnChildClick, View.OnClickListener {
    /**
     * Pull list whose first adapter position is taken by its header, so onItemClick shifts
     * positions down by one before reading the adapter.
     */
    AbPullListView mListView;

    CommunityHotShareAdapter mCommunityHotShareAdapter;

    /**
     * Limits the "no more data" toast to the first time load-more runs out in this fragment
     * instance; nothing sets it back to true.
     */
    private boolean isFirst = true;

    private LoadService mBaseLoadService;

    /*默认数据*/
    //分页加载第一页
    public int page = 1;
    //默认加载每页的条数
    public int pageSize = 10;
    //总记录数命名
    public int total = 0;

    public boolean isLoadMore;

    /**
     * Stays null until getCommunity succeeds; onReload uses the null to decide whether to retry
     * the community request or only the post list.
     */
    private List<ClassBean> classBeanList;
    private TextView className;
    /**
     * Selected community whose id is sent as communityId; while it is null, fetchData sends an
     * empty string.
     */
    private ClassBean choosedClass;
    private TextView chooseClass;

    private Boolean isFromCache = false;
    /**
     * Ids of posts whose like or unlike request is still in flight; both Retrofit callbacks remove
     * the id so the row can be tapped again.
     */
    private final Set<String> zanRequesting = new HashSet<>();
    private MainService mService;
    private CardView cv_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.hot_share_fragment_hot_share, null);
        // Registers with the event bus so that onMessageEvent receives events; onDestroy
        // unregisters it.
        EventUtil.register(this);

        mListView = rootView.findViewById(R.id.mListView);
        className = rootView.findViewById(R.id.class_name);
        chooseClass = rootView.findViewById(R.id.choose_class);
        cv_title = rootView.findViewById(R.id.cv_title);
        chooseClass.setOnClickListener(this);

        // Retrofit service used only by the like and unlike calls; the other requests go through
        // HttpManager.
        mService= DataResource.createService(MainService.class);

        mCommunityHotShareAdapter = new CommunityHotShareAdapter(getActivity());
        mListView.setAdapter(mCommunityHotShareAdapter);
        // Child taps inside a row, such as delete, pin or the like button, arrive in
        // onItemChildClick with the adapter position.
        mCommunityHotShareAdapter.setOnItemChildClickListener(this);

        //下拉刷新、上拉加载更多
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and passes isRefresh true, so the response
                // replaces the rows instead of appending to them.
                page = 1;
                isLoadMore = false;
                fetchData(page, pageSize, true);

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // With page 2, pageSize 10 and total 25, 20 < 25 lets page 3 load; at page 3, 30 ≥
                // 25 so the list only stops its footer.
                if (page * pageSize < total) {
                    //设置页码自增
                    page++;
                    fetchData(page, pageSize, false);
                } else {
                    //到没多余数据的时候 会调到这里
                    mListView.stopLoadMore();

                    if (isFirst) {
                        showToast("没有更多数据");
                        isFirst = false;
                    }

                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 maps to adapter item 0. Position 0 stays 0 because it is not
                // decremented.
                if (position > 0) {
                    position = position - 1;
                }
                NewCommunityShareEntity item = mCommunityHotShareAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), HotShareDetailActy.class);
                intent.putExtra("detail_id", item.getId());
                intent.putExtra("forum_name", item.getCommunityName());
                intent.putExtra("Commnunity_id", item.getCommunityId());
                // An operation value of 1 is passed on as the manager flag; any other value passes
                // false.
                intent.putExtra("is_manager",item.getOperation() == 1?true:false);
                startActivity(intent);
            }
        });

        // Wraps the list in load-state views; the reload listener runs when the user taps one of
        // those views to retry.
        mBaseLoadService = LoadSir.getDefault().register(mListView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //显示加载中
                mBaseLoadService.showCallback(LoadingCallback.class);
                // Waits one second after showing the loading view before it sends the retry
                // request.
                Flowable.just("1").delay(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // When the community list never loaded, it is requested again, and
                                // its success then loads the posts; otherwise only page 1 of the
                                // current community is fetched.
                                if (classBeanList == null) {
                                    getCommunity();
                                } else {
                                    fetchData(page = 1, pageSize, true);
                                }
                            }
                        });
            }

        });

        getCommunity();

        return rootView;
    }

    /**
     * 获取社区信息
     */
    private void getCommunity() {
        HttpManager.get("extendedcourse/getThreeCommunityList.do")
                .execute(new CustomCallBack<ClassMainBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                        if (e != null && e.getMessage() != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ClassMainBean developmentClassBean) {
                        // A response of type 0 posts a home login event and finishes the host
                        // activity without loading any posts.
                        if (developmentClassBean.getType() == 0) {
                            EventUtil.sendEvent(new HomeFisrtLoginEntiry());
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            classBeanList = developmentClassBean.getList();
                            // The community chooser card is shown only when there is more than one
                            // community to pick from.
                            if (classBeanList != null && classBeanList.size() > 1) {
                                cv_title.setVisibility(View.VISIBLE);
                            } else {
                                cv_title.setVisibility(View.GONE);
                            }
                            // With no communities, posts are still fetched, with an empty
                            // communityId.
                            if (classBeanList == null || classBeanList.isEmpty()) {
                                fetchData(page = 1, pageSize, true);
                            } else {
                                // Keeps the earlier selection across reloads by matching ids
                                // against the new list; when no id matches, the old object stays
                                // selected.
                                if (choosedClass == null) {
                                    choosedClass = classBeanList.get(0);
                                } else {
                                    for (ClassBean classBean : classBeanList) {
                                        if (classBean.getId().equals(choosedClass.getId())) {
                                            choosedClass = classBean;
                                        }
                                    }
                                }
                                // The label is set to the full name here, while the menu path
                                // passes the name through UserUtils.subStringStr with a limit of
                                // 10.
                                className.setText(choosedClass.getCommunityName());
                                fetchData(page = 1, pageSize, true);
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of type-3 messages for the selected community. The page parameter shadows
     * the field, so the error path writes the field through HotShareFragment.this.
     */
    public void fetchData(final int page, int pageSize, final boolean isRefresh) {

        String id = "";
        if (choosedClass != null) {
            id = choosedClass.getId();
        }
        String tag = "community/getOtherMessageNew.do";
        String key = tag + page + "type=3";
        HttpManager.get(tag)
                .params("communityId", id)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize))
                .params("type","3")
                .execute(new CustomCallBack<CacheResult<NewCommunityMessage>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both indicators are stopped. A failed load-more steps the page back;
                        // a failed refresh shows the error view.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        hiddenProgressDialog();
                        if (!isRefresh) {
                            // When a load-more to page 3 fails, the field goes back to 2, so the
                            // next load-more asks for page 3 again.
                            HotShareFragment.this.page = page - 1;
                        } else if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(CacheResult<NewCommunityMessage> cacheResult) {
                        if (cacheResult.isFromCache) {

                        }
                        NewCommunityMessage communityMessages = cacheResult.data;
                        if (communityMessages != null) {
                            // Total is overwritten on every successful response, and onLoadMore
                            // compares it against page * pageSize.
                            total = communityMessages.totalCount;
                            if (isRefresh) {
                                mCommunityHotShareAdapter.reFreshItem(communityMessages.result);
                            } else {
                                mCommunityHotShareAdapter.appendList(communityMessages.result);
                            }
                        }
                        hiddenProgressDialog();
                        // Empty or content is decided from the adapter count after the merge, so a
                        // response with null data still shows content while older rows remain.
                        if (mCommunityHotShareAdapter.getCount() > 0) {
                            mBaseLoadService.showSuccess();
                        } else {
                            mBaseLoadService.showCallback(EmptyCallback.class);
                        }

                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                });
    }

    /**
     * A "create" event marks the community data for refresh and reloads page 1; any exception from
     * starting the fetch is printed, not thrown.
     */
    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        if (event.message.equals("create")) {
            Constant.NEED_FRESH_COMMUNITY = true;
            try {
                page = 1;
                isLoadMore = false;
                fetchData(page, pageSize, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when a like succeeds and cleared here, so returning to the fragment triggers one
        // refresh per like.
        if (Constant.NEED_FRESH_LIST_FOR_ZAN) {
            Constant.NEED_FRESH_LIST_FOR_ZAN = false;
            page = 1;
            isLoadMore = false;
            fetchData(page, pageSize, true);
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {

        // The child-click position is used directly, with no header shift, unlike onItemClick.
        final NewCommunityShareEntity item = mCommunityHotShareAdapter.getItem(position);

        if (view.getId() == R.id.tv_home_page_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View mView = View.inflate(mContext, R.layout.hot_share_home_page_item_delete_textview, null);
            builder.setTitle(R.string.hot_share_friend_delete_title)
                    .setView(mView)
                    .setPositiveButton(R.string.hot_share_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog("请稍候");
                            // The progress dialog shown here is hidden in deleteItem's callbacks,
                            // except for an error that arrives after the fragment has no context.
                            deleteItem(item, position);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }

        // Each check is separate; a tapped view matches at most one of the ids.
        if (view.getId() == R.id.tv_home_page_stick_top) {
            topFlag(item);
        }

        if(view.getId()== R.id.ll_star){
           performClickZan(item,position);
        }
    }

    private void performClickZan(NewCommunityShareEntity item, int position) {
        // One like request per row at a time; other rows stay tappable.
        if (!zanRequesting.add(item.getId())) {
            return;
        }
        // An isZan of 0 sends a like with value 1; any other value sends an unlike with value 0.
        if(item.getIsZan() == 0){
            mService.updateCommnunityZan(item.getId(),1).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    zanRequesting.remove(item.getId());
                    // When the HTTP status is not successful or the body is not valid, the row
                    // stays unchanged; the pending id was already released above.
                    if(response.isSuccessful()&&response.body().isValid()){
                        item.setIsZan(1);
                        // The like count is adjusted locally instead of being refetched, for
                        // example 4 becomes 5, and notifyDataSetChanged redraws the row.
                        int zanCount = item.getZanCount();
                        zanCount++;
                        item.setZanCount(zanCount);
                        mCommunityHotShareAdapter.notifyDataSetChanged();
                        // Asks onResume to reload the list the next time the fragment resumes.
                        Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                        String msg = response.body().message;
                        SingleToast.showScoreAdd(getActivity(),msg);
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    zanRequesting.remove(item.getId());
                    showToast("网络异常,请稍候重试...");
                }
            });
        }else{
            mService.updateCommnunityZan(item.getId(),0).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    zanRequesting.remove(item.getId());
                    if(response.isSuccessful()&&response.body().isValid()){
                        item.setIsZan(0);
                        int zanCount = item.getZanCount();
                        zanCount--;
                        item.setZanCount(zanCount);
                        mCommunityHotShareAdapter.notifyDataSetChanged();
                        // Unliking clears the pending refresh flag, even when an earlier like set
                        // it.
                        Constant.NEED_FRESH_LIST_FOR_ZAN = false;
                        String msg = response.body().message;
                        SingleToast.showScoreAdd(getActivity(),msg);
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

    /**
     * Toggles the pin state, sending 1 when top is 0 and 0 otherwise. On success it reloads page 1
     * so the list shows the server's new order.
     */
    private void topFlag(final NewCommunityShareEntity item) {
        int top;
        //置顶标记
        if (item.getTop() == 0) {
            top = 1;
        } else {
            top = 0;
        }

        HttpManager.get("/community/updateCommunityDetailTop.do")
                .params("detailId", item.getId())
                .params("top", String.valueOf(top))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mContext != null) {
                            showToast("网络异常置顶失败,请稍候重试");
                        }
                        // The error message is logged whether or not the toast was shown.
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        page = 1;
                        isLoadMore = false;
                        fetchData(page, pageSize, true);
                    }
                });
    }

    /**
     * Removes the row whose id matches the deleted item, looked up in the adapter when the
     * response arrives.
     */
    private void deleteItem(final NewCommunityShareEntity item, final int pos) {
        HttpManager.get("/community/removeNewDetailById.do")
                .params("detailId", item.getId()).
                execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Callbacks can arrive after the fragment has detached, so UI work runs
                        // only while mContext is set.
                        if (mContext != null) {
                            hiddenProgressDialog();
                            showToast("网络异常,删除失败");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mContext != null) {
                            if (mCommunityHotShareAdapter != null) {
                                hiddenProgressDialog();
                                showToast("删除成功");
                                // Searches by id at response time because rows may have been
                                // refreshed or shifted since the dialog opened. Only the first
                                // matching row is removed.
                                for (int i = 0; i < mCommunityHotShareAdapter.getCount(); i++) {
                                    if (Objects.equals(mCommunityHotShareAdapter.getItem(i).getId(), item.getId())) {
                                        mCommunityHotShareAdapter.removeList(i);
                                        break;
                                    }
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        EventUtil.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_class) {
            showChooseClassDialog();
        }
    }

    private void showChooseClassDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        // Builds one menu entry per community, and each listener captures its own classBean. The
        // loop expects classBeanList to have been loaded.
        for (final ClassBean classBean : classBeanList) {
            MenuItem menuItem = new MenuItem();
            String nickName = classBean.getCommunityName();
            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {

                    choosedClass = classBean;
                    className.setText(UserUtils.subStringStr(choosedClass.getCommunityName(),10));

                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(LoadingCallback.class);
                    }
                    // Writing page = 1 resets the field and also passes 1 to fetchData, so a later
                    // load-more continues from the new community's first page.
                    fetchData(page = 1, pageSize, true);
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        // Shows the menu through the host activity's framework FragmentManager; requireNonNull
        // throws if the fragment is no longer attached.
        bottomMenuFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "BottomMenuFragment");
    }
}
