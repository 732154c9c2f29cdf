/*
 * Shows one homework post with its header (author, avatar, title, text, image grid, reply count)
 * above a paged, pull-to-refresh list of replies, and lets the user post a reply with text plus
 * either pictures or videos. onCreate resolves the homework and community ids, then starts the
 * detail request and the first reply page; both return asynchronously through Retrofit callbacks.
 * Attachments come from the action sheet, go through the image chooser, the video chooser or the
 * recorder (request code 788), then through uploadPic or uploadVideo, and the server results are
 * handed to the bottom control. onSend then submits the text with the collected attachment
 * strings. The fields page, total and isloadMore are shared by the list listener and the reply
 * callback, and they decide whether a response replaces the adapter contents or is appended to
 * them.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fenvofen.mall.community.adapter.HomeworkcontentAdater;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.mall.community.model.PartinContentResponse;
import com.fenvofen.mall.community.model.PartincontentPageinfo;
import com.fenvofen.mall.community.model.ShareDetailResponse;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 作业详情Activity
 */
public class HomeWorkDetailActy extends BaseActivity implements ImageChooserListener, ActionSheet.ActionSheetListener, VideoChooserListener {
    private static final String TAG = "HomeWorkDetailActy";
    ImageView homework_avtar;
    TextView homework_userName;
    TextView homework_time;
    TextView homework_title;
    TextView homework_content;
    BoxCommonImageLayout homework_gv_photo;
    TextView homework_count_hint;
    HomeworkcontentAdater mHotsharePartIncontentAdater;
    /**
     * Intent extra keys for the homework id and the community id; onCreate reads both and falls
     * back to static fields when they are absent.
     */
    public static final String HomeWorkDetail = "homeworkdetail";
    public static final String HomeWorkDetail_Commnutyid = "homeworkdetail_commnutyid";
    @BindView(R.id.mListView)
    AbPullListView mListView;
    /**
     * Created in onCreate before any request is issued; every Retrofit call below goes through it.
     */
    MainService service;
    /**
     * Starts as a holder for the ids taken from the intent; gethomeWorkDetailByid later replaces
     * the whole object with the server entity, so later sends and refreshes read the ids from the
     * server copy.
     */
    CommunityShareEntity mCommunityShareEntity = new CommunityShareEntity();
    /**
     * Paging state for the reply list: page is 1-based, total is the server's totalCount, and
     * isloadMore tells the reply callback whether to append or replace.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;
    public boolean isloadMore;
    private String filePath;
    private int selectIndex = 0;
    private int camIndex = 0;
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    private List<String> filenamelist = new ArrayList<String>();
    private ImageShowAdapter mImagePathAdapter = null;
    private MyHotshareBottomActionControl mBottomControl;
    private Context mContext;
    private boolean mIsManager;
    private ImageChooserManager mImageChooserManager;
    /**
     * Endpoint used by uploadPic; the chosen image is posted to it as multipart field "file".
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.homework_detail);
        // Binding must follow setAbContentView so that mListView resolves against the inflated
        // layout.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "作业详情");
        service = DataResource.createService(MainService.class);
        mContext = this;
        View btm_action = findViewById(R.id.btm_action);
        mBottomControl = new MyHotshareBottomActionControl(btm_action);
        mCommunityShareEntity.id = getIntent().getStringExtra(HomeWorkDetail);
        mCommunityShareEntity.communityId = getIntent().getStringExtra(HomeWorkDetail_Commnutyid);
        mIsManager = getIntent().getBooleanExtra("is_manager", false);
        // An id from the intent is stored in the static field so that a later launch without
        // extras can recover it; an empty extra takes the last stored value instead. The community
        // id below follows the same rule.
        if (!TextUtils.isEmpty(mCommunityShareEntity.id)) {
            HomeWorkDoodleActivity.homeworkCurrrendId = mCommunityShareEntity.id;
        } else {
            mCommunityShareEntity.id = HomeWorkDoodleActivity.homeworkCurrrendId;
        }

        if (!TextUtils.isEmpty(mCommunityShareEntity.communityId)) {
            HomeWorkDoodleActivity.homeworkCommnutyCourrentid = mCommunityShareEntity.communityId;
        } else {
            mCommunityShareEntity.communityId = HomeWorkDoodleActivity.homeworkCommnutyCourrentid;
        }
        //添加HeadView
        View acty_join_headview = View.inflate(this, R.layout.homeworkdetail_headview, null);
        homework_avtar = (ImageView) acty_join_headview.findViewById(R.id.homework_avtar);
        homework_userName = (TextView) acty_join_headview.findViewById(R.id.homework_userName);
        homework_time = (TextView) acty_join_headview.findViewById(R.id.homework_time);
        homework_title = (TextView) acty_join_headview.findViewById(R.id.homework_title);
        homework_content = (TextView) acty_join_headview.findViewById(R.id.homework_content);
        homework_gv_photo = (BoxCommonImageLayout) acty_join_headview.findViewById(R.id.homework_gv_photo);
        homework_count_hint = (TextView) acty_join_headview.findViewById(R.id.homework_count_hint);
        // The manager flag from the intent is passed on so that the reply rows can differ for
        // managers.
        mHotsharePartIncontentAdater = new HomeworkcontentAdater(this,mIsManager);

        // Fires asynchronously; the header fields stay empty until the detail callback fills them.
        gethomeWorkDetailByid(mCommunityShareEntity.id);
        mListView.setAdapter(mHotsharePartIncontentAdater);
        mListView.addHeaderView(acty_join_headview);

        mListView.setAbPtrListViewListener(new AbPtrListViewListener(){
            @Override
            public void onRefresh() {
                // Resetting page and isloadMore makes the reply callback replace the list with
                // page 1 instead of appending to it.
                page=1;
                isloadMore = false;
                //下拉刷新
                fetchPartInContent(mCommunityShareEntity.id,page,pageSize);

            }

            @Override
            public void onLoadMore() {
                isloadMore = true;
                //上拉加载
                if(page*pageSize<total){
                    page++;
                    fetchPartInContent(mCommunityShareEntity.id,page,pageSize);

                }else {
                    mListView.stopLoadMore();
                }
            }
        });// 设置监听器

        // First page load; isloadMore is still false here, so the result replaces the empty
        // adapter.
        fetchPartInContent(mCommunityShareEntity.id, page, pageSize);
        mBottomControl.init();
        // Any touch on the list hides the reply keyboard; returning false leaves the event to the
        // list so scrolling still works.
        mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mBottomControl.hideKeyboard();
                        return false;
                    }
                });
        }
    /**
     * Returns one third of the screen width, e.g. 1080 px wide gives 360.
     */
    private int getGridWitgh() {
        int[] arg = WindowsUtil.getScreenWH(this);
        int width = arg[0];
        return width / 3;
    }
    //调用图片选择界面(拍照)
    protected void doTakePhoto() {
        try {
            mImageChooserManager = new ImageChooserManager(this,
                    ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }
    /**
     * The camera path is taken only when external storage is mounted, since the chooser writes the
     * capture to a folder on it.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }
    //判断上传图片是否足9张
    private boolean limitPicCountNine() {
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Picture results are forwarded to the manager that started them, which then calls
        // onImageChosen; a null manager means no chooser was opened here.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE
                    || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, mIntent);
                }
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_VIDEO) {
                if (videoChooserManager != null) {
                    // The progress dialog shown here is removed in onVideoChosen once the chooser
                    // has processed the pick.
                    showProgressDialog("视频解析中...");
                    videoChooserManager.submit(requestCode, mIntent);
                }
            }
        }

        if (Constant.DEBUG) {
            Log.d(TAG, "===== requestCode: " + requestCode);
        }
        if (Constant.DEBUG) {
            Log.d(TAG, "===== mIntent: " + mIntent);
        }
        // The recorder result is handled whenever an intent comes back, without checking
        // resultCode; 788 is the request code passed to showRecordPage in takeVideo.
        if (mIntent != null) {
            switch (requestCode) {
                case 788:
                    EditorResult result = new EditorResult(mIntent);
                    String videoPath = result.getPath();
                    result.getThumbnail();
                    result.getDuration();
                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    // The recorder draft is deleted once its path has been read; the file at
                    // videoPath is uploaded only if it still exists.
                    draftManager.deleteDraft(mIntent);
                    if (videoPath != null){
                        File videoFile = new File(videoPath);
                        if(videoFile.exists())
                        uploadVideo(videoFile);
                    }
                    break;
                default:
                    break;

            }
        }

    }

    public Context getContext() {
        return this;
    }


    /**
     * Builds "共有" + count + "次回复" and colors only the count: the prefix is two characters, so the
     * span runs from 2 to length + 2, e.g. "15" colors [2, 4).
     */
    public void setColorText(String colortext) {
        SpannableStringBuilder style= new SpannableStringBuilder();
        style.append("共有");
        style.append(colortext);
        int colored =this.getResources().getColor(R.color.colorPrimary);
        ForegroundColorSpan span=new ForegroundColorSpan(colored);
        style.setSpan(span, 2, colortext.length()+2,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append("次回复");
        homework_count_hint.setText(style);
    }

    /**
     * Requests one page of replies; the callback updates total and the reply hint, then replaces
     * or appends the rows according to isloadMore.
     */
    public void fetchPartInContent( String id,int page,int pageSize) {
        Call<PartinContentResponse> shareDetailResponseCall = service.partInContent(id,page,pageSize);
        shareDetailResponseCall.enqueue(new Callback<PartinContentResponse>() {
            @Override
            public void onResponse(Call<PartinContentResponse> call, Response<PartinContentResponse> response) {
                try {
                    // A null body, an invalid body or any exception falls through to the shared
                    // tail below, which stops both indicators and shows the failure toast.
                    if (response != null && response.isSuccessful()) {
                        PartinContentResponse body = response.body();
                        if (body.isValid()) {
                            PartincontentPageinfo message = body.message;
                            // total is refreshed on every valid page, so onLoadMore always
                            // compares against the latest server count.
                            total = message.totalCount;
                            setColorText(String.valueOf(total));
                            // page 1 after a refresh replaces the rows; a load-more page is
                            // appended after the rows already shown.
                            if(!isloadMore) {
                                mHotsharePartIncontentAdater.reFreshItem(message.result);
                            }else{
                                mHotsharePartIncontentAdater.appendList(message.result);
                            }
                            // Both pull indicators are stopped once a valid body has been
                            // applied; any other outcome stops them below.
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Exception: Exception Exception"+e.getMessage());
                }
                mListView.stopLoadMore();
                mListView.stopRefresh();
                showToast("加载失败");
            }

            @Override
            public void onFailure(Call<PartinContentResponse> call, Throwable t) {
                Log.d(TAG, "onResponse: onFailure"+t);
                mListView.stopLoadMore();
                mListView.stopRefresh();
                showToast("加载失败");
            }
        });
    }
    /**
     * Loads the homework post and fills the header; a failed request or invalid body leaves the
     * header unchanged and shows nothing.
     */
    public void gethomeWorkDetailByid( String id){
        Call<ShareDetailResponse> shareDetailResponseCall = service.messageDetail(id);
        shareDetailResponseCall.enqueue(new Callback<ShareDetailResponse>() {
            @Override
            public void onResponse(Call<ShareDetailResponse> call, Response<ShareDetailResponse> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        ShareDetailResponse body = response.body();
                        if (body.isValid()) {
                            // The server entity replaces the local one, including its ids, which
                            // sendContent and later refreshes then use.
                            mCommunityShareEntity = body.message;
                            List<WeiboFileEntity> strings = new ArrayList<>();
                            // Each attachment URL is wrapped in a WeiboFileEntity because the
                            // nine-grid adapter takes that type.
                            for (CommunityFileEntity image : mCommunityShareEntity.images) {
                                WeiboFileEntity info = new WeiboFileEntity();
                                info.imageUrl = image.url;
                                strings.add(info);
                            }
                            ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(HomeWorkDetailActy.this, strings);

                            homework_gv_photo.setAdapter(mImageNineAdapter);
                            homework_gv_photo.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, int type) {
                                    // The image list is read at click time, so the browser always
                                    // gets the images of the most recently loaded entity, opened
                                    // at the clicked position.
                                    List<CommunityFileEntity> images = mCommunityShareEntity.images;
                                    List<String> strings = new ArrayList<String>();
                                    for (CommunityFileEntity image : images) {
                                        strings.add(image.url);
                                    }
                                    ImageUtils.imageBrower(HomeWorkDetailActy.this, position, strings);
                                }
                            });
                            ImageLoader.getInstance().displayImage(mCommunityShareEntity.imageUrl, homework_avtar, FLApplication.imageOptions);
                            homework_title.setText(mCommunityShareEntity.title);
                            homework_content.setText(mCommunityShareEntity.content);
                            homework_userName.setText(mCommunityShareEntity.nickName);
                            homework_time.setText(mCommunityShareEntity.getTimeFormat());
                            // Sets the reply count from the detail; fetchPartInContent also sets
                            // it from totalCount, so whichever callback arrives last decides the
                            // text shown.
                            String color_text = mCommunityShareEntity.partIncotentCount+"";
                            setColorText(color_text);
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
     * Submits a reply with text and the attachment strings; the constant 5 and the empty string
     * are passed through unchanged to submitHWork.
     */
    public void sendContent(String communityId, String id, String content, String images,String videos) {
        Log.d(TAG, "HomeWorkDetail sendContent() called with: " + "communityId = [" + communityId + "], id = [" + id + "], content = [" + content + "], images = [" + images + "], vedios = [" + videos + "]");
        Call<HttpStateModels> httpStateModelsCall = service.submitHWork(communityId, id, content, 5,images,"",videos);
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {

                try {
                    if (response != null && response.isSuccessful()) {
                        HttpStateModels body = response.body();
                        // On success the input is cleared and paging is reset before both the
                        // reply list and the header are reloaded, so the new reply and the new
                        // count appear.
                        if (body.isValid()) {
                            mBottomControl.clear();
                            showToast("提交成功");
                            page=1;
                            isloadMore = false;
                            fetchPartInContent(mCommunityShareEntity.id, page, pageSize);
                            gethomeWorkDetailByid(mCommunityShareEntity.id);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Reached for any non-success response, invalid body or exception; only the
                // network-failure path below also removes the progress dialog.
                showToast("发送失败");
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast("发送失败");
                removeProgressDialog();
            }
        });
    }

    /**
     * Holds the thumbnail path of the last chosen picture; the upload callback declares its own
     * local of the same name for the server path.
     */
    private String imagePath;

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The work is moved onto the UI thread before it updates state and starts the upload,
        // which shows a dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    camIndex++;
                    // The original file is scaled before upload, while the thumbnail path travels
                    // separately as the local preview for the bottom control.
                    String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());

                    File file = new File(path);
                    uploadPic(file, image.getFileThumbnail());
                }
            }
        });
    }

    /**
     * Posts one picture with the stored cookie as a header when present; on success the server's
     * first returned path is paired with the local preview and added to the bottom control.
     */
    public void uploadPic(File file, final String localPath) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        String stuToken = new DBSharedPreferences(HomeWorkDetailActy.this)
                .getString("cookie");
        if (stuToken != null) {
            params.putHeader("Cookie",stuToken);
        }
        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    // A false result adds nothing and shows no message; the dialog is still
                    // removed in onFinish.
                    if (uploadResult.result) {
                        final String imagePath = uploadResult.path[0];
                        mBottomControl.addPhoto(imagePath, localPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // Shown on start and removed in onFinish, which covers both the success and the
                // failure outcome.
                showProgressDialog("图片上传中...");
            }


            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }

        });
    }


    @Override
    public void onError(String reason) {

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The picture limit is checked first for every button, the video ones included; a limited
        // state ignores the click entirely.
        boolean limited = mBottomControl.getmImagePathAdapter().limitPicCountNine();
        if (!limited) {
            // Buttons 0 and 1 are camera and gallery, buttons 2 and 3 are recording and local
            // video; each one is refused while an attachment of the other type is already present,
            // so a reply carries only pictures or only videos.
            switch (index) {
                case 0:        //拍照
                    if (mBottomControl.hasVideo()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                    } else {
                        doPickPhotoAction();
                    }
                    break;
                case 1:    //图库
                    if (mBottomControl.hasVideo()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                    } else {
                        chooseLocalPhoto();
                    }
                    break;
                case 2:
                    if (mBottomControl.hasPic()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                    } else {
                        takeVideo();

                    }
                    break;
                case 3:
                    if (mBottomControl.hasPic()) {
                        showToast("抱歉，图片或视频只能上传一种类型");
                    } else {
                        chooseLocalVideo();

                    }
                    break;
            }
        }
    }

    /**
     * Created in chooseLocalVideo; onActivityResult submits to it only when it is non-null.
     */
    private VideoChooserManager videoChooserManager;

    /**
     * Connects the shared bottom input bar to this activity: its attachment button opens the photo
     * and video sheet, and its send button submits the reply.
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
            String content = mBottomControl.getContent();
            // Text is required even when attachments are present; without it nothing is sent.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入文字内容");
            } else {
                // The ids come from the current entity, which is the server copy once the detail
                // has loaded; pictures and videos go as the control's string forms.
                sendContent(mCommunityShareEntity.communityId, mCommunityShareEntity.id, content, mBottomControl.getImagestring().toString(), mBottomControl.getVideoString());
            }
        }
    }
    /**
     * Checks the video limit, then opens the system video picker; the result goes through
     * onActivityResult to onVideoChosen. Errors while opening are only printed.
     */
    private void chooseLocalVideo() {
        boolean limited = mBottomControl.getVideoAdapter().limitVideoCountNine();
        if (!limited) {
            videoChooserManager = new VideoChooserManager(this, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
            videoChooserManager.setVideoChooserListener(this);
            try {
                videoChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens the recorder with request code 788; the finished clip comes back through
     * onActivityResult, which uploads it.
     */
    private void takeVideo() {
         boolean limited = mBottomControl.getVideoAdapter().limitVideoCountNine();
        if (!limited) {
            VideoConfig videoConfig = new VideoConfig();
            EditorCreateInfo videoInfo = videoConfig.createVideoInfo(mContext);
            //发布时，Activity转出，在onActivityResult中接收data
            QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder()
                    .setEditorCreateInfo(videoInfo)
                    .build();
            qupaiService.showRecordPage(HomeWorkDetailActy.this, 788);
        }
    }
    @Override
    public void onVideoChosen(final ChosenVideo video) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Removes the parsing dialog that onActivityResult showed before submitting the
                // pick.
                removeProgressDialog();
                if (video != null) {
                    if (video.getVideoFilePath() != null) {
                        final File videoFile = new File(video.getVideoFilePath());
                        // The size is computed in whole megabytes and truncated, e.g. 315,621,376
                        // bytes is 301 MB and is refused, while 314,572,800 bytes is exactly 300
                        // and passes.
                        int size = (int) (videoFile.length() / 1024.0 / 1024.0);
                        if (Constant.DEBUG) {
                            Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + videoFile.length() / 1024.0 / 1024.0 + "M");
                        }
                        if (300 < size) {
                            showToast("视频大小不能超过400M!");
                        } else {
                            // Without a network only a toast is shown; on Wi-Fi the upload starts
                            // at once; on any other connection a dialog shows the size and uploads
                            // only if the user confirms.
                            if (!AbAppUtil.isNetworkAvailable(mContext)) {
                                showToast("未连接网络");
                            } else if (AbAppUtil.isWifi(mContext)) {
                                if (videoFile.exists())
                                    uploadVideo(videoFile);
                            } else {
                                new AlertDialog.Builder(mContext)
                                        .setTitle("提示")
                                        .setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + size + "M)")
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if (videoFile.exists())
                                                    uploadVideo(videoFile);
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        }).show();
                            }
                        }
                    }
                }
            }
        });

    }
    /**
     * Posts the video as multipart field "Filedata" with the stored cookie, shows a progress
     * dialog while it runs, and hands the server's video id, URL and thumbnail, plus the local
     * path, to the bottom control.
     */
    private void uploadVideo( final File file) {
        String url = Constant.SERVER_ADDRESS + "forum/video/uploadVideo.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        String stuToken = new DBSharedPreferences(mContext)
                .getString("cookie");
        if (stuToken != null) {
            params.putHeader("Cookie",stuToken);
        }
        AbHttpUtil.getInstance(HomeWorkDetailActy.this).post(url, params, new AbStringHttpResponseListener() {
            // Belongs to this one request; onProgress and onFinish rely on onStart having created
            // it first.
            UpLoadFileProgressDialog pd;
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) {
                    Log.d(TAG, "uploadVideo" + content);
                }
                try {
                    // A response that fails to parse, or that lacks videoInfo, lands in the catch,
                    // which shows a toast and adds nothing.
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    VideoBean entity = new VideoBean();
                    entity.setVideoId(resultVideo.getVideoInfo().getId());
                    entity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    entity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    entity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());//sd卡本地路径
                    mBottomControl.addVideo(entity);
                } catch (Exception e) {
                    removeProgressDialog();
                    showToast("视频上传失败,请稍后再试!");
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Converts bytes to a whole percent, e.g. 5,000,000 of 20,000,000 gives 25.
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                if (Constant.DEBUG) {
                    Log.d(TAG, "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                }
                if (Constant.DEBUG) {
                    Log.d(TAG, "progress" + count);
                }
                pd.setProgress(count);
            }

            @Override
            public void onStart() {

                pd = new UpLoadFileProgressDialog(mContext);
                pd.show();
            }

            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                showToast(error.getMessage());
                if (Constant.DEBUG) {
                    Log.d("cacaca",statusCode+"statuscode"+content+error.getMessage());
                }
            }

            // Dismisses the progress dialog after both success and failure.
            @Override
            public void onFinish() {
                pd.dismiss();
            }

        });
    }

    /**
     * Opens the gallery picker; the result returns through onActivityResult and submit to
     * onImageChosen.
     */
    private void chooseLocalPhoto() {
        try {
            mImageChooserManager = new ImageChooserManager(this,
                    ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            // Exceptions from choose() are caught here and only printed, so the outer handler only
            // covers building the manager and setting its listener.
            try {
                mImageChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {
            showToast("没有找到照片");

        }
    }

    /**
     * Builds the photo and video sheet with this activity as its listener, so a button press
     * arrives in onOtherButtonClick; the soft-key flag is taken from the current window.
     */
    public void showPhotoSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager(), hasSoftKeys(getWindowManager()))
                .showPhotoVideoDefault(this);
    }
}
