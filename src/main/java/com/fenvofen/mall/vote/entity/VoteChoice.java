/*
 * Holds one vote option's text and a rightVisible flag. The single-argument constructor derives
 * the flag from whether the text is empty.
 */
package com.fenvofen.mall.vote.entity;

import android.text.TextUtils;

public class VoteChoice {

    private String choice;
    private boolean rightVisible ;

    public VoteChoice(String choice, boolean rightVisible) {
        this.choice = choice;
        this.rightVisible = rightVisible;
    }

    public VoteChoice(String choice) {
        this.choice = choice;
        // Example: null or "" gives true, and "Yes" gives false. The no-argument constructor
        // leaves choice null and the flag false.
        this.rightVisible = TextUtils.isEmpty(choice) ;
    }

    public VoteChoice() {
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    public void setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
    }


    @Override
    public String toString() {
        return "VoteChoice{" +
                "choice='" + choice + '\'' +
                ", rightVisible=" + rightVisible +
                '}';
    }
}
