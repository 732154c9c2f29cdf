/*
 * Lets the user attach one kind of media (pictures, a video, a local audio file, a voice recording
 * or a document), shows the choice in a grid, and uploads it before a subclass submits its form.
 * Tapping the add button opens a bottom sheet or a chooser directly. The result comes back through
 * onActivityResult or the record popup's finish callback, which set selectList and mSelectType
 * together and refresh the adapter. A chosen video is compressed at once on a static thread pool,
 * and compressMap records which file to upload for each original path. doUpLoad picks the uploader
 * from the selection type; a video still compressing is uploaded later when compression finishes,
 * if ClickedSubmit is still set. Subclasses supply the layout in initView, the recycler view id,
 * the submit bean and the server submission.
 */
package com.fenvofen.mediaopration;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenvofen.audiorecoder.DB.Record;
import com.fenvofen.audiorecoder.manager.AudioRecordButton;
import com.fenvofen.audiorecoder.manager.MediaManager;
import com.fenvofen.audiorecoder.utils.PermissionHelper;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.chosefile.FileInfo;
import com.fenvofen.chosefile.NewChooseFileActy;
import com.fenvofen.chosefile.Util;
import com.fenvofen.component.utils.RxFileTool;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.flupload.entity.UpFile;
import com.fenvofen.flupload.entity.UpVideo;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.kcode.bottomlib.BottomDialog;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * T is the bean type that getSubmitBean builds and doSubmitToServer receives; the four MediaUtils
 * listener interfaces receive the results of the uploads started in this class.
 */
public abstract class FileBaseActivity<T> extends BaseActivity implements MediaUtils.UpPicListener,
        MediaUtils.UpAudioListener, MediaUtils.UpVideoListener, MediaUtils.UpDocListener {
    //requderCode
    private static final int MIN_COMPRESS_SIZE = 1024 * 1024 *10;
    /**
     * Message code that MyHandler turns into a video upload; it differs from the public request
     * codes below.
     */
    private static final int UPVIDEO = 111;
    /**
     * Request codes given to forResult and startActivityForResult and matched in onActivityResult;
     * the later ones count up from 1002, so audio is 1003, document 1004 and record 1005.
     */
    public static final int CHOOSE_PICTURE = 1001;
    public static final int CHOOSE_VIDEO = 1002;
    public static final int CHOOSE_AUDIO = CHOOSE_VIDEO + 1;
    public static final int CHOOSE_DOCUMENT = CHOOSE_AUDIO + 1;
    public static final int AUDIO_RECORD = CHOOSE_DOCUMENT + 1;
    /**
     * The sheet labels double as selection-type keys: onItemClick, onAddPicClick and doUpLoad
     * switch on these same strings, so renaming a label also changes the key.
     */
    public static final String DOCUMENT = "附件";
    public static final String VIDEO = "视频";
    public static final String PICTURE = "图片";
    public static final String AUDIO = "本地音频";
    public static final String AUDIORECORD = "录音";
    private static ThreadFactory threadFactory;
    /**
     * Static, so every instance of every subclass shares one compression pool for the life of the
     * process.
     */
    private static ExecutorService executorService;
    private Activity mActivity;
    /**
     * Holds one of the label constants, or null when nothing is selected; it decides which chooser
     * the add button reopens and which uploader doUpLoad uses.
     */
    private String mSelectType;
    /**
     * Current selection, replaced as a whole by each chooser result rather than appended to.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private AudioRecordButton mEmTvBtn;
    private PopupWindow popupWindow;
    private ProgressDialog mProgressDialog;
    /**
     * Extra key under which an AUDIO_RECORD result carries a serialized Record.
     */
    public static final String RECOEDAUDIO = "record_audio";
    /**
     * Created in initPicView during onCreate, so it is null before that.
     */
    private volatile GridImageAdapter mGridImageAdapter;

    static {
        // Runs once when the class loads, so the camera library's cache path is set before any
        // instance of this activity exists.
        initSmallVideo();
        threadFactory = new ThreadFactoryBuilder().setNameFormat("compress_pool").build();
        // Core size 1 and maximum 5. With a bounded queue of 1024, threads beyond the first are
        // only started once the queue is full. When the queue and all five threads are busy, the
        // oldest queued job is dropped.
        executorService = new ThreadPoolExecutor(
                1,5,0L,TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(1024),threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Limit in seconds for the record button and for video recording and selection in the
     * selectors.
     */
    final private int MAX_SECOND = 17;

    /**
     * Maps an original video path to the file to upload: the compressed output, or the path itself
     * when the file is at most MIN_COMPRESS_SIZE (10 MiB). An entry means the video is ready to
     * upload.
     */
    private ConcurrentHashMap<String, String> compressMap = new ConcurrentHashMap<>();
    /**
     * Marks paths whose compression has begun, so doCompressVideo does not queue the same file
     * again; the entry is written on a pool thread, hence the concurrent map.
     */
    private ConcurrentHashMap<String, Boolean> beingCompressMap = new ConcurrentHashMap<>();
    /**
     * Set by doUpLoad and cleared when the video upload is triggered or a new video is chosen. A
     * compression that finishes while it is false only fills compressMap.
     */
    private boolean ClickedSubmit = false;
    /**
     * Document kind from the last document result; it is passed unchanged to upLoadDoc.
     */
    private int type;

    /**
     * initView must run first: initPicView looks up the recycler view by the id from
     * getMediaRecyclerView, so the subclass layout has to be in place already.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        initView();
        initPicView((RecyclerView) getViewById(getMediaRecyclerView()));
    }

    protected String setBottomSheetTitle(){
        return "选择类型";
    }

    /**
     * The default list has no DOCUMENT entry, so a subclass must override this method to offer
     * documents. A one-item array skips the sheet entirely (see onAddPicClick).
     */
    protected String[] setBottomSheetItems(){
        return new String[]{PICTURE,VIDEO,AUDIO,AUDIORECORD};
    }

    /**
     * The click position indexes the same items array given to newInstance, so labels and
     * positions always match.
     */
    private void BottomSheet(String title, final String[] items) {
        BottomDialog dialog = BottomDialog.newInstance(title, items);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                setSelectionModels(items[position]);
            }
        });
    }

    /**
     * Maps a label to its chooser; an unknown label does nothing. For document and recording the
     * grid is capped at one item here, while the selector paths set their caps inside the
     * set...SelectionModel methods.
     */
    private void setSelectionModels(String item) {
        if (item.equals(PICTURE)) {
            PictureSelector mPictureSelector = PictureSelector.create(mActivity);
            setPictureSelectionModel(mPictureSelector).forResult(CHOOSE_PICTURE);
        } else if (item.equals(VIDEO)) {
            PictureSelector mPictureSelector = PictureSelector.create(mActivity);
            setVideoSelectionModel(mPictureSelector).forResult(CHOOSE_VIDEO);
        } else if (item.equals(AUDIO)) {
            PictureSelector mPictureSelector = PictureSelector.create(mActivity);
            setAudioSelectionModel(mPictureSelector).forResult(CHOOSE_AUDIO);
        } else if (item.equals(DOCUMENT)) {
            getGridImageAdapter().setSelectMax(1);
            Intent intent = new Intent(this, NewChooseFileActy.class);
            startActivityForResult(intent, CHOOSE_DOCUMENT);
        } else if (item.equals(AUDIORECORD)) {
            getGridImageAdapter().setSelectMax(1);
            showRecordPopwindow();
        }
    }

    /**
     * Runs each time the record popup opens. The finish listener is attached only in the grant
     * callback, so no recording reaches the grid until the permissions are granted.
     */
    private void initListener() {
        mHelper = new PermissionHelper(this);
        mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                mEmTvBtn.setHasRecordPromission(true);
                mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
                    @Override
                    public void onFinished(float seconds, String filePath) {
                        List<LocalMedia> result = new ArrayList<LocalMedia>();
                        final Record recordModel = new Record();
                        // Durations under one second, including 0, are stored as 1; the float is
                        // truncated, so 0.6 s becomes 1 and 3.9 s becomes 3.
                        recordModel.setSecond((int) seconds <= 0 ? 1 : (int) seconds);
                        recordModel.setPath(filePath);
                        //设置未播放
                        recordModel.setPlayed(false);
                        // The recording replaces any earlier selection: selectList becomes a new
                        // one-item list.
                        setSelectType(AUDIORECORD);
                        if (recordModel != null) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setMimeType(PictureMimeType.ofAudio());
                            localMedia.setPath(recordModel.getPath());
                            // Seconds are converted to milliseconds, so 3 becomes 3000.
                            localMedia.setDuration(recordModel.getSecond()*1000);
                            result.add(localMedia);
                        }
                        selectList = result;
                        getGridImageAdapter().setList(getSelectMediaList());
                        getGridImageAdapter().notifyDataSetChanged();
                        // Dismissing also fires the popup's dismiss listener, which restores the
                        // window alpha to 1.
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                mEmTvBtn.setHasRecordPromission(false);
                Toast.makeText(FileBaseActivity.this, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Set by initListener; onRequestPermissionsResult passes every permission result to it.
     */
    PermissionHelper mHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //释放音频播放
    @Override
    protected void onPause() {
        // Stops any playback started by tapping an audio item in the grid.
        MediaManager.release();
        super.onPause();
    }

    /**
     * Inflates a fresh popup and button on each call; the button starts without record permission
     * until the grant callback in initListener turns it on.
     */
    private void showRecordPopwindow() {
        View popLayout = LayoutInflater.from(this).inflate(R.layout.media_record_popwindow, null);
        mEmTvBtn = (AudioRecordButton) popLayout.findViewById(R.id.em_tv_btn);
        mEmTvBtn.setMaxRecordTime(MAX_SECOND);
        mEmTvBtn.setHasRecordPromission(false);
        initListener();
        // Dims the window to alpha 0.2 before the popup appears; the dismiss listener below sets
        // it back to 1.
        darkenBackground(0.2f);
        popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches go on to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setFocusable(true);
        // Together with the transparent background set next, a touch outside the popup dismisses
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * 设置背景是否黑暗
     *
     * @param bgcolor
     */
    private void darkenBackground(Float bgcolor) {
        // Changes the alpha of the activity's own window: 0.2 fades the screen behind the popup
        // and 1 restores it. FLAG_DIM_BEHIND is added on every call and not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * The adapter is built with the add-button listener, attached to the list, and then passed to
     * customAdapter so subclasses can configure it once it exists.
     */
    private void initPicView(@NonNull RecyclerView recyclerView) {
        FullyGridLayoutManager manager = setFullyGridLayoutManager();
        recyclerView.setLayoutManager(manager);
        setGridImageAdapter(new GridImageAdapter(mContext, onAddPicClickListener));
        recyclerView.setAdapter(getGridImageAdapter());
        customAdapter(getGridImageAdapter());
    }

    /**
     * The default cap is nine items. A tap acts by the current selection type: pictures open the
     * preview at that position, a video opens the player, and both audio kinds release the current
     * player before playing. A document tap does nothing.
     */
    protected void customAdapter(GridImageAdapter gridImageAdapter) {
        /*自定义GridImageAdapter,这里只实现了查看，子类可重写该方法实现删除中*/
        gridImageAdapter.setSelectMax(9);
        gridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, List<LocalMedia> list) {
                LocalMedia media = list.get(position);
                // A String switch compares with equals, so it matches the label constants by
                // value.
                switch (getSelectType()) {
                    case PICTURE:
                        PictureSelector.create(mActivity).externalPicturePreview(position, list);
                        break;
                    case VIDEO:
                        PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                        break;
                    case AUDIO:
                        MediaManager.release();
                        MediaManager.playSound(media.getPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }
                        });
                        break;
                    case DOCUMENT:
                        break;
                    case AUDIORECORD:
                        MediaManager.release();
                        MediaManager.playSound(media.getPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * An empty list clears the type so a new kind can be chosen. With one configured item, that
     * chooser opens directly; with a type already set, the same chooser reopens so the selection
     * stays one kind; otherwise the sheet is shown. For example, after two pictures are picked,
     * tapping add goes straight back to the picture selector with both passed in.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if(getSelectMediaList().size()<=0){
                setSelectType(null);
            }

            if (setBottomSheetItems().length == 1) {
                setSelectionModels(setBottomSheetItems()[0]);
            } else if (getSelectType() != null) {
                setSelectionModels(getSelectType());
            } else {
                BottomSheet(setBottomSheetTitle(), setBottomSheetItems());
            }
        }
    };


    /**
     * A cancelled result leaves the current selection untouched. Each branch sets both the list
     * and the type before refreshing the adapter, because the adapter shows getSelectMediaList and
     * item taps switch on the type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        List<LocalMedia> result;
        switch (requestCode) {
            case CHOOSE_PICTURE:
                // 图片选择
                setSelectMediaList(PictureSelector.obtainMultipleResult(data));
                setSelectType(PICTURE);
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
            case CHOOSE_VIDEO:
                // 视频选择
                ClickedSubmit = false;
                setSelectMediaList(PictureSelector.obtainMultipleResult(data));
                setSelectType(VIDEO);
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();

                // Compression starts as soon as a video is chosen, so it may be finished by the
                // time the user submits. An item the selector already compressed is mapped
                // straight to its compressPath.
                if (getSelectMediaList().size() > 0) {
                    LocalMedia localMedia = getSelectMediaList().get(0);
                    if (!localMedia.isCompressed()) {
                        doCompressVideo(localMedia.getPath(),mCompressListener);
                    } else {
                        compressMap.put(localMedia.getPath(), localMedia.getCompressPath());
                    }
                }
                break;
            case CHOOSE_DOCUMENT:
                // 文档选择
                result = new ArrayList<>();
                setSelectType(DOCUMENT);
                if (data != null) {
                    FileInfo fileInfo = (FileInfo) data.getSerializableExtra("cholse_file");
                    // A missing extra gives 5, and 0 is also turned into 5, so 0 is never passed
                    // on to upLoadDoc.
                    type = data.getIntExtra("type", 5);
                    if (type==0) {
                        type = 5;
                    }
                    if (fileInfo != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(4);
                        localMedia.setSize(Util.convertStorage(fileInfo.fileSize));
                        localMedia.setType(type);
                        localMedia.setPath(fileInfo.filePath);
                        result.add(localMedia);
                    }
                }
                // If data is null or carries no file, the selection becomes an empty list.
                selectList=result;
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
            // Handles a Record returned by another activity under RECOEDAUDIO; it builds the same
            // one-item list as the popup's finish callback.
            case AUDIO_RECORD:
                // 录音选择
                result = new ArrayList<>();
                setSelectType(AUDIORECORD);
                if (data != null) {
                    Record fileInfo = (Record) data.getSerializableExtra(RECOEDAUDIO);
                    if (fileInfo != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(PictureMimeType.ofAudio());
                        localMedia.setPath(fileInfo.getPath());
                        // The Record stores seconds, while LocalMedia duration is in milliseconds.
                        localMedia.setDuration(fileInfo.getSecond()*1000);
                        result.add(localMedia);
                    }
                }
                selectList=result;
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
            case CHOOSE_AUDIO:
                // 音频选择
                setSelectMediaList(PictureSelector.obtainMultipleResult(data));
                setSelectType(AUDIO);
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
        }

        // Every non-cancelled result, including request codes not handled above, also goes to the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    protected FullyGridLayoutManager setFullyGridLayoutManager() {
        // Four columns, vertical, not reversed; subclasses may override this to change the layout.
        return new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL,false);
    }

    /**
     * The grid cap and the selector maximum are both 9. The current list is passed in, so
     * reopening the selector shows the existing picks as already selected.
     */
    protected PictureSelectionModel setPictureSelectionModel(PictureSelector mPictureSelector) {
        getGridImageAdapter().setSelectMax(9);
        return mPictureSelector
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)//单选PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .isCamera(true)//是否显示拍摄按钮
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选择)
                .selectionMedia(getSelectMediaList());// 是否传入已选图片
    }

    /**
     * Single selection capped at one item; both the recording length and the allowed video length
     * use MAX_SECOND.
     */
    protected PictureSelectionModel setVideoSelectionModel(PictureSelector mPictureSelector) {
        getGridImageAdapter().setSelectMax(1);
        return mPictureSelector
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .isCamera(true)//是否显示拍摄按钮
                .enableCrop(false)
                .compress(true)
                .recordVideoSecond(MAX_SECOND)//录制视频秒数
                .glideOverride(160, 160)
                .videoMaxSecond(MAX_SECOND)
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选择)
                .selectionMedia(getSelectMediaList());// 是否传入已选图片
    }

    /**
     * Single audio selection with preview playback and no camera button; the grid is capped at one
     * item.
     */
    protected PictureSelectionModel setAudioSelectionModel(PictureSelector mPictureSelector) {
        getGridImageAdapter().setSelectMax(1);
        return mPictureSelector
                .openGallery(PictureMimeType.ofAudio())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)
                .enablePreviewAudio(true)
                .isCamera(false)
                .videoMaxSecond(MAX_SECOND)
                .glideOverride(160, 160)
                .selectionMedia(getSelectMediaList());// 是否传入已选图片
    }


    /**
     * The cache goes to DCIM/jxm/video/. When DeviceUtils.isZte() is true and the DCIM directory
     * does not exist, /sdcard/ in the path is swapped for /sdcard-ext/, so /sdcard/DCIM becomes
     * /sdcard-ext/DCIM/jxm/video/.
     */
    public static void initSmallVideo() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 设置视频缓存路径
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                JianXiCamera.setVideoCachePath(dcim + "/jxm/video/");
            } else {
                JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/jxm/video/");
            }
        } else {
            JianXiCamera.setVideoCachePath(dcim + "/jxm/video/");
        }
        // 初始化拍摄
        JianXiCamera.initialize(true, null);
    }

    /**
     * The dialog is built only once and reused afterwards, so the theme applies only on the first
     * call, and a value of 0 or less uses the default. An empty title leaves the previous title in
     * place. It cannot be cancelled by the user, so only hideProgress closes it.
     */
    public void showProgress(String title, String message, int theme) {
        if (mProgressDialog == null) {
            if (theme > 0)
                mProgressDialog = new ProgressDialog(this, theme);
            else
                mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
            mProgressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            mProgressDialog.setIndeterminate(true);// 设置ProgressDialog 的进度条是否不明确
        }
        if (!StringUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Sends the new title through handler, so callers on other threads do not touch the dialog
     * directly; the title only changes if the dialog is showing when the message is handled.
     */
    public void setProgressDialog(String title){
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = title;
        handler.sendMessage(msg);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==1){
                if(mProgressDialog != null
                        && mProgressDialog.isShowing()){
                    mProgressDialog.setTitle((String) msg.obj);
                }
            }
        }
    };

    /**
     * Dismisses the dialog but keeps it, so the next showProgress reuses the same instance.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * With nothing selected, it submits at once with getSubmitBean and clears the flag. Otherwise
     * the type label maps to a code from 0 to 4 and then to an uploader, with recordings and local
     * audio both using doUpLoadAudio. A type outside the five labels leaves the code at -1, and
     * nothing is uploaded.
     */
    protected void doUpLoad() {
        ClickedSubmit = true;
        if (getSelectMediaList().size()<=0) {
            doSubmitToServer(getSubmitBean());
            ClickedSubmit = false;
        } else {
            int mediaType = -1;
            switch (getSelectType()) {
                case PICTURE:
                    mediaType = 0;
                    break;
                case VIDEO:
                    mediaType = 1;
                    break;
                case AUDIO:
                    mediaType = 2;
                    break;
                case AUDIORECORD:
                    mediaType = 3;
                    break;
                case DOCUMENT:
                    mediaType = 4;
                    break;

            }
            switch (mediaType) {
                case 0:
                    doUpLoadPic();
                    break;
                case 1:
                    doUpLoadVideo();
                    break;
                case 2:
                    doUpLoadAudio();
                    break;
                case 3:
                    doUpLoadAudio();
                    break;
                case 4:
                    doUpLoadFile();
                    break;
            }
        }
    }


    private void doUpLoadFile() {
        // Uploads only the first item, with the document kind saved by the last CHOOSE_DOCUMENT
        // result.
        new MediaUtils.Builder().setContext(mContext).setDocListener(this).create().upLoadDoc(getSelectMediaList().get(0).getPath(),type, getSelectMediaList().get(0).getSize());
    }


    private void doUpLoadAudio() {
        // Only the first item is uploaded; the DOCUMENT and AUDIORECORD paths cap the grid at one
        // item, and the audio selector allows only one pick.
        LocalMedia localMedia = getSelectMediaList().get(0);
        new MediaUtils.Builder().setContext(mContext).setAudioListener(this).create().upLoadAudio(localMedia.getPath(),localMedia.getPictureType());
    }

    /**
     * Receives the bean from getSubmitBean; in this class it is called only from doUpLoad when
     * nothing is selected.
     */
    public abstract void doSubmitToServer(T t);

    abstract public T getSubmitBean();

    /**
     * Called from onCreate before the grid is set up; it must put in place the layout that holds
     * the recycler view.
     */
    public abstract void initView();

    @NonNull
    abstract public int getMediaRecyclerView();

    /**
     * If compressMap already has a target, that file is uploaded now. Otherwise compression is
     * started (or left to the job already running), and mCompressListener uploads when it
     * finishes, because doUpLoad has set ClickedSubmit. For example, a 5 MiB video is mapped to
     * itself when chosen, so submitting uploads the original at once.
     */
    private void doUpLoadVideo() {
        String path = getSelectMediaList().get(0).getPath();
        if (compressMap.get(path) != null) {
            path = compressMap.get(path);
            new MediaUtils.Builder().setContext(mContext).setVideoListener(this).create().upLoadVideo(path);
        } else {
            doCompressVideo(path,mCompressListener);
        }
    }

    private interface CompressListener{
        /**
         * picUrl is null when no compression ran and the original file is used.
         */
        void onSuccess(@Nullable String picUrl,String videoUrl );
    }

    private CompressListener mCompressListener = new CompressListener() {
        @Override
        public void onSuccess(@Nullable String picUrl, String videoUrl) {
            // Uploads only when a submit is waiting; clearing the flag first means one submit
            // leads to one upload.
            if (ClickedSubmit) {
                ClickedSubmit = false;
                Message message = new Message();
                message.what = UPVIDEO;
                message.obj = videoUrl;
                // handleMessage is called directly rather than sent, so the upload starts on the
                // thread that called onSuccess: a pool thread after compression, or the caller's
                // thread for small files.
                mHandler.handleMessage(message);
            }
        }
    };

    /**
     * Returns at once if a target is already recorded. Files over 10 MiB (10,485,760 bytes) go to
     * the pool unless beingCompressMap marks them as started. Smaller files map to themselves and
     * report success right away. For example, a 12 MiB file is queued, and a 3 MiB file becomes
     * its own upload target.
     */
    private void doCompressVideo(String path, @NonNull CompressListener mCompressListener) {
        if (compressMap.get(path)!=null){
            return;
        }
        if (RxFileTool.getFileAllSize(path) > MIN_COMPRESS_SIZE) {
            // A path with no entry counts as not being compressed.
            Boolean beingCompress = beingCompressMap.get(path) == null ? false : beingCompressMap.get(path);
            if (!beingCompress) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        compress(path);
                    }
                });
            }
        } else {
            compressMap.put(path, path);
            if (mCompressListener!=null){
            mCompressListener.onSuccess(null, path);
                }
        }
    }

    /**
     * 上传压缩后的视频
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPVIDEO:
                    new MediaUtils.Builder().setContext(mActivity).setVideoListener(FileBaseActivity.this).create().upLoadVideo(msg.obj.toString());
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private final MyHandler mHandler = new MyHandler();

    /**
     * Runs on a pool thread and blocks until LocalMediaCompress finishes. It marks the path as in
     * progress, records the output in compressMap, and then passes the thumbnail and video paths
     * to the listener. The settings take the thumbnail at time 1 and compress to H.264 with
     * AutoVBRMode at 15 fps and scale 1.0.
     */
    private void compress(String path) {
        LocalMediaConfig config = new LocalMediaConfig.Buidler()
                .setVideoPath(path)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode())
                .setFramerate(15)
                .setScale(1.0f)
                .build();
        beingCompressMap.put(path, true);
        OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
        compressMap.put(path, onlyCompressOverBean.getVideoPath());
        Logger.i("压缩完成");
        if (mCompressListener!=null){
            mCompressListener.onSuccess(onlyCompressOverBean.getPicPath(),onlyCompressOverBean.getVideoPath());
        }
    }

    /**
     * For each item, a compressed path beats a cropped path, which beats the original, because the
     * later check overwrites the earlier one. For example, an item both cut and compressed uploads
     * its compressPath.
     */
    private void doUpLoadPic() {
        ArrayList<String> list = new ArrayList<>();
        for (LocalMedia localMedia : getSelectMediaList()) {
            String path = localMedia.getPath();
            if (localMedia.isCut()) {
                path = localMedia.getCutPath();
            }
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            }
            list.add(path);
        }
        new MediaUtils.Builder().setContext(mContext).setPicListener(this).create().upLoadPic(list);
    }

    /**
     * On a successful upload, this class only clears the selector cache.
     */
    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        cleanCache();
    }

    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {
        cleanCache();
    }

    @Override
    public void upAudioSuccess(String messageBeanList) {
        cleanCache();
    }

    @Override
    public void upDocSuccess(List<UpFile> upFile) {
        cleanCache();
    }

    /**
     * Asks for write permission each time. It deletes the picture selector's cache directory only
     * when permission is granted, and otherwise shows the permission message; errors are ignored.
     */
    private void cleanCache(){
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(mContext);
                } else {
                    showToast(R.string.picture_jurisdiction);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onUploadFailure(String msg) {
        // Closes any progress dialog before showing the failure message.
        hideProgress();
        showToast(msg);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<LocalMedia> getSelectMediaList() {
        return selectList;
    }

    /**
     * Only replaces the reference; the callers in this class then call setList and
     * notifyDataSetChanged so the grid shows the change.
     */
    public void setSelectMediaList(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    public String getSelectType() {
        return mSelectType;
    }

    /**
     * Null means no type is chosen, and the next tap on the add button offers the full sheet.
     */
    public void setSelectType(String selectType) {
        this.mSelectType = selectType;
    }

    public GridImageAdapter getGridImageAdapter() {
        return mGridImageAdapter;
    }

    public void setGridImageAdapter(GridImageAdapter gridImageAdapter) {
        mGridImageAdapter = gridImageAdapter;
    }

    @Override
    protected void onDestroy() {
        // the compress pool is static and shared by every instance, so it is not shut down here
        super.onDestroy();
    }
}
