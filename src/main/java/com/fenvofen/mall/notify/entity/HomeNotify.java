/*
 * Adds a discussion count, an owner flag, a card type and a full-content string to Notify, with
 * plain accessors; MultiNotifyType wraps instances of it as list rows.
 */
package com.fenvofen.mall.notify.entity;

import java.io.Serializable;

public class HomeNotify extends  Notify implements Serializable {
    private int discussCount;
    private boolean isOwner;
    private  int cardType ;
    private String allContent;

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * The setter is named setOwner while the field is isOwner, pairing with the isOwner() getter.
     */
    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getAllContent() {
        return allContent;
    }

    public void setAllContent(String allContent) {
        this.allContent = allContent;
    }
}
