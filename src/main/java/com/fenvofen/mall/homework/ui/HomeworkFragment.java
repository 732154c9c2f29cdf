/*
 * Shows a paged homework list for one class and handles the actions on each row. On creation it
 * asks the server for the user's classes, picks one, and only then loads the first page, so the
 * teacher request always has a chosen class. Each page load is a chain of two requests: the user's
 * role, then a list request chosen by that role. The rows are converted into typed items for the
 * adapter. The fields page, TOTAL_COUNT, isErr, mAuthRole and choosedClass are shared between the
 * load, refresh, load-more and class-picker paths. Row buttons open other screens or call the sign
 * and delete endpoints.
 */
package com.fenvofen.mall.homework.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.bean.ClassBean;
import com.fenvofen.bean.ClassMainBean;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusHomeEntry;
import com.fenvofen.entiry.HomeFisrtLoginEntiry;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.homework.Constant;
import com.fenvofen.mall.homework.adapter.MultiMainAdapter;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.mall.homework.entity.HwListDataBean;
import com.fenvofen.mall.homework.entity.MultiMainType;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.bottommenu.BottomMenuFragment;
import com.fenvofen.widget.bottommenu.MenuItem;
import com.fenvofen.widget.bottommenu.MenuItemOnClickListener;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 作业首页
 */
public class HomeworkFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener {

    @Nullable
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Nullable
    private MultiMainAdapter mMainAdapter;
    @Nullable
    private RecyclerView mRv;
    /**
     * Shows the name of the chosen class; it is set on every class-list response and on every pick
     * from the class menu.
     */
    private TextView className;
    /**
     * Tapping it opens the class menu (see onClick).
     */
    private TextView chooseClass;
    private LoadService mBaseLoadService;
    //分页参数
    private int TOTAL_COUNT;
    /**
     * Page number, starting at 1. Refresh, class switch and the first load reset it to 1; only
     * load-more increments it.
     */
    private int page = 1;
    /**
     * Rows requested per page; onLoadMoreRequested also uses it to tell that the first page was
     * already short.
     */
    private int pageSize = 15;

    /**
     * Intent extra key for the homework row passed to CreateNewStepOneActivity in edit mode.
     */
    public static final String HW_DATA = "homework_data";
    /**
     * Intent extra flag that tells CreateNewStepOneActivity it is editing a row rather than
     * creating one.
     */
    public static final String IS_MODIFY_HW = "isModifyHw";
    /**
     * Set to true when each fetch starts and to false only after a page has been applied, so
     * load-more will not request another page while a fetch is running or after one has failed.
     */
    private boolean isErr;
    /**
     * Role code returned by the permission endpoint; onNext reads it again to choose each row's
     * item kind.
     */
    private int mAuthRole;
    private final int SendHw = 1;

    /**
     * The server's class list. It starts empty, so the menu has no entries until the first
     * response arrives.
     */
    private List<ClassBean> classBeanList;
    /**
     * Null until the first class-list response. Later responses keep the same class by matching
     * its id.
     */
    private ClassBean choosedClass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for bus events so that onMessageEvent can receive EventBusEntry posts.
        EventUtil.register(this);
        View rootView = View.inflate(getActivity(), com.fenvofen.mall.homework.R.layout.hw_fragment_homework, null);

        mSwipeRefreshLayout = rootView.findViewById(com.fenvofen.mall.homework.R.id.swipeRefreshLayout);
        className = rootView.findViewById(com.fenvofen.mall.homework.R.id.class_name);
        chooseClass = rootView.findViewById(com.fenvofen.mall.homework.R.id.choose_class);
        mRv = rootView.findViewById(com.fenvofen.mall.homework.R.id.rv);
        // LoadSir wraps the RecyclerView, so the loading, empty and error screens replace the
        // list. Retry shows loading and then reloads page 1 of the current class.
        mBaseLoadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //点击重试的回调
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                onRefresh();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any request so that showChooseClassDialog can loop over it safely before the
        // first response.
        classBeanList = new ArrayList<>();
        // init refresh layout
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, com.fenvofen.mall.homework.R.color.cColorPrimary));
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMainAdapter = new MultiMainAdapter(new ArrayList<MultiMainType>());
        mRv.setAdapter(mMainAdapter);
        // Passing mRv lets the adapter call onLoadMoreRequested when the list is scrolled to its
        // end.
        mMainAdapter.setOnLoadMoreListener(this, mRv);

        // set listener
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMainAdapter.setOnItemChildClickListener(this);
        mMainAdapter.setOnItemClickListener(this);
        chooseClass.setOnClickListener(this);
        //拉取首页数据
        getCommunity();
    }

    /**
     * Loads the class list. A response of type 0 sends the user back to the home screen. An empty
     * list shows the empty state. Otherwise a class is selected and page 1 is loaded in append
     * mode, which acts as a first fill because the adapter is still empty at this point.
     */
    private void getCommunity() {
        HttpManager.get("extendedcourse/getThreeCommunityList.do")
                .execute(new CustomCallBack<ClassMainBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null)
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        if (e != null && e.getMessage() != null) showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(final ClassMainBean developmentClassBean) {
                        // requireNonNull throws if the fragment is no longer attached when the
                        // response arrives.
                        if (developmentClassBean.getType() == 0) {//无权限回首页
                            EventUtil.sendEvent(new HomeFisrtLoginEntiry());
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            classBeanList = developmentClassBean.getList();
                            if (classBeanList.isEmpty()) {
                                if (mBaseLoadService != null)
                                    mBaseLoadService.showCallback(EmptyCallback.class);
                            } else {
                                // First load: take the first class. On later loads, swap in the
                                // fresh object with the same id so its name is current. For
                                // example, if the chosen id is no longer in the list, the old
                                // object is kept.
                                if (choosedClass == null)
                                    choosedClass = classBeanList.get(0);
                                else {
                                    for (ClassBean classBean : classBeanList) {
                                        if (classBean.getId().equals(choosedClass.getId()))
                                            choosedClass = classBean;
                                    }
                                }
                                className.setText(choosedClass.getCommunityName());
                                // The assignment resets the page field, and the same value is
                                // passed as the argument.
                                fetchData(page = 1, false);
                            }

                        }
                    }
                });
    }

    /**
     * Runs the role request and then the list request for the given page. When isRefresh is true
     * the list is replaced; otherwise the rows are appended and the load-more footer is closed.
     * The page parameter hides the field of the same name.
     */
    public void fetchData(int page, boolean isRefresh) {
        isErr = true;

        Observable<Integer> userRole = HttpManager.get("community/judgePersonPermission.do")
                .execute(Integer.class);

        userRole.flatMap(new Function<Integer, ObservableSource<HwListDataBean>>() {
            @Override
            public ObservableSource<HwListDataBean> apply(@NonNull Integer authRole) throws Exception {
                // Stored so that onNext, which runs later, can map rows by role.
                mAuthRole = authRole;
                //补充时间参数
                Calendar cal = Calendar.getInstance();
                // Calendar months start at 0, hence the +1. Numbers are not zero-padded: month
                // index 2 and day 9 give "<year>-3-9".
                String mTodayStr = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);

                // The student endpoint takes no class id. The other endpoint sends choosedClass's
                // id, so choosedClass must be set before this call.
                if (authRole == Constant.STUDENT || Constant.AppForStudent) {
                    return HttpManager.get("appOperation/getPageStuLit.do")
                            .params("page", String.valueOf(page))
                            .params("pageSize", String.valueOf(pageSize))
                            .params("date", mTodayStr)
                            .execute(HwListDataBean.class);
                } else
                    return HttpManager.get("appOperation/selectAllDatePageListNew.do")
                            .params("communityId", choosedClass.getId())
                            .params("page", String.valueOf(page))
                            .params("pageSize", String.valueOf(pageSize))
                            .params("date", mTodayStr)
                            .execute(HwListDataBean.class);
            }
        }).subscribe(new BaseSubscriber<HwListDataBean>(){
            @Override
            public void onError(ApiException e) {
                // Shows the error state over the list, marks the load-more footer as failed and
                // stops the refresh spinner.
                isErr = true;
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(ErrorCallback.class);
                mMainAdapter.loadMoreComplete();
                mMainAdapter.loadMoreFail();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(HwListDataBean result) {
                // Total number of rows across all pages; onLoadMoreRequested compares the adapter
                // size with it.
                TOTAL_COUNT = result.getCount();
                if (TOTAL_COUNT <= 0) {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showCallback(EmptyCallback.class);
                } else {
                    if (mBaseLoadService != null)
                        mBaseLoadService.showSuccess();
                }
                mSwipeRefreshLayout.setRefreshing(false);

                List<MultiMainType> list = new ArrayList<>();
                //数据结构转化
                for (HwDetailData scoreSend : result.getList()) {
                    // Student rows become kind 1. Other rows become kind 2 when the server type is
                    // 1, and kind 3 otherwise.
                    if (mAuthRole == Constant.STUDENT || Constant.AppForStudent) {
                        list.add(new MultiMainType(1, scoreSend));
                    } else {
                        if (scoreSend.getType() == 1)
                            list.add(new MultiMainType(2, scoreSend));
                        else
                            list.add(new MultiMainType(3, scoreSend));
                    }
                }

                if (isRefresh) {
                    mMainAdapter.setNewData(list);
                } else {
                    mMainAdapter.addData(list);
                    mMainAdapter.loadMoreComplete();
                }
                // The only point where isErr is cleared, which allows the next load-more.
                isErr = false;
            }
        });
    }

    /**
     * Decides whether to stop or fetch the next page. Example with pageSize 15 and TOTAL_COUNT 40:
     * at 15 rows it fetches page 2, at 30 rows page 3, and at 40 rows it shows the end footer. If
     * the first page held only 8 rows, 8 < 15 hides the footer at once.
     */
    @Override
    public void onLoadMoreRequested() {

        if (mMainAdapter.getData().size() < pageSize) {
            mMainAdapter.loadMoreEnd(true);
            return;
        }

        if (mMainAdapter.getData().size() >= TOTAL_COUNT) {
            mMainAdapter.loadMoreEnd(false);
            // Leaves the visible end footer up for two seconds, then hides it on the main thread.
            Flowable.just("1")
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            mMainAdapter.loadMoreEnd(true);
                        }
                    });

        } else {
            // A fetch that failed or is still running blocks paging; the footer shows the failure
            // instead.
            if (isErr) {
                mMainAdapter.loadMoreFail();
            } else {
                // The pre-increment advances the page field before the request, and the field is
                // not rolled back if the request fails.
                fetchData(++page, false);
            }
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Turns off load-more and waits one second on this thread's Handler before fetching page 1 in
     * replace mode. The spinner is cleared as soon as that request starts; onNext or onError clear
     * it again when it finishes.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mMainAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchData(page = 1, true);
                mSwipeRefreshLayout.setRefreshing(false);
                mMainAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    /**
     * Any EventBusEntry post reloads page 1; its message is only logged.
     */
    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        String str = event.message;
        Log.e("rrr", " str " + str);
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The position indexes the adapter's current data. The row is captured as final so the
        // callbacks below can use it.
        MultiMainType multiMainType = (MultiMainType) adapter.getData().get(position);
        final HwDetailData hwDetailData = multiMainType.getResult();

        // Branches on which child view was tapped inside the row.
        if (view.getId() == com.fenvofen.mall.homework.R.id.tv_sign_ll) {//签名
            doSign(adapter, position, hwDetailData);
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.tv_commit) {//提交作业
            Bundle bundle = new Bundle();
            bundle.putString(NewUiCommitActivity.ID, hwDetailData.getId());
            bundle.putString(NewUiCommitActivity.COMMUNITYID, hwDetailData.getRecipientId());
            bundle.putString("description", hwDetailData.getDescription());
            bundle.putInt("showType", hwDetailData.getShowType());
            startActivity(NewUiCommitActivity.class, bundle);
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.tv_sign_count) {//签名名单
            Bundle bundle = new Bundle();
            bundle.putString(SignListActivity.ID, hwDetailData.getId());
            startActivity(SignListActivity.class, bundle);
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.tv_push_count) {//批改作业
            Bundle bundle = new Bundle();
            bundle.putString(CommitListActivity.ID, hwDetailData.getId());
            startActivity(CommitListActivity.class, bundle);
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.tv_edit) {//修改
            // Opens the create screen in edit mode and passes the tapped row as the homework data.
            Intent intent;
            intent = new Intent(mContext, CreateNewStepOneActivity.class);
            intent.putExtra(IS_MODIFY_HW, true);
            intent.putExtra(HW_DATA, ((MultiMainType) adapter.getData().get(position)).getResult());
            startActivity(intent);
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.tv_delete) {//删除
            // Deletion runs only after the user confirms; cancel just closes the dialog.
            new AlertDialog.Builder(mContext).setMessage("确认撤回并删除这条作业？").setPositiveButton(com.fenvofen.mall.homework.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    delete(adapter, position, hwDetailData);
                }
            }).setNegativeButton(com.fenvofen.mall.homework.R.string.cancel, null).create().show();
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.iv_doc) {//附件 文档 打开
            // The request emits one boolean, which is true only when both storage permissions are
            // granted.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // Opens only the first attachment; the row's attachment list must
                                // not be empty.
                                String url = hwDetailData.getAttachements().get(0).getUrl();
                                String suffixFromNetUrl = AbFileUtil.getSuffixFromNetUrl(url);
                                DocumentReadUtils.downloadAttach(url, suffixFromNetUrl, (BaseActivity) getActivity(), AbHttpUtil.getInstance(getActivity()));
                            } else {
                                showToast("请先开启存储权限");
                            }
                        }
                    });
        } else if (view.getId() == com.fenvofen.mall.homework.R.id.cv_hw_list_item) {//item 学生进入提交页面
            // Tapping the whole card sends the full row object to the student submit screen.
            Intent intent = new Intent(mContext, StudentCommitActivity.class);
            intent.putExtra(StudentCommitActivity.ID, hwDetailData);
            startActivity(intent);
        }
    }

    /**
     * Signs the homework on the server. On success the row is marked as signed and redrawn. The
     * response text is then parsed as a reward; a value above 0 shows a toast and is added to both
     * experience and score. A non-numeric response is caught, and the row stays marked as signed.
     */
    private void doSign(final BaseQuickAdapter adapter, final int position, final HwDetailData hwDetailData) {
        HttpManager.get("appOperation/goNewSign.do")
                .params("qid", hwDetailData.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hwDetailData.setIsLoad(Constant.SIGNED);
                        adapter.notifyItemChanged(position);
                        try {
                            if (Integer.valueOf(s) > 0) {
                                SingleToast.showExperienceToast(getActivity(),
                                        "签名成功，经验值/积分 + " + String.valueOf(s));
                                UserUtils.setFourmExperience(Integer.valueOf(s));
                                UserUtils.setFourmScore(Integer.valueOf(s));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes the homework on the server. On success it posts EventBusHomeEntry and removes the
     * row at the position captured when the row was tapped.
     */
    private void delete(final BaseQuickAdapter adapter, final int position, HwDetailData hwDetailData) {
        HttpManager.get("appOperation/delAppCommentEntry.do")
                .params("id", hwDetailData.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        EventUtil.sendEvent(new EventBusHomeEntry());
                        adapter.remove(position);
                    }
                });
    }

    /**
     * Playback state is held in static fields on WorkVoicePlayClickListener, so leaving the screen
     * stops any voice clip that is playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice(); // 停止语音播放
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.fenvofen.mall.homework.R.id.choose_class) {
            showChooseClassDialog();
        }
    }

    /**
     * Builds one menu item per class in classBeanList. Picking an item sets choosedClass, shows
     * its name cut by subStringStr with 10 as the argument, shows the loading state and replaces
     * the list with page 1 of that class.
     */
    private void showChooseClassDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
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
                    className.setText(UserUtils.subStringStr(choosedClass.getCommunityName(), 10));
                    if (mBaseLoadService != null)
                        mBaseLoadService.showCallback(LoadingCallback.class);
                    fetchData(page = 1, true);
                }
            });
        }

        bottomMenuFragment.setMenuItems(menuItemList);
        // Shown with the activity's framework FragmentManager; requireNonNull throws if the
        // fragment is detached.
        bottomMenuFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "BottomMenuFragment");
    }
}
