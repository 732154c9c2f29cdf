package com.fenvofen.entiry.join;

import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;

import java.util.List;

/**
 * 活动：首页卡片中以 JSON 解析（allContent）。
 */
public class ActiviyEntity {
    private String id;
    private String title;
    private String subject;
    private String content;
    private String avatar;
    private String userName;
    private String groupName;
    private String time;
    private String submitTime;
    private int visiblePermission;
    private int partInCount;
    private int totalCount;
    private List<ImageBean> imageList;
    private List<VideoBean> videoList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTime() {
        return time;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getVisiblePermission() {
        return visiblePermission;
    }

    public int getPartInCount() {
        return partInCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }
}
