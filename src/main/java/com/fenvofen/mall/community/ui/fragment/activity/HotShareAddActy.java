/*
 * Composes a post with a title, body text and either pictures or videos, uploads each chosen file
 * right away, and then publishes the post to a chosen community. An action sheet leads to camera
 * capture, the gallery, the recorder or the local video picker. Their results come back through
 * onActivityResult and the chooser callbacks into uploadPic or uploadVideo. Returned server names
 * and video info build up in filenameList and videoList. createHotShare checks the text, builds a
 * CommunityMsgRequestLoad from those lists and the selected community ids, and createMessage posts
 * it, closing with RESULT_OK on success.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.bean.Group;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMsgRequestLoad;
import com.fenvofen.mall.community.model.VideoDTO;
import com.fenvofen.mall.community.ui.fragment.ChooseGroupActivity;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 火热分享页面
 */
public class HotShareAddActy extends BaseActivity implements ImageChooserListener, ActionSheet.ActionSheetListener,VideoChooserListener{
    private static final String TAG = "HotShareAddActy";
    public static final String COMMUNITY_ID = "COMMUNITY_ID" ;

    /**
     * Shows the chosen community names after ChooseGroupActivity returns, and the picked group
     * name in getGroup.
     */
    @BindView(R.id.send)
    TextView mTv_send;
    @BindView(R.id.myGrid)
    NoScrollGridView myGrid;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_title)
    EditText etTitle;
    /**
     * Grid position of the last tapped picture tile; the delete confirmation reads it later, so it
     * must not change while the dialog is open.
     */
    private int selectIndex = 0;// 选中
    /**
     * Grid position of the add-picture tile. It starts at 0 and moves up by one for each picture
     * in flight or uploaded, so a tap on this index opens the action sheet rather than a delete
     * prompt.
     */
    private int camIndex = 0;// 照相
    private Context mContext = null;
    private ImageShowAdapter mImagePathAdapter = null;
    /**
     * Count of selected communities returned by ChooseGroupActivity, defaulting to 0 when the
     * extra is absent.
     */
    private int mSelectedClassCount;

    /**
     * Community ids returned by ChooseGroupActivity; createHotShare refuses to publish while this
     * is null or empty and sends it as communityId.
     */
    private String mSelectedClassIds;

    /**
     * The first entry is the add-picture drawable resource id turned into a string, so the grid
     * always ends with the add tile.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();// 已选择并保存的图片list
    /**
     * Server file names from successful picture uploads, appended in the same order the pictures
     * are inserted before the add tile.
     */
    private List<String> filenameList = new ArrayList<String>();
    /**
     * Uploaded videos with their server ids, URLs, cover images and local path; the video grid is
     * refreshed from this list.
     */
    private List<VideoEntity> videoList = new ArrayList<VideoEntity>();
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";
    private ImageChooserManager mImageChooserManager;
    private String filePath;
    private int chooserType;
    /**
     * Thumbnail path of the most recently chosen image; uploadPic's success handler inserts this
     * value into the grid, so it must stay set until that upload finishes.
     */
    private String imagePath;

    /**
     * Request code for ChooseGroupActivity, matched in onActivityResult.
     */
    private static final int HOTSHARE_CODE_CHOOSE_CLASS = 135;
    /**
     * Group picked in the getGroup dialog, matched by name.
     */
    private Group mSelectSubject;
    /**
     * Request code for the recording page opened by takeVideo; its result is read in
     * onActivityResult.
     */
    private static final int REQUEST_PICKUP_VIDEO = 788;
    @BindView(R.id.lv_video)
    NoScrollGridView lv_video ;

    private VideoGridAdapter videoAdapter;
    VideoChooserManager videoChooserManager;
    /**
     * ButterKnife must bind before any view is used, and the video adapter must exist before
     * initBottomViewListener registers its delete listener on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.acty_addhotshare_commuty);
        ButterKnife.bind(this);
        
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "新建火热分享");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createHotShare();
            }
        });
        
        // These limits match the length checks in createHotShare, so text accepted while typing
        // also passes on submit.
        StringUtils.addTextLimit(etContent, 1000, this, "正文只支持500中文或1000英文的长度");
        StringUtils.addTextLimit(etTitle, 48, this, "标题只支持24中文或48英文的长度");
        addChooseGroupListener() ;
        initPicAdapter();
        initVideoAdapter() ;
        initBottomViewListener();
    }
    
    /**
     * Seeds the list with the add tile and sizes each cell square at a quarter of the screen
     * width.
     */
    public void initPicAdapter(){
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int itemWidth = getGridWeight();
        this.mImagePathAdapter = new ImageShowAdapter(this,mPhotoList,itemWidth,itemWidth);
        this.myGrid.setAdapter(mImagePathAdapter);
    }

    public void initVideoAdapter(){
        this.videoAdapter = new VideoGridAdapter(mContext) ;
        this.lv_video.setAdapter(videoAdapter);
    }

    /**
     * Returns a quarter of the screen width in pixels; for example a 1080 px wide screen gives
     * 270.
     */
    private int getGridWeight(){

        int width = WindowsUtil.getScreenWH(this)[0];
        return width / 4;
    }

    /**
     * Button clicks on the sheet are delivered to onOtherButtonClick and onDismiss because this
     * activity is passed as the listener.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(HotShareAddActy.this, getSupportFragmentManager(),
                hasSoftKeys(getWindowManager()))
                .showPhotoVideoDefault(HotShareAddActy.this);
    }  
    
    private void initBottomViewListener() {
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int i, long l) {
                // Tapping the add tile hides the keyboard and opens the sheet; tapping any picture
                // asks to delete it.
                selectIndex = i;
                if (selectIndex == camIndex) {
                    closeKeyBorad(etContent);
                    showActionSheet();

                } else {
                    AlertDialog builder = new AlertDialog.Builder(
                            HotShareAddActy.this)
                        .setMessage("是否删除照片")
                        .setTitle(null)
                        .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    try {
                                        // The same index is removed from both lists because
                                        // picture i in the grid and filenameList entry i were
                                        // added together. Decrementing camIndex keeps it pointing
                                        // at the add tile, which has shifted left by one.
                                        mPhotoList.remove(selectIndex);
                                        filenameList.remove(selectIndex);
                                        mImagePathAdapter
                                                .notifyDataSetChanged();

                                        camIndex--;
                                    } catch (Exception e) {
                                        // An out-of-range index is caught here, and the finally
                                        // block still refreshes the grid.
                                        e.printStackTrace();
                                    } finally {
                                        mImagePathAdapter
                                                .notifyDataSetChanged();
                                    }

                                }
                            })
                        .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();
                    builder.show();

                }

            }
        });
        // Playback uses the local file path kept at upload time, not the server URL.
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,VideoCloudPortPlayActivity.class) ;
                intent.putExtra("videoUrl",videoList.get(position).videoLocalUrl) ;
                mContext.startActivity(intent);
            }
        });

        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The bounds check drops a stale position instead of throwing; the
                                // adapter is then refreshed from the shortened list.
                                if(videoList != null && videoList.size() > position){
                                    videoList.remove(position) ;
                                    videoAdapter.reFreshItem(videoList);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss() ;
                            }
                        })
                        .setCancelable(false)
                        .show() ;
            }
        });
    }
    /**
     * 手机拍照
     */
    private void doPickPhotoAction() {
        // Camera capture is started only when external storage is mounted, since the chooser
        // writes the photo under its "myfolder" directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    /**
     * Any failure while creating or launching the capture chooser is reported as a missing camera
     * app; the picture itself arrives later through onActivityResult and onImageChosen.
     */
    protected void doTakePhoto() {
        try {
            // 294: capture a picture with the camera
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            mImageChooserManager = new ImageChooserManager(HotShareAddActy.this,
                    ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(HotShareAddActy.this);
            filePath = mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    /**
     * The adapter count includes the add tile, so a count of 10 means nine pictures are already
     * present; this blocks every action sheet choice, videos included.
     */
    private boolean limitPicCountNine() {
        boolean limit = false;
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(mContext, "最多只能上传九张图片。", Toast.LENGTH_SHORT).show();
            limit = true;
        }
        return limit;
    }
    
    @Override
    public void onImageChosen(final ChosenImage image) {
        // The work is posted to the UI thread because it changes the grid, camIndex and imagePath.
        if (Constant.DEBUG) Log.d(TAG, "IMagePath:" + image.getFilePathOriginal());

        runOnUiThread( new Runnable(){
            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    // camIndex moves up before the upload starts; every failure path in uploadPic
                    // moves it back, and it is never taken below 0.
                    camIndex++;
                    // A scaled-down copy of the original is uploaded rather than the full-size
                    // file.
                    String shrinkfilesPath = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(shrinkfilesPath);

                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail() + ", and the original is : " + image.getFilePathOriginal());

                    uploadPic(file);
                }
            }
        });
    }

    @Override
    public void onVideoChosen(final ChosenVideo video) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This dismisses the parsing dialog shown in onActivityResult before the picked
                // video is handled.
                removeProgressDialog();
                if(video != null && video.getVideoFilePath() != null){
                    final File video_file = new File(video.getVideoFilePath()) ;

                    // Integer division gives whole megabytes, rounded down. For example,
                    // 314,572,800 bytes is 300, which passes; a 301 MB file is rejected.
                    final int video_size = (int) (video_file.length()/1024/1024);

                    if(Constant.DEBUG) Log.d(TAG,"video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + (video_file.length()/1024.0/1024)+"M");
                    if(300<video_size){
                        showToast("视频大小不能超过400M!");
                        return;
                    }
                    // Without a network nothing is uploaded. On Wi-Fi the upload starts at once if
                    // the file exists; otherwise the user must confirm, seeing the size in MB.
                    if(!AbAppUtil.isNetworkAvailable(mContext)){
                        showToast("未连接网络");
                        return;
                    }else if(AbAppUtil.isWifi(mContext)){
                        if(video_file.exists()){
                            uploadVideo(video_file);
                        }
                        return;
                    }
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + video_size + "M)")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if(video_file.exists()){
                                        uploadVideo(video_file);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling only closes the dialog; the video is not kept or
                                    // uploaded.
                                    return;
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onError(String s) {
        // A failed pick also removes the parsing dialog, so it does not stay on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
                showToast("选择失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode,resultCode, mIntent);

        // 291: pick a picture, 294: capture a picture
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            if(mImageChooserManager != null)
                mImageChooserManager.submit(requestCode,mIntent);
        }

        // 295: pick a video
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_VIDEO)) {
            if(videoChooserManager != null){
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode,mIntent);
            }
        }
        Log.d("=====1","requestCode:"+requestCode + ";resultCode:"+resultCode);
        // The picker returns ids, a count and names; the names replace the send-to label only when
        // non-empty.
        if (resultCode == RESULT_OK && requestCode == HOTSHARE_CODE_CHOOSE_CLASS) {
            mSelectedClassIds = mIntent.getStringExtra("classIds");
            mSelectedClassCount = mIntent.getIntExtra("classCount", 0);

            String classNames = mIntent.getStringExtra("classNames");
            Log.d("info:","id:"+mSelectedClassIds +":name:" + classNames) ;
            if(classNames != null && !classNames.equals("")){
                mTv_send.setText(classNames);
            }
        }

        if(Constant.DEBUG) Log.d(TAG, "===== requestCode: " + requestCode);
        if(Constant.DEBUG) Log.d(TAG, "===== mIntent: " + mIntent);

        // The recorder result is handled whenever data comes back. Its path is read, the
        // recorder's draft is deleted, and the file is uploaded if it still exists.
        if(mIntent != null ){
            switch(requestCode){

                case REQUEST_PICKUP_VIDEO:
                    EditorResult result = new EditorResult(mIntent);

                    String local_path = result.getPath();
                    result.getThumbnail();
                    result.getDuration();
                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    draftManager.deleteDraft(mIntent);

                    if(local_path != null){
                        final File video_file = new File(local_path) ;
                        if(video_file.exists()){
                            uploadVideo(video_file);
                        }
                    }
                    break ;
            }
        }

    }

    /**
     * Posts the file as the "file" part with the saved session cookie, if one exists, and shows a
     * progress dialog for the length of the request.
     */
    public void uploadPic(File file){
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences db = new DBSharedPreferences(this);
        String cookie = db.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil fh = AbHttpUtil.getInstance(mContext);
        fh.post(picUrl, params, new AbStringHttpResponseListener() {


            @Override
            public void onStart() {
                showProgressDialog("图片上传中...") ;
            }
            @Override
            public void onFinish() {
                removeProgressDialog() ;
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {

                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content,UploadResult.class);
                    if(uploadResult.result){
                        // Only the first returned path is kept; it is later sent as the image name
                        // in the post.
                        String fileName = uploadResult.path[0];
                        filenameList.add(fileName);
                        // Inserting at count minus one places the picture just before the add
                        // tile, keeping that tile last.
                        mImagePathAdapter.addItem(mImagePathAdapter.getCount()-1,imagePath);
                    } else {
                        // A rejected upload or an unparsable reply undoes the camIndex increment
                        // from onImageChosen, so the add tile index stays right.
                        if(camIndex!=0) camIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(camIndex!=0) camIndex--;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("上传失败");
                if(camIndex!=0) camIndex--;
            }
        });
    }

    /**
     * Uploads the video as the "Filedata" part with the session cookie. The progress dialog is
     * created in onStart, so onProgress and onFinish depend on onStart running first.
     */
    public void uploadVideo(final File file){
        String fileUrl = Constant.SERVER_ADDRESS + "commonupload/video.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("Filedata", file);
        DBSharedPreferences db = new DBSharedPreferences(mContext);
        String cookie = db.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil fh = AbHttpUtil.getInstance(this);
        fh.post(fileUrl, params, new AbStringHttpResponseListener() {

            UpLoadFileProgressDialog pd;

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if(Constant.DEBUG) Log.d(TAG, "uploadVideo" + content);


                try {
                    // Any exception while reading the reply, such as a missing videoInfo, is
                    // reported as a failed upload and nothing is added to the list.
                    ResultVideo resultVideo = JSON.parseObject(content,ResultVideo.class) ;
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoId(resultVideo.getVideoInfo().getId());
                    videoEntity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    videoEntity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    // The local path is kept so a tap on the grid item can play the file without
                    // downloading it.
                    videoEntity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
                    videoList.add(videoEntity) ;
                    videoAdapter.reFreshItem(videoList);
                }catch(Exception e){
                    removeProgressDialog() ;
                    showToast("视频上传失败,请稍后再试!") ;
                }

            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // progress为已完成的百分比
                int progress = (int) (bytesWritten * 1.0 / totalSize * 100);
                if(Constant.DEBUG) Log.d(TAG,"bytesWritten"+bytesWritten+" totalSize:"+totalSize);
                if(Constant.DEBUG) Log.d(TAG, "progress" + progress);
                pd.setProgress(progress);
            }

            @Override
            public void onStart() {
                pd = new UpLoadFileProgressDialog(mContext);
                pd.show();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(error.getMessage());
                if(Constant.DEBUG)Log.d("cacaca", statusCode + "statuscode"
                        + content + error.getMessage());
            }

            @Override
            public void onFinish() {
                pd.dismiss();
            }

        });

    }

    /**
     * Checks run in order and stop at the first failure: empty title, title over 48 length units,
     * empty body, body over 1000, then a missing community. Lengths come from
     * StringUtils.calculateLength, matching the limits set in onCreate.
     */
    public void createHotShare(){
        String content = etContent.getText().toString();
        String subject = etTitle.getText().toString();

        if(TextUtils.isEmpty(subject)){
            showToast("请输入标题");
        }else if(StringUtils.calculateLength(subject) > 48){
            showToast("标题只支持24中文或48英文的长度.");
        }else if(TextUtils.isEmpty(content)){
            showToast("请输入正文");
        }else if(StringUtils.calculateLength(content)>1000) {
            showToast("正文只支持500中文或1000英文的长度");
        }else{
            CommunityMsgRequestLoad mCommunityMsgRequestLoad = new CommunityMsgRequestLoad();
            for(int i = 0 ; i<filenameList.size() ; i ++){
                // Each uploaded picture's server name goes in with an empty second field.
                mCommunityMsgRequestLoad.images.add(new CommunityFileEntity(filenameList.get(i), ""));
            }
            // Only the first video in videoList is sent, even when more are listed.
            if(videoAdapter.getCount()>0){
                mCommunityMsgRequestLoad.videoDTOs.add(new VideoDTO(videoList.get(0).videoUrl,videoList.get(0).imageUrl,"","")) ;
            }
            mCommunityMsgRequestLoad.title = subject ;
            mCommunityMsgRequestLoad.content = content;
            mCommunityMsgRequestLoad.type = 3;
            // The request is sent only after a community has been chosen; the payload built above
            // is otherwise discarded.
            if(mSelectedClassIds != null && !mSelectedClassIds.equals("")){
                mCommunityMsgRequestLoad.communityId = mSelectedClassIds;
                createMessage(mCommunityMsgRequestLoad);
            }else{
                showToast("请选择一个发送的对象");
            }

        }
    }
    
    /**
     * Serializes the payload to JSON and posts it to the new-message endpoint with the session
     * cookie, passing the JSON text alongside the params. A progress dialog covers the request.
     */
    public void createMessage(CommunityMsgRequestLoad mCommunityMsgRequestLoad){
        Log.d(TAG,"createMessage:mCommunityMsgRequestLoad "+mCommunityMsgRequestLoad);
        String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
        AbRequestParams params = new AbRequestParams();
        String requestload = JSONObject.toJSONString(mCommunityMsgRequestLoad);
        DBSharedPreferences db = new DBSharedPreferences(this);
        String cookie = db.getString("cookie");
        if (cookie != null) {
                params.putHeader("Cookie", cookie);
        }
        AbHttpUtil fh = AbHttpUtil.getInstance(mContext);
        fh.post(url, params, requestload, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(AbStrUtil.getString(HotShareAddActy.this, R.string.wait));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG)
                    Log.d(TAG, "onSuccess:content " + content );
                showToast("发布成功");
                // RESULT_OK lets the caller know a post was published before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String content,
                    Throwable error) {
                super.onFailure(statusCode, content, error);
                if (Constant.DEBUG)
                    Log.d(TAG, "onFailure:content " + content + "statusCode"+statusCode);
                showToast("发布失败");
            }
        });
    }
    
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        
    }

    /**
     * Pictures and videos cannot be mixed: photo choices are refused while a video exists, and
     * video choices are refused while any picture beyond the add tile exists.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (!limitPicCountNine()) {
            switch (index) {
                case 0: // 手机拍照
                    if(hasVideo()){
                        showToast("抱歉，图片或视频只能上传一种类型") ;
                    }else{
                        doPickPhotoAction();
                    }
                    break;
                case 1: // 本地图库
                    if(hasVideo()){
                        showToast("抱歉，图片或视频只能上传一种类型") ;
                    }else{
                        chooseLocalPhoto();
                    }
                    break;
                case 2://录制视频
                    if(hasPic()){
                        showToast("抱歉，图片或视频只能上传一种类型") ;
                    }else{
                        takeVideo();
                    }
                    break ;
                case 3://本地视频
                    if(hasPic()){
                        showToast("抱歉，图片或视频只能上传一种类型") ;
                    }else{
                        chooseLocalVideo();
                    }
                    break ;

                default:
                    break;
            }
        }
    }

    /**
     * Both ActivityNotFoundException and any other error from choose() lead to the same toast; the
     * picked image comes back through onActivityResult.
     */
    public void chooseLocalPhoto() {
        try {
            // 291: pick a picture from the gallery
            mImageChooserManager = new ImageChooserManager(HotShareAddActy.this,
                    ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(HotShareAddActy.this);
            try {
                // choose() failures, including a missing gallery app, are printed and reported to
                // the user.
                mImageChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("没有找到照片");
            }
        } catch (ActivityNotFoundException e) {
            showToast("没有找到照片");
        }
    }

    /**
     * The recording page returns under REQUEST_PICKUP_VIDEO, and onActivityResult uploads the
     * recorded file from there.
     */
    private void takeVideo(){
        if(!videoAdapter.limitVideoCountNine()){
            VideoConfig videoConfig = new VideoConfig() ;
            EditorCreateInfo videoInfo = videoConfig.createVideoInfo(mContext);

            QupaiServiceImpl qupaiService =
                    new QupaiServiceImpl.Builder().setEditorCreateInfo(videoInfo).build();

            qupaiService.showRecordPage(this, REQUEST_PICKUP_VIDEO);
        }
    }

    /**
     * The manager must be kept in the field, since onActivityResult hands the picker result to it;
     * failures from choose() are only printed.
     */
    private void chooseLocalVideo() {
        if (!videoAdapter.limitVideoCountNine()) {
            // 295: pick a video from local storage
            videoChooserManager = new VideoChooserManager(HotShareAddActy.this,
                    ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
            videoChooserManager.setVideoChooserListener(this);
            try {
                videoChooserManager.choose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One item is always the add tile, so more than one means at least one picture.
     */
    public boolean hasPic(){
        return mImagePathAdapter.getCount()>1 ? true : false ;
    }

    public boolean hasVideo(){
        return videoAdapter.getCount()>0 ? true : false ;
    }

    /**
     * Opens ChooseGroupActivity; the chosen ids and names come back in onActivityResult under
     * HOTSHARE_CODE_CHOOSE_CLASS.
     */
    private void addChooseGroupListener(){
        LinearLayout chooseGroupLayout = (LinearLayout) findViewById(R.id.add_choose_group_layout);
        chooseGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(HotShareAddActy.this, ChooseGroupActivity.class) ;
                mIntent.putExtra("activity","火热分享发送给") ;
                startActivityForResult(mIntent, HOTSHARE_CODE_CHOOSE_CLASS);
            }
        });
    }
    /**
     * Fetches the user's communities, preferring a cached copy keyed by this class's simple name,
     * and shows their names in a list dialog.
     */
    private void getGroup() {
        HttpManager.get("/community/myRoleCommunitys.do")
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey(getClass().getSimpleName())
                .execute(new CustomCallBack<List<Group>>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast("获取社群失败");
                    }

                    @Override
                    public void onSuccess(final List<Group> mGroups) {

                        // An empty list only shows a notice and opens no dialog.
                        if (mGroups.size() <= 0) {
                            showToast(R.string.notify_no_group);
                        } else {
                            List<String> strings = new ArrayList<String>();
                            for (Group subject : mGroups) {
                                strings.add(subject.getName());
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(R.string.notify_choose_subject);

                            final String[] hobbies = strings.toArray(new String[strings.size()]);
                            builder.setItems(hobbies, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    TextView sendToGroup = (TextView) findViewById(R.id.send);
                                    sendToGroup.setText(hobbies[which]);

                                    // The selection is matched back by name, so if several groups
                                    // share a name the last one in the list wins.
                                    for (Group s : mGroups) {
                                        if (s.getName().equals(hobbies[which])) {
                                            mSelectSubject = s;
                                        }
                                    }

                                }
                            });
                            builder.show();
                        }
                    }
                });
    }

}
