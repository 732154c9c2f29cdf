/*
 * Shows one hot-share post with its replies below it. It also lets the user like the post and
 * reply with text plus either photos or videos. onCreate reads the post and community ids from the
 * launching Intent, requests the detail that fills the header view, and loads reply page 1 into
 * the pull list. The list's refresh and load-more callbacks share the page, total and isLoadMore
 * fields with fetchPartinContent. An attachment goes through the action sheet, a runtime
 * permission check, an image or video chooser or the recorder, and onActivityResult, and is then
 * uploaded over HTTP and handed to the bottom action control. Sending posts the text with the
 * control's image and video strings, then reloads the replies and the header.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.hot_share.widget.HotshareBottomActionControl;
import com.fenvofen.mall.community.adapter.HotsharePartIncontentAdater;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.hot_share.entity.PartinContentResponse;
import com.fenvofen.mall.community.model.PartincontentPageinfo;
import com.fenvofen.mall.hot_share.entity.ShareDetailResponse;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.model.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.model.pojo.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own image chooser, video chooser and action-sheet listener, so picks,
 * chooser errors and sheet taps all come back to methods of this class.
 */
public class HotShareDetailActy extends BaseActivity implements
        ImageChooserListener, ActionSheet.ActionSheetListener,
        VideoChooserListener {

    /**
     * Keys of the launching Intent's extras: the post id, the community id sent with each reply,
     * the manager flag handed to the reply adapter, and the forum name shown in the header.
     */
    public static final String HOTSHARE_DETAIL_ID = "detail_id";
    public static final String HOTSHARE_Commnunity_ID = "Commnunity_id";
    public static final String IS_MANAGER = "is_manager";
    public static final String FORUM_NAME = "forum_name";
    /**
     * Several log calls below write the same tag text as a literal instead of using this constant,
     * so renaming it changes only part of the output.
     */
    private static final String TAG = "HotShareDetailChildActy";
    // 拍照权限请求码
    private static final int TAKE_PHOTO_REQUEST = 111;
    // 打开本地图片权限请求码
    private static final int CHOOSE_LOCAL_PHOTO_REQUEST = 112;
    //录制视频权限请求码
    private static final int TAKE_VIDEO_REQUEST = 110;
    //选择本地文件权限
    private static final int CHOOSE_LOCAL_VIDEO_REQUEST = 113;
    /**
     * Post id from the Intent, used for the detail request, for every reply page request and as
     * the target of a sent reply.
     */
    private String comDetailid;
    /**
     * Community id from the Intent; it is only passed through to the send request.
     */
    private String comnunityId;
    @BindView(R.id.mListView)
    AbPullListView mListView;
    HotsharePartIncontentAdater mHotsharePartIncontentAdater;
    /**
     * Header views are looked up from the inflated header layout in onCreate and filled when the
     * detail response arrives.
     */
    ImageView hotshare__avtar;
    TextView hotshare__userName;
    TextView hotshare__time;
    TextView hotshare__title;
    TextView hotshare__content;
    BoxCommonImageLayout hotshare_gv_photo;
    MainService service;
    /**
     * Bottom input bar; it holds the text and the uploaded image and video lists that sendContent
     * reads and that clear() resets after a successful send.
     */
    HotshareBottomActionControl conctrol;
    TextView forum_name;
    /**
     * Paging state shared by the list listener and fetchPartinContent: page is 1-based, pageSize
     * stays 10, and total is the reply count from the last valid response, starting at 0 so
     * load-more does nothing before page 1 arrives.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;
    TextView tv_join_count_hint;
    /**
     * True when the pending page should be appended and false when it should replace the list;
     * onFailure also reads it to decide whether to roll page back.
     */
    public boolean isLoadMore;
    private ImageChooserManager mImageChooserManager;
    private Context mContext;
    private boolean mIsManager;
    /**
     * Set while a like or unlike request is in flight and cleared in each of its callbacks.
     */
    private boolean isZanRequesting;
    private LinearLayout ll_star;
    private TextView tv_star_count;
    private ImageView iv_star;
    private String forumName;

    /**
     * Image upload endpoint, built from the server base address.
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";

    @BindView(R.id.lv_video)
    NoScrollGridView lvVideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.hotshare_detail);
        WindowsUtil.initDisplayDefaultTitle(this, "火热分享详情");
        ButterKnife.bind(this);
        mContext = this;
        View btm_action = findViewById(R.id.btm_action);
        conctrol = new MyHotshareBottomActionControl(btm_action);


        service = DataResource.createService(MainService.class);
        comDetailid = getIntent().getStringExtra(HOTSHARE_DETAIL_ID);
        comnunityId = getIntent().getStringExtra(HOTSHARE_Commnunity_ID);
        mIsManager = getIntent().getBooleanExtra(IS_MANAGER, false);
        forumName = getIntent().getStringExtra(FORUM_NAME);

        // The request is queued before the header views below are looked up; Retrofit delivers
        // enqueue callbacks on the Android main thread, so the callback cannot run until onCreate
        // has returned and the view fields are set.
        getHotShareDetailById(comDetailid);

        // The header is inflated by hand and added as a list header, so it scrolls together with
        // the replies.
        View headview = View.inflate(this, R.layout.hotshare_headview, null);
        hotshare__avtar = (ImageView) headview.findViewById(R.id.hotshare__avtar);
        hotshare__userName = (TextView) headview.findViewById(R.id.hotshare__userName);
        hotshare__time = (TextView) headview.findViewById(R.id.hotshare__time);
        hotshare__content = (TextView) headview.findViewById(R.id.hotshare__content);
        forum_name = (TextView) headview.findViewById(R.id.hotshare__forumname);
        hotshare__title = (TextView) headview.findViewById(R.id.hot_share__title);
        hotshare_gv_photo = (BoxCommonImageLayout) headview.findViewById(R.id.hotshare_gv_photo);
        tv_join_count_hint = (TextView) headview.findViewById(R.id.tv_join_count_hint);
        tv_star_count = (TextView) headview.findViewById(R.id.tv_star_count);
        iv_star = (ImageView) headview.findViewById(R.id.iv_star);
        ll_star = (LinearLayout) headview.findViewById(R.id.ll_star);
        ll_star.setVisibility(View.VISIBLE);
        // The manager flag from the Intent is handed to the adapter, which decides what it changes
        // per row.
        mHotsharePartIncontentAdater = new HotsharePartIncontentAdater(HotShareDetailActy.this, mIsManager);
        mListView.setAdapter(mHotsharePartIncontentAdater);
        mListView.addHeaderView(headview);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and clears isLoadMore so the response
                // replaces the list instead of extending it.
                page = 1;
                isLoadMore = false;
                fetchPartinContent(comDetailid, page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // More pages exist while the rows already requested are fewer than total; with
                // pageSize 10 and total 25, page 1 goes to 2 (10 < 25), page 2 goes to 3 (20 <
                // 25), and at page 3 the test 30 < 25 fails, so only the footer stops.
                if (page * pageSize < total) {
                    page++;
                    fetchPartinContent(comDetailid, page, pageSize);
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        fetchPartinContent(comDetailid, page, pageSize);
        conctrol.init();
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the soft keyboard; returning false leaves the event to
                // the list, so scrolling and item clicks still work.
                conctrol.hideKeyboard();
                return false;
            }
        });
    }

    /**
     * Returns the activity itself, for anonymous callbacks below where this would mean the
     * callback object.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Bottom bar subclass that routes the attachment button to the photo/video sheet and the send
     * button to sendContent.
     */
    private class MyHotshareBottomActionControl extends HotshareBottomActionControl {
        public MyHotshareBottomActionControl(View view) {
            super(view);
        }

        @Override
        public void showActionSheet() {

            showPhotoSheet();

        }

        @Override
        public void onSend() {
            String txtcontent = conctrol.getContent();
            // A reply needs text; attachments without text are refused with a toast. The image
            // list is sent as its toString() form and the video string as the control returns it.
            if (TextUtils.isEmpty(txtcontent)) {
                showToast("请输入文字内容");
            } else {
                sendContent(comnunityId, comDetailid, txtcontent, conctrol.getImagestring().toString(), conctrol.getVideoString());
            }
        }
    }

    /**
     * Builds the reply-count hint with only the number colored. The prefix is two characters long,
     * so the span runs from 2 to 2 plus the number's length; for "15" it covers indices 2 and 3.
     * The suffix appended afterwards stays uncolored because the span is exclusive at its end.
     */
    public void setColorText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("共有");
        spannableStringBuilder.append(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spannableStringBuilder.setSpan(span, 2, text.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("次回复");
        tv_join_count_hint.setText(spannableStringBuilder);
    }

    /**
     * Fills the header from the detail response: avatar, name, time, title, the forum name from
     * the Intent, content, like state and count, and the image/video grid. It runs on start and
     * after each successful send. An exception while binding is caught and printed, and the header
     * keeps whatever was set before it.
     */
    public void getHotShareDetailById(String id) {
        Call<ShareDetailResponse> shareDetailResponseCall = service.messageDetail(id);
        shareDetailResponseCall.enqueue(new retrofit2.Callback<ShareDetailResponse>() {
            @Override
            public void onResponse(Call<ShareDetailResponse> call, Response<ShareDetailResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ShareDetailResponse body = response.body();
                        // Only a body that passes isValid() is shown; an invalid one leaves the
                        // header as it was.
                        if (body.isValid()) {
                            final CommunityShareEntity item = body.message;
                            //设置头像
                            ImageLoader.getInstance().
                                    displayImage(item.imageUrl, hotshare__avtar, FLApplication.imageOptions);
                            //设置用户名
                            hotshare__userName.setText(item.nickName);
                            hotshare__time.setText(item.getTimeFormat());
                            hotshare__title.setText(item.title);
                            forum_name.setText(forumName);
                            hotshare__content.setText(item.content);
                            // Only isZan equal to 1 shows the liked icon; any other value shows
                            // the unliked one.
                            if (item.isZan == 1) {  // isZan == 1 已点赞
                                iv_star.setImageResource(R.drawable.zaned_small);
                            } else {
                                iv_star.setImageResource(R.drawable.small_zan);
                            }
                            tv_star_count.setText(String.valueOf(item.zanCount));

                            // A tap on the like row does nothing unless the user is logged in. The
                            // listener is replaced on each header reload and passes that
                            // response's item, so performClickZan updates isZan and zanCount on
                            // the same object.
                            ll_star.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AccountCore.getInstance(mContext).isLogin()) {
                                        performClickZan(item);
                                    }

                                }
                            });

                            final ChildWeiboImageNineGridViewAdapter mImageNineAdapter =
                                    new ChildWeiboImageNineGridViewAdapter(getContext(), item.getBoxFileEntities());
                            hotshare_gv_photo.setAdapter(mImageNineAdapter);
                            hotshare_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, int type) {

                                    // Grid tap type 0 opens the image browser at that position
                                    // over all of the post's images. Type 1 plays the tapped
                                    // entry's sourceUrl in the video player, and other types are
                                    // ignored. The inner item variable shadows the post item.
                                    switch (type) {
                                        case 0:
                                            ImageUtils.imageBrower(getContext(), position, item.getAllImageList());
                                            break;
                                        case 1:
                                            WeiboFileEntity item = mImageNineAdapter.getItem(position);
                                            Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                                            intent.putExtra("videoUrl", item.sourceUrl);
                                            getContext().startActivity(intent);
                                            break;
                                    }
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ShareDetailResponse> call, Throwable t) {
            }
        });


    }

    /**
     * Toggles the like: it sends 1 when isZan is 0 and 0 otherwise. Only on a valid response does
     * it flip isZan, move zanCount by one and redraw the count and icon; for example, 7 unliked
     * becomes 8 liked, and a second tap brings it back to 7.
     */
    public void performClickZan(final CommunityShareEntity item) {
        // One like request at a time, so a quick second tap neither sends nor counts twice.
        if (isZanRequesting) {
            return;
        }
        isZanRequesting = true;
        if (item.isZan == 0) {
            service.updateCommnunityZan(item.id, 1).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    isZanRequesting = false;
                    // Local state changes only after the server accepts; a rejected response
                    // changes nothing and shows no message, and the guard has already been cleared
                    // above.
                    if (response.isSuccessful() && response.body().isValid()) {
                        item.isZan = 1;
                        item.zanCount++;
                        tv_star_count.setText(String.valueOf(item.zanCount));
                        iv_star.setImageResource(R.drawable.zaned_small);
                        // The shared static flag is set true after a like, while the unlike branch
                        // below sets it false.
                        Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    // Failure also clears the guard, so the user can tap again after the network
                    // toast.
                    isZanRequesting = false;
                    showToast("网络异常,请稍候重试...");
                }
            });
        } else {
            service.updateCommnunityZan(item.id, 0).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    isZanRequesting = false;
                    if (response.isSuccessful() && response.body().isValid()) {
                        item.isZan = 0;
                        item.zanCount--;
                        tv_star_count.setText(String.valueOf(item.zanCount));
                        iv_star.setImageResource(R.drawable.small_zan);
                        Constant.NEED_FRESH_LIST_FOR_ZAN = false;
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    isZanRequesting = false;
                    showToast("网络异常,请稍候重试...");
                }
            });
        }
    }

    /**
     * Requests one page of replies; the page and pageSize parameters shadow the fields. A valid
     * response stores totalCount, redraws the hint, replaces or appends rows according to
     * isLoadMore, and stops both list indicators.
     */
    public void fetchPartinContent(String id, int page, int pageSize) {
        Call<PartinContentResponse> shareDetailResponseCall = service.partInContent(id, page, pageSize);
        shareDetailResponseCall.enqueue(new retrofit2.Callback<PartinContentResponse>() {
            @Override
            public void onResponse(Call<PartinContentResponse> call, Response<PartinContentResponse> response) {
                Log.d(TAG, "onResponse: PartinContentResponse" + "response.body()" + response.body());
                try {
                    if (response != null && response.isSuccessful()) {
                        PartinContentResponse body = response.body();
                        if (body.isValid()) {
                            PartincontentPageinfo message = body.message;
                            Log.d(TAG, "onResponse: PartinContentResponse" + message);
                            // total is what the load-more test in onCreate compares against, so it
                            // must be updated before the next scroll to the bottom.
                            total = message.totalCount;
                            setColorText(String.valueOf(total));
                            if (!isLoadMore) {
                                mHotsharePartIncontentAdater.reFreshItem(message.result);
                            } else {
                                mHotsharePartIncontentAdater.appendList(message.result);
                            }
                            // Both indicators are stopped because this one method serves refresh,
                            // load-more and the reload after sending.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception: Exception Exception" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PartinContentResponse> call, Throwable t) {
                Log.d(TAG, "onResponse: PartinContentResponse" + t);
                // A failed load-more undoes its page++, so the next attempt asks for the same page
                // again; a failed refresh leaves page at 1.
                if (isLoadMore) {
                    HotShareDetailActy.this.page--;
                }
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }


    @Override
    public void onImageChosen(final ChosenImage image) {
        // The chooser result is handled on the UI thread; a null image does nothing. The original
        // picture is scaled into a new file by ImageUtils, that file is uploaded, and the
        // chooser's thumbnail path goes along as the local preview.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    String path = ImageUtils.getScaledImage(
                            getApplicationContext(),
                            image.getFilePathOriginal());
                    File file = new File(path);
                    uploadPic(file, image.getFileThumbnail());
                }
            }
        });
    }

    /**
     * Uploads one image as the multipart field "file" to picUrl. On a true result, the first
     * server path and the local path are added to the bottom bar. A progress dialog is shown in
     * onStart and removed in onFinish.
     */
    public void uploadPic(final File file, final String localpath) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences sp = new DBSharedPreferences(this);
        String cookieName = sp.getString("cookie");
        // The session cookie saved in preferences is sent as a header when present; without one,
        // the request goes out with no cookie.
        if (cookieName != null) {
            params.putHeader("Cookie", cookieName);
        }
        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    // A false result adds nothing and shows nothing; a parse error is only
                    // printed.
                    if (uploadResult.result) {
                        String imagePath = uploadResult.path[0];
                        conctrol.addPhoto(imagePath, localpath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // 显示进度框
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinish() {
                // 移除进度框
                removeProgressDialog();
            }

        });
    }

    @Override
    public void onError(final String reason) {
        // Chooser errors remove any progress dialog, such as the parsing dialog that
        // onActivityResult shows for videos, then show the reason; both steps touch the UI, hence
        // the hop to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                showToast(reason);
            }
        });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Sheet indexes are 0 take photo, 1 pick photo, 2 record video and 3 pick video. When
        // limitPicCountNine returns true, none of them runs. Photos and videos cannot be mixed:
        // the photo options are refused while a video is attached, and the video options while a
        // photo is attached.
        if (!conctrol.getmImagePathAdapter().limitPicCountNine()) {
            switch (index) {

                case 0:
                    if (conctrol.hasVideo()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                        break;
                    }
                    doTakePhoto();
                    break;
                case 1:
                    if (conctrol.hasVideo()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                        break;
                    }
                    chooseLocalPhoto();
                    break;
                case 2:
                    if (conctrol.hasPic()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                        break;
                    }
                    takeVideo();
                    break;
                case 3:
                    if (conctrol.hasPic()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                        break;
                    }
                    chooseLocalVideo();
                    break;
            }
        }
    }

    /**
     * Posts the reply with the fixed argument 3 plus the ids, text and attachment strings. The
     * dialog shown here is removed on every path: after onResponse whatever the result, and in
     * onFailure.
     */
    public void sendContent(String communityId, String id, String content, String images, String videos) {
        Log.d("HotShareDetailChildActy", "HotShareDetail sendContent() called with: " + "communityId = [" + communityId + "], id = [" + id + "], content = [" + content + "], images = [" + images + "], vedios = [" + videos + "]");
        showProgressDialog("请稍候...");
        Call<HttpStateModels> httpStateModelsCall = service.sharehotImages(communityId, 3, id, content, images, videos);
        httpStateModelsCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        HttpStateModels body = response.body();
                        // On a valid result, the input is cleared, paging is reset to page 1 in
                        // replace mode, and both the replies and the header are reloaded so the
                        // counts match the new reply.
                        if (body.isValid()) {
                            conctrol.clear();
                            showToast("发送成功");
                            page = 1;
                            isLoadMore = false;
                            fetchPartinContent(comDetailid, page, pageSize);
                            //重新刷新页头
                            getHotShareDetailById(comDetailid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("发送失败");
                removeProgressDialog();
            }
        });
    }

    public void showPhotoSheet() {

        // This activity is passed as the listener, so button taps come back to onOtherButtonClick
        // and closing comes back to onDismiss.
        ActionSheet
                .createBuilder(this, getSupportFragmentManager(), hasSoftKeys(getWindowManager()))
                .showPhotoVideoDefault(this);
    }

    @Override
    public void onVideoChosen(final ChosenVideo video) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // First removes the parsing dialog that onActivityResult showed before submitting
                // to the video chooser.
                removeProgressDialog();
                if (video != null && video.getVideoFilePath() != null) {
                    final File videoFile = new File(video.getVideoFilePath());
                    // Size in whole megabytes, truncated: a 300.9 MB file gives 300 and passes the
                    // check below, while a 301.2 MB file gives 301 and is refused.
                    int sizeMb = (int) (videoFile.length() / 1024.0 / 1024.0);// 单位M
                    if (Constant.DEBUG)
                        Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + videoFile.length() / 1024.0 / 1024.0 + "M");
                    if (300 < sizeMb) {
                        showToast("视频大小不能超过400M!");
                        return;
                    }
                    // With no network the upload stops here. On Wi-Fi it starts at once; on any
                    // other connection a dialog first asks for confirmation and shows the
                    // truncated size.
                    if (!AbAppUtil.isNetworkAvailable(mContext)) {
                        showToast("未连接网络");
                        return;
                    }
                    if (AbAppUtil.isWifi(mContext)) {
                        if (videoFile.exists()) {
                            uploadVideo(videoFile);
                        }
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + sizeMb + "M)")
                                .setPositiveButton(R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The file is checked again when the user confirms,
                                                // since time may pass between the choice and the
                                                // tap.
                                                if (videoFile.exists()) {
                                                    uploadVideo(videoFile);
                                                }
                                            }
                                        })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            // Cancel only closes the dialog; nothing is uploaded.
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        })
                                .show();
                    }
                }
            }
        });
    }

    // 获取拍照权限
    @TargetApi(23)
    protected void doTakePhoto() {
        // 申请相机，读写文件权限
        if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Camera and storage are requested together. onRequestPermissionsResult calls this
            // method again only when every one was granted, and the second call then takes the
            // else branch.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    TAKE_PHOTO_REQUEST);
        } else {
            // 用户之前授权过该权限，直接使用拍照功能
            try {
                // Keeping the manager in a field lets onActivityResult submit the camera result to
                // it; with this activity as listener, the outcome arrives in onImageChosen or
                // onError.
                mImageChooserManager = new ImageChooserManager(this,
                        ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
                mImageChooserManager.setImageChooserListener(this);
                mImageChooserManager.choose();
            } catch (Exception e) {
                // Any exception while creating or launching the capture is reported as no camera
                // app being found.
                showToast("未找到系统相机程序");
            }
        }
    }

    @TargetApi(23)
    public void chooseLocalPhoto() {
        // Picking a stored picture needs only the storage permission; after a grant,
        // onRequestPermissionsResult re-enters this method.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_LOCAL_PHOTO_REQUEST);
            return;
        } else {
            try {
                mImageChooserManager = new ImageChooserManager(
                        this,
                        ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                mImageChooserManager.setImageChooserListener(this);
                // choose() failures are caught here, so the outer ActivityNotFoundException
                // handler only sees errors from building or configuring the manager.
                try {
                    mImageChooserManager.choose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
                showToast("没有找到照片");
            }
        }

    }

    //获取录制视频的权限
    @TargetApi(23)
    private void takeVideo() {
        // Returns without any message when the video adapter's limit check reports it full.
        if (conctrol.getVideoAdapter().limitVideoCountNine()) {
            return;
        }

        // Recording needs camera and phone-state permissions. Once both are granted, the recorder
        // opens with REQUEST_PICKUP_VIDEO, so its result arrives in the switch at the end of
        // onActivityResult.
        if ((PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CAMERA))
                || (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_PHONE_STATE))) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE},
                    TAKE_VIDEO_REQUEST);
        } else {
            VideoConfig videoConfig = new VideoConfig();
            EditorCreateInfo videoInfo = videoConfig.createVideoInfo(mContext);
            QupaiServiceImpl build = new QupaiServiceImpl.Builder().setEditorCreateInfo(videoInfo).build();
            build.showRecordPage(HotShareDetailActy.this, REQUEST_PICKUP_VIDEO);
        }
    }

    /**
     * 获取读取本地文件的权限并选择本地视频
     */
    @TargetApi(23)
    private void chooseLocalVideo() {
        // 检测数量限制
        if (conctrol.getVideoAdapter().limitVideoCountNine()) {
            // The same silent limit check as for recording.
            return;
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_LOCAL_VIDEO_REQUEST);
            return;
        } else {

            // Stored in the field so onActivityResult can submit the picked video to it; the
            // outcome reaches onVideoChosen or onError.
            videoChooserManager = new VideoChooserManager
                    (this, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
            videoChooserManager.setVideoChooserListener(this);

            try {
                videoChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Request code for the recorder. Every result passes all checks in onActivityResult, so this
     * value must stay distinct from the ChooserType codes tested there.
     */
    public static final int REQUEST_PICKUP_VIDEO = 788; //视频拍摄的请求码
    /**
     * Set by chooseLocalVideo; while it is still null, onActivityResult skips video submission.
     */
    VideoChooserManager videoChooserManager;

    /**
     * 获取系统相机返回的图片,以及视频录制的的返回码
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are separate ifs, so each result passes through all of them. The two
        // chooser branches need RESULT_OK and a manager created earlier by this activity.
        if (resultCode == RESULT_OK
                && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)
                && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, data);
        }
        if (resultCode == RESULT_OK
                && (requestCode == ChooserType.REQUEST_PICK_VIDEO)
                && videoChooserManager != null) {
            // This dialog stays up until onVideoChosen or onError removes it.
            showProgressDialog("视频解析中...");
            videoChooserManager.submit(requestCode, data);
        }
        if (Constant.DEBUG)
            Log.d("HotShareDetailChildActy", "===== requestCode: " + requestCode);
        if (Constant.DEBUG)
            Log.d("HotShareDetailChildActy", "===== mIntent: " + data);

        // Results without data stop here. The recorder branch below does not test resultCode and
        // depends on this check for a cancelled recording.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICKUP_VIDEO:
                // Reads the recorded file's path from the editor result and deletes the recorder's
                // draft for this result. It then uploads the file when the path is set and the
                // file exists on disk.
                EditorResult editorResult = new EditorResult(data);
                final String videoPath = editorResult.getPath();
                final String thumbPath = editorResult.getThumbnail();
                long videoDuration = editorResult.getDuration();
                QupaiDraftManager mQupaiDraftManager;
                mQupaiDraftManager = new QupaiDraftManager();
                mQupaiDraftManager.deleteDraft(data);
                if (videoPath != null) {
                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        uploadVideo(videoFile);
                    }
                }
                break;
        }
    }

    /****
     * 上传视频
     */
    public void uploadVideo(final File file) {
        String url = Constant.SERVER_ADDRESS + "commonupload/video.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        DBSharedPreferences sp = new DBSharedPreferences(mContext);
        String cookieName = sp.getString("cookie");
        if (cookieName != null) {
            params.putHeader("Cookie", cookieName);
        }

        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            // pd is created in onStart, so onProgress and onFinish depend on onStart running
            // first.
            UpLoadFileProgressDialog pd;

            @Override
            public void onStart() {
                pd = new UpLoadFileProgressDialog(mContext);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG)
                    Log.d("HotShareDetailChildActy", "uploadVideo" + content);
                try {
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoId(resultVideo.getVideoInfo().getId());
                    videoEntity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    videoEntity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    videoEntity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
                    conctrol.addVideo(videoEntity);
                } catch (Exception e) {
                    // A body that cannot be parsed or lacks videoInfo lands here; this removes the
                    // base activity's dialog, while pd is still dismissed in onFinish.
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Multiplying by 1.0 first makes the division floating point: 512 of 2048 bytes
                // gives 0.25 times 100, so 25, whereas integer division would stay at 0 until the
                // upload finished.
                int progress = (int) (1.0 * bytesWritten / totalSize * 100);
                if (Constant.DEBUG)
                    Log.d("HotShareDetailChildActy", "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                if (Constant.DEBUG)
                    Log.d("HotShareDetailChildActy", "progress" + progress);
                pd.setProgress(progress);
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Upload failure shows only the error's message; nothing is added to the bottom
                // bar.
                showToast(error.getMessage());
                if (Constant.DEBUG)
                    Log.d("cacaca", statusCode + "statuscode" + content + error.getMessage());
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }
        });
    }

    // 请求权限结果的回调
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted request re-enters the method that asked, which checks the permissions again
        // and continues; a denial does nothing and shows no message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 用户允许录制视频
        if (requestCode == TAKE_VIDEO_REQUEST && checkPermissions(grantResults)) {
            takeVideo();

        }
        if (requestCode == TAKE_PHOTO_REQUEST && checkPermissions(grantResults)) {
            doTakePhoto();
        }
        // 用户允许打开本地图片
        if (requestCode == CHOOSE_LOCAL_PHOTO_REQUEST && checkPermissions(grantResults)) {
            chooseLocalPhoto();
        }
        if (requestCode == CHOOSE_LOCAL_VIDEO_REQUEST && checkPermissions(grantResults)) {
            chooseLocalVideo();
        }

    }

    /**
     * Returns true only if every entry is granted. An empty array also returns true, and the
     * re-entered method then checks the actual permission state itself.
     */
    private boolean checkPermissions(int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
