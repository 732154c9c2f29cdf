/*
 * Lists report-card records page by page in a RecyclerView, with pull-to-refresh, load-more, and
 * row actions to edit, delete, sign for receipt and preview. The student app loads the list at
 * once. Other builds first load the user's communities with getData and pick a class. They then
 * fetch the list, or leave the received header visible so the user can bind a child (getChildren,
 * bindChildren) or run matching (isMateSuccess). Each list load goes through fetchData, which asks
 * the server for the user's role, stores it in mAuthRole, then queries one of two list endpoints
 * with the shared page, filter and communityId fields. EventBus events change the filters, trigger
 * refreshes or open the class picker, while a LoadService swaps between loading, error, empty and
 * content views.
 */
package com.fenvofen.mall.transcript.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.callback.TranscriptEmptyCallback;
import com.fenvofen.callback.TranscriptParentEmptyCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.EventBusDevelopmentChooseClassEntiry;
import com.fenvofen.entiry.HomeFisrtLoginEntiry;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.adapter.MainAdapter;
import com.fenvofen.mall.transcript.bean.ClassBean;
import com.fenvofen.mall.transcript.bean.DevelopmentClassParentBean;
import com.fenvofen.mall.transcript.bean.ListBean;
import com.fenvofen.mall.transcript.bean.MateResultBean;
import com.fenvofen.mall.transcript.bean.MultiScoreType;
import com.fenvofen.mall.transcript.bean.ScoreSend;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.mall.transcript.bean.eventEntry.TranscriptEvent;
import com.fenvofen.mall.transcript.common.Constant;
import com.fenvofen.mall.transcript.current.CurrentInputActivity;
import com.fenvofen.widget.bottommenu.BottomMenuFragment;
import com.fenvofen.widget.bottommenu.MenuItem;
import com.fenvofen.widget.bottommenu.MenuItemOnClickListener;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.transcript.BindChildDialogFragment;
import com.fenvofen.transcript.ChildBean;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.MatchErrorDialogFragment;
import com.fenvofen.widget.NotOpenDialogFragment;
import com.fenvofen.widget.ShowMatchResultDialogFragment;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter calls back into this fragment for load-more and row clicks, and the swipe layout
 * calls back for refresh; all of these listeners are attached in onViewCreated.
 */
public class MainFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Holds MultiScoreType rows whose first constructor argument (1, 2 or 3, chosen in fetchData)
     * selects the row kind.
     */
    MainAdapter mMainAdapter;

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * One-based page most recently requested; a failed load-more decrements it again in
     * fetchData's onError.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * TOTAL_COUNT divided by pageSize and rounded half-up to two decimals, e.g. 45 / 20 gives
     * 2.25; onLoadMoreRequested uses its ceiling, 3, as the number of pages.
     */
    private double maxPage;
    /**
     * Item count reported by the latest response, compared with the adapter's row count to decide
     * whether more pages remain.
     */
    private int TOTAL_COUNT;
    /**
     * subjectId, examType and status are filters set from TranscriptEvent and sent with every list
     * request; status stays -1 when the event carries no state.
     */
    String subjectId = "";
    String examType = "";
    int status = -1;
    /**
     * Dialog built by goEditOnNet, kept in a field so its button's click handler can dismiss it.
     */
    private AlertDialog mBuilder;
    /**
     * Captured in onViewCreated and read by goEditOnNet to size its dialog from the screen width.
     */
    private WindowManager wm;
    /**
     * Set when a refresh fetch fails. It stops load-more from advancing the page.
     */
    private boolean isErr = false;

    /**
     * Role code returned by judgePersonPermission on the latest fetchData; it decides the row
     * kinds and the preview permissions.
     */
    private int mAuthRole;

    private RelativeLayout received_layout;
    /**
     * Class the list is loaded for; getData and the class picker set it, and its id is copied into
     * communityId before each fetch.
     */
    private ClassBean choosedClass;
    /**
     * Wraps the root view in onCreateView; every use is null-checked before showing a callback.
     */
    private LoadService mBaseLoadService; //基础切换布局服务
    /**
     * Set true only when getData selects the class whose id matches homeCommunityId.
     */
    private boolean isShowOpen;
    /**
     * Communities from getData; the class picker builds its menu from it and onClick checks it for
     * emptiness.
     */
    private List<ClassBean> classBeanList;
    /**
     * Cache of bound children from getChildren; an empty response leaves the previous contents in
     * place.
     */
    private List<ChildBean> childBeanList = new ArrayList<>();
    private TextView received_open;
    /**
     * Taken from a type-2 EventBusDevelopmentChooseClassEntiry; on first load getData selects the
     * class whose id equals it.
     */
    private String homeCommunityId;


    /**
     * LoadSir wraps the inflated root and returns its own layout, which is what this method
     * returns, so the loading, error and empty callbacks can cover the list. The loading view
     * shows until the first request ends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.transcript_fragment_recycler, null);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);

        received_layout = rootView.findViewById(R.id.received_layout);
        received_open = rootView.findViewById(R.id.received_open);
        received_open.setOnClickListener(this);

        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(LoadingCallback.class);
        }
        return mBaseLoadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainAdapter = new MainAdapter(new ArrayList<MultiScoreType>());
        mRecyclerView.setAdapter(mMainAdapter);

        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when its
        // footer scrolls into view.
        mMainAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mMainAdapter.setOnItemChildClickListener(this);
        mMainAdapter.setOnItemClickListener(this);
        // Stored for goEditOnNet, which reads the display metrics when sizing its dialog.
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Registration makes the @Subscribe handlers below receive filter, refresh and
        // class-choice events from here on.
        EventUtil.register(this);
        // The student app needs no community choice and fetches page 1 at once. Other builds must
        // resolve a class first, because fetchData sends communityId.
        if (Constant.AppForStudent) {
            received_layout.setVisibility(View.GONE);// 隐藏已接收标题
            page = 1;
            fetchData(page, true);
        } else {
            getData();
        }
    }


    /**
     * Loads the user's communities and chooses the class to show, then either fetches the list or
     * leaves the received header visible for the bind/match flow. On failure the error view and
     * the server message are shown.
     */
    private void getData() {
        HttpManager.get("extendedcourse/getThreeCommunityList.do").execute(new CustomCallBack<DevelopmentClassParentBean>() {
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
            public void onSuccess(DevelopmentClassParentBean developmentClassBean) {
                // Type 0 posts HomeFisrtLoginEntiry and closes the host activity; no list is
                // loaded in that case.
                if (developmentClassBean.getType() == 0) {
                    EventUtil.sendEvent(new HomeFisrtLoginEntiry());
                    Objects.requireNonNull(getActivity()).finish();
                } else {
                    classBeanList = developmentClassBean.getList();
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(SuccessCallback.class);
                    }
                    if (classBeanList != null && !classBeanList.isEmpty()) {
                        // On first load, the class whose id equals homeCommunityId is chosen, or
                        // the first class when no id was given. On later loads the choice is kept
                        // by id.
                        if (choosedClass == null) {
                            if (homeCommunityId != null && !homeCommunityId.equals("")) {
                                // The loop does not stop at a match, so if several classes share
                                // the id the last one wins.
                                for (ClassBean classBean : classBeanList) {
                                    if (classBean != null && classBean.getId().equals(homeCommunityId)) {
                                        choosedClass = classBean;
                                        isShowOpen = true;
                                    }
                                }
                            } else {
                                choosedClass = classBeanList.get(0);
                            }
                        } else {
                            // Swapping in the freshly loaded object with the same id picks up
                            // changed isBind/isMate flags, e.g. after bindChildren reloads through
                            // getData.
                            for (ClassBean classBean : classBeanList) {
                                if (classBean.getId().equals(choosedClass.getId())) {
                                    choosedClass = classBean;
                                }
                            }
                        }
                        // Type 2 carries the chosen community's name to other subscribers.
                        EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, choosedClass.getCommunityName()));
                        communityId = choosedClass.getId();
                        // Teachers see the list directly. Other users see it only once the class
                        // is both bound and matched; otherwise the received header stays visible
                        // for onClick.
                        if (choosedClass.isTeacher()) {
                            received_layout.setVisibility(View.GONE);
                            page = 1;
                            fetchData(page, true);
                        } else {
                            received_layout.setVisibility(View.VISIBLE);
                            if (choosedClass.isBind() && choosedClass.isMate()) {
                                received_layout.setVisibility(View.GONE);
                                page = 1;
                                fetchData(page, true);
                            }
                        }
                    } else {
                        // Type 4 with an empty name is posted when the user has no communities; no
                        // list is fetched.
                        EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(4, ""));
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. An empty state maps to -1 and any other state is parsed as an
     * integer, e.g. "2" gives status 2. Class type and subject are copied as given before
     * refreshing from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(TranscriptEvent messageEvent) {
        if (TextUtils.isEmpty(messageEvent.getState())) {
            status = -1;
        } else {
            status = Integer.valueOf(messageEvent.getState());
        }
        examType = messageEvent.getClassType();
        subjectId = messageEvent.getSubject();
        onRefresh();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the poster's thread. onRefresh creates a
     * Handler there, which needs a Looper on that thread.
     */
    @Subscribe
    public void onMessageEvent(CreateNewEvent event) {
        onRefresh();
    }

    /**
     * Type 1 opens the class picker, and type 2 stores the event's name field as homeCommunityId.
     * Other types are ignored.
     */
    @Subscribe
    public void onMessageEvent(EventBusDevelopmentChooseClassEntiry event) {
        if (event.getType() == 1) {
            showChooseClassDialog();
        } else if (event.getType() == 2) {
            homeCommunityId = event.getClassName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //显示选择班级dialog
    private void showChooseClassDialog() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItemList = new ArrayList<>();
        for (ClassBean classBean : classBeanList) {
            MenuItem menuItem = new MenuItem();
            String nickName = classBean.getCommunityName();
            menuItem.setText(nickName);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);

            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // The closure captures this loop's classBean, so each item selects its own
                    // class.
                    choosedClass = classBean;
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                    // The header is shown first; fetchData hides it again when the class qualifies
                    // for a list load.
                    received_layout.setVisibility(View.VISIBLE);// 显示已接收标题
                    EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, choosedClass.getCommunityName()));
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showCallback(LoadingCallback.class);
                    }
                    // The list is fetched for the student app, for teachers, and for bound and
                    // matched classes. Otherwise communityId is still updated and the loading view
                    // is cleared, leaving the received header for the bind/match flow.
                    if (Constant.AppForStudent || choosedClass.isTeacher() || (choosedClass.isBind() && choosedClass.isMate())) {
                        communityId = choosedClass.getId();
                        page = 1;
                        fetchData(page, true);
                    } else {
                        communityId = choosedClass.getId();
                        if (choosedClass.isBind() && choosedClass.isMate()) {
                            page = 1;
                            fetchData(page, true);
                        } else {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                        }
                    }
                }
            });

        }
        bottomMenuFragment.setMenuItems(menuItemList);
        // Shown through the platform fragment manager of the host activity.
        bottomMenuFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "BottomMenuFragment");
    }

    //是否匹配成功（一键匹配）
    private void isMateSuccess(String id) {
        HttpManager.get("controlschool/startMate.do")
                .params("communityId", id)
                .execute(new SimpleCallBack<MateResultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null && e.getMessage() != null) {
                            showToast(e.getMessage());
                        }
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(MateResultBean mateResultBean) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showSuccess();
                        }
                        // Exceptions here, e.g. from a missing activity while showing a dialog,
                        // are printed rather than propagated.
                        try {
                            switch (mateResultBean.getType()) {
                                case 1: //未开启学业质量
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "学校未开启学业质量");
                                    NotOpenDialogFragment openDialogFragment = new NotOpenDialogFragment();
                                    openDialogFragment.setArguments(bundle);
                                    openDialogFragment.show(getActivity().getFragmentManager(), "notOpen");
                                    break;
                                case 2: //未匹配成功
                                    MatchErrorDialogFragment matchErrorDialogFragment = new MatchErrorDialogFragment();
                                    matchErrorDialogFragment.show(getActivity().getFragmentManager(), "matchError");
                                    break;
                                case 3: //匹配成功显示已接收
                                    page = 1;
                                    fetchData(page, true);
                                default:

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取绑定孩子的信息列表
    private void getChildren() {
        HttpManager.get("bind/getAllBindDtos.do")
                .execute(new SimpleCallBack<List<ChildBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<ChildBean> childBeans) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(SuccessCallback.class);
                        }
                        // An empty response does not clear the cache, so children cached by an
                        // earlier call still lead to the bind dialog.
                        if (!childBeans.isEmpty()) {
                            childBeanList.clear();
                            childBeanList.addAll(childBeans);
                        }
                        if (childBeanList.isEmpty()) {
                            // The add-child dialog cannot be cancelled and receives the class id
                            // and name, with showClassNot 1.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("showAddClass", false);
                            bundle.putString("classId", choosedClass.getId());
                            bundle.putString("className", choosedClass.getCommunityName());
                            bundle.putInt("showClassNot", 1);

                            DialogFragment dialogFragment = RouterUtils.getInstance().getAllChildDialogFragment(bundle);
                            dialogFragment.setCancelable(false);
                            dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
                        } else {
                            // A copy is made as an ArrayList because Bundle.putParcelableArrayList
                            // takes only that type.
                            ArrayList<ChildBean> childBeanArrayList = new ArrayList<>();
                            childBeanArrayList.addAll(childBeanList);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("children", childBeanArrayList);
                            BindChildDialogFragment bindChildDialogFragment = new BindChildDialogFragment();
                            bindChildDialogFragment.setArguments(bundle);
                            // The dialog reports the user's selection through this callback, which
                            // leads to bindChildren.
                            bindChildDialogFragment.setChooseChildren(chooseChildrenInterface);
                            bindChildDialogFragment.show(getActivity().getFragmentManager(), "bindChild");
                        }

                    }
                });
    }

    /**
     * Forwards the picker's selection, together with the dialog that made it, to bindChildren.
     */
    BindChildDialogFragment.ChooseChildren chooseChildrenInterface = new BindChildDialogFragment.ChooseChildren() {
        @Override
        public void chooseChildren(BindChildDialogFragment fragment, List<ChildBean> childBeans) {
            bindChildren(fragment, childBeans);
        }
    };

    //绑定孩子请求
    private void bindChildren(BindChildDialogFragment fragment, List<ChildBean> childBeans) {
        // The ids are joined with a comma after each, e.g. "a" and "b" give "a,b,", and the
        // substring below drops the last comma to send "a,b".
        StringBuffer sb = new StringBuffer();
        for (ChildBean childBean : childBeans) {
            sb.append(childBean.getUserId() + ",");
        }
        HttpManager.get("bind/addThreeCommunityBindEntry.do")
                .params("communityId", choosedClass.getId())
                .params("userId", sb.substring(0, sb.length() - 1))
                .execute(new SimpleCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null && e.getMessage() != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Integer s) {
                        // The picker closes only on success, so after an error the user can choose
                        // again.
                        fragment.dismiss();
                        Bundle bundle = new Bundle();
                        // The Integer returned by the bind request is passed as the dialog's type,
                        // alongside the first selected child's nickname.
                        bundle.putInt("type", s);
                        bundle.putString("sonName", childBeans.get(0).getNickName());
                        bundle.putString("communityName", choosedClass.getCommunityName());
                        bundle.putInt("showClassNot", 2);
                        final ShowMatchResultDialogFragment dialogFragment = new ShowMatchResultDialogFragment();
                        dialogFragment.setCancelable(false);
                        dialogFragment.setArguments(bundle);
                        // When the result dialog is closed, the class name is re-posted and
                        // getData reloads the communities. This refreshes the chosen class's bind
                        // and match flags and may fetch the list.
                        dialogFragment.setListener(new ShowMatchResultDialogFragment.OnDialogDissmissListener() {
                            @Override
                            public void dialogDissmiss() {
                                dialogFragment.dismiss();
                                EventUtil.sendEvent(new EventBusDevelopmentChooseClassEntiry(2, choosedClass.getCommunityName()));
                                getData();
                            }
                        });
                        dialogFragment.show(getActivity().getFragmentManager(), "matchResult");
                    }
                });
    }


    /**
     * Id sent as the communityId parameter of both list endpoints; it is set from choosedClass
     * before each fetch.
     */
    private String communityId;

    /**
     * Loads one page of records. It first hides the received header and requests the user's role,
     * then in flatMap requests the list from an endpoint chosen by that role. With refresh true it
     * replaces the adapter data and reports failures in the error view. With refresh false it
     * appends the page and drives the adapter's load-more footer.
     */
    private synchronized void fetchData(final int page, final boolean refresh) {
        received_layout.setVisibility(View.GONE);// 隐藏已接收标题
        HttpManager.get("community/judgePersonPermission.do")
                .execute(Integer.class)
                .flatMap(new Function<Integer, ObservableSource<ScoreSend>>() {
            @Override
            public ObservableSource<ScoreSend> apply(@NonNull Integer authRole) throws Exception {
                // Stored before the list request starts, so onNext and goPreView see the role that
                // matches the rows being shown.
                mAuthRole = authRole;
                // The student role, or any user of the student app, reads the receive endpoint;
                // every other role reads the gather endpoint. Both get the same page, filter,
                // page-size and communityId parameters.
                if (authRole == Constant.STUDENT || Constant.AppForStudent) {
                    return
                            HttpManager.get("reportCardNew/getStudentReceiveExamsNew.do.do")
                                    .params("page", String.valueOf(page))
                                    .params("subjectId", subjectId)
                                    .params("examType", examType)
                                    .params("status", String.valueOf(status))
                                    .params("pageSize", String.valueOf(pageSize))
                                    .params("communityId", communityId)
                                    .execute(ScoreSend.class);
                } else {
                    return HttpManager.get("reportCardNew/gatherReportCardListNew.do")
                            .params("page", String.valueOf(page))
                            .params("subjectId", subjectId)
                            .params("examType", examType)
                            .params("status", String.valueOf(status))
                            .params("pageSize", String.valueOf(pageSize))
                            .params("communityId", communityId)
                            .execute(ScoreSend.class);
                }
            }
        }).subscribe(new BaseSubscriber<ScoreSend>() {
            @Override
            public void onError(ApiException e) {
                // The error view is used only for refresh loads; a failed load-more keeps the rows
                // already shown.
                if (refresh && mBaseLoadService != null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
                if (!refresh) {
                    // The failed page is rolled back so the footer retry requests it again.
                    MainFragment.this.page--;
                    mMainAdapter.loadMoreFail();
                    return;
                }
                // Only a failed refresh sets the flag; onLoadMoreRequested then shows a load-more
                // failure instead of advancing the page.
                isErr = true;
            }

            @Override
            public void onNext(ScoreSend result) {

                TOTAL_COUNT = result.getCount();
                // The float division keeps the fraction, e.g. 41 items give 2.05 rather than 2, so
                // the ceiling in onLoadMoreRequested counts the partial last page.
                maxPage = new BigDecimal((float) TOTAL_COUNT / pageSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (TOTAL_COUNT <= 0) {

                    if (mBaseLoadService == null) {
                        return;
                    }
                    // The empty view is chosen from Constant.OWN_ROLE_TEACHER, not from mAuthRole.
                    // When mBaseLoadService is null the method returns here and the adapter is
                    // left as it was.
                    if (Constant.OWN_ROLE_TEACHER) {
                        mBaseLoadService.showCallback(TranscriptEmptyCallback.class);
                    } else {
                        mBaseLoadService.showCallback(TranscriptParentEmptyCallback.class);
                    }
                } else {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                }

                // Row kind 1 is used for student views; for other roles, kind 2 is used for
                // records the user does not own and kind 3 for owned ones.
                List<MultiScoreType> list = new ArrayList<>();
                list.clear();
                for (ListBean scoreSend : result.getList()) {
                    if (mAuthRole == Constant.STUDENT || Constant.AppForStudent) {
                        list.add(new MultiScoreType(1, scoreSend));
                    } else {
                        if (!scoreSend.isOwner()) {
                            list.add(new MultiScoreType(2, scoreSend));
                        } else {
                            list.add(new MultiScoreType(3, scoreSend));
                        }
                    }
                }
                // Refresh replaces all rows. Load-more appends them and tells the footer this page
                // has finished loading.
                if (refresh) {
                    mMainAdapter.setNewData(list);
                } else {
                    mMainAdapter.addData(list);
                    mMainAdapter.loadMoreComplete();
                }
                // Any successful page clears the refresh failure flag, so load-more can advance
                // again.
                isErr = false;
            }
        });
    }


    /**
     * Disables load-more, then after a short delay reloads page 1 with the current filters and
     * turns load-more back on.
     */
    @Override
    public void onRefresh() {
        mMainAdapter.setEnableLoadMore(false);
        // The delayed task runs on the Looper of the calling thread. The spinner is stopped as
        // soon as the request starts, not when it finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fetchData(page, true);
                mSwipeRefreshLayout.setRefreshing(false);
                mMainAdapter.setEnableLoadMore(true);
            }
        }, 300);
    }

    /**
     * Decides whether to load the next page, end the list, or report a failure. Example: 45 items
     * make maxPage 2.25, whose ceiling is 3. After page 1 (20 rows), page 2 is requested; after
     * page 2 (40 rows), page 3 is requested. With 45 rows the list has ended.
     */
    @Override
    public void onLoadMoreRequested() {


        // Example: 12 items give maxPage 0.6, whose ceiling is 1; with 12 rows the footer is ended
        // and hidden at once.
        if ((mMainAdapter.getData().size() < pageSize) && (Math.ceil(maxPage) == 1)) {
            mMainAdapter.loadMoreEnd(true);
        } else {
            // More pages exist only while fewer rows are shown than the total and the current page
            // is not the last one.
            if (mMainAdapter.getData().size() < TOTAL_COUNT && Math.ceil(maxPage) != page) {
                if (!isErr) {
                    page++;
                    fetchData(page, false);
                } else {
                    mMainAdapter.loadMoreFail();
                }
            } else {
                // The end footer is shown first and then hidden two seconds later, on the main
                // thread.
                mMainAdapter.loadMoreEnd(false);
                Flowable.just("延迟隐藏")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mMainAdapter.loadMoreEnd(true);

                            }
                        });

            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Dispatches on the id of the clicked child view. Edit opens the new or old editor by isNew,
     * delete asks for confirmation, and the sign views either open the sign detail or mark
     * receipt. Content and detail open the preview.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

        // The position indexes the adapter's current data, so it must be read before the list
        // changes.
        final MultiScoreType multiScoreType = (MultiScoreType) adapter.getData().get(position);

        final ListBean scoreSend = multiScoreType.getResult();
        if (view.getId() == R.id.edit_content) {

            // isNew 1 opens the current editor (goEdit); any other value opens CreateActivity in
            // edit mode.
            if (scoreSend.getIsNew() == 1) {
                goEdit(scoreSend);
            } else {
                goOldEdit(scoreSend);
            }
        } else if (view.getId() == R.id.ll_del) {

            new AlertDialog.Builder(mContext).setMessage(R.string.transcript_delete_ensure)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete(adapter, position, scoreSend);
                        }
                    }).create().show();
        } else if (view.getId() == R.id.ll_sign_tea) {
            // The record id is passed as "groupexamdetalid" to the sign-detail screen.
            String groupId = scoreSend.getId();
            Intent intent = new Intent(getActivity(), SigndetailAcy.class);
            intent.putExtra("groupexamdetalid", groupId);
            startActivity(intent);
        } else if (view.getId() == R.id.content) {
            goPreView(scoreSend);
        } else if (view.getId() == R.id.ll_sign) {
            // Status 3 means the record was already received; sign sets this status after a
            // successful request.
            if (multiScoreType.getResult().getStatus() != 3) {
                sign(adapter, position, scoreSend);
            } else {
                showToast("您已收到");
            }
        } else if (view.getId() == R.id.detail) {
            goPreView(scoreSend);
        }
    }

    /**
     * Reports receipt of a record for the row's child user. On success the row is redrawn with
     * status 3, so a second tap shows the already-received toast instead of sending again.
     */
    private void sign(final BaseQuickAdapter adapter, final int position, final ListBean scoreSend) {
        HttpManager.get("reportCard/pushSign")
                .params("groupExamDetailId", scoreSend.getId())
                .params("userId", scoreSend.getChildUserId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            // The response is read as a reward count. A positive value shows the
                            // reward toast and passes the value to both UserUtils setters. Zero, a
                            // negative value or non-numeric text shows the plain success toast.
                            if (Integer.valueOf(s) > 0) {
                                SingleToast.showExperienceToast(getActivity(), "操作成功，经验值/积分 + " + s);
                                UserUtils.setFourmExperience(Integer.valueOf(s));
                                UserUtils.setFourmScore(Integer.valueOf(s));
                            } else {
                                SingleToast.shortToast("操作成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("操作成功");
                        }

                        // The row's bean is updated in place rather than reloaded, and the
                        // captured position is redrawn.
                        scoreSend.setStatus(3);

                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Sends a record and, on success, sets its status to 2 and redraws the captured position. The
     * response is read as a reward count in the same way as in sign. Errors produce no message.
     */
    private void send(final BaseQuickAdapter adapter, final int position, final ListBean scoreSend) {

        HttpManager.get("reportCard/sendGroupExam.do").params(
                "groupExamDetailId", scoreSend.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            if (Integer.valueOf(s) > 0) {
                                SingleToast.showExperienceToast(getActivity(), "发送成绩单成功，经验值/积分 + " + s);
                                UserUtils.setFourmExperience(Integer.valueOf(s));
                                UserUtils.setFourmScore(Integer.valueOf(s));
                            } else {
                                SingleToast.shortToast("发送成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("发送成功");
                        }

                        scoreSend.setStatus(2);

                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Removes a record on the server and, on success, deletes its row. On error the server message
     * is shown.
     */
    private void delete(final BaseQuickAdapter adapter, final int position, final ListBean scoreSend) {
        HttpManager.get("reportCard/removeGroupExam.do").params(
                "groupExamDetailId", scoreSend.getId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Removes the row that still holds this transcript, if any.
                        List data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Rows are matched by bean reference rather than by the captured
                            // position, since a refresh or load-more may have shifted rows while
                            // the request was running.
                            if (((MultiScoreType) data.get(i)).getResult() == scoreSend) {
                                adapter.remove(i);
                                break;
                            }
                        }
                    }
                });
    }


    /**
     * Opens CreateActivity in edit mode for records whose isNew is not 1. Numeric fields are
     * passed as strings, and the record's status goes under the key "excellentState".
     */
    private void goOldEdit(ListBean scoreSend) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CreateActivity.EDIT, true);
        bundle.putString("groupExamDetailId", scoreSend.getId());
        bundle.putString("communityId", scoreSend.getCommunityId());
        bundle.putString("groupId", scoreSend.getGroupId());
        bundle.putString("groupName", scoreSend.getGroupName());
        bundle.putString("subjectId", scoreSend.getSubjectId());
        bundle.putString("examName", scoreSend.getExamName());
        bundle.putString("examStrTime", scoreSend.getExamStrTime());
        bundle.putString("examType", scoreSend.getExamType());
        bundle.putString("examTypeName", scoreSend.getExamTypeName());
        bundle.putString("subjectName", scoreSend.getSubjectName());
        bundle.putString("recordType", String.valueOf(scoreSend.getRecordScoreType()));
        bundle.putString("maxScore", String.valueOf(scoreSend.getMaxScore()));
        bundle.putString("qualifyScore", String.valueOf(scoreSend.getQualifyScore()));
        bundle.putString("excellentScore", String.valueOf(scoreSend.getExcellentScore()));
        bundle.putString("excellentState", String.valueOf(scoreSend.getStatus()));
        bundle.putString("pmType", String.valueOf(scoreSend.getPmType()));
        startActivity(CreateActivity.class, bundle);
    }


    /**
     * Opens the current input screen for single-subject records. An empty or null subject name
     * does nothing.
     */
    private void goEdit(ListBean scoreSend) {
        String subjectName = scoreSend.getSubjectName();
        if (subjectName == null || subjectName.equals("")) {
            return;
        }

        // A comma in the subject name marks a record with several subjects; such records get only
        // a notice dialog instead of an editor.
        if (subjectName.contains(",")) {
            goEditOnNet();
        } else {
            Intent intent = new Intent(getActivity(), CurrentInputActivity.class);
            intent.putExtra("examgroupdetailid", scoreSend.getId());
            intent.putExtra("examtype", scoreSend.getRecordScoreType());
            intent.putExtra("state", String.valueOf(scoreSend.getStatus()));
            intent.putExtra("maxScore", scoreSend.getMaxScore());
            intent.putExtra("subjectName", scoreSend.getSubjectName());

            intent.putExtra("fsShowType", scoreSend.getFsShowType());
            intent.putExtra("showType", scoreSend.getShowType());
            intent.putExtra("isEdit", true);
            startActivity(intent);
        }
    }


    /**
     * Shows a non-cancelable notice dialog with a custom layout; its single button closes it. The
     * cancel button is hidden.
     */
    private void goEditOnNet() {
        mBuilder = new AlertDialog.Builder(getActivity()).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        // The layout is set on the window after show(), so it replaces the default alert content.
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.transcript_item_edit_dialog);

        TextView title = win.findViewById(R.id.title);
        title.setText("该成绩单创建于网页端\n请去网页端编辑!");
        TextView cancel = win.findViewById(R.id.dialog_cancel);
        TextView ok = win.findViewById(R.id.dialog_go);

        cancel.setVisibility(View.GONE);
        ok.setText("确定");

        ok.setTextColor(ContextCompat.getColor(mContext, R.color.transcript_text_title));

        win.findViewById(R.id.dialog_go).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mBuilder.dismiss();
            }
        });

        // Both sides come from the screen width, e.g. 1080 px wide gives a dialog of 810 by 594
        // px.
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // 设置宽度 width
        int width = (int) Math.round(dm.widthPixels * 0.75);

        // 设置高度 height
        int heigh = (int) Math.round(dm.widthPixels * 0.55);

        lp.width = width;
        lp.height = heigh;

        win.setAttributes(lp);


    }


    /**
     * Opens the preview screen with permissions derived from mAuthRole and record ownership.
     * Records with isNew 1 open NewScorePreviewActivity and also get their max score and status;
     * all others open ScorePreviewActivity.
     */
    private void goPreView(ListBean scoreSend) {
        Bundle bundle = new Bundle();
        // PERSON_PER is true when the user does not own the record.
        bundle.putBoolean(ScorePreviewActivity.PERSON_PER, !scoreSend.isOwner());
        // Student gets permission 3 and a tab; TEACHER_PARENT gets 2 with single check and a tab
        // for owned records, or 1 otherwise. TEACHER gets 1 with single check, and PARENT gets 2
        // with a tab. Other roles put no permission at all.
        if (mAuthRole == Constant.STUDENT) {
            bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 3);
            bundle.putInt(ScorePreviewActivity.SHOW_TAB, scoreSend.getShowType());
        } else if (mAuthRole == Constant.TEACHER_PARENT) {
            if (scoreSend.isOwner()) {
                bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 2);
                bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, true);
                bundle.putInt(ScorePreviewActivity.SHOW_TAB, scoreSend.getShowType());
            } else {
                bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 1);
            }
        } else if (mAuthRole == Constant.TEACHER) {
            bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 1);
            bundle.putBoolean(ScorePreviewActivity.CHECK_SINGLE, true);
        } else if (mAuthRole == Constant.PARENT) {
            bundle.putInt(ScorePreviewActivity.PERSON_PERMISSION, 2);
            bundle.putInt(ScorePreviewActivity.SHOW_TAB, scoreSend.getShowType());
        }
        bundle.putString(ScorePreviewActivity.GROPUEXAMDETALID, scoreSend.getId());
        bundle.putString(ScorePreviewActivity.SINGLEID, scoreSend.getSingleScoreId());
        bundle.putInt(ScorePreviewActivity.TEST_TYPE, scoreSend.getRecordScoreType());
        bundle.putInt(ScorePreviewActivity.SENDORNOT, scoreSend.getStatus());
        bundle.putString("gradename", scoreSend.getGroupName());

        // The single-score id is sent twice, under SINGLEID and under "userRecord".
        bundle.putString("userRecord", scoreSend.getSingleScoreId());

        if (scoreSend.getIsNew() == 1) {
            bundle.putInt("maxScore", scoreSend.getMaxScore());
            bundle.putInt("status", scoreSend.getStatus());
            startActivity(NewScorePreviewActivity.class, bundle);
        } else {
            startActivity(ScorePreviewActivity.class, bundle);
        }
    }


    /**
     * A tap anywhere on a row opens the same preview as the content and detail views.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiScoreType multiScoreType = (MultiScoreType) adapter.getData().get(position);

        ListBean scoreSend = multiScoreType.getResult();
        goPreView(scoreSend);
    }

    /**
     * Handles the received header's open button and the class switch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.received_open) {
            // With no communities, a cancelable-off add-class dialog is opened instead of the bind
            // or match flow.
            if (classBeanList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("showAddClass", true);

                DialogFragment dialogFragment = RouterUtils.getInstance().getAllChildDialogFragment(bundle);
                dialogFragment.setCancelable(false);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "login");
            } else {
                if (choosedClass != null) {
                    // The checks run in order. Teachers load the list, an unbound class opens the
                    // child binding flow, and a bound but unmatched class runs matching. A bound
                    // and matched class loads the list.
                    if (choosedClass.isTeacher()) {
                        received_layout.setVisibility(View.GONE);
                        // Page 1 is passed directly, so the page field is not reset here.
                        fetchData(1, true);
                    } else if (!choosedClass.isBind()) {
                        getChildren();
                    } else if (!choosedClass.isMate()) {
                        isMateSuccess(choosedClass.getId());
                    } else {
                        received_layout.setVisibility(View.GONE);
                        fetchData(1, true);
                    }
                }
            }
        } else if (v.getId() == R.id.img_switch) {
            showChooseClassDialog();
        }
    }
}
