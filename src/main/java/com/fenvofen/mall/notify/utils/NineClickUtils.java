package com.fenvofen.mall.notify.utils;

import android.app.Activity;

import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.Type;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a notice's NineGridView (images, then videos) and opens a tapped cell.
 */
public class NineClickUtils {
    private Activity mActivity;

    public static NineClickUtils getIns(Activity activity) {
        NineClickUtils utils = new NineClickUtils();
        utils.mActivity = activity;
        return utils;
    }

    /** Pictures open in the preview (all cells, at the tapped one); a video or voice plays its url. */
    public void DefaultNineClick(int position, List<MediaType> urlList) {
        MediaType mediaType = urlList.get(position);
        if (mediaType.getType() == Type.PICTURE) {
            List<LocalMedia> localMedias = new ArrayList<>();
            for (MediaType url : urlList) {
                localMedias.add(new LocalMedia(url.getType() == Type.PICTURE ? url.getUrl() : url.getPicUrl(), 0, false, 0, 0, 1));
            }
            PictureSelector.create(mActivity).externalPicturePreview(position, localMedias);
        } else if (mediaType.getType() == Type.VIDEO) {
            PictureSelector.create(mActivity).externalPictureVideo(mediaType.getUrl());
        } else {
            PictureSelector.create(mActivity).externalPictureAudio(mediaType.getUrl());
        }
    }

    public static void setNineData(Notify notify, NineGridView nineGridView) {
        List<MediaType> urlList = new ArrayList<>();
        for (ImageBean imageBean : notify.getImageList()) {
            urlList.add(new MediaType(imageBean.getUrl()));
        }
        for (VideoBean videoBean : notify.getVideoList()) {
            urlList.add(new MediaType(videoBean.getImageUrl(), videoBean.getVideoUrl(), Type.VIDEO));
        }
        nineGridView.setMediaTypes(urlList);
    }
}
