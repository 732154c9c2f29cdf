package com.fenvofen.mall.transcript.bean;

import java.util.List;

public class NewScoreRankBean {
    private String userName;
    private boolean ownChild;
    private int isFromPt;
    private int fsShowType;
    private List<String> subjectName;
    private List<String> score;
    private List<Integer> scoreLevel;
    private List<String> scoreRep;
    private List<String> rankList;
    private List<String> xcList;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isOwnChild() {
        return ownChild;
    }

    public void setOwnChild(boolean ownChild) {
        this.ownChild = ownChild;
    }

    public int getIsFromPt() {
        return isFromPt;
    }

    public void setIsFromPt(int isFromPt) {
        this.isFromPt = isFromPt;
    }

    public int getFsShowType() {
        return fsShowType;
    }

    public void setFsShowType(int fsShowType) {
        this.fsShowType = fsShowType;
    }

    public List<String> getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(List<String> subjectName) {
        this.subjectName = subjectName;
    }

    public List<String> getScore() {
        return score;
    }

    public void setScore(List<String> score) {
        this.score = score;
    }

    public List<Integer> getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(List<Integer> scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public List<String> getScoreRep() {
        return scoreRep;
    }

    public void setScoreRep(List<String> scoreRep) {
        this.scoreRep = scoreRep;
    }

    public List<String> getRankList() {
        return rankList;
    }

    public void setRankList(List<String> rankList) {
        this.rankList = rankList;
    }

    public List<String> getXcList() {
        return xcList;
    }

    public void setXcList(List<String> xcList) {
        this.xcList = xcList;
    }
}
