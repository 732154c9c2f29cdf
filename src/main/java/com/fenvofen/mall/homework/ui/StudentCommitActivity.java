/*
 * Shows one homework assignment in a header and, below it, a paged list of submissions fetched
 * from the server, with pull-to-refresh and loading of the next page when scrolling stops.
 * onCreate builds the views, then fetchBundle reads the HwDetailData extra, fills the header and
 * asks queryName for the first page; queryContent sends the request and appends each returned page
 * to the adapter's list. The page counter mPage and the adapter's list are shared by refresh,
 * scroll paging and the request callbacks. Event-bus messages start a refresh or a delete, and the
 * delete sends the ids that onItemClick has collected.
 */
package com.fenvofen.mall.homework.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.fl.audio.WorkVoicePlayClickListener;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.fl.doc.FileUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.HwUiStudentCommitAdapter;
import com.fenvofen.mall.homework.entity.EventBusDelete;
import com.fenvofen.mall.homework.entity.EventBusEntry;
import com.fenvofen.mall.homework.entity.HwCommitName;
import com.fenvofen.mall.homework.entity.HwDeleteRestult;
import com.fenvofen.mall.homework.entity.HwDetailData;
import com.fenvofen.mall.homework.entity.HwNewcommit;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.permissions.RxPermissions;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 作业详情界面
 *
 */
public class StudentCommitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HwUiStudentCommitAdapter.OnItemClickListener {
    /**
     * Intent extra key under which fetchBundle reads the serialized HwDetailData.
     */
    public static String ID = "ID";
    public static String COMMUNITYID = "communityId";
    private RecyclerView mRv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadService mBaseLoadService;
    private HwUiStudentCommitAdapter mHwUiCommitAdapter;
    private List<HwCommitName> studentName = new ArrayList<>();
    /**
     * One-based number of the last page requested. Scroll paging pre-increments it, a refresh
     * resets it to 1, and a failed later page rolls it back by one.
     */
    private int mPage = 1;
    /**
     * Also the threshold for asking for more: the next page is fetched only while the list holds
     * exactly mPage full pages of this size.
     */
    private int mPageSize = 20;

    private TextView submit_hw;
    private TextView tv_title, tv_send_to, tv_time, tv_subject, tv_teacher_name;
    private ExpandableTextView tv_content;
    private ImageView iv_avatar, iv_doc;
    private NineGridView nineGridView;
    private VideoItem videoItem;
    private TextView tv_doc_name;
    private ImageView iv_voice;

    /**
     * Set by fetchBundle; the header and the attachment click both read it, so it is null until
     * the intent has been read.
     */
    private HwDetailData hwDetailData;

    private int showType;
    private String communityId;
    private String pingId;
    /**
     * First id collected by onItemClick; deleteCard sends it as the pingId parameter.
     */
    private String IdStr = null;
    /**
     * Id of the shown assignment, sent as "id" for the list, as "contactId" for a delete, and
     * passed on to StudentCreateActivity.
     */
    private String contactId = null;
    /**
     * Second id collected by onItemClick; deleteCard sends it as the userId parameter.
     */
    private String UserId = null;
    private String description;

    private Button mdelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_student_commit);
        // initMyView ends with fetchBundle, so the header is filled and the first page request is
        // sent before this activity registers for events.
        initMyView();
        EventUtil.register(this);
    }

    /**
     * 初始化View
     */
    private void initMyView() {

        initToolbar(R.id.toolbar, true);
        ((TextView) (getToolbar().findViewById(R.id.center_title))).setText("提交作业");

        mRv = (RecyclerView) findViewById(R.id.m_rv_commit);

        // LoadSir wraps the list; its reload shows the loading state and then runs onRefresh,
        // which starts again from page 1.
        mBaseLoadService = LoadSir.getDefault().register(mRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                onRefresh();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        submit_hw = findViewById(R.id.submit_hw);
        submit_hw.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHwUiCommitAdapter = new HwUiStudentCommitAdapter(mContext);
        mHwUiCommitAdapter.setItemClickListener(this);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging only happens once scrolling stops. With 20 items on page 1, 20 == 1*20,
                // so page 2 is requested; with 13 items the last page was short and nothing more
                // is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mHwUiCommitAdapter.getHwNewcommit().size() == mPage * mPageSize) {
                        // mPage is raised before the request so it names the page being fetched;
                        // onError lowers it again if that page fails.
                        queryContent(contactId, ++mPage, mPageSize);
                    }
                }

            }
        });
        // clickListener is a field initializer, so it is already built by the time onCreate runs.
        mHwUiCommitAdapter.setClickListener(clickListener);
        mRv.setAdapter(mHwUiCommitAdapter);
        mRv.setHasFixedSize(true);
        mRv.setNestedScrollingEnabled(false);

        // Runs last because the header and the request callback use the views and adapter set up
        // above.
        fetchBundle();

    }


    @Override
    public void onRefresh() {
        // The spinner is shown, the reload waits one second, and the spinner is hidden right after
        // the request is sent, not when its response arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads from page 1 with the list cleared; contactId goes in twice, once only
                // for the log and once as the id of the list request, while communityId is only
                // logged.
                queryName(contactId, communityId, true, contactId);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    private void fetchBundle() {
        if (getIntent() != null) {
            // Every later step reads this object, so the activity expects to be started with the
            // assignment under the ID key.
            hwDetailData = (HwDetailData) getIntent().getSerializableExtra(ID);
            contactId = hwDetailData.getId();
            Log.e("uu", " contactId " + contactId);
            communityId = hwDetailData.getRecipientId();
            description = hwDetailData.getDescription();
            showType = hwDetailData.getShowType();

            initHeadView();

            // First load passes refresh=false, so the empty adapter is not cleared and page 1 is
            // requested directly.
            queryName(contactId, communityId, false, contactId);
        }

    }

    private void initHeadView() {
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_subject = findViewById(R.id.tv_subject);
        tv_teacher_name = findViewById(R.id.tv_teacher_name);
        tv_title = findViewById(R.id.tv_title);
        tv_send_to = findViewById(R.id.tv_send_to);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);

        nineGridView = findViewById(R.id.nine_photo);
        videoItem = findViewById(R.id.video_item);
        iv_voice = findViewById(R.id.iv_voice);

        iv_doc = findViewById(R.id.iv_doc);
        tv_doc_name = findViewById(R.id.tv_doc_name);

        // Fills the fixed header fields straight from the assignment; the views are looked up here
        // rather than in initMyView.
        GlideUtils.getInstance(mContext).loadCircleImageView(hwDetailData.getAdminUrl(), iv_avatar);
        IconFontUtils.getIns().setSubject(mContext, tv_subject, hwDetailData.getSubject());
        tv_teacher_name.setText(hwDetailData.getAdminName());
        tv_title.setText(hwDetailData.getTitle());

        tv_send_to.setText(hwDetailData.getRecipientName());
        tv_content.setText(hwDetailData.getDescription());


        try {
            // Status 0 shows the formatted creation time, any other status shows the not-published
            // text; if TimeUtils throws ParseException the time view keeps its layout text.
            tv_time.setText(hwDetailData.getStatus() == 0 ? TimeUtils.getTimeFormat(hwDetailData.getCreateTime()) : "未发布");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Uses the same status test to pick between the two text colours.
        tv_time.setTextColor(hwDetailData.getStatus() == 0 ? Color.parseColor("#bcbcbc") : Color.parseColor("#54b4b1"));

        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each image URL is used for both the thumbnail and the full-size image.
        for (ImageBean imageBean : hwDetailData.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // Glide loads the bitmap asynchronously; the ImageInfo already sits in the grid list,
            // so when the size passes the ratio test it is updated in place and the grid is
            // re-measured.
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    final int width = resource.getWidth();
                    final int height = resource.getHeight();
                    // Only images more than three times taller than wide pass. For example,
                    // 100×350 passes, while 100×300 does not.
                    if ((float) height / width > 3) {
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                        nineGridView.requestLayout();
                    }
                }
            });
            // Added before its bitmap arrives, so the grid first shows it at its default size.
            imageInfo.add(info);
        }

        // The grid is hidden when there are no images, though an image attachment below can show
        // it again.
        if (imageInfo.isEmpty()) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGridView.setAdapter(adapter);

        }

        // Only the first video of the list is used, for both its preview image and its stream.
        if (!hwDetailData.getVideoList().isEmpty()) {
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setPreviewUrl(hwDetailData.getVideoList().get(0).getImageUrl());
            videoItem.setVideoUrl(hwDetailData.getVideoList().get(0).getVideoUrl());

        } else {
            videoItem.setVisibility(View.GONE);
        }

        // The first voice URL is stored as the view's tag and a WorkVoicePlayClickListener is
        // attached to that view; later voice entries are not used.
        if (!hwDetailData.getVoiceList().isEmpty()) {
            iv_voice.setTag(hwDetailData.getVoiceList().get(0).getUrl());
            iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, (Activity) mContext));
        }

        if (hwDetailData.getVoiceList().isEmpty()) {
            iv_voice.setVisibility(View.GONE);
        }


        // Only the first attachment is considered; its name is shown only when it is not empty.
        if (hwDetailData.getAttachements().isEmpty()) {
            iv_doc.setVisibility(View.GONE);
            tv_doc_name.setVisibility(View.GONE);
        } else {
            iv_doc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hwDetailData.getAttachements().get(0).getFlnm())) {
                tv_doc_name.setVisibility(View.VISIBLE);
                tv_doc_name.setText(hwDetailData.getAttachements().get(0).getFlnm());
            } else {
                tv_doc_name.setVisibility(View.GONE);
            }

            // 按附件类型显示：1 图片，2 视频，3 音频，4-8 文档
            switch (FileUtils.getInstance().getType(hwDetailData.getAttachements().get(0).getUrl())) {
                // An image attachment is appended after the assignment's own images and the grid
                // adapter is replaced, so the grid shows both.
                case 1:
                    iv_doc.setVisibility(View.GONE);
                    final ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(hwDetailData.getAttachements().get(0).getUrl());
                    info.setBigImageUrl(hwDetailData.getAttachements().get(0).getUrl());
                    imageInfo.add(info);
                    nineGridView.setVisibility(View.VISIBLE);


                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfo);
                    nineGridView.setAdapter(adapter);
                    break;
                // A video attachment uses its URL for both video and preview, replacing any video
                // set from the video list above.
                case 2:
                    iv_doc.setVisibility(View.GONE);
                    videoItem.setVisibility(View.VISIBLE);
                    videoItem.setVideoUrl(hwDetailData.getAttachements().get(0).getUrl());
                    videoItem.setPreviewUrl(hwDetailData.getAttachements().get(0).getUrl());

                    break;
                // An audio attachment overrides the voice tag and makes the voice button visible
                // even when the voice list was empty.
                case 3:

                    iv_doc.setVisibility(View.GONE);
                    iv_voice.setVisibility(View.VISIBLE);
                    iv_voice.setTag(hwDetailData.getAttachements().get(0).getUrl());
                    iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice, (Activity) mContext));
                    break;
                // Cases 4 to 8 and the default only change the document icon; the icon stays
                // visible for them.
                case 4:
                    iv_doc.setImageResource(R.drawable.hw_ppt);
                    break;
                case 5:
                    iv_doc.setImageResource(R.drawable.hw_exl);
                    break;
                case 6:
                    iv_doc.setImageResource(R.drawable.hw_doc);
                    break;
                case 7:
                    iv_doc.setImageResource(R.drawable.hw_pdf);
                    break;
                case 8:
                    iv_doc.setImageResource(R.drawable.hw_txt);
                    break;
                default:
                    iv_doc.setImageResource(R.drawable.hw_uk);
                    break;
            }
            // Set in every case, including those that hid the icon; a click downloads the first
            // attachment through onClick.
            iv_doc.setOnClickListener(this);

        }


    }


    /**
     * 加载提交列表，refresh 为 true 时从第一页重新加载
     */
    private void queryName(String contactId, String communityId, boolean refresh, String listContactId) {
        Log.e("XXXXXXX", " queryName() mContactId " + contactId + " mCommunityId" + communityId);
        // A refresh resets paging and clears the shown list first; without this, onSuccess would
        // put the old items in front of page 1 again.
        if (refresh) {
            mPage = 1;
            mHwUiCommitAdapter.getHwNewcommit().clear();
            mHwUiCommitAdapter.notifyDataSetChanged();
        }
        // The request uses listContactId; contactId and communityId are only logged in this
        // method.
        queryContent(listContactId, mPage, mPageSize);
    }


    /**
     * 作业列表获取
     */
    private void queryContent(String mContactId, final int mPage, int mPageSize) {
        // Role is always sent as "3", and the page number and size are sent as strings.
        String url = "appOperation/getOperationList.do";
        HttpManager.get(url)
                .params("role", "3")/*3 4*/
                .params("id", mContactId)
                .params("page", String.valueOf(mPage))
                .params("pageSize", String.valueOf(mPageSize))
                .execute(new CustomCallBack<HwNewcommit>() {

                    @Override
                    public void onError(ApiException e) {
                        Log.e("NewUiCommitActivity ", String.valueOf(e.getMessage()));
                        // For a later page the field is set back to the page before it, so the
                        // next idle scroll retries. Example: page 3 fails, mPage becomes 2, and 40
                        // == 2*20 lets the retry through.
                        if (mPage > 1) {
                            StudentCommitActivity.this.mPage = mPage - 1;
                            mBaseLoadService.showSuccess();
                            SingleToast.shortToast("加载失败");
                        } else {
                            // A failed first page shows the error layout, whose reload calls
                            // onRefresh.
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(HwNewcommit hwCommitDTO) {
                        Log.e("XXX_onSuccess()", String.valueOf(hwCommitDTO.getList()));
                        // An empty or null page leaves the list unchanged but still shows success
                        // and notifies the adapter.
                        if (hwCommitDTO.getList() != null && hwCommitDTO.getList().size() > 0) {
                            if (hwCommitDTO.getList() != null) {
                                // The new adapter list is the items already shown followed by the
                                // fetched page, so each response goes after the earlier
                                // ones.
                                hwCommitDTO.getList().addAll(0, mHwUiCommitAdapter.getHwNewcommit());
                                // The adapter is given the response's own list, now holding old
                                // and new items.
                                mHwUiCommitAdapter.setHwNewcommit(hwCommitDTO.getList());
                            }
                            mBaseLoadService.showSuccess();
                        } else {
                            mBaseLoadService.showSuccess();
                        }
                        mHwUiCommitAdapter.notifyDataSetChanged();
                    }

                });

    }

    @Override
    public void onClick(View v) {
        // Opens StudentCreateActivity with the assignment id, its description and an empty
        // studentId.
        if (v.getId() == R.id.submit_hw) {
            Bundle bundle = new Bundle();
            bundle.putString("contactId", contactId);
            bundle.putString("description", description);
            bundle.putString("studentId", "");
            startActivity(StudentCreateActivity.class, bundle);
        } else if (v.getId() == R.id.iv_doc) {
            // Read and write storage permissions are asked for before downloading; when refused,
            // only a toast is shown.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // Downloads the first attachment, taking the file extension from
                                // the end of its URL.
                                String url = hwDetailData.getAttachements().get(0).getUrl();
                                String ext = AbFileUtil.getSuffixFromNetUrl(url);
                                DocumentReadUtils.downloadAttach(url, ext, StudentCommitActivity.this,
                                        AbHttpUtil.getInstance(StudentCommitActivity.this));
                            } else {
                                showToast("请先开启存储权限");
                            }
                        }
                    });
        }
    }

    /**
     * Both callbacks open ReplyCommitActiity only for an item whose roleX is 4; other items and
     * null items are ignored.
     */
    HwUiStudentCommitAdapter.ClickListener clickListener = new HwUiStudentCommitAdapter.ClickListener() {
        @Override
        public void replyClick(int position) {
            HwNewcommit.ListBean data = mHwUiCommitAdapter.getItem(position);
            if (data != null && data.getRoleX() == 4) {

                Intent intent = new Intent(StudentCommitActivity.this, ReplyCommitActiity.class);
                intent.putExtra("hw", data);
                startActivity(intent);
            }
        }

        @Override
        public void replyChildClick(int parentPosition, BaseQuickAdapter adapter, View view, int position) {
            // A click inside a nested item uses the parent's item; the child position and view are
            // not used.
            HwNewcommit.ListBean data = mHwUiCommitAdapter.getItem(parentPosition);
            if (data != null && data.getRoleX() == 4) {
                Intent intent = new Intent(StudentCommitActivity.this, ReplyCommitActiity.class);
                intent.putExtra("hw", data);
                startActivity(intent);
            }

        }
    };


    @Subscribe
    public void onMessageEvent(EventBusEntry event) {
        String str = event.message;
        Log.e("vvv", " str " + str);
        // Only these two messages reload the list from page 1; any other message is ignored.
        if (str.equals("new_create") || str.equals("commit_create")) {
            onRefresh();
        }
    }

    @Subscribe
    public void onMessageEvent(EventBusDelete event) {
        event.getMdelete();
        // Any delete event deletes with the assignment id and whatever ids onItemClick last
        // stored, which stay null until an item has been clicked.
        deleteCard(contactId, IdStr, UserId);

    }

    /**
     * The parameters shadow the fields of the same names; the caller passes IdStr as pingId.
     */
    private void deleteCard(String contactId, String pingId, String UserId) {
        String url = "appOperation/delStudentAppEntry.do";
        HttpManager.get(url)
                .params("contactId", contactId)
                .params("pingId", pingId)
                .params("userId", UserId)
                .execute(new CustomCallBack<HwDeleteRestult.MessageBean>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("iii", " List<HwDeleteRestult.MessageBean>> " + e.getMessage());
                        SingleToast.shortToast("删除失败");
                    }

                    @Override
                    public void onSuccess(HwDeleteRestult.MessageBean messageBeans) {
                        // On success the list is reloaded through onRefresh, so the deleted entry
                        // disappears after the one-second delay.
                        onRefresh();
                        SingleToast.shortToast("删除成功");
                        Log.e("iii", "onSuccess() ");
                    }
                });


    }

    @Override
    public void onItemClick(String position) {
        // Collects ids in pairs: the first call stores pingId, the second userId, and a third
        // starts a new pair. Example: calls with "a", "b", "c" leave IdStr "a" and UserId "b",
        // then IdStr "c" and UserId null.
        if (IdStr == null && UserId == null) {
            IdStr = position;
            Log.e("uuu", " onItemClick() 我是测试===>pingId" + IdStr);
        } else if ((IdStr != null) && UserId == null) {
            UserId = position;
            Log.e("uuu", " onItemClick() 我是测试===>UserId" + UserId);
        } else {
            IdStr = null;
            UserId = null;
            if (IdStr == null && UserId == null) {
                IdStr = position;
                Log.e("uuu", " onItemClick() 我是深层嵌套===>pingId" + IdStr);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in onCreate, so events stop reaching a destroyed
        // activity. The adapter registers itself when it makes its rows, so it is released here too.
        EventUtil.unregister(this);
        EventUtil.unregister(mHwUiCommitAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback state is held in static fields of WorkVoicePlayClickListener, so any voice
        // still playing is stopped when this activity leaves the foreground.
        if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

}
