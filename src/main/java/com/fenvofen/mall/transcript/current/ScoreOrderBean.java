package com.fenvofen.mall.transcript.current;

public class ScoreOrderBean {
    private String maxScore;
    private int representNameType;
    private String scoreOne;
    private String scoreTwo;
    private String scoreThree;
    private String scoreFour;
    private String scoreFive;
    private String scoreSix;
    private String scoreSeven;
    private String scoreEight;


    public String getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public int getRepresentNameType() {
        return representNameType;
    }

    public void setRepresentNameType(int representNameType) {
        this.representNameType = representNameType;
    }

    public String getScoreOne() {
        return scoreOne;
    }

    public void setScoreOne(String scoreOne) {
        this.scoreOne = scoreOne;
    }

    public String getScoreTwo() {
        return scoreTwo;
    }

    public void setScoreTwo(String scoreTwo) {
        this.scoreTwo = scoreTwo;
    }

    public String getScoreThree() {
        return scoreThree;
    }

    public void setScoreThree(String scoreThree) {
        this.scoreThree = scoreThree;
    }

    public String getScoreFour() {
        return scoreFour;
    }

    public void setScoreFour(String scoreFour) {
        this.scoreFour = scoreFour;
    }

    public String getScoreFive() {
        return scoreFive;
    }

    public void setScoreFive(String scoreFive) {
        this.scoreFive = scoreFive;
    }

    public String getScoreSix() {
        return scoreSix;
    }

    public void setScoreSix(String scoreSix) {
        this.scoreSix = scoreSix;
    }

    public String getScoreSeven() {
        return scoreSeven;
    }

    public void setScoreSeven(String scoreSeven) {
        this.scoreSeven = scoreSeven;
    }

    public String getScoreEight() {
        return scoreEight;
    }

    public void setScoreEight(String scoreEight) {
        this.scoreEight = scoreEight;
    }
}
