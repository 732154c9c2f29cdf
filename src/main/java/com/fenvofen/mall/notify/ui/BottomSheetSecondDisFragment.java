/*
 * Shows one first-level discussion entry as a header in a bottom-sheet dialog, with its
 * second-level replies in a paged list below it, and lets the user post or delete replies.
 * onCreate reads the caller's arguments through initData, and onCreateView binds the views and
 * starts the first fetch; onViewCreated then fills the header. getData and onLoadMoreRequested
 * share the paging state (page, refresh, isGetting, isErr, TOTAL_COUNT). Sending and deleting both
 * end in onRefresh plus an EventRefreshList broadcast. backId and backName hold the current reply
 * target, which taps on the header or on a reply's name or avatar change.
 */
package com.fenvofen.mall.notify.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.callback.EmptyDiscussGrayCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.adapter.SecondListAdapter;
import com.fenvofen.mall.notify.entity.IndexDiscussDTO;
import com.fenvofen.mall.notify.entity.NotifyDiscussBean;
import com.fenvofen.mall.notify.entity.SecondListResult;
import com.fenvofen.mall.notify.entity.eventEntry.EventRefreshList;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridViewCopy;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.NineGridViewClickCopyAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for adapter child clicks, load-more requests, view clicks and the
 * KeyBoardDialog callbacks setContent and setSend.
 */
public class BottomSheetSecondDisFragment extends BottomSheetDialogFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener
        , View.OnClickListener, KeyBoardDialog.inputViewListenter {
    /**
     * Captured in onCreate and used later for toasts, Glide, the layout manager and the delete
     * dialog.
     */
    private Context mContext;
    /**
     * User id of the first-level entry's author, taken from the dto argument and handed to the
     * adapter through setMainId.
     */
    private String mSecondMainUserid;
    /**
     * Created on the first delete and reused after that; each later delete swaps in a new positive
     * listener so the newly chosen reply id is the one deleted.
     */
    private AlertDialog.Builder mDelDialog;

    /**
     * Assigned in onStart once the sheet container is found.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private TextView mTv_discount;
    private ImageView mClose;
    private RecyclerView mRv_second_list;
    private SecondListAdapter mSecondListAdapter;
    private TextView mEdit_content;
    private Button mBt_send;
    /**
     * Wraps the root view and switches it between loading, error, empty and content states for the
     * first page.
     */
    private LoadService mBaseLoadService;
    private SwipeRefreshLayout mSwipe;

    /**
     * 下面数据
     */
    private RelativeLayout mHeader;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mTime;
    private TextView mContent;
    private NineGridViewCopy mNine_gride;
    /**
     * Shown instead of the input row mLl_content_view when replying is not allowed, as doFootView
     * decides.
     */
    private TextView btn_baned_discuss;
    private LinearLayout mLl_content_view;


    // 开关 0不允许 1允许
    private int mIsOpen;

    /**
     * Sets the paging defaults of page 1 and 10 per page, with no request in flight and no submit
     * pending; pageSize is final, so it must be set here.
     */
    public BottomSheetSecondDisFragment() {
        page = 1;
        pageSize = 10;
        refresh = false;
        isGetting = false;
        isSubmitting = false;
    }

    /**
     * Runs each time the dialog becomes visible. ADJUST_NOTHING keeps the keyboard from resizing
     * the sheet, since input happens in a separate dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        // Finds the sheet's container inside the dialog so its height and behavior can be set
        // directly.
        FrameLayout bottomSheet = d.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Fixes the sheet height to getHeight, then opens it fully expanded; skipping the
            // collapsed state makes a downward swipe hide the sheet at once.
            params.height = getHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            //初始化的时候让bottomSheet滑到最上方
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            //收起时跳过折叠状态
            behavior.setSkipCollapsed(true);
        }
    }

    /**
     * Returns the display height minus 200 pixels, so a 2340-pixel display gives 2140. It falls
     * back to 1920 when there is no context or window manager.
     */
    private int getHeight() {
        int height = 1920;
        if (this.getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                height = point.y - 200;
            }
        }
        return height;
    }


    /**
     * Arguments are read before any view exists. If the contact id is empty or the dto is missing,
     * a toast is shown and the dialog is dismissed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        initData();
        if (TextUtils.isEmpty(mContactId) || mFirstDto == null) {
            Toast.makeText(mContext, "暂时无法查看", Toast.LENGTH_SHORT).show();
            this.dismiss();
        }
    }

    /**
     * Uses a bottom-sheet dialog with the transparent style when a context is available.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.notify_TransparentBottomSheetStyle);
    }

    /**
     * The order is slide animation, view binding, then the first fetch. Because refresh starts
     * false, page 1 goes through the append path in getData.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_seconddis_fragment, container, false);
        slideToUp(view);
        initView(view);
        getData();
        return view;
    }

    /**
     * Moves the whole view from one full own height below its place up to its final position over
     * 400 ms.
     */
    public void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    /**
     * 初始化显示数据
     */
    private void initData() {
        Bundle arg = this.getArguments();
        mContactId = arg.getString("contactId");
        number = arg.getString("number");
        mFirstDto = (NotifyDiscussBean.ListBean) arg.getSerializable("dto");
        showBackName = arg.getBoolean("showBackName");
        mIsOpen = arg.getInt("isOpen");
        mSecondMainUserid = mFirstDto.getUserId();
        backId = "";
    }

    /**
     * Reply rows start with an empty adapter. LoadSir registration wraps root, and its reload
     * first shows the loading state and then restarts from page 1 through onRefresh.
     */
    private void initView(View view) {
        mTv_discount = view.findViewById(R.id.tv_discount);
        mClose = view.findViewById(R.id.close);
        mRv_second_list = view.findViewById(R.id.rv_second_list);
        mEdit_content = view.findViewById(R.id.edit_content);
        mBt_send = view.findViewById(R.id.bt_send);
        RelativeLayout root = view.findViewById(R.id.root);
        View header_content = view.findViewById(R.id.header_content);
        mHeader = view.findViewById(R.id.header);
        mAvatar = header_content.findViewById(R.id.avatar);
        mName = header_content.findViewById(R.id.name);
        mTime = header_content.findViewById(R.id.time);
        mContent = header_content.findViewById(R.id.content);
        mNine_gride = header_content.findViewById(R.id.nine_gride);
        btn_baned_discuss = view.findViewById(R.id.btn_baned_discuss);
        mLl_content_view = view.findViewById(R.id.ll_content_view);
        mRv_second_list.setLayoutManager(new LinearLayoutManager(mContext));
        mSecondListAdapter = new SecondListAdapter(new ArrayList<>());
        mSecondListAdapter.setOnLoadMoreListener(this, mRv_second_list);
        mSecondListAdapter.setOnItemChildClickListener(this);
        mRv_second_list.setAdapter(mSecondListAdapter);
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {

            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });
        mClose.setOnClickListener(this);
        mBt_send.setOnClickListener(this);
        mEdit_content.setOnClickListener(this);
        header_content.setOnClickListener(this);
        // Gives the adapter the first-level author's id.
        mSecondListAdapter.setMainId(mSecondMainUserid);
        doFootView();
    }

    /**
     * Values 0 and 2 show the banned button and hide the input row, and 1 does the reverse. Any
     * other value leaves both views as inflated.
     */
    private void doFootView() {
        switch (mIsOpen) {
            case 0:
                btn_baned_discuss.setVisibility(View.VISIBLE);
                mLl_content_view.setVisibility(View.GONE);
                break;
            case 1:
                btn_baned_discuss.setVisibility(View.GONE);
                mLl_content_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                btn_baned_discuss.setVisibility(View.VISIBLE);
                mLl_content_view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }

    /**
     * Fills the header from mFirstDto. The reply count comes from the "number" argument until a
     * fetch replaces it.
     */
    private void setupView() {
        mTv_discount.setText(number + "条回复");
        GlideUtils.getInstance(mContext).loadImageView(mFirstDto.getAvatar(), mAvatar);
        mName.setText(mFirstDto.getUserName());
        // If the time can't be parsed, the stack trace is printed and the time view keeps its
        // inflated text.
        try {
            mTime.setText(TimeUtils.getTimeFormat(mFirstDto.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each image gets one ImageInfo that uses the same URL for thumbnail and full image. Its
        // bitmap is loaded in the background, so any size set below arrives after the grid adapter
        // already holds the object.
        for (final ImageBean imageBean : mFirstDto.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());

            Glide.with(mContext)
                    .asBitmap()
                    .load(imageBean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();

                            //生成动态高度
                            if (imageHeight / imageWidth > 3) {
                                info.setImageViewWidth(imageWidth);
                                info.setImageViewHeight(imageHeight);
                            }
                        }
                    });
            imageInfo.add(info);
        }
        // With no images the grid is hidden; otherwise it gets a 40 margin-width setting and a
        // click-enabled adapter.
        if (imageInfo.size() == 0) {
            mNine_gride.setVisibility(View.GONE);
        } else {
            mNine_gride.setVisibility(View.VISIBLE);
            mNine_gride.setMarginWidth(mContext, 40);
            mNine_gride.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
        }

        mContent.setText(mFirstDto.getContent());
        // The author's name becomes the default reply target label.
        if (mFirstDto.getUserName() != null) {
            backName = mFirstDto.getUserName();
        }
    }

    /**
     * Fetches one page of replies for the first-level entry's id. The call is skipped while
     * isGetting is true. The flag is set in the callback's onStart and cleared on error or
     * success. mExecute keeps the request so onRefresh and onDestroy can cancel it.
     */
    private void getData() {
        if (!isGetting) {
            mExecute = HttpManager.get("pageIndex/getSecondList.do")
                    .params("id", mFirstDto.getId())
                    .params("page", String.valueOf(page))
                    .params("pageSize", String.valueOf(pageSize))
                    .execute(new CustomCallBack<SecondListResult>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            isGetting = true;
                        }

                        // isErr tells the next load-more to retry the same page.
                        @Override
                        public void onError(ApiException e) {
                            isGetting = false;
                            isErr = true;
                            // A failed later page keeps the list; only the load-more footer fails.
                            if (page > 1) {
                                mSecondListAdapter.loadMoreFail();
                            } else if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(ErrorCallback.class);
                            }
                        }

                        // A positive count shows the list: a refresh replaces the rows, and
                        // otherwise the rows are appended and the load-more footer is released. A
                        // count of 0 shows the empty state. A null result changes nothing except
                        // clearing isErr.
                        @Override
                        public void onSuccess(SecondListResult secondListResult) {
                            isGetting = false;
                            if (secondListResult != null) {
                                TOTAL_COUNT = secondListResult.getCount();
                                mTv_discount.setText(TOTAL_COUNT + "条回复");
                                if (TOTAL_COUNT > 0) {
                                    if (mBaseLoadService != null) {
                                        mBaseLoadService.showSuccess();
                                    }
                                    if (refresh) {
                                        mSecondListAdapter.setNewData(secondListResult.getList());
                                    } else {
                                        mSecondListAdapter.addData(secondListResult.getList());
                                        mSecondListAdapter.loadMoreComplete();
                                    }
                                } else {
                                    if (mBaseLoadService != null) {
                                        mBaseLoadService.showCallback(EmptyDiscussGrayCallback.class);
                                    }
                                }
                            }
                            isErr = false;
                        }
                    });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        NotifyDiscussBean.ListBean bean = (NotifyDiscussBean.ListBean) baseQuickAdapter.getData().get(i);
        if (view.getId() == R.id.del) {
            showDelDialog(bean);
        } else if (view.getId() == R.id.name
                || view.getId() == R.id.avatar) {
            if (mIsOpen == 1) {
                backId = bean.getUserId();
                backName = bean.getUserName();
                showInputDialog();
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        if (mSecondListAdapter.getData().size() < pageSize) {
            mSecondListAdapter.loadMoreEnd(true);
        } else {
            if (page * pageSize >= TOTAL_COUNT) {
                // Shows the end footer first, then hides it after 2 seconds on the main thread.
                // Any earlier pending hide is disposed, so only one is ever scheduled.
                mSecondListAdapter.loadMoreEnd(false);
                if (mLoadEndDisposable != null) {
                    mLoadEndDisposable.dispose();
                }
                mLoadEndDisposable = Flowable
                        .just("delay")
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                mSecondListAdapter.loadMoreEnd(true);
                            }
                        });
            } else {
                // After a failed request the page is not advanced and the same page is
                // requested again.
                if (!isErr) {
                    page++;
                    refresh = false;
                    getData();
                } else {
                    isErr = false;
                    refresh = false;
                    getData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_send) {
            if (!isSubmitting) {
                doSendTask();
            }
        } else if (v.getId() == R.id.close) {
            dismiss();
        } else if (v.getId() == R.id.edit_content) {
            if (mIsOpen == 1) {
                showInputDialog();
            }
        } else if (v.getId() == R.id.header_content) {
            backId = "";
            backName = mFirstDto.getUserName();
            if (mIsOpen == 1) {
                showInputDialog();
            }
        }
    }

    /**
     * A new instance is created on every showInputDialog call.
     */
    private KeyBoardDialog mInputDialog;
    /**
     * Text to post, filled by the KeyBoardDialog callbacks and cleared after a successful send.
     */
    private String sendContent;
    private String backName;
    /**
     * User id being replied to; an empty value means the first-level entry itself.
     */
    private String backId;
    private boolean showBackName;

    /**
     * Forces the keyboard visible and prefills the dialog with the current target name through
     * setInitData.
     */
    private void showInputDialog() {
        mInputDialog = new KeyBoardDialog(getActivity(), R.style.notify_input_dialog);
        Window window = mInputDialog.getWindow();
        window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mInputDialog.setListenter(this);
        mInputDialog.setInitData(backName);
        mInputDialog.show();
    }

    /**
     * 提交讨论
     */
    private boolean isSubmitting;

    /**
     * Checks run in order: empty text, UserUtils.stringLength against 200, then whitespace-only
     * text. A passing post is a level-2 entry whose parent is the first-level id and whose backId
     * names the target, with all media lists empty, sent as Gson JSON.
     */
    private void doSendTask() {
        String content = sendContent;
        if (TextUtils.isEmpty(content)) {
            SingleToast.shortToast("请输入回复内容");
        } else if (UserUtils.stringLength(content, 200)) {
            SingleToast.shortToast("回复内容不得超过100字");
        } else if (TextUtils.isEmpty(content.trim())) {
            SingleToast.shortToast("请输入回复内容");
        } else {
            IndexDiscussDTO dto = new IndexDiscussDTO();
            dto.setContactId(mContactId);
            dto.setLevel(2);
            dto.setContactType(1);
            dto.setContent(content);
            dto.setParentId(mFirstDto.getId());
            dto.setBackId(backId);
            dto.setImageList(new ArrayList<>());
            dto.setAttachements(new ArrayList<>());
            dto.setVideoList(new ArrayList<>());
            dto.setVoiceList(new ArrayList<>());
            dto.setSecondList(new ArrayList<>());

            Gson g = new Gson();
            String upDateDto = g.toJson(dto);
            HttpManager
                    .post("pageIndex/saveIndexDiscussEntry.do")
                    .upJson(upDateDto)
                    .execute(new CustomCallBack<String>() {
                        // isSubmitting is set only when the request starts, and both send paths
                        // check it before calling here.
                        @Override
                        public void onStart() {
                            super.onStart();
                            isSubmitting = true;
                        }

                        @Override
                        public void onError(ApiException e) {
                            Logger.i(e.getMessage());
                            isSubmitting = false;
                            SingleToast.shortToast("" + e.getMessage());
                        }

                        // Resets the target to the first-level author, restores the prompt text,
                        // reloads from page 1 and tells other lists to refresh.
                        @Override
                        public void onSuccess(String s) {
                            isSubmitting = false;
                            backId = "";
                            backName = mFirstDto.getUserName();
                            SingleToast.shortToast("发布成功");
                            mEdit_content.setText("请输入回复内容");
                            sendContent = "";
                            // 刷新二级评论
                            onRefresh();
                            // 刷新列表
                            EventUtil.sendEvent(new EventRefreshList());
                        }
                    });
        }
    }


    /**
     * 显示删除dialog
     */
    private void showDelDialog(NotifyDiscussBean.ListBean bean) {
        final String id = bean.getId();
        if (mDelDialog != null) {
            mDelDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDelTask(id);
                }
            });
            mDelDialog.show();
        } else {
            mDelDialog = new AlertDialog.Builder(mContext);
            mDelDialog.setTitle("提 示");
            mDelDialog.setMessage("确认要删除该条回复吗？");
            mDelDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDelTask(id);
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * 删除二级评论
     */
    private void doDelTask(String id) {
        HttpManager
                .get("pageIndex/delIndexDiscussEntry.do")
                .params("id", id)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            Logger.i(e.getMessage());
                            SingleToast.shortToast("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            SingleToast.shortToast(s);
                            onRefresh();
                            EventUtil.sendEvent(new EventRefreshList());
                        }
                    }
                });
    }

    /**
     * The running page request; onRefresh and onDestroy cancel it through this.
     */
    private Disposable mExecute;
    /**
     * True after the last page request failed; onLoadMoreRequested then retries without advancing
     * page.
     */
    private boolean isErr;
    private int page;
    private final int pageSize;
    /**
     * Total reply count from the last successful response; it drives the end-of-list check.
     */
    private int TOTAL_COUNT;
    /**
     * Chooses between replacing rows and appending rows in getData's success path.
     */
    private boolean refresh;
    private boolean isGetting;
    private String number;
    private NotifyDiscussBean.ListBean mFirstDto;
    private String mContactId;

    /** The delayed end-of-list hide, disposed at destroy so it does not outlive the screen. */
    private Disposable mLoadEndDisposable;

    /**
     * Cancels the delayed footer hide and any running page request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
        }
        if (mExecute != null) {
            mExecute.dispose();
        }
    }

    private void onRefresh() {
        // Restarts from page 1 and replaces the list. A fetch that is still running is cancelled
        // first.
        if (mExecute != null) {
            mExecute.dispose();
        }
        // Cleared by hand because a cancelled request may not reach onError or onSuccess, which
        // would leave getData's guard blocking every later fetch.
        isGetting = false;
        page = 1;
        refresh = true;
        getData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Mirrors typed text into the preview field and the stored send text without posting it.
     */
    @Override //KeyboardDialog中输入内容
    public void setContent(String content) {
        mEdit_content.setText(content);
        sendContent = content;
    }

    /**
     * Stores the text like setContent, then posts it unless a submit is already in flight.
     */
    @Override
    public void setSend(String content) {
        mEdit_content.setText(content);
        sendContent = content;
        if (!isSubmitting) {
            doSendTask();
        }
    }
}
