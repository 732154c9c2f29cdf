/*
 * Holds a summary of parent sign-offs: a signed count, an unsigned count, and the two matching
 * lists of HwSignData. The counts are separate fields with their own setters, so nothing here
 * keeps them equal to the list sizes. Getters hand back the stored list references, so changes
 * made through them change this bean.
 */
package com.fenvofen.mall.homework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 签收实体类
 */
public class HwSignDataBean implements Serializable{

    /**
     * 家长已签应用数量
     */
    private int SignListNum;
    /**
     * 家长未签应用数量
     */
    private int UnSignListNum;
    /**
     * 家长已签收集合
     */
    private ArrayList<HwSignData> SignList;
    /**
     * 家长未签收集合
     */
    private ArrayList<HwSignData> UnSignList;


    public int getSignListNum() {
        return SignListNum;
    }

    /**
     * Stored as given, with no check against SignList's size, so a caller that replaces the list
     * must set the count as well.
     */
    public void setSignListNum(int signListNum) {
        SignListNum = signListNum;
    }

    public int getUnSignListNum() {
        return UnSignListNum;
    }

    public void setUnSignListNum(int unSignListNum) {
        UnSignListNum = unSignListNum;
    }

    public ArrayList<HwSignData> getSignList() {
        return SignList;
    }

    public void setSignList(ArrayList<HwSignData> signList) {
        SignList = signList;
    }

    public ArrayList<HwSignData> getUnSignList() {
        return UnSignList;
    }

    public void setUnSignList(ArrayList<HwSignData> unSignList) {
        UnSignList = unSignList;
    }

}
