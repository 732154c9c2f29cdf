/*
 * Lets the user compose a forum post with a title, body, images and a video. It either creates a
 * new post or, when the intent carries an existing PostDetail and PostEntity, modifies that post.
 * Picked or captured images are uploaded at once, and videos are uploaded once size and network
 * checks pass. The image paths the server returns collect in filenameList and uploaded videos in
 * videoList, while mPhotoList and camIndex track the image grid with its trailing add cell. Popup
 * choices start a chooser or recorder, whose result flows through onActivityResult into the
 * chooser callbacks and then the upload methods. On confirm, createForum or modifyForum joins both
 * lists into strings and sends them with the text through addFPost.
 */
package com.fenvofen.mall.view.activity;

import com.fenvofen.mall.forum.ui.ForumCommtDetailActy;

import com.fenvofen.fl.video.VideoCloudPortPlayActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.LoginUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.VideoChooserManager;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.forum.entity.VideoEntity;
import com.fenvofen.mall.model.VideoModel;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.model.pojo.ForumSectionEntity;
import com.fenvofen.mall.model.pojo.PostDetail;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.forum.entity.ResultVideo;
import com.fenvofen.mall.forum.entity.Themes;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.fulanwidget.Dialog.popup.PopupUtils;
import com.fenvofen.mall.utils.utils.RandomVideoId;
import com.fenvofen.fl.video.VideoConfig;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.Dialog.popup.Popup;
import com.fenvofen.fulanwidget.Dialog.popup.PopupDialog;
import com.fenvofen.fl.doc.UpLoadFileProgressDialog;
import com.fenvofen.fl.pic.ImageShowAdapter;
import com.fenvofen.mall.forum.adapter.ThemesAdapter;
import com.fenvofen.mall.forum.adapter.VideoGridAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AddForumActivity extends BaseActivity implements ImageChooserListener, VideoChooserListener {

    /**
     * Request code for the Qupai record page, matched in onActivityResult to pick up the recorded
     * clip; it has to stay distinct from the ChooserType codes handled in the same method.
     */
    public static final int REQUEST_PICKUP_VIDEO = 788;
    private final static String TAG = "AddForumActivity";
    /**
     * Section picked in the theme dialog; createForum refuses to submit while it is null, and only
     * the new-post flow can set it.
     */
    Themes mThemes;
    /**
     * Grid position of the last tapped image cell, kept as a field because the delete dialog's
     * confirm handler reads it after the click handler has returned.
     */
    private int selectIndex = 0;
    /**
     * Position of the add-picture placeholder in myGrid, equal to the number of images ahead of
     * it. It starts at 0 with the placeholder alone, rises per preloaded or chosen image, and
     * falls on delete or failed upload; a tap at this position opens the chooser popup instead of
     * the delete dialog.
     */
    private int camIndex = 0;
    private Context context = null;
    @BindView(R.id.lv_video)
    NoScrollGridView lvVideo;
    /**
     * Videos attached to the post in display order, shared by videoAdapter, the play handler and
     * the submit strings.
     */
    private List<VideoEntity> videoList = new ArrayList<VideoEntity>();
    @BindView(R.id.layout03)
    LinearLayout layout03;
    @BindView(R.id.myGrid)
    NoScrollGridView myGrid;
    private ImageShowAdapter mImagePathAdapter = null;// 显示添加到上传路径中图片list
    /**
     * Backing list handed to the image adapter; its first entry is the placeholder drawable's
     * resource id as a string, and images are inserted ahead of it so the add button stays last.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Server-side paths returned by the image upload, one per uploaded image in grid order; joined
     * with commas on submit.
     */
    private List<String> filenameList = new ArrayList<String>();
    /**
     * Chooser menu inflated once in initPicAdapter and reused each time the popup opens.
     */
    private View bottomActionView = null;
    @BindView(R.id.sl_bottom_more)
    ScrollView slBottomMore;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_type_choosed)
    TextView tvTypeChoosed;
    AlertDialog themeAlertDialog;
    private String imagePath;
    private ThemesAdapter themesAdapter;
    private PopupDialog popupDialog;
    private ImageChooserManager mImageChooserManager;
    VideoChooserManager videoChooserManager;
    private int chooserType;
    private String filePath;
    /**
     * True when the intent has no "edit_card_postdeatil" extra; selects create versus modify for
     * the title, the confirm action and which URL a video tap plays.
     */
    private boolean isNewForumCard;
    private PostDetail mPostDetail;
    private PostEntity mPostEntity;
    /**
     * Screen-dim wake lock, held from the start of a video upload until onFinish or the back key
     * releases it.
     */
    private PowerManager.WakeLock wakeLock;
    private VideoGridAdapter videoAdapter;
    /**
     * Image upload endpoint built from the server address; read by uploadPic.
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";


    /**
     * ButterKnife.bind must come before initData, which writes into the bound title, content and
     * section views. Both branches build the adapters and chooser menu before anything is added to
     * them. The edit branch then seeds the image grid and video grid from the existing post, while
     * the new-post branch fetches the section list and makes the section label open the theme
     * picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.fourm_add);
        ButterKnife.bind(this);
        context = this;
        isNewForumCard = getIntent().getSerializableExtra("edit_card_postdeatil") == null;
        if (!isNewForumCard) initData();

        if (isNewForumCard) {
            WindowsUtil.initDisplayDefaultTitle(this, "新建帖子");
            WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createForum();
                }
            });
            // Created in both branches but acquired only inside uploadVideo.
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "telvotia");
            initPicAdapter();
            initBottomAction();
            initBottomVideoViewLisenter();
            themesAdapter = new ThemesAdapter(this);
            getfSection();
            tvTypeChoosed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doThemesAction();
                }
            });
        } else {
            WindowsUtil.initDisplayDefaultTitle(this, "修改帖子");
            WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyForum();
                }
            });
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "telvotia");
            initPicAdapter();
            initBottomAction();
            initBottomVideoViewLisenter();
            if (Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== in modify forum card, postDetail is : \n" + mPostDetail + "\n and postEntity is : \n" + mPostEntity);
            // Each existing image path goes both into filenameList, so it is resent on submit, and
            // into the adapter just before the placeholder; with two images the grid becomes
            // [img1, img2, add] and camIndex ends at 2, keeping the placeholder test in step.
            if (mPostDetail.imageList.size() != 0) {
                for (String item : mPostDetail.imageList) {
                    filenameList.add(item);
                    mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, item);
                    camIndex++;
                }
            }
            // 加载视频列表
            getVideoListOnline(mPostDetail);
        }

    }

    /**
     * 获取在线视频list
     * @param mPostDetail
     */
    private void getVideoListOnline(PostDetail mPostDetail) {
        // Converts each VideoModel into a VideoEntity with its remote image and video URLs and an
        // id from RandomVideoId, appends it to videoList, and shows the grid only if the adapter
        // then has items. An empty list leaves the grid untouched. Requires videoAdapter, which
        // initPicAdapter creates.
        int size = mPostDetail.videoList.size();
        if (size != 0) {
            for (VideoModel item : mPostDetail.videoList) {
                VideoEntity entity = new VideoEntity();
                entity.imageUrl = item.imageUrl;
                entity.videoUrl = item.videoUrl;
                entity.videoId = RandomVideoId.getInstance().getRandomVideoId(9);
                if (Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== the online video is: " + entity.toString());
                videoList.add(entity);
            }
            videoAdapter.reFreshItem(videoList);
            if (videoAdapter.getCount() > 0) lvVideo.setVisibility(View.VISIBLE);
            else lvVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 获取在线视频list
     * @param mPostEntity
     */
    private void getVideoListOnline(PostEntity mPostEntity) {
        // Same conversion for a PostEntity's video list; apart from the source object it matches
        // the PostDetail overload.
        int size = mPostEntity.videoList.size();
        if (size != 0) {
            for (VideoModel item : mPostEntity.videoList) {
                VideoEntity entity = new VideoEntity();
                entity.imageUrl = item.imageUrl;
                entity.videoUrl = item.videoUrl;
                entity.videoId = RandomVideoId.getInstance().getRandomVideoId(9);
                if (Constant.DEBUG) Log.d(this.getClass().getSimpleName(), "===== the online video is: " + entity.toString());
                videoList.add(entity);
            }
            videoAdapter.reFreshItem(videoList);
            if (videoAdapter.getCount() > 0) lvVideo.setVisibility(View.VISIBLE);
            else lvVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (!isNewForumCard) {
            // Both extras are cast and dereferenced without a null check, so the edit flow needs
            // the caller to pass the PostEntity too; the section label comes from it, title and
            // body from the PostDetail.
            mPostDetail = (PostDetail) getIntent().getSerializableExtra("edit_card_postdeatil");
            mPostEntity = (PostEntity) getIntent().getSerializableExtra("edit_card_postentity");
            tvTypeChoosed.setText(mPostEntity.postSectionName);
            etTitle.setText(mPostDetail.postTitle);
            etContent.setText(mPostDetail.plainText);
        }
    }

    /**
     * Adds the placeholder entry first so every later addItem at getCount() - 1 lands just before
     * it. Both adapters size their cells with getGridWeight. Must run before initBottomAction,
     * which looks up views in bottomActionView, and before any video is loaded into videoAdapter.
     */
    public void initPicAdapter() {
        mPhotoList.add(String.valueOf(R.drawable.icon_addpic_focused));
        int gridWeight = getGridWeight();
        videoAdapter = new VideoGridAdapter(context,gridWeight,gridWeight);
        mImagePathAdapter = new ImageShowAdapter(this, mPhotoList, gridWeight, gridWeight);
        myGrid.setAdapter(mImagePathAdapter);
        lvVideo.setAdapter(videoAdapter);
        bottomActionView = mInflater.inflate(R.layout.choose_files_view, null);
    }

    /**
     * Cell edge length is a quarter of the screen width, e.g. a 1080 px wide screen gives 270 px
     * cells.
     */
    private int getGridWeight(){
        int  screenWidth = WindowsUtil.getScreenWH(this)[0];
        return screenWidth/4;
    }

    /**
     * Wires the chooser menu's entries; each first dismisses the popup. Recording and local-video
     * picking are gated by limitVideoCountNine, album and camera by limitPicCountNine, and their
     * results return through onActivityResult.
     */
    public void initBottomAction(){

        TextView albumTextView = (TextView) bottomActionView.findViewById(R.id.choose_album);
        TextView camTextView = (TextView) bottomActionView.findViewById(R.id.choose_cam);
        TextView videoTextView = (TextView)bottomActionView.findViewById(R.id.choose_video);
        videoTextView.setVisibility(View.VISIBLE);
        TextView videoLocalTextView = (TextView)bottomActionView.findViewById(R.id.choose_local_video);
        TextView cancelTextView = (TextView) bottomActionView.findViewById(R.id.choose_cancel);


        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                if(!limitVideoCountNine()) {

                    VideoConfig videoConfig = new VideoConfig();
                    // The recorder page is configured from VideoConfig and reports back under
                    // REQUEST_PICKUP_VIDEO.
                    EditorCreateInfo videoInfo = videoConfig.createVideoInfo(AddForumActivity.this);

                    QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder()
                            .setEditorCreateInfo(videoInfo)
                            .build();
                    qupaiService.showRecordPage(AddForumActivity.this, REQUEST_PICKUP_VIDEO);
                }
            }
        });

        videoLocalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.dismissPopupDialog();
                if(!limitVideoCountNine()) {
                    // A new chooser per tap, stored in the field because onActivityResult submits
                    // the result to it, which ends in onVideoChosen or onError.
                    videoChooserManager = new VideoChooserManager(AddForumActivity.this, ChooserType.REQUEST_PICK_VIDEO, "myfolder", true);
                    videoChooserManager.setVideoChooserListener(AddForumActivity.this);
                    try {
                        videoChooserManager.choose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        albumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                // 图片选择器实例化
                if(!limitPicCountNine()) {
                    try {
                        // The manager is stored for the same reason and its pick later reaches
                        // onImageChosen. Exceptions from choose() are only printed; an
                        // ActivityNotFoundException raised outside it shows the no-photo toast.
                        chooserType = ChooserType.REQUEST_PICK_PICTURE;
                        mImageChooserManager = new ImageChooserManager(AddForumActivity.this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(AddForumActivity.this);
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
        });

        camTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
                if(!limitPicCountNine()) {
                    // Camera access is requested at run time; only a granted result goes on to the
                    // storage check in doPickPhotoAction.
                    RxPermissions rxPermissions= new RxPermissions(AddForumActivity.this);
                    rxPermissions.request(android.Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if(granted){
                                        doPickPhotoAction();
                                    }else{
                                        showToast("相机权限已被禁止，请开启");
                                    }
                                }
                            });
                }
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtils.dismissPopupDialog();
            }
        });
    }
    /**
     * Sets the grid handlers: tapping a video plays it, the adapter's delete callback removes a
     * video after confirmation, and tapping an image cell either opens the chooser popup or offers
     * deletion.
     */
    private void initBottomVideoViewLisenter() {
        lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoCloudPortPlayActivity.class);
                // Edited posts play the remote videoUrl; new posts play videoLocalUrl, which
                // uploadVideo fills with the uploaded file's path.
                if(!isNewForumCard){
                    intent.putExtra("videoUrl",videoList.get(position).videoUrl);
                }else{
                    intent.putExtra("videoUrl",videoList.get(position).videoLocalUrl);
                }
                context.startActivity(intent);
            }
        });
        videoAdapter.setLisenter(new VideoGridAdapter.OnDeleteVideoLisenter() {
            @Override
            public void deleteVideo(final int position) {
                new AlertDialog.Builder(context)
                        .setMessage("确认删除该视频?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The bounds check skips a position no longer in the list; the
                                // video grid hides once the last video is gone.
                                if(videoList!=null && videoList.size() > position) {
                                    videoList.remove(position);
                                    videoAdapter.reFreshItem(videoList);
                                    if(videoList.size() == 0)
                                    lvVideo.setVisibility(View.GONE);
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            }
        });
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                // Equality with camIndex identifies the placeholder cell, since images occupy
                // positions 0 to camIndex - 1.
                if (selectIndex == camIndex) {
                    closeKeyBorad(etContent);
                    showPopDialog(bottomActionView);

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddForumActivity.this);
                    builder.setMessage("是否删除照片");
                    builder.setTitle(null);
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    try {
                                        // The same position indexes mPhotoList and filenameList;
                                        // removing position 1 from [img1, img2, add] leaves [img1,
                                        // add] and camIndex drops from 2 to 1. The finally block
                                        // refreshes the grid even if a removal throws.
                                        mPhotoList.remove(selectIndex);
                                        filenameList.remove(selectIndex);
                                        mImagePathAdapter.notifyDataSetChanged();
                                        camIndex--;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        mImagePathAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    AlertDialog ad = builder.create();
                    ad.show();
                }
            }
        });

    }

    private void doPickPhotoAction() {
        // Capture writes a file, so it is only attempted when external storage is mounted.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            showToast("没有可用的存储卡");
        } else {
            doTakePhoto();
        }
    }
    /**
     * Starts a capture through ImageChooserManager and keeps the returned path in filePath; the
     * photo arrives later via onActivityResult and onImageChosen. A failure inside choose() is
     * only logged, while one while building the manager shows the no-camera toast.
     */
    protected void doTakePhoto() {
        try {
            mImageChooserManager = new ImageChooserManager(this,
                    ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            try {
                filePath = mImageChooserManager.choose();
            } catch (Exception e) {
				Log.d("errrr1111",e.getMessage());
            }
        } catch (Exception e) {
            showToast("未找到系统相机程序");
			Log.d("errrr12221",e.getMessage());
        }
    }

    /**
     * Returns true with a toast when videoAdapter holds exactly one item; any other count,
     * including zero, returns false and lets the caller go on.
     */
    private boolean limitVideoCountNine(){
        boolean bool = true;
        int count = videoAdapter.getCount();
        if(count == 1){
            showToast("只能上传1个视频!");
        }else{
            bool = false;
        }
        return bool;
    }

    /**
     * The image adapter counts the placeholder too, so a count of 10 means nine images; then a
     * toast is shown and true stops the caller.
     */
    private boolean limitPicCountNine() {
        boolean bool = false;
        if (mImagePathAdapter.getCount() == 10) {
            Toast.makeText(context, "最多只能上传九张图片。", Toast.LENGTH_SHORT)
                    .show();
            bool = true;
        }
        return bool;
    }

    /**
     * Chooser callback, posted to the UI thread because it touches the grid and dialogs. camIndex
     * is advanced before the upload so the placeholder index already counts the new image, and
     * uploadPic rolls it back on failure. The scaled copy from ImageUtils is uploaded, while the
     * thumbnail path kept in imagePath is what the grid shows once the server accepts it.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        if (Constant.DEBUG)
            Log.d(TAG,
                    "IMagePath:" + image.getFilePathOriginal());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    camIndex++;
                    String thumbnail = ImageUtils.getScaledImage(getApplicationContext(),image.getFilePathOriginal());
                    File file = new File(thumbnail);
                    if (Constant.DEBUG) Log.d(getClass().getSimpleName(), "===== thumbnail is : " + image.getFileThumbnail() + ", and the original is : " + image.getFilePathOriginal());
                    uploadPic(file);
                }
            }
        });
    }

    /**
     * Closes whatever progress dialog is showing when a chooser reports an error, such as the one
     * opened while a picked video is parsed.
     */
    @Override
    public void onError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeProgressDialog();
            }
        });
    }


    /**
     * Shows the given view full-screen in a popup anchored to the bottom of ll_main. The mask
     * layer is dimmed with setAlpha on SDK levels above 14 and with a transparent background
     * drawable on older ones.
     */
    @SuppressLint("NewApi")
    public void showPopDialog(View viewLayout) {

        Popup popup = new Popup();
        // 初始化弹窗坐标
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setvHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popup.setClickable(true);
        popup.setCustomView(viewLayout);
        popupDialog = PopupUtils.createPopupDialog(context, popup);

        View.OnTouchListener listener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //1.获取除了header以外的y坐标
                int top = v.findViewById(R.id.llHeader).getTop();
                int y = (int) event.getY();
                //2.判断点击的点y坐标小于除了header以外的点，佛则触摸无效
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(listener);

        popupDialog = PopupUtils.createPopupDialog(context, popup);
        popupDialog.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, popup.getxPos(), popup.getyPos());

        View contentView = popupDialog.getContentView();

        if (android.os.Build.VERSION.SDK_INT > 14) {
            contentView.findViewById(R.id.flMaskLayer).setAlpha(0.5f);
        } else {
            Drawable background = getResources().getDrawable(
                    R.drawable.bg_transparent);
            contentView.findViewById(R.id.flMaskLayer).setBackgroundDrawable(
                    background);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopupUtils.dismissPopupDialog();
    }

    /**
     * Successful image picks or captures go to the current ImageChooserManager, which calls
     * onImageChosen. A successful local video pick shows a parsing dialog and goes to
     * videoChooserManager, ending in onVideoChosen or onError. Recorder results under
     * REQUEST_PICKUP_VIDEO are handled whatever the resultCode, as long as an intent is returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);

        if (resultCode == RESULT_OK
                && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)
                && mImageChooserManager != null) {
            mImageChooserManager.submit(requestCode, mIntent);
        }

        if(resultCode == RESULT_OK
                && requestCode == ChooserType.REQUEST_PICK_VIDEO){
            if(videoChooserManager != null){
                showProgressDialog("视频解析中...");
                videoChooserManager.submit(requestCode, mIntent);
			}
        }
        Log.d("AddForumActivity", "requestCode: " + mIntent);
        switch (requestCode) {
            case REQUEST_PICKUP_VIDEO:
                if (mIntent != null) {
                    EditorResult result = new EditorResult(mIntent);
                    String videoPath = result.getPath();
                    result.getThumbnail();
                    result.getDuration();

                    // The recorder's draft for this intent is deleted before upload, and only an
                    // existing file at the reported path is uploaded.
                    QupaiDraftManager draftManager = new QupaiDraftManager();
                    draftManager.deleteDraft(mIntent);
                    if (videoPath != null) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            uploadVideo(videoFile);
                        }
                    }
                }
                break;
        }

    }


    /**
     * 上传视频
     */
    public void uploadVideo(File file) {
        // The wake lock is taken before the request starts and released in onFinish, keeping the
        // screen on for the whole upload.
        wakeLock.acquire();
        String url = Constant.SERVER_ADDRESS + "commonupload/video.do?";
        AbRequestParams params = new AbRequestParams();
        // Sent under the field name Filedata, with the stored session cookie as a Cookie header
        // when one is saved.
        params.put("Filedata", file);
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            // The upload dialog is created in onStart and used by onProgress and onFinish, so
            // those callbacks rely on onStart having run first.
            UpLoadFileProgressDialog pd;
            @Override
            public void onStart() {
                // 获取数据中
                pd = new UpLoadFileProgressDialog(AddForumActivity.this);
                pd.show();
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("视频上传失败,请稍后再试!");
                Log.d("===error", statusCode + ":" + content);
                if (Constant.DEBUG) {
                    Log.d("cacaca", statusCode + "statuscode" + content + error.getMessage());
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percentage of bytes sent, e.g. 512000 of 2048000 bytes gives 25.
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                if (Constant.DEBUG) {
                    Log.d(TAG, "bytesWritten" + bytesWritten + " totalSize:" + totalSize);
                }
                if (Constant.DEBUG) {
                    Log.d(TAG, "progress" + progress);
                }
                pd.setProgress(progress);
            }

            @Override
            public void onFinish() {
                pd.dismiss();
                if (wakeLock != null) {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG)
                    Log.d(TAG, content);
                try {
                    // The parsed id, URL and cover image feed the submit string, and the local
                    // path is kept for playback in new posts. A parse failure or missing videoInfo
                    // is caught and reported as a failed upload without adding an entry.
                    ResultVideo resultVideo = JSON.parseObject(content, ResultVideo.class);
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoId(resultVideo.getVideoInfo().getId());
                    videoEntity.setVideoUrl(resultVideo.getVideoInfo().getUrl());
                    videoEntity.setImageUrl(resultVideo.getVideoInfo().getImageUrl());
                    videoEntity.setVideoLocalUrl(Uri.parse(file.getAbsolutePath()).toString());
                    videoList.add(videoEntity);
                    videoAdapter.reFreshItem(videoList);
                    if(videoAdapter.getCount() > 0)
                        lvVideo.setVisibility(View.VISIBLE);
                    else
                        lvVideo.setVisibility(View.GONE);
                } catch (Exception e) {
                    removeProgressDialog();
                    Log.d("===error", e.getMessage());
                    showToast("视频上传失败,请稍后再试!");
                }
            }
        });
    }


    /**
     * 上传照片 http接口
     *
     * @param file
     */
    public void uploadPic(File file) {
        // Uploads one image under field file with the saved cookie. On a true result the first
        // returned path joins filenameList and the imagePath thumbnail goes in just before the
        // placeholder, keeping both in the same order. A false result, an unparsable body or a
        // transport failure shows a toast and undoes the camIndex increment from onImageChosen,
        // never taking it below 0.
        AbRequestParams params = new AbRequestParams();

        params.put("file", file);
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(context).post(picUrl, params, new AbStringHttpResponseListener() {


            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    if (uploadResult.result) {
                        String string = uploadResult.path[0];
                        filenameList.add(string);
                        mImagePathAdapter.addItem(mImagePathAdapter.getCount() - 1, imagePath);
                    } else {
                        showToast("上传失败");
                        if (camIndex != 0) {
                            camIndex--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("上传失败");
                    if (camIndex != 0) {
                        camIndex--;
                    }
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("上传失败");
                if (camIndex != 0) {
                    camIndex--;
                }
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 发布帖子
     */
    public void createForum() {
        // Validates body, then title, then section, stopping at the first missing one with its own
        // toast.
        String plainText = etContent.getText().toString();

        String title = etTitle.getText().toString();

        if (TextUtils.isEmpty(plainText)) {
            showToast("请输入文字");
        } else if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
        } else if (mThemes == null) {
            showToast("请选择主题");
        } else {
            // 拼接图片链接
            StringBuilder imagestrs = new StringBuilder();
            for (int i = 0; i < filenameList.size(); i++) {
                if (i == filenameList.size() - 1) {
                    imagestrs.append(filenameList.get(i));
                } else {
                    imagestrs.append(filenameList.get(i) + ",");
                }
            }
            if(Constant.DEBUG) Log.d(TAG, "createFourm: imagestrs" + imagestrs.toString());
            // 拼接视频链接
            StringBuilder videostrs = new StringBuilder();
            // Each video becomes id@url@image followed by a comma, so one video with id 7 yields
            // 7@url@image with a trailing comma; no videos yield an empty string.
            for (VideoEntity videoEntity : videoList) {
                videostrs.append(videoEntity.videoId + "@" + videoEntity.videoUrl + "@" + videoEntity.imageUrl + ",");
            }
            //显示进度条对话框
            showProgressDialog(AbStrUtil.getString(this, R.string.wait));
            EbusinessService service = DataResource.createService(EbusinessService.class);
            // Sends the post with the chosen section's id; the other fixed arguments are passed as
            // they stand.
            retrofit2.Call<HttpStateModel> call = service.addFPost(-1, "", "", plainText,1,mThemes.id, title, imagestrs.toString(), videostrs.toString());
            call.enqueue(new retrofit2.Callback<HttpStateModel>() {
                @Override
                public void onResponse(retrofit2.Call<HttpStateModel> call, Response<HttpStateModel> response) {
                    removeProgressDialog();
                    if (response.isSuccessful()) {
                        try {
							// An HTTP success counts as posted only when the body code is "200";
							// any other code logs the user out through LoginUtil, and a missing
							// body falls into the catch and shows the failure toast.
							if("200".equals(response.body().code)){
								removeProgressDialog();
                                finish();
                                showToast("发布成功");
                            } else {
                                LoginUtil.loginOutByOther(AddForumActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("发布失败");
                        }
                    } else {
                        removeProgressDialog();
                        showToast("发布失败");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HttpStateModel> call, Throwable t) {
                    removeProgressDialog();
                    showToast("发布失败");
                }
            });
        }
    }

    /**
     * 修改帖子
     */
    private void modifyForum() {
        // Same validation and string building as createForum minus the section check, since an
        // edit keeps the section id from mPostEntity and sends mPostDetail's postId.
        String plainText = etContent.getText().toString();
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(plainText)) {
            showToast("请输入文字");
        } else if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
        } else {
            // 拼接图片链接
            StringBuilder imagestrs = new StringBuilder();
            for (int i = 0; i < filenameList.size(); i++) {
                if (i == filenameList.size() - 1) {
                    imagestrs.append(filenameList.get(i));
                } else {
                    imagestrs.append(filenameList.get(i) + ",");
                }
            }
            if (Constant.DEBUG)
                Log.d(TAG, "createFourm: imagestrs" + imagestrs.toString());
            // 拼接视频链接
            StringBuilder videostrs = new StringBuilder();
            for (VideoEntity videoEntity : videoList) {
                videostrs.append(videoEntity.videoId + "@" + videoEntity.videoUrl + "@" + videoEntity.imageUrl + ",");
            }
            //显示进度条对话框
            showProgressDialog(AbStrUtil.getString(this, R.string.wait));
            EbusinessService service = DataResource.createService(EbusinessService.class);
            retrofit2.Call<HttpStateModel> call = service.addFPost(-1, mPostDetail.postId, "", plainText,1,mPostEntity.postSectionId, title, imagestrs.toString(), videostrs.toString());
            call.enqueue(new retrofit2.Callback<HttpStateModel>() {
                @Override
                public void onResponse(retrofit2.Call<HttpStateModel> call, Response<HttpStateModel> response) {
                    removeProgressDialog();
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(AddForumActivity.this, ForumCommtDetailActy.class);
                        Intent intent2 = new Intent(AddForumActivity.this, ForumCompetionDetailActy.class);
                        // setResult keeps only its latest call, so the caller receives intent2
                        // with RESULT_OK; this is set before the body code is checked.
                        AddForumActivity.this.setResult(RESULT_OK,intent);
                        AddForumActivity.this.setResult(RESULT_OK,intent2);
                        try {
                            if("200".equals(response.body().code)){
                                removeProgressDialog();
                                finish();
                                showToast("修改成功");
                            } else {
                                LoginUtil.loginOutByOther(AddForumActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("修改失败");
                        }
                    } else {
                        removeProgressDialog();
                        showToast("修改失败");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HttpStateModel> call, Throwable t) {
                    removeProgressDialog();
                    showToast("修改失败");
                }
            });
        }
    }

    /**
     * Builds a fresh list dialog over themesAdapter on every tap; choosing a row stores it in
     * mThemes, shows its text in the label and closes the dialog. The rows are whatever
     * getfSection has loaded by then, so the list is empty until that call succeeds.
     */
    private void doThemesAction() {
        View view = View.inflate(this, R.layout.center_diagloglistview, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_menu);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (Constant.DEBUG)
                    Log.d(TAG, "onItemClick:position " + position);
                mThemes = (Themes) themesAdapter.getItem(position);
                tvTypeChoosed.setText(mThemes.themedsc);
                themeAlertDialog.dismiss();
            }
        });

        listView.setAdapter(themesAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建自定义样式dialog
        builder.setView(view);// 设置dialog布局
        themeAlertDialog = builder.create();

        themeAlertDialog.show();
    }

    /**
     * Loads forum sections and maps each one to Themes, fSectionId to id and name to themedsc,
     * then refreshes themesAdapter. The progress dialog closes on response and on failure; an HTTP
     * error leaves the adapter unchanged, and a null body throws inside the try and is only
     * printed.
     */
    public void getfSection() {
        showProgressDialog("请稍后");
        EbusinessService service = DataResource.createService(EbusinessService.class);
        retrofit2.Call<List<ForumSectionEntity>> call = service.fSection();
        call.enqueue(new retrofit2.Callback<List<ForumSectionEntity>>() {


            @Override
            public void onResponse(retrofit2.Call<List<ForumSectionEntity>> call, Response<List<ForumSectionEntity>> response) {
                removeProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        List<ForumSectionEntity> list = response.body();
                        List<Themes> themeEntityList = new ArrayList<Themes>();
                        for (ForumSectionEntity forumSectionEntiy : list) {
                            Themes themeEntity = new Themes();
                            themeEntity.id = (forumSectionEntiy.fSectionId);
                            themeEntity.themedsc = (forumSectionEntiy.name);
                            themeEntityList.add(themeEntity);
                        }
                        themesAdapter.reFreshItem(themeEntityList);
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: ");
                            Log.d(TAG, "===== the themesAdapter.lists is " + themesAdapter.lists.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<ForumSectionEntity>> call, Throwable t) {
                removeProgressDialog();
            }
        });
    }

    @Override
    public void onVideoChosen(final ChosenVideo video) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                removeProgressDialog();
                if(video == null || video.getVideoFilePath() == null){
                    return;
				}
				final File file = new File(video.getVideoFilePath());

				// Size in whole megabytes, truncated: 300.9 MB becomes 300 and passes, 301.2 MB
				// becomes 301 and is rejected by the check below.
				final int videoSizeMb = (int) (file.length() / 1024.0 / 1024.0);
				if (Constant.DEBUG) {
					Log.d(TAG, "video.getVideoFilePath(): " + video.getVideoFilePath() + "video.getsize" + file.length() / 1024.0 / 1024.0 + "M");
				}

				if ( 300 < videoSizeMb) {
					showToast("视频大小不能超过400M!");
					return;
				}

				// 检测网络
				if (!AbAppUtil.isNetworkAvailable(context)) {
					showToast("未连接网络");
				} else {
					if (AbAppUtil.isWifi(context)) {
						if (file.exists()) {
							uploadVideo(file);
						}
					} else {
						new android.support.v7.app.AlertDialog.Builder(AddForumActivity.this).setTitle("提示").setMessage("您当前网络是3G/4G,这将耗费一些流量,是否要继续上传该视频?(文件大小" + videoSizeMb + "M)").setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									if (file.exists()) {
										uploadVideo(file);
									}
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {

							}
						}).show();
					}
				}

			}

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
