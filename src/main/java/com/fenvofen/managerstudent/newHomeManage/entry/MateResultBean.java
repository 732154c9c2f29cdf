package com.fenvofen.managerstudent.newHomeManage.entry;

/**
 * The result of matching the child in a class.
 */
public class MateResultBean {
    private int type;

    public int getType() {
        return type;
    }
}
