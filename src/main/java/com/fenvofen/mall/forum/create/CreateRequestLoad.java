package com.fenvofen.mall.forum.create;

import java.util.List;

/**
 * 发帖时收集的内容：标题、正文、主题和已上传的图片、视频。
 */
public class CreateRequestLoad {
    private String title;
    private String content;
    private String theme;
    private List<ImageBean> images;
    private List<VideoBean> videoDTOs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public List<VideoBean> getVideoDTOs() {
        return videoDTOs;
    }

    public void setVideoDTOs(List<VideoBean> videoDTOs) {
        this.videoDTOs = videoDTOs;
    }
}
