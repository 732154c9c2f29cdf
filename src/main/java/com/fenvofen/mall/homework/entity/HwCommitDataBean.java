/*
 * Serializable holder with plain accessors for a HwDetailData desc and the counts loadNumber and
 * unLoadNumber. It also holds the lists loadList, readLoadList and unReadLoadList of
 * HwCommentData, an unLoadList of HwSignData, and an int hasChild.
 */
package com.fenvofen.mall.homework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HwCommitDataBean implements Serializable {


    private HwDetailData desc;

    public HwDetailData getDesc() {
        return desc;
    }

    public void setDesc(HwDetailData desc) {
        this.desc = desc;
    }

    /**
     * Counts are stored apart from the lists; nothing here keeps loadNumber equal to
     * loadList.size() or unLoadNumber equal to unLoadList.size().
     */
    private int loadNumber;
    private int unLoadNumber;

    public int getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(int loadNumber) {
        this.loadNumber = loadNumber;
    }

    public int getUnLoadNumber() {
        return unLoadNumber;
    }

    public void setUnLoadNumber(int unLoadNumber) {
        this.unLoadNumber = unLoadNumber;
    }

    public ArrayList<HwCommentData> getLoadList() {
        return loadList;
    }

    public void setLoadList(ArrayList<HwCommentData> loadList) {
        this.loadList = loadList;
    }

    public ArrayList<HwSignData> getUnLoadList() {
        return unLoadList;
    }

    public void setUnLoadList(ArrayList<HwSignData> unLoadList) {
        this.unLoadList = unLoadList;
    }

    /**
     * An int rather than a boolean, so callers compare it against numeric values.
     */
    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    /**
     * Getters hand back the stored list itself, so a caller's change to it changes this bean.
     */
    private ArrayList<HwCommentData> loadList;
    private ArrayList<HwSignData> unLoadList;//签单表

    public ArrayList<HwCommentData> getReadLoadList() {
        return readLoadList;
    }

    public void setReadLoadList(ArrayList<HwCommentData> readLoadList) {
        this.readLoadList = readLoadList;
    }

    public ArrayList<HwCommentData> getUnReadLoadList() {
        return unReadLoadList;
    }

    public void setUnReadLoadList(ArrayList<HwCommentData> unReadLoadList) {
        this.unReadLoadList = unReadLoadList;
    }

    private ArrayList<HwCommentData> readLoadList;
    private ArrayList<HwCommentData> unReadLoadList;

    private int hasChild;


    /**
     * Prints only the two counts, loadList and unLoadList; desc, readLoadList, unReadLoadList and
     * hasChild are left out.
     */
    @Override
    public String toString() {
        return "HwCommitDataBean{" +
                "loadNumber=" + loadNumber +
                ", unLoadNumber=" + unLoadNumber +
                ", loadList=" + loadList +
                ", unLoadList=" + unLoadList +
                '}';
    }
}
