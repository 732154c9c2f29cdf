/*
 * Runs a home screen tab that shows a paged feed list under a header grid of ten shortcut tiles,
 * plus a drop-down menu behind the add icon. On startup it shows any cached first page, then
 * fetches page 1 from MainService. Pull-to-refresh resets to page 1, and scrolling to the end asks
 * for the next page; mIsLoadMore tells the shared response callback whether to replace or append.
 * Each successful feed load then requests red dots, which flag tiles by fixed index in
 * mAppsDataList for the inner grid adapter to show. Scan and new-discussion results return through
 * onActivityResult.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.activity.AbActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.managerstudent.parent.PHomeActivity;
import com.fenvofen.managerstudent.SchoolActivity;
import com.fenvofen.mall.DDComponentBase.notify.ui.NotifyHomeActivity;
import com.fenvofen.mall.DDComponentBase.transcript.ui.TranscriptHomeActivity;
import com.fenvofen.mall.DDComponentBase.vote.ui.VoteHomeActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.base.BaseFragment;
import com.fenvofen.mall.community.adapter.HomepageMultiAdapter;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.homework.HomeworkActivity;
import com.fenvofen.mall.community.model.AppsData;
import com.fenvofen.mall.community.model.HomepageListDataBean;
import com.fenvofen.jxm_home.bean.HomepageRedDotDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.ui.fragment.activity.ActivityJoinListActy;
import com.fenvofen.mall.community.ui.fragment.activity.CommnunitySearchActy;
import com.fenvofen.mall.community.ui.fragment.activity.HotShareActy;
import com.fenvofen.mall.community.ui.fragment.activity.StudyDataActivity;
import com.fenvofen.jxm_content.chat.db.GroupInfo;
import com.fenvofen.jxm_content.chat.db.GroupInfoDao;
import com.fenvofen.jxm_content.chat.entity.CreateDiscussGroupBean;
import com.fenvofen.mall.easemob.ui.CreateCommunityActivity;
import com.fenvofen.jxm_content.friend.ui.PickMemberMultipleActivity;
import com.fenvofen.jxm_content.friend.ui.SearchFriendActivity;
import com.fenvofen.mall.easemob.utils.EaseUserUtils;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.component.utils.ACache;
import com.fenvofen.jxm_pcenter.QrUtils;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.forum.ui.ForumMainActy;
import com.hyphenate.util.NetUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own load-more listener, refresh listener and popup-menu click listener, so paging,
 * refresh and menu handling all share the fields below.
 */
public class HomepageFragment extends BaseFragment
                              implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.rv_data_homepage)
    RecyclerView mRvDataHomepage;

    /**
     * Icons for the header tiles, paired by index with mAppNameList; both arrays must keep the
     * same length and order, because initAppsData walks this array and reads names at the same
     * index.
     */
    private static int[] mAppIconResList = {
            R.drawable.ic_notify_apps,
            R.drawable.ic_homework_apps,
            R.drawable.ic_transcript_apps,
            R.drawable.ic_hot_share_apps,
            R.drawable.ic_activity_join_apps,
            R.drawable.ic_study_data_apps,
            R.drawable.ic_forum_apps,
            R.drawable.ic_vote_apps,
            R.drawable.ic_school_control,
            R.drawable.ic_parent_control
    };
    /**
     * Tile models built once in initAppsData; red-dot flags are set here by index and read by
     * AppsGridHomepageAdapter when binding.
     */
    private List<AppsData> mAppsDataList = new ArrayList<>();
    private String[] mAppNameList = {"通知","作业", "成绩单", "火热分享", "活动报名", "参考资料", "兴趣小组", "投票","校管控", "家管控"};
    /**
     * Page numbers start at 1; onRefresh resets to 1, load-more increments, and a failed load-more
     * decrements so the same page is retried.
     */
    private int mPage = 1;
    private int mPageSize = 15;
    private List<HomepageListDataBean.HomepageData> mDataList = new ArrayList<>();
    private MainService mService;
    private AbActivity mContext;
    private HomepageMultiAdapter mAdapter;
    private ACache mACache;
    private static final String ACACHE_TAG_HOMEPAGE_DATA = "homepage_data_message";
    /**
     * True only while a load-more request is in flight, so the response appends instead of
     * replacing the list.
     */
    private boolean mIsLoadMore;
    private Unbinder mUnbinder;
    /**
     * Item total reported by the server, compared with mPage * mPageSize to decide whether more
     * pages exist.
     */
    private int mTotalCount;
    private PopupWindow mPopupWindow;
    private AppsGridHomepageAdapter mAppsGridHomepageAdapter;
    /**
     * Request codes that route activity results in onActivityResult: the member picker and the QR
     * scanner.
     */
    private static final int REQUEST_CODE_NEW_DISCUSS = 2727;
    private static final int REQUEST_CODE_QR = 27;

    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.iv_add_homepage)
    ImageView mIvAddHomepage;
    @BindView(R.id.coordinator_layout)
    LinearLayout mCoordinatorLayout;
    @BindView(R.id.ll_search_bar)
    LinearLayout mLlSearchBar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, then binds the annotated views; the Unbinder is released in
        // onDestroyView.
        View view = inflater.inflate(R.layout.fragment_homepage_new_design, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both this cast and the BaseActivity cast in initTypeface assume a host activity of those
        // types; another host would throw ClassCastException.
        mContext = (AbActivity) getActivity();
        mService = DataResource.createService(MainService.class);
        // The feed adapter must exist before the header is added, before loadCacheData calls
        // setNewData, and before any response arrives.
        mRvDataHomepage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HomepageMultiAdapter(mDataList, this);
        mAdapter.setOnLoadMoreListener(this, mRvDataHomepage);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRvDataHomepage.setAdapter(mAdapter);
        View headView = mContext.getLayoutInflater().inflate(R.layout.view_homepage_header, null);
        RecyclerView rvGridApps = (RecyclerView) headView.findViewById(R.id.rv_apps_grid_homepage);
        // Tile data must be filled before the grid adapter is attached, since getItemCount reads
        // mAppsDataList.size().
        initAppsData();
        // Five columns over ten tiles gives two rows.
        rvGridApps.setLayoutManager(new GridLayoutManager(mContext, 5));
        mAppsGridHomepageAdapter = new AppsGridHomepageAdapter();
        rvGridApps.setAdapter(mAppsGridHomepageAdapter);
        mAdapter.addHeaderView(headView);

        mLlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommnunitySearchActy.class);
                startActivity(intent);
            }
        });

        // The cache handle must exist before loadCacheData reads it. setRefreshing(true) only
        // shows the spinner and does not call onRefresh, so the first fetch is started directly
        // with mPage at 1.
        initPopupWindow();
        mACache = ACache.get(mContext);
        loadCacheData();
        mSwipeRefreshLayout.setRefreshing(true);
        getHomepageData();
    }

    /**
     * Builds the add-icon menu once per view creation; its four entries route to this fragment's
     * onClick.
     */
    private void initPopupWindow() {
        View popupMenuView = getLayoutInflater().inflate(R.layout.popup_menu_homepage, null);
        // Passing true makes the popup focusable; with the transparent background and
        // outside-touchable settings, a tap outside dismisses it.
        mPopupWindow = new PopupWindow(popupMenuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        initTypeface(popupMenuView);
        LinearLayout llCreateCommunity = (LinearLayout) popupMenuView.findViewById(R.id.ll_create_community);
        LinearLayout llAddFriend = (LinearLayout) popupMenuView.findViewById(R.id.ll_add_friend);
        LinearLayout llScan = (LinearLayout) popupMenuView.findViewById(R.id.ll_scan);
        LinearLayout llHaveChat = (LinearLayout) popupMenuView.findViewById(R.id.ll_have_chat);

        llCreateCommunity.setOnClickListener(this);
        llAddFriend.setOnClickListener(this);
        llScan.setOnClickListener(this);
        llHaveChat.setOnClickListener(this);

        mIvAddHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the menu left of the icon by the icon width plus 24dp. For example, a
                // 48px-wide icon at density 2 gives an x offset of -(48 + 48) = -96px.
                mPopupWindow.showAsDropDown(mIvAddHomepage, - mIvAddHomepage.getWidth() - dp2px(24), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses the popup after acting; the scan branch dismisses before the
        // permission result arrives.
        switch (v.getId()) {
            case R.id.ll_add_friend:
                startActivity(new Intent(getActivity(), SearchFriendActivity.class));
                mPopupWindow.dismiss();
                break;
            // 创建群组
            case R.id.ll_create_community:
                startActivity(new Intent(mContext, CreateCommunityActivity.class));
                mPopupWindow.dismiss();
                break;
            // 聊天
            case R.id.ll_have_chat:
                // Without a data connection the picker is not opened and only a debug log is
                // written.
                if (NetUtils.hasDataConnection(getActivity())) {
                    // The picked members come back under REQUEST_CODE_NEW_DISCUSS, where a
                    // discussion group is created from them.
                    startActivityForResult(
                            new Intent(getActivity(), PickMemberMultipleActivity.class).putExtra(Constant.TYPE_PICK_MEMBERS,
                                    2), REQUEST_CODE_NEW_DISCUSS);
                } else {
                    if (Constant.DEBUG)
                        Log.d(getClass().getSimpleName(), "===== NetWork Error: ");
                }
                mPopupWindow.dismiss();
                break;

            case R.id.ll_scan:

                // The camera permission is requested first, and the scanner starts only if it is
                // granted; its result returns under REQUEST_CODE_QR.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_QR);
                        } else {
                            mContext.showToast("相机权限已被禁止，请开启");
                        }
                    }
                });
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Shows the last cached first page at once, so the list is not blank while the network request
     * runs; with no cache entry the list stays as it is.
     */
    private void loadCacheData() {
        HomepageListDataBean data = (HomepageListDataBean) mACache.getAsObject(ACACHE_TAG_HOMEPAGE_DATA);
        if (data != null) {
            Logger.d("get cache list.size(): " + data.getList().size());
            mAdapter.setNewData(data.getList());
        }
    }
    /**
     * Requests page mPage of size mPageSize. This one callback serves the initial load,
     * pull-to-refresh and load-more, told apart by mIsLoadMore. Any exception inside onResponse is
     * caught so the spinner is still stopped.
     */
    private void getHomepageData() {
        mService.getHomepageDataList(mPage, mPageSize).enqueue(new Callback<HttpResponse<HomepageListDataBean>>() {
            @Override
            public void onResponse(Call<HttpResponse<HomepageListDataBean>> call, Response<HttpResponse<HomepageListDataBean>> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only bodies whose isValid() holds are used; otherwise the body is logged
                        // and the spinner stopped.
                        if (response.body().isValid()) {
                            HomepageListDataBean message = response.body().message;
                            // A null context means the fragment has no host, so the result is
                            // dropped before any view is touched.
                            if (mContext == null) {
                                return;
                            }
                            List<HomepageListDataBean.HomepageData> dataList = message.getList();

                            // Each item gets its item type set before it reaches the multi-type
                            // adapter, which picks layouts from it.
                            for (HomepageListDataBean.HomepageData homepageData : dataList) {
                                homepageData.initItemType();
                            }

                            mTotalCount = message.getCount();
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Refresh and initial loads replace the list; load-more appends the
                            // page and marks loading complete so the footer can trigger the next
                            // page.
                            if (! mIsLoadMore) {
                                mAdapter.setNewData(dataList);
                            } else {
                                mAdapter.addData(dataList);
                                mAdapter.loadMoreComplete();
                            }
                            // Only page-1 responses are cached, and the cached list is the
                            // adapter's current data rather than the raw page.
                            if (mPage == 1) {
                                message.setList(mAdapter.getData());
                                cacheData(message);
                            }

                            // 若列表为空，则提示没有新消息
                            if (mAdapter.getData().isEmpty()) {
                                mContext.showToast("没有新消息");
                            }
                            // Red dots are fetched only after a successful feed load, so a failed
                            // feed load leaves the tile flags as they were.
                            getRedDot();
                        } else {
                            Logger.d("get homepage data list code 500 : " + String.valueOf(response.body()));
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<HomepageListDataBean>> call, Throwable t) {
                Logger.d("get homepage data list fail t.message : " + t.getMessage());
                // Rolls the page counter back so the next load-more retries the same page. For
                // example, a failed request for page 3 leaves mPage at 2.
                if (mIsLoadMore) {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
                // The view may already be unbound when the failure arrives, hence the null check.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Stores the page under a fixed key with 7200 as ACache's save-time argument.
     */
    private void cacheData(HomepageListDataBean message) {
        mACache.put(ACACHE_TAG_HOMEPAGE_DATA, message, 7200);
    }

    /**
     * Maps each counter in the response to a fixed tile index: notice 0, operation 1, repordcard
     * 2, hot 3, active 4, text 5, piao 7. Tiles 6, 8 and 9 never get a dot here.
     */
    private void getRedDot() {
        mService.getRedDot().enqueue(new Callback<HttpResponse<HomepageRedDotDataBean>>() {
            @Override
            public void onResponse(Call<HttpResponse<HomepageRedDotDataBean>> call, Response<HttpResponse<HomepageRedDotDataBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isValid()) {
                        HomepageRedDotDataBean message = response.body().message;
                        // Dots are only switched on here, never off; they are cleared by a tile
                        // tap or by cleanRedDot.
                        if (message.notice.newNumber > 0) {
                            mAppsDataList.get(0).isRedDot = true;
                        }
                        if (message.operation.newNumber > 0) {
                            mAppsDataList.get(1).isRedDot = true;
                        }
                        if (message.repordcard.newNumber > 0) {
                            mAppsDataList.get(2).isRedDot = true;
                        }
                        if (message.hot.newNumber > 0) {
                            mAppsDataList.get(3).isRedDot = true;
                        }
                        if (message.active.newNumber > 0) {
                            mAppsDataList.get(4).isRedDot = true;
                        }
                        if (message.text.newNumber > 0) {
                            mAppsDataList.get(5).isRedDot = true;
                        }
                        if (message.piao.newNumber > 0) {
                            mAppsDataList.get(7).isRedDot = true;
                        }
                        mAppsGridHomepageAdapter.notifyDataSetChanged();
                    } else {
                        Logger.d("get red dot code 500, response: " + String.valueOf(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<HomepageRedDotDataBean>> call, Throwable t) {
                Logger.d("get red dot failure, t: " + t.getMessage());
            }
        });
    }

    /**
     * Fills one AppsData per icon. It is called once per onActivityCreated and appends to the
     * list, which is not cleared first.
     */
    private void initAppsData() {
        for (int i = 0; i < mAppIconResList.length; i++) {
            AppsData appsData = new AppsData();
            appsData.name = mAppNameList[i];
            appsData.iconRes = mAppIconResList[i];
            mAppsDataList.add(appsData);
        }

    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled scan or picker does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_QR:
                    QrUtils util = QrUtils.getInstance();
                    util.dealQrResult(mContext, data);
                    break;
                case REQUEST_CODE_NEW_DISCUSS:
                    // Reads the picked names from the create_discuss extra and joins them into the
                    // id string the create-discussion call expects.
                    ArrayList<String> mNames = data.getStringArrayListExtra("create_discuss");
                    String userIds = EaseUserUtils.getUserIds(mNames);
                    // Uses a MainService from another package under the same simple name, so it is
                    // written fully qualified.
                    com.fenvofen.jxm_content.MainService service = DataResource.createService(com.fenvofen.jxm_content.MainService.class);
                    Call<CreateDiscussGroupBean> createDiscussGroupCall = service.createDiscussGroup(userIds);
                    createDiscussGroupCall.enqueue(new Callback<CreateDiscussGroupBean>() {
                        @Override
                        public void onResponse(Call<CreateDiscussGroupBean> call,
                                               Response<CreateDiscussGroupBean> response) {
                            // The local group record is written only when the response succeeded.
                            if (response.isSuccessful()) {
                                CreateDiscussGroupBean body = response.body();
                                // The server's chat id is the key for the local group record.
                                String groupId = body.message.emChatId;
                                if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== createGroup success: " + body.toString());
                                GroupInfoDao groupInfoDao = GroupInfoDao.getInstance(getContext());
                                // An existing record keeps its row and gets only its name and
                                // avatar refreshed; otherwise the whole response message is
                                // inserted as a new record.
                                boolean isExist = groupInfoDao.checkExistById(groupId);
                                if (isExist) {
                                    GroupInfo groupInfo = groupInfoDao.getItemById(groupId);
                                    groupInfo.setName(body.message.name);
                                    groupInfo.setAvatar(body.message.headImage);
                                    groupInfoDao.updateGroup(groupId, groupInfo);
                                } else {
                                    groupInfoDao.addNewInfo(body.message);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateDiscussGroupBean> call, Throwable t) {
                            // A network failure only shows a toast; no local record is written.
                            Toast.makeText(getActivity(), "网络异常,请稍候重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used after this.
        mUnbinder.unbind();
    }

    /**
     * The adapter calls this when the list nears its end. For example, with page 2, size 15 and a
     * server count of 28, 2 * 15 = 30 is at least 28, so loading ends; with a count of 40 the next
     * page (3) is fetched.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mAdapter.isLoading()) {
            if (mPage * mPageSize >= mTotalCount) {
                mIsLoadMore = false;
                mAdapter.loadMoreEnd();
                mAdapter.loadMoreEnd(false);
            } else {
                mIsLoadMore = true;
                mPage++;
                getHomepageData();
            }
        }
    }

    /**
     * The layout calls this after a user pull, when isRefreshing() is already true. Load-more is
     * switched off during the refresh so a page request cannot overlap it.
     */
    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mIsLoadMore = false;
            mPage = 1;
            mAdapter.setEnableLoadMore(false);
            getHomepageData();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears the dot at a tile index and redraws the grid only if it was set. The position must be
     * 0 to 9, otherwise get throws IndexOutOfBoundsException.
     */
    public void cleanRedDot(int position) {
        if (mAppsDataList.get(position).isRedDot) {
            mAppsDataList.get(position).isRedDot = false;
            mAppsGridHomepageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the host activity's icon font to the four menu glyph views so their icon characters
     * render.
     */
    private void initTypeface(View popupMenuView) {
        TextView tv1 = (TextView) popupMenuView.findViewById(R.id.tv_icon_font_create_community);
        TextView tv2 = (TextView) popupMenuView.findViewById(R.id.tv_icon_font_add_friend);
        TextView tv3 = (TextView) popupMenuView.findViewById(R.id.tv_icon_font_scan);
        TextView tv4 = (TextView) popupMenuView.findViewById(R.id.tv_icon_font_have_chat);
        Typeface typeFace = ((BaseActivity) getActivity()).getIconFontTypeFace();
        tv1.setTypeface(typeFace);
        tv2.setTypeface(typeFace);
        tv3.setTypeface(typeFace);
        tv4.setTypeface(typeFace);
    }

    /**
     * Holds the icon, name and red-dot views of one grid tile.
     */
    private class AppsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView ivRedDot;

        public AppsViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_apps_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_apps_name);
            ivRedDot = (ImageView) itemView.findViewById(R.id.iv_red_dot);
        }
    }

    /**
     * Draws the header tiles straight from mAppsDataList, so any flag change there shows after
     * notifyDataSetChanged.
     */
    private class AppsGridHomepageAdapter extends RecyclerView.Adapter<AppsViewHolder> {
        @Override
        public AppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppsViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_apps_grid_homepage, null));
        }

        @Override
        public void onBindViewHolder(final AppsViewHolder holder, final int position) {
            // The tile model is captured at bind time, and clicks clear its dot directly.
            final AppsData data = mAppsDataList.get(position);
            GlideUtils.getInstance(mContext).loadImageView(data.iconRes, holder.ivIcon);
            holder.tvName.setText(data.name);
            if (data.isRedDot) {
                holder.ivRedDot.setVisibility(View.VISIBLE);
            } else {
                holder.ivRedDot.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target screen is chosen from the holder's current adapter position.
                    // Every tap clears that tile's dot and redraws the grid before starting the
                    // screen, except taps on tiles 6, 8 and 9.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, NotifyHomeActivity.class));
                            break;
                        case 1:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, HomeworkActivity.class));
                            break;
                        case 2:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, TranscriptHomeActivity.class));
                            break;
                        case 3:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, HotShareActy.class));
                            break;

                        case 4:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, ActivityJoinListActy.class));
                            break;

                        case 5:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, StudyDataActivity.class));
                            break;

                        // Tile 6 never gets a dot from getRedDot, so there is nothing to clear.
                        case 6:
                            mContext.startActivity(new Intent(mContext, ForumMainActy.class));
                            break;

                        case 7:
                            data.isRedDot = false;
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, VoteHomeActivity.class));
                            break;

                        // Tiles 8 and 9 likewise open their screens without touching red-dot
                        // state.
                        case 8:
                            mContext.startActivity(new Intent(mContext, SchoolActivity.class));
                            break;
                        case 9:
                            mContext.startActivity(new Intent(mContext, PHomeActivity.class));
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always ten, matching the two source arrays.
            return mAppsDataList.size();
        }
    }
    /**
     * Converts dp to pixels with the app's display metrics, truncating toward zero. For example,
     * 24dp at density 2.75 gives 66px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, FLApplication.app.getResources().getDisplayMetrics());
    }
}
