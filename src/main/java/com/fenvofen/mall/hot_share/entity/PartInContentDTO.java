package com.fenvofen.mall.hot_share.entity;

import com.fenvofen.entiry.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情下的一条回复（community/partInContent.do）。
 */
public class PartInContentDTO implements Serializable {
    public String partInContentId;
    public String information;
    public String avator;
    public String nickName;
    public String time;
    public int zan;
    public int ownerZan;
    public List<String> imageList = new ArrayList<>();
    public List<VideoBean> videoList = new ArrayList<>();

    public List<String> getImageList() {
        return imageList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }
}
