package com.fenvofen.mall.community.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.mall.community.homework.model.HwCreatePostDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * pageIndex/getIndexList.do: one page of home feed cards and the total count.
 */
public class HomepageListDataBean implements Serializable {
    private int count;
    private List<HomepageData> list = new ArrayList<>();

    public int getCount() { return count; }
    public List<HomepageData> getList() { return list; }
    public void setList(List<HomepageData> list) { this.list = list; }

    /**
     * One feed card; cardType (1 notice, 2 homework, ...) is its row kind.
     */
    public static class HomepageData implements MultiItemEntity, Serializable {
        public String id;
        public int isRead;
        public int readCount;
        public int unReadCount;
        public boolean isOwner;
        private int cardType;
        private int itemType;
        private String title;
        private String content;
        private String time;
        private String subject;
        private String avatar;
        private String userName;
        private String groupName;
        private int commentCount;
        private List<HwCreatePostDto.Attachment> imageList = new ArrayList<>();
        private List<HwCreatePostDto.VideoDTO> videoList = new ArrayList<>();
        private List<HwCreatePostDto.Attachment> voiceList = new ArrayList<>();

        public void initItemType() { itemType = cardType; }

        @Override
        public int getItemType() { return itemType; }

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getSubject() { return subject; }
        public String getAvatar() { return avatar; }
        public String getUserName() { return userName; }
        public String getGroupName() { return groupName; }
        public int getCommentCount() { return commentCount; }
        public List<HwCreatePostDto.Attachment> getImageList() { return imageList; }
        public List<HwCreatePostDto.VideoDTO> getVideoList() { return videoList; }
        public List<HwCreatePostDto.Attachment> getVoiceList() { return voiceList; }

        public List<String> getImageUrlList() {
            List<String> urls = new ArrayList<>();
            for (HwCreatePostDto.Attachment it : imageList) {
                urls.add(it.url);
            }
            return urls;
        }

        public List<ImageBean> getImageListByNotifyImageBean() {
            List<ImageBean> images = new ArrayList<>();
            for (HwCreatePostDto.Attachment it : imageList) {
                ImageBean image = new ImageBean();
                image.setUrl(it.url);
                images.add(image);
            }
            return images;
        }

        public List<VideoBean> getVideoListByNotifyVideoBean() {
            List<VideoBean> videos = new ArrayList<>();
            for (HwCreatePostDto.VideoDTO it : videoList) {
                VideoBean video = new VideoBean();
                video.setImageUrl(it.imageUrl);
                video.setVideoUrl(it.videoUrl);
                videos.add(video);
            }
            return videos;
        }
    }
}
