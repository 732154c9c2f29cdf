/*
 * Wraps the experience-fund amount returned by getExperiences.
 */
package com.fenvofen.mall.ebussness.model.entity;

/**
 *  体验信息
 *
 */
public class ExpencesInfo {
    private  int exp; //体验金

    public int getExp() {
        return exp;
    }

    /**
     * Scales the amount by 10, so an exp of 5 gives 50.
     */
    public  int getExpPrice() {
        return  exp *10;
    }
    @Override
    public String toString() {
        return "ExpencesInfo{" +
                "exp=" + exp +
                '}';
    }
}
