package com.fenvofen.mall.DDComponentBase.vote.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment under a vote.
 */
public class PartInContentDTO {
    private String avator;
    private String information;
    private String nickName;
    private String time;
    private List<String> imageList = new ArrayList<>();
    private List<VideoDTO> videoList = new ArrayList<>();
    private List<Attachement> attachmentList = new ArrayList<>();

    public String getAvator() { return avator; }
    public String getInformation() { return information; }
    public String getNickName() { return nickName; }
    public String getTime() { return time; }
    public List<String> getImageList() { return imageList; }
    public List<VideoDTO> getVideoList() { return videoList; }
    public List<Attachement> getAttachmentList() { return attachmentList; }
}
