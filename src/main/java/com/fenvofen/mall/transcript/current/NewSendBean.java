package com.fenvofen.mall.transcript.current;

import java.util.List;
import com.fenvofen.mall.transcript.bean.NewScoreBean;

public class NewSendBean {
    private String groupExamDetailId;
    private int isSend;
    private int status;
    private int showType;
    private int fsShowType;
    private long version;
    private List<NewScoreBean> examGroupUserScoreListDTOs;


    public String getGroupExamDetailId() {
        return groupExamDetailId;
    }

    public void setGroupExamDetailId(String groupExamDetailId) {
        this.groupExamDetailId = groupExamDetailId;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getFsShowType() {
        return fsShowType;
    }

    public void setFsShowType(int fsShowType) {
        this.fsShowType = fsShowType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<NewScoreBean> getExamGroupUserScoreListDTOs() {
        return examGroupUserScoreListDTOs;
    }

    public void setExamGroupUserScoreListDTOs(List<NewScoreBean> examGroupUserScoreListDTOs) {
        this.examGroupUserScoreListDTOs = examGroupUserScoreListDTOs;
    }
}
