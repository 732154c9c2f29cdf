/*
 * Holds one comment entry: secondList nests further IndexDiscussDTO objects, so entries form a
 * tree, and four lists carry attached video, image, file and voice beans. Every field is public
 * and also has a setter, and there are no getters. The setters store the given reference as is.
 */
package com.fenvofen.mall.notify.entity;

import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;

import java.io.Serializable;
import java.util.List;

//评论
public class  IndexDiscussDTO  implements Serializable {
    public String contactId;
    public  int contactType;
    public  int level ;
    public  String parentId;
    public  String backId;
    public  String content;
    /**
     * Recursive list of the same type; serializing a deep thread walks every nested level, and
     * each list and bean type inside must be serializable.
     */
    public List<IndexDiscussDTO> secondList;
    public List<VideoBean> videoList;
    public List<ImageBean> imageList;
    public  List<FileBean> attachements;
    public List<VoiceBean> voiceList;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSecondList(List<IndexDiscussDTO> secondList) {
        this.secondList = secondList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public void setAttachements(List<FileBean> attachements) {
        this.attachements = attachements;
    }

    public void setVoiceList(List<VoiceBean> voiceList) {
        this.voiceList = voiceList;
    }
}
