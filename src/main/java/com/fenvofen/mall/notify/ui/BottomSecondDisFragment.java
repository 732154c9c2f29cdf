/*
 * Shows one first-level discussion entry in a dialog pinned to the bottom of the screen, pages
 * through its replies from the server, and lets the user post or delete replies. onCreate reads
 * the arguments and dismisses the dialog when the contact id or entry is missing. onCreateView
 * builds the list and requests the first page, and onViewCreated fills the header. The fields
 * page, refresh, isErr and isGetting are shared by getData, load-more, onRefresh and reload to
 * decide which page is asked for and whether the result replaces or extends the list. After a
 * successful post or delete, the list restarts at page 1, and pending work is disposed in
 * onDestroy.
 */
package com.fenvofen.mall.notify.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridViewCopy;
import com.fenvofen.widget.NineGridViewClickCopyAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own listener for adapter item and child clicks, load-more requests and the
 * close and send buttons.
 */
public class BottomSecondDisFragment extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,BaseQuickAdapter.OnItemClickListener {

    private SecondListAdapter mSecondListAdapter;
    private LoadService mBaseLoadService;
    private Disposable mExecute;
    /**
     * The first-level entry whose replies are listed; its id is the parent id for list requests
     * and new replies, and its author fills the header.
     */
    private NotifyDiscussBean.ListBean mFirstDto;
    /**
     * Built on the first delete and reused afterwards; each later delete only replaces the
     * positive button, so it targets the newly chosen id.
     */
    private AlertDialog.Builder mDelDialog;
    /**
     * Sent as the contactId of every new reply; an empty value closes the dialog in onCreate.
     */
    private String mContactId;
    /**
     * User id the next posted reply answers; it starts as the first entry's author and changes
     * when a reply row is tapped.
     */
    private String backId;
    private String backName;
    private boolean showBackName;
    /**
     * Reply count passed in the arguments, shown only until the first successful list response
     * brings the server count.
     */
    private String number;
    /**
     * Author of the first entry, handed to the adapter through setMainId.
     */
    private String mSecondMainUserid;
    private SwipeRefreshLayout mSwipe;
    private Button mBt_send;
    private ImageView mClose;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mTime;
    private TextView mContent;
    private RelativeLayout mHeader;
    private NineGridViewCopy mNine_gride;
    /**
     * One-based page index sent with each list request; refresh and reload reset it to 1, and
     * load-more increments it only when the last request did not fail.
     */
    private int page=1;
    /**
     * Total reply count from the last successful response, compared with page * pageSize to detect
     * the end of the list.
     */
    private int TOTAL_COUNT;
    private final int pageSize=10;
    private EditText mEdit_content;
    private Context mContext;
    private InputMethodManager imm;
    private TextView mTv_discount;
    private RecyclerView mRv_second_list;


    /**
     * A public no-argument constructor lets the framework recreate the fragment; all input comes
     * from the arguments bundle.
     */
    public BottomSecondDisFragment() {

    }
    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent, anchors the dialog to the bottom and stretches
        // it to full width.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        //width
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here and later used for toasts, Glide, the keyboard service and
        // the delete dialog.
        mContext = getContext();
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        // The check runs after initData, so missing arguments, a missing contactId or a missing
        // dto all end here with a toast and a dismiss.
        if(TextUtils.isEmpty(mContactId)||mFirstDto==null){
            Toast.makeText(mContext, "暂时无法查看", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without the entry onCreate has already dismissed the dialog, so no view is built.
        if(mFirstDto==null){
            return null;
        }
        View view = inflater.inflate(R.layout.notify_seconddis_fragment,container,false);
        slideToUp(view);
        initView(view);
        // The first page is requested before the view is returned, while page is 1 and refresh is
        // true.
        getData();
        return view;
    }

    public void slideToUp(View view) {

        // The Y offset goes from one full view height below its final place to zero, so the
        // content slides up from the bottom over 400 ms.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        view.startAnimation(slide);

    }

    private void initData() {
        Bundle arg = getArguments();
        if(arg==null){
            return;
        }
        mContactId= arg.getString("contactId");
        number = arg.getString("number");
        // The entry is expected as a Serializable under the key "dto"; a missing or absent value
        // leaves mFirstDto null.
        mFirstDto = (NotifyDiscussBean.ListBean) arg.getSerializable("dto");
        showBackName = arg.getBoolean("showBackName");

        // The null guard keeps this from throwing when the entry is absent; onCreate then
        // dismisses the dialog.
        mSecondMainUserid = mFirstDto != null ? mFirstDto.getUserId() : null;
        backId=mSecondMainUserid;
    }

    private void initView(View view) {
        mTv_discount = (TextView) view.findViewById(R.id.tv_discount);
        mClose = (ImageView) view.findViewById(R.id.close);
        mRv_second_list = (RecyclerView) view.findViewById(R.id.rv_second_list);
        mEdit_content = (EditText) view.findViewById(R.id.edit_content);
        mBt_send = (Button) view.findViewById(R.id.bt_send);

        FrameLayout root = (FrameLayout) view.findViewById(R.id.root);
        View header_content = view.findViewById(R.id.header_content);
        mHeader = (RelativeLayout) view.findViewById(R.id.header);
        mAvatar = (ImageView)  header_content.findViewById(R.id.avatar);
        mName = (TextView)  header_content.findViewById(R.id.name);
        mTime = (TextView)  header_content.findViewById(R.id.time);
        mContent = (TextView)  header_content.findViewById(R.id.content);
        mNine_gride = (NineGridViewCopy)  header_content.findViewById(R.id.nine_gride);


        mRv_second_list.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts empty; the first successful page fills it through setNewData.
        mSecondListAdapter = new SecondListAdapter(new ArrayList());

        mSecondListAdapter.setOnLoadMoreListener(this, mRv_second_list);
        mSecondListAdapter.setOnItemChildClickListener(this);
        mSecondListAdapter.setOnItemClickListener(this);

        mRv_second_list.setAdapter(mSecondListAdapter);
        // LoadSir wraps the root layout so loading, error and empty states replace it; a reload
        // shows loading and requests again with the current page and refresh values.
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                getData();
            }
        });



        mClose.setOnClickListener(this);
        mBt_send.setOnClickListener(this);


        mSecondListAdapter.setMainId(mSecondMainUserid);
        // When showBackName is set and the author has a name, the box is prefilled with "回复 name:"
        // and focused; that text is part of what a send posts unless edited.
        if(showBackName&&mFirstDto.getUserName()!=null){
            mEdit_content.setText("回复 "+mFirstDto.getUserName()+":");
            mEdit_content.requestFocus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs only when onCreateView returned a view, so setupView is reached only
        // with a non-null mFirstDto.
        setupView();
    }

    private void setupView() {
        // Uses the count from the arguments; the first successful response overwrites this label
        // with the server count.
        mTv_discount.setText(number+"条回复");
        GlideUtils.getInstance(mContext).loadImageView(mFirstDto.getAvatar(),mAvatar);
        mName.setText(mFirstDto.getUserName());
        // If the create time cannot be parsed, the stack trace is printed and the time view is
        // left unchanged.
        try {
            mTime.setText(TimeUtils.getTimeFormat(mFirstDto.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each image URL becomes one ImageInfo used as both thumbnail and large image.
        for (ImageBean imageBean : mFirstDto.getImageList()) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());

            // The bitmap arrives asynchronously, after the info has already been added to the
            // list, so its size is set on an object the grid may already hold.
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    final int width = resource.getWidth();
                    final int height = resource.getHeight();
                    // It is true when height is more than three times width. For example,
                    // 100x350 gives 3.5 and passes, while 100x300 gives 3 and does not.
                    if((float) height/width>3){
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                    }

                }
            });
            imageInfo.add(info);
        }
        // With no images the grid is hidden; otherwise it gets a margin width of 40 and a click
        // adapter over the built list.
        if(imageInfo.size()==0){
            mNine_gride.setVisibility(View.GONE);
        }else {
            mNine_gride.setVisibility(View.VISIBLE);
            mNine_gride.setMarginWidth(mContext,40);
            mNine_gride.setAdapter(new NineGridViewClickCopyAdapter(mContext, imageInfo));
        }
        mContent.setText(mFirstDto.getContent());
    }
    /**
     * Set by a failed list request and cleared by a successful one; load-more reads it to retry
     * the same page instead of advancing.
     */
    private boolean isErr;
    /**
     * True makes the next successful response replace the adapter data; false makes it append and
     * close the load-more footer.
     */
    private boolean refresh = true;
    private void getData() {
        // isGetting blocks overlapping list requests; it is set in the request's onStart and
        // cleared in onError, onSuccess and reload.
        if(!isGetting){
            mExecute = HttpManager.get("pageIndex/getSecondList.do")
                    .params("id", mFirstDto.getId())
                    .params("page", String.valueOf(page))
                    .params("pageSize", String.valueOf(pageSize))
                    .execute(new CustomCallBack<SecondListResult>() {

                        @Override
                        public void onError(ApiException e) {
                            isGetting=false;
                            isErr=true;
                            // A failed later page keeps the list; only the load-more footer fails.
                            if (page > 1) {
                                mSecondListAdapter.loadMoreFail();
                            } else if (mBaseLoadService != null) {
                                mBaseLoadService.showCallback(ErrorCallback.class);
                            }
                        }

                        @Override
                        public void onSuccess(SecondListResult secondListResult) {
                            isGetting=false;
                            if(secondListResult!=null){
                                // The server count replaces the header label and drives the
                                // end-of-list check in onLoadMoreRequested.
                                TOTAL_COUNT = secondListResult.getCount();
                                mTv_discount.setText(TOTAL_COUNT+"条回复");

                                // A count of zero shows the empty state and leaves the adapter
                                // data as it was.
                                if(TOTAL_COUNT>0){
                                    if (mBaseLoadService != null) {
                                        mBaseLoadService.showSuccess();
                                    }
                                    if(refresh){
                                        mSecondListAdapter.setNewData(secondListResult.getList());
                                    }
                                    else {
                                        mSecondListAdapter.addData(secondListResult.getList());
                                        mSecondListAdapter.loadMoreComplete();
                                    }
                                }else {
                                    if (mBaseLoadService != null) {
                                        mBaseLoadService.showCallback(EmptyDiscussGrayCallback.class);
                                    }
                                }
                            }
                            // isErr is cleared even when the result is null, so the next load-more
                            // moves on to a new page.
                            isErr=false;
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            isGetting=true;
                        }

                    });
        }

    }
    @Override
    public void onRefresh() {
        // Load-more is switched off while the refresh is pending; after one second page 1 is
        // requested in replace mode.
        mSecondListAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh=true;
                page=1;
                getData();
            }
        }, 1000);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data; only a tap on the delete child opens the
        // confirm dialog.
        NotifyDiscussBean.ListBean listBean = (NotifyDiscussBean.ListBean) adapter.getData().get(position);
        if(view.getId()==R.id.del){
            showDelDialog(listBean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NotifyDiscussBean.ListBean bean = (NotifyDiscussBean.ListBean) adapter.getData().get(position);
        // Tapping a reply makes its author the target of the next post and writes "回复: @name" into
        // the box, replacing any typed text.
        backId = bean.getUserId();
        backName=bean.getUserName();
        mEdit_content.setText("回复: @"+backName);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with TOTAL_COUNT 25: on page 2 the list holds 20 rows and 2 * 10 = 20 is below
        // 25, so page 3 is requested; on the next call 3 * 10 = 30 reaches 25, so the end view
        // shows and is hidden 2 seconds later. Fewer than 10 loaded rows hide the footer at once.
        if (mSecondListAdapter.getData().size() < pageSize) {
            mSecondListAdapter.loadMoreEnd(true);
        }else if(page * pageSize >= TOTAL_COUNT){
            //数据全部加载完毕
            mSecondListAdapter.loadMoreEnd(false);
            // Disposing the earlier timer keeps only one delayed hide pending.
            if (mLoadEndDisposable != null) {
                mLoadEndDisposable.dispose();
            }
            // The delay runs off the main thread; observeOn brings the adapter call back to the
            // main thread.
            mLoadEndDisposable = Flowable.just("delay").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    mSecondListAdapter.loadMoreEnd(true);
                }
            });

        }else if(!isErr) {
            //加载下一页数据
            page++;
            refresh = false;
            getData();
        }else {
            //获取更多数据失败：重试同一页
            isErr=false;
            refresh=false;
            getData();
        }
    }

    private boolean isGetting;
    /**
     * Set in the send request's onStart and cleared in both callbacks; onClick ignores send taps
     * while it is true.
     */
    private boolean isSubmitting;
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.bt_send){
            if(!isSubmitting){
                doSendTask();
            }
        }else if(v.getId()==R.id.close){
            dismiss();
        }
    }

    private void doSendTask() {
        // Surrounding whitespace is trimmed; empty content shows a toast and sends nothing.
        String content = mEdit_content.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            SingleToast.shortToast("请输入回复内容");
            return;
        }
        // The reply is posted as level 2 and contact type 1, with the first entry as parent,
        // backId as the answered user and empty image, attachment, video, voice and second lists.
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
        // Gson turns the DTO into the JSON body of the POST.
        String upDateDto = new Gson().toJson(dto);

        PostRequest request = HttpManager.post("pageIndex/saveIndexDiscussEntry.do")
                .upJson(upDateDto);
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
                isSubmitting=false;
                SingleToast.shortToast(e.getMessage()+"");
            }

            @Override
            public void onSuccess(String s) {
                isSubmitting=false;
                SingleToast.shortToast("发布成功");
                // The box is cleared and the keyboard hidden; backId keeps its last value for the
                // next post.
                mEdit_content.setText("");
                mEdit_content.setHint("回复: ");
                hideKeyboard(mEdit_content);
                // Reloads from page 1 in replace mode.
                reload();
            }

            @Override
            public void onStart() {
                super.onStart();
                isSubmitting=true;
            }
        });
    }


    /**
     * Restarts from page 1 in replace mode. A list request still running is cancelled first, so
     * its later page is not applied as the refresh.
     */
    private void reload() {
        if(mExecute!=null){
            mExecute.dispose();
        }
        // Disposing stops the cancelled request's callbacks, so isGetting is cleared here or the
        // guard in getData would block the new request.
        isGetting=false;
        refresh=true;
        page=1;
        getData();
    }

    private void hideKeyboard(EditText edit_content) {
        // The keyboard is hidden through the edit box's window token with no extra flags.
        imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
    }

    /**
     * 删除
     */
    private void showDelDialog(final NotifyDiscussBean.ListBean listBean) {

        // The id is captured as a final local so the button listener deletes the reply chosen for
        // this dialog.
        final String  id = listBean.getId();
        if (mDelDialog != null) {
            // The reused builder keeps its title, message and cancel button; only the confirm
            // action is replaced before showing again.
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

    private void doDelTask(String id) {

        // The reply id is sent as a GET parameter to the delete endpoint.
        GetRequest request = HttpManager.get("pageIndex/delIndexDiscussEntry.do").params("id", id);
        request.execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A null exception is skipped without a message.
                if(e!=null){
                    Logger.i(e.getMessage());
                    SingleToast.shortToast(e.getMessage()+"");
                }
            }

            @Override
            public void onSuccess(String s) {
                // A non-empty response is shown as a toast and reloads the list from page 1; an
                // empty response leaves the list as it is.
                if(!TextUtils.isEmpty(s)){
                    SingleToast.shortToast(s);
                    reload();
                }
            }
        });

    }

    /** The delayed end-of-list hide, disposed at destroy so it does not outlive the screen. */
    private Disposable mLoadEndDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the delayed end-of-list hide and any running list request are disposed so their
        // callbacks do not reach destroyed views.
        if (mLoadEndDisposable != null) {
            mLoadEndDisposable.dispose();
        }
        if(mExecute!=null){
            mExecute.dispose();
        }
    }
}
