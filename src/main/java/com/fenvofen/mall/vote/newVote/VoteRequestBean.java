package com.fenvofen.mall.vote.newVote;

import com.fenvofen.entiry.ImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新建投票的请求（appnewvote/saveNewAppVote.do 的 JSON）：两步填写，在 Intent 中传到下一步。
 * type 1 指定选项（option），2 需申请（applyCount/applyTypeList/申请时间）；角色 1 学生，2 家长，3 老师；
 * voteCount 最多可选项数，sign 是否记名，open 结果是否公开。
 */
public class VoteRequestBean implements Serializable {
    private String title;
    private String content;
    private int type;
    private List<String> option;
    private List<ImageBean> imageList;
    private int applyCount;
    private String applyStartTime;
    private String applyEndTime;
    private List<Integer> applyTypeList;
    private List<Integer> voteTypeList;
    private List<String> communityList;
    private int voteCount;
    private int sign;
    private int open;
    private String voteStartTime;
    private String voteEndTime;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public List<Integer> getApplyTypeList() {
        return applyTypeList;
    }

    public void setApplyTypeList(List<Integer> applyTypeList) {
        this.applyTypeList = applyTypeList;
    }

    public List<Integer> getVoteTypeList() {
        return voteTypeList;
    }

    public void setVoteTypeList(List<Integer> voteTypeList) {
        this.voteTypeList = voteTypeList;
    }

    public void setCommunityList(List<String> communityList) {
        this.communityList = communityList;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setVoteStartTime(String voteStartTime) {
        this.voteStartTime = voteStartTime;
    }

    public void setVoteEndTime(String voteEndTime) {
        this.voteEndTime = voteEndTime;
    }
}
