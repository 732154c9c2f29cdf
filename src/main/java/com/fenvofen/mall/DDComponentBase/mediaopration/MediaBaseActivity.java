/*
 * Lets the user pick pictures, a video or an audio file into a grid, compresses a picked video in
 * the background, and uploads the picks through MediaUtils. onCreate runs the subclass's initView,
 * sets up the video cache, then wires the grid whose add cell opens the picker. The picker's
 * result comes back in onActivityResult, which replaces selectList, records mSelectType and, for a
 * video, starts compressing at once. doUpLoad later uploads by type, or waits for a running
 * compression via waitCompress. With nothing selected it calls doSubmitToServer with
 * getSubmitBean. selectList, mSelectType, waitCompress and the two path maps are the state these
 * steps share.
 */
package com.fenvofen.mall.DDComponentBase.mediaopration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.flupload.entity.UpVideo;
import com.fenvofen.mediaopration.FullyGridLayoutManager;
import com.fenvofen.mediaopration.GridImageAdapter;
import com.kcode.bottomlib.BottomDialog;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * T is the type of the bean built by getSubmitBean and handed to doSubmitToServer.
 */
public abstract class MediaBaseActivity<T>  extends BaseActivity implements MediaUtils.UpPicListener, MediaUtils.UpAudioListener, MediaUtils.UpVideoListener {
    /**
     * These labels are shown in the bottom sheet and also compared with equals in
     * setSelectionModels and doUpLoad, so changing the text changes that matching too.
     */
    public static final String PICTURE="图片";
    public static final String AUDIO="音频";
    public static final String VIDEO="视频";
    public static final String RECORD="录制";
    public static final String DOCUMENT="附件";
    private ProgressDialog mProgressDialog;
    /**
     * Request codes passed to forResult and matched again in onActivityResult.
     */
    public static final int CHOOSE_PICTURE = 1001;
    public static final int CHOOSE_VIDEO = 1002;
    public static final int CHOOSE_AUDIO = 1003;
    public static final int CHOOSE_DOCUMENT = 1004;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Set only by a successful picker result and reset to null by the add click when the list is
     * empty; doUpLoad needs it non-null whenever selectList has items.
     */
    private String mSelectType;//选择的类型
    /**
     * 选择的多媒体文件
     */
    protected List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set to true by doUpLoad when the video has no compressed file yet, so the compression result
     * can start the upload; cleared on a new video pick and once that deferred upload or failure
     * is handled.
     */
    private boolean waitCompress = false;
    /**
     * Maps an original video path to its compressed file path; doUpLoad reads it to skip waiting.
     */
    private ConcurrentHashMap<String, String> compressMap = new ConcurrentHashMap<>();
    /**
     * Marks a path as being compressed, so a repeated request for it starts no second thread.
     * Entries are cleared only when compression fails; compressMap is checked first.
     */
    private ConcurrentHashMap<String,Boolean> beingCompressMap = new ConcurrentHashMap<>();

    /**
     * Called on the UI thread after a compression succeeded with a non-null output path.
     */
    private interface CompressListener{
        void onSuccess(LocalMedia video,OnlyCompressOverBean onlyCompressOverBean);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mActivity = this;
        initSmallVideo();
        // getViewById receives the id returned by the subclass, so that id must exist in the
        // layout set up for this activity.
        initPicView((RecyclerView) getViewById(getMediaRecyclerView()));
    }
    /**
     * 多媒体列表控件的id
     */
    @NonNull
    public abstract int getMediaRecyclerView();

    /**
     * 初始化其他控件
     */
    public abstract void initView();

    /**
     * 多媒体上传后提交服务器
     */
    public abstract void doSubmitToServer(T t);
    /**
     *  底部弹框标题
     */
    protected String setBottomSheetTitle() {
        return "选择类型";
    }

    /**
     * 底部弹框item
     */
    protected String[] setBottomSheetItems() {
        // A subclass that returns a single item skips the bottom sheet; the add click reads index
        // 0, so the array must not be empty.
        return new String[]{PICTURE, VIDEO, AUDIO};
    }

    /**
     * The clicked index is mapped back into the same items array, so the sheet's order and the
     * array's order must match.
     */
    private void BottomSheet(String title, final String[] items) {
        BottomDialog dialog = BottomDialog.newInstance(title, items);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int which) {
                setSelectionModels(items[which]);
            }
        });
    }

    /**
     * 选择类型设置
     */
    private void setSelectionModels(String items){
        // Picture, video and audio each open the gallery with their own model, and the result
        // returns under the matching request code.
        if (items.equals(PICTURE)) {
            PictureSelector mPictureSelector = PictureSelector.create(mActivity);
            setPictureSelectionModel(mPictureSelector).forResult(CHOOSE_PICTURE);
        } else if (items.equals(VIDEO)) {
            PictureSelector mPictureSelector = PictureSelector.create(mActivity);
            setVideoSelectionModel(mPictureSelector).forResult(CHOOSE_VIDEO);
        } else if (items.equals(AUDIO)) {
            PictureSelector mPictureSelector = PictureSelector.create(mActivity);
            setAudioSelectionModel(mPictureSelector).forResult(CHOOSE_AUDIO);
        } else if (items.equals(RECORD)) {
            /**
             * 视频分辨率 360*480
             * 最多录制6秒
             * 最短录制1.5秒
             * 帧数20
             * 视频比特率600000
             * 缩略图截取第1秒
             */
            new MediaRecorderConfig
                    .Buidler()
                    .fullScreen(false)
                    .smallVideoWidth(360)
                    .smallVideoHeight(480)
                    .recordTimeMax(6_000)
                    .recordTimeMin((int) (1.5f * 1000))
                    .maxFrameRate(20)
                    .videoBitrate(600000)
                    .captureThumbnailsTime(1)
                    .build();
        }
    }

    /**
     * Set in onCreate and used as the host activity for every PictureSelector call.
     */
    private Activity mActivity;

    private void initPicView(@NonNull RecyclerView recyclerView) {
        FullyGridLayoutManager manager = setFullyGridLayoutManager();
        recyclerView.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        recyclerView.setAdapter(mGridImageAdapter);
        // customAdapter runs after the adapter is attached, so overrides can change the limit or
        // the click handling.
        customAdapter(mGridImageAdapter);
    }

    /**
     * Once something is selected, the add cell reopens the same type, so picture, video and audio
     * picks never mix. Example: with the default three items and two pictures chosen, a tap opens
     * the picture gallery directly; after the list empties, the sheet is shown again.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            if (selectList.size() <= 0){
                mSelectType = null;
            }
            if (setBottomSheetItems().length <= 1) {
                setSelectionModels(setBottomSheetItems()[0]);
            }
            else {
                if(mSelectType!=null){
                    setSelectionModels(mSelectType);
                }
                else {
                    BottomSheet(setBottomSheetTitle(), setBottomSheetItems());
                }
            }
        }
    };

    /**
     * 自定义适配器
     */
    protected void customAdapter(GridImageAdapter mGridImageAdapter){
        // Nine matches maxSelectNum(9) in the picture model.
        mGridImageAdapter.setSelectMax(9);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, List<LocalMedia> imgs) {
                LocalMedia media = imgs.get(position);
                String pictureType = media.getPictureType();
                // pictureToVideo yields 1, 2 or 3 for the cases below; any other value does
                // nothing on click.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:// 图片
                        PictureSelector.create(mActivity).externalPicturePreview(position, imgs);
                        break;
                    case 2:// 视频
                        PictureSelector.create(mActivity).externalPictureVideo(media.getPath());
                        break;
                    case 3:// 音频
                        PictureSelector.create(mActivity).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves selectList and mSelectType as they were.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case CHOOSE_PICTURE:
                // The list is replaced rather than appended to; the previous picks were passed in
                // through selectionMedia.
                selectList = PictureSelector.obtainMultipleResult(data);
                mSelectType = PICTURE;
                mGridImageAdapter.setList(selectList);
                mGridImageAdapter.notifyDataSetChanged();
                break;
            case CHOOSE_VIDEO:
                selectList = PictureSelector.obtainMultipleResult(data);
                mSelectType = VIDEO;
                // Clears any wait from an earlier video, so its late result cannot trigger an
                // upload for this pick.
                waitCompress = false;
                mGridImageAdapter.setList(selectList);
                mGridImageAdapter.notifyDataSetChanged();
                if (selectList.size()>0){
                    // Only the first item is compressed; the video model allows one pick.
                    final LocalMedia localMedia = selectList.get(0);
                    videoCompress(localMedia, new CompressListener() {
                        @Override
                        public void onSuccess(LocalMedia video, OnlyCompressOverBean onlyCompressOverBean) {
                            video.setCompressed(true);
                            video.setCompressPath(onlyCompressOverBean.getVideoPath());
                            compressMap.put(video.getPath(),onlyCompressOverBean.getVideoPath());
                            if(ComConstant.DEBUG){
                                showToast("压缩完成");
                            }
                            // Uploads here only if doUpLoad already asked for it and this video is
                            // still the first selected; if the user picked another video in the
                            // meantime, nothing is sent.
                            if(waitCompress && !selectList.isEmpty() && video.getPath().equals(selectList.get(0).getPath())){
                                waitCompress = false;
                                new MediaUtils.Builder().setContext(mContext).setVideoListener(MediaBaseActivity.this).create().upLoadVideo(video.getCompressPath());
                            }
                        }
                    });
                }
                break;
            case CHOOSE_AUDIO:
                selectList = PictureSelector.obtainMultipleResult(data);
                mSelectType = AUDIO;
                mGridImageAdapter.setList(selectList);
                mGridImageAdapter.notifyDataSetChanged();
                break;
        }
        // Reached for successful results too, so the base activity also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void videoCompress(final LocalMedia localVideo, final CompressListener mCompressListener){
        // A path already compressed or being compressed starts no thread, and mCompressListener is
        // not called for it; doUpLoad then finds the path in compressMap.
        if(compressMap.get(localVideo.getPath())==null){
            // A missing entry counts as not being compressed.
            Boolean beingCompress = beingCompressMap.get(localVideo.getPath())==null?false:beingCompressMap.get(localVideo.getPath());
            if(!beingCompress){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
                        final LocalMediaConfig config = buidler
                                .setVideoPath(localVideo.getPath())
                                .captureThumbnailsTime(1)
                                .doH264Compress(new AutoVBRMode())
                                .setFramerate(15)
                                .setScale(1.f)
                                .build();
                        beingCompressMap.put(localVideo.getPath(),true);

                        // startCompress blocks this background thread until encoding ends, at 15
                        // frames per second and the original scale.
                        final OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();

                        // The result is handled on the UI thread, which is also where the maps,
                        // waitCompress and the views are changed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the marker is removed so a later pick of the same
                                // file can try again; an error is shown only if an upload was
                                // waiting.
                                if (!onlyCompressOverBean.isSucceed() || onlyCompressOverBean.getVideoPath() == null) {
                                    beingCompressMap.remove(localVideo.getPath());
                                    if (waitCompress) {
                                        waitCompress = false;
                                        onUploadFailure("视频压缩失败");
                                    }
                                    return;
                                }
                                compressMap.put(localVideo.getPath(),onlyCompressOverBean.getVideoPath());
                                mCompressListener.onSuccess(localVideo, onlyCompressOverBean);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @NonNull
    protected FullyGridLayoutManager setFullyGridLayoutManager(){
        // A four-column vertical grid.
        return new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
    }

    /**
     * Up to nine pictures; passing selectList makes earlier picks appear already checked.
     */
    protected PictureSelectionModel setPictureSelectionModel(PictureSelector mPictureSelector){
        return mPictureSelector.openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9) // 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .compressGrade(3)// luban压缩档次 3档
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(false)// 是否显示gif图片 true or false
                .previewEggs(false)// 预览时是否增强左右滑动体验 true or false
                .selectionMedia(selectList);// 传入已选文件 List<LocalMedia> list
    }

    /**
     * One video, with camera capture limited to 20 seconds.
     */
    protected PictureSelectionModel setVideoSelectionModel(PictureSelector mPictureSelector){
        return mPictureSelector.openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(2)// 多选
                .previewVideo(true)// 是否可预览视频 true or false
                .compressGrade(3)// luban压缩档次 3档
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .recordVideoSecond(20)//录制视频秒数 int
                .compressMode(1)// 系统自带压缩
                .glideOverride(160, 160)// glide 加载宽高
                .previewEggs(false)// 预览时是否增强左右滑动体验 true or false
                .selectionMedia(selectList);// 传入已选文件 List<LocalMedia> list
    }

    /**
     * One audio file, playable in preview.
     */
    protected PictureSelectionModel setAudioSelectionModel(PictureSelector mPictureSelector){
        return mPictureSelector.openGallery(PictureMimeType.ofAudio())
                .maxSelectNum(1)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(2)// 多选
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// luban压缩档次 3档
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 系统自带压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(false)// 是否显示gif图片 true or false
                .previewEggs(false)// 预览时是否增强左右滑动体验 true or false
                .selectionMedia(selectList);// 传入已选文件 List<LocalMedia> list
    }

    /*
     * 初始化小视频
     */
    private void initSmallVideo() {
        // 设置拍摄视频缓存路径
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On ZTE devices with no DCIM folder, the cache is placed under the path with /sdcard/
        // replaced by /sdcard-ext/; a path without /sdcard/ is left as is.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            } else {
                JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
            }
        } else {
            JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
        }

        // Runs after the cache path is set.
        JianXiCamera.initialize(true, null);
    }

    /**
     * The upload success and progress callbacks have empty bodies here.
     */
    @Override
    public void upVideoSuccess(UpVideo messageBeanList) {

    }

    @Override
    public void onUploadProgress(int progress) {

    }

    @Override
    public void upAudioSuccess(String messageBeanList) {

    }

    @Override
    public void upPicSuccess(List<String> messageBeanList) {
    }

    /**
     * The dialog is built once, so theme applies only on the first call; later calls reuse it and
     * only change the title and message. An empty title keeps the previous one. Touch and back
     * cannot dismiss it.
     */
    public void showProgress(String title, String message,int theme){
        if(mProgressDialog==null){
            if (theme>0){
                mProgressDialog = new ProgressDialog(this, theme);
            }
            else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (!StringUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * Dismisses without discarding the dialog, so showProgress reuses it.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * With no media selected, the bean is submitted at once; otherwise only the upload starts, and
     * its results reach the listener callbacks.
     */
    public void doUpLoad(){
        if (selectList.size() <= 0){
            doSubmitToServer(getSubmitBean());
        }
        else {
            if (mSelectType.equals(MediaBaseActivity.PICTURE)) {
                // MediaUtils takes paths: a cut picture sends its cut file, a compressed one its compressed file.
                List<String> paths = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    // The compressed file wins over the cut file, which wins over the original;
                    // for example, a picture both cut and compressed uploads its compressed path.
                    paths.add(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath());
                }
                new MediaUtils.Builder().setContext(mContext).setPicListener(this).create().upLoadPic(paths);
            }
            if (mSelectType.equals(MediaBaseActivity.VIDEO)) {
                // A finished compression is reused and uploaded now; otherwise the upload is
                // deferred to the compression callback.
                if(compressMap.get(selectList.get(0).getPath())!=null){
                    selectList.get(0).setCompressed(true);
                    selectList.get(0).setCompressPath(compressMap.get(selectList.get(0).getPath()));
                    new MediaUtils.Builder().setContext(mContext).setVideoListener(this).create().upLoadVideo(selectList.get(0).getCompressPath());
                }
                else {
                    // 压缩完成后再上传
                    waitCompress = true;
                }
            }
            if (mSelectType.equals(MediaBaseActivity.AUDIO)) {
                // Audio is sent from its original path along with its mime type, without
                // compression.
                new MediaUtils.Builder().setContext(mContext).setAudioListener(this).create().upLoadAudio(selectList.get(0).getPath(), selectList.get(0).getPictureType());
            }
        }
    }

    /**
     * Also reached when a video compression fails while an upload is waiting.
     */
    @Override
    public void onUploadFailure(String msg) {
        hideProgress();
        showToast(msg);
    }
    /**
     * 最后需提交的数据
     */
    public abstract T getSubmitBean();
}
