/*
 * Shows one notice with its paged discussion and lets the viewer add to it. One GET returns the
 * notice, the comment count, the open state, a deletion flag and one page of comments.
 * Pull-to-refresh reloads page 1 and replaces the list, while load-more appends later pages. The
 * notice owner can open or close discussion and delete the notice. The footer control
 * MyFooterAction writes comments with up to three images, which are uploaded first and then posted
 * with the text. The fields page, refresh, isErr and isGetting carry the paging state between
 * initData, onRefresh and onLoadMoreRequested, and isOpen and nowIsOpen carry the discussion state
 * between loading, the toggle dialog and the footer.
 */
package com.fenvofen.mall.notify.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.EmptyHasBackedCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.flupload.entity.UpLoadPic;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.R2;
import com.fenvofen.mall.notify.adapter.NotiftyDisAdapter;
import com.fenvofen.mall.notify.entity.IndexDiscussDTO;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.entity.NotifyDiscussBean;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.notify.entity.eventEntry.EventBusEntry;
import com.fenvofen.mall.notify.entity.eventEntry.EventRefreshList;
import com.fenvofen.mall.notify.widget.DisscussBottomActionControl;
import com.fenvofen.mediaopration.DocActivity;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridViewCopy;
import com.fenvofen.utils.CommonUtils;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickCopyAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own refresh, load-more, click and item-child-click listener, so mSwipe,
 * mNotifyDisAdapter and the owner-only views all call back into the methods below.
 */
public class NotifyDisDetails extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R2.id.tv_title)
    TextView mCenterTitle;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.avatar)
    ImageView mAvatar;
    @BindView(R2.id.name)
    TextView mName;
    @BindView(R2.id.come)
    TextView mCome;
    @BindView(R2.id.subject)
    TextView mSubject;
    @BindView(R2.id.time)
    TextView mTime;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.expan_text)
    ExpanText mExpanText;
    @BindView(R2.id.ninegride)
    NineGridViewCopy mNineGride;
    @BindView(R2.id.video_item)
    VideoItem mVideoItem;
    @BindView(R2.id.iv_doc)
    ImageView mIvDoc;
    @BindView(R2.id.tv_doc_name)
    TextView mTvDocName;
    @BindView(R2.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R2.id.cardView)
    CardView mCardView;
    @BindView(R2.id.notify_type)
    ImageView mNotifyType;
    @BindView(R2.id.recycler)
    RecyclerView mRecycler;
    @BindView(R2.id.ll_content_view)
    LinearLayout mLlContentView;
    @BindView(R2.id.tv_disscuss)
    TextView mTvDisscuss;
    @BindView(R2.id.btn_baned_discuss)
    TextView mBtnBanedDiscuss;
    @BindView(R2.id.empty_view)
    NestedScrollView empty_view;
    @BindView(R2.id.tv_open_close)
    TextView tvOpenOrClose;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R2.id.backed_and_del)
    RelativeLayout backedAndDel;
    /**
     * Starts empty and is filled only by initData, by appending pages or by replacing the list on
     * refresh.
     */
    private NotiftyDisAdapter mNotifyDisAdapter;
    /**
     * The 1-based page sent to the server. onRefresh resets it to 1 and a successful load-more
     * step increments it. It is left unchanged after a failure, so a retry asks for the same page.
     */
    private int page=1;
    private final int pageSize=10;
    private String mId;
    private boolean refresh=false;//判断是否是下拉刷新
    /**
     * The total comment count from the last response. It feeds the heading text and the
     * end-of-list test page * pageSize >= TOTAL_COUNT.
     */
    private int TOTAL_COUNT;
    private LoadService mRootLoadService;
    /**
     * The server's discussion state, -1 until the first response. The switch in doDiscussCountTask
     * handles 0, 1 and 2.
     */
    private int isOpen = -1;
    /**
     * True only while isOpen is 1. It picks the toggle dialog text and the type that
     * doCloseOrOpenTask sends.
     */
    private boolean nowIsOpen = false;
    /**
     * Set in the request's onStart and cleared in both callbacks. initData sends nothing while it
     * is true, so refresh and load-more cannot overlap.
     */
    private boolean isGetting = false;
    private Context mContext;
    /**
     * True from the comment post's onStart until its success or error. onSend checks it to block a
     * second submit.
     */
    private boolean isSubmitting = false;
    /**
     * Holds the MyFooterAction instance. onActivityResult, uploadPic and sendContent read its
     * image list and text and clear it through this field.
     */
    DisscussBottomActionControl conctrol;
    private LinearLayout mFooterview;
    private boolean mIsExpaned;
       /**
        * Built on the first comment delete and reused afterwards. Each use replaces its message
        * and positive button.
        */
       private AlertDialog.Builder mDelDialog;
    /**
     * Copied from each response. A value of 1 switches the screen to the deleted-notice state.
     */
    private int mIsDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_acty_notify_details);
        // Binding must come before findView, which touches the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // Paired with EventUtil.unregister in onDestroy, so onMessageEvent only fires while the
        // screen exists.
        EventUtil.register(this);
        initToolbar(R.id.toolbar, true);
        // initIntent must run before initData because the request sends mId. findView must run
        // before initData because the callbacks use mRootLoadService, mFooterview and the adapter.
        initIntent();
        findView();
        initData();
    }

    /**
     * 获取意图数据
     */
    private void initIntent() {
        // Each missing piece (intent, extras or a non-empty "id") shows the same toast and
        // finishes the activity.
        Intent intent = getIntent();
        if (intent == null) {
            showToast("数据异常,请重试");
            finish();
        } else {
            Bundle mBundle = intent.getExtras();
            if (mBundle == null) {
                showToast("数据异常,请重试");
                finish();
            } else {
                mId = mBundle.getString("id");
                if (TextUtils.isEmpty(mId)) {
                    showToast("数据异常,请重试");
                    finish();
                } else {
                    // Defaults to true, so the app bar starts expanded unless the caller passes
                    // false. findView applies it without animation.
                    mIsExpaned = mBundle.getBoolean("isExpaned", true);
                }
            }
        }
    }


    private void findView() {
        mFooterview = (LinearLayout) findViewById(R.id.footer);
        conctrol = new MyFooterAction(mFooterview);
        // LoadSir wraps the coordinator to swap in loading, error and empty views. A reload tap
        // shows the loading view and runs the same path as a pull-to-refresh.
        mRootLoadService = LoadSir.getDefault().register(mCoordinator, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mRootLoadService != null) {
                    mRootLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.notify_orange));
        /**
         * 设置 RecycleView
         */
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        /**
         * 绑定 Adapter
         */
        mNotifyDisAdapter = new NotiftyDisAdapter(new ArrayList<NotifyDiscussBean.ListBean>());
        // Binds load-more to this recycler, so scrolling to the end calls onLoadMoreRequested.
        mNotifyDisAdapter.setOnLoadMoreListener(this, mRecycler);
        mNotifyDisAdapter.setOnItemChildClickListener(this);
        mRecycler.setAdapter(mNotifyDisAdapter);

        mNineGride.setMarginWidth(mContext, 40);
        // The second argument false applies the start state without animation.
        mAppBarLayout.setExpanded(mIsExpaned, false);
        conctrol.init();
        // Any touch on the list hides the keyboard. Returning false leaves the event to the list,
        // so scrolling still works.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                conctrol.hideKeyboard();
                return false;
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses.
                // Pull-to-refresh is therefore only allowed at the very top, so it does not
                // compete with collapsing the header.
                if (verticalOffset >= 0) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
            }
        });
    }


    /**
     * Set by a failed load and cleared by a successful one. onLoadMoreRequested reads it to retry
     * the same page instead of moving to the next.
     */
    private boolean isErr;

    private void initData() {
        // The whole request is skipped while one is in flight. The id, page and pageSize in use at
        // call time are sent.
        if (!isGetting) {
            HttpManager.get("pageIndex/getOneNoticeDiscussEntry.do").params("id", mId)
                    .params("page", String.valueOf(page)).params("pageSize", String.valueOf(pageSize)).execute(
                    new CustomCallBack<NotifyDiscussBean>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The flag is raised when the request starts, not when initData is
                            // called.
                            isGetting = true;
                        }

                        @Override
                        public void onError(ApiException e) {
                            isGetting = false;
                            isErr = true;
                            // A failed later page keeps the notice and its list; only the
                            // load-more footer fails.
                            if (page > 1) {
                                mNotifyDisAdapter.loadMoreFail();
                            } else if (mRootLoadService != null) {
                                mRootLoadService.showCallback(ErrorCallback.class);
                                mFooterview.setVisibility(View.GONE);
                            }
                            mSwipe.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(NotifyDiscussBean notifyDiscussBean) {
                            isGetting = false;
                            // A missing body or notice shows the empty view. The swipe indicator
                            // is still stopped further down.
                            if (notifyDiscussBean == null || notifyDiscussBean.getDto() == null) {
                                if (mRootLoadService != null) {
                                    mRootLoadService.showCallback(EmptyCallback.class);
                                }
                            } else {
                                TOTAL_COUNT = notifyDiscussBean.getCount();
                                /***判断是否关闭讨论*/

                                isOpen = notifyDiscussBean.getIsOpen();
                                mIsDelete = notifyDiscussBean.getIsDelete();
                                // A deleted notice hides the owner toggle and the footer, shows
                                // the deleted-state view and stops before any notice or list views
                                // are filled.
                                if (mIsDelete == 1) {
                                    if (mRootLoadService != null) {
                                        tvOpenOrClose.setVisibility(View.GONE);
                                        mFooterview.setVisibility(View.GONE);
                                        mRootLoadService.showCallback(EmptyHasBackedCallback.class);
                                    }
                                    return;
                                }
                                // The order matters. isOpen and TOTAL_COUNT are set just above,
                                // doDiscussCountTask and doMenuItemTask both read isOpen, and the
                                // heading shows TOTAL_COUNT.
                                doDiscussCountTask();

                                doMenuItemTask(notifyDiscussBean.getDto());

                                setUpContentView(notifyDiscussBean.getDto());
                                // With zero comments the success state is still shown, but with
                                // empty_view in place of the list. The list data is not touched in
                                // that case.
                                if (TOTAL_COUNT > 0) {
                                    if (mRootLoadService != null) {
                                        mRootLoadService.showSuccess();
                                        mRecycler.setVisibility(View.VISIBLE);
                                        empty_view.setVisibility(View.GONE);
                                    }
                                    // A refresh replaces the list. Otherwise the page is appended
                                    // and the load-more footer is marked complete. The first load
                                    // runs with refresh false and page 1, so it appends to the
                                    // empty list.
                                    if (refresh) {
                                        mNotifyDisAdapter.setNewData(notifyDiscussBean.getList());
                                    } else {
                                        mNotifyDisAdapter.addData(notifyDiscussBean.getList());
                                        mNotifyDisAdapter.loadMoreComplete();
                                    }
                                } else {
                                    if (mRootLoadService != null) {
                                        mRecycler.setVisibility(View.GONE);
                                        empty_view.setVisibility(View.VISIBLE);
                                        mRootLoadService.showSuccess();
                                    }
                                }
                            }
                            mSwipe.setRefreshing(false);
                            isErr = false;
                        }

                    }
            );
        }
    }

    /**
     * Only the owner sees the toggle. Its label offers to open discussion when the state is 0 or
     * 2, and offers to close it otherwise.
     */
    private void doMenuItemTask(NotifyDiscussBean.DtoBean dto) {
        if (dto.isOwner()) {//是作者可以关闭讨论，删除文章
            tvOpenOrClose.setVisibility(View.VISIBLE);
            if (isOpen == 0 || isOpen == 2) {
                tvOpenOrClose.setText("开放讨论");
            } else {
                tvOpenOrClose.setText("关闭讨论");
            }
            tvOpenOrClose.setOnClickListener(this);
        } else {
            tvOpenOrClose.setVisibility(View.GONE);
        }
    }

    /**
     * 显示讨论条数
     */
    private void doDiscussCountTask() {
        // Sets nowIsOpen, the heading and the footer layout from isOpen. There is no default
        // branch, so any other value leaves all of them as they were.
        switch (isOpen) {
            case 0://关闭
                nowIsOpen = false;
                mTvDisscuss.setText("讨论未开放");
                mFooterview.setVisibility(View.GONE);
                break;
            case 1://打开
                nowIsOpen = true;
                // For example, state 1 with TOTAL_COUNT 12 shows "讨论（12）" and the footer with its
                // input row.
                mTvDisscuss.setText("讨论（" + TOTAL_COUNT + "）");
                mFooterview.setVisibility(View.VISIBLE);
                mBtnBanedDiscuss.setVisibility(View.GONE);
                mLlContentView.setVisibility(View.VISIBLE);
                break;
            case 2://禁言
                nowIsOpen = false;
                // State 2 keeps the footer visible but shows the banned button in place of the
                // input row, so the count remains visible while nobody can post.
                if (mFooterview.getVisibility() != View.VISIBLE) {
                    mFooterview.setVisibility(View.VISIBLE);
                }
                mBtnBanedDiscuss.setVisibility(View.VISIBLE);
                mLlContentView.setVisibility(View.GONE);
                mTvDisscuss.setText("讨论已关闭（" + TOTAL_COUNT + "）");
                break;
        }
    }

    /**
     * Sets the notice type icon and then fills the notice card from the DTO.
     */
    private void setUpContentView(final NotifyDiscussBean.DtoBean item) {


        mNotifyType.setImageResource(R.mipmap.notify_item_notify);
        comCardView(item);

    }

    private void comCardView(final NotifyDiscussBean.DtoBean item) {
        // Fills the header card from the DTO. Title, content and the media lists are used without
        // null checks, so the DTO must supply them.
        GlideUtils.getInstance(this).loadCircleImageView(item.getAvatar(), mAvatar);
        // The delete area is only made visible here, for the owner. This method never hides it
        // again.
        if (item.isOwner()) {//是作者可以关闭讨论，删除文章
            backedAndDel.setVisibility(View.VISIBLE);
            backedAndDel.setOnClickListener(this);
        }
        mCome.setText(item.getGroupName());

        if (!StringUtils.isEmpty(item.getUserName())) {

            mName.setText(UserUtils.subStringStr(item.getUserName(), 10));
        }
        IconFontUtils.getIns().setSubject(mContext,mSubject, item.getSubject());
        try {
            mTime.setText(TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The length check uses the trimmed title. The cut keeps the first 16 characters of the
        // trimmed title and adds "...". Newlines are removed only in the short branch.
        if (item.getTitle().trim().length() > 16) {
            mTitle.setText(item.getTitle().trim().substring(0, 16) + "...");
        } else {
            mTitle.setText(item.getTitle().trim().replaceAll("\n", ""));
        }
        // 100000 lines acts as unlimited. The click handler below switches between this value and
        // 4 lines.
        mExpanText.setMaxLines(100000);
        mExpanText.setDefaultLines(4);
        mExpanText.setText(item.getContent().trim().replaceAll("\n", ""));
        mExpanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any limit above 5 counts as expanded. A click then collapses to 4 lines, and a
                // click on a collapsed view expands it again.
                if (mExpanText.getMaxLines() > 5) {
                    mExpanText.setMaxLines(4);
                } else {
                    mExpanText.setMaxLines(100000);
                }
            }
        });
        if (!TextUtils.isEmpty(item.getContent())) {
            mExpanText.setVisibility(View.VISIBLE);
        } else {
            mExpanText.setVisibility(View.GONE);
        }
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each image URL serves as both the thumbnail and the full image.
        for (final ImageBean imageBean : item.getImageList()) {

            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // This return leaves the whole method, so video, voice and attachment views are not
            // set up if the activity is going away.
            if (isFinishing() || isDestroyed() || mContext == null) {
                return;
            }
            // The bitmap loads asynchronously. Its size is written into the same ImageInfo object,
            // possibly after the grid adapter has already been bound below.
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap o, @Nullable Transition<? super Bitmap> transition) {
                    int width = o.getWidth();
                    int height = o.getHeight();
                    // The size is recorded when height is more than three times width. For
                    // example, 100x350 gives 3.5 and counts, but 100x300 gives 3 and does not.
                    // Only such tall images get an explicit view size.
                    if ((float) height / width > 3) {
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                    }
                }
            });
            // The entry is added right away, before its bitmap arrives, so the grid always gets
            // one cell per image.
            imageInfo.add(info);
        }

        if (imageInfo.size() == 0) {
            mNineGride.setVisibility(View.GONE);
        } else {
            mNineGride.setVisibility(View.VISIBLE);
            mNineGride.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
        }

        // Only the first video in the list is shown.
        if (!item.getVideoList().isEmpty()) {
            mVideoItem.setVisibility(View.VISIBLE);
            VideoBean videoBean = item.getVideoList().get(0);
            mVideoItem.setItem(videoBean.getImageUrl(), videoBean.getVideoUrl());
        } else {
            mVideoItem.setVisibility(View.GONE);
        }
        if (!item.getVoiceList().isEmpty()) {
            // The tag carries the voice URL for WorkVoicePlayClickListener. Only the first voice
            // entry is used.
            mIvVoice.setTag(item.getVoiceList().get(0).getUrl());
            mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice, (Activity) mContext));
        }
        mIvVoice.setVisibility(item.getVoiceList().isEmpty() ? View.GONE : View.VISIBLE);

        // Only the first attachment is shown. Its file name is displayed when present.
        if (item.getAttachements().isEmpty()) {
            mIvDoc.setVisibility(View.GONE);
            mTvDocName.setVisibility(View.GONE);
        } else {
            mIvDoc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getAttachements().get(0).getFlnm())) {
                mTvDocName.setVisibility(View.VISIBLE);
                mTvDocName.setText(item.getAttachements().get(0).getFlnm());
            } else {
                mTvDocName.setVisibility(View.GONE);
            }
            // 按附件类型显示：1 图片、2 视频、3 语音、4 PPT、5 Excel、6 Word、7 PDF、8 文本
            switch (FileUtils.getInstance().getType(item.getAttachements().get(0).getUrl())) {
                case 1:
                    mIvDoc.setVisibility(View.GONE);
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(item.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(item.getAttachements().get(0).getUrl());
                    // Appends to the list built from getImageList, and the grid is rebound with a
                    // new adapter. For example, two images plus an image attachment give three
                    // cells.
                    imageInfo.add(info);
                    mNineGride.setVisibility(View.VISIBLE);
                    mNineGride.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
                    break;
                case 2:
                    mIvDoc.setVisibility(View.GONE);
                    mVideoItem.setVisibility(View.VISIBLE);
                    mVideoItem.setVideoUrl(item.getAttachements().get(0).getUrl());
                    mVideoItem.setPreviewUrl(item.getAttachements().get(0).getUrl());
                    break;
                case 3:
                    mIvDoc.setVisibility(View.GONE);
                    mIvVoice.setVisibility(View.VISIBLE);
                    mIvVoice.setTag(item.getAttachements().get(0).getUrl());
                    mIvVoice.setOnClickListener(new WorkVoicePlayClickListener(mIvVoice, (Activity) mContext));
                    break;
                case 4:
                    mIvDoc.setImageResource(R.drawable.notify_ppt);
                    break;
                case 5:
                    mIvDoc.setImageResource(R.drawable.notify_exl);
                    break;
                case 6:
                    mIvDoc.setImageResource(R.drawable.notify_doc);
                    break;
                case 7:
                    mIvDoc.setImageResource(R.drawable.notify_pdf);
                    break;
                case 8:
                    mIvDoc.setImageResource(R.drawable.notify_txt);
                    break;
                default:
                    mIvDoc.setImageResource(R.drawable.notify_uk);
                    break;
            }
            // The click handler is attached for every type, but for types 1 to 3 the icon it sits
            // on is hidden.
            mIvDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDoc(item.getAttachements().get(0).getUrl());
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The spinner shows at once and load-more is disabled. The actual reload waits one second
        // on the main thread.
        mSwipe.setRefreshing(true);
        mNotifyDisAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // refresh and page are set inside the delayed task, just before initData reads
                // them.
                refresh = true;
                page = 1;//上拉刷新，重置页码
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // When fewer than pageSize items are loaded, the list holds only one short page and there
        // is nothing more to request.
        if (mNotifyDisAdapter.getData().size()<pageSize){
            mNotifyDisAdapter.loadMoreEnd(true);
            return;
        }
        // For example, with TOTAL_COUNT 25, pages 1 and 2 cover 20 items and page 3 is fetched.
        // The next request then sees 3 * 10 = 30 >= 25 and ends.
        if (page* pageSize >=TOTAL_COUNT){
            mNotifyDisAdapter.loadMoreEnd(false);
            // A pending end timer is disposed before a new one starts, so only one delayed
            // loadMoreEnd(true) is ever scheduled.
            if (mLoadEndDisposable != null) {
                mLoadEndDisposable.dispose();
            }
            mLoadEndDisposable = Flowable.just("delay").delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    mNotifyDisAdapter.loadMoreEnd(true);
                }
            });
        } else if (isErr) {
            // The footer's retry asks for the page that failed.
            isErr = false;
            refresh = false;
            initData();
        } else {
            // The page is advanced only here. A failure of this request leaves page at the new
            // value, and the isErr branch above retries it.
            page++;
            refresh = false;
            initData();
        }
        // Pull-to-refresh is turned back on after every load-more request, whatever branch ran.
        mSwipe.setEnabled(true);

    }


    /**
     * A local copy found under the external storage download folder, named from the URL, is opened
     * at once. Otherwise the file is downloaded with the stored user cookie as a header and opened
     * in DocActivity on success.
     */
    private void openDoc(String url) {
        AbRequestParams params = new AbRequestParams();
        String cookie = SPManager.getInstance().getUserCookie();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        String fileNameFromUrl = AbFileUtil.getFileNameFromUrl(url);
        Log.d(TAG, "fileNameFromUrl：" + fileNameFromUrl);
        // The path is external storage plus AbFileUtil's download folder plus the file name taken
        // from the URL, so the same URL always maps to the same local file.
        File file = new File(Environment.getExternalStorageDirectory() + AbFileUtil.getDownPathFileDir(), fileNameFromUrl);
        if (file.exists()) {
            Log.d(TAG, "filePath：" + file.getAbsolutePath());
            Intent intent = new Intent(mContext, DocActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            mContext.startActivity(intent);
        } else {
            Log.d(TAG, "文件没有下载过！！");
            // The download is sent as a POST. Failure shows a toast and nothing is opened.
            AbHttpUtil.getInstance(mContext).post(url, params, new AbFileHttpResponseListener() {

                @Override
                public void onStart() {
                    super.onStart();
                    Toast.makeText(mContext, "附件正在加载...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, File file) {
                    super.onSuccess(statusCode, file);
                    Log.d(TAG, "file name:" + file.getAbsolutePath());
                    Intent intent = new Intent(mContext, DocActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    mContext.startActivity(intent);
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * 通知详情界面的点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Both branches confirm with a dialog first. The toggle text depends on nowIsOpen at the
        // moment of the click.
        if (v.getId() == R.id.tv_open_close) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle("提 示");
            dialog.setMessage(nowIsOpen ? "确认要关闭讨论吗?" : "确认要开放讨论吗?");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doCloseOrOpenTask();
                }
            }).setNegativeButton("取消", null).show();

        }else if(v.getId()==R.id.delete){// backedAndDel is bound to R.id.delete (see the ViewBinding)
            // A click on the view with id delete goes to the notice delete confirmation.
            doBackDelTask();
        }

    }

    /**
     * Uses the support-library AlertDialog. The confirm button is the only path to delete().
     */
    private void doBackDelTask() {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage(R.string.notify_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delete();

                    }
                })
                .create()
                .show();
    }

    private void delete() {
        // Removes the whole notice by mId. An error only shows its message.
        HttpManager.get("appNotice/removeAppNoticeEntry")
                .params("noticeId",mId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("删除失败："+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The reload runs initData, whose mIsDelete check decides whether the
                        // deleted-state view appears. The event tells other screens that notices
                        // changed.
                        onRefresh();
                        EventUtil.sendEvent(new EventBusEntry.CreateNotifyEvent(new Notify()));
                    }
                });
    }

    /**
     * 开 关 讨论
     */
    private void doCloseOrOpenTask() {
        // Sends type 2 to close when discussion is open and type 1 to open it otherwise.
        // contactType is always 1 here.
        HttpManager.get("pageIndex/openOrStopDiscussEntry.do")
                .params("id", mId)
                .params("type", nowIsOpen ? String.valueOf(2) : String.valueOf(1))
                .params("contactType", String.valueOf(1))
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            if (e.getMessage() != null) {
                                showToast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String data) {

                        // Only a non-empty reply counts as success. The local state is flipped
                        // without reloading from the server.
                        if (!TextUtils.isEmpty(data)) {
                            nowIsOpen = !nowIsOpen;
                            showToast("操作成功");
                            if (nowIsOpen) {
                                // After a toggle, isOpen becomes 1 or 2 and never 0, so a state
                                // that started at 0 comes back as 2 after two toggles.
                                isOpen = 1;
                            } else {
                                isOpen = 2;
                            }
                            doDiscussCountTask();

                            if (isOpen == 0 || isOpen == 2) {
                                tvOpenOrClose.setText("开放讨论");
                            } else {
                                tvOpenOrClose.setText("关闭讨论");
                            }
                        }
                    }

                });
    }

    /**
     * 讨论列表子控件的点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The bean is read before the view id is checked, so i must be a valid index into the
        // adapter data.
        NotifyDiscussBean.ListBean bean = (NotifyDiscussBean.ListBean) baseQuickAdapter.getData().get(i);
        if (view.getId() == R.id.rl_hear_click || view.getId() == R.id.avatar) {


            // Each action runs only when CommonUtils.isFastClick() returns true.
            if (CommonUtils.isFastClick()) {
                showSecondFragment(true, bean);
            }

        } else if (view.getId() == R.id.ll_second_comment) {
            if (CommonUtils.isFastClick()) {
                showSecondFragment(false, bean);
            }

        } else if (view.getId() == R.id.del) {
            if (CommonUtils.isFastClick()) {
                showDelDialog(bean, i);
            }
        }


    }

    /**
     * 二级列表
     *
     * @param show   是否是主题贴楼主
     * @param bean   item数据
     */
    private void showSecondFragment(boolean show, NotifyDiscussBean.ListBean bean) {
        // The bottom sheet gets the comment's contactId, its reply count as a string, the whole
        // bean, whether it was opened from the header or avatar (true) or from the reply row
        // (false), and the current isOpen.
        BottomSheetSecondDisFragment mFragment = new BottomSheetSecondDisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contactId", bean.getContactId());
        bundle.putString("number", String.valueOf(bean.getSecondCount()));
        bundle.putSerializable("dto", bean);
        bundle.putBoolean("showBackName", show);
        bundle.putInt("isOpen", isOpen);
        mFragment.setArguments(bundle);
        mFragment.show(getSupportFragmentManager(), "secondList");
    }

    /**
     * 删除确认对话框
     *
     * @param bean Item 数据
     * @param pos  Item 所在 RecycleView 的位置
     */
    private void showDelDialog(NotifyDiscussBean.ListBean bean, int pos) {
        final String id = bean.getId();
        final int index = pos;
        // The reused builder receives a new positive listener each time, so the captured id and
        // index always belong to the row just clicked.
        if (mDelDialog != null) {
            mDelDialog.setMessage("确认要删除该条评论吗？评论下的所有回复都会被删除");
            mDelDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDelTask(id, index);
                }
            });
            mDelDialog.show();
        } else {
            mDelDialog = new AlertDialog.Builder(mContext);
            mDelDialog.setTitle("提 示");
            mDelDialog.setMessage("确认要删除该条评论吗？评论下的所有回复都会被删除");
            mDelDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDelTask(id, index);
                }
            }).setNegativeButton("取消", null).show();
        }

    }

    /**
     * 网络请求删除评论并刷新数据
     * @param contactId
     * @param index
     */
    private void doDelTask(String contactId, final int index) {
        // Deletes one comment by id and shows a progress dialog while the request runs.
        HttpManager.get("pageIndex/delIndexDiscussEntry.do")
                .params("id", contactId)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (e != null) {
                            Logger.i(e.getMessage());
                            showToast("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        removeProgressDialog();
                        if (!TextUtils.isEmpty(data)) {
                            showToast(data);
                            // The index argument is not used. The list is reloaded from page 1 by
                            // onRefresh instead of removing one row.
                            onRefresh();
                            EventUtil.sendEvent(new EventBusEntry.CreateNotifyEvent(new Notify()));
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("删除中...");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Only a successful image pick with CHOOSE_REQUEST is handled. Other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(mIntent);
                    // The limit counts images already in the footer plus the new pick. For
                    // example, 2 held plus 2 picked makes 4, which is refused with a toast and
                    // nothing uploaded, while 1 plus 2 is uploaded.
                    if (conctrol != null && conctrol.getImageList() != null && (conctrol.getImageList().size() + selectList.size()) > 3) {
                        SingleToast.shortToast("最多只能添加3张图片");
                    } else {
                        uploadPic(selectList);
                    }
                    break;
            }
        }
    }

    private void uploadPic(List<LocalMedia> selectList) {
        // locPic keeps each local path in pick order, so returned server paths can be paired with
        // them by index.
        final String[] locPic = new String[selectList.size()];
        PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
        int i = -1;
        for (LocalMedia localMedia : selectList) {
            i++;
            String path = localMedia.getPath();
            // The compressed path, when present, wins over the cropped path, which wins over the
            // original, because the compressed check runs last.
            if (localMedia.isCut()) {
                path = localMedia.getCutPath();
            }
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            }
            locPic[i] = path;

            // Every file goes into one multipart request. Each part is keyed by the media's
            // original path, while the file sent is the chosen path.
            mPostRequest.params(localMedia.getPath(), new File(path), "", null);
        }

        showProgressDialog("图片上传中...");
        mPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mContext!=null) {
                    removeProgressDialog();
                    showToast("上传失败");
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    new TypeToken<UpLoadPic>() {
                    }.getType();
                    // The reply must parse into UploadResult. A parse error or a false result
                    // shows the same failure toast through the catch or else branch.
                    UploadResult jsonBean = JSON.parseObject(data, UploadResult.class);
                    if (jsonBean.result) {
                        int size = jsonBean.path.length;
                        if (size == 0) {
                            removeProgressDialog();
                            return;
                        }
                        // Server path i is paired with local path i. An empty path array just
                        // closes the progress dialog.
                        for (int i = 0; i < size; i++) {
                            String value = jsonBean.path[i];
                            conctrol.addPhoto(value, locPic[i]);
                        }
                        if (mContext!=null) {
                            removeProgressDialog();
                        }
                    } else if (mContext!=null) {
                        removeProgressDialog();
                        showToast("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mContext!=null) {
                        removeProgressDialog();
                        showToast("上传失败");
                    }
                }

            }
        });
    }

    /***
     * 上传讨论
     *
     * @param content
     * @param images
     */
    public void sendContent(String content,List<String> images) {
        // Builds a top-level comment (level 1, contactType 1) on notice mId, with empty back and
        // parent ids and empty attachment, video, voice and reply lists.
        IndexDiscussDTO dto = new IndexDiscussDTO();
        dto.setBackId("");
        dto.setContactId(mId);
        dto.setLevel(1);
        dto.setContactType(1);
        dto.setContent(content);
        dto.setParentId("");

        List<ImageBean> newImageList = new ArrayList<>();
        if (images != null && !images.isEmpty()) {
            for (String image : images) {
                ImageBean imageBean = new ImageBean();
                imageBean.setUrl(image);
                newImageList.add(imageBean);
            }

        }
        dto.setImageList(newImageList);
        dto.setAttachements(new ArrayList<FileBean>());
        dto.setVideoList(new ArrayList<VideoBean>());
        dto.setVoiceList(new ArrayList<VoiceBean>());
        dto.setSecondList(new ArrayList<>());
        // A post needs text or at least one image. UserUtils.stringLength(content, 200) returning
        // true blocks it with a length toast.
        if (TextUtils.isEmpty(content) && newImageList.isEmpty()) {
            showToast("请输入内容");
        } else if (UserUtils.stringLength(content, 200)) {
            showToast("回复内容不得超过100字");
        } else {
            // The DTO is serialized with Gson and posted as a JSON body.
            String upDateDto = new Gson().toJson(dto);
            PostRequest mPostRequest = HttpManager.post("pageIndex/saveIndexDiscussEntry.do").upJson(upDateDto);
            mPostRequest.execute(new CustomCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    removeProgressDialog();
                    Logger.i(e.getMessage());
                    isSubmitting = false;
                    showToast("" + e.getMessage());
                }

                @Override
                public void onSuccess(String data) {
                    removeProgressDialog();
                    isSubmitting = false;
                    EventUtil.sendEvent(new EventBusEntry.CreateNotifyEvent(new Notify()));
                    SingleToast.shortToast("发布成功");
                    conctrol.clear();
                    // On success the footer is cleared and the list reloaded, and other screens
                    // are notified through the same event used for notice changes.
                    onRefresh();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Raised only when the request starts, so an input rejected above never sets
                    // it.
                    isSubmitting = true;
                    showProgressDialog("请稍候...");

                }
            });
        }
    }

    /**
     * Called through EventBus while the activity is registered. An EventRefreshList reloads the
     * notice and its list from page 1.
     */
    @Subscribe
    public void onMessageEvent(EventRefreshList event) {
        //接受到刷新二级界面主题贴的讨论事件，刷新
        onRefresh();
    }

    /** The delayed end-of-list hide, disposed at destroy so it does not outlive the screen. */
    private Disposable mLoadEndDisposable;

    /**
     * Cancels a pending delayed loadMoreEnd and unregisters from EventBus, matching the
     * registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
        }
        EventUtil.unregister(this);
    }

    /**
     * The footer control for this screen. It opens the image picker and hands the text and images
     * to sendContent.
     */
    private class MyFooterAction extends DisscussBottomActionControl {

        public MyFooterAction(View view) {
            super(view);
        }

        @Override
        public void showActionSheet() {
            // Opens the gallery for one to three images, with camera and compression on and crop
            // off. The result comes back to onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(NotifyDisDetails.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .compress(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .previewEggs(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);  //结果回调onActivityResult
        }

        @Override
        public void onSend() {
            String txtcontent = conctrol.getContent();
            // While a post is in flight the tap does nothing, and the text stays in the footer.
            if (!isSubmitting){
                sendContent(txtcontent,conctrol.getImageList());
            }
        }
    }
}
