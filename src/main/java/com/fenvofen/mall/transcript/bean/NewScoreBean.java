package com.fenvofen.mall.transcript.bean;

import java.util.List;

public class NewScoreBean {
    private String id;
    private String groupExamDetailId;
    private String userName;
    private String userNumber;
    private int rank;
    private List<String> score;
    private List<Integer> scoreLevel;
    private List<String> scoreDd;
    private List<String> subjectName;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupExamDetailId() {
        return groupExamDetailId;
    }

    public void setGroupExamDetailId(String groupExamDetailId) {
        this.groupExamDetailId = groupExamDetailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public List<String> getScoreDd() {
        return scoreDd;
    }

    public void setScoreDd(List<String> scoreDd) {
        this.scoreDd = scoreDd;
    }

    public List<String> getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(List<String> subjectName) {
        this.subjectName = subjectName;
    }
}
