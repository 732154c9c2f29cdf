/*
 * Lets a screen pick one kind of media (pictures, a video, local audio, a recording or a
 * document), show it in a grid, and upload it before the screen's own data is submitted. The add
 * cell in the grid opens a chooser or picker, and the result replaces selectList and sets
 * mSelectType, which later decides how items open when tapped and which upload path doUpLoad
 * takes. Large videos are compressed on a small thread pool first, and the compressed path is
 * cached by original path. After compression, the video upload starts only if the user already
 * pressed submit (ClickedSubmit). Upload outcomes come back through the MediaUtils listener
 * callbacks this class implements.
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
import com.fenvofen.chosefile.ChooseFileActy;
import com.fenvofen.chosefile.FileInfo;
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
import io.reactivex.functions.Consumer;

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
 * T is the type of the bean that subclasses build in getSubmitBean and send in doSubmitToServer;
 * subclasses also supply the layout and the recycler view id.
 */
public abstract class MediaBaseActivity<T> extends BaseActivity
        implements MediaUtils.UpPicListener, MediaUtils.UpAudioListener, MediaUtils.UpVideoListener, MediaUtils.UpDocListener {
    private final static int UPVIDEO = 111;
    public static final int CHOOSE_PICTURE = 1001;
    public static final int CHOOSE_VIDEO = 1002;
    public static final int CHOOSE_AUDIO = 1003;
    public static final int CHOOSE_DOCUMENT = 1004;
    public static final int AUDIO_RECORD = 1005;
    public static final String PICTURE = "图片";
    public static final String VIDEO = "视频";
    public static final String AUDIO = "本地音频";
    public static final String DOCUMENT = "附件";
    public static final String AUDIORECORD = "录音";
    public static final String RECOEDAUDIO="record_audio";

    /**
     * Threshold in bytes: 10 * 1024 * 1024 = 10485760, so a 12 MB video is compressed while an 8
     * MB one is uploaded as is.
     */
    private static final int MIN_COMPRESS_SIZE = 10 * 1024 * 1024;

    /**
     * Points the small-video recorder's cache at DCIM/jxm/video/ and initializes it; this must run
     * before any recording, so the static block below calls it once when the class loads.
     */
    public static void initSmallVideo() {
        // 设置拍摄视频缓存路径
        File dcim = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // When DeviceUtils.isZte() is true and DCIM does not exist, the path is rewritten to
        // external storage, e.g. "/sdcard/DCIM" becomes "/sdcard-ext/DCIM/jxm/video/"; a path
        // without "/sdcard/" is left unchanged by replace.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                JianXiCamera.setVideoCachePath(dcim + "/jxm/video/");
            } else {
                JianXiCamera.setVideoCachePath(dcim
                        .getPath().replace("/sdcard/", "/sdcard-ext/") + "/jxm/video/");
            }
        } else {
            JianXiCamera.setVideoCachePath(dcim + "/jxm/video/");
        }
        // 初始化拍摄
        JianXiCamera.initialize(true, null);
    }

    static {
        initSmallVideo();
    }

    private ProgressDialog mProgressDialog;
    private Activity mActivity;
    private boolean isEdit = false;
    /**
     * The current selection; the pickers and the recorder replace the whole list rather than
     * adding to it, and the grid adapter is handed the same list.
     */
    protected List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upper limits in seconds: 180 s for the record button, and the same value for video recording
     * length and the video and audio picker filters.
     */
    private final int RECORD_MAX_SECOND = 180;
    private final int VIDEO_MAX_SECOND = 180;
    /**
     * Created in initPicView; most methods below dereference it, so they assume onCreate has run.
     */
    private volatile GridImageAdapter mGridImageAdapter;
    private String mSelectType;
    private PopupWindow popupWindow;
    private AudioRecordButton mEmTvBtn;

    private ExecutorService executorService;
    private ThreadFactory threadFactory;
    /**
     * Maps an original video path to the path to upload: the compressed output, or the same path
     * when the file is at or below MIN_COMPRESS_SIZE. A present entry means no further compression
     * is needed.
     */
    private ConcurrentHashMap<String, String> compressMap = new ConcurrentHashMap<>();
    /**
     * Set to true for a path just before its compression starts and removed only on failure, so
     * doCompressVideo does not queue the same file twice.
     */
    private ConcurrentHashMap<String, Boolean> beingCompressMap = new ConcurrentHashMap<>();
    /**
     * True between a submit press and the start of the video upload; the compression callback
     * reads it to decide whether to upload, and failures reset it.
     */
    private boolean ClickedSubmit = false;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener=new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // An empty grid clears the type, so after the user removes everything the next add may
            // choose any kind again.
            if (getSelectMediaList().size()<=0){
                setSelectType(null);
            }
            // With a single configured item there is nothing to choose. Otherwise an existing type
            // reopens the same picker, so a selection never mixes kinds, and only a cleared type
            // shows the bottom sheet.
            if (setBottomSheetItems().length == 1) {
                setSelectionModels(setBottomSheetItems()[0]);
            } else {
                if (getSelectType() != null) {
                    setSelectionModels(getSelectType());
                } else {
                    BottomSheet(setBottomSheetTitle(), setBottomSheetItems());
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // initView runs before the recycler view is looked up with the id from
        // getMediaRecyclerView, so the subclass's views exist by then.
        initView();
        initPicView((RecyclerView) getViewById(getMediaRecyclerView()));
        threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("compress_pool")
                .build();
        // One core thread, up to five. With a bounded queue of 1024, extra threads are only
        // created once the queue is full; beyond that, DiscardOldestPolicy drops the oldest queued
        // compression. Idle extra threads end at once (keep-alive 0 ms).
        executorService = new ThreadPoolExecutor(1, 5,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(1024), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    protected String setBottomSheetTitle() {
        return "选择类型";
    }

    /**
     * Default choices leave out DOCUMENT; subclasses override this to offer a different set, and a
     * one-element array skips the sheet entirely.
     */
    protected String[] setBottomSheetItems() {
        return new String[]{"图片", "视频", "本地音频", "录音"};
    }

    private void BottomSheet(String title, final String[] items) {
        final BottomDialog dialog = BottomDialog.newInstance(title, items);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                // position indexes the same items array passed to newInstance, so the chosen label
                // is matched against the constants in setSelectionModels.
                setSelectionModels(items[position]);
            }
        });
    }

    /**
     * Dispatches on the label constants; a label matching none of them does nothing. Picture and
     * video ask for write permission first and show a toast if it is denied. Local audio opens the
     * picker without a permission request. A document needs read permission, and a denial is
     * silent. A recording opens the record popup. Document and recording limit the grid to one
     * item.
     */
    private void setSelectionModels(String item) {
        if (item.equals(PICTURE)) {
            RxPermissions rx = new RxPermissions(mActivity);
            rx.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        PictureSelector mPictureSelector = PictureSelector
                                .create(mActivity);
                        setPictureSelectionModel(mPictureSelector)
                                .forResult(CHOOSE_PICTURE);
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
        } else if (item.equals(VIDEO)) {
            RxPermissions rx = new RxPermissions(mActivity);
            rx.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        PictureSelector mPictureSelector = PictureSelector
                                .create(mActivity);
                        setVideoSelectionModel(mPictureSelector)
                                .forResult(CHOOSE_VIDEO);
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


        } else if (item.equals(AUDIO)) {
            PictureSelector mPictureSelector = PictureSelector
                    .create(mActivity);
            setAudioSelectionModel(mPictureSelector)
                    .forResult(CHOOSE_AUDIO);
        } else if (item.equals(DOCUMENT)) {
            RxPermissions rx = new RxPermissions(this);
            rx.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        getGridImageAdapter().setSelectMax(1);
                        Intent intent = new Intent(MediaBaseActivity.this, ChooseFileActy.class);
                        startActivityForResult(intent, CHOOSE_DOCUMENT);
                    }

                }
            });

        } else if (item.equals(AUDIORECORD)) {
            getGridImageAdapter().setSelectMax(1);
            showRecordPopwindow();
        }
    }

    /**
     * Assigned only by initListener, which showRecordPopwindow calls; onRequestPermissionsResult
     * forwards to it.
     */
    PermissionHelper mHelper;
    /**
     * Requests record, vibrate and write permissions. The record button is enabled and given its
     * finish listener only once they are granted; a denial keeps it disabled and shows a toast.
     */
    private void initListener() {
        mHelper = new PermissionHelper(this);
        mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音",
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        mEmTvBtn.setHasRecordPromission(true);
                        mEmTvBtn
                                .setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
                                    @Override
                                    public void onFinished(float seconds, String filePath) {
                                        List<LocalMedia> result = new ArrayList<>();
                                        Record recordModel = new Record();
                                        // Durations below one whole second are rounded up to 1:
                                        // 0.4 s gives (int) 0, stored as 1, so the grid shows 1000
                                        // ms. A 2.7 s clip gives 2, stored as 2000 ms.
                                        recordModel.setSecond((int) seconds <= 0 ? 1 : (int) seconds);
                                        recordModel.setPath(filePath);
                                        recordModel.setPlayed(false);
                                        setSelectType(AUDIORECORD);
                                        if (recordModel != null) {
                                            LocalMedia localMedia = new LocalMedia();
                                            localMedia.setMimeType(PictureMimeType.ofAudio());
                                            localMedia.setPath(recordModel.getPath());
                                            localMedia.setDuration(recordModel.getSecond() * 1000);
                                            result.add(localMedia);
                                        }
                                        // A finished recording replaces any existing selection
                                        // with this single item and closes the popup, which
                                        // restores the background through its dismiss listener.
                                        selectList = result;
                                        getGridImageAdapter().setList(getSelectMediaList());
                                        getGridImageAdapter().notifyDataSetChanged();
                                        popupWindow.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        mEmTvBtn.setHasRecordPromission(false);
                        Toast.makeText(MediaBaseActivity.this, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // Stops any audio that a grid tap started, so playback does not continue after the screen
        // leaves the foreground.
        MediaManager.release();
        super.onPause();
    }

    /**
     * 录音框
     */
    private void showRecordPopwindow() {
        // A new popup and record button are inflated on every call; the button starts without
        // permission until initListener's grant callback enables it.
        View popLayout = LayoutInflater.from(this).inflate(R.layout.media_record_popwindow, null);
        mEmTvBtn = (AudioRecordButton) popLayout.findViewById(R.id.em_tv_btn);
        mEmTvBtn.setMaxRecordTime(RECORD_MAX_SECOND);
        mEmTvBtn.setHasRecordPromission(false);
        initListener();
        darkenBackground(0.2f);
        popupWindow = new PopupWindow(popLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setFocusable(true);
        // Outside touch together with a background drawable lets a tap outside the popup dismiss
        // it; the drawable is fully transparent, so nothing is visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(mEmTvBtn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Changes the whole window's alpha: 0.2 while the record popup is open and 1 on dismiss to
     * restore it.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void initPicView(@NonNull RecyclerView recyclerView) {
        FullyGridLayoutManager manager = setFullyGridLayoutManager();
        recyclerView.setLayoutManager(manager);
        setGridImageAdapter(new GridImageAdapter(mContext, onAddPicClickListener));
        recyclerView.setAdapter(getGridImageAdapter());
        customAdapter(getGridImageAdapter());
    }

    /**
     * Default grid setup allows nine items, and tapping an item previews or plays it according to
     * the current select type. Subclasses may override this to change the limit or the behavior.
     */
    protected void customAdapter(GridImageAdapter mGridImageAdapter) {
        mGridImageAdapter.setSelectMax(9);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, List<LocalMedia> list) {
                final LocalMedia media = list.get(position);
                // A switch on a String throws NullPointerException when its value is null, so this
                // relies on a type having been set whenever the grid has items.
                switch (getSelectType()) {
                    case PICTURE:
                        PictureSelector
                                .create(mActivity)
                                .externalPicturePreview(position, list);
                        break;
                    case VIDEO:
                        PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                        break;
                    case AUDIO:
                        // Releasing first stops any clip already playing, so taps switch audio
                        // instead of overlapping.
                        MediaManager.release();
                        MediaManager.playSound(media.getPath(),
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                    }
                                });
                        break;
                    case DOCUMENT:
                        Intent intent = new Intent(mActivity, DocActivity.class);
                        intent.putExtra("path", media.getPath());
                        startActivity(intent);
                        break;
                    case AUDIORECORD:
                        MediaManager.release();
                        MediaManager.playSound(media.getPath(),
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                    }
                                });
                        break;
                }
            }
        });
    }

    @NonNull
    protected FullyGridLayoutManager setFullyGridLayoutManager() {
        // Four columns, vertical, not reversed.
        return new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is handled; a cancelled picker keeps the current selection. Each case
        // replaces the current selection rather than adding to it.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        switch (requestCode) {
            case CHOOSE_PICTURE:
                // The picker's result list becomes the new selection object, and the adapter is
                // pointed at it again before refreshing.
                setSelectMediaList(PictureSelector.obtainMultipleResult(data));
                setSelectType(PICTURE);
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
            case CHOOSE_VIDEO:
                setSelectMediaList(PictureSelector.obtainMultipleResult(data));
                setSelectType(VIDEO);
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                if (getSelectMediaList().size() > 0) {
                    LocalMedia media = getSelectMediaList().get(0);
                }
                break;
            case CHOOSE_AUDIO:
                setSelectMediaList(PictureSelector.obtainMultipleResult(data));
                setSelectType(AUDIO);
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
            case CHOOSE_DOCUMENT:
                // The type is set even when no file came back, in which case the selection becomes
                // an empty list.
                setSelectType(DOCUMENT);
                if (data != null) {
                    // The chosen file arrives as a serialized FileInfo under the key
                    // "cholse_file"; only its path is kept.
                    FileInfo fileInfo = (FileInfo) data.getSerializableExtra("cholse_file");
                    if (fileInfo != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(4);
                        localMedia.setPath(fileInfo.filePath);
                        result.add(localMedia);
                    }
                }
                selectList = result;
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
            case AUDIO_RECORD:
                setSelectType(AUDIORECORD);
                if (data != null) {
                    Record fileInfo = (Record) data.getSerializableExtra(RECOEDAUDIO);
                    if (fileInfo != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(PictureMimeType.ofAudio());
                        localMedia.setPath(fileInfo.getPath());
                        // Record seconds are converted to the milliseconds LocalMedia expects,
                        // e.g. 5 s becomes 5000.
                        localMedia.setDuration(fileInfo.getSecond()*1000);
                        result.add(localMedia);
                    }
                }
                selectList = result;
                getGridImageAdapter().setList(getSelectMediaList());
                getGridImageAdapter().notifyDataSetChanged();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Does nothing if the path already has an entry in compressMap. A file over 10 MB is queued
     * for compression unless it is already being compressed. A smaller file is mapped to itself
     * and reported to the listener at once, which is how small videos reach the upload directly.
     */
    private void doCompressVideo(final String path, @NonNull CompressListener mCompressListener) {
        //判断是否压缩过
        if (compressMap.get(path) == null) {
            //判断要压缩的文件是否大于文件最小限制尺寸，如10MB
            if (RxFileTool.getFileAllSize(path) > MIN_COMPRESS_SIZE) {
                //判断是否正在被压缩,如果被压缩就不允许在子线程再次调用
                boolean beingCompress = beingCompressMap.get(path) == null ? false : beingCompressMap.get(path);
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
                if (mCompressListener != null)
                    mCompressListener.onSuccess(null, path);
            }
        }
    }


    //进行视频压缩
    private void compress(String path) {
        // Runs on a pool thread, so the dialog title is changed through the main-thread handler
        // instead of touching the dialog here.
        setProgressDialog("正在压缩视频，请耐心等待！");
        //进行视频压缩
        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
        // Thumbnail at time 1, H.264 with AutoVBRMode(16), 15 fps, scale 1.0 (size kept).
        final LocalMediaConfig config = buidler
                .setVideoPath(path)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode(16))
                .setFramerate(15)
                .setScale(1.0f)
                .build();
        // Marked before the blocking startCompress call, so a second doCompressVideo for the same
        // path during compression does not queue another run.
        beingCompressMap.put(path, true);
        OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
        // A failed result or a missing output path clears the in-progress mark so the file can be
        // retried. ClickedSubmit and the failure message are handled on the UI thread.
        if (!onlyCompressOverBean.isSucceed() || onlyCompressOverBean.getVideoPath() == null) {
            beingCompressMap.remove(path);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClickedSubmit = false;
                    onUploadFailure("视频压缩失败");
                }
            });
            return;
        }

        // Caching the output means the next doUpLoadVideo uploads this file directly instead of
        // compressing again.
        compressMap.put(path, onlyCompressOverBean.getVideoPath());
        Logger.i("压缩完成");
        if (mCompressListener != null)
            mCompressListener.onSuccess(onlyCompressOverBean.getPicPath(), onlyCompressOverBean.getVideoPath());

    }


    /**
     * The grid limit is set to match the picker's nine-item maximum, and selectionMedia passes the
     * current list so the picker opens with those items already checked.
     */
    protected PictureSelectionModel setPictureSelectionModel(PictureSelector mPictureSelector) {
        getGridImageAdapter().setSelectMax(9);
        return mPictureSelector
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1) // 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .compress(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .isGif(false)
                .previewEggs(false)
                .selectionMedia(getSelectMediaList());
    }

    /**
     * A single video, recorded or picked, limited to VIDEO_MAX_SECOND in both recording and
     * filtering; the grid is limited to one item to match.
     */
    protected PictureSelectionModel  setVideoSelectionModel(PictureSelector mPictureSelector) {
        getGridImageAdapter().setSelectMax(1);
        return mPictureSelector
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .recordVideoSecond(VIDEO_MAX_SECOND)
                .glideOverride(160, 160)
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .previewEggs(false)
                .selectionMedia(getSelectMediaList());
    }

    /**
     * A single audio file with in-picker preview and no camera entry.
     */
    protected PictureSelectionModel setAudioSelectionModel(PictureSelector mPictureSelector) {
        getGridImageAdapter().setSelectMax(1);
        return mPictureSelector
                .openGallery(PictureMimeType.ofAudio())
                .selectionMode(PictureConfig.SINGLE)
                .enablePreviewAudio(true)
                .isCamera(false)
                .videoMaxSecond(VIDEO_MAX_SECOND)
                .glideOverride(160, 160)
                .selectionMedia(getSelectMediaList());
    }

    private final MyHandler mHandler = new MyHandler();

    /**
     * Created with the activity on the main thread. Its UPVIDEO case starts a video upload of the
     * path in msg.obj with this activity as the listener.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPVIDEO:
                    new MediaUtils.Builder()
                            .setContext(mActivity)
                            .setVideoListener(MediaBaseActivity.this)
                            .create()
                            .upLoadVideo(msg.obj.toString());
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private interface CompressListener {
        void onSuccess(@Nullable String picUrl, String videoUrl);
    }

    /**
     * Uploads only when a submit is pending, and clears the flag first so one submit leads to one
     * upload. handleMessage is called directly rather than sent, so the upload starts on the
     * calling thread: the pool thread after a compression, or the caller's thread for a small
     * file.
     */
    private CompressListener mCompressListener = new CompressListener() {
        @Override
        public void onSuccess(@Nullable String picUrl, String videoUrl) {
            if (ClickedSubmit) {
                ClickedSubmit = false;
                Message message = new Message();
                message.what = UPVIDEO;
                message.obj = videoUrl;
                mHandler.handleMessage(message);
            }
        }
    };

    /**
     * The dialog is built once and then reused, so theme only matters on the first call. A later
     * call can still change the title and message; an empty title leaves the previous one in
     * place.
     */
    public void showProgress(String title, String message, int theme) {
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题栏
            mProgressDialog.setCanceledOnTouchOutside(false);//屏幕外是否可以点击
            mProgressDialog.setCancelable(false);//是否可取消
            mProgressDialog.setIndeterminate(true);//设置进度是否精确
        }
        if (!StringUtils.isEmpty(title))
            mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Message 1 only retitles the dialog when it already exists and is showing; otherwise the
     * title is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setTitle((String) msg.obj);
                    }
                    break;
            }
        }
    };


    /**
     * Safe to call from any thread, since it only posts a message to the main-thread handler.
     */
    public void setProgressDialog(String title) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = title;
        handler.sendMessage(msg);
    }


    /**
     * Dismissing keeps the instance, so the next showProgress reuses it.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Sets the submit flag first so a compression already in progress, or started below, can begin
     * the video upload. With nothing selected outside edit mode, the bean is submitted directly.
     * Otherwise the select type picks the upload, and a null type would throw in the String
     * switch.
     */
    protected void doUpLoad() {
        ClickedSubmit = true;
        if (getSelectMediaList().size() <= 0 && !isEdit) {
            doSubmitToServer(getSubmitBean());
            ClickedSubmit = false;
        } else {
            switch (getSelectType()) {
                case PICTURE:
                    doUpLoadPic();
                    break;
                case VIDEO:
                    doUpLoadVideo();
                    break;
                case AUDIO:
                    doUpLoadAudio();
                    break;
                case DOCUMENT:
                    doUpLoadFile();
                    break;
                case AUDIORECORD:
                    doUpLoadAudio();
                    break;
            }
        }
    }


    /**
     * Uploads only the first item; the document chooser limits the grid to one.
     */
    private void doUpLoadFile() {
        new MediaUtils.Builder()
                .setContext(mContext)
                .setDocListener(this)
                .create()
                .upLoadDoc(getSelectMediaList().get(0).getPath());
    }

    /**
     * Picked audio and recordings share this path; only the first item is sent along with its
     * picture type.
     */
    private void doUpLoadAudio() {
        final LocalMedia localMedia = getSelectMediaList().get(0);
        new MediaUtils.Builder()
                .setContext(mContext)
                .setAudioListener(this)
                .create()
                .upLoadAudio(localMedia.getPath(), localMedia.getPictureType());

    }

    private void doUpLoadVideo() {
        // In edit mode the upload is started without a local path and with the edit flag.
        if (isEdit) {
            new MediaUtils.Builder()
                    .setContext(mContext)
                    .setVideoListener(this)
                    .create()
                    .upLoadVideo("", isEdit);
        } else {
            if (getSelectMediaList() != null && getSelectMediaList().size() > 0) {
                String path = getSelectMediaList().get(0).getPath();
                // A cached entry is uploaded at once. Without one, compression or the small-file
                // shortcut runs, and mCompressListener starts the upload afterwards if the submit
                // is still pending.
                if (compressMap.get(path) != null) {
                    path = compressMap.get(path);
                    new MediaUtils.Builder()
                            .setContext(mContext)
                            .setVideoListener(this)
                            .create()
                            .upLoadVideo(path);
                } else {
                    doCompressVideo(path, mCompressListener);
                }
            }
        }
    }


    /**
     * Each path is picked in order of preference: the compressed path, then the cropped path, then
     * the original. For example, an image that was both cropped and compressed uploads the
     * compressed file.
     */
    private void doUpLoadPic() {
        ArrayList<String> list = new ArrayList<>();
        for (LocalMedia localMedia : getSelectMediaList()) {
            String path = localMedia.getPath();
            if (localMedia.isCut())
                path = localMedia.getCutPath();
            if (localMedia.isCompressed())
                path = localMedia.getCompressPath();
            list.add(path);
        }
        new MediaUtils.Builder()
                .setContext(mContext)
                .setPicListener(this)
                .create()
                .upLoadPic(list, isEdit);
    }

    /**
     * Each of the four success callbacks below only clears the picture selector's cache.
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
     * The cache is deleted only after write permission is granted; a denial shows a toast and
     * leaves the files.
     */
    private void cleanCache(){
        RxPermissions permissions=new RxPermissions(this);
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

    /**
     * Also reached from compress on the UI thread when compression fails; it closes the progress
     * dialog before showing the message.
     */
    @Override
    public void onUploadFailure(String msg) {
        hideProgress();
        showToast(msg);
    }

    public List<LocalMedia> getSelectMediaList() {
        return selectList;
    }

    /**
     * One-way switch: nothing shown resets it. It makes doUpLoad use the upload paths even with an
     * empty selection and changes the video and picture upload calls.
     */
    public void setIsEdit() {
        isEdit = true;
    }

    /**
     * Replaces the list object; callers must also hand it to the adapter with setList, as
     * onActivityResult does.
     */
    public void setSelectMediaList(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    public String getSelectType() {
        return mSelectType;
    }

    public void setSelectType(String mSelectType) {
        this.mSelectType = mSelectType;
    }

    @NonNull
    public abstract int getMediaRecyclerView();

    public abstract void initView();

    /**
     * Called by doUpLoad when there is no media to upload.
     */
    public abstract void doSubmitToServer(T t);

    public abstract T getSubmitBean();

    public GridImageAdapter getGridImageAdapter() {
        return mGridImageAdapter;
    }

    public void setGridImageAdapter(GridImageAdapter mGridImageAdapter) {
        this.mGridImageAdapter = mGridImageAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new compressions but lets queued ones finish after the activity is
        // gone.
        executorService.shutdown();
    }
}
