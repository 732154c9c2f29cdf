/*
 * Builds the recorder setup for shooting a video. Encoder options feed a session description,
 * which goes into the editor create info together with the output paths. createVideoInfo also
 * stores the new output path in videoPath so callers can read it after the call; each call asks
 * for a new path and overwrites the field.
 */
package com.fenvofen.fl.video;

import android.content.Context;

import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.fenvofen.mediaopration.R;

/**
 * Description:<br>
 * 拍摄视频配置类
 */
public class VideoConfig {
    /**
     * Holds the output path from the latest createVideoInfo call and stays null until the first
     * call.
     */
    public String videoPath;

    /**
     * 拍摄配置
     */
    public EditorCreateInfo createVideoInfo(Context mContext) {
        com.duanqu.qupai.recorder.EditorCreateInfo _CreateInfo = new EditorCreateInfo();

        // Every encoder setting comes from ConstantsConfig except the profile, which is fixed
        // here.
        MovieExportOptions movie_options = new MovieExportOptions.Builder()
                .setVideoProfile("high")
                .setVideoBitrate(ConstantsConfig.DEFAULT_BITRATE)
                .setVideoPreset(ConstantsConfig.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(ConstantsConfig.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(ConstantsConfig.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(ConstantsConfig.DEFAULT_VIDEO_TUNE)
                .configureMuxer(ConstantsConfig.DEFAULT_VIDEO_MOV_FLAGS_KEY,
                        ConstantsConfig.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();

        VideoSessionCreateInfo create_info = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(ConstantsConfig.DEFAULT_DURATION_MAX_LIMIT)
                .setOutputDurationMin(ConstantsConfig.DEFAULT_DURATION_LIMIT_MIN)
                .setMovieExportOptions(movie_options)
                .setBeautyProgress(80)
                .setBeautySkinOn(false)
                .setCameraFacing(0)
                .setVideoSize(480, 480)
                .setCaptureHeight(mContext.getResources().getDimension(R.dimen.media_recorder_capture_height_size))
                .setBeautySkinViewOn(false)
                .setFlashLightOn(false)
                .setTimelineTimeIndicator(true)
                .build();
        _CreateInfo.setSessionCreateInfo(create_info);

        _CreateInfo.setNextIntent(null);
        _CreateInfo.setOutputThumbnailSize(360, 640);//视频缩略图宽高
        videoPath = FileUtils.newOutgoingFilePath(mContext);
        _CreateInfo.setOutputVideoPath(videoPath);
        // The thumbnail sits beside the video and adds .png to the full video path, e.g. x.mp4
        // becomes x.mp4.png.
        _CreateInfo.setOutputThumbnailPath(videoPath + ".png");
        return _CreateInfo;
    }
}
