/*
 * Shows one forum share post with its paged replies, and lets the user like the post or a reply,
 * delete a reply, and post a reply with text plus either pictures or one video. initView wires the
 * header views, the pull list and a bottom action bar, then starts two requests: the post detail,
 * which fills the header, and the first reply page, which fills the list adapter. Paging state
 * lives in page, pageSize, total and isLoadMore; the refresh and load-more callbacks, sendContent
 * and the error panel reset or advance it before calling fetchPartinContent. Picked media come
 * back through onActivityResult or the video chooser callback and are uploaded. The returned
 * server paths go to the bottom bar, whose send action passes them to sendContent.
 */
package com.fenvofen.mall.hot_share.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.duanqu.qupai.editor.EditorResult;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.flupload.entity.UpLoadPic;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.hot_share.MainService;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.adapter.HotsharePartIncontentAdater;
import com.fenvofen.mall.hot_share.common.Constant;
import com.fenvofen.mall.hot_share.common.HttpResponse;
import com.fenvofen.mall.hot_share.common.HttpStateModel;
import com.fenvofen.mall.hot_share.common.HttpStateModels;
import com.fenvofen.mall.hot_share.entity.NewCommunityShareEntity;
import com.fenvofen.mall.hot_share.entity.PartInContentDTO;
import com.fenvofen.mall.hot_share.entity.PartinContentResponse;
import com.fenvofen.mall.hot_share.entity.PartincontentPageinfo;
import com.fenvofen.mall.hot_share.entity.ShareDetailResponse;
import com.fenvofen.mall.hot_share.entity.UploadResult;
import com.fenvofen.mall.hot_share.widget.HotshareBottomActionControl;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.utils.SPManager;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for the action sheet built in showPhotoSheet, for the video chooser
 * result callbacks, and for child views inside reply rows, which the adapter reports through
 * onItemChildClick.
 */
public class HotShareDetailActy extends MediaBaseActivity implements ActionSheet.ActionSheetListener,
        VideoChooserListener, FLBaseAdapter.OnChildClick {
    private static final String TAG = HotShareDetailActy.class.getSimpleName();
    /**
     * Intent extra keys read in initView: the share id, the community id, whether the viewer
     * manages the forum, and the forum name shown in the header.
     */
    public static final String HOTSHARE_DETAIL_ID = "detail_id";
    public static final String HOTSHARE_Commnunity_ID = "Commnunity_id";
    public static final String IS_MANAGER = "is_manager";
    /**
     * Permission request codes; onRequestPermissionsResult maps each one back to the action that
     * asked for it, once every requested permission is granted.
     */
    private static final int TAKE_PHOTO_REQUEST = 111;
    private static final int TAKE_VIDEO_REQUEST = 110;
    private static final int CHOOSE_LOCAL_PHOTO_REQUEST = 112;
    private static final int CHOOSE_LOCAL_VIDEO_REQUEST = 113;
    public static final String FORUM_NAME = "forum_name";

    /**
     * False when the next reply page should replace the adapter contents, true when it should be
     * appended; onFailure also reads it to decide whether to step page back.
     */
    public  boolean isLoadMore;
    /**
     * Bound by ButterKnife in initView; the header views declared below are instead looked up in
     * the inflated header layout that is added to the list.
     */
    @BindView(R.id.error_info)
    TextView error_info;
    ImageView hotshare__avtar;

    TextView hotshare__userName;

    TextView hotshare__time;

    TextView hotshare__content;
    TextView forum_name;

    TextView hotshare__title;

    NineGridView hotshare_gv_photo;

    @BindView(R.id.lv_video)
    NoScrollGridView lvVideo;

    VideoItem video_item;

    @BindView(R.id.mListView)
    AbPullListView mListView;

    HotsharePartIncontentAdater mHotsharePartIncontentAdater;

    VideoChooserManager videoChooserManager;

    /**
     * One-based number of the last requested reply page; together with pageSize and the server's
     * total it decides in onLoadMore whether another page exists.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Reply count taken from the latest page response, lowered by one after each confirmed delete,
     * and shown through setColorText.
     */
    public int total = 0;

    TextView tv_join_count_hint;

    /**
     * Endpoint used by the single-file picture upload in uploadPic(File, String).
     */
    String picUrl = "https://api.example/app/forum/uploadImage.do?";

    List<LocalMedia> selectionMedia = new ArrayList<>();

    private ImageChooserManager mImageChooserManager;
    MainService service;
    private Context mContext;
    /**
     * Id of the share post; the detail, reply-page, send and retry requests all use it.
     */
    private String comDetailid;
    /**
     * Starts as the intent extra and is replaced by the community id in each valid detail
     * response; sendContent posts the reply with it.
     */
    private String comnunityId;
    /**
     * Starts from the intent extra and is overwritten when a detail response reports operation 1
     * or another value.
     */
    private boolean mIsManager;
    /**
     * Set while a like request for the post is in flight and cleared in both callbacks of that
     * request.
     */
    private boolean isZanRequesting;
    public static final int REQUEST_PICKUP_VIDEO = 788;
    private TextView tv_star_count;
    private TextView tv_read_count;
    private ImageView iv_star;
    private LinearLayout ll_star;
    private LinearLayout ll_all;
    /**
     * Error panel: shown when a request fails, hidden on valid data; tapping it reloads the post
     * and the first reply page.
     */
    private LinearLayout layout_2;
    private String forumName;

    public Context getContext() {
        return this;
    }

    /**
     * Bottom bar that holds the reply text and the attachments; it is created in initView, before
     * any upload callback can add photos or videos to it.
     */
    HotshareBottomActionControl conctrol;

    /**
     * Builds the reply hint by putting text between a fixed two-character prefix and a suffix, and
     * colours only the inserted text. The span starts at 2 because the prefix is two characters
     * long; for text "15" the span covers indices 2 to 4, exactly the number.
     */
    public void setColorText (String text){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("共有");
        spannableStringBuilder.append(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.cColorPrimary));
        spannableStringBuilder.setSpan(span, 2, text.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("次回复");
        tv_join_count_hint.setText(spannableStringBuilder);
    }
    /**
     * Loads the post and fills the header. A valid body hides the error panel and rebinds every
     * header field. An invalid body with an error message toasts that message and closes the
     * screen, while an invalid body without a message leaves the screen as it is. A network
     * failure shows the error panel. Exceptions inside the response handler are only printed.
     */
    private void getHotShareDetailById(String id) {
        Call<ShareDetailResponse> shareDetailResponseCall = service.messageDetail(id);
        shareDetailResponseCall.enqueue(new Callback<ShareDetailResponse>() {
            @Override
            public void onResponse(Call<ShareDetailResponse> call, final Response<ShareDetailResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ShareDetailResponse body = response.body();
                        if (body.isValid()) {
                            layout_2.setVisibility(View.GONE);
                            final NewCommunityShareEntity item = body.message;
                            // The community id from the server replaces the intent value, so a
                            // later reply is posted to the community the post belongs to.
                            comnunityId = item.getCommunityId();
                            boolean isManager = item.getOperation() == 1;
                            // The adapter receives the new flag only when it differs from the
                            // current value, and only if the adapter already exists.
                            if (mIsManager != isManager) {
                                mIsManager = isManager;
                                if (mHotsharePartIncontentAdater != null) {
                                    mHotsharePartIncontentAdater.setManager(mIsManager);
                                }
                            }
                            GlideUtils.getInstance(mContext).loadCircleImageView(item.imageUrl, hotshare__avtar);
                            hotshare__userName.setText(item.nickName);
                            hotshare__time.setText(TimeUtils.getTimeFormat(item.time));
                            hotshare__title.setText(item.title);
                            forum_name.setText(forumName);
                            hotshare__content.setText(item.content);
                            // isZan 1 means the viewer has liked the post; any other value shows
                            // the unliked icon.
                            if(item.isZan==1){
                                iv_star.setImageResource(R.drawable.hot_share_zaned_small);
                            }else {
                                iv_star.setImageResource(R.drawable.hot_share_small_zan);
                            }
                            tv_star_count.setText(String.valueOf(item.zanCount));
                            tv_read_count.setText(String.valueOf(item.yueNum));

                            // The click listener captures the item from this response, so a like
                            // toggles and counts on the most recently loaded post object.
                            ll_star.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    performClickZan(item);
                                }
                            });

                            // Each image URL serves as both the thumbnail and the full-size image
                            // in the nine-grid.
                            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                            for (ImageBean imageBean : item.getImages()) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(imageBean.getUrl());
                                info.setBigImageUrl(imageBean.getUrl());
                                imageInfo.add(info);
                            }

                            hotshare_gv_photo.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
                            // Only the first video of the post is shown; with no videos the video
                            // view is hidden.
                            if (!item.getVideoDTOs().isEmpty()) {
                                video_item.setVisibility(View.VISIBLE);
                                video_item.setPreviewUrl(item.getVideoDTOs().get(0).getImageUrl());
                                video_item.setVideoUrl(item.getVideoDTOs().get(0).getVideoUrl());
                            } else {
                                video_item.setVisibility(View.GONE);
                            }

                        } else {
                            if (body.errorMessage != null) {
                                showToast(body.errorMessage);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ShareDetailResponse> call, Throwable t) {

                Log.d("====err", String.valueOf(t.getMessage()));
                layout_2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Toggles the like on the post, sending 1 when item.isZan is 0 and 0 for any other value.
     * Unlike the reply like below, the icon, flag and count change only after a successful
     * response with a valid body, so a failed request leaves them unchanged. Each confirmed change
     * also sets the static Constant.NEED_FRESH_LIST_FOR_ZAN flag.
     */
    public void performClickZan(final NewCommunityShareEntity item) {//点赞的网络请求
        // One like request at a time, so a quick second tap neither sends nor counts twice.
        if (isZanRequesting) {
            return;
        }
        isZanRequesting = true;
        if (item.isZan==0) {
            service.updateCommnunityZan(item.id, 1).enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    // The guard is cleared first, so the next tap works even if reading the body
                    // throws.
                    isZanRequesting = false;
                    if (response.isSuccessful() && response.body().isValid()) {
                        item.isZan=1;
                        // For example, a count of 7 becomes 8 and the filled icon appears.
                        item.zanCount++;
                        tv_star_count.setText(String.valueOf( item.zanCount));
                        iv_star.setImageResource(R.drawable.hot_share_zaned_small);
                        Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                        // response.message() is the HTTP status message of the Retrofit response,
                        // not a field of the body.
                        String msg = response.message();
                        SingleToast.showScoreAdd(HotShareDetailActy.this,msg);
                    }
                }
                @Override
                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                    isZanRequesting = false;
                    showToast("网络异常,请稍候重试...");
                }
            });
        }else{
            service.updateCommnunityZan(item.id, 0).enqueue(new Callback<HttpResponse<String>>() {
                @Override
                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                    isZanRequesting = false;
                    if (response.isSuccessful() && response.body().isValid()) {
                        item.isZan=0;
                        // For example, a count of 8 becomes 7 and the empty icon returns.
                        item.zanCount--;
                        tv_star_count.setText(String.valueOf( item.zanCount));
                        iv_star.setImageResource(R.drawable.hot_share_small_zan);
                        Constant.NEED_FRESH_LIST_FOR_ZAN = true;
                        String msg = response.message();
                        SingleToast.showScoreAdd(HotShareDetailActy.this,msg);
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
     * Fetches one page of replies, updates the reply count hint from totalCount and stops both
     * list loading indicators once the request ends.
     */
    public void fetchPartinContent(String id, int page, int pageSize) {
        Call<PartinContentResponse> shareDetailResponseCall = service.partInContent(id, page, pageSize);
        shareDetailResponseCall.enqueue(new Callback<PartinContentResponse>() {
            @Override
            public void onResponse(Call<PartinContentResponse> call, final Response<PartinContentResponse> response) {
                Log.d(TAG, "onResponse: PartinContentResponseresponse.body()" + response.body());
                try {
                    if (response != null && response.isSuccessful()) {
                        PartinContentResponse body = response.body();
                        if (body.isValid()) {
                            PartincontentPageinfo message = body.message;
                            Log.d(TAG, "onResponse: PartinContentResponse" + message);
                            // total is refreshed from every page response, so after any reload the
                            // hint shows the server's count.
                            total = message.totalCount;
                            setColorText(String.valueOf(total));
                            layout_2.setVisibility(View.GONE);
                            // A first load or a refresh replaces all rows; a load-more appends the
                            // page after the existing rows.
                            if (!isLoadMore) {
                                mHotsharePartIncontentAdater.reFreshItem(message.result);
                            } else {
                                mHotsharePartIncontentAdater.appendList(message.result);
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                        }
                    }
                } catch (Exception e) {
                    // An exception while handling the body, such as a null body, shows the error
                    // panel instead.
                    e.printStackTrace();
                    layout_2.setVisibility(View.VISIBLE);
                    Log.d(TAG, "Exception: Exception Exception" + e.getMessage());
                }
                // Both loading indicators are stopped after every response, whether it was valid
                // or not.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }

            @Override
            public void onFailure(Call<PartinContentResponse> call, Throwable t) {
                Log.d(TAG, "onResponse: PartinContentResponse" + t);
                // A failed load-more steps page back so the next attempt asks for the same page
                // again; for example, onLoadMore moved page from 2 to 3, the request failed, and
                // page returns to 2.
                if (isLoadMore) {
                    HotShareDetailActy.this.page--;
                }
                layout_2.setVisibility(View.VISIBLE);
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }

    /**
     * Uploads a single picture as the multipart field "file" and adds the stored user cookie as a
     * header when one exists. On success the first returned server path is paired with localpath
     * in the bottom bar; a parse error is only printed. The progress dialog opens in onStart and
     * closes in onFinish, so it closes after both success and failure.
     */
    public void uploadPic(final File file, final String localpath) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        String cookie = SPManager.getInstance().getUserCookie();
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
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
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The picture-limit check wraps the whole switch, so once that limit is reached neither
        // picture nor video choosing starts. Index 0 picks pictures and index 1 picks a video, and
        // each is refused while the other kind is already attached.
        if (!conctrol.getmImagePathAdapter().limitPicCountNine())//判断是否超过限制数量
            switch (index) {
                case 0://获取图片
                    if (conctrol.hasVideo()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                    } else {
                        chooseLocalPhoto();
                    }
                    break;
                case 1://获取视频
                    if (conctrol.hasPic()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                    } else {
                        chooseLocalVideo();
                    }
                    break;
            }
    }

    /**
     * Posts a reply with the text and the attachment strings built by the bottom bar. On a valid
     * response the bottom bar is cleared, and both the replies and the post are reloaded starting
     * from page 1. The progress dialog opens before the call and closes after any response or
     * failure.
     */
    public void sendContent(String communityId, String id, String content, String images, String videos) {
        Log.d(TAG, "HotShareDetail sendContent() called with: communityId = [" + communityId + "], id = [" + id + "], content = [" + content + "], images = [" + images + "], vedios = [" + videos + "]");
        showProgressDialog("请稍候...");
        Call<HttpStateModels> httpStateModelsCall = service.sharehotImages(communityId, 3, id, content, images, videos);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response != null && response.isSuccessful())
                    try {
                        HttpStateModels body = response.body();
                        if (body.isValid()) {
                            try {
                                // body.message carries the points earned, as text. For example,
                                // "5" sets experience and score to 5 and shows them in a toast,
                                // while "0" or non-numeric text, whose NumberFormatException is
                                // caught, gives the plain success toast.
                                if (Integer.valueOf(body.message) > 0) {
                                    UserUtils.setFourmExperience(Integer.valueOf(body.message));
                                    UserUtils.setFourmScore(Integer.valueOf(body.message));
                                    SingleToast.showExperienceToast(HotShareDetailActy.this, "回复分享成功，经验值/积分 + " + Integer.valueOf(body.message));
                                } else {
                                    showToast("回复成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("回复成功");
                            }
                            // Paging is reset before the reload, so the reply list is replaced
                            // rather than appended.
                            conctrol.clear();
                            page = 1;
                            isLoadMore = false;
                            fetchPartinContent(comDetailid, page, pageSize);
                            getHotShareDetailById(comDetailid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // Runs after every response, including an unsuccessful or invalid one.
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("发送失败");
                removeProgressDialog();
            }
        });
    }

    public void showPhotoSheet() {//显示拍照菜单
        // The sheet reports the user's choice back to onOtherButtonClick, because this activity is
        // passed as its listener.
        ActionSheet.createBuilder(this, getSupportFragmentManager(),hasSoftKeys(getWindowManager()))
                .showSharePhotoVideo(this);
    }

    @Override
    public void onVideoChosen(final ChosenVideo video) {

        // The chooser's progress dialog and any toasts or dialogs are handled on the main thread
        // through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                if (video != null && video.getVideoFilePath() != null) {
                    final File videoFile = new File(video.getVideoFilePath());
                    final int v = (int) (videoFile.length() / 1024 / 1024D);
                    if (Constant.DEBUG)
                        Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + videoFile.length() / 1024D / 1024D + "M");
                    if (400 < v) {
                        showToast("视频大小不能超过400M!");
                        return ;
                    }
                    if (!AbAppUtil.isNetworkAvailable(mContext)) {
                        showToast("未连接网络");
                    } else {
                        if (!AbAppUtil.isWifi(mContext)) {
                            new AlertDialog.Builder(mContext)
                                    .setTitle("提示")
                                    .setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + v + "M)")
                                    .setPositiveButton(R.string.hot_share_ok,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                    // The file's existence is checked again when the
                                                    // user confirms, and only an existing file is
                                                    // uploaded.
                                                    if (videoFile.exists()) {
                                                        uploadVideo(videoFile);
                                                    }
                                                }
                                            })
                                    .setNegativeButton(R.string.cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                }
                                            }).show();
                        } else {
                            if (videoFile.exists()) {
                                uploadVideo(videoFile);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onError(String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void doTakePhoto() {//拍照
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                mImageChooserManager = new ImageChooserManager(this,
                        ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
                mImageChooserManager.choose();
            } catch (Exception e) {
                showToast("未找到系统相机程序");
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void chooseLocalPhoto() {//选择图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .compress(true)// 是否压缩 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选择) true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void takeVideo() {//录制视频
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())//只支持拍图片
                .forResult(909);//结果回调onActivityResult code

    }


    /**
     * Request code for the video picker in chooseLocalVideo; onActivityResult handles it by
     * uploading the first chosen file.
     */
    public static final int CHOOSE_VIDEO_HOT = 1111;

    @TargetApi(Build.VERSION_CODES.M)
    private void chooseLocalVideo() {//选择视频
        if (!conctrol.getVideoAdapter().limitVideoCountNine()){//判断是否超过限制数量
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                PictureSelector mPictureSelector = PictureSelector.create(this);
                setVideoSelectionModel(mPictureSelector).forResult(CHOOSE_VIDEO_HOT);
                try {
                    videoChooserManager.choose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_LOCAL_VIDEO_REQUEST);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if (mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, mIntent);
            }
        }
        if (resultCode == RESULT_OK && (requestCode == 909)) {//拍摄视频

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(mIntent);
            if (selectList != null && selectList.size() > 0) {
                // Path choice for the first item: the original path, replaced by the crop path if
                // the item was cropped, then by the compressed path if it was compressed, so the
                // compressed path wins when both apply.
                String path = selectList.get(0).getPath();
                if (selectList.get(0).isCut()) {
                    path = selectList.get(0).getCutPath();
                }
                if (selectList.get(0).isCompressed()) {
                    path = selectList.get(0).getCompressPath();
                }
                uploadVideo(new File(path));
            }

            if (mImageChooserManager != null) {
                mImageChooserManager.submit(requestCode, mIntent);
            }
        }
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST)) {//拍摄图片

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(mIntent);
            uploadPic(selectList);
        }
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_VIDEO)) {
            if (videoChooserManager != null) {
                // The parsing dialog shown here is closed by onVideoChosen or onError.
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, mIntent);

            }
        }
        if (Constant.DEBUG) Log.d(TAG, "===== requestCode: " + requestCode);
        if (Constant.DEBUG) Log.d(TAG, "===== mIntent: " + mIntent);

        if (mIntent != null) {
            switch (requestCode) {
                case REQUEST_PICKUP_VIDEO://选择视频

                    //获取视频的缩略图
                    EditorResult result = new EditorResult(mIntent);
                    String videoPath = result.getPath();
                    result.getThumbnail();
                    result.getDuration();

                    // The editor's draft is deleted before the upload starts.
                    QupaiDraftManager draftManager = new QupaiDraftManager(); // 删除草稿
                    draftManager.deleteDraft(mIntent);

                    if (videoPath != null) {
                        final File videoFile = new File(videoPath);
                        if (videoFile.exists())
                            uploadVideo(videoFile);
                    }
                    break;

                case CHOOSE_VIDEO_HOT:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(mIntent);
                    // The picked list is stored in the base class's media list and grid adapter
                    // and marked as video; then only the first item is uploaded, and only if its
                    // file exists.
                    setSelectMediaList(selectList);
                    setSelectType("视频");
                    getGridImageAdapter().setList(getSelectMediaList());
                    getGridImageAdapter().notifyDataSetChanged();
                    if (getSelectMediaList().size() > 0) {
                        LocalMedia localMedia = (LocalMedia) getSelectMediaList().get(0);
                        String videoPath2 = localMedia.getPath();
                        if ((videoPath2 != null)) {
                            final File videoFile = new File(videoPath2);
                            if (videoFile.exists())
                                uploadVideo(videoFile);
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.hot_share_detail);
        initToolbar(R.id.toolbar, true);
        TextView textView = (TextView) getToolbar().findViewById(R.id.center_title);
        textView.setText(getTitle());
        ButterKnife.bind(this);
        mContext = this;
        //底部操作栏控制点
        View btm_action = findViewById(R.id.btm_action);
        conctrol = new MyHotshareBottomActionControl(btm_action);

        service = DataResource.createService(MainService.class);
        comDetailid = getIntent().getStringExtra(HOTSHARE_DETAIL_ID);//id分享的id
        comnunityId = getIntent().getStringExtra(HOTSHARE_Commnunity_ID);
        mIsManager = getIntent().getBooleanExtra(IS_MANAGER, false);
        forumName = getIntent().getStringExtra(FORUM_NAME);
        layout_2= (LinearLayout) findViewById(R.id.layout);
        // Retry reloads the post and restarts the replies at page 1 as a full replace.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotShareDetailById(comDetailid);
                page = 1;
                isLoadMore = false;
                fetchPartinContent(comDetailid, page, pageSize);
            }
        });

        mHotsharePartIncontentAdater = new HotsharePartIncontentAdater(this, mIsManager);
        getHotShareDetailById(comDetailid);
        View headview = View.inflate(this, R.layout.hot_share_headview, null);
        hotshare__avtar = (ImageView) headview.findViewById(R.id.hotshare__avtar);

        hotshare__userName = (TextView) headview.findViewById(R.id.hotshare__userName);

        hotshare__time = (TextView) headview.findViewById(R.id.hotshare__time);

        hotshare__content = (TextView) headview.findViewById(R.id.hotshare__content);

        forum_name = (TextView) headview.findViewById(R.id.hotshare__forumname);

        hotshare__title = (TextView) headview.findViewById(R.id.hot_share__title);

        hotshare_gv_photo = (NineGridView) headview.findViewById(R.id.hotshare_gv_photo);
        video_item = (VideoItem) headview.findViewById(R.id.video_item);
        tv_join_count_hint= (TextView) headview.findViewById(R.id.tv_join_count_hint);

        tv_star_count= (TextView) headview.findViewById(R.id.tv_star_count);
        tv_read_count= (TextView) headview.findViewById(R.id.tv_read_count);

        iv_star= (ImageView) headview.findViewById(R.id.iv_star);

        ll_star= (LinearLayout) headview.findViewById(R.id.ll_star);
        ll_all= (LinearLayout) headview.findViewById(R.id.ll_all);
        ll_star.setVisibility(View.VISIBLE);
        ll_all.setVisibility(View.VISIBLE);

        mHotsharePartIncontentAdater.setOnItemChildClickListener(this);
        mListView.setAdapter(mHotsharePartIncontentAdater);
        mListView.addHeaderView(headview);
        // Pull-to-refresh resets to page 1. Load-more asks for the next page only while the rows
        // requested so far (page * pageSize) are fewer than total. With pageSize 10 and total 25,
        // pages 2 and 3 load; then 30 < 25 fails and only the indicator is stopped.
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isLoadMore = false;
                fetchPartinContent(comDetailid, page, pageSize);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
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

        // Any touch on the list hides the keyboard; returning false lets the list still handle the
        // touch for scrolling and clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                conctrol.hideKeyboard();
                return false;
            }
        });
    }

    @NonNull
    @Override
    public int getMediaRecyclerView() {
        return R.id.recycler;
    }

    @Override
    public Object getSubmitBean() {
        return new String[]{"图片", "视频"};
    }

    @Override
    public void doSubmitToServer(Object o) {

    }

    /**
     * Uploads all chosen pictures in one multipart post. locPic keeps the local path of each file
     * in selection order, and on success server path i is paired with locPic[i], so the pairing
     * follows the order of the returned paths. Each part is keyed by the media's original path,
     * while the file sent is the cropped or compressed one when present.
     */
    private void uploadPic(List<LocalMedia> selectList) {
        String[] locPic=new String[selectList.size()];
        PostRequest mPostRequest = EasyHttp.post("forum/uploadImage.do");
        // i starts at -1 and is incremented at the top of the loop, so the first entry lands at
        // index 0.
        int i=-1;
        for (LocalMedia localMedia : selectList) {
            i++;
            String path = localMedia.getPath();
                if (localMedia.isCut()) {
                    path = localMedia.getCutPath();
                }
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                }
                locPic[i]=path;
            mPostRequest.params(localMedia.getPath(), new File(path), "", null);
        }
        showProgressDialog("图片上传中...");
        mPostRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mContext != null) {
                    removeProgressDialog();
                    showToast("上传失败");
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    new TypeToken<UpLoadPic>() {
                    }.getType();
                    UploadResult jsonBean = JSON.parseObject(response, UploadResult.class);
                    if (jsonBean.result) {
                        int size = jsonBean.path.length;
                        // An empty path array and a false result both just close the dialog
                        // without adding anything.
                        if (size == 0) {
                            removeProgressDialog();
                        } else {
                            for (int i = 0; i < size; i++) {
                                String imagePath = jsonBean.path[i];
                                conctrol.addPhoto(imagePath, locPic[i]);
                            }
                            if (mContext != null) {
                                removeProgressDialog();
                            }
                        }
                    } else {
                        removeProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    removeProgressDialog();
                }
            }
        });
    }
        /**
         * Uploads one video as the multipart field "Filedata" with the user cookie. A progress
         * dialog is created in onStart, updated in onProgress and dismissed in onFinish. On
         * success the returned id and URLs plus the local file path go into a VideoBean that is
         * added to the bottom bar; a parse failure shows an error toast.
         */
        public void uploadVideo ( final File file){
            String url = "https://api.example/app//commonupload/video.do?";
            AbRequestParams params = new AbRequestParams();
            params.put("Filedata", file);
            String cookie = SPManager.getInstance().getUserCookie();
            if (cookie != null)
                params.putHeader("Cookie", cookie);
            AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
                // Created in onStart, so onProgress and onFinish depend on onStart having run
                // first.
                UpLoadFileProgressDialog pd;

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    if (Constant.DEBUG)
                        Log.d(HotShareDetailActy.TAG, "uploadVideo" + content);
                    try {
                        UpVideo resultVideo = JSON.parseObject(content, UpVideo.class);
                        VideoBean entity = new VideoBean();
                        Log.d("======1212", resultVideo.getVideoInfo().getUrl());
                        entity.setVideoId(resultVideo.getVideoInfo().getId());
                        entity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                        entity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                        entity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
                        conctrol.addVideo(entity);
                    } catch (Exception e) {
                        removeProgressDialog();
                        showToast("视频上传失败,请稍后再试!");
                    }
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Percentage of bytes sent; for example, 512 of 2048 bytes gives 25.
                    final int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                    if (Constant.DEBUG)
                        Log.d(HotShareDetailActy.TAG, "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                    if (Constant.DEBUG)
                        Log.d(HotShareDetailActy.TAG, "progress" + progress);
                    pd.setProgress(progress);
                }

                @Override
                public void onStart() {
                    pd = new UpLoadFileProgressDialog(mContext);
                    pd.show();
                }

                @Override
                public void onFailure(int statusCode, String content,
                                      Throwable error) {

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

        @Override
        public void onItemChildClick (View view,int position){
            PartInContentDTO item = mHotsharePartIncontentAdater.getItem(position);
            if (view.getId() == R.id.ll_star) {
                performClickZan(item, position);
            }
            if (view.getId() == R.id.tv_home_page_delete) {//删除
                performDelete(item, position);
            }
        }

        @Override
        public void onUploadProgress ( int progress){
            if (progress > 0)
                setProgressDialog("正在上传:" + progress + "%");
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onRequestPermissionsResult ( int requestCode, String[] permissions,
        int[] grantResults)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == TAKE_VIDEO_REQUEST && checkPermissions(grantResults)) {
                takeVideo();
            }
            if (requestCode == TAKE_PHOTO_REQUEST && checkPermissions(grantResults)) {
                doTakePhoto();
            }
            if (requestCode == CHOOSE_LOCAL_PHOTO_REQUEST && checkPermissions(grantResults)) {
                chooseLocalPhoto();
            }
            if (requestCode == CHOOSE_LOCAL_VIDEO_REQUEST && checkPermissions(grantResults)) {
                chooseLocalVideo();
            }
        }

        /**
         * True only when every entry is granted; an empty array also returns true.
         */
        private boolean checkPermissions ( int[] grantResults){
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }


        /**
         * Asks for confirmation, then deletes the reply by its partInContentId through a newly
         * created service, showing a progress dialog until the answer arrives.
         */
        public void performDelete ( final PartInContentDTO item, final int position){
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = View.inflate(getContext(), R.layout.hot_share_home_page_item_delete_textview, null);
            builder.setTitle(R.string.hot_share_friend_delete_title)
                    .setView(view)
                    .setPositiveButton(R.string.hot_share_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog("请稍候");
                            DataResource.createService(MainService.class).deletePartInContent(item.partInContentId)
                                    .enqueue(new Callback<HttpResponse<String>>() {
                                        @Override
                                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                            // The row is removed only after a valid response. The
                                            // hint is then rebuilt from the server total less
                                            // this row.
                                            if (response.isSuccessful() && response.body().isValid()) {
                                                removeProgressDialog();
                                                showToast("删除成功");
                                                // The row is looked up by its id when the answer
                                                // arrives, as the list may have been reloaded.
                                                for (int i = 0; i < mHotsharePartIncontentAdater.getCount(); i++) {
                                                    if (TextUtils.equals(mHotsharePartIncontentAdater.getItem(i).partInContentId, item.partInContentId)) {
                                                        mHotsharePartIncontentAdater.removeList(i);
                                                        break;
                                                    }
                                                }
                                                mHotsharePartIncontentAdater.notifyDataSetChanged();
                                                total--;
                                                ((HotShareDetailActy) mContext).setColorText(String.valueOf(total));
                                            } else {
                                                removeProgressDialog();
                                                showToast("删除失败");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                            removeProgressDialog();
                                            showToast("网络异常,删除失败");
                                        }
                                    });

                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }

        /**
         * Toggles a reply's like on the item before the request is sent. If ownerZan is 0 it
         * becomes 1, zan rises by one and action 1 is sent; otherwise ownerZan becomes 0, zan
         * drops by one but not below 0, and action 0 is sent. The server's answer only produces a
         * toast when the body is invalid or the call fails.
         */
        public void performClickZan ( final PartInContentDTO item, final int position){//点赞的网络请求
            int actionZan = 0;
            if (item.ownerZan == 0) {
                item.ownerZan = 1;
                item.zan++;
                actionZan = 1;
            } else {
                item.ownerZan = 0;
                // Floor at zero, so a count of 0 stays 0.
                if (item.zan > 0)
                    item.zan--;
                actionZan = 0;
            }

            Call<HttpStateModels> httpStateModelCall = DataResource.createService(MainService.class).
                    zanToPartInContent(item.partInContentId, actionZan);
            httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
                @Override
                public void onResponse(Call<HttpStateModels> call, final Response<HttpStateModels> response) {
                    if (response.isSuccessful())
                        try {
                            HttpStateModel body = response.body();
                            if (!body.isValid()) {
                                showToast("操作失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

                @Override
                public void onFailure(Call<HttpStateModels> call, Throwable t) {
                    showToast("网络异常,请稍后重试...");
                }
            });
            // Runs right after enqueuing, so the change shows before the server answers.
            mHotsharePartIncontentAdater.notifyDataSetChanged();

        }

        /**
         * Bottom bar subclass that routes the attach button to the action sheet and the send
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

                // Empty text is refused with a toast even when attachments exist; otherwise the
                // current community and post ids are sent with the image and video strings.
                if (TextUtils.isEmpty(txtcontent)) {
                    showToast("请输入文字内容");
                } else
                    sendContent(comnunityId, comDetailid, txtcontent, conctrol.getImagestring().toString(), conctrol.getVideoString());
            }
        }
    }
