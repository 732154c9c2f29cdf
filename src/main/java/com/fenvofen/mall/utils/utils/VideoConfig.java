/*
 * Builds the recorder settings for a new video capture and chooses the file it will be written to.
 * createVideoInfo fills the encoder export options, nests them in the recording session settings,
 * and wraps those in an EditorCreateInfo. It then sets an output path and a thumbnail path beside
 * it. The path is also kept in videoPath, so a caller can find the file after recording.
 */
package com.fenvofen.mall.utils.utils;

import android.content.Context;

import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mall.R;

public class VideoConfig {
    /**
     * Replaced on every createVideoInfo call, so it holds the path from the most recent call only.
     */
    public String videoPath;

    public EditorCreateInfo createVideoInfo(Context mContext){
        EditorCreateInfo _CreateInfo = new EditorCreateInfo();

        MovieExportOptions movie_options = new MovieExportOptions.Builder()
                .setVideoProfile("high")
                .setVideoBitrate(ConstantsConfig.DEFAULT_BITRATE)
                .setVideoPreset(ConstantsConfig.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(ConstantsConfig.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(ConstantsConfig.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(ConstantsConfig.DEFAULT_VIDEO_TUNE)
                .configureMuxer(ConstantsConfig.DEFAULT_VIDEO_MOV_FLAGS_KEY, ConstantsConfig.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();

        // Length limits and export options come from ConstantsConfig; the other session settings
        // are fixed here.
        VideoSessionCreateInfo create_info = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(ConstantsConfig.DEFAULT_DURATION_MAX_LIMIT)// 最大录制时长
                .setOutputDurationMin(ConstantsConfig.DEFAULT_DURATION_LIMIT_MIN)
                .setMovieExportOptions(movie_options)
                .setBeautyProgress(80) // 默认磨皮，百分制
                .setBeautySkinOn(false)
                .setCameraFacing(0)
                .setVideoSize(480, 480) // xy
                .setCaptureHeight(mContext.getResources().getDimension(R.dimen.recorder_capture_height_size))
                .setBeautySkinViewOn(false) //是否需要磨皮
                .setFlashLightOn(false) // 默认闪光灯
                .setTimelineTimeIndicator(true)
                .build();

        _CreateInfo.setSessionCreateInfo(create_info);
        _CreateInfo.setNextIntent(null);
        _CreateInfo.setOutputThumbnailSize(360, 640);

        // The path comes from FileUtils and is stored before use, so videoPath and the output path
        // set next always match.
        videoPath = FileUtils.newOutgoingFilePath(mContext);

        _CreateInfo.setOutputVideoPath(videoPath);
        // The thumbnail path is the video path with ".png" added to the whole name, so any
        // extension stays: "v.mp4" becomes "v.mp4.png".
        _CreateInfo.setOutputThumbnailPath(videoPath + ".png");

        return _CreateInfo;
    }
}
