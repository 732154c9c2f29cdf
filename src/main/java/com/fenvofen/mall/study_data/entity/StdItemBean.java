package com.fenvofen.mall.study_data.entity;

import com.fenvofen.entiry.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条学习资料（referencedate/getReferenceDataNew.do 等的 result 项）。
 */
public class StdItemBean {
    private String id;
    private String userId;
    private String userName;
    private String title;
    private String communityName;
    private String createTime;
    private String size;
    private int type;
    private int operation;
    private int transmit;
    private List<FileBean> attachements = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public int getOperation() {
        return operation;
    }

    public int getTransmit() {
        return transmit;
    }

    public List<FileBean> getAttachements() {
        return attachements;
    }
}
