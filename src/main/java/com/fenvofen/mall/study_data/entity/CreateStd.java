package com.fenvofen.mall.study_data.entity;

import com.fenvofen.entiry.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传学习资料的请求体（referencedate/addReferenceDataEntry.do，JSON）。
 */
public class CreateStd {
    private List<String> communityId;
    private String title;
    private String content;
    private int type;
    private String size;
    private ArrayList<FileBean> attachements;

    public void setCommunityId(List<String> communityId) {
        this.communityId = communityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public ArrayList<FileBean> getAttachements() {
        return attachements;
    }

    public void setAttachements(ArrayList<FileBean> attachements) {
        this.attachements = attachements;
    }
}
