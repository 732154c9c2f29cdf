package com.fenvofen.mall.community.model;

import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.utils.utils.TimeDateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * A community post (activity, study data, share) with its files and who joined it.
 */
public class NewCommunityShareEntity implements Serializable {
    private String id;
    private String communityId;
    private String communityName;
    private String userId;
    private String content;
    private String title;
    private String time;
    private String imageUrl;
    private String nickName;
    private int isZan;
    private int zanCount;
    private int partInCount;
    private List<NewCommunityFileEntity> attachements = new ArrayList<>();
    private List<NewCommunityFileEntity> vedios = new ArrayList<>();
    private List<NewCommunityFileEntity> images = new ArrayList<>();
    private List<NewCommunityFileEntity> voices = new ArrayList<>();
    private List<PartListBean> partList = new ArrayList<>();
    private List<String> partInList = new ArrayList<>();

    public String getId() { return id; }
    public String getCommunityId() { return communityId; }
    public String getCommunityName() { return communityName; }
    public String getUserId() { return userId; }
    public String getContent() { return content; }
    public String getTitle() { return title; }
    public String getTime() { return time; }
    public String getImageUrl() { return imageUrl; }
    public String getNickName() { return nickName; }
    public int getIsZan() { return isZan; }
    public void setIsZan(int isZan) { this.isZan = isZan; }
    public int getZanCount() { return zanCount; }
    public void setZanCount(int zanCount) { this.zanCount = zanCount; }
    public int getPartInCount() { return partInCount; }
    public List<NewCommunityFileEntity> getAttachements() { return attachements; }
    public List<NewCommunityFileEntity> getVedios() { return vedios; }
    public List<NewCommunityFileEntity> getImages() { return images; }
    public List<NewCommunityFileEntity> getVoices() { return voices; }
    public List<PartListBean> getPartList() { return partList; }
    public List<String> getPartInList() { return partInList; }

    public String getTimeFormat() throws ParseException {
        return TimeDateUtils.getForumTime(time);
    }

    /** Images, then videos (type 1), for the nine-grid. */
    public List<WeiboFileEntity> getBoxFileEntities() {
        List<WeiboFileEntity> fileEntities = new ArrayList<>();
        for (NewCommunityFileEntity item : images) {
            WeiboFileEntity info = new WeiboFileEntity();
            info.imageUrl = item.url;
            fileEntities.add(info);
        }
        for (NewCommunityFileEntity item : vedios) {
            WeiboFileEntity info = new WeiboFileEntity();
            info.sourceUrl = item.url;
            info.type = 1;
            fileEntities.add(info);
        }
        return fileEntities;
    }

    /** Image urls for the image browser; a relative url gets the server address in front. */
    public List<String> getAllImageList() {
        List<String> list = new ArrayList<>();
        for (NewCommunityFileEntity item : images) {
            list.add(item.url.contains("http") ? item.url : Constant.SERVER_ADDRESS + item.url);
        }
        return list;
    }

    /** One share posted under the post. */
    public static class PartListBean extends PartInContentDto {
    }
}
