package com.fenvofen.mall.transcript.bean;

import java.io.Serializable;

import java.util.List;

public class DetialTBean implements Serializable {
    private String id;
    private String communityId;
    private String groupId;
    private String groupName;
    private String subjectId;
    private String subjectName;
    private String examName;
    private String examType;
    private String examTypeName;
    private String examStrTime;
    private String childUserName;
    private int status;
    private int pmType;
    private int recordScoreType;
    private int showType;
    private int fsShowType;
    private int maxScore;
    private int qualifyScore;
    private int excellentScore;
    private int examCount;
    private int unCompleteCount;
    private int allCount;
    private int singleRank;
    private int scoreLevel;
    private double score;
    private double avgScore;
    private double groupMaxScore;
    private double groupMinScore;
    private double excellentPercent;
    private double qualifyPercent;
    private double unQualifyPercent;
    private double aPercent;
    private double bPercent;
    private double cPercent;
    private double dPercent;
    private List<String> subjectNameList;
    private List<String> maxScoreList;
    private List<String> avgScoreList;
    private List<String> groupMaxScoreList;
    private List<String> groupMinScoreList;
    private List<String> qualifyScoreList;
    private List<String> excellentScoreList;
    private List<String> qualifyPercentList;
    private List<String> excellentPercentList;
    private List<String> unQualifyPercentList;
    private List<String> aPercentList;
    private List<String> bPercentList;
    private List<String> cPercentList;
    private List<String> dPercentList;
    private List<Integer> examCountList;
    private List<Integer> unCompleteCountList;
    private List<Integer> wtxCountList;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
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

    public String getChildUserName() {
        return childUserName;
    }

    public void setChildUserName(String childUserName) {
        this.childUserName = childUserName;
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

    public int getRecordScoreType() {
        return recordScoreType;
    }

    public void setRecordScoreType(int recordScoreType) {
        this.recordScoreType = recordScoreType;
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

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getSingleRank() {
        return singleRank;
    }

    public void setSingleRank(int singleRank) {
        this.singleRank = singleRank;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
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

    public double getExcellentPercent() {
        return excellentPercent;
    }

    public void setExcellentPercent(double excellentPercent) {
        this.excellentPercent = excellentPercent;
    }

    public double getQualifyPercent() {
        return qualifyPercent;
    }

    public void setQualifyPercent(double qualifyPercent) {
        this.qualifyPercent = qualifyPercent;
    }

    public double getUnQualifyPercent() {
        return unQualifyPercent;
    }

    public void setUnQualifyPercent(double unQualifyPercent) {
        this.unQualifyPercent = unQualifyPercent;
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

    public List<String> getSubjectNameList() {
        return subjectNameList;
    }

    public void setSubjectNameList(List<String> subjectNameList) {
        this.subjectNameList = subjectNameList;
    }

    public List<String> getMaxScoreList() {
        return maxScoreList;
    }

    public void setMaxScoreList(List<String> maxScoreList) {
        this.maxScoreList = maxScoreList;
    }

    public List<String> getAvgScoreList() {
        return avgScoreList;
    }

    public void setAvgScoreList(List<String> avgScoreList) {
        this.avgScoreList = avgScoreList;
    }

    public List<String> getGroupMaxScoreList() {
        return groupMaxScoreList;
    }

    public void setGroupMaxScoreList(List<String> groupMaxScoreList) {
        this.groupMaxScoreList = groupMaxScoreList;
    }

    public List<String> getGroupMinScoreList() {
        return groupMinScoreList;
    }

    public void setGroupMinScoreList(List<String> groupMinScoreList) {
        this.groupMinScoreList = groupMinScoreList;
    }

    public List<String> getQualifyScoreList() {
        return qualifyScoreList;
    }

    public void setQualifyScoreList(List<String> qualifyScoreList) {
        this.qualifyScoreList = qualifyScoreList;
    }

    public List<String> getExcellentScoreList() {
        return excellentScoreList;
    }

    public void setExcellentScoreList(List<String> excellentScoreList) {
        this.excellentScoreList = excellentScoreList;
    }

    public List<String> getQualifyPercentList() {
        return qualifyPercentList;
    }

    public void setQualifyPercentList(List<String> qualifyPercentList) {
        this.qualifyPercentList = qualifyPercentList;
    }

    public List<String> getExcellentPercentList() {
        return excellentPercentList;
    }

    public void setExcellentPercentList(List<String> excellentPercentList) {
        this.excellentPercentList = excellentPercentList;
    }

    public List<String> getUnQualifyPercentList() {
        return unQualifyPercentList;
    }

    public void setUnQualifyPercentList(List<String> unQualifyPercentList) {
        this.unQualifyPercentList = unQualifyPercentList;
    }

    public List<String> getaPercentList() {
        return aPercentList;
    }

    public void setaPercentList(List<String> aPercentList) {
        this.aPercentList = aPercentList;
    }

    public List<String> getbPercentList() {
        return bPercentList;
    }

    public void setbPercentList(List<String> bPercentList) {
        this.bPercentList = bPercentList;
    }

    public List<String> getcPercentList() {
        return cPercentList;
    }

    public void setcPercentList(List<String> cPercentList) {
        this.cPercentList = cPercentList;
    }

    public List<String> getdPercentList() {
        return dPercentList;
    }

    public void setdPercentList(List<String> dPercentList) {
        this.dPercentList = dPercentList;
    }

    public List<Integer> getExamCountList() {
        return examCountList;
    }

    public void setExamCountList(List<Integer> examCountList) {
        this.examCountList = examCountList;
    }

    public List<Integer> getUnCompleteCountList() {
        return unCompleteCountList;
    }

    public void setUnCompleteCountList(List<Integer> unCompleteCountList) {
        this.unCompleteCountList = unCompleteCountList;
    }

    public List<Integer> getWtxCountList() {
        return wtxCountList;
    }

    public void setWtxCountList(List<Integer> wtxCountList) {
        this.wtxCountList = wtxCountList;
    }
}
