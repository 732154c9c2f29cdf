/*
 * Turns the attachments of a post or entry into the media list that a NineGridView shows, and
 * handles taps on that grid. Each setNineView overload reads one source type, adds its images,
 * then its videos, then its third list into one flat list, and hands that list to the grid. The
 * grid's item order therefore follows that fixed order. DefaultNineClick takes the same kind of
 * list plus the tapped index and opens the matching PictureSelector preview.
 */
package com.fenvofen.mall.DDComponentBase.vote.utils;

import android.app.Activity;

import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.Type;
import com.fenvofen.mall.DDComponentBase.vote.entity.Attachement;
import com.fenvofen.mall.DDComponentBase.vote.entity.CommunityFileEntity;
import com.fenvofen.mall.DDComponentBase.vote.entity.CommunityShareEntity;
import com.fenvofen.mall.DDComponentBase.vote.entity.PartInContentDTO;
import com.fenvofen.mall.DDComponentBase.vote.entity.ResultBean;
import com.fenvofen.mall.DDComponentBase.vote.entity.VideoDTO;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class NineClickUtils {

    /**
     * Returns a new instance on each call; the class holds no fields, so instances share no state.
     */
    public static NineClickUtils getIns(){
        return new NineClickUtils();
    }

    /**
     * 默认的九宫格图片事件
     */
    public void DefaultNineClick(Activity mActivity, int position, List<MediaType> urlList){
        // Throws IndexOutOfBoundsException if position lies outside the list; the tapped item's
        // type alone chooses the preview.
        MediaType mediaType = urlList.get(position);
        if (mediaType.getType() == Type.PICTURE) {
            // One LocalMedia is built for every grid item, not only pictures, so that position
            // still points at the tapped item inside the preview list.
            List<LocalMedia> localMedias = new ArrayList<>();
            for (MediaType url : urlList) {
                LocalMedia localMedia = new LocalMedia(url.getPicUrl(), 0, false, 0, 0, 1);
                localMedias.add(localMedia);
            }

            // position opens the preview on the tapped image; for example, a tap on the third tile
            // passes 2.
            PictureSelector.create(mActivity)
                    .externalPicturePreview(position, localMedias);
        } else if (mediaType.getType() == Type.VIDEO) {
            // Videos and voices open alone by their own URL, not as part of a gallery.
            PictureSelector.create(mActivity).externalPictureVideo(mediaType.getUrl());
        } else if (mediaType.getType() == Type.VOICE) {
            PictureSelector.create(mActivity).externalPictureAudio(mediaType.getUrl());
        }
    }


    public void setNineView(ResultBean item, NineGridView nineGridView){
        // Each source list must be non-null, because a for-each over null throws
        // NullPointerException; empty lists just give the grid fewer or no tiles.
        List<MediaType> urlList = new ArrayList<>();
            for (Attachement bean : item.getImages()) {
                urlList.add(new MediaType(bean.getUrl()));
            }
            for (VideoDTO bean : item.getVideoDTOs()) {
                // The video's image URL becomes the tile cover and its video URL is what
                // DefaultNineClick plays.
                urlList.add(new MediaType(bean.getImageUrl(), bean.getVideoUrl(), Type.VIDEO));
            }
            for (Attachement bean : item.getVoices()) {
                // A voice has no picture, so the cover argument is null.
                urlList.add(new MediaType(null, bean.getUrl(), Type.VOICE));
            }
        nineGridView.setMediaTypes(urlList);
    }

    public void setNineView(PartInContentDTO item, NineGridView nineGridView){
        List<MediaType> urlList = new ArrayList<>();
            for (String bean : item.getImageList()) {
                urlList.add(new MediaType(bean));
            }
            for (VideoDTO bean : item.getVideoList()) {
                urlList.add(new MediaType(bean.getImageUrl(), bean.getVideoUrl(), Type.VIDEO));
            }
            for (Attachement bean : item.getAttachmentList()) {
                // Attachments are added with the single-URL constructor, the same one used for
                // images.
                urlList.add(new MediaType(bean.getUrl()));
            }
        nineGridView.setMediaTypes(urlList);
    }

    public void setNineView(CommunityShareEntity item, NineGridView nineGridView){
        List<MediaType> urlList = new ArrayList<>();
            for (CommunityFileEntity bean : item.images) {
                urlList.add(new MediaType(bean.getUrl()));
            }
            for (VideoDTO bean : item.videoDTOs) {
                urlList.add(new MediaType(bean.getImageUrl(), bean.getVideoUrl(), Type.VIDEO));
            }
            for (CommunityFileEntity bean : item.attachements) {
                urlList.add(new MediaType(bean.getUrl()));
            }
        nineGridView.setMediaTypes(urlList);
    }
}
