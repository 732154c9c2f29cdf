package com.fenvofen.mall.transcript.bean;

public class DetialPSBean {
    private String childUserId;
    private String childUserName;
    private String groupName;
    private String subjectName;
    private String examTypeName;
    private String examStrTime;
    private int status;
    private int pmType;
    private int maxScore;
    private int qualifyScore;
    private int excellentScore;
    private int examCount;
    private int unCompleteCount;
    private double score;
    private int scoreLevel;
    private int singleRank;
    private double avgScore;
    private double groupMaxScore;
    private double groupMinScore;
    private double aPercent;
    private double bPercent;
    private double cPercent;
    private double dPercent;


    public String getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public String getChildUserName() {
        return childUserName;
    }

    public void setChildUserName(String childUserName) {
        this.childUserName = childUserName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public String getExamStrTime() {
        return examStrTime;
    }

    public void setExamStrTime(String examStrTime) {
        this.examStrTime = examStrTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPmType() {
        return pmType;
    }

    public void setPmType(int pmType) {
        this.pmType = pmType;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getQualifyScore() {
        return qualifyScore;
    }

    public void setQualifyScore(int qualifyScore) {
        this.qualifyScore = qualifyScore;
    }

    public int getExcellentScore() {
        return excellentScore;
    }

    public void setExcellentScore(int excellentScore) {
        this.excellentScore = excellentScore;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getUnCompleteCount() {
        return unCompleteCount;
    }

    public void setUnCompleteCount(int unCompleteCount) {
        this.unCompleteCount = unCompleteCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public int getSingleRank() {
        return singleRank;
    }

    public void setSingleRank(int singleRank) {
        this.singleRank = singleRank;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public double getGroupMaxScore() {
        return groupMaxScore;
    }

    public void setGroupMaxScore(double groupMaxScore) {
        this.groupMaxScore = groupMaxScore;
    }

    public double getGroupMinScore() {
        return groupMinScore;
    }

    public void setGroupMinScore(double groupMinScore) {
        this.groupMinScore = groupMinScore;
    }

    public double getaPercent() {
        return aPercent;
    }

    public void setaPercent(double aPercent) {
        this.aPercent = aPercent;
    }

    public double getbPercent() {
        return bPercent;
    }

    public void setbPercent(double bPercent) {
        this.bPercent = bPercent;
    }

    public double getcPercent() {
        return cPercent;
    }

    public void setcPercent(double cPercent) {
        this.cPercent = cPercent;
    }

    public double getdPercent() {
        return dPercent;
    }

    public void setdPercent(double dPercent) {
        this.dPercent = dPercent;
    }
}
