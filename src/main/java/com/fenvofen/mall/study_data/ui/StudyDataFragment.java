/*
 * Shows a paged list of study materials, filtered by a type tab and by the chosen community.
 * onCreateView binds the views and wraps the swipe layout in LoadSir loading, error and empty
 * screens. onViewCreated then calls getCommunity, which picks the community before fetchData loads
 * page 1. Tabs, the class menu, pull-to-refresh and a "create" event each reset the list to page 1
 * and fetch again, while load-more fetches the next page; page, type, choosedClass, totalCount,
 * isErr and showLoading carry state between these calls. Tapping a row opens its first attachment
 * as video, audio or a downloaded document once storage permission is granted.
 */
package com.fenvofen.mall.study_data.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.base.video.VideoPlayActivity;
import com.fenvofen.bean.ClassBean;
import com.fenvofen.bean.ClassMainBean;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.HomeFisrtLoginEntiry;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.mall.study_data.Constant;
import com.fenvofen.mall.study_data.R;
import com.fenvofen.mall.study_data.adapter.MainAdapter;
import com.fenvofen.mall.study_data.entity.EventBusEntry;
import com.fenvofen.mall.study_data.entity.StdItemBean;
import com.fenvofen.mall.study_data.entity.StdListBean;
import com.fenvofen.mall.study_data.util.MediaUtil;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.bottommenu.BottomMenuFragment;
import com.fenvofen.widget.bottommenu.MenuItem;
import com.fenvofen.widget.bottommenu.MenuItemOnClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.zhouyou.http.cache.converter.GsonDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学习资料
 *
 */
public class StudyDataFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
                                                               SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener{

    /**
     * Sent as the pageSize parameter, and used by onLoadMoreRequested: a list holding fewer than
     * 20 rows means the first page was already the last.
     */
    private final int pageSize = 20;
    /**
     * Page number starting at 1. Tab, class, refresh and getCommunity set it back to 1; only
     * onLoadMoreRequested increments it.
     */
    private int page;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MainAdapter mMainAdapter;
    /**
     * When true, onViewCreated hides the type tab row.
     */
    private boolean isSearch = false;
    Handler mHandler = new Handler();

    /**
     * Hides the progress dialog. fetchData posts it with a 100 ms delay after a tab-switch load;
     * onPause removes any pending post.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            hiddenProgressDialog();
        }
    };
    private RelativeLayout mRl_search;
    private TextView mTv_all;
    private TextView className;
    private TextView chooseClass;

    private TextView mTv_other;
    private TextView mTv_video;
    private TextView mTv_doc;
    private TextView mTv_music;
    private TextView mTv_pic;


    private View mView_all;
    private View mView_other;
    private View mView_video;
    private View mView_doc;
    private View mView_pic;
    private View mView_music;
    /**
     * Tab code sent as the type parameter, set in onClick: 0 all, 1 document, 2 video, 3 music, 4
     * picture, 5 other.
     */
    private int type;
    /**
     * Row count reported by the last successful response. onLoadMoreRequested compares the loaded
     * rows against it.
     */
    private int totalCount;
    /**
     * Set true only by showTab, so fetchData shows a progress dialog for tab switches. Refresh and
     * load-more set it false before fetching.
     */
    private boolean showLoading = false;
    /**
     * Whether the last fetchData failed. While it is set, load-more fails at once instead of
     * requesting the next page.
     */
    private boolean isErr;
    private LinearLayout mLl_type_tab;
    /**
     * Communities from getCommunity. showChooseClassDialog builds its menu from this list, so the
     * list must have loaded first.
     */
    private List<ClassBean> classBeanList;
    /**
     * Community whose id is sent as communityId. It is kept across refetches and matched again by
     * id when the list reloads.
     */
    private ClassBean choosedClass;
    /**
     * LoadSir wrapper around the swipe layout. It switches between the loading, error, empty and
     * content views.
     */
    private LoadService mBaseLoadService;
    private CardView cv_title;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration for onMessageEvent. onDestroy undoes it, so the two calls must stay paired.
        EventUtil.register(this);
        View rootView = View.inflate(getActivity(), R.layout.std_fragment_study_data, null);
        initX5();
        cv_title = rootView.findViewById(R.id.cv_title);
        mView_other = rootView.findViewById(R.id.view_other);
        mView_all = rootView.findViewById(R.id.view_all);
        mView_pic = rootView.findViewById(R.id.view_pic);
        mView_video = rootView.findViewById(R.id.view_video);
        mView_music = rootView.findViewById(R.id.view_music);
        mView_doc = rootView.findViewById(R.id.view_document);

        mTv_all = rootView.findViewById(R.id.tv_all);
        className = rootView.findViewById(R.id.class_name);
        chooseClass = rootView.findViewById(R.id.choose_class);
        mTv_other = rootView.findViewById(R.id.tv_other);
        mTv_video = rootView.findViewById(R.id.tv_video);
        mTv_doc = rootView.findViewById(R.id.tv_document);
        mTv_music = rootView.findViewById(R.id.tv_music);
        mTv_pic = rootView.findViewById(R.id.tv_pic);
        mLl_type_tab = rootView.findViewById(R.id.type_tab);
        mRl_search = rootView.findViewById(R.id.rl_search);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // Registering on the swipe layout lets the LoadSir state screens replace the list. Reload
        // shows the loading screen, then runs the same path as pull-to-refresh.
        mBaseLoadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        // The adapter starts with no rows; fetchData fills it later with setNewData or addData.
        mMainAdapter = new MainAdapter(new ArrayList<StdItemBean>());
        mRecyclerView.setAdapter(mMainAdapter);
        if (isSearch) {
            mLl_type_tab.setVisibility(View.GONE);
        }
        initListener();
        // The first list fetch starts from inside getCommunity's success, so communityId is known
        // before page 1 is requested.
        getCommunity();
    }

    /**
     * Loads the communities, then chooses one and triggers the first page. On failure it shows the
     * error screen and the message, and no list fetch runs.
     */
    private void getCommunity(){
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
                        // A response type of 0 sends HomeFisrtLoginEntiry and finishes the host
                        // activity without loading any list.
                        if(developmentClassBean.getType() == 0){
                            EventUtil.sendEvent(new HomeFisrtLoginEntiry());
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            classBeanList = developmentClassBean.getList();
                            // The title card with the class picker shows only when there are at
                            // least two communities to choose between.
                            if (classBeanList != null && classBeanList.size() > 1) {
                                cv_title.setVisibility(View.VISIBLE);
                            } else {
                                cv_title.setVisibility(View.GONE);
                            }
                            // With no communities, the list is fetched with an empty communityId
                            // and the class label stays unchanged.
                            if (classBeanList == null || classBeanList.isEmpty()) {
                                page = 1;
                                fetchData(page, true);
                            } else {
                                // The first load takes the first community. If one is already
                                // chosen, it is swapped for the fresh object with the same id; for
                                // example, having chosen "B" with the new list [A, B'],
                                // choosedClass becomes B'. If no id matches, the old object is
                                // kept.
                                if (choosedClass == null) {
                                    choosedClass = classBeanList.get(0);
                                } else {
                                    for (ClassBean classBean : classBeanList) {
                                        if (classBean.getId().equals(choosedClass.getId())) {
                                            choosedClass = classBean;
                                        }
                                    }
                                }
                                // Here the label gets the full name, while a menu pick cuts it to
                                // 10 characters through UserUtils.
                                className.setText(choosedClass.getCommunityName());
                                page = 1;
                                fetchData(page, true);
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    private void initListener() {
        mRl_search.setOnClickListener(this);
        mTv_all.setOnClickListener(this);
        mTv_pic.setOnClickListener(this);
        mTv_music.setOnClickListener(this);
        mTv_doc.setOnClickListener(this);
        chooseClass.setOnClickListener(this);
        mTv_other.setOnClickListener(this);
        mTv_video.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMainAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMainAdapter.setOnItemChildClickListener(this);
        mMainAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取数据
     *
     * @param page 页码
     * @param refresh 是否刷新
     */
    private void fetchData(final int page, final boolean refresh) {
        // An empty id is sent when no community is chosen.
        String id = "";
        if (choosedClass != null) {
            id = choosedClass.getId();
        }
        String StudentUrl = "referencedate/getStudentReferenceData";
        String ParentUrl = "referencedate/getReferenceDataNew.do";
        // Constant.AppForStudent selects the student endpoint or the other one. The same choice is
        // repeated in the request below.
        String url = Constant.AppForStudent ? StudentUrl : ParentUrl;
        // The URL, page, type and community id are joined with no separator, so each combination
        // gets its own cache entry; for example page 1, type 0, id "B" gives url + "10B".
        String cacheKey = url + page + type + id;
        HttpManager.get(Constant.AppForStudent ? StudentUrl : ParentUrl)
                .params("page", String.valueOf(page))
                .params("pageSize", String.valueOf(pageSize)).params("type",
                        String.valueOf(type)).params("keyword", "").params("communityId", id)
                .cacheKey(cacheKey)
                .cacheMode(refresh ? CacheMode.CACHEANDREMOTEDISTINCT : CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new GsonDiskConverter())
                .execute(new CustomCallBack<StdListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request marks isErr and replaces the whole list with the error
                        // screen. This happens even when the failure came from load-more.
                        hiddenProgressDialog();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                        isErr = true;
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(StdListBean voteList) {
                        // After a tab switch the dialog closes 100 ms later through mRunnable.
                        // Otherwise it closes at once.
                        if (showLoading) {
                            mHandler.postDelayed(mRunnable, 100);
                        } else {
                            hiddenProgressDialog();
                        }
                        totalCount = voteList.getCount();

                        isErr = false;
                        // A positive count shows the list; zero shows the empty screen. The
                        // adapter is still updated below in both cases.
                        if (totalCount>0){
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                        }else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                   // A refresh replaces all rows. Otherwise the page is appended and the load-more
                   // footer is marked complete.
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
                        // Only tab switches, where showLoading is true, show a dialog when the
                        // request starts.
                        if (showLoading){
                            showProgressDialog("加载中....");
                        }

                    }
                });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Reads the tapped row from the adapter's data at this position. The delete path keeps
        // this item object for later.
        final StdItemBean item = ((List<StdItemBean>) adapter.getData()).get(position);
        if (view.getId() == R.id.tv_data_delete) {
            // Delete runs only after the user confirms in the dialog; cancel does nothing.
            new android.support.v7.app.AlertDialog.Builder(mContext).setMessage(R.string.std_confirm_delete_homepage_item)
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String id = item.getId();
                    HttpManager.get("referencedate/delReferenceData.do")
                            .params("id", id)
                            .execute(new CustomCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    hiddenProgressDialog();
                                    showToast(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String s) {
                                    hiddenProgressDialog();
                                    showToast(s);
                                    // The row removed is the captured item, wherever it now sits.
                                    int index = adapter.getData().indexOf(item);
                                    if (index >= 0) {
                                        adapter.remove(index);
                                    }
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                        // No progress dialog is shown if the host activity is
                                        // finishing.
                                        if (!getActivity().isFinishing()){
                                            showProgressDialog("加载中....");
                                        }
                                }
                            });
                }
            }).create().show();
        }
        // Forward opens SelectActivitiy with the community-list endpoint, a "choose class" title,
        // the item id and type 2, using request code 0xC1 (193).
        if (view.getId() == R.id.transmit) {
            Intent intent = new Intent((getActivity()), SelectActivitiy.class);
            intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
            intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
            intent.putExtra("id", item.getId());
            intent.putExtra("type", 2);
            startActivityForResult(intent, 0xC1);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {


        // Read and write storage are requested on every tap. The single Boolean is true only when
        // all requested permissions are granted.
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    showToast("请先开启存储权限");
                } else {
                    // The row is looked up by position only after permission is granted.
                    StdItemBean item = (StdItemBean) adapter.getData().get(position);
                    if (item.getAttachements() == null || item.getAttachements().isEmpty()) {
                        showToast("暂无附件");
                        return;
                    }
                    // Only the first attachment is opened. Its URL suffix picks the handler: video
                    // goes to VideoPlayActivity as "videoPath", audio to MediaUtil.playVoice, and
                    // anything else to DocumentReadUtils.
                    String url = item.getAttachements().get(0).getUrl();
                    String suffix = AbFileUtil.getSuffixFromNetUrl(url);
                    if (FileUtils.isVideo(suffix)) {
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("videoPath", url);
                        startActivity(intent);
                    } else if (FileUtils.isAudio(suffix)) {

                        MediaUtil.playVoice(getActivity(), url);
                    } else {

                        // The cast requires the host activity to be a BaseActivity.
                        DocumentReadUtils.downloadAttach(url, suffix, (BaseActivity) getActivity(), AbHttpUtil.getInstance(getActivity()));
                    }
                }
            }
        });


    }

    private void initX5() {
        QbSdk.initX5Environment(getActivity().getApplicationContext(), null);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLoadMoreRequested() {
        // Fewer rows than pageSize, for example 12 of 20, means no further page exists.
        // loadMoreEnd(true) ends loading and hides the footer.
        if (mMainAdapter.getData().size() < pageSize) {
            mMainAdapter.loadMoreEnd(true);
        } else {
            // When everything is loaded, for example 40 rows with totalCount 40, the end footer
            // shows first. After 2 s on the main thread it is hidden with loadMoreEnd(true).
            if (mMainAdapter.getData().size() >= totalCount) {
                mMainAdapter.loadMoreEnd(false);
                Flowable.just("1").delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mMainAdapter.loadMoreEnd(true);
                    }
                });
            } else {
                // The next page is requested only if the last fetch succeeded. Otherwise
                // loadMoreFail shows the retry footer.
                if (!isErr) {
                    showLoading = false;
                    fetchData(++page, false);
                } else {
                    isErr = true;
                    mMainAdapter.loadMoreFail();
                }
            }
            // Runs on every path except the short-first-page case.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


    @Override
    public void onRefresh() {
        // Load-more is off while the refresh is pending, so no page can be appended between the
        // reset and the new first page.
        mMainAdapter.setEnableLoadMore(false);
        // The fetch starts 100 ms later on a new Handler, which onPause does not cancel. The
        // spinner stops once the request is issued, not when it returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading = false;
                fetchData(page = 1, true);
                mSwipeRefreshLayout.setRefreshing(false);
                mMainAdapter.setEnableLoadMore(true);
            }
        }, 100);
    }



    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        // Only the message "create" triggers a refresh; other messages are ignored.
        if (event.message.equals("create")) {
          onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab sets its type code, then showTab resets and fetches. Search sets type to 0 but
        // does not fetch again.
        if (view.getId() == R.id.tv_all) {
            type = 0;
            showTab(mView_all);
        }
        if (view.getId() == R.id.tv_document) {
            type = 1;
            showTab(mView_doc);
        }
        if (view.getId() == R.id.tv_video) {
            type = 2;
            showTab(mView_video);
        }
        if (view.getId() == R.id.tv_music) {
            type = 3;
            showTab(mView_music);
        }
        if (view.getId() == R.id.tv_pic) {
            type = 4;
            showTab(mView_pic);
        }
        if (view.getId() == R.id.tv_other) {
            type = 5;
            showTab(mView_other);
        }
        if (view.getId() == R.id.rl_search) {
            type = 0;
            startActivity(SearchActivity.class);
        } else if (view.getId() == R.id.choose_class) {
            showChooseClassDialog();
        }
    }

    /**
     * Shows only the chosen tab's indicator, then clears the rows. It resets to page 1, turns on
     * the loading dialog and fetches with refresh semantics.
     */
    private void showTab(View v) {
        mView_other.setVisibility(View.GONE);
        mView_music.setVisibility(View.GONE);
        mView_pic.setVisibility(View.GONE);
        mView_video.setVisibility(View.GONE);
        mView_doc.setVisibility(View.GONE);
        mView_all.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
        mMainAdapter.setNewData(null);
        page = 1;
        showLoading = true;
        if (!getActivity().isFinishing()){
            showProgressDialog("加载中....");
        }
        fetchData(page, true);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending hide-dialog post so it does not run while the fragment is paused.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Builds one menu entry per community, so classBeanList must already be loaded. Picking an
     * entry sets choosedClass and the shortened label, shows the loading screen and fetches page
     * 1.
     */
    private void showChooseClassDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        for (final ClassBean classBean : classBeanList) {
            MenuItem menuItem = new MenuItem();
            String nickName=classBean.getCommunityName();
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
                    page = 1;
                    fetchData(page, true);


                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "BottomMenuFragment");

    }
}
